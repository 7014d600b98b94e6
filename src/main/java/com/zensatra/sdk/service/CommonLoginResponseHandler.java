/*
 * Turns the server's HTTP reply to a login request into a single ActionCallback result. A network
 * failure and unparsable JSON both report COMMON_LOGIN_FAIL with a localized message. A parsed
 * reply with rcode 0 reports COMMON_LOGIN_SUCCESS carrying the whole raw body; any other rcode
 * reports failure with the UTF-decoded rdesc.
 */
package com.zensatra.sdk.service;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端返回处理类
 * @ClassName: CommonLoginResponseHandler 
 */
final class CommonLoginResponseHandler extends TextHttpResponseHandler {

	final ServiceRequests owner;
	final ActionCallback callback;
	CommonLoginResponseHandler(ServiceRequests owner,
			ActionCallback callback) {
		super();
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String response,
			Throwable e) {
		Util.logE(response, new Exception(e));
		callback.onActionResult(ActionResult.JZYX_ACTION_RET_COMMON_LOGIN_FAIL,
				Util.getText("jzyx_request_fail"));
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String response) {
		Util.logD(response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			int rcode = jsonObject.getInt("rcode");
			// rdesc is read before rcode is checked, so a reply with rcode 0 but no rdesc still
			// ends in the JSON failure branch.
			String rdesc = Util.utfDecode(jsonObject.getString("rdesc"));
			if (rcode == 0) {
				callback.onActionResult(
						ActionResult.JZYX_ACTION_RET_COMMON_LOGIN_SUCCESS,
						response);
			} else {
				callback.onActionResult(
						ActionResult.JZYX_ACTION_RET_COMMON_LOGIN_FAIL, rdesc);
			}
		} catch (JSONException e) {
			Util.logE(response, e);
			callback.onActionResult(
					ActionResult.JZYX_ACTION_RET_COMMON_LOGIN_FAIL,
					Util.getText("jzyx_resolve_response_json_exception"));
		}
	}
}
