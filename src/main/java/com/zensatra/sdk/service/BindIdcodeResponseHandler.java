/*
 * Turns the reply to an id-code binding request into a BIND_IDCODE result on the ActionCallback. A
 * failed request reports the localized request-fail text; a successful one is parsed as JSON, and
 * its rcode picks success or failure, each carrying the decoded rdesc.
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
final class BindIdcodeResponseHandler extends TextHttpResponseHandler {
	private final ActionCallback callback;
	private final ServiceRequests service;

	BindIdcodeResponseHandler(final ServiceRequests service,
			final ActionCallback callback) {
		this.service  = service;
		this.callback = callback;
	}

	@Override
	public final void onFailure(final int statusCode, final Header[] headers,
			final String content, final Throwable throwable) {
		Util.logE(content, new Exception(throwable));
		callback.onActionResult(ActionResult.JZYX_ACTION_RET_BIND_IDCODE_FAIL, Util.getText("jzyx_request_fail"));
	}

	@Override
	public final void onSuccess(final int statusCode, final Header[] headers,
			final String content) {
		 Util.logD(content);

		 try {
			JSONObject json = new JSONObject(content);
			// getInt and getString throw when rcode or rdesc is missing, so a body without rdesc
			// ends in the catch even when rcode is 0.
			int rcode = json.getInt("rcode");
			String rdesc = json.getString("rdesc");
			// decode desc
			rdesc = Util.utfDecode(rdesc);

			// Success forwards the decoded message, not the raw body: rcode 0 gives
			// BIND_IDCODE_SUCCESS with rdesc, and rcode 3 gives BIND_IDCODE_FAIL with rdesc.
			if(rcode == 0) { // 成功
				callback.onActionResult(ActionResult.JZYX_ACTION_RET_BIND_IDCODE_SUCCESS, rdesc);
			} else { // 失败
				callback.onActionResult(ActionResult.JZYX_ACTION_RET_BIND_IDCODE_FAIL, rdesc);
			}

		} catch (JSONException e) {
			Util.logE(content, e);
			callback.onActionResult(ActionResult.JZYX_ACTION_RET_BIND_IDCODE_FAIL, Util.getText("jzyx_resolve_response_json_exception"));
		}
	}
}
