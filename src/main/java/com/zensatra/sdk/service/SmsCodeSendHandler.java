/*
 * Reports the outcome of an SMS code send request, with three possible results rather than two.
 * rcode 0 sends the decoded rdesc under the success code. rcode 8001 sends the server's wait_time
 * as a string under JZYX_ACTION_RET_SMS_CODE_SENDING. Any other rcode sends the decoded rdesc
 * under the failure code, and unparsable replies and transport errors also yield the failure code.
 */
package com.zensatra.sdk.service;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class SmsCodeSendHandler extends TextHttpResponseHandler {
	
	final ServiceRequests service;
	final ActionCallback listener;
	
	SmsCodeSendHandler(ServiceRequests service, ActionCallback listener) {
		this.service = service;
		this.listener = listener;
	}
	
	@Override
	public final void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
		Util.logE(response, new Exception(e));
		listener.onActionResult(ActionResult.JZYX_ACTION_RET_SMS_CODE_SEND_FAIL, Util.getText("jzyx_request_fail"));
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,String response) {
		Util.logD(response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			int status = jsonObject.getInt("rcode");
			String message = jsonObject.getString("rdesc");
			message=Util.utfDecode(message);
			if(status == 0){
				listener.onActionResult(ActionResult.JZYX_ACTION_RET_SMS_CODE_SEND_SUCCESS, message);
			}
			else if(status == 8001){
				// a code is still pending; pass on the wait time
				int waitTime = jsonObject.getInt("wait_time");
				// wait_time is read only in this branch and must be an integer; for example, 60
				// becomes "60". If it is missing, the catch below reports a send failure instead.
				listener.onActionResult(ActionResult.JZYX_ACTION_RET_SMS_CODE_SENDING, String.valueOf(waitTime));
			}else{
				listener.onActionResult(ActionResult.JZYX_ACTION_RET_SMS_CODE_SEND_FAIL, message);
			}
		} catch (JSONException e) {
			Util.logE(response, e);
			listener.onActionResult(ActionResult.JZYX_ACTION_RET_SMS_CODE_SEND_FAIL, Util.getText("jzyx_resolve_response_json_exception"));
		}
	}
}
