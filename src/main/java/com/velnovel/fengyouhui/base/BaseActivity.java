package com.velnovel.fengyouhui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.utils.ViewUtils3;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.network.Urls;
import com.velnovel.fengyouhui.views.ProDialoging;

import io.rong.imlib.RongIMClient;


import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the app's screens: a title bar above the content that contentView inflates, the status bar
 * through ImmersionBar, a loading dialog, toasts, the soft keyboard, view models and Sensors events.
 */
public abstract class BaseActivity extends AppCompatActivity implements ScreenAutoTracker {

    protected ImmersionBar mImmersionBar;

    /** Closes the screen when a broadcast it registered this receiver for arrives. */
    protected BroadcastReceiver logout = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    protected ImageButton ib_left;
    protected ImageButton ib_right;
    private TextView tvTitle;
    protected TextView tv_right;
    public ProDialoging progressDialog;
    private View viewLine;
    private View titleBar;

    private LoadingDialogManager loadingDialogManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProDialoging(this);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
    }

    /** Shows the layout below the title bar. */
    public void contentView(int layoutResID) {
        super.setContentView(R.layout.activity_base);
        FrameLayout content = findViewById(R.id.fl_content);
        LayoutInflater.from(this).inflate(layoutResID, content, true);
    }

    /** Shows the view below the title bar, as contentView does a layout. */
    @Override
    public void setContentView(View view) {
        super.setContentView(R.layout.activity_base);
        ((FrameLayout) findViewById(R.id.fl_content)).addView(view);
    }

    /**
     * Binds the title bar: the one of activity_base (contentView), or, for a screen that sets its
     * whole layout, the title bar views its layout holds.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        bindTitleBar();
    }

    private void bindTitleBar() {
        titleBar = findViewById(R.id.rl_title_bar);
        ib_left = find(R.id.ib_left, ImageButton.class);
        ib_right = find(R.id.ib_right, ImageButton.class);
        tvTitle = find(R.id.tv_title, TextView.class);
        tv_right = find(R.id.tv_right, TextView.class);
        viewLine = findViewById(R.id.view_line);
        if (ib_left != null) ib_left.setOnClickListener(v -> clickLeft());
        if (tv_right != null) tv_right.setOnClickListener(v -> clickRight());
        if (ib_right != null) ib_right.setOnClickListener(v -> ibClickRight());
    }

    private <T extends View> T find(int id, Class<T> type) {
        View view = findViewById(id);
        return type.isInstance(view) ? type.cast(view) : null;
    }

    public void setTitleName(String title) {
        tvTitle.setText(title);
    }

    public void setTitleName(int titleId) {
        tvTitle.setText(titleId);
    }

    public void setRightName(String name) {
        tv_right.setText(name);
    }

    /** Hides the title bar of contentView; a screen that set its own whole layout has none. */
    public void hideTop() {
        if (titleBar == null) {
            return;
        }
        titleBar.setVisibility(View.GONE);
        viewLine.setVisibility(View.GONE);
    }

    public void hideTopBar() {
        hideTop();
    }

    /** Shows the image button at the right of the title bar with the given image. */
    public void setRightImg(int resId) {
        ib_right.setImageResource(resId);
        ib_right.setVisibility(View.VISIBLE);
    }

    /** Sends clicks on the title bar to the listener; a quick second click goes to onDoubleClick. */
    public void topDoubleClick(ViewUtils3.ClickListener listener) {
        if (titleBar != null) {
            ViewUtils3.setClickListener(titleBar, listener);
        }
    }

    public ImageButton getIbLeft() {
        return ib_left;
    }

    public ImageButton getIbRight() {
        return ib_right;
    }

    public TextView getTv_right() {
        return tv_right;
    }

    public View getViewLine() {
        return viewLine;
    }

    /** Shows or hides the line under the title bar of contentView. */
    public void setOther(boolean show) {
        if (viewLine != null) {
            viewLine.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** The back arrow: closes the screen. */
    public void clickLeft() {
        finish();
    }

    public void clickRight() {
    }

    /** Closes the screens that registered the logout receiver for this action. */
    public void close(String action) {
        sendBroadcast(new Intent(action).setPackage(getPackageName()));
    }

    /** Called when a screen started for a result comes back. */
    public void onActivityResult() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onActivityResult();
    }

    public void ibClickRight() {
    }

    public Context getContext() {
        return this;
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true).init();
    }

    /** Runs once the IM link is up; screens that enter a chat room override it. */
    protected void linkWWImSuccess() {
    }

    /** Status bar of a screen with a white title bar. */
    protected void setImmersionBar() {
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this);
        }
        mImmersionBar.statusBarColor(R.color.white).fitsSystemWindows(true).statusBarDarkFont(true).init();
    }

    public int getStatusBarHeight() {
        return ImmersionBar.getStatusBarHeight(this);
    }

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingDialog() {
        if (loadingDialogManager == null) {
            loadingDialogManager = LoadingDialogManager.ofSupportManager(this, getSupportFragmentManager());
        }
        loadingDialogManager.showLoading();
    }

    public void dismissLoadingDialog() {
        if (loadingDialogManager != null) {
            loadingDialogManager.dismiss();
        }
    }

    public void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void hideSoftInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showSoftInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public <T extends ViewModel> T getModel(Class<T> modelClass) {
        return new ViewModelProvider(this).get(modelClass);
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** Tracks an event whose properties follow as name, value pairs. */
    /** Connects the IM (RongCloud) with the user's stored token. */
    public void connectCloudServer() {
        connectCloudServer(getSharedPreferences("share_data", Context.MODE_PRIVATE).getString("token", ""));
    }

    /** Connects the IM with the given token; MainActivity registers the listeners of what arrives. */
    public void connectCloudServer(String token) {
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                Log.d(getClass().getName(), "connectCloudServer: userId = " + userId);
                linkWWImSuccess();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(getClass().getName(), "connectCloudServer: " + errorCode);
            }
        });
    }

    /** Closes the screens collected for this flow (App.addActivity), e.g. the steps before a finished login. */
    public void finishbefo() {
        App.getInstance().finishActivities();
    }

    /** Looks up the user's id for the chat with the given token and keeps it under AppConstants.userIdKey. */
    public void findUserID(String token) {
        OkHttpUtils.post(Urls.findUserIDUrls).params("token", token).tag(this).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String body, Request request, Response response) {
                try {
                    JSONObject object = new JSONObject(body);
                    if (Urls.success.equals(object.optString("result_status"))) {
                        getSharedPreferences("share_data", Context.MODE_PRIVATE).edit()
                                .putString(AppConstants.userIdKey, object.optString("result_info")).apply();
                    }
                } catch (JSONException e) {
                    Log.e(getClass().getName(), "findUserID: " + e.getMessage());
                }
            }
        });
    }

    public void sendSensorsData(String event, Object... nameValuePairs) {
        track(event, nameValuePairs);
    }

    static void track(String event, Object... nameValuePairs) {
        JSONObject properties = new JSONObject();
        try {
            for (int i = 0; i + 1 < nameValuePairs.length; i += 2) {
                properties.put(String.valueOf(nameValuePairs[i]), nameValuePairs[i + 1]);
            }
        } catch (JSONException e) {
            return;
        }
        SensorsDataAPI.sharedInstance().track(event, properties);
    }

    @Override
    public String getScreenUrl() {
        return getClass().getCanonicalName();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return new JSONObject();
    }

    /** Told whether an action sent to the server went through. */
    public interface ActionCallback {
        void success();

        void onFailure();
    }
}
