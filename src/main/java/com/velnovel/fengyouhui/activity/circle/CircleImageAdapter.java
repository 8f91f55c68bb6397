/*
 * Shows a grid of picked images backed by the caller's own list, which the adapter edits in place
 * rather than copying. While fewer than maxCount images are picked, an empty ImageItem sits at the
 * end of that list as an add slot. updateAddButton keeps the slot at the end: it removes the first
 * entry with an empty path, then appends a fresh one. bind sizes each cell, draws either the add
 * icon or the image through Glide, and reports clicks through OnItemClickListener. The delete icon
 * removes an entry from the shared list and then calls updateAddButton again.
 */
package com.velnovel.fengyouhui.activity.circle;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.bean.ImageItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleImageAdapter extends RecyclerView.Adapter<CircleImageAdapter.CircleImageViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list itself, not a copy, so changes made here are visible to the caller and the
     * reverse.
     */
    private List<ImageItem> items;
    /**
     * Caps both the number of images that keep an add slot and the number of rows reported by
     * getItemCount.
     */
    private int maxCount;
    private OnItemClickListener listener;

    /**
     * True when the last entry of items is the add slot; getSelectedItems relies on it to leave
     * that entry out.
     */
    private boolean addButtonShown;
    private int iconStyle;
    private int addPosition = 0; //添加按钮的位置，默认在首位

    public CircleImageAdapter(Context context, List<ImageItem> data, int maxCount, int iconStyle) {
        this.context = context;
        this.maxCount = maxCount;
        this.iconStyle = iconStyle;
        inflater = LayoutInflater.from(context);
        items = data;
        // Runs before any observer is attached, so a list with fewer than maxCount images leaves
        // the constructor with the slot already appended.
        updateAddButton();
    }

    /**
     * 更新添加按钮
     */
    private void updateAddButton() {
        // The count leaves out the trailing slot only when the flag is already set. Example:
        // maxCount 9 with 3 images plus a slot gives 3, so the old slot is removed and a new one
        // is appended at index 3, making addPosition 3.
        if (getSelectedItems().size() < maxCount) {
            // Drops the old slot before appending, so the list does not gain a second empty entry
            // at the end.
            removeEmptyItems();
            items.add(new ImageItem());
            notifyItemInserted(items.size() - 1);
            addPosition = items.size() - 1;
            addButtonShown = true;
        } else {
            // When the cap is reached the flag is cleared and the slot, if present, is removed.
            addButtonShown = false;
            //移除空Item
            removeEmptyItems();
        }
    }

    /**
     * 移除空item
     *
     */
    private void removeEmptyItems() {
        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                ImageItem imageItem = items.get(i);
                // TextUtils.isEmpty treats a null or "" path as empty; null entries themselves are
                // skipped. Only the first match is removed before returning.
                if (imageItem != null && TextUtils.isEmpty(imageItem.path)) {
                    items.remove(i);
                    notifyItemRemoved(i);
                    return;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Rows are capped at maxCount, so list entries beyond the cap are not displayed.
        return Math.min(items.size(), maxCount);
    }

    /**
     * 更新图片
     *
     */
    public void onRangeInserted(int positionStart, int itemCount) {
        // Expects the new images to be in the shared list already. The add slot is moved to the
        // end first, then itemCount rows are notified from positionStart.
        updateAddButton();
        notifyItemRangeInserted(positionStart, itemCount);
    }

    /**
     * With a slot shown, this returns a new list without the last entry; otherwise it returns the
     * live list, so edits to the result change the adapter's data.
     */
    public List<ImageItem> getSelectedItems() {
        List<ImageItem> choosedItems;
        if (addButtonShown) {
            choosedItems = new ArrayList<>(items.subList(0, items.size() - 1));
        } else {
            choosedItems = items;
        }
        return choosedItems;
    }

    /**
     * 获取最后一个有效图片按钮位置
     */
    public int getLastItemPosition() {
        // Index of the last image, the one just before the add slot, or the last entry when no
        // slot is shown. Example: addPosition 3 gives 2.
        return addButtonShown ? addPosition - 1 : items.size() - 1;
    }

    @Override
    public void onBindViewHolder(CircleImageViewHolder holder, int position) {
        // Positions outside the list are left unbound.
        if (position >= 0 && position < items.size()) {
            holder.bind(position);
        }
    }

    @Override
    public CircleImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CircleImageViewHolder(inflater.inflate(R.layout.item_image_layout, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class CircleImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private ImageView deleteButton;
        private FrameLayout container;
        private int position;

        public CircleImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_thumb);
            deleteButton = itemView.findViewById(R.id.iv_delete_btn);
            container = itemView.findViewById(R.id.container);
        }

        public void bind(final int position) {
            // Each cell is a square one third of the screen width, after 75dp converted to pixels
            // is subtracted. Example: a 1080px screen where 75dp is 225px gives (1080 − 225) / 3 =
            // 285px.
            int i = (ScreenUtils.getScreenWidth() - DensityUtils3.dp2px(context, 75.0F)) / 3;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(i, i);
            container.setLayoutParams(params);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Reads the holder's position field when the click happens, so the add slot
                    // reports -1 and an image reports the index it was last bound to.
                    if (listener != null) {
                        listener.onItemClick(itemView, CircleImageViewHolder.this.position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ImageItem item = items.get(position);
            // The slot is recognised as the last displayed row while the flag is set.
            if (addButtonShown && position == getItemCount() - 1) {
                // Style 1 hides the delete icon but keeps its space. Style 2 removes it. Other
                // styles show it.
                if (iconStyle == 1) {
                    imageView.setImageResource(R.drawable.circle_add_white_bg2);
                    deleteButton.setVisibility(View.INVISIBLE);
                } else if (iconStyle == 2) {
                    imageView.setImageResource(R.drawable.pre_upload_add);
                    deleteButton.setVisibility(View.GONE);
                } else {
                    imageView.setImageResource(R.drawable.consult_add_white_bg);
                    deleteButton.setVisibility(View.VISIBLE);
                }
                this.position = -1;
            } else {
                // Images fade in over 500 ms.
                com.bumptech.glide.request.transition.DrawableCrossFadeFactory factory = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder(500).setCrossFadeEnabled(true).build();
                com.bumptech.glide.request.BaseRequestOptions requestOptions = (RequestOptions) new RequestOptions().transform(new RoundedCorners(8));
                // Applies a centre crop, then rounded corners of radius 8.
                requestOptions.transform(new CenterCrop(), new RoundedCorners(8));
                // Loading is skipped when the path is empty. Loads also skip Glide's memory cache.
                if(!TextUtils.isEmpty(item.path)) {
                    ((RequestBuilder) com.bumptech.glide.Glide.with(context).asDrawable().skipMemoryCache(true)).load(item.path)
                            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(factory))
                            .apply(requestOptions).into(imageView);
                }
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Example: with maxCount 9 and 9 images shown and no slot, deleting index
                        // 1 leaves 8. updateAddButton then appends the slot at index 8, and rows
                        // from index 1 onward are rebound with their shifted indices.
                        if (items != null && items.size() > 0) {
                            items.remove(position);
                            notifyItemRemoved(position);
                            updateAddButton();
                            notifyItemRangeChanged(position, items.size() - 1);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Stored so the row click listener reports this image's index.
                this.position = position;
            }
        }
    }

}
