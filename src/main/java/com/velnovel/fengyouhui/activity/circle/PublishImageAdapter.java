package com.velnovel.fengyouhui.activity.circle;

import android.content.Context;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;

/**
 * The image grid of a form under the names its publishing callers use: the same grid as
 * {@link ImageGridAdapter}, a click reporting the row, or -1 for the add tile.
 */
public class PublishImageAdapter extends ImageGridAdapter {

    public interface OnImageClickListener extends ImageGridAdapter.OnItemClickListener {
    }

    public PublishImageAdapter(Context context, List<ImageItem> data, int maxCount) {
        super(context, data, maxCount);
    }

    public PublishImageAdapter(Context context, List<ImageItem> data, int maxCount, int iconStyle) {
        super(null, context, data, maxCount, iconStyle);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        setOnItemClickListener(listener);
    }

    /** The picked images, without the add tile. */
    public List<ImageItem> getItems() {
        return getImages();
    }

    public void updateItems(List<ImageItem> data) {
        setImages(data);
    }

    public void setData(List<ImageItem> data) {
        setImages(data);
    }
}
