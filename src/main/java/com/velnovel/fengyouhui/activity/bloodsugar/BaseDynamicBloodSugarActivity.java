/*
 * Base for the continuous glucose chart screens. It keeps the three target values and the axis top
 * that are used to draw one day's chart, and it takes the device through Bluetooth and location
 * checks before a scan. checkBluetoothAndPermissions hands fine location to
 * handleLocationPermission, either at once when it is already held or after request code 2 comes
 * back. With GPS on, or below Android M, handleLocationPermission calls startBleScan and then the
 * subclass's onBleReady. Otherwise it offers the location settings, and a return on request code 1
 * with GPS on does the same. setupChartAxes gets points from the subclass through updateChartData
 * and styles the axes from the current target fields. setupChartListeners sends a tapped point to
 * showValue as an HH:mm label and a value.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.clj.fastble.BleManager;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.api2.BloodSugarApi;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.OperatingVideoBean;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.views.chart.dyncsugarblood.CustomXAxisRenderer;
import com.velnovel.fengyouhui.views.chart.dyncsugarblood.CustomYAxisRenderer;
import com.velnovel.fengyouhui.views.chart.dyncsugarblood.OnMyChartGestureListener;
import com.velnovel.fengyouhui.views.chart.dyncsugarblood.OnMyChartValueSelectedListener;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public abstract class BaseDynamicBloodSugarActivity extends BaseActivity {


    /**
     * Targets drawn as horizontal limit lines; these defaults stay until a subclass overwrites
     * them, and they are read only when setupChartAxes runs, so a change shows after the next
     * call.
     */
    public float bloodSugar = 4.4f;//血糖
    public float fastingBloodSugar = 7f;//空腹血糖
    public float postprandialBloodSugar = 10f;//餐后血糖
    /**
     * Fixed top of the left axis, applied in setupChartAxes; the axis does not grow to fit
     * readings above it.
     */
    public float chartMaxValue = 20f;

    /**
     * Filled by the operating-video request in onCreate; both stay empty when that request fails
     * or returns null.
     */
    public String videoUrl = "";
    public String operatingText = "";


    /**
     * Checks only the GPS provider, so network location alone counts as disabled; a missing
     * LocationManager also gives false.
     */
    public boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    /**
     * When the device has no Bluetooth adapter nothing happens at all, not even the permission
     * request.
     */
    public void checkBluetoothAndPermissions() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                BleManager.h().c();
            }

            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
            List<String> permissionDeniedList = new ArrayList<>();
            // A permission already held goes straight to handleLocationPermission with no request
            // round trip; only the rest are requested.
            for (String permission : permissions) {
                int permissionCheck = ContextCompat.checkSelfPermission(this, permission);
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    handleLocationPermission(permission);
                } else {
                    permissionDeniedList.add(permission);
                }
            }

            if (!permissionDeniedList.isEmpty()) {
                String[] deniedPermissions = permissionDeniedList.toArray(new String[permissionDeniedList.size()]);
                // Code 2 is the one onRequestPermissionsResult handles; any other code there is
                // ignored.
                ActivityCompat.requestPermissions(this, deniedPermissions, 2);
            }
        }
    }

    /**
     * Sizes are given in dp and converted to pixels for the viewport offsets. Call this again
     * whenever the targets, chartMaxValue or the data change, since it reads all of them at call
     * time.
     */
    public void setupChartAxes(LineChart chart, float top, float bottom, float left, float right) {
        top = Utils.convertDpToPixel(top);
        bottom = Utils.convertDpToPixel(bottom);
        left = Utils.convertDpToPixel(left);
        right = Utils.convertDpToPixel(right);
        chart.setViewPortOffsets(top, bottom, left, right);

        // The subclass builds the data first; invalidate only schedules a redraw, so the axis
        // settings made below still apply to that frame.
        updateChartData();
        chart.invalidate();


        chart.getLegend().setEnabled(false);

        XAxis xAxis = chart.getXAxis();

        xAxis.enableGridDashedLine(3f, 3f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0);
        // X values are minutes since midnight, so 0 to 1440 spans one whole day.
        xAxis.setAxisMaximum(1440);

        xAxis.setGranularity(1f);
        xAxis.setAxisLineColor(Color.parseColor("#e0e0e0"));
        // Forcing five labels over 0 to 1440 places one every 360 minutes: 00:00, 06:00, 12:00,
        // 18:00 and 24:00.
        xAxis.setLabelCount(5, true);
        xAxis.setDrawLabels(true);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.parseColor("#909090"));
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setGridColor(Color.parseColor("#e0e0e0"));
        xAxis.setGridLineWidth(0.8f);
        xAxis.setAvoidFirstLastClipping(false);

        // x 轴的值为当天的分钟数，显示为 HH:mm
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {

                // Example: 1440 becomes 86,400,000 ms, then 86,400 s, then h 24 and m 0, so the
                // last label reads 24:00; 90.7 is truncated to 90 and reads 01:30.
                long millis = TimeUnit.MINUTES.toMillis((long) value);
                long seconds = millis / 1000;

                long h = seconds / 3600;
                long m = (seconds % 3600) / 60;

                return (h < 10 ? ("0" + h) : h) + ":" + (m < 10 ? ("0" + m) : m);
            }
        });


        YAxis leftAxis = chart.getAxisLeft();
        // Clearing first stops repeated calls from stacking another set of target lines on the
        // axis.
        leftAxis.removeAllLimitLines();
        leftAxis.setAxisLineColor(Color.parseColor("#e0e0e0"));
        leftAxis.setGridColor(Color.parseColor("#e0e0e0"));
        leftAxis.disableGridDashedLine();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLabels(true);
        leftAxis.setTextSize(12f);
        leftAxis.setDrawLimitLinesBehindData(false);
        leftAxis.setTextColor(Color.parseColor("#909090"));
        leftAxis.setAxisMinimum(0f);

        leftAxis.setAxisMaximum(chartMaxValue);
        // Each label is the target value as text, so 4.4 is labelled "4.4".
        LimitLine l = new LimitLine(bloodSugar, bloodSugar + "");
        l.setLineWidth(0.6F);
        l.setLineColor(Color.parseColor("#e0e0e0"));
        l.disableDashedLine();
        l.setTextSize(12F);
        leftAxis.addLimitLine(l);

        LimitLine l2 = new LimitLine(fastingBloodSugar, fastingBloodSugar + "");
        l2.setLineWidth(0.6F);
        l2.setLineColor(Color.parseColor("#e0e0e0"));
        l2.disableDashedLine();
        l2.setTextSize(12F);
        leftAxis.addLimitLine(l2);


        LimitLine l3 = new LimitLine(postprandialBloodSugar, postprandialBloodSugar + "");
        l3.setLineWidth(0.6F);
        l3.setLineColor(Color.parseColor("#e0e0e0"));
        l3.disableDashedLine();
        l3.setTextSize(12F);

        leftAxis.addLimitLine(l3);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        // New custom renderers are made on every call from the axes configured above.
        chart.setRendererLeftYAxis(new CustomYAxisRenderer(chart
                .getViewPortHandler(), chart.getAxisLeft(), chart.getTransformer(YAxis.AxisDependency.LEFT)));

        chart.setXAxisRenderer(new CustomXAxisRenderer(chart.getViewPortHandler(),
                chart.getXAxis(), chart.getTransformer(YAxis.AxisDependency.LEFT)));
    }

    protected abstract void updateChartData();

    /**
     * Tapping a point calls showValue with its x passed through the x-axis formatter set in
     * setupChartAxes and its y value; dragging stays on while scaling is off.
     */
    public void setupChartListeners(LineChart chart) {
        chart.setDrawBorders(true);
        chart.setBorderColor(Color.parseColor("#e0e0e0"));
        chart.setOnChartGestureListener(new OnMyChartGestureListener());
        chart.setOnChartValueSelectedListener(new OnMyChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The formatter never reads its axis argument, so null is passed.
                showValue(chart.getXAxis().getValueFormatter().getAxisLabel(e.getX(), null), e.getY());
            }
        });
        chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setBackgroundColor(Color.WHITE);
    }

    /**
     * Gets a label such as "08:30" and the reading at that point.
     */
    protected abstract void showValue(String xValue, float yValue);

    /**
     * Only fine location is handled; any other permission name does nothing.
     */
    public void handleLocationPermission(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isGpsEnabled()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this)
                            .setTitle(R.string.notifyTitle)
                            .setMessage(R.string.gpsNotifyMsg)
                            .setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel closes the screen instead of going on without GPS.
                                    finish();
                                    SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                                }
                            })
                            .setPositiveButton(R.string.setting, new android.content.DialogInterface.OnClickListener() {
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    // Code 1 brings the user back to onActivityResult, which
                                    // checks GPS again.
                                    startActivityForResult(intent, 1);   //此为设置完成后返回到获取界面
                                    SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                                }
                            });
                    // Not cancelable, so the user has to choose one of the two buttons.
                    builder.setCancelable(false);
                    builder.show();
                } else {
                    startBleScan();
                    onBleReady();
                }
                break;
        }
    }

    /**
     * Called right after startBleScan once the location and GPS checks pass.
     */
    public abstract void onBleReady();

    /**
     * 按服务UUID设置扫描规则
     */
    protected void startBleScan() {

        // A rule is built from this single service UUID with the library's builder and passed to
        // BleManager.
        UUID serviceUUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
        UUID[] serviceUUIDs = {serviceUUID};

        com.clj.fastble.scan.BleScanRuleConfig scanRule = new com.clj.fastble.scan.BleScanRuleConfig.Builder().d(serviceUUIDs).c(10000).b();

        BleManager.h().n(scanRule);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The result code is not checked, only whether GPS is now on, so leaving settings with
            // GPS still off starts nothing.
            case 1:
                if (isGpsEnabled()) {
                    startBleScan();
                    onBleReady();
                }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BloodSugarApi api = new BloodSugarApi();
        // Asynchronous; the callback fills only videoUrl and operatingText.
        api.fetchOperatingVideo(new BloodSugarApi.ApiCallback() {
            @Override
            public void success(Object response) {
                OperatingVideoBean operatingVideoBean = (OperatingVideoBean) response;

                if (operatingVideoBean != null) {
                    operatingText = operatingVideoBean.getResult_info().getOperating();
                    videoUrl = operatingVideoBean.getResult_info().getVideo();
                }
            }

            @Override
            public void fail(Object error) {

            }
        });
    }

    /**
     * Final, so subclasses cannot change the code-2 handling. Granted entries are passed on by
     * index and denied ones are dropped without notice. An empty result, as when the request is
     * interrupted, shows a toast.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            handleLocationPermission(permissions[i]);
                        }
                    }
                } else {
                    PromptUtils.showToastReplacing(this, "不开启蓝牙，无法连接监测模块");
                }
                break;
        }
    }


}
