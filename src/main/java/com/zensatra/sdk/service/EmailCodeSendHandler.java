/*
 * Reports whether the server accepted a request to send an email code. onSuccess parses the JSON
 * body and forwards the decoded rdesc text in both outcomes, choosing the success code only when
 * rcode is 0. Any other rcode, a transport failure or an unparsable body yields
 * JZYX_ACTION_RET_EMAIL_CODE_SEND_FAIL.
 */
package com.zensatra.sdk.service;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class EmailCodeSendHandler extends TextHttpResponseHandler {
	
	final ServiceRequests service;
	final ActionCallback listener;
	
	EmailCodeSendHandler(ServiceRequests service, ActionCallback listener) {
		this.service = service;
		this.listener = listener;
	}
	
	@Override
	public final void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
		Util.logE(response, new Exception(e));
		listener.onActionResult(ActionResult.JZYX_ACTION_RET_EMAIL_CODE_SEND_FAIL, Util.getText("jzyx_request_fail"));
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,String response) {
		Util.logD(response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			// getInt also accepts a numeric string such as "0", and a missing rcode throws
			// JSONException.
			int status = jsonObject.getInt("rcode");
			String message = jsonObject.getString("rdesc");
			message=Util.utfDecode(message);
			if(status == 0){
				listener.onActionResult(ActionResult.JZYX_ACTION_RET_EMAIL_CODE_SEND_SUCCESS, message);
			}else{
				listener.onActionResult(ActionResult.JZYX_ACTION_RET_EMAIL_CODE_SEND_FAIL, message);
			}
		} catch (JSONException e) {
			// The listener receives localized text from Util.getText rather than the raw reply,
			// which goes only to the log.
			Util.logE(response, e);
			listener.onActionResult(ActionResult.JZYX_ACTION_RET_EMAIL_CODE_SEND_FAIL, Util.getText("jzyx_resolve_response_json_exception"));
		}
	}
}
