/*
 * Handles the cancel button of the delete-confirmation dialog by closing the dialog, without
 * touching the select box or account storage.
 */
package com.zensatra.sdk.utils;

import android.content.DialogInterface;

/**
 * 确认删除对话框的取消按钮的单击处理器。
 */
final class CancelDeleteListener implements android.content.DialogInterface.OnClickListener {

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
	CancelDeleteListener(final RememberDeleteListener delListener) {
		parent = delListener;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
