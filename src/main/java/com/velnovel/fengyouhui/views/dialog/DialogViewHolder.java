/*
 * Wraps one inflated view and caches its child lookups by id, so every setter, all routed through
 * getView, searches the view hierarchy only on the first use of an id.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class DialogViewHolder {

    private View convertView;
    private SparseArray<View> views;

    private DialogViewHolder(View convertView) {
        this.convertView = convertView;
        views = new SparseArray<>();
    }

    public static DialogViewHolder create(View convertView) {
        return new DialogViewHolder(convertView);
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * 通过id获取holder包含的view
     */
    public <T extends View> T getView(int viewId) {
        // A cache miss searches convertView and caches the result; a null result is cached as
        // null, so a missing id is searched again on each call.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // This is an unchecked cast, so a setter that needs a TextView throws ClassCastException
        // if the id holds another view type.
        return (T) view;
    }

    /**
     * 设置view背景色
     */
    public void setBackgroundColor(int viewId, int color) {
        View v = getView(viewId);
        v.setBackgroundColor(color);
    }

    public void setBackgroundResource(int viewId, int resId) {
        View v = getView(viewId);
        v.setBackgroundResource(resId);
    }

    public void setOnClickListener(int id, View.OnClickListener l) {
        View v = getView(id);
        v.setOnClickListener(l);
    }

    public void setText(int viewId, String text) {
        TextView v = getView(viewId);
        v.setText(text);
    }

    public void setTextColor(int id, int color) {
        TextView v = getView(id);
        v.setTextColor(color);
    }

    /**
     *设置TextView的值
     */
    public void setText(int viewld, int strId){
        // strId is a string resource id, not a number to display.
        TextView v= getView(viewld);
        v.setText(strId);
    }

}
