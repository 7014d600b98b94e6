/*
 * Click handler that takes the user from the bind-account screen to the guest registration screen
 * and passes along where the request came from.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class BindAccountRegisterClick implements View.OnClickListener {
	final BindAccountActivity activity;

	BindAccountRegisterClick(BindAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.activity, BindGuestRegActivity.class);
		Bundle bundle = new Bundle();
		// The isGuest marker is added only when the static BindAccountActivity.flag equals
		// "GuestUserCenterActivity", while flag is always "LoginActivity".
		if ("GuestUserCenterActivity".equals(BindAccountActivity.flag)) {
			bundle.putString("isGuest", "isGuest");
		}
		bundle.putString("flag", "LoginActivity");
		intent.putExtras(bundle);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
