/*
 * Runs the payment screen for a consultation order. It reads consult parameters from the launching
 * intent, has the server price the order with the current points and coupon choices, and prices it
 * again whenever those choices change. On submit it compresses attached images with Luban, then
 * submits the visit record with the chosen pay type. The reply either opens WeChat or Alipay
 * payment through PaymentHelper or goes straight to checkOrderState. Both payment routes also end
 * in checkOrderState, which polls until the server returns a conversation id, then opens the chat
 * or hands the id back to the caller.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dratezo.model_network.http.NetworkClient;
import com.dratezo.model_network.http.callback.HeartSendCallback;
import com.lzy.imagepicker.bean.ImageItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.model.WeChatPayEvent;
import com.velnovel.fengyouhui.api2.PaymentHelper;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.chat.AliPayBean;
import com.velnovel.fengyouhui.bean.chat.CheckStateBean;
import com.velnovel.fengyouhui.bean.chat.ConsultOrderBean;
import com.velnovel.fengyouhui.bean.chat.CreateImageTextConsultPayBean;
import com.velnovel.fengyouhui.bean.chat.DataBean;
import com.velnovel.fengyouhui.bean.chat.WechatPayParamBean;
import com.velnovel.fengyouhui.bean.coupon.CouponBean;
import com.velnovel.fengyouhui.callback.ResultCallback2;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.DebouncedClickListener;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 支付界面
 */
public class ConsultOrderPayActivity extends BaseActivity implements View.OnClickListener {


    /**
     * View references bound by initView; initData and the response handlers write to them, so
     * initView has to run before either, as onCreate arranges.
     */
    private ImageView iv_back;
    private TextView tv_title;

    private LinearLayout ll_doctor_info;
    private ImageView iv_routine;
    private TextView tv_doctor_name;
    private TextView tv_spend_money;
    private TextView tv_show_coupon;
    private TextView tv_hint;
    private ImageView iv_diamond_check;
    private TextView tv_startvalue_all;
    private TextView tv_dispatch;

    private TextView tv_submit;

    private ImageView iv_wechat_check;
    private ImageView iv_ali_check;

    private LinearLayout ll_bottom_pay;
    private TextView tv_wechat_desc;
    private TextView tv_wechat;
    private TextView tv_alipay;
    private TextView tv_alipay_desc;


    /**
     * Whether points are applied; sent as 1 or 0 with each pricing request, toggled by the points
     * icon, then overwritten by the useScoreFlag of every pricing response.
     */
    private boolean diamondFlag = true;
    /**
     * Whether a coupon is applied; starts true, is forced false when a pricing response lists no
     * usable coupons, and is replaced by the coupon screen's result. While false, pricing requests
     * send an empty coupon number.
     */
    private boolean couponFlag = true;
    /**
     * Number and id of the applied coupon, filled from the coupon marked as chosen in a pricing
     * response or from the coupon screen's result; both go to submitVisitRecord.
     */
    private String couponNo = "";
    private String couponId = "";
    /**
     * Usable and unusable coupons from the latest pricing response, refilled on each response and
     * handed to the coupon screen.
     */
    private ArrayList<CouponBean> coupons = new ArrayList<>();
    private ArrayList<CouponBean> unavailableCoupons = new ArrayList<>();
    /**
     * The usable coupon the server marked as chosen; if several are marked, the scan leaves the
     * last one here.
     */
    private CouponBean selectedCoupon = null;

    /**
     * 1：微信
     * 4：支付宝
     */
    private int payType = 1;

    /**
     * payManager is created in initData and launches either payment. payResultListener receives
     * the Alipay outcome and is created at the end of onCreate.
     */
    private PaymentHelper payManager;
    private PayResultListener payResultListener;

    /**
     * Consult parameters copied from the launching intent's extras in initData; absent keys keep
     * these defaults, and the values pass unchanged to the pricing and submit requests.
     */
    private String doctorId = "";
    private String documentId = "";
    private List<ImageItem> images = new ArrayList<>();
    private String isSeeDoctor = "";
    private String conditionDescribe = "";
    private String illnessIds;
    private String serverPackId;
    /**
     * 0 and 2 select the two screen titles in initData; the value is also sent with both the
     * pricing and the submit request.
     */
    private int consultType = 0;
    private String appointmentTime = "";
    private String referralId = ""; //医生转诊

