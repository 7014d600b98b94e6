/*
 * Passes the reply of a request reported with the JZYX_ACTION_RET_REGIST_BIND codes to an
 * ActionCallback as one result. onSuccess parses the JSON body and decodes rdesc. On rcode 0 it
 * sends the success code with the full raw response; otherwise it sends the failure code with the
 * decoded rdesc.
 */
package com.zensatra.sdk.service;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class RegistBindCallbackHandler extends TextHttpResponseHandler {
	
	final ServiceRequests service;
	final ActionCallback listener;
	
	RegistBindCallbackHandler(ServiceRequests service, ActionCallback listener) {
		this.service = service;
		this.listener = listener;
	}
	
	/**
	 * A transport failure reports the same failure code as an rcode error, but with the localized
	 * jzyx_request_fail text. The listener can tell the two apart only by the message.
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
		Util.logE(response, new Exception(e));
		listener.onActionResult(ActionResult.JZYX_ACTION_RET_REGIST_BIND_FAIL, Util.getText("jzyx_request_fail"));
	}
	@Override
	public final void onSuccess(int statusCode, Header[] headers, String response) {
		Util.logD(response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			int status = jsonObject.getInt("rcode");
			// rdesc is required even when rcode is 0, where it goes unused.
			String message = jsonObject.getString("rdesc");
			message=Util.utfDecode(message);
			if(status==0){
				listener.onActionResult(ActionResult.JZYX_ACTION_RET_REGIST_BIND_SUCCESS, response);
			}else{
				listener.onActionResult(ActionResult.JZYX_ACTION_RET_REGIST_BIND_FAIL, message);
			}
		} catch (JSONException e) {
			Util.logE(response, e);
			listener.onActionResult(ActionResult.JZYX_ACTION_RET_REGIST_BIND_FAIL, Util.getText("jzyx_resolve_response_json_exception"));
		}
	}
}
