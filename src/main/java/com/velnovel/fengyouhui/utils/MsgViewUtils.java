/*
 * Sizes and fills a tab's MsgView badge from a count: 18 dp tall, with the width, text and 6 dp
 * side padding chosen by range.
 */
package com.velnovel.fengyouhui.utils;

import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.flyco.tablayout.widget.MsgView;

/**
 * Function :tab上的消息标签设置
 * 红点个数格式化
 **/


public class MsgViewUtils {

    public static void setBadgeCount(MsgView msgView, int badge) {
        if (msgView == null)
            return;
        // The cast requires the MsgView's parent to be a RelativeLayout; any other layout params
        // throw ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();

        DisplayMetrics dm = msgView.getResources().getDisplayMetrics();

        // Dp values are scaled by display density and truncated; at density 2.75, 18 dp gives
        // 49.5, which is stored as 49 px.
        lp.height = (int) (18 * dm.density);

        // 0–9 get a fixed 18 dp width and 10–99 wrap their content. Negative counts and
        // anything from 100 up show "99+".
        if (badge >= 0 && badge < 10) {
            lp.width = (int) (18 * dm.density);
            msgView.setText(badge + "");
            msgView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
        } else if (badge > 9 && badge < 100) {
            lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            msgView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
            msgView.setText(badge + "");
        } else {
            lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            msgView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
            msgView.setText("99+");
        }
        // The changed params take effect only once they are set back on the view.
        msgView.setLayoutParams(lp);
    }
}
