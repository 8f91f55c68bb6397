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
 * The picked images of a form as a grid, with an add tile at the end while fewer than maxCount are
 * picked. A click reports the row, or -1 for the add tile.
 */
public class PublishImageAdapter extends RecyclerView.Adapter<PublishImageAdapter.ImageViewHolder> {

    public interface OnImageClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final int maxCount;
    private final int iconStyle;
    private List<ImageItem> items;
    private boolean addButtonShown;
    private OnImageClickListener listener;

    public PublishImageAdapter(Context context, List<ImageItem> data, int maxCount) {
        this(context, data, maxCount, 0);
    }

    public PublishImageAdapter(Context context, List<ImageItem> data, int maxCount, int iconStyle) {
        this.context = context;
        this.maxCount = maxCount;
        this.iconStyle = iconStyle;
        updateItems(data);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    /** The picked images, without the add tile. */
    public List<ImageItem> getItems() {
        return addButtonShown ? new ArrayList<>(items.subList(0, items.size() - 1)) : items;
    }

    public void updateItems(List<ImageItem> data) {
        items = new ArrayList<>(data);
        addButtonShown = items.size() < maxCount;
        if (addButtonShown) items.add(new ImageItem());
        notifyDataSetChanged();
    }

    public void setData(List<ImageItem> data) {
        updateItems(data);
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
        boolean isAddTile = addButtonShown && position == items.size() - 1;
        if (isAddTile) {
            holder.imageView.setImageResource(iconStyle == 1 ? R.drawable.circle_add_white_bg
                    : iconStyle == 2 ? R.drawable.pre_upload_add : R.drawable.consult_add_white_bg);
        } else {
            ImagePicker.getInstance().getImageLoader().displayImage((Activity) context, items.get(position).path, holder.imageView, 0, 0);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(v, isAddTile ? -1 : holder.getAdapterPosition());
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
