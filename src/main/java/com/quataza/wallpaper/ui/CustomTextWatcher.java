/*
 * Watches an EditText and marks it with an error tip whenever its text holds characters other than
 * digits, dots, commas, whitespace and plus signs.
 */
package com.quataza.wallpaper.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.quataza.wallpaper.R;

public class CustomTextWatcher implements TextWatcher {
    private EditText editText;
    private Context context;

    /**
     * String.matches requires the whole text to fit, and the * also admits empty text, so "20,0 +
     * 1" passes and "20a" fails.
     */
    public static final String PATTERN = "^[0-9.,\\s+]*";

    public CustomTextWatcher(EditText editText, Context context) {
        this.editText = editText;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checks the field's current text rather than s; this watcher sets the error but never
        // clears it.
        if (editText != null && !editText.getText().toString().matches(PATTERN)) {
            editText.setError(context.getString(R.string.error_tip_perimeter));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
