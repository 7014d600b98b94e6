/*
 * Reports the outcome of an email bind request to the given ActionCallback. onSuccess parses the
 * JSON body and decodes rdesc through Util.utfDecode. It returns that text with the bind success
 * code when rcode is 0, and with the bind failure code otherwise.
 */
package com.zensatra.sdk.service;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class EmailBindHandler extends TextHttpResponseHandler {
	
	final ServiceRequests service;
	final ActionCallback listener;

	EmailBindHandler(ServiceRequests service, ActionCallback listener) {
		this.service = service;
		this.listener = listener;
	}
	
	/**
	 * A transport failure sends the localized jzyx_request_fail text instead of the server body,
	 * so the status code and body reach only the log.
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
		Util.logE(response, new Exception(e));
		listener.onActionResult(ActionResult.JZYX_ACTION_RET_EMAIL_BIND_FAIL, Util.getText("jzyx_request_fail"));
	}
	@Override
	public final void onSuccess(int statusCode, Header[] headers, String response) {
		Util.logD(response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			int rcode = jsonObject.getInt("rcode");
			String rdesc = jsonObject.getString("rdesc");
			rdesc=Util.utfDecode(rdesc);
			if(rcode==0){
				listener.onActionResult(ActionResult.JZYX_ACTION_RET_EMAIL_BIND_SUCCESS, rdesc);
			}else{
				listener.onActionResult(ActionResult.JZYX_ACTION_RET_EMAIL_BIND_FAIL, rdesc);
			}
		} catch (JSONException e) {
			// A body that is not JSON, or that lacks rcode or rdesc, lands here.
			Util.logE(response, e);
			listener.onActionResult(ActionResult.JZYX_ACTION_RET_EMAIL_BIND_FAIL, Util.getText("jzyx_resolve_response_json_exception"));
		}
	}
}
