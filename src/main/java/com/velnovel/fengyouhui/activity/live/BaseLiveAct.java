/*
 * Gives live-stream screens shared behavior: following hosts, asking and listing questions, a
 * coupon popup that rewards sharing, a host profile popup, and sharing to WeChat, QQ and QZone.
 * The coupon flow starts in requestShareCoupons, which stores the item type, item id, share
 * entries and callback in fields, then calls showCouponPopup; a channel button looks up its entry
 * with getShareInfoBean and sends it. When a share completes, either the QQ listener's onComplete
 * or the EventBus ShareCallbackEvent calls receiveShareCoupon with those stored fields and hands
 * the result to the stored callback. Network calls read the login token from preferences, and most
 * of them send the user to login when it is empty. onCreate must build both popup views before
 * either popup is shown, because showing a popup only fills its view in.
 */
package com.velnovel.fengyouhui.activity.live;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dratezo.model_network.http.NetworkClient;
import com.tencent.connect.common.Constants;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.classroom.OrganizationDetailActivity;
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.activity.model.ShareCallbackEvent;
import com.velnovel.fengyouhui.activity.movement.ShareInfoList;
import com.velnovel.fengyouhui.adapter2.CouponAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.ResultStatus;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.SimpleResultBean;
import com.velnovel.fengyouhui.bean.homebean.CouponListBean;
import com.velnovel.fengyouhui.bean.live.LiveCouponListBean;
import com.velnovel.fengyouhui.bean.live.QuestionListBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.CountFormatter;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.CircleImageView;
import com.velnovel.fengyouhui.views.dialog.LiveReserveSuccessAlertDialog;
import com.velnovel.fengyouhui.views.dialog.ShareDialog;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public abstract class BaseLiveAct extends BaseActivity {
    /**
     * Share entries, one per channel, which getShareInfoBean searches. Both requestShareCoupons
     * and showShareDialog set this list, so the most recent of those calls wins.
     */
    public List<ShareInfoList> shareInfoList;
    /**
     * Never set in this class; showShareDialog passes whatever is assigned here at the time it
     * runs.
     */
    protected ShareDialog.OnShareClickListener shareClickListener;
    /**
     * Created on the first showCouponPopup and reused after that; the coupon popup's own buttons
     * dismiss it.
     */
    private PopupWindow couponPopup;
    private View couponView;
    /**
     * Created on the first showHostPopup and reused after that; the host popup's own buttons
     * dismiss it.
     */
    private PopupWindow hostPopup;
    private View hostView;
    /**
     * One listener serves the buttons of both popups and tells them apart by view id.
     */
    private PopupClickListener clickListener = new PopupClickListener();
    private Tencent tencent;
    private IWXAPI wxApi;
    /**
     * Receives QQ and QZone share results, both directly from the Tencent calls and through
     * onActivityResult.
     */
    private ShareUiListener shareListener;
    /**
     * 优惠券生效后分享的时候用的
     */
    private String itemType;
    /**
     * requestShareCoupons stores itemType, itemId and pendingCallback, and they are read when a
     * share finishes so the coupon is claimed for that item.
     */
    private String itemId;
    /**
     * Receives the outcome of receiveShareCoupon after a completed share; it may be null, and
     * every use checks for that.
     */
    private OperationCallback pendingCallback;
    /**
     * Built once in onCreate with fixed texts and set not cancelable; this class never shows it.
     */
    public LiveReserveSuccessAlertDialog reserveDialog;
    private CouponAdapter couponAdapter;
    /**
     * userType, hostId and followCallback hold the host last passed to showHostPopup, for use by
     * that popup's buttons.
     */
    private int userType;
    private String hostId;
    private OperationCallback followCallback;
    /**
     * Formats to one decimal place; showCouponPopup sets FLOOR rounding before each use.
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.0");
    private TextView couponShareButton;
    private ListView couponList;

    private CircleImageView avatar;
    private TextView nameText;
    private TextView tagText;
    private TextView detailText;
    private TextView followCountText;
    private TextView descText;
    private TextView followButton;
    private TextView viewProfileButton;
    private ImageView closePopupButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the WeChat share event here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // The SDK clients are created before any share method can use them.
        initSdks();
        // The coupon and host views are inflated here because showCouponPopup and showHostPopup
        // only fill them, and they would hit null views otherwise.
        initCouponView();
        showReserveDialog();
        initHostView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only QQ and QZone share requests that return RESULT_OK are passed to the Tencent SDK,
        // which then calls shareListener; any other result code is not forwarded.
        if (requestCode == Constants.REQUEST_QQ_SHARE || requestCode == Constants.REQUEST_QZONE_SHARE) {
            if (resultCode == RESULT_OK) {
                Tencent.handleResultData(data, shareListener);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatShareCallBack(ShareCallbackEvent event) {
        // Any WeChat share event claims the coupon for the item stored by the last
        // requestShareCoupons; the event's own content is not read.
        receiveShareCoupon(itemType, itemId, pendingCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels the requests that were tagged with this activity; askQuestion's onError then
        // ignores a call cancelled this way.
        NetworkClient.getInstance().cancelTag(this);
    }

    private void showReserveDialog() {
        reserveDialog = new LiveReserveSuccessAlertDialog(this).builder();
        // Only configured here; nothing in this class shows the dialog.
        reserveDialog.setTitle("预约成功")
                .setMsg("开播前30分钟，将会通知您")
                .setMsgTip("您可以提问，主播直播时将进行解答")
                .setCancelable(false);
    }

    private void initSdks() {
        // Tencent handles QQ and QZone shares, while the WeChat API is registered with its app id
        // before sendReq is ever used.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        shareListener = new ShareUiListener();
    }

    private void showCouponPopup(LiveCouponListBean couponListBean) {
        // FLOOR truncates instead of rounding, so 12.36 and 12.39 both show as 12.3 and the
        // advertised amount never exceeds the real value.
        priceFormat.setRoundingMode(RoundingMode.FLOOR);
        couponShareButton.setText("立即分享领" + priceFormat.format(couponListBean.getTitle_offset_price()) + "元红包");
        // Each response binds a new adapter, so the popup always shows the latest bean's coupons.
        couponAdapter = new CouponAdapter(this, R.layout.layout_csxq_coupon_item, couponListBean.getCoupons());
        couponList.setAdapter(couponAdapter);
        // With more than three coupons the list is capped at the height of three rows; with three
        // or fewer it keeps its current layout height.
        if (couponListBean.getCoupons().size() > 3) {
            setListViewHeight(couponList);
        }
        // Created once and reused; later calls only refresh the share text and the adapter before
        // showing it again.
        if (couponPopup == null) {
            couponPopup = new PopupWindow(couponView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            couponPopup.setOutsideTouchable(false);
            // Made focusable so the popup takes key and touch input, while touches outside it are
            // not handled as outside touches.
            couponPopup.setFocusable(true);
            couponPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        // Shown centered over the whole window.
        couponPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void shareToQq(ShareInfoList shareInfoList) {
        // A channel without share info is skipped with no message, unlike shareToWeChat, which
        // shows a toast.
        if (null == shareInfoList) return;

        Bundle params = new Bundle();
        params.putString(QQShare.SHARE_TO_QQ_TITLE, shareInfoList.getTitle());
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareInfoList.getImageUrl());
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareInfoList.getUrl());
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareInfoList.getDescription());
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "示例应用");
        params.putString(QQShare.SHARE_TO_QQ_SITE, "2222");
        // The result arrives in shareListener, either directly or through onActivityResult.
        tencent.shareToQQ(this, params, shareListener);
    }

    protected void followHost(String liveHostId, OperationCallback operationCallback) {
        // An empty token means the user is not logged in: the user is prompted and sent to login,
        // and the callback is never called.
        String token = (String) SpUtils.getPreference(getContext(), AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            toLogin();
            return;
        }
        NetworkClient.newRequest().url(ApiUrls.FOLLOW_HOST)
                .addParams("live_host_id", liveHostId)
                .addParams("token", token)
                .tag(getContext())
                .build()
                .execute(new ResultCallback<ResultStatus>() {
                    @Override
                    public void onResponse(boolean isSuccess, ResultStatus resultStatus, Request request, Response response) {
                        // A null parse result reaches neither callback branch.
                        if (null == resultStatus) {
                            return;
                        }
                        // Any status other than "200" counts as a failure and shows a toast; both
                        // branches pass null as the data.
                        if ("200".equals(resultStatus.result_status)) {
                            if (null != operationCallback) operationCallback.success(null);
                        } else {
                            toast("关注失败");
                            if (null != operationCallback) operationCallback.fail(null);
                        }
                    }
                });
    }

    public void receiveShareCoupon(String type, String item_id, OperationCallback operationCallback) {
        // There is no login check here, so the request is sent even with an empty token.
        String token = (String) SpUtils.getPreference(BaseLiveAct.this, AppConstants.tokenKey, "");
        NetworkClient.newRequest().url(ApiUrls.RECEIVE_SHARE_COUPON)
                .addParams("token", "" + token)
                .addParams("type", "" + type)
                .addParams("item_id", "" + item_id)
                .tag(BaseLiveAct.this)
                .build()
                .execute(new ResultCallback<ResultStatus>() {
                    @Override
                    public void onResponse(boolean isSuccess, ResultStatus resultStatus, Request request, Response response) {
                        // Only "200" and "FAIL" reach the callback, each with the full status
                        // object; any other status, or a null result, is dropped.
                        if (null != resultStatus) {
                            if ("200".equals(resultStatus.result_status)) {
                                if (operationCallback != null) operationCallback.success(resultStatus);
                            } else if ("FAIL".equals(resultStatus.result_status)) {
                                if (operationCallback != null) operationCallback.fail(resultStatus);
                            }
                        }
                    }
                });
    }

    protected void unfollowHost(String liveHostId, OperationCallback operationCallback) {
        // Uses the same login check and response handling as followHost, except that the failure
        // toast comes after the callback.
        String token = (String) SpUtils.getPreference(getContext(), AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            toLogin();
            return;
        }
        NetworkClient.newRequest().url(ApiUrls.UNFOLLOW_HOST)
                .addParams("live_host_id", liveHostId)
                .addParams("token", token)
                .tag(getContext())
                .build()
                .execute(new ResultCallback<ResultStatus>() {
                    @Override
                    public void onResponse(boolean isSuccess, ResultStatus resultStatus, Request request, Response response) {
                        if (null == resultStatus) {
                            return;
                        }
                        if ("200".equals(resultStatus.result_status)) {
                            if (null != operationCallback) operationCallback.success(null);
                        } else {
                            if (null != operationCallback) operationCallback.fail(null);
                            toast("取消关注失败");
                        }
                    }
                });
    }

    protected void askQuestion(String liveId, String quest, OperationCallback operationCallback) {
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            toLogin();
            return;
        }
        NetworkClient.newRequest().url(ApiUrls.ASK_QUESTION)
                .addParams("token", token)
                .addParams("live_id", liveId)
                .addParams("ques_content", quest)
                .tag(this)
                .build()
                .execute(new ResultCallback<SimpleResultBean>() {
                    @Override
                    public void onResponse(boolean isSuccess, SimpleResultBean simpleResultBean, Request request, Response response) {
                        // As in receiveShareCoupon, only "200" and "FAIL" reach the callback, here
                        // with the parsed result bean.
                        if (null != simpleResultBean) {
                            if ("200".equals(simpleResultBean.result_status)) {
                                if (operationCallback != null) operationCallback.success(simpleResultBean);
                            } else if ("FAIL".equals(simpleResultBean.result_status)) {
                                if (operationCallback != null) operationCallback.fail(simpleResultBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // A failed request reports fail with null; one cancelled with the screen
                        // reports nothing.
                        if (!call.isCanceled() && operationCallback != null) operationCallback.fail(null);
                    }
                });
    }

    public void requestShareCoupons(String type, String item_id, List<ShareInfoList> shareInfoList, OperationCallback operationCallback) {
        String token = (String) SpUtils.getPreference(getContext(), AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            toLogin();
            return;
        }
        // Stored before the request, so a later share completion can claim the coupon for this
        // item even when the list request fails or finds no coupons.
        itemType = type;
        itemId = item_id;
        this.shareInfoList = shareInfoList;
        pendingCallback = operationCallback;
        // The coupon list request sends no token.
        NetworkClient.newRequest().url(ApiUrls.SHARE_COUPON_LIST)
                .addParams("type", type)
                .addParams("item_id", item_id)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<LiveCouponListBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<LiveCouponListBean> model, Request request, Response response) {
                        if (null != model) {
                            if ("200".equals(model.getResult_status())) {
                                LiveCouponListBean liveCouponListBean = model.getResult_info();
                                List<CouponListBean> couponListBeanList = liveCouponListBean.getCoupons();
                                // The popup opens only when at least one coupon exists; an empty
                                // or null list shows nothing and calls no callback.
                                if (couponListBeanList != null && couponListBeanList.size() > 0) {
                                    showCouponPopup(liveCouponListBean);
                                }
                            } else {
                                // On a non-200 status, the error text is read from result_info.
                                PromptUtils.showLongToast(BaseLiveAct.this, model.getResult_info().getError_msg());
                            }
                        }
                    }
                });
    }

    protected void getQuestionList(String liveId, int pageIndex, int pageNumber, OperationCallback operationCallback) {
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        NetworkClient.newRequest().url(ApiUrls.QUESTION_LIST)
                .addParams("token", token)
                .addParams("live_id", liveId)
                .addParams("page_index", String.valueOf(pageIndex*pageNumber))
                .addParams("page_size", String.valueOf(pageNumber))
                .tag(this)
                .build()
                .execute(new ProgressResultCallback() {
                    @Override
                    public void onResponse(boolean isSuccess, String response, Request request, @Nullable Response responses) {
                        // A null body calls no callback.
                        if (null != response) {
                            // A JSON error is logged and reported to the callback as fail with null.
                            try {
                                // The status is read from the raw JSON while the bean is parsed
                                // separately, so a failure status still passes the parsed bean to
                                // fail.
                                JSONObject jsonObject = new JSONObject(response);
                                QuestionListBean questionListBean = JsonUtils.fromJson3(response, QuestionListBean.class);
                                if ("200".equals(jsonObject.getString("result_status"))) {
                                    if (null != operationCallback) operationCallback.success(questionListBean);
                                } else {
                                    if (null != operationCallback) operationCallback.fail(questionListBean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (null != operationCallback) operationCallback.fail(null);
                            }

                        }
                    }
                });
    }

    protected void initCouponView() {
        // Inflated once; showCouponPopup sets the list adapter and the share text later.
        couponView = View.inflate(this, R.layout.layout_live_coupon_popup, null);
        couponShareButton = couponView.findViewById(R.id.share_button);

        couponList = couponView.findViewById(R.id.coupon_list);
        ImageView closeButton = couponView.findViewById(R.id.close_button);
        TextView wechatFriend = couponView.findViewById(R.id.wechat_friend);
        TextView wechatCircle = couponView.findViewById(R.id.wechat_circle);
        TextView qqFriend = couponView.findViewById(R.id.qq_friend);
        TextView qZone = couponView.findViewById(R.id.qq_zone);
        // All five buttons share clickListener, which switches on their ids.
        closeButton.setOnClickListener(clickListener);
        wechatFriend.setOnClickListener(clickListener);
        wechatCircle.setOnClickListener(clickListener);
        qqFriend.setOnClickListener(clickListener);
        qZone.setOnClickListener(clickListener);
    }

    protected void initHostView() {
        hostView = View.inflate(this, R.layout.layout_live_host_popup, null);
        avatar = hostView.findViewById(R.id.avatar);
        nameText = hostView.findViewById(R.id.name_text);
        tagText = hostView.findViewById(R.id.tag_text);
        detailText = hostView.findViewById(R.id.detail_text);
        followCountText = hostView.findViewById(R.id.follow_count_text);
        descText = hostView.findViewById(R.id.desc_text);
        followButton = hostView.findViewById(R.id.follow_button);
        viewProfileButton = hostView.findViewById(R.id.check_profile_button);
        closePopupButton = hostView.findViewById(R.id.close_popup_button);
        // Lets a long description scroll inside its TextView.
        descText.setMovementMethod(ScrollingMovementMethod.getInstance());
        followButton.setOnClickListener(clickListener);
        viewProfileButton.setOnClickListener(clickListener);
        closePopupButton.setOnClickListener(clickListener);
    }

    protected void toLogin() {
        // Shows the not-logged-in message, then opens login after 1000 ms.
        PromptUtils.showLongToast(getContext(), getContext().getResources().getString(R.string.err_not_login));
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoginViewModel.RegisterCallback.startLogin(getContext());
            }
        }, 1000);
    }

    /**
     * Sets the list height to the first three rows plus the two dividers between them.
     * The adapter must hold at least three items, because getView is asked for positions 0 to 2.
     */
    public void setListViewHeight(ListView listView) {
        // Does nothing when the list has no adapter.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < 3; i++) {
            // Each row is built fresh without a convertView and measured unconstrained, since a
            // measure spec of 0 means UNSPECIFIED with size 0.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: rows of 60, 70 and 60 px with a 2 px divider give 190 + 4 = 194 px.
        params.height = totalHeight + (listView.getDividerHeight() * 2);

        listView.setLayoutParams(params);
    }

    public ShareInfoList getShareInfoBean(String channel) {
        // Returns the first entry whose channel equals the argument, or null for a null or empty
        // list or when nothing matches; channel itself must be non-null.
        if (null != shareInfoList && shareInfoList.size() > 0) {
            for (ShareInfoList shareInfoBean : shareInfoList) {
                if (channel.equals(shareInfoBean.getChannel())) {
                    return shareInfoBean;
                }
            }
        }
        return null;
    }

    /**
     * 分享
     */
    protected void showShareDialog(List<ShareInfoList> shareInfo) {
        // The field is replaced before the check, so an empty list also clears the entries that
        // getShareInfoBean reads.
        this.shareInfoList = shareInfo;
        if (shareInfoList == null || shareInfoList.size() == 0) return;

        ShareDialog shareDialog = new ShareDialog(BaseLiveAct.this, shareInfoList);
        shareDialog.setCancelable(true);
        shareDialog.setOnShareClickListener(shareClickListener);
        shareDialog.show();
    }

    public void shareToQzone(ShareInfoList shareInfoList) {
        if (null == shareInfoList) return;

        final ArrayList<String> imageUrl = new ArrayList<String>();
        // QZone takes a list of image URLs; a single one is sent here.
        imageUrl.add(shareInfoList.getImageUrl());

        final Bundle params = new Bundle();
        params.putString("title", shareInfoList.getTitle());
        params.putString("summary", shareInfoList.getDescription());
        params.putString("targetUrl", shareInfoList.getUrl());
        params.putStringArrayList("imageUrl", imageUrl);
        tencent.shareToQzone(this, params, shareListener);
    }

    public void shareToWeChat(int platform, ShareInfoList shareInfoList) {
        // Unlike QQ and QZone, a missing entry shows a toast here.
        if (null == shareInfoList) {
            PromptUtils.showTipToast(this, "未获取到分享信息");
            return;
        }
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareInfoList.getUrl();
        final WXMediaMessage shareMsg = new WXMediaMessage(webPage);
        shareMsg.title = shareInfoList.getTitle();
        shareMsg.description = shareInfoList.getDescription();
        // The message is sent once the image load ends. If loading fails, it goes without a
        // thumbnail.
        Glide.with(getApplicationContext()) //传递应用上下文对象
                .asBitmap()
                .load(shareInfoList.getImageUrl())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Scaled to a fixed 150 x 150 thumbnail, whatever the source aspect ratio.
                        int tarWidth = 150, tarHeight = 150;
                        //缩放图片
                        Bitmap sendBitmap = Bitmap.createScaledBitmap(resource, tarWidth, tarHeight, true);
                        shareMsg.setThumbImage(sendBitmap);
                        send();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        send();
                    }

                    private void send() {
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The same fixed transaction id is sent with every request.
                        req.transaction = "live_receive_coupon_share_call_back_transaction";
                        req.message = shareMsg;
                        // platform is the WeChat scene that PopupClickListener passes:
                        // WXSceneSession for a chat or WXSceneTimeline for Moments.
                        req.scene = platform;
                        wxApi.sendReq(req);
                    }
                });
    }

    protected void showHostPopup(int userType, String hostId, String avatarUrl, String name, String tag, String department, String hospital, int followCount, String desc, int isFollowed, OperationCallback followCallback) {
        // Stored for the popup's buttons: the follow button calls followCallback, and the profile
        // button uses userType and hostId.
        this.userType = userType;
        this.hostId = hostId;
        this.followCallback = followCallback;
        ImageLoader.loadImage(this, avatarUrl, avatar);
        nameText.setText(name);
        // userType 1 shows the tag and department. Other types show the hospital or a placeholder
        // and hide tagText.
        if (userType == 1) {
            tagText.setText(tag);
            tagText.setVisibility(TextUtils.isEmpty(tag) ? View.GONE : View.VISIBLE);
            detailText.setText(department);
        } else {
            tagText.setVisibility(View.GONE);
            detailText.setText(TextUtils.isEmpty(hospital) ? getResources().getString(R.string.common_empty_text) : hospital);
        }
        followCountText.setText("关注 :  " + CountFormatter.format(followCount));
        descText.setText(desc);
        // An isFollowed value of 1 shows the unfollow label and any other value shows follow; the
        // button does not call followHost or unfollowHost itself.
        followButton.setText(isFollowed == 1 ? "取消关注" : "关注");
        // Built on the first show and reused; every call rewrites all the fields before showing
        // the popup.
        if (hostPopup == null) {
            hostPopup = new PopupWindow(hostView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            hostPopup.setOutsideTouchable(false);
            hostPopup.setFocusable(true);
            hostPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        hostPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Result hook for the request methods; data is the parsed response, or null where a method
     * passes nothing.
     */
    public interface OperationCallback {
        void success(Object data);

        void fail(Object data);
    }

    /**
     * Coupon buttons dismiss couponPopup and host buttons dismiss hostPopup; each share button
     * maps to a channel name that getShareInfoBean matches.
     */
    class PopupClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close_button:
                    //关闭优惠券弹窗
                    couponPopup.dismiss();
                    break;
                case R.id.wechat_friend:
                    couponPopup.dismiss();
                    // A channel with no entry gives null, which shareToWeChat reports with a
                    // toast.
                    shareToWeChat(SendMessageToWX.Req.WXSceneSession, getShareInfoBean("weixin_friend"));
                    break;
                case R.id.wechat_circle:
                    couponPopup.dismiss();
                    shareToWeChat(SendMessageToWX.Req.WXSceneTimeline, getShareInfoBean("weixin_friend_circle"));
                    break;
                case R.id.qq_friend:
                    couponPopup.dismiss();
                    shareToQq(getShareInfoBean("qq_friend"));
                    break;
                case R.id.qq_zone:
                    couponPopup.dismiss();
                    shareToQzone(getShareInfoBean("qq_zone"));
                    break;
                case R.id.follow_button:
                    //关注或取消关注
                    hostPopup.dismiss();
                    // Calling success(null) leaves the choice between following and unfollowing to
                    // whoever supplied the callback.
                    if (null != followCallback) {
                        followCallback.success(null);
                    }
                    break;
                case R.id.check_profile_button:
                    //查看主页
                    hostPopup.dismiss();
                    if (!TextUtils.isEmpty(hostId)) {
                        // Only userType 1 and 3 open a page; any other type just closes the popup.
                        if (1 == userType)
                            startActivity(new Intent(BaseLiveAct.this, DoctorIndexActivity.class).putExtra(AppConstants.doctorIdKey, hostId));
                        if (3 == userType)
                            startActivity(new Intent(BaseLiveAct.this, OrganizationDetailActivity.class).putExtra("host_id", hostId));
                    }
                    break;
                case R.id.close_popup_button:
                    //关闭关注主播弹窗
                    hostPopup.dismiss();
                    break;
            }
        }
    }

    /**
     * Caps the text length in chars, keeps surrogate pairs whole, and shows a toast when the field
     * is already full.
     */
    class LengthLimitFilter implements InputFilter {
        private final int maxLength;

        public LengthLimitFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // This is the room left once the replaced range is removed: with maxLength 5, dest
            // length 4 and nothing selected, it gives 5 - 4 = 1.
            int pendingLength = maxLength - (dest.length() - (dend - dstart));
            // With no room left, the whole insertion is rejected by returning an empty string.
            if (pendingLength <= 0) {
                PromptUtils.showToast(BaseLiveAct.this, "提问不能超过" + maxLength + "个字喔~");
                return "";
            } else if (pendingLength >= end - start) {
                // If the pending length can accept all the source String, return null to accept all the input
                return null;
            } else {
                // Continuing the example with source "abc" from 0 to 3: newEnd is 1, so only "a"
                // is kept.
                int newEnd = pendingLength + start;

                /**
                 *  Exclude the last input Character if it is a High Surrogate
                 *  to avoid producing a single Low Surrogate
                 */
                if (Character.isHighSurrogate(source.charAt(newEnd - 1))) {
                    newEnd -= 1;
                    // If the only char that fits is a high surrogate, nothing is inserted, for
                    // example an emoji typed with one char of room left.
                    if (newEnd == start) return "";
                }

                return source.subSequence(start, newEnd);
            }
        }
    }

    /**
     * Handles QQ and QZone share results; only onComplete claims the coupon, using the fields
     * stored by requestShareCoupons.
     */
    private class ShareUiListener implements IUiListener {

        @Override
        public void onCancel() {
            PromptUtils.showToast(BaseLiveAct.this, "分享取消");
        }

        @Override
        public void onComplete(Object response) {
            receiveShareCoupon(itemType, itemId, pendingCallback);
        }

        @Override
        public void onError(UiError uiError) {
            PromptUtils.showToast(BaseLiveAct.this, "分享出错");
        }
    }
}
