/*
 * Handles a photo toggle in the album grid. It keeps the shared selection in SelectionHolder
 * within the slots left after the images already in ImageSelection.imagePaths, and updates the
 * toggle, its overlay button and the count shown on okButton.
 */
package com.zensatra.sdk.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zensatra.sdk.utils.ActivityStack;
import com.zensatra.sdk.utils.ImageSelection;
import com.zensatra.sdk.utils.PhotoToggleListener;
import com.zensatra.sdk.utils.SelectionHolder;
import com.zensatra.sdk.utils.Util;

final class JZAlbumSelectionListener implements PhotoToggleListener {
    final JZAlbumActivity activity;

    JZAlbumSelectionListener(JZAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPhotoToggled(ToggleButton toggleButton, int position, boolean isChecked,
            Button button) {
        // Free slots: with maxCount 9 and 3 paths already attached, num is 6, so once 6 photos are
        // selected the next toggle takes the limit branch.
        int num = ActivityStack.maxCount - ImageSelection.imagePaths.size();

        // At the limit the toggle is reverted and its button hidden; the toast shows only when
        // removeFromSelection returns false for this photo.
        if (SelectionHolder.selectedImages.size() >= num) {
            // Once the selection is full, this branch also runs when a photo is unchecked, so
            // unchecking reaches removeFromSelection rather than the remove below.
            toggleButton.setChecked(false);
            button.setVisibility(View.GONE);
            if (!JZAlbumActivity.removeFromSelection(activity, activity.allImages.get(position))) {
                Toast.makeText(activity,
                        Util.getResourceId("jzyx_only_choose_num", "string"), 200).show();
            }
        } else {
            Util.logD("num:" + num);
            if (isChecked) {
                button.setVisibility(View.VISIBLE);
                SelectionHolder.selectedImages.add(activity.allImages.get(position));
                // okButton shows "(selected/num)", for example "(2/6)".
                activity.okButton.setText("(" + SelectionHolder.selectedImages.size() + "/" + num + ")");
            } else {
                SelectionHolder.selectedImages.remove(activity.allImages.get(position));
                button.setVisibility(View.GONE);
                activity.okButton.setText("(" + SelectionHolder.selectedImages.size() + "/" + num + ")");
            }
            // Called only outside the limit branch, after either change to the selection.
            activity.refreshSelectionState();
        }
    }
}
