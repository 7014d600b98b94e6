/*
 * Shows or hides the password in the other-register form, swaps the eye icon, and keeps the cursor
 * at the end of the text.
 */
package com.zensatra.sdk.activity;

import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zensatra.sdk.utils.Util;

final class JZOtherRegisterPasswordToggleListener implements View.OnClickListener {
    final JZOtherRegisterActivity activity;
    final EditText passwordEdit;
    final ImageView imageView;
    JZOtherRegisterPasswordToggleListener(JZOtherRegisterActivity activity, EditText passwordEdit, ImageView imageView) {
        this.activity = activity;
        this.passwordEdit = passwordEdit;
        this.imageView = imageView;
    }
    @Override
    public final void onClick(View v) {
        // The test matches only the exact value set in the else branch, so any other input type
        // counts as hidden and the first click reveals the password.
        if (passwordEdit.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            imageView.setImageResource(Util.getResourceId("jzyx_password_unvisible", "drawable"));
        } else {
            // 显示密码
            passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            imageView.setImageResource(Util.getResourceId("jzyx_password_visible", "drawable"));
        }
        // Changing the input type can move the cursor, so it is put after the last character, for
        // example at 8 for an 8-character password.
        CharSequence text = passwordEdit.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }
}
