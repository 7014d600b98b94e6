/*
 * Handles a check toggle on a photo in the grid. It keeps the shared static list
 * SelectionHolder.selectedImages in step with the toggle and caps it at ActivityStack.maxCount.
 * Each accepted change updates the finish button's count label, so two picks with a cap of 9 end
 * in "(2/9)", and then calls refreshOkButton.
 */
package com.zensatra.sdk.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zensatra.sdk.utils.ActivityStack;
import com.zensatra.sdk.utils.PhotoToggleListener;
import com.zensatra.sdk.utils.SelectionHolder;
import com.zensatra.sdk.utils.Util;

/**
 * 点击某个图片之后的事件监听
 * 
 */
final class PhotoToggleClickListener implements PhotoToggleListener {
	JZShowAllPhotoActivity activity;

	PhotoToggleClickListener(JZShowAllPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPhotoToggled(ToggleButton toggleButton, int position,
			boolean isChecked, Button button) {
		// 如果已经选择了最大数量的图片，则不再响应选中操作，同时将多余的选中去掉
		if (SelectionHolder.selectedImages.size() >= ActivityStack.maxCount && isChecked) {
			button.setVisibility(View.GONE);
			toggleButton.setChecked(false);
			// Passing a resource id selects the Toast.makeText(Context, int, int) overload, which
			// loads the string itself.
			Toast.makeText(
					activity,
					Util.getResourceId("jzyx_only_choose_num",
							"string"),
					200).show();
		} else {
			if (isChecked) {
				button.setVisibility(View.VISIBLE);
				// 往已选列表中添加
				SelectionHolder.selectedImages.add(JZShowAllPhotoActivity.photoList.get(position));

				activity.okButton.setText(activity.getString(Util.getResourceId("jzyx_finish", "string"))+"(" + SelectionHolder.selectedImages.size()
						+ "/" + ActivityStack.maxCount
						+ ")");
			} else {
				button.setVisibility(View.GONE);
				// 从已选列表中去掉
				SelectionHolder.selectedImages.remove(JZShowAllPhotoActivity.photoList.get(position));
				activity.okButton.setText(
						activity.getString(Util.getResourceId("jzyx_finish", "string"))+"(" + SelectionHolder.selectedImages.size()
								+ "/" + ActivityStack.maxCount
								+ ")");
			}

			// Runs after both a check and an uncheck, but not after a refused check.
			activity.refreshOkButton();
		}

	}
}
