/*
 * Deletes the image shown in the gallery. With one page left it clears the whole selection and
 * closes. Otherwise it removes the current entry from SelectionHolder, from the page list and,
 * when the gallery was opened from ServiceCenterActivity, from ImageSelection.imagePaths, then
 * rebuilds the pager.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.view.View;

import com.zensatra.sdk.utils.ActivityStack;
import com.zensatra.sdk.utils.ImageSelection;
import com.zensatra.sdk.utils.SelectionHolder;

final class JZGalleryDeleteListener implements View.OnClickListener {
    final JZGalleryActivity activity;

    JZGalleryDeleteListener(JZGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Free slots shown on sendButton: with maxCount 9 and 3 stored paths, the label reads
        // "(n/6)".
        int num = ActivityStack.maxCount - ImageSelection.imagePaths.size();
        if (activity.pageViews.size() == 1) {
            SelectionHolder.selectedImages.clear();
            SelectionHolder.count = 0;
            // From the service center the stored paths, count and path are reset as well;
            // afterwards the steps below still run.
            if (activity.from.equals("ServiceCenterActivity")) {
                ImageSelection.imagePaths.clear();
                SelectionHolder.selectedImages.clear();
                ImageSelection.imageCount = 0;
                ImageSelection.imagePath = "";
                ImageSelection.resetPathFlag = 1;
                ServiceCenterActivity.resetPageImagePath();
                activity.finish();
            }
            activity.sendButton.setText("(" + SelectionHolder.selectedImages.size() + "/" + num + ")");
            Intent intent = new Intent("data.broadcast.action");
            activity.sendBroadcast(intent);
            activity.finish();
        } else {
            // The removals by index depend on currentIndex, set by the page-change listener,
            // matching positions in each list.
            SelectionHolder.selectedImages.remove(activity.currentIndex);
            if (activity.from.equals("ServiceCenterActivity")) {
                ImageSelection.imagePaths.remove(activity.currentIndex);
                ImageSelection.resetPathFlag = 1;
            }
            SelectionHolder.count--;

            activity.pager.removeAllViews();
            // pageViews must shrink before setPages, which recomputes the adapter's count from it;
            // with 3 pages and index 1, two pages remain.
            activity.pageViews.remove(activity.currentIndex);
            activity.pagerAdapter.setPages(activity.pageViews);
            activity.sendButton.setText("(" + SelectionHolder.selectedImages.size() + "/" + num + ")");
            activity.pagerAdapter.notifyDataSetChanged();
        }
    }
}
