/*
 * Shows the images picked for a consultation request as a grid, working on a private copy of the
 * given list. setItems copies the data, adds an empty ImageItem as an add slot when under
 * maxCount, and redraws every row. Tapping a row reports the holder's index, or -1 for the slot.
 * The delete icon removes the image at the bound index from the activity's selectedImages,
 * compressedImages and pickedImages lists. It then rebuilds the grid from selectedImages, so the
 * rows need to stay in the same order as those lists.
 */
package com.velnovel.fengyouhui.activity.circle;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.util.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.doctor.PictureConsultActivity;
import com.velnovel.fengyouhui.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ConsultImageAdapter extends RecyclerView.Adapter<ConsultImageAdapter.ConsultImageViewHolder> {

    /**
     * The activity whose public image lists the delete action edits directly.
     */
    private PictureConsultActivity activity;
    private Context context;
    private LayoutInflater inflater;
    private List<ImageItem> items;
    private int maxCount;
    private OnItemClickListener listener;

    private boolean addButtonShown;
    private int iconStyle;

    public ConsultImageAdapter(PictureConsultActivity application, Context context, List<ImageItem> data, int maxCount, int iconStyle) {
        this.context = context;
        this.activity = application;
        this.maxCount = maxCount;
        this.iconStyle = iconStyle;
        inflater = LayoutInflater.from(context);
        setItems(data);
    }

    @Override
    public int getItemCount() {
        // The count includes the add slot when one is shown.
        return items.size();
    }

    /**
     * With the slot shown, this returns a new list without it; otherwise it returns the adapter's
     * internal copy itself.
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

    @Override
    public void onBindViewHolder(ConsultImageViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public ConsultImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConsultImageViewHolder(inflater.inflate(R.layout.item_prescription_image, parent, false));
    }

    public void setItems(List<ImageItem> data) {
        items = new ArrayList<>(data);
        // At this point the count is the number of copied images, before any slot. Example:
        // maxCount 9 with 8 images adds a slot at index 8, while 9 images adds none.
        if (getItemCount() < maxCount) {
            items.add(new ImageItem());
            addButtonShown = true;
        } else {
            addButtonShown = false;
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    public class ConsultImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView imageView;
        private ImageView deleteButton;
        private int position;

        public ConsultImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_thumb);
            deleteButton = itemView.findViewById(R.id.iv_delete_btn);
            // Each row fills the parent's width. Its height is the image picker's item width minus
            // 15dp.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.getImageItemWidth((Activity) context) - Utils.dp2px(context, 15));
            itemView.setLayoutParams(params);
        }

        public void bind(final int position) {
            itemView.setOnClickListener(this);
            ImageItem item = items.get(position);
            // The slot is the last row while the flag is set.
            if (addButtonShown && position == getItemCount() - 1) {
                if (iconStyle == 1) {
                    imageView.setImageResource(R.drawable.circle_add_white_bg);
                } else if (iconStyle == 2) {
                    imageView.setImageResource(R.drawable.pre_upload_add);
                } else {
                    imageView.setImageResource(R.drawable.consult_add_white_bg);
                }
                // The add slot shows no delete icon.
                deleteButton.setVisibility(View.GONE);
                this.position = -1;
            } else {
                ImageLoader.loadRoundedImage(context, item.path,imageView,4);
                this.position = position;
                deleteButton.setVisibility(View.VISIBLE);
            }
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Removes by the bound index, which relies on the adapter's rows being in the
                    // same order as selectedImages.
                    activity.selectedImages.remove(position);
                    // The compressed and picked lists are trimmed only when the index lies within
                    // their size.
                    if(activity.compressedImages!=null && activity.compressedImages!=null && position > -1 && position < activity.compressedImages.size()){
                        activity.compressedImages.remove(position);
                    }
                    if(activity.pickedImages!=null && activity.pickedImages!=null && position > -1 && position < activity.pickedImages.size()){
                        activity.pickedImages.remove(position);
                    }
                    // Rebuilds the copy and the slot from the updated list, redrawing every row.
                    setItems(activity.selectedImages);
                    // Once no images remain, the activity is asked to refresh the visibility of
                    // its image views.
                    if (activity.selectedImages != null && activity.selectedImages.size() == 0) {
                        activity.refreshImageVisibility();
                        notifyDataSetChanged();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (listener != null) {
                // Reports the index stored by bind, or -1 for the add slot.
                listener.onItemClick(v, position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

}
