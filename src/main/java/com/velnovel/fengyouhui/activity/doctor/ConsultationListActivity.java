/*
 * Shows the details of one consultation order and offers the follow-up actions on it. onCreate
 * reads the order id and an optional task id from the launching Intent, then loadOrderDetail
 * fetches the order and fills the status, patient, payment, remark and rating views. The loaded
 * orderDetail is shared state: most click handlers stop early until it is set. Viewing an existing
 * evaluation first opens evShowDialog and then fetches the evaluation to fill it. Returning from
 * the cancel page with the matching result code reloads the order.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dratezo.call.R;
import com.velnovel.fengyouhui.activity.message.CommentDoctorAct;
import com.velnovel.fengyouhui.activity.video.VideoCallingActivity;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.doctor.ConsumerOrderDetailedBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorEvShowBean;
import com.velnovel.fengyouhui.bean.doctor.TagListX;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.NumberFormatUtils;
import com.velnovel.fengyouhui.utils.PageJumper;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.dialog.DoctorEvShowDialog;
import com.velnovel.fengyouhui.views.ratingbar.ScaleRatingBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultationListActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.rl_titleBar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.tv_state1)
    TextView tvState1;
    @BindView(R.id.tv_state2)
    TextView tvState2;
    @BindView(R.id.tr_remarks)
    TableRow trRemarks;
    @BindView(R.id.tv_cancle_order)
    TextView tvCancleOrder;
    @BindView(R.id.tv_gointo_consumer)
    TextView tvGointoConsumer;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.tv_consumer_ev)
    TextView tvConsumerEv;
    @BindView(R.id.tv_look_doctor)
    TextView tvLookDoctor;
    @BindView(R.id.civ_doctor_head_small)
    CircleImageView civDoctorHeadSmall;
    @BindView(R.id.iv_look_doctor)
    ImageView ivLookDoctor;
    @BindView(R.id.rl_doctor_index)
    RelativeLayout llDoctorIndex;
    @BindView(R.id.tv_doctor_index)
    TextView tvDoctorIndex;
    @BindView(R.id.tv_doc)
    TextView tvDoc;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tr_coint)
    TableRow trCoint;
    @BindView(R.id.tv_coint)
    TextView tvCoint;
    @BindView(R.id.tv_coint_return)
    TextView tvCointReturn;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_pay_return)
    TextView tvPayReturn;
    @BindView(R.id.tv_subscribe_time)
    TextView tvSubscribeTime;
    @BindView(R.id.tv_remarks)
    TextView tvRemarks;
    @BindView(R.id.tv_order_complaint)
    TextView tvOrderComplaint;
    @BindView(R.id.simple_rating_bar)
    ScaleRatingBar srbRateBar;

    /**
     * Stays empty when the Intent carries no "consultOrderId". loadOrderDetail then returns
     * without a request, the views keep their layout defaults, and handlers that need orderDetail
     * toast or return.
     */
    private String consultOrderId = "";
    /**
     * A value above zero makes back navigation reopen VideoCallingActivity for this order. The
     * value is reset to 0 before launching so the redirect happens at most once.
     */
    private int taskId = 0;

    /**
     * Null until the first successful detail response. It is replaced on each reload, including
     * the reload after returning from the cancel page.
     */
    private ConsumerOrderDetailedBean orderDetail = null;

    /**
     * Recreated each time an existing evaluation is viewed. loadDoctorEvaluation and
     * showEvaluationTags write into whichever instance is current when the response arrives.
     */
    DoctorEvShowDialog evShowDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_complete);
        ButterKnife.bind(this);
        // The base class decides whether immersion is on. setImmersionBar is still called
        // unconditionally right after this block.
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();
        // A malformed extras bundle is swallowed, leaving the defaults "" and 0 in place. Loading
        // then behaves as if no order id was given.
        try {
            Bundle extras = getIntent().getExtras();
            if (null != extras) {
                if (extras.containsKey("consultOrderId")) {
                    consultOrderId = extras.getString("consultOrderId");
                }
                if (extras.containsKey("taskId")) {
                    taskId = extras.getInt("taskId");
                }
            }
        } catch (Exception e) {
        }
        // The request starts before the listeners are attached. This is harmless because every
        // handler that needs the data checks orderDetail first.
        loadOrderDetail();
        tvLookDoctor.setOnClickListener(this);
        ivLookDoctor.setOnClickListener(this);
        tvGointoConsumer.setOnClickListener(this);
        tvRecord.setOnClickListener(this);
        tvConsumerEv.setOnClickListener(this);
        tvCancleOrder.setOnClickListener(this);
        ibBack.setOnClickListener(this);

        civDoctorHeadSmall.setOnClickListener(this);
        tvDoctorIndex.setOnClickListener(this);
        tvOrderComplaint.setOnClickListener(this);
    }

    /**
     * Uses the base class's mImmersionBar: it lays the title bar out relative to the status bar
     * and sets a white status bar with dark icons. keyboardEnable lets the layout adjust when the
     * soft keyboard opens.
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.rl_titleBar)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * 展示评价标签
     */
    private void showEvaluationTags(List<TagListX> tags) {
        // Builds one tag view per TagListX, inflated against the dialog's flow layout so its
        // layout params resolve. This requires evShowDialog to be non-null; the only caller checks
        // that first.
        TagAdapter contentAdapter = new TagAdapter<TagListX>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, TagListX bean) {
                LayoutInflater mInflater = (LayoutInflater) ConsultationListActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                View view = mInflater.inflate(R.layout.flow_layout_short_text, evShowDialog.getId_flowlayout(), false);
                ImageView iv_icon = view.findViewById(R.id.iv_icon);
                TextView tv_tag_score = view.findViewById(R.id.tv_tag_score);
                TextView tv = view.findViewById(R.id.tv_tag);
                if (null != bean) {
                    tv.setText(String.valueOf(bean.getLabelName()));
                    String labelScore = bean.getEvaluationScore();
                    // Only the exact string "0" hides the score icon and score text. Any other
                    // value, for example "4.5", is shown next to the icon. String.valueOf turns a
                    // null score into the text "null".
                    if ("0".equals(labelScore)) {
                        iv_icon.setVisibility(View.GONE);
                        tv_tag_score.setVisibility(View.GONE);
                    } else {
                        iv_icon.setVisibility(View.VISIBLE);
                        tv_tag_score.setVisibility(View.VISIBLE);
                        tv_tag_score.setText(String.valueOf(labelScore));
                    }
                }
                // Long tag names are cut with a trailing ellipsis instead of wrapping inside the
                // flow layout.
                tv.setEllipsize(TextUtils.TruncateAt.END);
                return view;
            }
        };

        evShowDialog.getId_flowlayout().setAdapter(contentAdapter);
    }

    //查询订单详情
    private void loadOrderDetail() {
        // Skips the request and loading dialog when no order id is known. This also covers a
        // reload triggered without an id.
        if (TextUtils.isEmpty(consultOrderId)) {
            return;
        }
        showLoadingDialog();
        ApiRequester.getInstance().queryChatMessages(consultOrderId, new ResultCallback<BaseDataResponseBean<ConsumerOrderDetailedBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<ConsumerOrderDetailedBean> dataBean, int id) {
                super.onResponse(dataBean, id);
                // The dialog is dismissed before the response is checked, so every response path
                // closes it, including the failure toasts.
                dismissLoadingDialog();
                if (null != dataBean) {
                    if (dataBean.isSuccess()) {
                        orderDetail = dataBean.getData();
                        if (null != orderDetail) {
                            //订单状态
                            String status1 = orderDetail.getStatus1();
                            tvState1.setText(String.valueOf(status1));
                            tvState2.setText(String.valueOf(orderDetail.getStatus2()));
                            //头像
                            String documentAvatar = orderDetail.getDoctorAvatar();
                            tvLookDoctor.setText(String.valueOf(orderDetail.getDoctorName()));
                            // Empty avatars and the literal text "null" both fall back to the
                            // bundled default photo. Either branch shows a grey colour if loading
                            // fails.
                            if (TextUtils.isEmpty(documentAvatar) || documentAvatar.equals("null")) {
                                Glide.with(ConsultationListActivity.this)
                                        .load(R.drawable.bg_def_doctor_photo)
                                        .error(R.color.c_cfcfcf)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(civDoctorHeadSmall);
                            } else {
                                Glide.with(ConsultationListActivity.this)
                                        .load(documentAvatar)
                                        .error(R.color.c_cfcfcf)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(civDoctorHeadSmall);
                            }
                            //姓名，性别和年龄
                            tvDoc.setText(orderDetail.getDocumentName() + ", " + (1 == orderDetail.getDocumentSex() ? "男" : "女") + " " + orderDetail.getAge() + "岁");
                            //描述
                            tvDesc.setText(String.valueOf(orderDetail.getConditionDescribe()));
                            //创建时间
                            tvTime.setText(String.valueOf(orderDetail.getCreatedTime()));
                            //订单金额
                            tvPrice.setText("￥" + orderDetail.getConsultMoney());
                            //优医币
                            if (0 != orderDetail.getExchangeCoin()) {
                                trCoint.setVisibility(View.VISIBLE);
                                tvCoint.setText("-￥" + orderDetail.getExchangeCoinMoney() + "(" + orderDetail.getExchangeCoin() + "优医币)");
                            } else {
                                trCoint.setVisibility(View.GONE);
                            }
                            // The refund texts are always filled in but stay hidden unless the
                            // order is refunded, as decided a few lines below.
                            tvCointReturn.setText("已退" + orderDetail.getExchangeCoin() + "优医币");
                            //已付款
                            tvPay.setText("￥" + NumberFormatUtils.formatPrice(orderDetail.getPayAmount()));
                            // Refunded-payment text reuses payAmount formatted by
                            // NumberFormatUtils, the same value shown as paid.
                            tvPayReturn.setText("已退￥" + NumberFormatUtils.formatPrice(orderDetail.getPayAmount()));
                            //预约时间
                            tvSubscribeTime.setText(String.valueOf(orderDetail.getAppointmentTime()));
                            //备注
                            String remark = orderDetail.getRemark();
                            // The remark row collapses entirely when the remark is empty. The text
                            // is also cleared so a reload does not leave an older remark behind.
                            if (!TextUtils.isEmpty(remark)) {
                                tvRemarks.setText(remark);
                                trRemarks.setVisibility(View.VISIBLE);
                            } else {
                                tvRemarks.setText("");
                                trRemarks.setVisibility(View.GONE);
                            }
                            // Compares the display status text itself with the refunded label. Any
                            // other status text, including null, hides both refund lines.
                            if ("已退款".equals(status1)) {
                                tvCointReturn.setVisibility(View.VISIBLE);
                                tvPayReturn.setVisibility(View.VISIBLE);
                            } else {
                                tvCointReturn.setVisibility(View.GONE);
                                tvPayReturn.setVisibility(View.GONE);
                            }
                            //订单取消
                            int consultStatus1 = orderDetail.getConsultStatus1();
                            // Cancelling is offered only while consultStatus1 is 0. The cancel
                            // click handler does not check this status itself.
                            if (0 == consultStatus1) {
                                tvCancleOrder.setVisibility(View.VISIBLE);
                            } else {
                                tvCancleOrder.setVisibility(View.GONE);
                            }
                            int score = orderDetail.getStar();
                            // The rating is always applied, but the bar is shown only for
                            // evaluation status 2. INVISIBLE rather than GONE keeps its space in
                            // the layout.
                            srbRateBar.setRating(score);
                            if (orderDetail.getEvaluationStatus() == 2){
                                srbRateBar.setVisibility(View.VISIBLE);
                            }else {
                                srbRateBar.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        // A failed business response shows the server's own message. A null
                        // response body gets a generic failure toast instead.
                        PromptUtils.showToast(ConsultationListActivity.this, dataBean.getMessage());
                    }
                } else {
                    PromptUtils.showToast(ConsultationListActivity.this, "数据获取失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();
                // Network failures leave orderDetail unchanged, so a previously loaded order stays
                // usable.
                PromptUtils.showToast(ConsultationListActivity.this, "网络不佳，获取问诊单信息失败");
            }
        });
    }

    /**
     * 查询问诊单评价
     */
    private void loadDoctorEvaluation(String consultOrderId) {
        showLoadingDialog();

        ApiRequester.getInstance().queryOrderStatus(consultOrderId, new ResultCallback<BaseDataResponseBean<DoctorEvShowBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<DoctorEvShowBean> dataBean, int id) {
                super.onResponse(dataBean, id);
                dismissLoadingDialog();
                if (null != dataBean) {
                    if (dataBean.isSuccess()) {
                        DoctorEvShowBean data = dataBean.getData();
                        // If the dialog reference is null, the data is silently dropped. Each text
                        // field falls back to a placeholder when the server sends nothing or the
                        // text "null".
                        if (null != data && null != evShowDialog) {
                            String suggestDesc = data.getSuggestDesc();
                            if (TextUtils.isEmpty(suggestDesc) || "null".equals(suggestDesc)) {
                                evShowDialog.getEt_msg2().setText("暂无建议");
                            } else {
                                evShowDialog.getEt_msg2().setText(String.valueOf(suggestDesc));
                            }
                            String evaluationContent = data.getEvaluationContent();
                            if (TextUtils.isEmpty(evaluationContent) || "null".equals(evaluationContent)) {
                                evShowDialog.getEt_msg1().setText("暂无留言");
                            } else {
                                evShowDialog.getEt_msg1().setText(String.valueOf(evaluationContent));
                            }

                            List<TagListX> tags = data.getTagList();
                            // An empty or missing tag list leaves the flow layout without an
                            // adapter, so no tags appear.
                            if (null != tags && tags.size() > 0) {
                                showEvaluationTags(tags);
                            }

                        }
                    } else {
                        PromptUtils.showToast(ConsultationListActivity.this, dataBean.getMessage());
                    }
                } else {
                    PromptUtils.showToast(ConsultationListActivity.this, "数据获取失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();
                PromptUtils.showToast(ConsultationListActivity.this, "数据获取失败");
            }
        });
    }

    /**
     * 投诉页面
     */
    public void openComplaintPage() {
        String url = "";
        // When isBossDomainEmpty returns true, the complaint path is appended to the configured
        // domain. Otherwise a fixed host is chosen according to ApiUrls.isReleaseEnvironment.
        if (AppStaticConfig.getInstance().isBossDomainEmpty()) {
            url = AppStaticConfig.getInstance().getBossDomainName() + "fe-fhweb-doctor/pages/complaint/index";
        } else {
            url = ApiUrls.isReleaseEnvironment() ? "https://boss.example/fe-fhweb-doctor/pages/complaint/index" : "https://boss.dev.example/fe-fhweb-doctor/pages/complaint/index";
        }
        // Opens the URL through PageJumper with no title or extra payload. The numeric argument is
        // passed as is.
        PageJumper.openWebPage(ConsultationListActivity.this, null, url, 5, null, false);
    }

    @Override
    public org.json.JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "聊天详情");
        properties.put("$title", "聊天详情");
        properties.put("belongTo", "问诊模块");
        return properties;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1102 is the one used when starting the cancel page. Only a result code of
        // the same value reloads, so the status and the cancel button reflect the cancellation.
        if (requestCode == 1102 && resultCode == 1102) {
            loadOrderDetail();
        }
    }

    @Override
    public void onBackPressed() {
        // The base behaviour runs first, and then the same task-id branch used by the back button.
        // Either path ends with finish.
        super.onBackPressed();
        if (taskId > 0) {
            taskId = 0;
            // Reopens the video call for the same order. Overriding the transition with 0, 0
            // suppresses the switch animation.
            Intent intent = new Intent(ConsultationListActivity.this, VideoCallingActivity.class);
            intent.putExtra("consultOrderId", consultOrderId);
            startActivity(intent);
            finish();
            overridePendingTransition(0, 0);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                // Same logic as onBackPressed, without the base call. Both paths must stay in sync
                // so the toolbar button and the system back behave alike.
                if (taskId > 0) {
                    taskId = 0;
                    Intent intent = new Intent(ConsultationListActivity.this, VideoCallingActivity.class);
                    intent.putExtra("consultOrderId", consultOrderId);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(0, 0);
                } else {
                    finish();
                }
                break;
            case R.id.tv_gointo_consumer: //进入病历
                // Taps before the detail has loaded only show a toast. Later cases follow the same
                // guard pattern, some returning silently.
                if (null == orderDetail) {
                    PromptUtils.showToast(ConsultationListActivity.this, "医生id为空");
                    return;
                }
                Intent intentToConsumer = new Intent(ConsultationListActivity.this, ChatDetailActivity.class);
                Bundle bundle = new Bundle();
                // Ids are turned into strings by concatenation and sent inside a nested
                // "pushBundle". consultingType 3 and the back label go as top-level extras.
                bundle.putString("otherId", orderDetail.getCatalogId() + "");
                bundle.putString("documentId", orderDetail.getDocumentId() + "");
                intentToConsumer.putExtra("pushBundle", bundle);
                intentToConsumer.putExtra("consultingType", 3);
                intentToConsumer.putExtra("backToPage", "选择患者");
                startActivity(intentToConsumer);

                break;
            case R.id.tv_record://打开问诊单详情
                if (null == orderDetail) {
                    return;
                }
                Intent videoMessageIntent = new Intent(ConsultationListActivity.this, VideoPhoneMessageActivity.class);
                // Passes the consult order id from the loaded detail, not the Intent field, under
                // the key "ids".
                videoMessageIntent.putExtra("ids", orderDetail.getConsultOrderId() + "");
                startActivity(videoMessageIntent);

                break;
            case R.id.tv_consumer_ev://评价
                if (null == orderDetail) {
                    PromptUtils.showToast(ConsultationListActivity.this, "医生id为空");
                    return;
                }

                // Status 0 only toasts, 1 opens the comment page and 2 shows the existing
                // evaluation. Any other value does nothing.
                int evaluationStatus = orderDetail.getEvaluationStatus();
                if (0 == evaluationStatus) {
                    PromptUtils.showToast(ConsultationListActivity.this, "咨询单不可评价");
                    return;
                } else if (1 == evaluationStatus) {
                    //评价
                    String doctorImgUrl = orderDetail.getDoctorAvatar();
                    Intent commentIntent = new Intent(ConsultationListActivity.this, CommentDoctorAct.class)
                            .putExtra("doctorName", orderDetail.getDoctorName() + "")
                            .putExtra("doctorPhotoUrl", doctorImgUrl + "")
                            .putExtra("consultId", consultOrderId);
                    startActivity(commentIntent);
                } else if (2 == evaluationStatus) {
                    //查看评价
                    evShowDialog = new DoctorEvShowDialog(ConsultationListActivity.this);
                    evShowDialog.setCameraClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).setAlbumClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).setCancelable(true);

                    if (!evShowDialog.isShowing()) {
                        evShowDialog.showContentDialog();
                    }
                    loadDoctorEvaluation(consultOrderId);
                }

                break;
            case R.id.tv_doctor_index://进入医生首页
                if (null == orderDetail) {
                    PromptUtils.showToast(ConsultationListActivity.this, "医生id为空");
                    return;
                }
                Intent intent = new Intent(ConsultationListActivity.this, DoctorIndexActivity.class);
                // Opens the doctor's home page keyed by the doctor id from the loaded detail,
                // under the app-wide doctor id key.
                intent.putExtra(AppConstants.doctorIdKey, orderDetail.getDoctorId());
                startActivity(intent);
                break;
            case R.id.tv_cancle_order://取消订单
                if (null == orderDetail) {
                    return;
                }
                // Sends both the order id and the separate record id as strings. Request code 1102
                // must match the check in onActivityResult for the reload to happen.
                startActivityForResult(
                        new Intent(ConsultationListActivity.this, CancleConsumerOrderActivity.class)
                                .putExtra("consultOrderId", orderDetail.getConsultOrderId() + "")
                                .putExtra("consultOrderVideoId", orderDetail.getId() + ""),
                        1102);
                break;
            case R.id.tv_order_complaint:
                //投诉页面
                openComplaintPage();
                break;
        }
    }
}
