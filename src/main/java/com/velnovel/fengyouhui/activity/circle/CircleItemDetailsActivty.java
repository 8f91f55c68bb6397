/*
 * Displays one circle item's details: the publisher's portrait, name and relative release time in
 * native views, and the article's HTML in a WebView. onCreate reads item_id and item_name from the
 * launching Intent, binds the views through ButterKnife and calls requestDetail. That method posts
 * item_id to the details endpoint, tagging the request with this activity. A result_status of
 * "200" leads to showDetail. Any other status shows the returned error message, and the error code
 * WB0015 also checks login state and closes the screen. onDestroy cancels the network requests
 * tagged with this activity.
 */
package com.velnovel.fengyouhui.activity.circle;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.R;

import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.circledetail.CircleItemDetailsBean;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.CircleImageView;
import com.velnovel.fengyouhui.views.refreshview.MyScrollView;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleItemDetailsActivty extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; these fields are null before that call.
     */
    @BindView(R.id.wv_circle_item_details)
    WebView mWebView;
    @BindView(R.id.tv_circle_item_title)
    TextView mTitle;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time)
    TextView time;
    /**
     * Both values come from the Intent; itemId falls back to 0 when the extra is missing.
     */
    private int itemId;
    private String itemName;

    @BindView(R.id.msv_scroll_content)
    MyScrollView mMyScrollView;


    @SuppressLint("JavascriptInterface")
    private void showDetail(final CircleItemDetailsBean circleItemDetailsBean) {
        // Concatenating with an empty string turns a missing item_name into the text "null" rather
        // than throwing.
        mTitle.setText(itemName + "");

        ImageLoader.loadImage(this, circleItemDetailsBean.getPublisher_portrait(), civHead);

        title.setText(circleItemDetailsBean.getPublisher_name() + "");
        // The current time is converted from milliseconds to seconds before it is passed with the
        // release time.
        String releaseTime = DateUtils.friendlyTimeAgo(circleItemDetailsBean.getRelease_time(), System.currentTimeMillis() / 1000);
        time.setText(releaseTime + "");



        WebSettings contentSettings = mWebView.getSettings();
        // JavaScript and DOM storage are enabled for the article HTML, while zoom and file access
        // are disabled.
        contentSettings.setJavaScriptEnabled(true);
        contentSettings.setSupportZoom(false);
        contentSettings.setBuiltInZoomControls(false);
        contentSettings.setAllowFileAccess(false);
        contentSettings.setDomStorageEnabled(true);
        // Removes these named JavaScript interfaces from the WebView so that page scripts cannot
        // call them.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        // Article content is always loaded fresh, and text is reflowed into a single column.
        contentSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        contentSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Returning false lets the WebView load tapped links itself instead of handing them to
        // another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The article fragment is wrapped in a page whose CSS caps image width at 100%, so
                // wide images shrink to the WebView's width. It is loaded with no base URL.
                String code = "<html><head><style>img {max-width:100%;}</style></head><body>" + circleItemDetailsBean.getArticle_content() + "</body></html>";
                mWebView.loadDataWithBaseURL(null, code, "text/html", "utf-8", null);
                // The analytics helper receives exactly the same arguments as the real load.
                SensorsDataAutoTrackHelper.loadDataWithBaseURL2(mWebView, null, code, "text/html", "utf-8", null);

            }
        });

    }

    private void requestDetail() {
        // The request carries item_id as a string and is tagged with this activity, so cancelTag
        // in onDestroy can find it.
        NetworkClient.newRequest().url(ApiUrls.CIRCLE_ITEM_DETAILS)
                .addParam("item_id", "" + itemId)
                .tag(this).build().execute(new ResultCallback<RootBean<CircleItemDetailsBean>>(this, progressDialog) {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(boolean isSuccess, RootBean<CircleItemDetailsBean> circleItemDetailsBeanRootBean, Request request, Response response) {
                // A null response body shows nothing and leaves the screen empty.
                if (circleItemDetailsBeanRootBean != null) {
                    if ("200".equals(circleItemDetailsBeanRootBean.getResult_status())) {
                        showDetail(circleItemDetailsBeanRootBean.getResult_info());
                    } else {
                        PromptUtils.showToast(getApplicationContext(), circleItemDetailsBeanRootBean.getResult_info().getError_msg() + " ");
                        // Only this error code ends the screen; for other errors the activity
                        // stays open after the toast.
                        if ("WB0015".equals(circleItemDetailsBeanRootBean.getResult_info().getError_code())) {
                            SpUtils.checkLoginState(getApplicationContext());
                            finish();
                        }

                    }
                }
            }
        });
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject sensorsActivity = new JSONObject();
        sensorsActivity.put("$screen_name", "圈子详情中item详情页面");
        sensorsActivity.put("preseat1", "");
        sensorsActivity.put("preseat2", "圈子");
        sensorsActivity.put("belongTo", "");
        return sensorsActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_circle_item_details);
        ButterKnife.bind(this);
        // Must be read before requestDetail, because the request sends itemId.
        itemId = getIntent().getIntExtra("item_id", 0);
        itemName = getIntent().getStringExtra("item_name");
        ib_left.setImageResource(R.drawable.ic_blood_sugar_back);
        setTitleName("详情");
        requestDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels any request still pending under this activity's tag.
        NetworkClient.getInstance().cancelTag(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
