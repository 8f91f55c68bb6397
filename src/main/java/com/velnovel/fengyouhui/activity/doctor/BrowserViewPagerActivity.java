/*
 * Shows one image full screen in a zoomable PhotoView and closes when the image is tapped. The
 * path or URL comes from the AppConstants.pathFileKey Intent extra. Glide loads it on every
 * onResume, using all disk caching and the default drawable as the error image.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.velnovel.fengyouhui.entities.AppConstants;
import uk.co.senab.photoview.PhotoView;

public class BrowserViewPagerActivity extends Activity {

    private PhotoView photoView;

    /**
     * 初始化视图控件
     */
    private void initViews() {
        photoView = findViewById(R.id.PhotoView);

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    void loadImage() {
        // Read from the Intent each time, so returning to the screen reloads the same image.
        String pathFile = getIntent().getStringExtra(AppConstants.pathFileKey);
        Glide.with(this)
                .load(pathFile)
                .error(R.drawable.default_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(photoView);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_viewpager);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadImage();
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only forwards the new Intent to push tracking. getIntent is not replaced, so loadImage
        // keeps using the original extra.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
