/*
 * Back button on the guest screen; it returns to StartActivity through
 * GuestActivity.startAndFinish.
 */
package com.zensatra.sdk.activity;

import android.view.View;

final class GuestBackToStartListener implements View.OnClickListener
{
  final GuestActivity activity;

  GuestBackToStartListener(GuestActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    GuestActivity.startAndFinish(this.activity, StartActivity.class);
  }
}
