/*
 * Shows the details of one consultation order. onCreate reads the consult id from the intent and
 * binds views, some by hand in bindViews and some through ButterKnife. It then calls loadConsult,
 * which requests the consult from ApiRequester and passes it to fillConsult to write status,
 * price, time, doctor, patient and evaluation into the views. fillConsult stores the consult in
 * consult, and onClick ignores the doctor box and the action button until that is set; the button
 * label chosen there decides whether the patient selector or the chat opens. Viewing an evaluation
 * opens a DoctorEvShowDialog, and loadEvaluation then fills its texts and tags. When a screen
 * started with request code 100 returns result 100, leaving by the back key or the left button
 * passes 100 back to the caller.
 */
package com.velnovel.fengyouhui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dratezo.call.R;
import com.velnovel.fengyouhui.activity.doctor.ChatDetailActivity;
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity;
import com.velnovel.fengyouhui.activity.doctor.PatientSelectorActivity;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.Consult;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorEvShowBean;
import com.velnovel.fengyouhui.bean.doctor.TagListX;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.transform.CircleTransform;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.DebouncedClickListener;
import com.velnovel.fengyouhui.utils.DialogFactory;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.dialog.DoctorEvShowDialog;
import com.velnovel.fengyouhui.views.ratingbar.ScaleRatingBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图文问诊详情
 */

public class ConsultInfoAct extends BaseActivity implements View.OnClickListener {
    private TextView tvStatus;/**订单状态*/
    private TextView tvStatusHint;/**订单状态提示*/
    private TextView tvOrderNo;/**订单号*/
    private ImageView ivStatusIcon;/**订单状态图标*/
    private TextView tvServicePrice;/**服务价格*/
    private TextView tvInquiryTime;/**问诊时间*/
    private LinearLayout llDoctorInfo;
    private ImageView ivDoctorAvatar;
    private TextView tvDoctorName;/**咨询的医生名字+职称*/
    private TextView tvDoctorHospital;/**咨询的医生医院+科室*/
    private TextView tvPatientInfo;/**问诊人信息*/
    private LinearLayout llInquiryInfo;
    private TextView tvConsultType;/**问诊类型*/
    private ImageView ivPatientIcon;
    private TextView tvInquiryInfo;/**病情描述*/
    private GridView gvImages;/**病情描述图片*/
    private TextView tvConsultAction;/**继续咨询/再次咨询*/
    @BindView(R.id.ll_ev)
    LinearLayout llEv;//平台评价
    @BindView(R.id.tv_ev)
    TextView tvEv;
    @BindView(R.id.srb_rate_bar)
    ScaleRatingBar srbRateBar;//评星
    @BindView(R.id.tv_doctor_ev_desc)
    TextView tvDoctorEvDesc;//评价描述
    private ImageView ivDoctorIcon;/**认证详情跳转图标*/
    /**
     * Read from the "consult_id" extra in onCreate; sent with both queries and passed on to
     * CommentDoctorAct.
     */
    private String consultId;
    /**
     * Read from the "consultTime" extra; onCreate uses it only to build the booking dialog text.
     */
    private String consultTime;
    private String text = "";
    /**
     * The last consult given to fillConsult; it is null until loadConsult succeeds, and onClick
     * returns early while it is null.
     */
    private Consult consult;
    /**
     * Set in onActivityResult; when true, leaving the screen sets result 100 before finishing.
     */
    private boolean resultChanged = false;
    /**
     * Null until the evaluation view is clicked; each click replaces it with a new dialog, which
     * loadEvaluation and renderTags then write into.
     */
    DoctorEvShowDialog evaluateDialog = null;
    @BindView(R.id.tv_doctor_ev)
    TextView tvDoctorEv;//评价

