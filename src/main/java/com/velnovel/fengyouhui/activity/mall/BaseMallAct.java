/*
 * Base activity for mall screens that shows a share popup listing coupons and sends the share
 * through the WeChat or QQ SDK, then reports the outcome through BuyAgainHelper. onCreate sets up
 * both SDK clients and registers with EventBus, so it has to run before any share is sent.
 * showSharePopup stores the source id, the coupon popup bean, both callbacks and the per-channel
 * share data in fields. The share listeners and the EventBus handlers read those fields later, so
 * a popup must have been shown before any share result arrives. A successful share calls
 * fetchPayParams with the success callback; an error, a cancel or the close button calls
 * fetchCouponRecord with the fail callback. QQ results come back through onActivityResult into
 * ShareUiListener, and WeChat results come back as EventBus events.
 */
package com.velnovel.fengyouhui.activity.mall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.model.CouponShareEvent;
import com.velnovel.fengyouhui.activity.model.LiveCouponShareEvent;
import com.velnovel.fengyouhui.activity.movement.ShareInfoList;
import com.velnovel.fengyouhui.adapter2.CouponAdapter;
import com.velnovel.fengyouhui.api2.BuyAgainHelper;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.homebean.CouponListBean;
import com.velnovel.fengyouhui.bean.mallbean.OrderIsShowCouponPopBean;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMallAct extends BaseActivity {

    /**
     * One listener instance serves the close button and all four share buttons; it tells them
     * apart by view id.
     */
    private ShareClickListener shareClickListener = new ShareClickListener();
    private ShareUiListener qqShareListener;
    private Tencent tencent;
    private IWXAPI wxApi;
    private DecimalFormat priceFormat = new DecimalFormat("0.0");
    /**
     * Per-channel share payloads, replaced on every showSharePopup and searched by
     * getShareInfoBean.
     */
    private List<ShareInfoList> shareInfoList;

    private PopupWindow popupWindow;
    private View popupView;
    private TextView shareTitleView;
    private ListView couponListView;
    private CouponAdapter couponAdapter;
    /**
     * The adapter is built on this same list instance, so showSharePopup refills it with clear and
     * addAll, and paging appends to it, instead of assigning a new list.
     */
    private List<CouponListBean> coupons = new ArrayList<>();
    /**
     * The callbacks, couponPopBean and sourceId are all set by showSharePopup and read later by
     * ShareUiListener and the two EventBus handlers.
     */
    private BuyAgainHelper.OrderCallback successCallback;
    private BuyAgainHelper.OrderCallback failCallback;
    private OrderIsShowCouponPopBean couponPopBean;
    private String sourceId;
    /**
     * Updated by the coupon list's onScroll; the two values are equal when the last row is on
     * screen, e.g. first visible 4 + 3 visible = 7 with 7 rows in total.
     */
    public int scrollLastVisible;
    public int scrollTotal;

    //分享渠道
    public String shareChannel;

    /**
     * Called from onCreate; tencent, wxApi and qqShareListener stay null until this runs, and the
     * share methods use them.
     */
    private void initShareSdk() {
        //QQ与微信配置
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        //注册监听器
        qqShareListener = new ShareUiListener();
    }

    /**
     * 微信分享
     *
     * @param scene : 0-微信好友会话 1-朋友圈  2-收藏
     */
    private void shareToWeChat(final int scene, ShareInfoList shareInfoBean) {
        // The bean is null when share_info has no entry for the channel; then nothing is sent and
        // neither callback runs.
        if (shareInfoBean == null) return;
        final WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareInfoBean.getUrl();
        final WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = shareInfoBean.getTitle();
        msg.description = shareInfoBean.getDescription();
        //加载图片
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(shareInfoBean.getImageUrl())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The downloaded image is scaled to a fixed 150x150 thumbnail before it is
                        // attached.
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(resource, 150, 150, true);
                        msg.setThumbImage(thumbBmp);
                        send();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        send();
                    }

                    private void send() {
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // A fixed transaction string tags the request so the response can be
                        // matched to it.
                        req.transaction = "live_receive_coupon_share_call_back_transaction";
                        req.message = msg;
                        req.scene = scene;
                        wxApi.sendReq(req);
                    }
                });
    }

    /**
     * QQ好友分享
     */
    public void shareToQq(ShareInfoList shareInfoBean) {

        // With no QQ friend entry in share_info, nothing is shared and qqShareListener is never
        // called.
        if (shareInfoBean == null) return;

        Bundle params = new Bundle();
        params.putString("title", shareInfoBean.getTitle());//标题
        params.putString("imageUrl", shareInfoBean.getImageUrl());//图片
        params.putString("targetUrl", shareInfoBean.getUrl());//跳转的路
        params.putString("summary", shareInfoBean.getDescription());//描述
        // The site and appName values are fixed and do not come from the share data.
        params.putString("site", "2222");
        params.putString("appName", "示例应用");

        tencent.shareToQQ(BaseMallAct.this, params, qqShareListener);
    }

    /**
     * 分享到QQ空间
     */
    public void shareToQzone(ShareInfoList shareInfoBean) {

        if (shareInfoBean == null) return;

        // The Qzone share takes a list of image URLs; here it holds the single image from the
        // share entry.
        final ArrayList<String> imageUrls = new ArrayList<>();//图片
        imageUrls.add(shareInfoBean.getImageUrl());

        Bundle params = new Bundle();
        params.putString("title", shareInfoBean.getTitle());//标题
        params.putString("summary", shareInfoBean.getDescription());//描述
        params.putString("targetUrl", shareInfoBean.getUrl());//跳转的路
        params.putStringArrayList("imageUrl", imageUrls);

        tencent.shareToQzone(BaseMallAct.this, params, qqShareListener);
    }

    /**
     * Reports the QQ share outcome. On completion it requests pay parameters with the stored nonce
     * and the success callback; on error or cancel it requests the coupon record with the fail
     * callback. It reads the fields that showSharePopup set.
     */
    private class ShareUiListener implements IUiListener{
        @Override
        public void onComplete(Object response) {
            // The type argument is 2 when sourceId is null or empty and 1 otherwise, the same rule
            // the WeChat success handler uses.
            new BuyAgainHelper().fetchPayParams(
                    BaseMallAct.this,
                    couponPopBean.getNonce_str(),
                    TextUtils.isEmpty(sourceId) ? 2 : 1,
                    successCallback);
        }

        @Override
        public void onError(UiError uiError) {
            new BuyAgainHelper().fetchCouponRecord(BaseMallAct.this, failCallback);
        }

        @Override
        public void onCancel() {
            new BuyAgainHelper().fetchCouponRecord(BaseMallAct.this, failCallback);
        }
    }

    /**
     * Builds the share popup layout and wires the close button and four share buttons to
     * shareClickListener. showSharePopup calls this on the first show.
     */
    protected void initPopupView() {
        // Inflated only once; showSharePopup reuses this view and the child views found here.
        popupView = View.inflate(this, R.layout.sharepopupview, null);
        shareTitleView = popupView.findViewById(R.id.shareTitle);
        couponListView = popupView.findViewById(R.id.listView);
        ImageView closeView = popupView.findViewById(R.id.delete);
        TextView WechatBtn = popupView.findViewById(R.id.wechat);
        TextView wechatFriendBtn = popupView.findViewById(R.id.wechatFriend);
        TextView qqBtn = popupView.findViewById(R.id.qqFriend);
        TextView qzoneBtn = popupView.findViewById(R.id.qzone);

        closeView.setOnClickListener(shareClickListener);
        WechatBtn.setOnClickListener(shareClickListener);
        wechatFriendBtn.setOnClickListener(shareClickListener);
        qqBtn.setOnClickListener(shareClickListener);
        qzoneBtn.setOnClickListener(shareClickListener);

        // Loads more coupons when the list comes to rest at its end, using the offsets tracked in
        // scrollLastVisible and scrollTotal.
        couponListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                scrollLastVisible = firstVisibleItem + visibleItemCount;
                scrollTotal = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A request runs only when scrolling has stopped with the last row visible, and it
                // asks for rows starting at the current coupon count.
                if (scrollLastVisible == scrollTotal && scrollState == SCROLL_STATE_IDLE) {
                    // The offset is captured here so the answer can be checked against the list
                    // size when it arrives.
                    final int startIndex = coupons.size();
                    BuyAgainHelper helper = new BuyAgainHelper();
                    helper.fetchOrderList(BaseMallAct.this, sourceId, startIndex, new BuyAgainHelper.OrderCallback() {
                        @Override
                        public void success(Object resultInfo) {
                            OrderIsShowCouponPopBean couponPopBean = (OrderIsShowCouponPopBean)resultInfo;
                            // A page whose offset an earlier answer has already filled is dropped.
                            if(couponPopBean == null || startIndex != coupons.size()) return;

                            List<CouponListBean> couponListBean = couponPopBean.getCoupons();
                            // A null or empty page leaves the list unchanged; the next idle stop
                            // at the bottom asks for the same offset again.
                            if(couponListBean != null && couponListBean.size() > 0) {
                                coupons.addAll(couponListBean);
                                couponAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void fail(Object resultBean) {

                        }
                    });
                }
            }
        });
    }

    /**
     * Sets the list height to exactly three rows. It measures rows 0 to 2 unconstrained and adds
     * two divider gaps, e.g. three 100px rows with a 2px divider give 302px. showSharePopup calls
     * it only when there are more than three coupons, so all three rows exist.
     */
    public void fixListViewHeight(ListView lv) {
        ListAdapter adapter = lv.getAdapter();
        if (adapter == null) return;
        int totalHeight = 0;
        for (int i = 0; i < 3; i++) {
            View listItem = adapter.getView(i, null, lv);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = lv.getLayoutParams();
        params.height = totalHeight + lv.getDividerHeight() * (3 - 1);
        //设置layout
        lv.setLayoutParams(params);
    }

    class ShareClickListener implements View.OnClickListener{
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Every share button records the channel label, dismisses the popup, and then shares
            // with that channel's share_info key. The close button dismisses the popup and reports
            // the fail path.
            switch (v.getId()){
                case R.id.delete:
                    popupWindow.dismiss();
                    BuyAgainHelper helper = new BuyAgainHelper();
                    helper.fetchCouponRecord(BaseMallAct.this, failCallback);
                    break;
                case R.id.wechat:
                    shareChannel = "微信";
                    popupWindow.dismiss();
                    shareToWeChat(0, getShareInfoBean("weixin_friend"));
                    break;
                case R.id.wechatFriend:
                    shareChannel = "朋友圈";
                    popupWindow.dismiss();
                    shareToWeChat(1, getShareInfoBean("weixin_friend_circle"));
                    break;
                case R.id.qqFriend:
                    shareChannel = "QQ";
                    popupWindow.dismiss();
                    shareToQq(getShareInfoBean("qq_friend"));
                    break;
                case R.id.qzone:
                    shareChannel = "QQ空间";
                    popupWindow.dismiss();
                    shareToQzone(getShareInfoBean("qq_zone"));
                    break;
            }
            // The click is tracked after the switch, for every id including ones with no matching
            // case.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Shows the coupon share popup for one order and stores its arguments for the share result
     * handlers. initPopupView must run first because the title and list views come from it.
     */
    public void showSharePopup(
            String sourceId,
            OrderIsShowCouponPopBean couponPopBean,
            BuyAgainHelper.OrderCallback successCallback,
            BuyAgainHelper.OrderCallback failCallback) {

        if (popupView == null) initPopupView();

        this.sourceId = sourceId;
        this.couponPopBean = couponPopBean;
        this.successCallback = successCallback;
        this.failCallback = failCallback;
        shareInfoList = couponPopBean.getShare_info();

        priceFormat.setRoundingMode(RoundingMode.FLOOR);
        // The amount is taken from sum_offset_price as given and is not formatted.
        String couponTitle = "立即分享领" + couponPopBean.getSum_offset_price() + "元红包";
        shareTitleView.setText(couponTitle);
        coupons.clear();
        coupons.addAll(couponPopBean.getCoupons());
        if(couponAdapter == null) {
            couponAdapter = new CouponAdapter(this, R.layout.sharecouponitem, coupons);
            couponAdapter.setStyle(1);
            couponListView.setAdapter(couponAdapter);
        }else {
            couponAdapter.notifyDataSetChanged();
        }

        // With three or fewer coupons, the list keeps the height from its layout.
        if(coupons.size() > 3) this.fixListViewHeight(couponListView);

        // The popup is created once: it is full screen and focusable, and it has a background
        // drawable. Later calls show the same window again.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Returns the first entry whose channel equals the key. It returns null when the list is null
     * or empty, or when no entry matches; the key must not be null, because equals is called on
     * it.
     */
    public ShareInfoList getShareInfoBean(String channel) {

        if(shareInfoList == null || shareInfoList.size() <= 0) return null;
        for (ShareInfoList bean : shareInfoList) {
            if(channel.equals(bean.getChannel())) return bean;
        }

        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //QQ分享回调
        if ((requestCode == 10103
                || requestCode == 10104)
                && resultCode == -1) {
            Tencent.handleResultData(data, qqShareListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the two @Subscribe handlers below depend
        // on it.
        EventBus.getDefault().register(this);
        initShareSdk();
    }

    @Override
    protected void onDestroy() {
        // A popup that is still showing is dismissed before the activity is torn down, so its
        // window is not left attached.
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels pending network requests tied to this activity.
        NetworkClient.getInstance().cancelRequests(this);
    }

    /**
     * 微信分享后返回的事件
     *
     * @param event 自定义mEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatShareSuccessCallBack(CouponShareEvent event) {
        new BuyAgainHelper().fetchPayParams(
                this,
                couponPopBean.getNonce_str(),
                TextUtils.isEmpty(sourceId) ? 2 : 1,
                successCallback);
    }

    /**
     * A WeChat failure arrives as a LiveCouponShareEvent and follows the same coupon-record path
     * as a QQ error or cancel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatShareFailCallBack(LiveCouponShareEvent event) {
        new BuyAgainHelper().fetchCouponRecord(this, failCallback);
    }
}
