/*
 * Reports the result of a password change to an ActionCallback. onSuccess parses the JSON reply
 * and decodes rdesc through Util.utfDecode. rcode 0 yields the success code with the full raw
 * response string; any other rcode yields the failure code with the decoded rdesc.
 */
package com.zensatra.sdk.service;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class ModifyPasswordHandler extends TextHttpResponseHandler {
	
	final ServiceRequests service;
	final ActionCallback listener;

	ModifyPasswordHandler(ServiceRequests service, ActionCallback listener) {
		this.service = service;
		this.listener = listener;
	}
	
	@Override
	public final void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
		Util.logE(response, new Exception(e));
		listener.onActionResult(ActionResult.JZYX_ACTION_RET_MODIFY_PASSWORD_FAIL, Util.getText("jzyx_request_fail"));
	}
	@Override
	public final void onSuccess(int statusCode, Header[] headers, String response) {
		Util.logD(response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			int status = jsonObject.getInt("rcode");
			// rdesc is required even on success, where it is decoded but not sent. A reply that
			// lacks it is treated as a parse error and gets the localized json-exception text.
			String message = jsonObject.getString("rdesc");
			message=Util.utfDecode(message);
			if(status == 0){
				listener.onActionResult(ActionResult.JZYX_ACTION_RET_MODIFY_PASSWORD_SUCCESS, response);
			}
			else{
				listener.onActionResult(ActionResult.JZYX_ACTION_RET_MODIFY_PASSWORD_FAIL, message);
			}
		} catch (JSONException e) {
			Util.logE(response, e);
			listener.onActionResult(ActionResult.JZYX_ACTION_RET_MODIFY_PASSWORD_FAIL, Util.getText("jzyx_resolve_response_json_exception"));
		}
	}
}
