package com.zensatra.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Moves the pager to page 1, which PhoneLoginPagerAdapter treats as the password page.
 */
final class PhoneLoginSecondTabClickListener implements OnClickListener {
    final PhoneLoginActivity activity;
    
    PhoneLoginSecondTabClickListener(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(1);
    }
}
