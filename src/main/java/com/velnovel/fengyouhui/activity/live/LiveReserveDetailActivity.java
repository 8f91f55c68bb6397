/*
 * Shows the detail page of one reservable live broadcast: a header with cover, status, price,
 * coupon and host details, followed by a paged list of viewer questions. onCreate reads the live
 * id and the flag (push extras win over plain extras), builds the views, then loadDetail fetches
 * the detail. On success it fills the header, renders the HTML description in a WebView, and
 * starts the first question-page request through the shared QuestionListCallback. The
 * pageIndex/pageSize pair drives both paging requests and the footer's end-of-list check. Follow,
 * coupon, ask and reserve actions update the fields of the `live` bean kept in this activity and
 * the visibility of the bottom bars.
 */
package com.velnovel.fengyouhui.activity.live;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.model.WeChatPayEvent;
import com.velnovel.fengyouhui.activity.movement.ShareInfoList;
import com.velnovel.fengyouhui.adapter2.QuestionAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.live.LiveBean;
import com.velnovel.fengyouhui.bean.live.LiveReserveDetailBean;
import com.velnovel.fengyouhui.bean.live.QuestionBean;
import com.velnovel.fengyouhui.bean.live.QuestionListBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.CountFormatter;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.CircleImageView;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveReserveDetailActivity extends BaseLiveAct implements View.OnClickListener {
    /**
     * Only backButton gets its click listener in initView; every other clickable view is wired at
     * the end of a successful loadDetail.
     */
    private ImageView backButton, shareButton;
    private XListView listView;
    private TextView reserveButton;
    private ImageView couponButton;
    private RelativeLayout tipLayout, questionLayout;
    private EditText questionInput;
    private TextView submitButton;
    private Bundle pushBundle;
    private String liveId;
    /**
     * 0 means back just finishes; any other value opens LiveIndexActivity first. Push launches
     * default it to 1, plain intents to 0.
     */
    private int flag;
    private View headerView;
    private ImageView coverImage;
    private LinearLayout statusLayout;
    private ImageView statusIcon;
    private TextView statusText, numText, couponListText;
    private FrameLayout couponLayout;
    private TextView liveTitle, priceText;
    private CircleImageView hostIcon;
    private TextView hostName, fansText, hostInfoText, followButton2;
    private WebView detailWebView;
    /**
     * Zero-based page number; the server offset is pageIndex * pageSize, so page 2 with size 20
     * asks from item 40.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    private List<QuestionBean> questions = new ArrayList<>();
    private QuestionAdapter questionAdapter;
    private LiveReserveDetailBean detail;
    private LiveBean live;
    private List<ShareInfoList> shareInfos;
    /**
     * Each callback is a single shared instance, so every paging request reads the current
     * pageIndex when its result arrives.
     */
    private QuestionListCallback questionListCallback = new QuestionListCallback();
    private CouponCallback couponCallback = new CouponCallback();
    private ReserveCallback reserveCallback = new ReserveCallback();

//     ---------------------------------初始化方法--------------------------------------------------

    //从服务器加载数据
    private void loadDetail() {
        String accessToken = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");

        // Sends the stored login token (empty string if absent) and the live id; tag(this) ties
        // the request to this activity.
        NetworkClient.newRequest().url(ApiUrls.LIVE_RESERVE_DETAIL).addParams("token", accessToken).addParams("live_id", liveId)
                .tag(this).build().execute(new ResultCallback<RootBean<LiveReserveDetailBean>>() {
            @Override
            public void onResponse(boolean isSuccess, RootBean<LiveReserveDetailBean> response, Request request, Response response2) {
                // Only result status "200" is handled; any other response leaves the header empty
                // and the action views without listeners.
                if (response != null && "200".equals(response.getResult_status())) {

                    // The first question page is requested before the header is filled, so the
                    // list and header load in parallel.
                    getQuestionList(liveId, pageIndex * pageSize, pageSize, questionListCallback);

                    detail = response.getResult_info();
                    if (detail != null) {
                        shareInfos = detail.getShareInfos();
                        live = detail.getLive();

                        // The cover is only loaded while the activity is still valid, since the
                        // response may arrive after it has closed.
                        if (ImageLoader.isActivityValid(LiveReserveDetailActivity.this))
                            Glide.with(LiveReserveDetailActivity.this).load(live.getCover_img()).diskCacheStrategy(DiskCacheStrategy.ALL).into(coverImage);
                        // Status 1 is a scheduled broadcast: start time is in seconds, hence *1000
                        // for milliseconds, and the count shows reservations. Status 2 is live and
                        // shows people in the room; other statuses leave the status views as
                        // inflated.
                        if (live.getLive_status() == 1) {
                            statusLayout.setBackgroundResource(R.drawable.ic_live_preview_bg1);
                            statusIcon.setImageResource(R.drawable.ic_new_live_list_reserve_logo);
                            statusText.setText(DateUtils.formatWith(live.getLive_start_time() * 1000L, new SimpleDateFormat("MM.dd HH:mm")));
                            numText.setText(live.getReserve_num() + "");
                        } else {
                            if (live.getLive_status() == 2) {
                                statusLayout.setBackgroundResource(R.drawable.ic_live_preview_bg2);
                                Glide.with(LiveReserveDetailActivity.this).asGif().load(R.drawable.ic_new_live_list_play_logo).into(statusIcon);
                                statusText.setText("直播中...");
                                numText.setText(live.getIn_room_num() + "");
                            }
                        }

                        // The label always shows the highest coupon value, but couponLayout is
                        // only shown when coupons can be claimed; INVISIBLE keeps its space in the
                        // header.
                        couponListText.setText("¥" + live.getMax_coupon_price() + "\n优惠券");
                        if (live.getCould_get_coupon() == 1) {
                            couponLayout.setVisibility(View.VISIBLE);
                        } else {
                            couponLayout.setVisibility(View.INVISIBLE);
                        }

                        // A purchased broadcast swaps the reserve button for the question bar; the
                        // price label then reads "reserved" in grey before it starts or "watch
                        // now" in orange otherwise.
                        if (live.getIs_buyed() == 1) {
                            priceText.setText(live.getLive_status() == 1 ? "已预约" : "立即观看");
                            priceText.setTextColor(Color.parseColor(live.getLive_status() == 1 ? "#909090" : "#ff6232"));
                            questionLayout.setVisibility(View.VISIBLE);
                            reserveButton.setVisibility(View.GONE);
                        } else {
                            // A price of 0 shows as a limited-time free offer; any other price
                            // appears on both the label and the reserve button.
                            priceText.setText(live.getLive_price() == 0 ? "限时免费" : "¥ " + live.getLive_price());
                            priceText.setTextColor(Color.parseColor("#ff6232"));
                            reserveButton.setText(live.getLive_price() == 0 ? "立即预约" : "预约  ¥ " + live.getLive_price());
                            questionLayout.setVisibility(View.GONE);
                            reserveButton.setVisibility(View.VISIBLE);
                        }

                        liveTitle.setText(live.getLive_title());
                        ImageLoader.loadImage(LiveReserveDetailActivity.this, live.getHost_icon(), hostIcon);
                        hostName.setText(live.getHost_name());
                        fansText.setText("关注:" + CountFormatter.format(live.getHost_fans_num()));
                        // User type 1 shows title and hospital separated by two spaces, with no
                        // spaces when the title is empty; other types show the signature or
                        // nothing.
                        if (live.getUser_type() == 1) {
                            hostInfoText.setText(live.getPositional() + (TextUtils.isEmpty(live.getPositional()) ? "" : "  ") + live.getHospital());
                        } else {
                            hostInfoText.setText(TextUtils.isEmpty(live.getSignature()) ? "" : live.getSignature());
                        }
                        updateFollowButton(live.getIs_attented());

                        showDetailHtml(live.getLive_detail());

                        // The coupon button only shows when coupons are available and the user has
                        // not shared yet; the share click uses this visibility to decide whether
                        // to claim first.
                        couponButton.setVisibility(live.getCould_get_coupon() == 1 && live.getIs_shared() != 1 ? View.VISIBLE : View.GONE);

                        // Listeners are attached only after `live` is set, so the host-icon click,
                        // which reads `live`, cannot run while it is still null.
                        shareButton.setOnClickListener(LiveReserveDetailActivity.this);
                        reserveButton.setOnClickListener(LiveReserveDetailActivity.this);
                        couponButton.setOnClickListener(LiveReserveDetailActivity.this);
                        submitButton.setOnClickListener(LiveReserveDetailActivity.this);
                        followButton2.setOnClickListener(LiveReserveDetailActivity.this);
                        hostIcon.setOnClickListener(LiveReserveDetailActivity.this);
                    }
                }
            }
        });
    }

    /**
     * 关注或取消关注 按钮点击
     */
    private void toggleFollow() {
        // The local follow flag changes only in the success callback, after the server call
        // finishes, and the button is then redrawn from it; failures leave both untouched.
        if (live != null) {
            if (live.getIs_attented() == 1) {
                unfollowHost(live.getLive_host_id(), new OperationCallback() {
                    @Override
                    public void success(Object result) {
                        live.setIs_attented(0);
                        updateFollowButton(live.getIs_attented());
                    }

                    @Override
                    public void fail(Object result) {

                    }
                });
            } else {
                followHost(live.getLive_host_id(), new OperationCallback() {
                    @Override
                    public void success(Object result) {
                        live.setIs_attented(1);
                        updateFollowButton(live.getIs_attented());
                    }

                    @Override
                    public void fail(Object result) {

                    }
                });
            }
        }
    }

    /**
     * Sets up the description WebView, hooks page-finished scripts, and loads the given HTML
     * fragment wrapped in a minimal page.
     */
    private void showDetailHtml(final String detailHtml) {
        WebSettings settings = detailWebView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAllowFileAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // These three named JavaScript interfaces are removed before any content loads.
        detailWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        detailWebView.removeJavascriptInterface("accessibility");
        detailWebView.removeJavascriptInterface("accessibilityTraversal");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The call is wrapped so that any exception it throws is ignored and the rest of the setup
        // still runs.
        try {
            settings.setSavePassword(false);
        } catch (Exception e) {
        }

        detailWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                // After load, the page height is passed to a JavaScript object named android, and
                // every img gets a click handler that passes its src to window.android.openImage.
                detailWebView.loadUrl("javascript:android.resize(document.body.scrollHeight)");
                SensorsDataAutoTrackHelper.loadUrl2(detailWebView,"javascript:android.resize(document.body.scrollHeight)");
                //给页面中的图片添加点击事件
                String imageClickScript = "javascript:(function(){"
                        + "var objs = document.getElementsByTagName(\"img\"); "
                        + "for(var i=0;i<objs.length;i++) "
                        + " {" + "    objs[i].onclick=function() " + "     {"
                        + "          window.android.openImage(this.src);" + "      }"
                        + "  }" + "})()";
                detailWebView.loadUrl(imageClickScript);
                SensorsDataAutoTrackHelper.loadUrl2(detailWebView, imageClickScript);
                super.onPageFinished(webView, s);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                // Links are loaded inside the same WebView; returning true stops the system from
                // handling the URL itself.
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view,url);
                return true;
            }
        });
        detailWebView.setWebChromeClient(new WebChromeClient());
        // The load is posted to the UI thread; the wrapper forces images to full width and removes
        // body margins so the fragment fits the header. The base URL is null.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String dh = "<html><head><style>img{width:100% !important;}</style>"
                        + "</head><body style='margin:0;padding:0'>"
                        + detailHtml + "</body></html>";
                detailWebView.loadDataWithBaseURL(null, dh, "text/html", "utf-8", null);
                SensorsDataAutoTrackHelper.loadDataWithBaseURL2(detailWebView,null, dh, "text/html", "utf-8", null);
            }
        });
    }

    /**
     * Both the refresh and load-more indicators are stopped whichever one started the request, and
     * the refresh time is stamped.
     */
    private void finishListLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.currentDateTimeString());
    }

    /**
     * 显示预约充值后的提问弹窗
     */
    private void showQuestionDialog() {
        // The dialog cannot be dismissed without a button. "Ask" opens the question bar and
        // focuses the input with the keyboard; "Close" also opens the bar but instead shows a tip
        // for 5 seconds.
        reserveDialog.setPositiveButton("提问", new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                questionLayout.setVisibility(View.VISIBLE);
                reserveButton.setVisibility(View.GONE);
                KeyboardUtils2.showKeyboard(questionInput, LiveReserveDetailActivity.this);
                questionInput.requestFocus();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }).setNegativeButton("关闭", new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                questionLayout.setVisibility(View.VISIBLE);
                reserveButton.setVisibility(View.GONE);
                tipLayout.setVisibility(View.VISIBLE);
                // 5 秒后隐藏提示
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipLayout.setVisibility(View.GONE);
                    }
                }, 5000L);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }).setCancelable(false).show();
    }

    private void initData() {
        loadDetail();
    }

    /**
     * Looks up the activity views and the list header views, sets up paging, and wires the back
     * button.
     */
    private void initView() {
        backButton = findViewById(R.id.back_button);
        shareButton = findViewById(R.id.share_button);
        listView = findViewById(R.id.list_view);
        reserveButton = findViewById(R.id.reserve_button);
        couponButton = findViewById(R.id.coupon_button);
        tipLayout = findViewById(R.id.tip_layout);
        questionLayout = findViewById(R.id.question_layout);
        questionInput = findViewById(R.id.question_et);
        submitButton = findViewById(R.id.submit_button);

        reserveButton.setBackgroundColor(getResources().getColor(R.color.main_grey_background));
        // Question input is limited through LengthLimitFilter with a limit of 300.
        questionInput.setFilters(new InputFilter[]{new LengthLimitFilter(300)});

        backButton.setOnClickListener(this);

        // Pull-to-refresh is turned off, so onRefresh below only runs if something else starts a
        // refresh; load-more moves to the next page.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                getQuestionList(liveId, pageIndex * pageSize, pageSize, questionListCallback);
            }

            @Override
            public void onLoadMore() {
                // pageIndex is raised before the request; QuestionListCallback.fail lowers it
                // again so a retry asks for the same offset.
                pageIndex++;
                getQuestionList(liveId, pageIndex * pageSize, pageSize, questionListCallback);
            }
        });
        // The header is inflated without a parent and added as a list header, so its child views
        // must be found through headerView, not the activity.
        headerView = getLayoutInflater().inflate(R.layout.header_live_reserve_detail, null);
        listView.addHeaderView(headerView);

        coverImage = headerView.findViewById(R.id.cover_image);
        statusLayout = headerView.findViewById(R.id.status_layout);
        statusIcon = headerView.findViewById(R.id.status_icon);
        statusText = headerView.findViewById(R.id.status_text);
        numText = headerView.findViewById(R.id.num_text);
        couponListText = headerView.findViewById(R.id.coupon_list_text);
        couponLayout = headerView.findViewById(R.id.coupon_layout);
        liveTitle = headerView.findViewById(R.id.live_title);
        priceText = headerView.findViewById(R.id.price_text);
        hostIcon = headerView.findViewById(R.id.host_icon);
        hostName = headerView.findViewById(R.id.host_name);
        fansText = headerView.findViewById(R.id.fans_text);
        hostInfoText = headerView.findViewById(R.id.host_info_text);
        followButton2 = headerView.findViewById(R.id.follow_button2);
        detailWebView = headerView.findViewById(R.id.detail_web_view);
    }

