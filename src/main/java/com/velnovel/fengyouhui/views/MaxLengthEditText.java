/*
 * Limits input length with a single InputFilter that also shows a toast through PromptUtils
 * whenever an edit is cut to fit.
 */
package com.velnovel.fengyouhui.views;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.velnovel.fengyouhui.utils.PromptUtils;

/**
 * An edit field that takes at most android:maxLength characters (30 when the layout gives none)
 * and says so when input is cut.
 */
public class MaxLengthEditText extends AppCompatEditText {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public MaxLengthEditText(Context context) {
        this(context, null);
    }

    public MaxLengthEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The limit is read straight from the android:maxLength attribute; with no attributes, or
        // no such attribute, it is 30.
        final int maxLength = attrs == null ? 30 : attrs.getAttributeIntValue(ANDROID_NS, "maxLength", 30);
        // setFilters replaces the whole filter array, including any length filter the layout set,
        // so this filter alone enforces the limit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence result = super.filter(source, start, end, dest, dstart, dend);
                // LengthFilter returns null when the whole insertion fits and a shortened or empty
                // text when it does not; e.g. with limit 30, 28 characters present and 5 typed, it
                // keeps 2 and the toast shows.
                if (result != null) {
                    PromptUtils.showToast(getContext(), "最多输入" + maxLength + "个字");
                }
                return result;
            }
        }});
    }
}
