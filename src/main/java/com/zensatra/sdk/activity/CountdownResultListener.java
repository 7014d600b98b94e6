package com.zensatra.sdk.activity;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;

/**
 * Receives the captcha countdown results. A finish result hands control back to
 * PhoneLoginActivity, and any other result is read as the remaining milliseconds shown on the send
 * button.
 */
final class CountdownResultListener implements ActionCallback {

    final PhoneLoginActivity activity;
    
    CountdownResultListener(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionResult(ActionResult actionResult, String resultMsg) {
        // 监听发送短信验证码时相关action的处理结果
        if (ActionResult.JZYX_ACTION_RET_TIME_FINISH == actionResult) {
            // 重置计时器

            activity.onCountdownFinished();
        } else {
            // 更新时间值
            activity.sendCaptchaButton.setText(Long.valueOf(resultMsg) / 1000L + "s");
        }
    }

}
