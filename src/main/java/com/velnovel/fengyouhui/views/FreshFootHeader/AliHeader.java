package com.velnovel.fengyouhui.views.FreshFootHeader;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liaoinstan.springview.container.BaseHeader;

/**
 * The SpringView pull-down part: a line of text that tells the user to pull, to release, and that the
 * work runs. With showText false the line stays empty.
 */
public class AliHeader extends BaseHeader {

    private final Context context;
    private final boolean showText;
    private TextView hintView;
    private boolean pastLimit;

    public AliHeader(Context context) {
        this(context, true);
    }

    public AliHeader(Context context, boolean showText) {
        this.context = context;
        this.showText = showText;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        int padding = Math.round(15 * context.getResources().getDisplayMetrics().density);
        hintView.setPadding(0, padding, 0, padding);
        hintView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setHint("下拉刷新");
        return hintView;
    }

    private void setHint(String text) {
        if (hintView != null && showText) {
            hintView.setText(text);
        }
    }

    @Override
    public void onPreDrag(View rootView) {
        pastLimit = false;
    }

    @Override
    public void onDropAnim(View rootView, int dy) {
    }

    @Override
    public void onLimitDes(View rootView, boolean upORdown) {
        // Called each time the drag crosses the limit, so each call flips the hint.
        pastLimit = !pastLimit;
        setHint(pastLimit ? "释放立即刷新" : "下拉刷新");
    }

    @Override
    public void onStartAnim() {
        setHint("正在刷新...");
    }

    @Override
    public void onFinishAnim() {
        pastLimit = false;
        setHint("下拉刷新");
    }
}
