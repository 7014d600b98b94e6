/*
 * Relays the reply of a player-info request to an ActionCallback. onSuccess reads only rcode and
 * passes the entire raw JSON string to the listener whether rcode is 0 or not, so the caller
 * parses any other fields itself.
 */
package com.zensatra.sdk.service;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class GetPlayerInfoHandler extends TextHttpResponseHandler {
	
	final ServiceRequests service;
	final ActionCallback listener;
	
	GetPlayerInfoHandler(ServiceRequests service, ActionCallback listener) {
		this.service = service;
		this.listener = listener;
	}
	
	@Override
	public final void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
		Util.logE(response, new Exception(e));
		listener.onActionResult(ActionResult.JZYX_ACTION_RET_GET_PLAYER_INFO_FAIL, Util.getText("jzyx_request_fail"));
	}
	
	@Override
	public final void onSuccess(int statusCode, Header[] headers,String response) {
		Util.logD(response);
		int status;
		try {
			JSONObject jsonObject = new JSONObject(response);
			// Only rcode is required, so a reply without rdesc still succeeds. A non-zero rcode
			// sends the undecoded body, not a message, with the fail code.
			status = jsonObject.getInt("rcode");
			if(status == 0){
				listener.onActionResult(ActionResult.JZYX_ACTION_RET_GET_PLAYER_INFO_SUCCESS, response);
			}else{
				listener.onActionResult(ActionResult.JZYX_ACTION_RET_GET_PLAYER_INFO_FAIL, response);
			}
		} catch (JSONException e) {
			Util.logE(response, e);
			listener.onActionResult(ActionResult.JZYX_ACTION_RET_GET_PLAYER_INFO_FAIL, Util.getText("jzyx_resolve_response_json_exception"));
		}
	}
}
