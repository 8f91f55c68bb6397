/*
 * Runs a full-screen barcode and QR scan through CaptureHelper, and forwards each lifecycle call
 * and touch event to it. The boolean "qci" extra decides both whether scanning continues after a
 * result and whether each decoded result is shown as a toast.
 */
package com.velnovel.fengyouhui.activity.home;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.king.zxing.CaptureHelper;
import com.king.zxing.OnCaptureCallback;
import com.king.zxing.ViewfinderView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;

/**
 * 自定义扫码界面
 */
public class CustomActivity extends AppCompatActivity implements OnCaptureCallback{

    private CaptureHelper scanner;
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    private View statusView;

    private boolean showMessage;

    private void initScanner(){
        surfaceView = findViewById(R.id.surfaceView);
        viewfinderView = findViewById(R.id.viewfinderView);
        statusView = findViewById(R.id.ivFlashlight);
        // The flashlight view is passed to the helper but kept invisible.
        statusView.setVisibility(View.INVISIBLE);
        showMessage = getIntent().getBooleanExtra("qci",false);
        scanner = new CaptureHelper(this,surfaceView,viewfinderView,statusView);
        scanner.setOnCaptureCallback(this);
        scanner.onCreate();
        // Vibration is on, the beep is off, the whole preview is scanned, vertical codes are
        // supported and auto zoom is off. Continuous scanning follows the "qci" extra.
        scanner.vibrate(true)
                .playBeep(false)
                .fullScreenScan(true)
                .supportVerticalCode(true)
                .supportAutoZoom(false)
                .continuousScan(showMessage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_layout);
        initScanner();
    }

    @Override
    public boolean onResultCallback(String result) {
        if(showMessage)
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        // Returns false for every result. When showMessage is set, the decoded text is shown in a
        // toast first.
        return false;
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch events go to the scanner first and then to the default handling, whose result is
        // returned.
        scanner.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scanner.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanner.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanner.onResume();
    }

}
