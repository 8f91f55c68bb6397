/*
 * Formats an EditText's text as the user types, splitting it into groups with a separator between
 * them, 3-4-4 with spaces by default. The constructor appends a LengthFilter sized for the groups
 * plus the separators. afterTextChanged rebuilds the text with groupDigits, trims it to that
 * length, writes it back and moves the cursor by the number of separators gained or lost before
 * it. textBuffer holds the last text written, which lets the watcher skip the change events caused
 * by its own setText calls.
 */
package com.velnovel.fengyouhui.activity.login;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;

/**
 * 输入时按分组自动插入分隔符的文本监听，默认按 3-4-4 分组（如手机号）。
 */
public class SpacedInputWatcher implements TextWatcher {
    private StringBuffer textBuffer = new StringBuffer();
    private char separatorChar = ' ';
    /**
     * maxLength is computed from this array only in the constructor. Replacing it afterwards
     * changes the grouping but not the length cap.
     */
    public int[] groupSizes = {3, 4, 4};
    private InputFilter.LengthFilter lengthFilter;
    private int maxLength;
    private EditText editText;

    public SpacedInputWatcher(@NonNull EditText editText) {
        this.editText = editText;
        initMaxLength();
    }

    /**
     * 动态添加长度过滤器
     */
    private void applyMaxLengthFilter(InputFilter[] filters) {
        // Copies the existing filters into an array one slot larger and puts the new LengthFilter
        // in the last slot, keeping a reference in lengthFilter. A null array counts as empty.
        if (filters == null)
            filters = new InputFilter[0];
        InputFilter[] args = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, args, 0, filters.length);
        args[args.length - 1] = lengthFilter = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(args);
    }

    /**
     * 统计光标前的分割符数量差
     *
     * @param editedText 原始内容
     * @param mText      处理后内容
     * @param position   起始计算位置
     */
    private int countSeparatorShift(@NonNull CharSequence editedText, @NonNull CharSequence mText, int position) {
        // Returns how far the cursor should move. For "1234" with the cursor at 4, the new text
        // "123 4" has a separator at index 3 where the old text had '4', so the result is +1 and
        // the cursor lands after the 4.
        int cursorShift = 0;
        int len = editedText.length() < mText.length() ? editedText.length() : mText.length();
        for (int i = 0; i < len && i < position; i++) {
            char c = editedText.charAt(i);
            char k = mText.charAt(i);
            if (c == separatorChar && k != separatorChar) {
                cursorShift--;
            } else if (c != separatorChar && k == separatorChar) {
                cursorShift++;
            }
        }
        return cursorShift;
    }

    /**
     * Removes spaces and regroups the text 3-4-4. No space is added when the digits so far equal
     * the input length, so "123" stays "123" while "1234" becomes "123 4".
     */
    public static String formatWithSpaces(String text) {
        int[] groupSizes = {3, 4, 4};//三段式间距
        StringBuffer buffer = new StringBuffer();
        int textLength = text.length();
        for (int i = 0; i < textLength; i++) {
            char c = text.charAt(i);
            if (c != ' ') {
                buffer.append(c);
            }
            if (textLength != buffer.length() && isGroupBoundary(groupSizes, buffer.length())){
                buffer.append(' ');
            }
        }
        return buffer.toString();
    }
    /**
     * 按分组重新插入分隔符。
     *
     * @param charSequence  输入内容
     * @param groupSizes    各组长度
     * @param separatorChar 分隔符
     * @return 返回格式化后的字符串
     */
    public static String groupDigits(Editable charSequence, int[] groupSizes, char separatorChar) {

        StringBuffer buffer = new StringBuffer();
        int textLength = charSequence.length();
        for (int i = 0; i < textLength; i++) {
            char c = charSequence.charAt(i);
            if (c != separatorChar) {
                buffer.append(c);
            }
            // No separator is added after the last input character. Typing "123" stays
            // "123", while "1234" becomes "123 4".
            if (i < textLength - 1 && isGroupBoundary(groupSizes, buffer.length())) {
                buffer.append(separatorChar);
            }
        }
        return buffer.toString();
    }

    /**
     * Group boundaries are buffer lengths that already include the earlier separators. For {3, 4,
     * 4} they are 3, 8 and 13, because each group adds its own size plus one separator.
     */
    private static boolean isGroupBoundary(int[] groupSizes, int index) {
        if (groupSizes == null) return false;
        int count = 0, groupIndex = 0;
        for (int i : groupSizes) {
            count += i;
            groupIndex++;
            if (index == groupIndex + (count - 1)) { // - 1是坐标转换，从1开始的数量转化为坐标（从0开始）
                return true;
            }
        }
        return false;
    }

    private void initMaxLength() {
        // For {3, 4, 4} this is 2 separators plus 11 characters, so 13.
        maxLength = groupSizes.length - 1;
        for (int k : groupSizes) {
            maxLength += k;
        }
        InputFilter[] filters = editText.getFilters();
        if (filters.length > 0) {
            if (lengthFilter != null) {
                for (int i = 0; i < filters.length; i++) {
                    InputFilter filter = filters[i];
                    if (this.lengthFilter == filter) {
                        filters[i] = lengthFilter = new InputFilter.LengthFilter(maxLength);
                        return;
                    }
                }
            }
        }
        // The constructor reaches this point with lengthFilter still null, so the filter is always
        // appended rather than replaced.
        applyMaxLengthFilter(filters);
    }

    //文本变化后按分组重新格式化
    @Override
    public void afterTextChanged(Editable editable) {
        // setText below fires this watcher again. The repeat call sees the text equal to
        // textBuffer and returns, which stops the recursion.
        if (TextUtils.equals(editable, textBuffer)) {
            return;
        }
        textBuffer.delete(0, textBuffer.length());
        textBuffer.append(groupDigits(editable, groupSizes, separatorChar));
        // Cuts anything typed or pasted beyond the grouped maximum.
        if (textBuffer.length() > maxLength) {
            textBuffer.delete(maxLength, textBuffer.length());
        }
        // The cursor position is read before setText moves the cursor, and then shifted by the
        // separators added or removed before it.
        int selection = editText.getSelectionStart();
        int cursorShift = countSeparatorShift(editable, textBuffer, selection);
        editText.setText(textBuffer);
        String shownText = editText.getText().toString();
        if (shownText.length() > 0) {
            char lastChar = shownText.charAt(shownText.length() - 1);
            // A deletion can leave a trailing separator. Backspacing "123 4" gives "123 ", which
            // groupDigits rebuilds as "123 ", so the separator is cut here to leave "123".
            if (lastChar == separatorChar) {
                textBuffer.delete(shownText.length() - 1, shownText.length());
                editText.setText(textBuffer);
            }
        }
        selection += cursorShift;
        // The cursor is kept between 0 and the final text length.
        if (selection < 0) {
            selection = 0;
        } else if (selection > textBuffer.length()) {
            selection = textBuffer.length();
        }
        editText.setSelection(selection);
    }

    //有内容时字体变大
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The float passed to setTextSize is in scaled pixels.
        editText.setTextSize(TextUtils.isEmpty(s) ? 16.0F : 19.0F);
    }

    //文本变化前
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
