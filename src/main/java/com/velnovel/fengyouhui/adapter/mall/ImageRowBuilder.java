/*
 * Fills the container with one 72dp square thumbnail per image URL as soon as the builder is
 * constructed. Tapping a thumbnail opens an image dialog at that index. Each rebuild clears the
 * container first, so a null or empty URL array leaves it empty.
 */
package com.velnovel.fengyouhui.adapter.mall;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.views.dialog.ShowImageDialog;

public class ImageRowBuilder {
    private LinearLayout container;
    private Context context;
    private LinearLayout.LayoutParams layoutParams;
    private String[] imageUrls;

    public ImageRowBuilder(LinearLayout container, Context context, String[] imageUrls) {
        this.context = context;
        this.container = container;
        this.imageUrls = imageUrls;
        // One LayoutParams instance is shared by every image view, and its right margin is set
        // again for each view, so all thumbnails get the same size and spacing.
        layoutParams = new LinearLayout.LayoutParams(DensityUtils3.dp2px(72), DensityUtils3.dp2px(72));
        refreshViews();
    }

    public View createImageView(final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layoutParams.setMargins(0, 0, DensityUtils3.dp2px(6), 0);
        imageView.setLayoutParams(layoutParams);
        if (ImageLoader.isValidContext(context)) {
            // The load is skipped when the context fails ImageLoader.isValidContext, which leaves
            // the view blank but still clickable.
            ImageLoader.loadImage(context, imageUrls[position], imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showImageDialog(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return imageView;
    }

    private void refreshViews() {
        container.removeAllViews();
        if (imageUrls == null || imageUrls.length == 0) {
            return;
        }
        for (int i = 0; i < imageUrls.length; i++) {
            View view = createImageView(i);
            container.addView(view);
        }
    }

    private void showImageDialog(int position) {
        // The dialog receives the whole URL array and the tapped index.
        ShowImageDialog dialog = new ShowImageDialog(context, imageUrls, position);
        dialog.show();
    }
}