//     ---------------------------------公开方法--------------------------------------------------

    /**
     * 更新关注按钮的属性，根据关注状态判断
     *
     * @param isFollowed 1 表示已关注
     */
    public void updateFollowButton(int isFollowed) {
        // Only the value 1 counts as followed; any other value shows the unfollowed text,
        // background and white text.
        followButton2.setText(isFollowed == 1 ? "已关注" : "关注");
        followButton2.setBackgroundResource(isFollowed == 1 ? R.drawable.bg_live_followed : R.drawable.bg_live_unfollow);
        followButton2.setTextColor(isFollowed == 1 ? Color.parseColor("#3f54d4") : Color.WHITE);
    }


//     ---------------------------------系统方法--------------------------------------------------


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_reserve_detail);

        // Push extras, when present, replace both the live id and the flag.
        liveId = getIntent().getStringExtra("liveId");
        flag = getIntent().getIntExtra("flag", 0);
        pushBundle = getIntent().getBundleExtra("pushBundle");
        if (pushBundle != null) {
            liveId = pushBundle.getString("liveId");
            flag = pushBundle.getInt("flag", 1);
        }

        initView();
        initData();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Fixed analytics properties naming this screen and its place under home and live.
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "直播预约详情");
        properties.put("preseat1", "首页");
        properties.put("preseat2", "直播");
        properties.put("belongTo", "直播");
        return properties;
    }

    /**
     * Example: pageIndex 1 with 35 questions gives 35 < 40, so no more data; exactly 40 keeps
     * load-more enabled.
     */
    public void updateFooter() {
        TextView noMoreTv = listView.getNoMoreTv();
        noMoreTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_more_live), null, null, null);
        noMoreTv.setCompoundDrawablePadding(DensityUtils3.dipToPx(3.0F));
        // The footer shows "到底咯~" once the loaded pages hold fewer items than they could. A
        // short or empty last page, including an empty first page, stops load-more.
        listView.setNoMoreData(questions.size() < (pageIndex + 1) * pageSize, "到底咯~");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back uses the same routing as the back button, and returning false marks the key event
        // as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (flag == 0) {
                finish();
            } else {
                startActivity(new Intent(this, LiveIndexActivity.class));
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                if (flag == 0) {
                    finish();
                } else {
                    startActivity(new Intent(this, LiveIndexActivity.class));
                    finish();
                }

                break;
            case R.id.share_button:
                // With the coupon button gone the share dialog opens at once; otherwise sharing
                // claims coupons first, and CouponCallback hides the button so later shares skip
                // that step.
                if (couponButton.getVisibility() == View.GONE) {
                    showShareDialog(shareInfos);
                } else {
                    requestShareCoupons("1", liveId, shareInfos, couponCallback);
                }
                break;
            case R.id.reserve_button:
                // Without a stored token the user is sent to log in. The click is tracked before
                // the early return, which skips the shared tracking call at the end.
                if (AppUtils.isEmpty((String) SpUtils.getPreference(getContext(), AppConstants.tokenKey, ""))) {
                    toLogin();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                break;
            case R.id.coupon_button:
                requestShareCoupons("1", liveId, shareInfos, couponCallback);
                break;
            case R.id.submit_button:
                // Input is trimmed, so a question of only spaces counts as empty and is rejected
                // with a toast.
                String question = questionInput.getText().toString().trim();
                if (TextUtils.isEmpty(question)) {
                    PromptUtils.showToastReplacing(this, "提问不能为空哦");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The input is cleared and the keyboard hidden before the request, so the text is
                // gone even if submission fails.
                questionInput.setText("");
                KeyboardUtils2.hideKeyboard(questionInput, this);
                askQuestion(liveId, question, new OperationCallback() {
                    @Override
                    public void success(Object result) {
                        PromptUtils.showToastReplacing(LiveReserveDetailActivity.this, "提交成功");
                        // On success paging resets to 0, so QuestionListCallback clears the list
                        // and reloads the first page that includes the new question.
                        pageIndex = 0;
                        getQuestionList(liveId, pageIndex * pageSize, pageSize, questionListCallback);
                    }

                    @Override
                    public void fail(Object result) {

                    }
                });
                break;
            case R.id.follow_button2:
                toggleFollow();
                break;
            case R.id.host_icon:
                // The host popup gets the host fields from `live`; its success action reuses
                // toggleFollow, so following from the popup updates the header button too.
                showHostPopup(live.getUser_type(), live.getUser_id_str(), live.getHost_icon(), live.getHost_name(), live.getPositional(), live.getHospital(), live.getSignature(), live.getHost_fans_num(), live.getLive_user_intro(), live.getIs_attented(), new OperationCallback() {
                    @Override
                    public void success(Object result) {
                        toggleFollow();
                    }

                    @Override
                    public void fail(Object result) {

                    }
                });
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Runs on the main thread; only status 1 opens the ask-a-question dialog after a WeChat
     * payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveReserveWeChatPayEvent(WeChatPayEvent event) {
        if (event.getStatus() == 1) {
            showQuestionDialog();
        }
    }

//     ---------------------------------监听--------------------------------------------------

    class QuestionListCallback implements OperationCallback {
        /**
         * Handles results for both the first page and load-more pages.
         */
        @Override
        public void success(Object result) {
            finishListLoading();
            QuestionListBean questionListBean = (QuestionListBean) result;
            // Page 0 replaces the list and later pages append; a null result list leaves the
            // stored items as they are but still refreshes the footer.
            if (pageIndex == 0) {
                questions.clear();
            }
            if (questionListBean.getResult_info() != null) {
                questions.addAll(questionListBean.getResult_info());
            }
            // The adapter is created on the first result and wraps the same `questions` list, so
            // later pages only need notifyDataSetChanged.
            if (questionAdapter == null) {
                questionAdapter = new QuestionAdapter(LiveReserveDetailActivity.this, R.layout.item_question_and_chat, questions);
                listView.setAdapter(questionAdapter);
            } else {
                questionAdapter.notifyDataSetChanged();
            }
            updateFooter();
        }

        @Override
        public void fail(Object result) {
            finishListLoading();
            // Rolls back the increment from onLoadMore so the failed page is asked for again next
            // time; page 0 stays at 0.
            if (pageIndex > 0) pageIndex--;
        }
    }

    class CouponCallback implements OperationCallback {

        @Override
        public void success(Object result) {
            // After a successful claim the coupon button is hidden, which also makes the share
            // button open the share dialog directly.
            couponButton.setVisibility(View.GONE);
            PromptUtils.showToastReplacing(LiveReserveDetailActivity.this, "优惠券领取成功");
        }

        @Override
        public void fail(Object result) {

        }
    }

    class ReserveCallback implements OperationCallback {
        @Override
        public void success(Object result) {
            // A successful reservation opens the same question dialog used after a WeChat payment.
            showQuestionDialog();
        }

        @Override
        public void fail(Object result) {

        }
    }
}
