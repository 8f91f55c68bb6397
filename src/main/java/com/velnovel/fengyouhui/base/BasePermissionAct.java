/*
 * Requests runtime permissions for subclasses and reports the outcome to a
 * PermissionResultListener. checkAndReqPermission stores the listener and a mode flag, then calls
 * onGranted at once if every permission is already held. Otherwise it requests them under code
 * 123, through PermissionUtils2 when a rationale is given or directly through ActivityCompat when
 * it is empty. System results pass from onRequestPermissionsResult to PermissionUtils2, with this
 * activity as the callback. A full grant reaches onGranted. A denial reaches onDenied when the
 * flag is true, and otherwise opens a settings dialog.
 */
package com.velnovel.fengyouhui.base;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.tencent.qcloud.tim.tuiofflinepush.R;

import java.util.List;

public abstract class BasePermissionAct extends AppCompatActivity implements PermissionUtils2.PermissionCallback, ScreenAutoTracker {

    protected static int reSting = 2131820949;

    /**
     * 申请多种权限的请求码
     */
    protected static final int RC_PERM = 123;

    /**
     * Only the latest request's listener and flag are kept; a new call replaces both.
     */
    private PermissionResultListener mListener;
    boolean callBackToCheckPermListener = false;


    /**
     * 添加逻辑回调
     *
     * @param mListener                   权限申请回调返回
     * @param callBackToCheckPermListener 是否是回调进行权限的检查
     * @param rationale                   权限被拒绝后进行提示的提示信息
     * @param perms                       权限请求参考数组
     */
    public void checkAndReqPermission(PermissionResultListener mListener, boolean callBackToCheckPermListener,
                                      String rationale, String... perms) {
        this.mListener = mListener;
        this.callBackToCheckPermListener = callBackToCheckPermListener;
        if (PermissionUtils2.hasPermissions(this, perms)) {
            if (null != this.mListener) {
                mListener.onGranted();
            }
        } else {
            // rationale must not be null; an empty string skips the explanation step.
            if (!rationale.isEmpty()) {
                PermissionUtils2.requestPermissions(this, rationale, RC_PERM, perms);
            } else {
                ActivityCompat.requestPermissions(this, perms, RC_PERM);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A partial grant does nothing here; the listener hears only about a full grant or a denial.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsAllGranted() {
        if (null != mListener) {
            mListener.onGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The flag chosen in checkAndReqPermission decides between telling the listener and
        // showing the settings dialog.
        if (callBackToCheckPermListener) {
            if (null != mListener) {
                mListener.onDenied();
            }
        } else {
            PermissionUtils2.showSettingsDialog(this, getString(2131821575), R.string.setting, R.string.cancel, null, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, PermissionUtils2 never calls the grant or denial methods.
        PermissionUtils2.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public Activity getContext() {
        return this;
    }


    public interface PermissionResultListener {
        void onGranted();

        void onDenied();
    }
}
