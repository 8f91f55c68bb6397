/*
 * Binds IllnessIntroBrowserActivity's web view, progress bar, title text, cancel image and close
 * text from its layout. Taps on both the cancel image and the close text go to the activity's
 * onClick(View), with the tapped view passed through. The constructor keeps both clickable views
 * so unbind can remove their listeners. unbind nulls every bound field and both listeners, and
 * throws if called a second time.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alibaba.verificationsdk.R;

public class IllnessIntroBrowserActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings have been released.
     */
    private IllnessIntroBrowserActivity target;

    /**
     * Kept only so unbind can remove the cancel image's click listener.
     */
    private View cancelView;
    /**
     * Kept only so unbind can remove the close text's click listener.
     */
    private View closeView;

    @UiThread
    public IllnessIntroBrowserActivity_ViewBinding(final IllnessIntroBrowserActivity target, View source) {
        this.target = target;

        View view;
        target.mWebView = Utils.findRequiredViewAsType(source, com.dratezo.call.R.id.webview, "field 'mWebView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
        target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", ImageView.class);
        cancelView = view;
        // The debouncing listener ignores taps that arrive too close together and forwards the
        // rest with the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, com.dratezo.call.R.id.myProgressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, com.dratezo.call.R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, com.dratezo.call.R.id.tv_close, "field 'mTvClose' and method 'onClick'");
        target.mTvClose = Utils.castView(view, com.dratezo.call.R.id.tv_close, "field 'mTvClose'", TextView.class);
        closeView = view;
        // Shares the activity's onClick with the cancel image; the tapped view is passed along.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IllnessIntroBrowserActivity target = this.target;
        // Guards against a second unbind, since the fields and listeners are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.cancel = null;
        target.mProgressBar = null;
        target.mTvTitle = null;
        target.mTvClose = null;

        // Removing both listeners stops later taps from reaching the activity after its fields
        // were cleared.
        cancelView.setOnClickListener(null);
        cancelView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
