/*
 * Keeps its own copy of the photos, with an empty item appended as the add cell while fewer than
 * maxCount are present. getItemCount counts that cell and getImages strips it off. A click reports
 * the row, or -1 for the add cell. setListener sets both listeners, so one object also hears when
 * a non-empty grid is replaced by an empty list.
 */
package com.velnovel.fengyouhui.activity.circle;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.velnovel.fengyouhui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of a form as a grid, with an add cell (reported as -1) while fewer than maxCount are
 * chosen. The listener hears about clicks and about the photos being cleared.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface ImageGridAdapterListener extends OnItemClickListener {
        void onPhotosCleared();
    }

    private final Context context;
    private final int maxCount;
    private List<ImageItem> items;
    private boolean addCellShown;
    private ImageGridAdapterListener listener;
    /**
     * setOnItemClickListener replaces only this field, so clicks can go to a different object than
     * the cleared notice.
     */
    private OnItemClickListener itemClickListener;
    /** 1 shows the round add icon in the add cell, 2 the upload one. */
    private int iconStyle;

    public ImageGridAdapter(Context context, List<ImageItem> data, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
        setImages(data);
    }

    public ImageGridAdapter(Activity activity, Context context, List<ImageItem> data, int maxCount, int iconStyle) {
        this(context, data, maxCount);
        this.iconStyle = iconStyle;
    }

    public void setListener(ImageGridAdapterListener listener) {
        this.listener = listener;
        this.itemClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** The chosen photos, without the add cell. */
    public List<ImageItem> getImages() {
        // When the add item is shown, this returns a copy without it. Otherwise it returns the
        // internal list itself, so changing the result changes the grid.
        return addCellShown ? new ArrayList<>(items.subList(0, items.size() - 1)) : items;
    }

    public void setImages(List<ImageItem> data) {
        // This must be read before items is replaced. The first call, from the constructor, has no
        // list yet and counts as having no photos.
        boolean hadPhotos = items != null && !getImages().isEmpty();
        items = new ArrayList<>(data);
        // For example, with maxCount 9, 3 photos give 4 rows with the add cell last, and 9 photos
        // give 9 rows and no add cell.
        addCellShown = items.size() < maxCount;
        if (addCellShown) items.add(new ImageItem());
        notifyDataSetChanged();
        if (hadPhotos && data.isEmpty() && listener != null) listener.onPhotosCleared();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_circle_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // The add cell is always the last row, and only while it is shown.
        boolean isAddCell = addCellShown && position == items.size() - 1;
        if (isAddCell) {
            holder.imageView.setImageResource(iconStyle == 1 ? R.drawable.circle_add_white_bg
                    : iconStyle == 2 ? R.drawable.pre_upload_add : R.drawable.consult_add_white_bg);
        } else {
            // The context must be an Activity here, or the cast throws.
            ImagePicker.getInstance().getImageLoader().displayImage((Activity) context, items.get(position).path, holder.imageView, 0, 0);
        }
        holder.itemView.setOnClickListener(v -> {
            // isAddCell is fixed at bind time, while a photo's row is read at click time, so the
            // row reflects any moves since binding.
            if (itemClickListener != null) itemClickListener.onItemClick(v, isAddCell ? -1 : holder.getAdapterPosition());
        });
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_thumb);
        }
    }
}
