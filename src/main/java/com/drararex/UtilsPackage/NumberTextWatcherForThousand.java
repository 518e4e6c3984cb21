package com.drararex.UtilsPackage;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.drararex.MySalary.addDebt;

/**
 * Regroups the typed digits with commas (1234567 shows as 1,234,567) and keeps the cursor at the
 * end.
 */
public class NumberTextWatcherForThousand implements TextWatcher {
    EditText editText;

    public NumberTextWatcherForThousand(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String digits = s.toString().replace(",", "");
        if (digits.equals("")) return;
        // The listener is taken off while the text is replaced, so the change does not come back
        // here.
        editText.removeTextChangedListener(this);
        editText.setText(addDebt.numFormat(Long.parseLong(digits)));
        editText.setSelection(editText.getText().length());
        editText.addTextChangedListener(this);
    }
}
