/*
 * Shows picked images as a grid from a private copy of the given list, with no delete control.
 * setItems copies the data, appends an empty ImageItem as an add slot while the count is below
 * maxCount, and redraws all rows. bind draws the slot icon chosen by iconStyle or passes the image
 * path to the ImagePicker singleton's image loader. Taps go to onItemClick2 with the image index,
 * or -1 for the slot.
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ImageViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<ImageItem> items;
    private int maxCount;
    private OnItemClickListener listener;

    private boolean addButtonShown;
    private int iconStyle;

    /**
     * iconStyle stays 0 here, so the slot uses the icon from the final else branch in bind.
     */
    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
        inflater = LayoutInflater.from(context);
        setItems(data);
    }

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxCount, int iconStyle) {
        this.context = context;
        this.maxCount = maxCount;
        this.iconStyle = iconStyle;
        inflater = LayoutInflater.from(context);
        setItems(data);
    }

    /**
     * When the slot is shown this returns a new list without it; when full it returns the internal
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
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(inflater.inflate(R.layout.item_circle_image, parent, false));
    }

    public void setItems(List<ImageItem> data) {
        items = new ArrayList<>(data);
        // The count here is the number of copied images. Example: maxCount 9 and 4 images gives a
        // slot at index 4 and 5 rows.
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
        void onItemClick2(View view, int position);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView imageView;
        private int position;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_thumb);
        }

        public void bind(int position) {
            // The holder handles its own clicks and reads the position field when tapped, so the
            // value stored below is what gets reported.
            itemView.setOnClickListener(this);
            ImageItem item = items.get(position);
            if (addButtonShown && position == getItemCount() - 1) {
                if(iconStyle==1) {
                    imageView.setImageResource(R.drawable.circle_add_white_bg);
                }else if(iconStyle==2){
                    imageView.setImageResource(R.drawable.pre_upload_add);
                }else {
                    imageView.setImageResource(R.drawable.consult_add_white_bg);
                }
                // -1 marks the add slot for onItemClick2.
                this.position = -1;
            } else {
                // Casts the context to Activity, so the adapter must be built with an Activity
                // context. The two zero sizes are passed to the picker's loader as given.
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) context, item.path, imageView, 0, 0);
                this.position = position;
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick2(v, position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

}
