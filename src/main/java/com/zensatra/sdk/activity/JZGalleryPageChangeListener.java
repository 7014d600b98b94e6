/*
 * Tracks the gallery page in view by writing the selected position into activity.currentIndex,
 * which the delete listener reads; scroll callbacks are ignored.
 */
package com.zensatra.sdk.activity;

import android.support.v4.view.ViewPager;

final class JZGalleryPageChangeListener implements ViewPager.OnPageChangeListener {
    final JZGalleryActivity activity;

    JZGalleryPageChangeListener(JZGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        activity.currentIndex = position;
    }
}
