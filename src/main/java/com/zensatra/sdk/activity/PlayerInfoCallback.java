/*
 * Callback for the user center's player info request that, on success, reads Player.id_code from
 * the JSON reply. It shows the ID masked in the identity view and then locks that view.
 */
package com.zensatra.sdk.activity;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

final class PlayerInfoCallback implements ActionCallback {
	final UserCenterActivity activity;

	PlayerInfoCallback(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onActionResult(ActionResult result, String msg) {
		if (ActionResult.JZYX_ACTION_RET_GET_PLAYER_INFO_SUCCESS == result) {
			if (msg != null) {
				try {
					JSONObject json_msg = new JSONObject(msg);
					JSONObject json = json_msg.getJSONObject("Player");
					// A missing or empty id_code leaves the identity view unchanged and still
					// enabled.
					if (Util.isNotBlank(json.optString("id_code"))) {
						String id_code = json.optString("id_code");
						Util.logD("\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u6210\u529fidCode:" + id_code);
						// Mask the middle digits of the ID number
						this.activity.identityView.setText(id_code.replaceAll("(\\d{4})\\d{10}(\\w{4})", "$1*****$2"));
						// Clearing the drawables and disabling the view stop any further editing
						// once an ID is on record.
						this.activity.identityView.setCompoundDrawables(null, null, null, null);
						this.activity.identityView.setPadding(0, 0, 10, 0);
						this.activity.identityView.setEnabled(false);
					}
				} catch (JSONException e) {
					// Malformed JSON or a reply without a Player object throws here; the stack
					// trace is printed and the view stays as it was.
					e.printStackTrace();
				}
			}
		}else {
			// Any result other than success only logs a message; a success with a null msg does
			// nothing.
			Util.logD("\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u5931\u8d25");
		}
	}
}
