package com.velnovel.fengyouhui.activity.circle;

import android.content.Context;
import android.view.View;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;

/**
 * The image grid of ImagePickerAdapter (an add tile at position -1 while below the limit) under
 * the names its form screens use.
 */
public class PublishImageAdapter extends ImagePickerAdapter {

    public interface OnImageClickListener {
        void onItemClick(View view, int position);
    }

    public PublishImageAdapter(Context context, List<ImageItem> data, int maxCount) {
        super(context, data, maxCount);
    }

    public PublishImageAdapter(Context context, List<ImageItem> data, int maxCount, int iconStyle) {
        super(context, data, maxCount, iconStyle);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        setOnItemClickListener((ImagePickerAdapter.OnItemClickListener) (view, position) -> listener.onItemClick(view, position));
    }

    public void setOnItemClickListener(OnImageClickListener listener) {
        setOnImageClickListener(listener);
    }

    public List<ImageItem> getItems() {
        return getSelectedItems();
    }

    public void updateItems(List<ImageItem> data) {
        setItems(data);
    }

    public void setData(List<ImageItem> data) {
        setItems(data);
    }
}
