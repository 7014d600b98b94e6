package com.zensatra.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Moves the pager to page 0, which PhoneLoginPagerAdapter pairs with the captcha tab.
 */
final class PhoneLoginFirstTabClickListener implements OnClickListener {
    final PhoneLoginActivity activity;
    
    PhoneLoginFirstTabClickListener(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(0);
    }
}
