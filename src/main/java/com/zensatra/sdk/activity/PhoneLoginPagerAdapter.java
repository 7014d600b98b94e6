package com.zensatra.sdk.activity;

import android.content.res.ColorStateList;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;

import com.zensatra.sdk.utils.Util;

import java.util.List;

/**
 * Supplies the phone login pages to a ViewPager from a fixed list of views that already exist. As
 * the page-change listener, it records the selected index in PhoneLoginActivity and highlights the
 * matching tab. Pages are never created or destroyed, only added to and removed from the
 * container, so each view object serves as its own page key. Page 0 pairs with captchaTab and
 * captchaTabLine; any other index pairs with the password tab.
 */
final class PhoneLoginPagerAdapter extends PagerAdapter implements
        OnPageChangeListener {
    final PhoneLoginActivity activity;

    /**
     * Positions index this list directly, so the list order sets the page order and must stay the
     * same while the pager is shown.
     */
    private List<View> pages;

    public PhoneLoginPagerAdapter(PhoneLoginActivity activity, List pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removal only detaches the view; it stays in pages and is added again when the page comes
        // back.
        container.removeView(this.pages.get(position));
    }

    @Override
    public int getCount() { 
        return this.pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(this.pages.get(position), 0);

        // The view itself is returned as the page key, which is what isViewFromObject compares
        // against.
        return this.pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the view itself.
        return view == object;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onPageSelected(int position) {
        // 设置记录信息
        activity.pageIndex = position;

        // 切换底部分割线的状态
        if (activity.pageIndex == 0) {
            // The selected tab gets the green underline and green text, and the other tab gets the
            // jzyx_phone_login_line underline and jzyx_login_title text colour.
            activity.captchaTabLine.setBackgroundResource(Util.getResourceId("jzyx_green", "color"));
            activity.passwordTabLine.setBackgroundResource(
                    Util.getResourceId("jzyx_phone_login_line", "color"));

            // Resources.getColorStateList(int) is deprecated from API 23, which is why the
            // deprecation warning is suppressed.
            ColorStateList gcsl = activity.getResources()
                    .getColorStateList(
                            Util.getResourceId("jzyx_green",
                                    "color"));
            ColorStateList lcsl = activity
                    .getResources()
                    .getColorStateList(
                            Util.getResourceId("jzyx_login_title",
                                    "color"));
            activity.captchaTab.setTextColor(gcsl);
            activity.passwordTab.setTextColor(lcsl);
        } else {
            // Every nonzero position lands here and styles the password tab as selected, the
            // mirror image of the branch above.
            activity.captchaTabLine.setBackgroundResource(
                    Util.getResourceId("jzyx_phone_login_line", "color"));
            activity.passwordTabLine.setBackgroundResource(Util.getResourceId("jzyx_green", "color"));

            ColorStateList gcsl = activity.getResources()
                    .getColorStateList(
                            Util.getResourceId("jzyx_green",
                                    "color"));
            ColorStateList lcsl = activity
                    .getResources()
                    .getColorStateList(
                            Util.getResourceId("jzyx_login_title",
                                    "color"));
            activity.captchaTab.setTextColor(lcsl);
            activity.passwordTab.setTextColor(gcsl);
        }

    }

}
