package com.dratezo.model.selector.wheelpicker.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of an option wheel and the style they are drawn in.
 */
public class OptionWheelView {
    private final List<Object> data = new ArrayList<>();
    private int style;

    public void setData(List<?> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
    }

    public List<Object> getData() {
        return data;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }

    /**
     * The text shown for the item at index, "" outside the list.
     */
    public String formatItem(int index) {
        if (index < 0 || index >= data.size() || data.get(index) == null) {
            return "";
        }
        return data.get(index).toString();
    }
}
