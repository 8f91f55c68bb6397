/*
 * Shows the page named by the fragment's "url" argument in a WebView that has JavaScript enabled,
 * and keeps link navigation inside that view.
 */
package com.velnovel.fengyouhui.fragment.shopmall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.dratezo.call.R;

/**
 * The goods questions and answers page: the page named by the "url" argument.
 */
public class QAFragment extends Fragment {

    WebView mWebView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.webview_main, container, false);
        ButterKnife.bind(this, view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A WebViewClient with no overrides keeps the links the user follows inside this view
        // instead of handing them to another app.
        mWebView.setWebViewClient(new WebViewClient());
        String url = getArguments() == null ? null : getArguments().getString("url");
        // With no arguments or no url, nothing is loaded and the view stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
        return view;
    }
}
