/*
 * Shows the images attached to a prescription request as a grid, working on a private copy of the
 * given list. setItems copies the data, appends an empty ImageItem as an add slot when under
 * maxCount, and redraws every row. Rows draw either the slot icon chosen by iconStyle or a rounded
 * image, and row taps report the bound index, or -1 for the slot. The delete icon removes the
 * image at that index from the activity's imageItems list and rebuilds the grid from it. When the
 * list becomes empty, the activity updates its empty state.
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
import com.velnovel.fengyouhui.activity.doctor.ApplicationPrescriptionActivity;
import com.velnovel.fengyouhui.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionImageAdapter extends RecyclerView.Adapter<PrescriptionImageAdapter.PrescriptionImageViewHolder> {

    /**
     * The activity whose imageItems list the delete action edits directly.
     */
    private ApplicationPrescriptionActivity activity;
    private Context context;
    private LayoutInflater inflater;
    private List<ImageItem> items;
    private int maxCount;
    private OnItemClickListener listener;

    private boolean addButtonShown;
    private int iconStyle;

    public PrescriptionImageAdapter(ApplicationPrescriptionActivity application, Context context, List<ImageItem> data, int maxCount, int iconStyle) {
        this.context = context;
        this.activity = application;
        this.maxCount = maxCount;
        this.iconStyle = iconStyle;
        inflater = LayoutInflater.from(context);
        setItems(data);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * With the slot shown, this returns a new list without it; otherwise it returns the internal
     * copy itself.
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
    public void onBindViewHolder(PrescriptionImageViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public PrescriptionImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PrescriptionImageViewHolder(inflater.inflate(R.layout.item_prescription_image, parent, false));
    }

    public void setItems(List<ImageItem> data) {
        items = new ArrayList<>(data);
        // Counts only the copied images, before any slot is added. Example: maxCount 3 with 3
        // images shows no slot, so the user cannot add more.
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


    public class PrescriptionImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView imageView;
        private ImageView deleteButton;
        private int position;

        public PrescriptionImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_thumb);
            deleteButton = itemView.findViewById(R.id.iv_delete_btn);
            // Each row fills the parent's width. Its height is the image picker's item width minus
            // 15dp.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.getImageItemWidth((Activity) context)-Utils.dp2px(context,15));
            itemView.setLayoutParams(params);
        }

        public void bind(final int position) {
            itemView.setOnClickListener(this);
            ImageItem item = items.get(position);
            // The slot is the last row while the flag is set.
            if (addButtonShown && position == getItemCount() - 1) {
                if(iconStyle==1) {
                    imageView.setImageResource(R.drawable.circle_add_white_bg);
                }else if(iconStyle==2){
                    imageView.setImageResource(R.drawable.pre_upload_add);
                }else {
                    imageView.setImageResource(R.drawable.consult_add_white_bg);
                }
                // The slot hides its delete icon and takes no space for it.
                deleteButton.setVisibility(View.GONE);
                this.position = -1;
            } else {
                // Draws the image with rounded corners of radius 4 through the app's ImageLoader.
                ImageLoader.loadRoundedImage(context, item.path,imageView,4);
                this.position = position;
                deleteButton.setVisibility(View.VISIBLE);

            }
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Removes by the bound index, which relies on the rows being in the same order
                    // as imageItems.
                    activity.imageItems.remove(position);
                    // Rebuilds the copy from the updated list, which restores the add slot once
                    // the count drops below maxCount.
                    setItems(activity.imageItems);
                    // When the last image has been removed, the activity updates its empty state.
                    if(activity.imageItems!=null && activity.imageItems.size()==0){
                        activity.updateEmptyState();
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
