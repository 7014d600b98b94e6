/*
 * Turns the reply of an app-info request into one ActionCallback result. The caller picks, through
 * type, which of three URLs it wants. onSuccess parses the JSON body and passes rdesc and all
 * three URL fields through Util.utfDecode. On rcode 0 it hands back the URL that matches type; on
 * any other rcode it hands back the rdesc text. Transport failures and unparsable bodies both
 * report JZYX_ACTION_RET_APPINO_FAIL with text from Util.getText.
 */
package com.zensatra.sdk.service;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class AppInfoHandler extends TextHttpResponseHandler {
	
	final ServiceRequests service;
	/**
	 * Selects the URL returned on success: "home" gives home_url, "kf" gives kf_address, and any
	 * other value gives bbs_address. It must not be null, since equals is called on it outside the
	 * JSONException catch.
	 */
	final String type;
	final ActionCallback listener;
	
	AppInfoHandler(ServiceRequests service, String type, ActionCallback listener) {
		this.service = service;
		this.type=type;
		this.listener = listener;
	}
	
	@Override
	public final void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
		Util.logE(response, new Exception(e));
		listener.onActionResult(ActionResult.JZYX_ACTION_RET_APPINO_FAIL, Util.getText("jzyx_request_fail"));
	}
	
	@Override
	public final void onSuccess(int statusCode, Header[] headers,String response) {
		Util.logD(response);
		int status;
		try {
			// All four keys are read before rcode is checked, so a missing one is treated as a
			// parse error even when type asks for a different URL.
			JSONObject jsonObject = new JSONObject(response);
			status = jsonObject.getInt("rcode");
			String message = jsonObject.getString("rdesc");
			message=Util.utfDecode(message);
			String homeUrl = jsonObject.getString("home_url");
			homeUrl=Util.utfDecode(homeUrl);
			String bbsUrl = jsonObject.getString("bbs_address");
			bbsUrl=Util.utfDecode(bbsUrl);
			String kfUrl = jsonObject.getString("kf_address");
			kfUrl=Util.utfDecode(kfUrl);
			if(status == 0){
				if(type.equals("home")){
					listener.onActionResult(ActionResult.JZYX_ACTION_RET_APPINO_SUCCESS, homeUrl);
				}else if(type.equals("kf")){
					listener.onActionResult(ActionResult.JZYX_ACTION_RET_APPINO_SUCCESS, kfUrl);
				}else{
					listener.onActionResult(ActionResult.JZYX_ACTION_RET_APPINO_SUCCESS, bbsUrl);
				}
			}else{
				listener.onActionResult(ActionResult.JZYX_ACTION_RET_APPINO_FAIL, message);
			}
		} catch (JSONException e) {
			Util.logE(response, e);
			listener.onActionResult(ActionResult.JZYX_ACTION_RET_APPINO_FAIL, Util.getText("jzyx_resolve_response_json_exception"));
		}
	}
}
