/*
 * Carries out a confirmed delete of a remembered account. It closes the dialog and removes the
 * entry from the select box and from account storage. It then either sends the user to the start
 * screen when nothing is left or shows the first stored account. Last, it clears the session if
 * the deleted account is the logged-in one.
 */
package com.zensatra.sdk.utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.zensatra.sdk.activity.StartActivity;
import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.UserSession;

import java.util.ArrayList;

/**
 * 确认删除对话框的确认按钮的单击处理器。
 */
final class ConfirmDeleteListener implements android.content.DialogInterface.OnClickListener {

	/**
	 * 父级记住我插件的删除的单击处理器。
	 */
	final RememberDeleteListener parent;

	/**
	 * 构造方法
	 * 
	 * @param delListener
	 *            父级记住我插件的删除的单击处理器。
	 */
	ConfirmDeleteListener(final RememberDeleteListener delListener) {
		parent = delListener;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		parent.adapter.dropDownBox.removeItem(parent.position);
		// 移除子项
		JZRememberSelectBox.service.removeAccount(parent.text);
		// With no entries left, the current activity is replaced by StartActivity carrying
		// backFlag NOBack, and the old activity is finished.
		if (parent.adapter.getCount() <= 0) {
			// 跳转界面，登录界面
			Intent intent = new Intent(parent.adapter.dropDownBox.activity, StartActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("backFlag", "NOBack");
			intent.putExtras(bundle);
			parent.adapter.dropDownBox.activity.startActivity(intent);
			parent.adapter.dropDownBox.activity.finish();
		}else {
			// Storage must still hold an account here, since index 0 is read; that first id
			// becomes the box's text.
			ArrayList<String> items = JZRememberSelectBox.service.getAccountIds();
			parent.adapter.dropDownBox.setText(items.get(0));
		}

		// 如果移除的子项就是当前登录用户，则清空用户会话，并隐藏浮点LOGO
		String account = parent.text;
		// Runs after either branch; parent.text is the deleted entry's text and is compared with
		// the session's account name.
		if (UserSession.isLoggedIn() && account.equals(UserSession.getAccountName())) {
			UserSession.clear();
			JZYXSDK.getInstance().hideFloatView();
		}
	}
}
