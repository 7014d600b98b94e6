/*
 * Reports the outcome of verifying a password code to an ActionCallback. The reply must be JSON
 * with both rcode and rdesc. rdesc is run through Util.utfDecode and sent with the verify success
 * code when rcode is 0, or with the verify failure code otherwise.
 */
package com.zensatra.sdk.service;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class PasswordCodeVerifyHandler extends TextHttpResponseHandler {
	
	final ServiceRequests service;
	final ActionCallback listener;
	
	PasswordCodeVerifyHandler(ServiceRequests service, ActionCallback listener) {
		this.service = service;
		this.listener = listener;
	}
	
	/**
	 * On a transport failure the server text is not used. The listener gets the localized
	 * jzyx_request_fail string, and the body and throwable go only to the log.
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
		Util.logE(response, new Exception(e));
		listener.onActionResult(ActionResult.JZYX_ACTION_RET_PASSWORD_CODE_VERIFY_FAIL, Util.getText("jzyx_request_fail"));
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
				listener.onActionResult(ActionResult.JZYX_ACTION_RET_PASSWORD_CODE_VERIFY_SUCCESS, message);
			}else{
				listener.onActionResult(ActionResult.JZYX_ACTION_RET_PASSWORD_CODE_VERIFY_FAIL, message);
			}
		} catch (JSONException e) {
			Util.logE(response, e);
			listener.onActionResult(ActionResult.JZYX_ACTION_RET_PASSWORD_CODE_VERIFY_FAIL, Util.getText("jzyx_resolve_response_json_exception"));
		}
	}
}
