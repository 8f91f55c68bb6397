/*
 * Caps the text of an EditText by a weighted length rather than by its char count, and cuts off
 * any excess after each edit. Only afterTextChanged acts. It measures the text with
 * truncateByByteLength and writes the shortened string back, with the cursor at its end.
 */
package com.velnovel.fengyouhui.callback;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

public class ByteLengthLimitWatcher implements TextWatcher {

    private int maxBytes = 0;
    private EditText editText = null;
    private Context context;
    private String text;

    public ByteLengthLimitWatcher(int maxLimit, EditText editText, Context context, String text) {
        this.maxBytes = maxLimit;
        this.editText = editText;
        this.context = context;
        this.text = text;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        //这里判断双字节的长度，汉字每个算2个字符
        if (TextUtils.isEmpty(s.toString())) return;
        // Writing back with setText fires afterTextChanged again. On that pass the text already
        // fits, so temp equals s and the method stops without looping. If even the first char is
        // over maxBytes, temp is empty and the text is left unchanged.
        String temp = truncateByByteLength(s.toString());

        if (!TextUtils.isEmpty(temp) && !temp.equals(s.toString())) {
            editText.setText(temp);
            editText.setSelection(temp.length());
        }
    }

    /**
     * Chars from U+0391 to U+FFE5 count 2 and all others count 1. It cuts just before the char
     * that pushes the sum over maxBytes. With maxBytes 5, "ab中文" counts 1, 2, 4, 6 and gives
     * "ab中".
     */
    private String truncateByByteLength(String input) {
        int cnt = 0;
        for (int i = 0; i < input.length(); i++) {
            String tmp = input.substring(i, i + 1);//按字符分割
            if (tmp.matches("[\u0391-\uFFE5]")) {
                cnt += 2;//双字节字符计2
            } else {
                cnt++;
            }
            if (cnt > maxBytes) {
                // Steps back one more char so a surrogate pair is never split across the cut.
                if (i > 0 && Character.isHighSurrogate(input.charAt(i - 1))) i--;
                return input.substring(0, i);
            }
        }

        return input;
    }

}
