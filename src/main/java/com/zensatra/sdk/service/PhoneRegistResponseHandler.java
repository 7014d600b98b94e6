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
final class PhoneRegistResponseHandler extends TextHttpResponseHandler {
	/**
	 * Reports the same PHONE_REGIST action results as CommonRegistResponseHandler, so a callback
	 * cannot tell which of the two handled the response.
	 */
	private final ActionCallback callback;
	private final ServiceRequests service;

	PhoneRegistResponseHandler(final ServiceRequests service,
			final ActionCallback callback) {
		this.service  = service;
		this.callback = callback;
	}

	@Override
	public final void onFailure(final int statusCode, final Header[] headers,
			final String content, final Throwable throwable) {
		Util.logE(content, new Exception(throwable));
		callback.onActionResult(ActionResult.JZYX_ACTION_RET_PHONE_REGIST_FAIL, Util.getText("jzyx_request_fail"));
	}

	@Override
	public final void onSuccess(final int statusCode, final Header[] headers,
			final String content) {
		 Util.logD(content);

		 try {
			JSONObject json = new JSONObject(content);
			int rcode = json.getInt("rcode");
			// rdesc must be present even on success. Otherwise a parse failure is reported.
			String rdesc = json.getString("rdesc");
			// decode desc
			rdesc = Util.utfDecode(rdesc);

			if(rcode == 0) { // 成功
				callback.onActionResult(ActionResult.JZYX_ACTION_RET_PHONE_REGIST_SUCCESS, content);
			} else { // 失败
				callback.onActionResult(ActionResult.JZYX_ACTION_RET_PHONE_REGIST_FAIL, rdesc);
			}

		} catch (JSONException e) {
			Util.logE(content, e);
			callback.onActionResult(ActionResult.JZYX_ACTION_RET_PHONE_REGIST_FAIL, Util.getText("jzyx_resolve_response_json_exception"));
		}
	}
}
