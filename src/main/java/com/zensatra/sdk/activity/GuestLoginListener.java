/*
 * Guest login button: it starts a guest login through a fresh AccountService and closes the guest
 * screen through its static current instance.
 */
package com.zensatra.sdk.activity;

import android.view.View;

import com.zensatra.sdk.service.AccountService;

final class GuestLoginListener implements View.OnClickListener
{
  final GuestActivity activity;

  GuestLoginListener(GuestActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    new AccountService().guestLogin();
    GuestActivity.current.finish();
  }
}
