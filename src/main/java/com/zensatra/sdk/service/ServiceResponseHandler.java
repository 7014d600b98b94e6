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
 * @ClassName: ServiceResponseHandler 
 */
final class ServiceResponseHandler extends TextHttpResponseHandler {

	final ServiceRequests owner;
	final ActionCallback callback;
	ServiceResponseHandler(ServiceRequests servicerequests,
			ActionCallback actioncallback) {
		super();
		owner = servicerequests;
		callback = actioncallback;
	}

	@Override
	public final void onFailure(int arg0, Header[] arg1, String arg2,
			Throwable arg3) {
		Util.logE(arg2, new Exception(arg3));
		callback.onActionResult(ActionResult.JZYX_ACTION_RET_COMMON_LOGIN_FAIL,
				Util.getText("jzyx_request_fail"));
	}

	@Override
	public final void onSuccess(int arg0, Header[] arg1, String strout) {
		Util.logD(strout);
		try {
			JSONObject jsonobject = new JSONObject(strout);
			int rcode = jsonobject.getInt("rcode");
			String rdesc = Util.utfDecode(jsonobject.getString("rdesc"));
			if (rcode == 0) {
				callback.onActionResult(
						ActionResult.JZYX_ACTION_RET_COMMON_LOGIN_SUCCESS,
						strout);
			} else {
				callback.onActionResult(
						ActionResult.JZYX_ACTION_RET_COMMON_LOGIN_FAIL, rdesc);
			}
		} catch (JSONException jsonexception) {
			Util.logE(strout, jsonexception);
			callback.onActionResult(
					ActionResult.JZYX_ACTION_RET_COMMON_LOGIN_FAIL,
					Util.getText("jzyx_resolve_response_json_exception"));
		}
	}
}
