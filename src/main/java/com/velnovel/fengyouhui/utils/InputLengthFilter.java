package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * Keeps a text field to maxLength characters and tells the user when typed or pasted text was cut.
 */
public class InputLengthFilter extends InputFilter.LengthFilter {

    private final int maxLength;
    private final Context context;

    public InputLengthFilter(int maxLength, Context context) {
        super(maxLength);
        this.maxLength = maxLength;
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        if (result != null) {
            Toast.makeText(context, "最多输入" + maxLength + "字", Toast.LENGTH_SHORT).show();
        }
        return result;
    }
}
