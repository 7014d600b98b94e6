/*
 * Reports the outcome of a phone bind request to an ActionCallback. onSuccess parses the JSON body
 * and passes the decoded rdesc to the listener. It uses the bind success code when rcode is 0 and
 * the bind failure code for any other value.
 */
package com.zensatra.sdk.service;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class PhoneBindHandler extends TextHttpResponseHandler {
	
	final ServiceRequests service;
	final ActionCallback listener;

	PhoneBindHandler(ServiceRequests service, ActionCallback listener) {
		this.service = service;
		this.listener = listener;
	}
	
	@Override
	public final void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
		Util.logE(response, new Exception(e));
		listener.onActionResult(ActionResult.JZYX_ACTION_RET_PHONE_BIND_FAIL, Util.getText("jzyx_request_fail"));
	}
	@Override
	public final void onSuccess(int statusCode, Header[] headers, String response) {
		Util.logD(response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			int rcode = jsonObject.getInt("rcode");
			String rdesc = jsonObject.getString("rdesc");
			// rdesc is decoded before the branch, so both outcomes carry the same processed text.
			rdesc=Util.utfDecode(rdesc);
			if(rcode==0){
				listener.onActionResult(ActionResult.JZYX_ACTION_RET_PHONE_BIND_SUCCESS, rdesc);
			}else{
				listener.onActionResult(ActionResult.JZYX_ACTION_RET_PHONE_BIND_FAIL, rdesc);
			}
		} catch (JSONException e) {
			// Parse errors and missing keys send localized Util.getText text instead of the server
			// message.
			Util.logE(response, e);
			listener.onActionResult(ActionResult.JZYX_ACTION_RET_PHONE_BIND_FAIL, Util.getText("jzyx_resolve_response_json_exception"));
		}
	}
}