    //进行渲染已有的标签
    private void renderTags(List<TagListX> tags) {
        TagAdapter<TagListX> tagAdapter = new TagAdapter<TagListX>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, TagListX tag) {
                LayoutInflater mInflater = (LayoutInflater) (getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                // Passing the flow layout as parent gives the item its layout params, while false
                // means inflate does not attach the view itself.
                View tv = mInflater.inflate(R.layout.flow_doctor_ev, evaluateDialog.getId_flowlayout(), false);
                ImageView imageView = tv.findViewById(R.id.iv_flow_ev);
                TextView tvNum = tv.findViewById(R.id.tv_flow_ev_num);
                TextView tvTag = tv.findViewById(R.id.tv_flow_ev_tag);

                // A null tag still returns the inflated item, keeping its layout defaults.
                if (tag != null) {
                    tvTag.setText(tag.getLabelName()+"");
                    String evaluation_score = tag.getEvaluationScore();
                    // The check is a string match, so only the exact text "0" hides the icon and
                    // the number; a score of "4" shows both with "4".
                    if ("0".equals(evaluation_score)) {
                        imageView.setVisibility(View.GONE);
                        tvNum.setVisibility(View.GONE);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                        tvNum.setVisibility(View.VISIBLE);
                        tvNum.setText(evaluation_score+"");
                    }
                }
                tvTag.setEllipsize(TextUtils.TruncateAt.END);
                return tv;
            }
        };
        evaluateDialog.getId_flowlayout().setAdapter(tagAdapter);
    }

    /**
     * These fields are not ButterKnife-bound, so this must run after contentView, because
     * findViewById needs the layout in place.
     */
    private void bindViews() {
        //顶部
        tvStatus = findViewById(R.id.tv_status);
        tvStatusHint = findViewById(R.id.tv_status_hint);
        tvOrderNo = findViewById(R.id.tv_order_no);
        ivStatusIcon = findViewById(R.id.iv_status_icon);
        tvServicePrice = findViewById(R.id.tv_service_price);
        tvInquiryTime = findViewById(R.id.tv_inquiry_time);
        //咨询的医生信息
        llDoctorInfo = findViewById(R.id.ll_doctor_info);
        ivDoctorAvatar = findViewById(R.id.iv_doctor_avatar);
        tvDoctorName = findViewById(R.id.tv_doctor_name);
        tvDoctorHospital = findViewById(R.id.tv_doctor_hospital);
        tvPatientInfo = findViewById(R.id.tv_patient_info);
        //问诊信息
        llInquiryInfo = findViewById(R.id.ll_inquiry_info);
        tvConsultType = findViewById(R.id.tv_consult_type);
        ivPatientIcon = findViewById(R.id.iv_patient_icon);
        tvInquiryInfo = findViewById(R.id.tv_inquiry_info);
        gvImages = findViewById(R.id.gv_images);
        //下方按钮
        tvConsultAction = findViewById(R.id.tv_consult_action);
        ivDoctorIcon = findViewById(R.id.iv_doctor_icon);
    }

    /**
     * Returns fixed screen and module names for tracking; nothing in them depends on the loaded
     * consult.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "订单详情页");
        jsonObject.put("belongTo", "问诊模块");
        return jsonObject;
    }

    /**
     * Set only from a successful loadConsult response. The "再次咨询" and chat branches of onClick
     * read the doctor id, consult type, catalog id and inquirer id from it.
     */
    private Consult consultDetail = null;

    /**
     * consult is assigned before the null check, so a null argument clears consult and turns the
     * doctor box and the action button into no-ops.
     */
    private void fillConsult(final Consult consultInfo) {
        consult = consultInfo;
        if (consultInfo == null) return;
        //顶部
        String status = consultInfo.getMsg();
        tvStatus.setText(status);
        // Statuses 3, 4 and 6 to 11 get the finished colour and "再次咨询", and 2 and 5 get orange and
        // "继续咨询". Any other status leaves colour, hint and label as they were, so the label check
        // in onClick then works on the layout's initial text.
        if (consultInfo.getStatus() == 3 || consultInfo.getStatus() == 4 || consultInfo.getStatus() == 6 || consultInfo.getStatus() == 7
                || consultInfo.getStatus() == 8 || consultInfo.getStatus() == 9 || consultInfo.getStatus() == 10 || consultInfo.getStatus() == 11) {
            /**已完成*/
            tvStatus.setTextColor(getResources().getColor(R.color.order_color_point));
            tvStatusHint.setText(consultInfo.getMsg());
            tvConsultAction.setText("再次咨询");
        } else if (consultInfo.getStatus() == 2 || consultInfo.getStatus() == 5) {
            /**咨询中*/
            tvStatus.setTextColor(getResources().getColor(R.color.text_color_orange));
            tvStatusHint.setText(consultInfo.getMsg());
            tvConsultAction.setText("继续咨询");
        }
        tvServicePrice.setText(String.valueOf(consultInfo.getServicePrice() + ""));
        String inquiryTime = consultInfo.getInquiryTime() + "";
        if (!TextUtils.isEmpty(inquiryTime)) {
            // Multiplies the value by 1000 to get milliseconds before formatting, so 1 becomes
            // 1000. A value that is not numeric makes Long.parseLong throw.
            String date_str = DateUtils.formatDefault
                    (Long.parseLong(consultInfo.getInquiryTime() + "") * 1000);
            // Only the first 16 characters of the formatted text are shown. A shorter result hides
            // the time view instead.
            if (date_str.length() >= 16) {
                tvInquiryTime.setText(date_str.substring(0, 16));
            } else {
                tvInquiryTime.setVisibility(View.GONE);
            }
        }
        //问诊信息
        Glide.with(this).
                load(consultInfo.getDoctorHeadimgurl())
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.drawable.default_doctor_icon_circle)
                .error(R.drawable.default_doctor_icon_circle)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CircleTransform(getContext())).
                into(ivDoctorAvatar);
        //医生职称
        if (TextUtils.isEmpty(consultInfo.getDoctorPositional())) {
            consultInfo.setDoctorPositional("");
        }
        tvDoctorName.setText(String.valueOf(consultInfo.getDoctorName() + "  " +
                consultInfo.getDoctorPositional()));
        //医生科室、医院
        if (TextUtils.isEmpty(consultInfo.getDoctorHospital())) {
            consultInfo.setDoctorHospital("");
        }
        if (TextUtils.isEmpty(consultInfo.getDoctorDepartment())) {
            consultInfo.setDoctorDepartment("");
        }
        tvDoctorHospital.setText(String.valueOf(consultInfo.getDoctorHospital() + "  "
                + consultInfo.getDoctorDepartment()));
        // A doctor id of 0 hides the detail icon and the hospital line; onClick also ignores taps
        // on the doctor box in that case.
        if (consultInfo.getDoctorId() == 0) {
            //医生信息
            ivDoctorIcon.setVisibility(View.INVISIBLE);
            tvDoctorHospital.setVisibility(View.GONE);
        }
        // 填充问诊人数据
        StringBuilder info = new StringBuilder();
        // Builds the first line as name, sex and age separated by two spaces.
        info.append(consultInfo.getSickName() + "  " + consultInfo.getSickSex()
                + "  " + consultInfo.getSickAge());
        // getInquiryTime() + "" is never an empty string, so this block always adds a second line
        // holding the inquiry text and the raw inquiry time value.
        if (!TextUtils.isEmpty(consultInfo.getInquiryInfo())
                || !TextUtils.isEmpty(consultInfo.getInquiryTime() + "")) {
            info.append("\n");
            if (TextUtils.isEmpty(consultInfo.getInquiryInfo())) {
                info.append("");
            } else {
                info.append(consultInfo.getInquiryInfo());
            }
            if (TextUtils.isEmpty(consultInfo.getInquiryTime() + "")) {
                consultInfo.setInquiryTime(0);
            }
            info.append("  " + consultInfo.getInquiryTime());
        }
        tvPatientInfo.setText(info.toString());
        tvInquiryInfo.setText(consultInfo.getInquiryInfo());
        // The description and star rating are filled in for every status; only the visibility
        // below depends on evaluationStatus.
        tvDoctorEvDesc.setText(String.valueOf(consultInfo.getEvaluationDesc() + ""));
        srbRateBar.setRating(consultInfo.getStarLevel());

        // Status 0 hides both views, 1 shows only tvEv, which opens CommentDoctorAct, and 2 shows
        // only the evaluation block llEv. Any other value leaves both visibilities unchanged.
        int evaluationStatus = consultInfo.getEvaluationStatus();
        if (evaluationStatus == 0) {
//未评论
            llEv.setVisibility(View.GONE);
            tvEv.setVisibility(View.GONE);
        } else if (evaluationStatus == 1) {
//01已评论,未追加
            llEv.setVisibility(View.GONE);
            tvEv.setVisibility(View.VISIBLE);
        } else if (evaluationStatus == 2) {
//02已评论，可追加
            llEv.setVisibility(View.VISIBLE);
            tvEv.setVisibility(View.GONE);
        }

        // The listener is set again on every fill. It starts CommentDoctorAct with request code
        // 100, which onActivityResult matches.
        tvEv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ConsultInfoAct.this,
                        CommentDoctorAct.class)
                                .putExtra("doctorName", String.valueOf(consultInfo.getDoctorName()))
                                .putExtra("doctorPhotoUrl", String.valueOf(consultInfo.getDoctorHeadimgurl()))
                                .putExtra("consultId", consultId)
                        , 100);
            }

        });
    }

    /**
     * The loading dialog is dismissed in both callbacks. A failed or empty response shows a toast,
     * while onError shows nothing beyond the base callback.
     */
    private void loadConsult() {

        showLoadingDialog();
        ApiRequester.getInstance().queryConsultStatus(consultId,
                new ResultCallback<BaseDataResponseBean<Consult>>() {

                    @Override
                    public void onResponse(BaseDataResponseBean<Consult> response, int id) {

                        super.onResponse(response, id);
                        dismissLoadingDialog();
                        if (response != null && response.isSuccess() && response.getData() != null) {
                            consultDetail = response.getData();
                            if (consultDetail != null) {
                                fillConsult(consultDetail);
                            }
                        } else {
                            PromptUtils.showToast(ConsultInfoAct.this, "数据请求错误,稍后重试");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 填入查询后的数据
     */
    private void loadEvaluation(String consultId) {
        showLoadingDialog();

        ApiRequester.getInstance().queryOrderStatus(consultId,
                new ResultCallback<BaseDataResponseBean<DoctorEvShowBean>>() {

                    @Override
                    public void onResponse(BaseDataResponseBean<DoctorEvShowBean> response, int id) {

                        super.onResponse(response, id);
                        dismissLoadingDialog();
                        if (response != null) {
                            if (response.isSuccess()) {
                                DoctorEvShowBean data = response.getData();
                                // If the response arrives after evaluateDialog has been replaced,
                                // it fills the newest dialog.
                                if (data != null && evaluateDialog != null) {
                                    //建议
                                    String suggest = data.getSuggestDesc();
                                    // The literal text "null" is treated like an empty value and
                                    // replaced by the placeholder, as is done for the message
                                    // below.
                                    if (!TextUtils.isEmpty(suggest) && !"null".equals(suggest)) {
                                        evaluateDialog.getEt_msg2().setText(String.valueOf(suggest));
                                    } else {
                                        evaluateDialog.getEt_msg2().setText("暂无建议");
                                    }

                                    //留言
                                    String evaluation_content = data.getEvaluationContent();
                                    if (!TextUtils.isEmpty(evaluation_content) && !"null".equals(evaluation_content)) {
                                        evaluateDialog.getEt_msg1().setText(String.valueOf(evaluation_content));
                                    } else {
                                        evaluateDialog.getEt_msg1().setText("暂无留言");
                                    }
                                    //标签
                                    List<TagListX> tagList = data.getTagList();
                                    // An empty or missing tag list leaves the flow layout without
                                    // an adapter.
                                    if (tagList != null && tagList.size() > 0) {
                                        renderTags(tagList);
                                    }
                                }
                            } else {
                                String message = response.getMessage();
                                PromptUtils.showToast(ConsultInfoAct.this, message);
                            }
                        } else {
                            PromptUtils.showToast(ConsultInfoAct.this, "数据获取失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        PromptUtils.showToast(ConsultInfoAct.this, "数据获取失败");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both CommentDoctorAct and PatientSelectorActivity are started with request code 100, so
        // a result of 100 from either one sets the flag.
        if (requestCode == 100 && resultCode == 100) {
            resultChanged = true;
        }
    }

    @Override
    public void onClick(View v) {
        // ll_doctor_info and tv_doctor_ev register this listener directly; tv_consult_action
        // registers a DebouncedClickListener built with this.
        switch (v.getId()) {
            //医生详情
            case R.id.ll_doctor_info:
                // Nothing happens until a consult has been filled or when the doctor id is missing (0).
                if (consult == null) return;
                if(consult.getDoctorId() == 0){
                    return;
                }
                startActivity(new Intent(this, DoctorIndexActivity.class)
                        .putExtra(AppConstants.doctorIdKey, consult.getDoctorId()));
                break;
            //继续咨询/再次咨询
            case R.id.tv_consult_action:

                if (consult == null) return;
                // The DoctorBean is built from consult but is only sent in the "再次咨询" branch.
                DoctorBean doctorBean = new DoctorBean();
                doctorBean.setDoctor_id(consult.getDoctorId() + "");
                doctorBean.setDoctor_name(consult.getDoctorName());
                doctorBean.setDoctor_headimgurl(consult.getDoctorHeadimgurl());
                // The branch follows the label that fillConsult set, so finished orders open the
                // patient selector and ongoing ones open the chat.
                String trim = tvConsultAction.getText().toString().trim();
                if (TextUtils.equals(trim,"再次咨询")) {
                    // 需进行病人信息选择操作
                    if (consultDetail==null){
                        PromptUtils.showToast(ConsultInfoAct.this, "医生信息为空");
                        return;
                    }
                    String doctorId = consultDetail.getDoctorId() + "";
                    if (TextUtils.isEmpty(doctorId)){
                        PromptUtils.showToast(ConsultInfoAct.this, "医生信息为空doctorId = "+doctorId);
                        return;
                    }
                    Intent intent = new Intent(this, PatientSelectorActivity.class);
                    intent.putExtra(AppConstants.doctorIdKey, consultDetail.getDoctorId());
                    intent.putExtra("consultType", consultDetail.getConsultType());
                    // The selector receives the doctorBean built above.
                    intent.putExtra("doctorBean",doctorBean);
                    startActivityForResult(intent,100);
                } else {
                    //跳转聊天
                    Intent intent = new Intent(ConsultInfoAct.this, ChatDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(AppConstants.doctorIdKey, consultDetail.getDoctorId() + "");
                    bundle.putString("otherId", consultDetail.getCatalogId() + "");
                    bundle.putString("documentId", consultDetail.getInquirerId() + "");
                    bundle.putString("backToPage", "历史咨询");
                    intent.putExtra("pushBundle", bundle);
                    // Sends the doctor, catalog and inquirer ids as strings inside the
                    // "pushBundle" extra, together with the consulting type 3.
                    intent.putExtra("consultingType", 3);
                    startActivity(intent);
                }
                break;
            //查看评价
            case R.id.tv_doctor_ev:

                // A fresh dialog is created on every click and shown before the request, so its
                // fields stay at their defaults until loadEvaluation's response arrives.
                evaluateDialog = new DoctorEvShowDialog(this);
                evaluateDialog.setCameraClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).setAlbumClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).setCancelable(true);

                if (!evaluateDialog.isShowing()) {
                    evaluateDialog.showContentDialog();
                }
                loadEvaluation(consultId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind and bindViews, because both look views up
        // in it.
        contentView(R.layout.activity_consult_detail);
        ButterKnife.bind(this);

        bindViews();
        if (isImmersionBarEnabled())
            initImmersionBar();
        setImmersionBar();
        getIbLeft().setVisibility(View.VISIBLE);
        ib_left.setImageResource(R.drawable.red_arrow_left_bg);
        Intent intent = getIntent();
        // consultId must be read before loadConsult runs below, since that request is keyed by it.
        consultId = intent.getStringExtra("consult_id");
        consultTime = intent.getStringExtra("consultTime");
        setTitleName("图文咨询订单");

        // For a string of length n this takes characters 5 to 9, then n-3 to n-2, then n-6 to n-5.
        // A non-empty value shorter than 10 characters makes substring throw.
        if (!TextUtils.isEmpty(consultTime)){
            String date = consultTime.substring(5, 10);
            String time = consultTime.substring(consultTime.length()-3, consultTime.length()-1);
            String doctorTime = date+time+consultTime.substring(consultTime.length()-6, consultTime.length()-4);

            DialogFactory.showSingleButtonDialog(ConsultInfoAct.this,
                    "您已成功预约医生"+doctorTime+"的电话咨询","知道了",null,false,0.75f);
        }

        //点击医生信息框
        llDoctorInfo.setOnClickListener(this);
        //继续咨询/再次咨询
        tvConsultAction.setOnClickListener(new DebouncedClickListener(this, 2000,
                new DebouncedClickListener.ThrottleCallback() {
                    @Override
                    public void onThrottled() {

                    }
                }));

        loadConsult();
        tvDoctorEv.setOnClickListener(this);

        // The left button mirrors the back key: it sets result 100 only when resultChanged is
        // true, then finishes.
        getIbLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (resultChanged) {
                    setResult(100);
                    finish();
                } else {
                    finish();
                }

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always finishes the screen, setting result 100 first when resultChanged is
        // true. The key event is then still handed to the superclass, whose return value is
        // returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (resultChanged) {
                setResult(100);
                finish();
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 如果不想给状态栏设置为白色，可以重写此方法
     */
    protected void setImmersionBar() {
        // Makes the toolbar the title bar, with a white status bar, dark status icons and keyboard
        // adjustment enabled.
        mImmersionBar.titleBar(R.id.toolbar).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
    }
}
