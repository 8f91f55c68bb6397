/*
 * Limits an EditText to maxLength chars. Each edit is trimmed to the room left, a toast is shown
 * when no room remains, and a surrogate pair is never split at the cut.
 */
package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * <p>
 *     自定义EditText最大输入输入过滤器
 * </p>
 */

public class MaxLengthInputFilter implements InputFilter {
    private final int maxLength;
    private Context context;

    public MaxLengthInputFilter(int maxLength, Context context) {
        this.maxLength = maxLength;
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // dest 为当前输入框的文字
        // dstart 和 dend 是 dest 中被替换部分的范围（一般情况下 dstart == dend）
        // source 为新输入的文字
        // start 和 end 是 source 中要插入部分的范围
        int number = this.maxLength - (dest.length() - (dend - dstart));
        if (number <= 0) {
            PromptUtils.showToast(context, "最多可输入" + maxLength + "字");
            return "";// 已经达到最大输入数量，不能输入更多字符
        }

        // Returning null keeps the source unchanged when it fits; otherwise it is cut down to
        // number chars.
        if (number >= end - start) {
            return null;
        }else {
            // 检查截断处是否为代理对的高位字符
            int cutAt = start + number;
            // If the last char kept would be a high surrogate, the cut moves back by one so the
            // pair is dropped whole. If that leaves nothing, the edit is rejected without a toast.
            char c = source.charAt(cutAt - 1);
            if (Character.isHighSurrogate(c)) {
                // 避免把代理对截成两半
                if (--cutAt == start) {
                    return "";
                }
            }
            // 返回结果为截断之后还能输入的字符
            return source.subSequence(start, cutAt);
        }
    }
}
