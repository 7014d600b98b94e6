/*
 * Filters an other-register field as the user types, replacing its text with the result of
 * JZOtherRegisterActivity.stripChinese whenever that result differs.
 */
package com.zensatra.sdk.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class JZOtherRegisterTextWatcher implements TextWatcher {
    final JZOtherRegisterActivity activity;
    final EditText editText;
    JZOtherRegisterTextWatcher(JZOtherRegisterActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole field rather than the changed range, so pasted text is filtered too.
        String text = editText.getText().toString();

        String filtered = JZOtherRegisterActivity.stripChinese(text);
        // setText fires this watcher again, but the second pass finds the text unchanged and
        // stops.
        if (!text.equals(filtered)) {
            editText.setText(filtered);

            //setting the cursor to be appropriate
            editText.setSelection(filtered.length());
        }
    }
}
