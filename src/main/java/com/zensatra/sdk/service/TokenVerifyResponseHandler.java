/*
 * Reports the reply to a token verification request to the ActionCallback as TOKEN_VERIFY success
 * or failure. It dismisses the loading indicator first in every outcome. Only rcode is read from
 * the JSON body, and the raw body is forwarded in both rcode branches.
 */
package com.zensatra.sdk.service;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

// bound to service layer
// dispatches client callbacks (action completed, action failed) to upper layers
final class TokenVerifyResponseHandler extends TextHttpResponseHandler {
	private final ActionCallback callback;
	private final ServiceRequests service;
	
	TokenVerifyResponseHandler(final ServiceRequests service,
			final ActionCallback callback) {
		this.service  = service;
		this.callback = callback;
	}

	@Override
	public final void onFailure(final int statusCode, final Header[] headers,
			final String content, final Throwable throwable) {
		// Hiding comes first in both callbacks, so the indicator is dismissed whatever follows,
		// including a parse failure.
		Util.hideLoading();
		Util.logE(content, new Exception(throwable));
		callback.onActionResult(ActionResult.JZYX_ACTION_RET_TOKEN_VERIFY_FAIL, Util.getText("jzyx_request_fail"));
	}

	@Override
	public final void onSuccess(final int statusCode, final Header[] headers,
			final String content) {
		 Util.hideLoading();
		 Util.logD(content);


		 try {
			JSONObject json = new JSONObject(content);
			// A missing or non-numeric rcode throws, and the catch reports TOKEN_VERIFY_FAIL with
			// the JSON-error text instead of the body.
			int rcode = json.getInt("rcode");

			if(rcode == 0) { // 请求成功
				callback.onActionResult(ActionResult.JZYX_ACTION_RET_TOKEN_VERIFY_SUCCESS, content);
			} else { // 请求失败
				callback.onActionResult(ActionResult.JZYX_ACTION_RET_TOKEN_VERIFY_FAIL, content);
			}
		} catch (JSONException e) { // 解析content json 异常
			Util.logE(content, e);
			callback.onActionResult(ActionResult.JZYX_ACTION_RET_TOKEN_VERIFY_FAIL, Util.getText("jzyx_resolve_response_json_exception"));
		}
	}
}
