package com.zensatra.sdk.activity;

import android.view.View;

final class GuestBackToStartListener implements View.OnClickListener
{
  final GuestActivity activity;

  GuestBackToStartListener(com.zensatra.sdk.activity.GuestActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    // Returns from the guest screen to the start screen through the activity's own helper.
    com.zensatra.sdk.activity.GuestActivity.startAndFinish(this.activity, StartActivity.class);
  }
}
