/*
 * Leaves the forgot-password screen for ForgetAccountInputActivity, passing the current login code
 * under the "loginCode" extra.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class ForgetPwdToAccountListener implements View.OnClickListener {
    final ForgetPwdActivity activity;

    ForgetPwdToAccountListener(ForgetPwdActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, ForgetAccountInputActivity.class);
        Bundle extras = new Bundle();
        // Passed as stored, spaces included.
        extras.putString("loginCode", activity.loginCode);
        intent.putExtras(extras);
        activity.startActivity(intent);
        // Finishing removes this screen from the back stack.
        activity.finish();
    }
}
