/*
 * Reports whether a password code send request succeeded. onSuccess parses the JSON reply and
 * decodes rdesc with Util.utfDecode. It forwards that text under the success code when rcode is 0
 * and under the failure code otherwise. Network errors and unparsable replies also end in
 * JZYX_ACTION_RET_PASSWORD_CODE_SEND_FAIL, carrying localized text from Util.getText.
 */
package com.zensatra.sdk.service;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class PasswordCodeSendHandler extends TextHttpResponseHandler {
	
	final ServiceRequests service;
	final ActionCallback listener;
	
	PasswordCodeSendHandler(ServiceRequests service, ActionCallback listener) {
		this.service = service;
		this.listener = listener;
	}
	
	@Override
	public final void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
		Util.logE(response, new Exception(e));
		listener.onActionResult(ActionResult.JZYX_ACTION_RET_PASSWORD_CODE_SEND_FAIL, Util.getText("jzyx_request_fail"));
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,String response) {
		Util.logD(response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			// Any non-zero rcode, for example 3, is handled the same way. Both outcomes carry
			// rdesc, so the listener tells them apart only by the result code.
			int status = jsonObject.getInt("rcode");
			String message = jsonObject.getString("rdesc");
			message=Util.utfDecode(message);
			if(status == 0){
				listener.onActionResult(ActionResult.JZYX_ACTION_RET_PASSWORD_CODE_SEND_SUCCESS, message);
			}else{
				listener.onActionResult(ActionResult.JZYX_ACTION_RET_PASSWORD_CODE_SEND_FAIL, message);
			}
		} catch (JSONException e) {
			Util.logE(response, e);
			listener.onActionResult(ActionResult.JZYX_ACTION_RET_PASSWORD_CODE_SEND_FAIL, Util.getText("jzyx_resolve_response_json_exception"));
		}
	}
}