    /**
     * Only carried from the extras to submitVisitRecord.
     */
    private String useResidualEquity = "";

    /**
     * Reads the extras, sets the title, then prices the order. On the first run both flags are
     * true and couponNo is empty, so the request sends points 1, coupon 1 and an empty coupon
     * number; the coupon marked as chosen in the response then fills couponNo.
     */
    private void initData() {

        payManager = new PaymentHelper();

        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {

                if (bundle.containsKey("doctorId")) {
                    doctorId = bundle.getString("doctorId");
                }

                if (bundle.containsKey("documentId")) {
                    documentId = bundle.getString("documentId");
                }

                if (bundle.containsKey("isSeeDoctor")) {
                    isSeeDoctor = bundle.getString("isSeeDoctor");
                }

                if (bundle.containsKey("conditionDescribe")) {
                    conditionDescribe = bundle.getString("conditionDescribe");
                }

                if (bundle.containsKey("illIds")) {
                    illnessIds = bundle.getString("illIds");
                }

                if (bundle.containsKey("imgs")) {
                    images = bundle.getParcelableArrayList("imgs");
                }

                if (bundle.containsKey("serverPackId")) {
                    serverPackId = bundle.getString("serverPackId");
                }

                if (bundle.containsKey("consultType")) {
                    consultType = bundle.getInt("consultType", 0);
                }

                if (bundle.containsKey("appointmentTime")) {
                    appointmentTime = bundle.getString("appointmentTime");
                }

                if (bundle.containsKey("referralId")) {
                    referralId = bundle.getString("referralId");
                }

                if (bundle.containsKey("useResidualEquity")) {
                    useResidualEquity = bundle.getString("useResidualEquity");
                }


                // Any other consultType leaves the title that the layout supplies.
                if (consultType == 0) {
                    tv_title.setText("图文咨询订单");
                } else if(consultType == 2){
                    tv_title.setText("支付诊费");
                }

            }

            // Runs even when there are no extras, using the default empty ids.
            requestOrderInfo(documentId, doctorId, diamondFlag ? 1 : 0, couponFlag ? 1 : 0, couponFlag ? couponNo : "");

        } catch (Exception e) {
        }
    }

    /**
     * Binds the views and routes the simple taps to onClick. tv_title is looked up through another
     * module's resource class. The bottom pay bar and the submit button are instead given a
     * DebouncedClickListener built with this activity, a 2000 ms interval and an empty callback.
     */
    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(com.dratezo.call.R.id.tv_title);

        ll_doctor_info = findViewById(R.id.ll_doctor_info);
        iv_routine = findViewById(R.id.iv_routine);
        tv_doctor_name = findViewById(R.id.tv_doctor_name);
        tv_spend_money = findViewById(R.id.tv_spend_money);
        tv_show_coupon = findViewById(R.id.tv_show_coupon);
        tv_hint = findViewById(R.id.tv_hint);
        iv_diamond_check = findViewById(R.id.iv_diamond_check);
        tv_startvalue_all = findViewById(R.id.tv_startvalue_all);
        tv_dispatch = findViewById(R.id.tv_dispatch);

        tv_submit = findViewById(R.id.tv_submit);

        iv_wechat_check = findViewById(R.id.iv_wechat_check);
        iv_ali_check = findViewById(R.id.iv_ali_check);

        ll_bottom_pay = findViewById(R.id.ll_bottom_pay);
        tv_wechat_desc = findViewById(R.id.tv_wechat_desc);
        tv_wechat = findViewById(R.id.tv_wechat);
        tv_alipay = findViewById(R.id.tv_alipay);
        tv_alipay_desc = findViewById(R.id.tv_alipay_desc);


        iv_back.setOnClickListener(this);
        ll_doctor_info.setOnClickListener(this);
        tv_show_coupon.setOnClickListener(this);
        iv_diamond_check.setOnClickListener(this);
        iv_wechat_check.setOnClickListener(this);
        iv_ali_check.setOnClickListener(this);

        tv_wechat_desc.setOnClickListener(this);
        tv_wechat.setOnClickListener(this);
        tv_alipay.setOnClickListener(this);
        tv_alipay_desc.setOnClickListener(this);


        ll_bottom_pay.setOnClickListener(new DebouncedClickListener(this, 2000L, new DebouncedClickListener.ThrottleCallback() {
            @Override
            public void onNormalClick() {
            }
        }));


        tv_submit.setOnClickListener(new DebouncedClickListener(this, 2000L, new DebouncedClickListener.ThrottleCallback() {
            @Override
            public void onNormalClick() {
            }
        }));
    }


    /**
     * 压缩图片
     *
     * @param images
     */
    private void compressImages(ArrayList<String> images) {
        // Clears the results of any earlier run, then compresses each path into getCompressDir().
        // Luban leaves files under the ignoreBy size, 100 KB, as they are, and reports one
        // onSuccess per image.
        showLoadingDialog();
        uploadedImages.clear();
        imageIndex = 0;

        Luban.with(this)
                .load(images)
                .setTargetDir(getCompressDir())
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(File file) {

                        // Pairs each result with the source item at imageIndex, keeping the
                        // original name but the compressed path; this relies on results arriving
                        // in the order the paths were given. With three images, the third success
                        // makes imageIndex 3, equal to the size, so the index resets and
                        // createOrder runs once.
                        if (!(ConsultOrderPayActivity.this.images == null || ConsultOrderPayActivity.this.images.size() <= 0)) {
                            ImageItem imageItem = ConsultOrderPayActivity.this.images.get(imageIndex);

                            ImageItem uploadImage = new ImageItem();
                            uploadImage.name = imageItem.name;
                            uploadImage.path = file.getAbsolutePath();

                            uploadedImages.add(uploadImage);

                            imageIndex++;

                            //最后一张压缩完成后，则请求接口
                            if (imageIndex == ConsultOrderPayActivity.this.images.size()) {
                                imageIndex = 0;

                                createOrder();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only hides the dialog and shows a toast. No order is created,
                        // and files already compressed stay in uploadedImages until the next run
                        // clears them.
                        dismissLoadingDialog();
                        PromptUtils.showToast(ConsultOrderPayActivity.this, "图片压缩失败");
                    }
                }).launch();
    }

    /**
     * 请求接口获取订单信息
     *
     * @param documentId
     * @param doctorId
     * @param diamondFlag
     * @param couponFlag
     * @param couponNo
     */
    private void requestOrderInfo(String documentId, String doctorId, int diamondFlag, int couponFlag, String couponNo) {

        // Prices the order on the server from the current points and coupon choices, then redraws
        // the whole summary from the reply. A null reply, a failed one or one without data all end
        // in showRetryDialog and leave the previous display as it was.
        showLoadingDialog();

        ApiRequester.getInstance().createConsultOrder(documentId, doctorId, diamondFlag, couponFlag, couponNo, consultType,
                new ResultCallback<BaseDataResponseBean<ConsultOrderBean>>() {
                    @Override
                    public void onResponse(BaseDataResponseBean<ConsultOrderBean> data, int id) {
                        super.onResponse(data, id);

                        dismissLoadingDialog();

                        if (data == null) {
                            showRetryDialog();
                            return;
                        }

                        if (!data.isSuccess()) {
                            showRetryDialog();

                            return;
                        }

                        ConsultOrderBean orderBean = data.getData();
                        if (orderBean == null) {
                            showRetryDialog();
                            return;
                        }

                        List<CouponBean> couponList = orderBean.getCouponList(); //可用优惠券
                        List<CouponBean> unAvailableCouponList = orderBean.getUnAvailableCouponList(); //不可用优惠券

                        // Unusable coupons are replaced on every response, even when the new list
                        // is empty.
                        unavailableCoupons.clear();
                        if (unAvailableCouponList != null && unAvailableCouponList.size() > 0) {
                            unavailableCoupons.addAll(unAvailableCouponList);
                        }

                        //不存在可用的优惠券
                        if (couponList == null || couponList.size() <= 0) {

                            // With no usable coupon the entry is disabled and couponFlag turns
                            // false, so later pricing requests and the coupon screen treat coupons
                            // as off; the coupons list keeps its earlier contents.
                            tv_show_coupon.setEnabled(false);

                            ConsultOrderPayActivity.this.couponFlag = false;

                        } else {
                            tv_show_coupon.setEnabled(true);

                            ConsultOrderPayActivity.this.coupons.clear();
                            ConsultOrderPayActivity.this.coupons.addAll(couponList);


                            // Reset before the scan so a coupon chosen in an earlier response
                            // doesn't linger; couponId and couponNo keep their old values if no
                            // coupon is marked.
                            selectedCoupon = null;

                            if (ConsultOrderPayActivity.this.coupons != null && ConsultOrderPayActivity.this.coupons.size() > 0) {
                                for (CouponBean coupon : ConsultOrderPayActivity.this.coupons) {
                                    if (coupon.isIsChoice()) {
                                        selectedCoupon = coupon;

                                        couponId = "" + selectedCoupon.getCouponId();
                                        ConsultOrderPayActivity.this.couponNo = "" + selectedCoupon.getCouponNo();
                                    }
                                }
                            }

                        }

                        Glide.with(ConsultOrderPayActivity.this)
                                .load(orderBean.getPortrait())
                                .error(R.drawable.head_placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(iv_routine);


                        tv_doctor_name.setText(orderBean.getServiceName());
                        tv_spend_money.setText(orderBean.getOriginalPriceText());
                        String couponText = orderBean.getCouponText();
                        if (!TextUtils.isEmpty(couponText)) {
                            // The server's no-usable-coupon text is drawn grey; any other text is
                            // drawn in the theme colour.
                            if ("无可用".equals(couponText)) {
                                tv_show_coupon.setText(couponText);
                                tv_show_coupon.setTextColor(getResources().getColor(R.color.text_color_666666));

                            } else {
                                tv_show_coupon.setText(couponText);
                                tv_show_coupon.setTextColor(getResources().getColor(com.dratezo.call.R.color.theme_blue));

                            }
                        } else {
                            tv_show_coupon.setText("");
                        }

                        tv_hint.setText(orderBean.getScoreText());
                        // The server decides whether points apply. A useScoreFlag of 0 clears
                        // diamondFlag, any other value sets it, overriding the user's last toggle,
                        // and the icon follows.
                        if (orderBean.getUseScoreFlag() == 0) {
                            ConsultOrderPayActivity.this.diamondFlag = false;
                        } else {
                            ConsultOrderPayActivity.this.diamondFlag = true;
                        }
                        iv_diamond_check.setImageResource(ConsultOrderPayActivity.this.diamondFlag ? R.drawable.vip_selected : R.drawable.vip_unselected);

                        // The span starts at index 4 because the label 待支付： fills indices 0 to 3,
                        // so only the price text is coloured. For a price text of 12.00 the string
                        // has length 9 and the span covers 4 to 9.
                        SpannableString string = new SpannableString("待支付：" + orderBean.getPayPriceText());
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff6232"));
                        string.setSpan(span, 4, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_startvalue_all.setText(string);
                        tv_dispatch.setText("已优惠：" + orderBean.getDiscountPriceText());

                    }

                });


    }


    /**
     * 设置支付类型
     *
     * @param payType
     */
    private void setPayType(int payType) {
        // Stores the type that createOrder reads and swaps the two check icons; a value other than
        // 1 or 4 is stored but leaves the icons unchanged.
        this.payType = payType;

        //更新选中图标
        if (payType == 1) {
            iv_wechat_check.setImageResource(R.drawable.pay_method_select);
            iv_ali_check.setImageResource(R.drawable.pay_method_unselect);
        } else if (payType == 4) {
            iv_wechat_check.setImageResource(R.drawable.pay_method_unselect);
            iv_ali_check.setImageResource(R.drawable.pay_method_select);
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dispatches on the view id; every branch except the empty-document one ends at the
        // analytics call at the bottom.
        int id = v.getId();
        if (id == R.id.iv_back) {
            // Closes the activities App keeps track of as well as this one; onKeyDown does the
            // same for the back key.
            App.getInstance().finishActivities();
            finish();

        } else if (id == R.id.tv_show_coupon) {
            Bundle bundle = new Bundle();
            // The coupon screen gets both lists, the inverse of couponFlag and the usable count.
            // It answers through onActivityResult with request and result code 33.
            bundle.putSerializable("ClipCoupons", coupons);
            bundle.putSerializable("ClipCoupons2", unavailableCoupons);
            bundle.putBoolean("coupon_flag", !couponFlag);
            bundle.putInt("couponCount", coupons.size());

            Intent intent = new Intent(this.getContext(), ClipCouponsNewActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 33);
        } else if (id == R.id.iv_diamond_check) {

            //使用积分标识
            iv_diamond_check.setEnabled(false);
            if (diamondFlag) {
                diamondFlag = false;
            } else {
                diamondFlag = true;
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    iv_diamond_check.setEnabled(true);
                }
            }, 500);

            // This local int hides the field, so the coupon number is sent only when coupons are
            // on.
            int couponFlag = ConsultOrderPayActivity.this.couponFlag ? 1 : 0;
            requestOrderInfo(documentId, doctorId, diamondFlag ? 1 : 0, couponFlag, couponFlag == 1 ? couponNo : "");
        } else if (id == R.id.iv_wechat_check || id == R.id.tv_wechat || id == R.id.tv_wechat_desc) {
            //微信
            setPayType(1);
        } else if (id == R.id.iv_ali_check || id == R.id.tv_alipay || id == R.id.tv_alipay_desc) {
            //支付宝
            setPayType(4);
        } else if (id == R.id.tv_submit) {

            // Submit is disabled for 600 ms to absorb repeated taps before an order request
            // starts.
            tv_submit.setEnabled(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv_submit.setEnabled(true);
                }
            }, 600);

            if (TextUtils.isEmpty(documentId)) {
                PromptUtils.showToast(this, "患者id为空");

                // The click is tracked here because the early return skips the tracking call at
                // the end.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            //如果存在图片，则需要先压缩图片，再创建订单
            if (images != null && images.size() > 0) {

                ArrayList<String> compressImageList = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    ImageItem imageItem = images.get(i);

                    ImageItem imageItem1 = images.get(i);
                    if (imageItem1 != null) {
                        String path = imageItem1.path;

                        if (!TextUtils.isEmpty(path)) {
                            compressImageList.add(path);
                        }
                    }
                }

                // If every item is null or has an empty path, nothing is compressed and no order
                // is created.
                if (compressImageList.size() > 0) {
                    //多张压缩图片
                    compressImages(compressImageList);
                }

            } else {

                //否则，直接调接口创建订单

                createOrder();

            }

        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result with both codes equal to 33 that carries useCouponFlag changes the coupon
        // state. The new flag, id and number then price the order again. Any exception here is
        // swallowed and the earlier coupon state stays.
        super.onActivityResult(requestCode, resultCode, data);

        //33:代表从优惠券界面返回
        if (requestCode == 33 && resultCode == 33) {
            try {

                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    if (bundle.containsKey("useCouponFlag")) {
                        couponFlag = bundle.getBoolean("useCouponFlag");
                        couponId = bundle.getString("couponId");
                        couponNo = bundle.getString("couponNo");


                        requestOrderInfo(documentId, doctorId, diamondFlag ? 1 : 0, couponFlag ? 1 : 0, couponFlag ? couponNo : "");

                    }
                }

            } catch (Exception e) {
            }
        }


    }

    /**
     * The WeChat payment result arrives here over EventBus, and only code 1 continues.
     * Unregistering first stops any further payment event from reaching this activity before
     * polling starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConsultWeChatPayEvent(WeChatPayEvent event) {
        int code = event.getResultCode();

        // 1：支付成功
        if (code == 1) {
            EventBus.getDefault().unregister(this);//取消事件接收

            checkOrderState();

        }
    }

    /**
     * Compressed copies of the attached images in source order, filled by compressImages and read
     * by createOrder. imageIndex is the position of the next expected compression result.
     */
    public List<ImageItem> uploadedImages = new ArrayList<>();
    int imageIndex = 0;

    /**
     * 压缩文件存放地址
     *
     * @return
     */
    private String getCompressDir() {
        // Builds the output folder under the external storage root and creates it if it is
        // missing; the same path is returned whether mkdirs created it or it already existed.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";

        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * 创建订单
     */
    private void createOrder() {

        // Builds the multipart file map from uploadedImages, keyed by the original image name, so
        // an image named a.jpg becomes visit_img[a.jpg]. Items with an empty name are left out,
        // and two images with the same name leave only the later file under that key.
        Map<String, File> fileParams = new HashMap<>();
        if (uploadedImages != null && uploadedImages.size() > 0) {
            for (int i = 0; i < uploadedImages.size(); i++) {
                ImageItem image = uploadedImages.get(i);
                String key = image.name;
                String path = image.path;
                if (!TextUtils.isEmpty(key)) {
                    ImageItem imageItem = uploadedImages.get(i);
                    // Once the key is taken, the item's name is replaced by the compressed file's
                    // name.
                    imageItem.name = new File(image.path).getName();

                    File file = new File(path);
                    fileParams.put("visit_img[" + key + "]", file);
                }
            }
        }

        showLoadingDialog();

        // Sends every consult field plus the points flag, pay type and coupon. The reply arrives
        // as raw text and is parsed here with fastjson.
        int diamond = ConsultOrderPayActivity.this.diamondFlag ? 1 : 0;
        ApiRequester.getInstance().submitVisitRecord(doctorId, isSeeDoctor, documentId, illnessIds, conditionDescribe, fileParams, diamond, payType, couponId, couponNo, serverPackId, consultType, appointmentTime, referralId, useResidualEquity, new HeartSendCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                dismissLoadingDialog();

                PromptUtils.showToast(ConsultOrderPayActivity.this, "创建失败");
            }

            @Override
            public void onResponse(String data, int id) {

                dismissLoadingDialog();


                if (data == null) {
                    PromptUtils.showToast(ConsultOrderPayActivity.this, "创建失败");
                    return;
                }

                CreateImageTextConsultPayBean createImageTextConsultBean =
                        com.alibaba.fastjson.JSON.parseObject(data, new com.alibaba.fastjson.TypeReference<CreateImageTextConsultPayBean>() {
                        });
                // Only status 200 goes on; any other status is shown together with the server
                // message.
                if (200 != createImageTextConsultBean.getStatus()) {
                    PromptUtils.showToast(ConsultOrderPayActivity.this, "创建失败 code = " + createImageTextConsultBean.getStatus() + " " + createImageTextConsultBean.getMessage());
                    return;
                }

                DataBean dataBean = createImageTextConsultBean.getData();
                if (dataBean == null) {
                    PromptUtils.showToast(ConsultOrderPayActivity.this, "创建失败 data数据为空");
                    return;
                }

                boolean isNeedPay = dataBean.isIsNeedPay();

                // When payment is needed, the branch follows payType. The WeChat result comes back
                // later as a WeChatPayEvent, and the Alipay result comes back through
                // payResultListener.
                if (isNeedPay) {//需要支付
                    if (payType == 1) {//微信支付
                        WechatPayParamBean paramBean = dataBean.getWxAppPay();

                        if (paramBean == null) {
                            PromptUtils.showToast(ConsultOrderPayActivity.this, "解析微信支付bean失败");
                            return;
                        }

                        // Each of the five fields the WeChat request needs is checked in turn, and
                        // the first empty one stops payment with a toast naming it.
                        if (TextUtils.isEmpty(paramBean.getAppId())) {
                            PromptUtils.showToast(ConsultOrderPayActivity.this, "接口返回数据：appId为空");
                            return;
                        }

                        if (TextUtils.isEmpty(paramBean.getTimeStamp())) {
                            PromptUtils.showToast(ConsultOrderPayActivity.this, "接口返回数据：timestamp为空");
                            return;
                        }

                        if (TextUtils.isEmpty(paramBean.getNonceStr())) {
                            PromptUtils.showToast(ConsultOrderPayActivity.this, "接口返回数据：noncestr为空");
                            return;
                        }


                        if (TextUtils.isEmpty(paramBean.getPackages())) {
                            PromptUtils.showToast(ConsultOrderPayActivity.this, "接口返回数据：package为空");
                            return;
                        }


                        if (TextUtils.isEmpty(paramBean.getPaySign())) {
                            PromptUtils.showToast(ConsultOrderPayActivity.this, "接口返回数据：sign为空");
                            return;
                        }

                        //调起微信支付
                        payManager.payWechat(ConsultOrderPayActivity.this, paramBean);


                    } else if (payType == 4) {//支付宝

                        // Alipay needs only the payInfo string from the response.
                        AliPayBean aliPay = dataBean.getAliPay();

                        if (aliPay == null) {
                            PromptUtils.showToast(ConsultOrderPayActivity.this, "接口返回数据为空：aliPay=" + aliPay);
                            return;
                        }

                        String payInfo = aliPay.getPayInfo();

                        if (TextUtils.isEmpty(payInfo)) {
                            PromptUtils.showToast(ConsultOrderPayActivity.this, "接口返回数据为空：payInfo=" + payInfo);
                            return;
                        }

                        //调起支付宝支付
                        payManager.payAlipay(ConsultOrderPayActivity.this, payInfo, payResultListener);

                    }

                } else {//不需要支付

                    //订单创建成功后，查询订单状态，比如生成对话
                    checkOrderState();
                }

                // Cleared only on the paths that passed every check above; any early return leaves
                // it unchanged.
                AppConstants.pendingHeadUrl = "";

                AppConstants.pendingHeadUrl="";

                AppConstants.pendingHeadUrl="";

            }
        });
    }

    private void checkOrderState() {

        // Polls the server for the conversation the order creates. The flag is set on the first
        // call and nothing here clears it, so only that call shows the loading dialog; each retry
        // hides the dialog before querying again.
        if (!isOrderRequesting) {
            showLoadingDialog();
            isOrderRequesting = true;
        }

        ApiRequester.getInstance().queryDoctorEntrance(doctorId, documentId, "", new ResultCallback<BaseDataResponseBean<CheckStateBean>>() {

            @Override
            public void onResponse(BaseDataResponseBean<CheckStateBean> data, int id) {

                super.onResponse(data, id);
                if (data == null) {
                    dismissLoadingDialog();
                    PromptUtils.showToast(ConsultOrderPayActivity.this, "查询状态失败 response " + data);
                    return;
                }

                if (!data.isSuccess()) {
                    dismissLoadingDialog();
                    PromptUtils.showToast(ConsultOrderPayActivity.this, "" + data.getMessage());
                    return;
                }
                CheckStateBean checkStateBean = data.getData();
                if (checkStateBean == null) {
                    dismissLoadingDialog();
                    PromptUtils.showToast(ConsultOrderPayActivity.this, "查询状态失败");
                    return;
                }

                // Concatenation turns the id into text, so a numeric 0 reads as "0" and counts as
                // not ready yet.
                String catalogId = "" + checkStateBean.getCatalogId();

                //catalogId有效时，说明成功，则跳转到聊天界面；否则重试查询
                if (!TextUtils.isEmpty(catalogId) && !catalogId.equals("0")) {
                    dismissLoadingDialog();


                    //有referralId时为转诊，将结果返回给上一界面
                    if (!TextUtils.isEmpty(referralId)) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();

                        bundle.putString(AppConstants.doctorIdKey, doctorId);
                        bundle.putString("otherId", catalogId);
                        bundle.putString("documentId", "" + documentId);

                        intent.putExtra("pushBundle", bundle);

                        // Result code 335 carries the doctor id, conversation id and document id
                        // back to the caller, and this screen closes without opening the chat.
                        setResult(335, intent);

                        finish();
                        return;
                    }


                    //跳转到聊天对话界面
                    Intent chatIntent = new Intent(ConsultOrderPayActivity.this, ChatDetailActivity.class);
                    Bundle chatBundle = new Bundle();

                    chatBundle.putString(AppConstants.doctorIdKey, doctorId);
                    chatBundle.putString("otherId", catalogId);
                    chatBundle.putString("documentId", "" + documentId);


                    chatIntent.putExtra("pushBundle", chatBundle);

                    // The chat screen receives the same three ids, a consulting type of 3 and a
                    // back-page label.
                    chatIntent.putExtra("consultingType", 3);
                    chatIntent.putExtra("backToPage", "选择患者");

                    startActivity(chatIntent);

                    retryCount = 0;

                    App.getInstance().finishActivities();

                    finish();

                } else {

                    //延时后再尝试
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();

                            retryCount++;
                            //超过50次后，弹框
                            if (retryCount > 50) {
                                retryCount = 0;

                                PromptUtils.showThreeButtonDialog(ConsultOrderPayActivity.this, new ResultCallback2() {
                                    @Override
                                    public void onResult(int id, Object result, String errMsg) {
                                        if (id == -1) {//重试
                                            checkOrderState();
                                        } else if (id == -3) {   //返回
                                            finish();
                                        }
                                    }
                                }, "查询订单状态失败catalogId= " + catalogId, "重试", "返回");
                                return;
                            }

                            checkOrderState();

                        }
                    }, 300);

                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error only hides the dialog; polling stops and no message is shown.
                super.onError(call, e, id);
                dismissLoadingDialog();
            }
        });

    }

    //如果获取catalogid失败的次数
    private int retryCount = 0;
    private boolean isOrderRequesting = false; //是否正在请求订单接口

    private void showRetryDialog() {
        // Offered when pricing fails. Retry repeats requestOrderInfo with the current flags, and
        // back closes the screen.
        PromptUtils.showThreeButtonDialog(ConsultOrderPayActivity.this, new ResultCallback2() {
            @Override
            public void onResult(int id, Object result, String errMsg) {
                if (id == -1) {//重试
                    requestOrderInfo(documentId, doctorId, diamondFlag ? 1 : 0, couponFlag ? 1 : 0, couponFlag ? couponNo : "0");
                } else if (id == -3) {   //返回
                    finish();
                }
            }
        }, "获取支付信息失败!", "重试", "返回");
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Supplies page properties for analytics: an empty screen name and title, and the module
        // this page belongs to.
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "");
        properties.put("$title", "");

        properties.put("belongTo", "问诊模块");

        return properties;
    }

    protected void setImmersionBar() {
        // Pads the title bar below the status bar view, uses a white status bar with dark icons
        // and lets the layout adjust to the keyboard.
        mImmersionBar.titleBar(R.id.view_status_bar)
                .statusBarColor(com.dratezo.call.R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The layout must be set before initView binds views, and initView
        // must run before initData, which writes the title and starts the pricing request.
        // EventBus registration happens here so the WeChat result can arrive later.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_consult_pay);

        EventBus.getDefault().register(this);

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();

        initView();
        initData();

        // Read by createOrder when it launches Alipay payment.
        payResultListener = new PayResultListener();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters again, since the payment paths may already have done so, and asks
        // NetworkClient to cancel work tagged with this activity.
        EventBus.getDefault().unregister(this);
        NetworkClient.getInstance().cancelTag(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the tracked activities and this one; super.onKeyDown is not called for the
        // back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            App.getInstance().finishActivities();
            finish();
            return false;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //--------内部类------

    class PayResultListener implements PaymentHelper.PayCallback {
        /**
         * Receives the Alipay outcome from PaymentHelper. On success it waits 300 ms, stops
         * EventBus delivery and starts polling, the same path a WeChat success takes. On failure
         * it only shows a message.
         */
        @Override
        public void success(Object result) {
            //支付成功后，延时查询订单状态
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().unregister(ConsultOrderPayActivity.this);//取消事件接收

                    checkOrderState();
                }
            }, 300);
        }

        @Override
        public void fail(Object result) {
            PromptUtils.showMessage(ConsultOrderPayActivity.this, "支付失败");
        }
    }


}
