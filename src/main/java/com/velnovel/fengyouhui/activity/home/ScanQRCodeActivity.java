/*
 * Runs a QR and barcode scanner screen. Once camera permission is granted, a CaptureHelper drives
 * the preview on the surface view and delivers decoded text to onResultCallback. An image picked
 * from the gallery is decoded on a worker thread and joins the same path. Each result goes to
 * handleScanResult, which pauses capture and asks AppConfigRepository for a code URL.
 * handleAppCodeUrl then opens a URL or web page, hands the value back through
 * AppConstants.shareBridge, or shows an error dialog. The lifecycle callbacks and the dialogs
 * share captureManager and pause and resume it, and each use checks it for null because only the
 * permission grant creates it.
 */
package com.velnovel.fengyouhui.activity.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.milatro.common.util.UrlChecker;
import com.dratezo.call.R;
import com.dratezo.model_dialog.dialog.ModelDialogManager;
import com.king.zxing.ViewfinderView;
import com.king.zxing.CaptureHelper;
import com.king.zxing.OnCaptureCallback;
import com.king.zxing.util.CodeUtils;
import com.velnovel.fengyouhui.activity.center.MySweepAC;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.homebean.AppCodeUrlBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.jump.RouteHelper;
import com.velnovel.fengyouhui.search.AppConfigRepository;
import com.velnovel.fengyouhui.utils.ImagePickUtils;
import com.velnovel.fengyouhui.utils.PageJumper;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.UriUtils;
import com.velnovel.fengyouhui.utils.floatwindow.PermissionHelper;
import com.velnovel.fengyouhui.utils.json.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanQRCodeActivity extends BaseActivity implements OnCaptureCallback, View.OnClickListener {
    SurfaceView surfaceView;
    ViewfinderView viewfinderView;
    ImageView albumButton;
    TextView titleText;
    ImageView flashButton;
    TextView flashText;
    RelativeLayout contentLayout;
    ImageView myCodeButton;
    TextView tipText;
    ImageButton backButton;
    TextView pickPhotoText;
    TextView helpText;
    TextView rulesButton;
    /**
     * Always true once initContinuousScan has run, because the intent extra it reads is then
     * overwritten; it is passed to the capture helper when the helper is built, and it decides
     * what onResultCallback returns.
     */
    private boolean continuousScan;
    /**
     * Rules listed in the rules dialog; while this is null, showRulesDialog returns without
     * showing anything.
     */
    private List<String> rules;

    /**
     * Null until camera permission is granted and startScan builds it; it is built once, then only
     * paused and resumed, and destroyed in onDestroy.
     */
    private CaptureHelper captureManager;
    //是否开启闪光灯
    private boolean flashOn = false;
    //数据未返回时的提示
    public String noResultMessage = "无法识别条码信息\n抱歉未找到，稍后重试或更换有效条码";
    /**
     * Value of the source intent extra; H5 makes lookups use type 2, which sends results back
     * through the share bridge, and any other value, including null, uses type 1.
     */
    private String source;
    private final AppConfigRepository codeRepository = new AppConfigRepository();

    /**
     * Capture is paused first so no further codes are decoded while the lookup is pending; an
     * error dialog resumes it, and a page launch or bridge callback closes the screen instead. The
     * repository result is observed with this activity as the owner and forwarded with the chosen
     * type and the raw text.
     */
    private void handleScanResult(String result) {
        if (captureManager != null) {
            captureManager.onPause();
        }
        String type = "H5".equals(source) ? "2" : "1";
        codeRepository.getAppCodeUrl(result, type).observe(this, appCodeUrlBeanBaseDataResponseBean -> {
            handleAppCodeResponse(type, result, appCodeUrlBeanBaseDataResponseBean);
        });
    }

    /**
     * The first call builds the helper, registers this activity as the result callback, calls its
     * onCreate and applies the scan options, including continuousScan as it stands at that moment;
     * later calls only resume the existing helper.
     */
    private void startScan() {
        if (captureManager == null) {
            captureManager = new CaptureHelper(this, surfaceView, viewfinderView);
            captureManager.setOnCaptureCallback(this);
            captureManager.onCreate();
            captureManager.vibrate(true).playBeep(false).fullScreenScan(true).supportVerticalCode(true).supportLuminanceInvert(true).supportAutoZoom(true).continuousScan(continuousScan);
        } else {
            captureManager.onResume();
        }
    }

    /**
     * The extra is read and then replaced by true, so the extra has no effect; the flag stays
     * false only if reading the intent throws before the assignment.
     */
    private void initContinuousScan() {
        try {
            continuousScan = getIntent().getBooleanExtra("key_continuous_scan", false);

            continuousScan = true;// 写死的
        } catch (Exception ignored) {
        }
    }

    /**
     * Starts a new thread for each call; it keeps image decoding off the main thread.
     */
    private void runOnNewThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    /**
     * Capture stays paused while the message is shown and resumes from the dialog's confirm
     * button, so scanning does not continue behind the error.
     */
    private void showErrorDialog(String message) {
        if (captureManager != null) {
            captureManager.onPause();
        }
        ModelDialogManager.getInstance().createMessageDialog(this,
                "", message, true, "",
                null, "确定", "#2173F9", null,
                (view) -> {
                    if (captureManager != null) {
                        captureManager.onResume();
                    }

                });
    }

    /**
     * The chosen image comes back in onActivityResult under REQUEST_CODE_PHOTO.
     */
    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_PHOTO);
    }

    /**
     * Inserts a newline after every 14th character and trims the ends. A 30-character rule gets
     * breaks after characters 14 and 28; for exactly 28 characters the trailing break is trimmed
     * away. Null gives an empty string.
     */
    private String wrapText(String content) {
        if (content == null) {
            return "";
        }
        char[] arrs = content.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arrs.length; i++) {
            sb.append(arrs[i]);
            if (i != 0 && (i + 1) % 14 == 0) //接行
                sb.append("\n");
        }
        return sb.toString().trim();
    }

    /**
     * Asks for storage read and write; the picker opens only when the helper reports success, and
     * a refusal does nothing here.
     */
    private void requestAlbumPermission() {
        PermissionHelper.getInstance().requestPermissions(this, new PermissionHelper.PermissionResultListener() {
            @Override
            public void resultStats(boolean stats) {
                if (stats) {
                    openAlbum();
                }
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Reads source, binds the views and click handlers, then asks for camera permission. Scanning
     * starts only from the grant callback. On API 16 and below no request is made, so the helper
     * is never built.
     */
    private void init() {
        try {
            if (getIntent() != null)
                source = getIntent().getStringExtra("source");
        } catch (Exception ignored) {
        }
        surfaceView = findViewById(R.id.scan_surface_view);
        viewfinderView = findViewById(R.id.viewfinder_view);
        albumButton = findViewById(R.id.album_button);
        titleText = findViewById(R.id.scan_title_text);
        flashButton = findViewById(R.id.flash_button);
        flashText = findViewById(R.id.scan_flash_text);
        contentLayout = findViewById(R.id.content_layout);
        myCodeButton = findViewById(R.id.my_code_button);
        tipText = findViewById(R.id.scan_tip_text);
        backButton = findViewById(R.id.ib_back);
        pickPhotoText = findViewById(R.id.pick_photo_text);
        helpText = findViewById(R.id.scan_help_text);
        rulesButton = findViewById(R.id.rules_button);

        flashButton.setOnClickListener(this);
        myCodeButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        pickPhotoText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rulesButton.setOnClickListener(this);
        hideTopBar();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            //请求摄像头权限
            PermissionHelper.getInstance().requestPermissions(this, new PermissionHelper.PermissionResultListener() {
                @Override
                public void resultStats(boolean stats) {
                    if (stats) {
                        startScan();
                    }
                }
            }, Manifest.permission.CAMERA);


        }
    }

    /**
     * Properties returned for tracking this screen: its name and the module it belongs to.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("$screen_name", "扫一扫");
        object.put("belongTo", "工具模块");
        return object;
    }

    /**
     * Request code for the gallery picker opened by openAlbum.
     */
    private static final int REQUEST_CODE_PHOTO = 2;
    /**
     * The result for this code carries a SCAN_RESULT string that is shown as a toast.
     */
    private static final int REQUEST_CODE_SCAN = 1;
    private static final int REQUEST_CODE_UPDATE_PHOTO = 102;

    /**
     * Appended to the code URL before it is opened as a web page for sources other than H5.
     */
    private final String SOURCE_SUFFIX = "&source=acmecare";


    /**
     * 处理扫描结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PHOTO:
                    decodeImageFromIntent(data);
                    break;
                case REQUEST_CODE_UPDATE_PHOTO:
                    ImagePickUtils.getPathFromIntent(this, data);

                    break;
                case REQUEST_CODE_SCAN:
                    Toast.makeText(this, data.getStringExtra("SCAN_RESULT"), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Resolves the picked image to a file path and decodes it on a worker thread. It then switches
     * back to the UI thread, because handleScanResult and the dialogs touch views and the capture
     * helper. An empty path returns silently with no dialog; an empty decode result shows
     * noResultMessage.
     */
    private void decodeImageFromIntent(Intent data) {
        String path = UriUtils.getPathFromIntent(this, data);
        Log.d("Corwin", "path:" + path);
        if (TextUtils.isEmpty(path)) {
            return;
        }

        runOnNewThread(new Runnable() {
            @Override
            public void run() {

                String result = CodeUtils.parseCode(path);
                ScanQRCodeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("Corwin", "result:" + result);
                        if (!TextUtils.isEmpty(result)) {
                            handleScanResult(result);
                        } else {
                            showErrorDialog(noResultMessage);
                        }
                    }
                });
            }
        });
    }

    /**
     * 处理扫描返回接口
     */

    private void handleAppCodeResponse(String type, String result, BaseDataResponseBean<AppCodeUrlBean> appCodeUrlBeanBaseDataResponseBean) {
        // A null response counts as a network failure. A response without data shows the server
        // message, or the same network text when the message is null.
        if (appCodeUrlBeanBaseDataResponseBean == null) {
            showErrorDialog("网络异常，请重试");

        } else {
            if (appCodeUrlBeanBaseDataResponseBean.getData() == null) {
                String message = appCodeUrlBeanBaseDataResponseBean.getMessage();
                showErrorDialog(message != null ? message : "网络异常，请重试");
            } else {
                handleAppCodeUrl(appCodeUrlBeanBaseDataResponseBean.getData(), type, result);
            }
        }

    }

    /**
     * Chooses by server type and code URL. Type 4, or any other type with an empty code URL, opens
     * the scanned text itself if it is a URL. Type 0 closes the scanner and either returns the
     * code URL to the H5 caller or opens it as a web page with SOURCE_SUFFIX appended. Type 1
     * returns the code URL only for H5 callers. Every other case shows the no-result dialog; for
     * example, type 1 with source type 1 keeps the scanner open behind it.
     */
    private void handleAppCodeUrl(AppCodeUrlBean appCodeUrlBeans, String type, String result) {
        String appCodeUrl = appCodeUrlBeans.getAppCodeUrl();
        int typeCode = appCodeUrlBeans.getType();
        if (typeCode == 4) {
            //跳转app界面
            if (UrlChecker.isUrl(result)) {
                RouteHelper.openUrl(ScanQRCodeActivity.this, result);
                finish();
            } else {
                showErrorDialog(noResultMessage);

            }
        } else if (TextUtils.isEmpty(appCodeUrl)) {
            if (UrlChecker.isUrl(result)) {
                RouteHelper.openUrl(ScanQRCodeActivity.this, result);
                finish();
            } else {
                showErrorDialog(noResultMessage);

            }
        } else if (typeCode == 0) {
            // finish only marks the activity to close, so the callback or page launch below still
            // runs.
            finish();
            if ("2".equals(type)) {
                try {
                    // The bridge is cleared after one callback, so a later scan cannot answer the
                    // same H5 request again; a null bridge or a thrown exception means nothing is
                    // sent.
                    if (AppConstants.shareBridge != null) {
                        Map<String, String> parmsMap = new HashMap<>();
                        parmsMap.put("result", appCodeUrl);
                        AppConstants.shareBridge.onCallBack(JsonUtils.toJson3(parmsMap));
                        AppConstants.shareBridge = null;// 回传一次就要置空
                    }
                } catch (Exception e) {
                }
            } else {
                // Only this branch adds the suffix before opening the page.
                appCodeUrl += SOURCE_SUFFIX;
                PageJumper.openWebPage(this, "", appCodeUrl, 5, null, false);
            }
        } else if (typeCode == 1) {
            if ("2".equals(type)) {
                finish();
                try {
                    if (AppConstants.shareBridge != null) {
                        Map<String, String> parmsMap = new HashMap<>();
                        parmsMap.put("result", appCodeUrl);
                        AppConstants.shareBridge.onCallBack(JsonUtils.toJson3(parmsMap));
                        AppConstants.shareBridge = null;// 回传一次就要置空
                    }
                } catch (Exception e) {
                }
            } else {
                showErrorDialog(noResultMessage);
            }
        } else {
            showErrorDialog(noResultMessage);
        }
    }


    /**
     * Builds one message numbered from 1, with one rule per line. Each rule except the last is
     * wrapped at 14 characters when it is longer than 14; the last gets neither wrapping nor a
     * trailing newline. With rules a and b the text is 1.a, a newline, then 2.b. An empty list
     * shows the dialog with an empty message.
     */
    private void showRulesDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("活动规则");
        String show = "";
        if (rules == null) {
            return;
        }
        for (int i = 0; i < rules.size(); i++) {
            if (i == rules.size() - 1) {
                // The right side is evaluated on its own before +=, so i + 1 is integer addition:
                // index 0 yields 1., not 01.
                show += i + 1 + "." + rules.get(i);
            } else {
                if (rules.get(i).length() > 14) {
                    show += i + 1 + "." + wrapText(rules.get(i)) + "\n";
                } else {
                    show += i + 1 + "." + rules.get(i) + "\n";
                }
            }
        }
        alertDialog.setMessage(show);
        alertDialog.setPositiveButton("知道了", null);
        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //打开闪光灯
            case R.id.flash_button:
                // The torch is set to the opposite of flashOn before the flag flips; the icon,
                // text colour and flag toggle even when no helper exists yet.
                if (captureManager != null) {
                    captureManager.getCameraManager().setTorch(!flashOn);
                }
                if (flashOn) {
                    flashButton.setImageResource(R.drawable.flashlight_icon);
                    flashText.setTextColor(getResources().getColor(R.color.white));
                    flashOn = false;
                } else {
                    flashButton.setImageResource(R.drawable.flashlight_light_icon);
                    flashText.setTextColor(getResources().getColor(R.color.theme));
                    flashOn = true;
                }
                break;
            //我的扫码历史记录
            case R.id.my_code_button:
                // The scanner is not finished here, so returning to it resumes capture through
                // onResume.
                startActivity(new Intent(ScanQRCodeActivity.this, MySweepAC.class));
                break;
            //打开相册
            case R.id.pick_photo_text:
            case R.id.album_button:
                requestAlbumPermission();
                break;

            case R.id.ib_back:
                this.finish();
                break;
            case R.id.rules_button:
                showRulesDialog();
                break;
            default:
                break;
        }
    }


    /**
     * init must follow contentView because it looks up every view in that layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 设置扫描界面
        contentView(R.layout.ac_sweep_qr_code);

        init();
        initContinuousScan();//连续扫描
    }

    @Override
    protected void onDestroy() {
        // Releases the helper after the base class teardown has run.
        super.onDestroy();
        if (captureManager != null) {
            captureManager.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the hardware camera key, so it is not passed on.
        if (keyCode == KeyEvent.KEYCODE_CAMERA) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (captureManager != null) {
            captureManager.onPause();
        }
    }

    /**
     * Request code 1 is handled here apart from the PermissionHelper callbacks: a grant calls
     * onResume to resume an existing helper, and a denial shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onResume();
            } else {
                PromptUtils.showToastReplacing(getApplicationContext(), "权限被禁止，无法扫描");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (captureManager != null) {
            captureManager.onResume();
        }
    }

    /**
     * Each touch goes to the helper before normal handling; nothing is forwarded before scanning
     * has started.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (captureManager != null) {
            captureManager.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 识别回调
     */
    @Override
    public boolean onResultCallback(String result) {
        // Both branches send the text to handleScanResult; the flag only changes the value
        // returned to the capture helper, which is true in continuous mode and false otherwise.
        if (continuousScan) {
            handleScanResult(result);
            return true;
        }
        handleScanResult(result);
        return false;
    }
}
