/*
 * PagerAdapter for the gallery that serves a list of prepared page views. It adds each view to the
 * ViewPagerFixed on demand and removes it when the page is destroyed.
 */
package com.zensatra.sdk.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.zensatra.sdk.utils.ViewPagerFixed;

import java.util.ArrayList;

final class JZGalleryPagerAdapter extends PagerAdapter {
    final JZGalleryActivity activity;
    private ArrayList<View> pages;
    /**
     * Cached list size; setPages must be called after the list changes so that getCount stays in
     * step.
     */
    private int count;

    public JZGalleryPagerAdapter(JZGalleryActivity activity, ArrayList<View> pages) {
        this.activity = activity;
        this.pages = pages;
        count = (pages == null ? 0 : pages.size());
    }

    public final void setPages(ArrayList<View> pages) {
        this.pages = pages;
        count = (pages == null ? 0 : pages.size());
    }

    @Override
    public final void destroyItem(View view, int position, Object object) {
        ViewPagerFixed pager = (ViewPagerFixed) view;
        // position % count maps into the list: with 3 pages, position 4 gives index 1; a count of
        // 0 would throw ArithmeticException.
        pager.removeView(pages.get(position % count));
    }

    @Override
    public final void finishUpdate(View view) {
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and recreate every page, which lets
        // deletions appear.
        return POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(View view, int position) {
        // An exception from the cast or from addView is ignored, and the page is still returned.
        try {
            ViewPagerFixed pager = (ViewPagerFixed) view;
            pager.addView(pages.get(position % count), 0);
        } catch (Exception e) {
        }
        pages.get(position % count).getTag();
        return pages.get(position % count);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, so identity is enough.
        return view == object;
    }
}
