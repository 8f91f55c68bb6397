/*
 * Shows the host profile tab of a live room: avatar, name, follower count, hospital or signature,
 * a follow button, and an HTML detail rendered in a WebView. initData only wires the button and
 * avatar clicks. The content arrives later through bindLiveInfo, which stores liveInfo, fills the
 * header, loads live_detail and applies the follow state. Follow and unfollow go through
 * BaseLiveAct. LiveVideoAct is told the new state only when it is the hosting activity.
 */
package com.velnovel.fengyouhui.activity.live;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.base.BaseLazyFragment;
import com.velnovel.fengyouhui.bean.LiveInfo;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.CountFormatter;
import com.velnovel.fengyouhui.views.CircleImageView;

public class LiverInfoFragment extends BaseLazyFragment {

    private CircleImageView avatarView;
    private TextView nameView;
    private TextView fansNumView;
    private TextView placeView;
    private TextView attentionButton;
    private WebView detailWebView;

    //媒体主信息
    private LiveInfo liveInfo;

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_liver_info, null);
        avatarView = view.findViewById(R.id.civ_head_doctor);
        nameView = view.findViewById(R.id.tv_doctor_name);
        fansNumView = view.findViewById(R.id.tv_g_z_num);
        placeView = view.findViewById(R.id.tv_doctor_place);
        attentionButton = view.findViewById(R.id.tv_g_z);
        detailWebView = view.findViewById(R.id.wv);
        return view;
    }

    @Override
    protected void initData() {
        attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAttention();
            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHostProfile();
            }
        });
    }

    /**
     * Opens the host popup with the cached profile fields, and the popup's success callback reuses
     * toggleAttention. Nothing happens before bindLiveInfo has stored a LiveInfo.
     */
    private void openHostProfile() {
        if (liveInfo == null) {
            return;
        }
        ((BaseLiveAct) getActivity()).showHostPopup(liveInfo.user_type, liveInfo.user_id_str, liveInfo.host_icon, liveInfo.host_name,
                liveInfo.positional, liveInfo.hospital, liveInfo.signature, liveInfo.host_fans_num,
                liveInfo.live_user_intro, liveInfo.is_attented, new BaseLiveAct.OperationCallback() {
                    @Override
                    public void success(Object data) {
                        toggleAttention();
                    }

                    @Override
                    public void fail(Object data) {

                    }
                });
    }

    public void bindLiveInfo(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
        ImageLoader.load(getContext(), liveInfo.host_icon, avatarView);
        nameView.setText(liveInfo.host_name);
        // The follower count is formatted by CountFormatter and shown after a fixed label.
        fansNumView.setText("关注：" + CountFormatter.format(liveInfo.host_fans_num));
        // user_type 1 shows the hospital; any other type shows the signature, or a fallback text
        // when the signature is null or empty.
        if (liveInfo.user_type == 1) {
            //主播是医生
            placeView.setText(liveInfo.hospital);
        } else {
            placeView.setText(TextUtils.isEmpty(liveInfo.signature) ? "这人很懒，什么都没留下" : liveInfo.signature);
        }
        // live_detail is treated as HTML body markup and wrapped by loadDetail.
        loadDetail(liveInfo.live_detail);

        int isAttented = liveInfo.is_attented;
        updateAttentionState(isAttented);

    }

    /**
     * Unlike the chat tab's version, this one restyles only the button and changes no other
     * layout; only the value 1 counts as followed.
     */
    public void updateAttentionState(int isAttented) {
        attentionButton.setText(isAttented == 1 ? "已关注" : "关注");
        attentionButton.setBackgroundResource(isAttented == 1 ? R.drawable.bg_white_stroke_main_r_3 : R.drawable.live_gz_bg);
        attentionButton.setTextColor(isAttented == 1 ? Color.parseColor("#3f54d4") : Color.WHITE);
    }

    /**
     * Chooses unfollow or follow from the cached is_attented and updates that flag only on
     * success. The button is not redrawn here, and failures are ignored.
     */
    private void toggleAttention() {
        if (liveInfo != null) {
            if (liveInfo.is_attented == 1) {
                ((BaseLiveAct) getActivity()).unfollowHost(liveInfo.live_host_id, new BaseLiveAct.OperationCallback() {
                    @Override
                    public void success(Object data) {
                        liveInfo.is_attented = 0;
                        // The instanceof check lets this fragment run under any BaseLiveAct; other
                        // activities simply skip the notification.
                        if (getActivity() instanceof LiveVideoAct) {
                            ((LiveVideoAct) getActivity()).setAttentionState(0);
                        }
                    }

                    @Override
                    public void fail(Object data) {

                    }
                });
            } else {
                ((BaseLiveAct) getActivity()).followHost(liveInfo.live_host_id, new BaseLiveAct.OperationCallback() {
                    @Override
                    public void success(Object data) {
                        liveInfo.is_attented = 1;
                        if (getActivity() instanceof LiveVideoAct) {
                            ((LiveVideoAct) getActivity()).setAttentionState(1);
                        }
                    }

                    @Override
                    public void fail(Object data) {

                    }
                });
            }
        }
    }

    /**
     * Configures the WebView and then loads the content as a full HTML document; the settings are
     * applied again on every call.
     */
    private void loadDetail(final String content) {
        detailWebView.getSettings().setJavaScriptEnabled(true);
        detailWebView.getSettings().setSupportZoom(false);
        detailWebView.getSettings().setBuiltInZoomControls(false);
        detailWebView.getSettings().setAllowFileAccess(false);
        detailWebView.getSettings().setDomStorageEnabled(true);
        detailWebView.getSettings().setDefaultTextEncodingName("utf-8");
        detailWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //缓存方式为只从网络加载数据
        detailWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //移除系统默认注入的JS接口
        detailWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        detailWebView.removeJavascriptInterface("accessibility");
        detailWebView.removeJavascriptInterface("accessibilityTraversal");
        // SINGLE_COLUMN layout fits the content to the width of the view.
        detailWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        detailWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // After each page finishes loading, this reports the body's scroll height to
                // android.resize. It then gives every img a click handler that passes its src to
                // window.android.openImage. Both calls depend on a JavaScript object named android
                // existing in the page.
                detailWebView.loadUrl("javascript:android.resize(document.body.scrollHeight)");
                detailWebView.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\"); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{    objs[i].onclick=function()      " +
                        "{          window.android.openImage(this.src);      }  }" +
                        "})()");
                super.onPageFinished(webView, url);
            }
        });
        detailWebView.setWebChromeClient(new WebChromeClient());
        // Without an attached activity the content is never loaded, although the settings above
        // have already been applied.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The wrapper forces images to full width and removes the body margins. The
                // content is inserted as is, so it must be HTML markup; a null live_detail is
                // concatenated as the text null.
                String headStr = "<html><head><style>img{width:100% !important;}</style></head><body style='margin:0;padding:0'>";
                String footerStr = "</body></html>";
                String requestContent = headStr + content + footerStr;
                // The data is passed as UTF-8 HTML with a null base URL and a null history URL.
                detailWebView.loadDataWithBaseURL(null, requestContent, "text/html", "utf-8", null);
            }
        });
    }
}
