package com.zensatra.sdk.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Reformats a phone number field while the user types, grouping digits 3, 4 and 4 with spaces, so
 * "13812345678" becomes "138 1234 5678". It then rewrites the field and puts the cursor back near
 * where it was. Only onTextChanged does any work.
 */
final class PhoneNumberFormatWatcher implements TextWatcher {
    final PhoneActivity activity;
    final EditText editText;
    
    PhoneNumberFormatWatcher(PhoneActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null && s.length() != 0) {
            StringBuilder sb = new StringBuilder();
            // Characters at indexes 3 and 8 are kept even when they are spaces, since separators
            // sit there; spaces anywhere else are dropped. When the builder reaches length 4 or 9
            // and its last character is not a space, a space is inserted before that character.
            for (int i = 0; i < s.length(); i++) {
                if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                    sb.append(s.charAt(i));
                    if ((sb.length() == 4 || sb.length() == 9)
                            && sb.charAt(sb.length() - 1) != ' ') {
                        sb.insert(sb.length() - 1, ' ');
                    }
                }
            }
            // Text is rewritten only when it differs. setText triggers this watcher again, and on
            // that second pass the text is already formatted, so nothing changes.
            if (!sb.toString().equals(s.toString())) {
                // start + 1 is just after the typed character. If a space now sits at start,
                // typing (before is 0) steps past it and deleting steps back over it. For example,
                // typing '1' after "138" gives start 3 and "138 1", so the cursor ends at 5.
                int index = start + 1;
                if (start < sb.length() && sb.charAt(start) == ' ') {
                    if (before == 0) {
                        index++;
                    } else {
                        index--;
                    }
                } else if (before == 1) {
                    index--;
                }

                this.editText.setText(sb.toString());
                // Math.min keeps the cursor inside the new text.
                this. editText.setSelection(Math.min(index, sb.length()));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
