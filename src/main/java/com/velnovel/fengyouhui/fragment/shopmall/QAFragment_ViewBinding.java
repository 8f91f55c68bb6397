package com.velnovel.fengyouhui.fragment.shopmall;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratezo.call.R;

/**
 * Finds the WebView with id webView and assigns it to QAFragment.mWebView. unbind clears that
 * field and refuses a second call.
 */
public class QAFragment_ViewBinding  implements Unbinder {
    private QAFragment target;

    @UiThread
    public QAFragment_ViewBinding(QAFragment target, View source) {
        this.target = target;
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QAFragment target = this.target;
        // A repeated unbind throws because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
