/*
 * Builds a row of image tiles inside a given LinearLayout from an array of URLs, sized to fit the
 * screen width. The constructor picks one tile size from the URL count, and refreshViews clears
 * the container and adds a tile for each of the first three URLs. Tapping any tile opens
 * ShowImageDialog with the whole array and that tile's index.
 */
package com.velnovel.fengyouhui.adapter.circle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.views.dialog.ShowImageDialog;

/**
 * Fills the container with one tile per URL, up to three. Tile size depends only on how many URLs there are.
 */
public class ImageGridView {
    private LinearLayout container;
    private Context context;
    private String[] imageUrls;
    private LinearLayout.LayoutParams itemParams;

    public ImageGridView(LinearLayout container, Context context, String[] imageUrls) {
        this.context = context;
        this.container = container;
        this.imageUrls = imageUrls;
        // Tile size is worked out from the full display width, not the container's width.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // imageUrls must not be null, because its length is read here before refreshViews checks
        // for null. An empty array falls through to the three-column size, and then no tiles are
        // added.
        if (imageUrls.length == 1) {
            itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils3.dpToPx(190.0F));
        } else if (imageUrls.length == 2) {
            // Two tiles split the width left after a 35dp allowance. For example, if the width is
            // 1080 and dpToPx(35) gives 105, each tile is (1080-105)/2 = 487 px square.
            int sz = (width - DensityUtils3.dpToPx(35.0F)) / 2;
            itemParams = new LinearLayout.LayoutParams(sz, sz);
        } else {
            int sz = (width - DensityUtils3.dpToPx(40.0F)) / 3;
            itemParams = new LinearLayout.LayoutParams(sz, sz);
        }
        refreshViews();

    }

    private void refreshViews() {
        container.removeAllViews();
        if (imageUrls == null || imageUrls.length == 0) {
            return;
        }
        // At most three tiles are added; the third shows the count mask when there are more.
        for (int i = 0; i < Math.min(imageUrls.length, 3); i++) {
            View view = createImageView(i);
            container.addView(view);
        }
    }

    private void showImageDialog(int pos) {
        new ShowImageDialog(context, imageUrls, pos).show();
    }

    public View createImageView(final int index) {
        View view = View.inflate(context, R.layout.item_image_grid, null);
        ImageHolder holder = new ImageHolder();
        view.setTag(holder);
        holder.image = view.findViewById(R.id.iv_picture);
        holder.countText = view.findViewById(R.id.count);
        holder.maskLayer = view.findViewById(R.id.layout_picture_mask);
        if (imageUrls.length != 1) {
            // The same LayoutParams object is shared by every tile, so all tiles, including the
            // last, get the 5dp right margin.
            itemParams.setMargins(0, 0, DensityUtils3.dpToPx(5.0F), 0);
        }
        view.setLayoutParams(itemParams);
        ImageLoader.loadRounded(context, imageUrls[index], holder.image, 3);
        // The third image shows the total count when there are more than three
        if (index == 2 && imageUrls.length > 3) {
            holder.maskLayer.setVisibility(View.VISIBLE);
            // With 7 URLs, the third tile's mask shows "7", the full array length rather than the
            // number hidden.
            holder.countText.setText(String.valueOf(imageUrls.length));
        } else {
            holder.maskLayer.setVisibility(View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The dialog gets the whole array, so it can page to images beyond the three tiles
                // shown.
                showImageDialog(index);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        return view;
    }

    /**
     * Stored as each tile's tag, holding the views found when the tile was inflated.
     */
    class ImageHolder {
        ImageView image;
        TextView countText;
        LinearLayout maskLayer;
    }
}
