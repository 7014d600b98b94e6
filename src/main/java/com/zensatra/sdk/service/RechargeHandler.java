/*
 * Reports the result of a recharge request to an ActionCallback. onSuccess parses the JSON body.
 * rcode 0 passes the whole raw response to the listener; only on another rcode is rdesc read,
 * decoded through Util.utfDecode and sent with the failure code.
 */
package com.zensatra.sdk.service;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class RechargeHandler extends TextHttpResponseHandler {
	
	final ServiceRequests service;
	final ActionCallback listener;
	
	RechargeHandler(ServiceRequests service, ActionCallback listener) {
		this.service = service;
		this.listener = listener;
	}
	
	@Override
	public final void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
		Util.logE(response, new Exception(e));
		listener.onActionResult(ActionResult.JZYX_ACTION_RET_RECHARGE_FAIL, Util.getText("jzyx_request_fail"));
	}
	
	@Override
	public final void onSuccess(int statusCode, Header[] headers,String response) {
		Util.logD(response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			int status = jsonObject.getInt("rcode");
			if(status==0){
				listener.onActionResult(ActionResult.JZYX_ACTION_RET_RECHARGE_SUCCESS, response);
			}
			else{
				// Because rdesc is read only here, a successful reply needs nothing but rcode. A
				// failing reply without rdesc becomes a parse error, and the listener gets the
				// localized json-exception text instead.
				String message = jsonObject.getString("rdesc");
				message=Util.utfDecode(message);
				listener.onActionResult(ActionResult.JZYX_ACTION_RET_RECHARGE_FAIL, message);
			}
		} catch (JSONException e) {
			Util.logE(response, e);
			listener.onActionResult(ActionResult.JZYX_ACTION_RET_RECHARGE_FAIL, Util.getText("jzyx_resolve_response_json_exception"));
		}
	}
}
