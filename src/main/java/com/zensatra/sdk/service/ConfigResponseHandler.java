/*
 * Reports the result of a configuration request to the ActionCallback as GET_CONF success or
 * failure. It reads only rcode from the JSON body and passes the raw body on in both branches, so
 * parsing the configuration itself is left to the callback.
 */
package com.zensatra.sdk.service;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class ConfigResponseHandler extends TextHttpResponseHandler {
	private final ActionCallback callback;
	private final ServiceRequests service;

	ConfigResponseHandler(final ServiceRequests service,
			final ActionCallback callback) {
		this.service  = service;
		this.callback = callback;
	}

	@Override
	public final void onFailure(final int statusCode, final Header[] headers,
			final String content, final Throwable throwable) {
		// Network errors and non-success HTTP statuses arrive here; the callback gets only the
		// localized text, not the status code.
		Util.logE(content, new Exception(throwable));
		callback.onActionResult(ActionResult.JZYX_ACTION_GET_CONF_FAIL, Util.getText("jzyx_request_fail"));
	}

	@Override
	public final void onSuccess(final int statusCode, final Header[] headers,
			final String content) {
		 Util.logD(content);

		 try {
			JSONObject json = new JSONObject(content);
			// A missing or non-numeric rcode throws here and is reported with the same
			// request-fail text as a network failure.
			int rcode = json.getInt("rcode");

			if(rcode == 0) { // 请求成功
				callback.onActionResult(ActionResult.JZYX_ACTION_GET_CONF_SUCCESS, content);
			} else { // 请求失败
				callback.onActionResult(ActionResult.JZYX_ACTION_GET_CONF_FAIL, content);
			}
		} catch (JSONException e) { // 解析content json 异常
			Util.logE(content, e);
			callback.onActionResult(ActionResult.JZYX_ACTION_GET_CONF_FAIL, Util.getText("jzyx_request_fail"));
		}
	}
}
