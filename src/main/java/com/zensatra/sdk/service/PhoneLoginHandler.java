/*
 * Turns the reply of a phone login request into one ActionCallback result. On rcode 0 the listener
 * gets the entire raw JSON response, so it can read any fields beyond rcode and rdesc itself. On
 * any other rcode it gets only the decoded rdesc text.
 */
package com.zensatra.sdk.service;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class PhoneLoginHandler extends TextHttpResponseHandler {
	
	final ServiceRequests service;
	final ActionCallback listener;
	
	PhoneLoginHandler(ServiceRequests service, ActionCallback listener) {
		this.service = service;
		this.listener = listener;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
		Util.logE(response, new Exception(e));
		listener.onActionResult(ActionResult.JZYX_ACTION_RET_PHONE_LOGIN_FAIL, Util.getText("jzyx_request_fail"));
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,String response) {
		Util.logD(response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			int status = jsonObject.getInt("rcode");
			// rdesc must be present even on success, where it is decoded but not sent. Without it
			// the reply counts as a parse failure and the listener gets the localized
			// json-exception text.
			String message = jsonObject.getString("rdesc");
			message=Util.utfDecode(message);
			if(status == 0){
				listener.onActionResult(ActionResult.JZYX_ACTION_RET_PHONE_LOGIN_SUCCESS, response);
			}else{
				listener.onActionResult(ActionResult.JZYX_ACTION_RET_PHONE_LOGIN_FAIL, message);
			}
		} catch (JSONException e) {
			Util.logE(response, e);
			listener.onActionResult(ActionResult.JZYX_ACTION_RET_PHONE_LOGIN_FAIL, Util.getText("jzyx_resolve_response_json_exception"));
		}
	}

}
