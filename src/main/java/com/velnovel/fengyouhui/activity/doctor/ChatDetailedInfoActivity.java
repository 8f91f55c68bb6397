/*
 * Shows the current consultation for one order, including the doctor's details and links to
 * related screens. onCreate reads the order ID and doctor ID from the extras and requests the
 * order's report. That fills in the doctor's name, department, hospital and avatar and stores the
 * evaluation status. Tapping the evaluation row acts on that status: a toast, the comment screen,
 * or a dialog with the existing evaluation. The evaluateDialog field is created on that tap and
 * shared with loadEvaluation and showEvaluationTags, which fill it when the response arrives.
 * Other taps open the doctor's page, the consultation list or the history, passing the order or
 * doctor ID.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.message.CommentDoctorAct;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.doctor.ChatDetailedInfoBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorEvShowBean;
import com.velnovel.fengyouhui.bean.doctor.TagListX;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.CircleImageView;
import com.velnovel.fengyouhui.views.dialog.DoctorEvShowDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatDetailedInfoActivity extends BaseActivity {
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_titleBar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_head_small)
    CircleImageView ivHeadSmall;
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.tv_doctor_position)
    TextView tvDoctorPosition;
    @BindView(R.id.tv_doctor_hospital)
    TextView tvDoctorHospital;
    @BindView(R.id.ll_doctor_detailed)
    LinearLayout llDoctorDetailed;
    @BindView(R.id.tv_consultation_list)
    TextView tvConsultationList;
    @BindView(R.id.tv_consultation_history)
    TextView tvConsultationHistory;
    @BindView(R.id.ll_doctor_evaluate)
    LinearLayout llDoctorEvaluate;

    // 传过来的是订单ID
    private String consultOrderId = "";
    /**
     * Stays 0 when the extra is absent; it is passed to the doctor page and the history screen as
     * is.
     */
    private int doctorId = 0;
    private String doctorName = "";
    /**
     * Name and photo stay empty until the report response arrives; the comment screen receives
     * whatever they hold at tap time.
     */
    private String doctorPhotoUrl = "";
    // 评价状态
    private int evaluationStatus = 0;
    // 评价弹框
    DoctorEvShowDialog evaluateDialog = null;

    /**
     * 根据评价列表填充布局
     */
    private void showEvaluationTags(List<TagListX> tagList) {
        // Each tag is inflated from item_tag_list and labelled. Its score icon and text are hidden
        // when the score is the string "0" and shown otherwise. Called only from loadEvaluation
        // after evaluateDialog was checked for null.
        TagAdapter<TagListX> adapter = new TagAdapter<TagListX>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, TagListX tag) {
                LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The flow layout is passed for layout parameters only, with attach false;
                // FlowLayout adds the returned view itself.
                View view = mInflater.inflate(R.layout.item_tag_list, evaluateDialog.getId_flowlayout(), false);

                ImageView ivScore = view.findViewById(R.id.iv_score);
                TextView tvScore = view.findViewById(R.id.tv_score);
                TextView tvTag = view.findViewById(R.id.tv_tag);
                // A null tag leaves the inflated item with its layout defaults.
                if (null != tag) {
                    tvTag.setText(String.valueOf(tag.getLabelName()));
                    String score = tag.getEvaluationScore();
                    // A null score is not equal to "0", so the score views show and String.valueOf
                    // writes the text "null".
                    if ("0".equals(score)) {
                        ivScore.setVisibility(View.GONE);
                        tvScore.setVisibility(View.GONE);
                    } else {
                        ivScore.setVisibility(View.VISIBLE);
                        tvScore.setVisibility(View.VISIBLE);
                        tvScore.setText(String.valueOf(score));
                    }
                }
                // Long labels are cut with an ellipsis at the end.
                tvTag.setEllipsize(TextUtils.TruncateAt.END);
                return view;
            }
        };
        // Sets a new adapter on the dialog's flow layout, replacing any earlier one.
        evaluateDialog.getId_flowlayout().setAdapter(adapter);
    }

    /**
     * Fetches the order's report and fills the doctor header; it shows no loading dialog, unlike
     * loadEvaluation.
     */
    private void loadDoctorInfo(String consultOrderId) {
        // With no order ID no request is made, so evaluationStatus stays 0 and the evaluation tap
        // only shows a toast.
        if (TextUtils.isEmpty(consultOrderId)) {
            return;
        }

        ApiRequester.getInstance()
                .queryReport(consultOrderId, new ResultCallback<BaseDataResponseBean<ChatDetailedInfoBean>>() {
                    @Override
                    public void onResponse(BaseDataResponseBean<ChatDetailedInfoBean> response, int id) {
                        super.onResponse(response, id);
                        if (null != response) {
                            if (response.isSuccess()) {
                                ChatDetailedInfoBean data = response.getData();
                                if (null != data) {
                                    doctorName = data.getDoctorName();
                                    doctorPhotoUrl = data.getDoctorPhoto();

                                    // String.valueOf turns a null field into the visible text
                                    // "null".
                                    tvDoctorName.setText(String.valueOf(doctorName));
                                    tvDoctorPosition.setText(String.valueOf(data.getDoctorDepartmentName()));
                                    tvDoctorHospital.setText(String.valueOf(data.getDoctorHospitalName()));

                                    // This value decides which branch the evaluation tap takes in
                                    // onViewClicked.
                                    evaluationStatus = data.getEvaluationStatus();

                                    // A failed load shows the default head image; the image is
                                    // cached on disk.
                                    Glide.with(ChatDetailedInfoActivity.this)
                                            .load(String.valueOf(doctorPhotoUrl))
                                            .error(R.drawable.ic_new_default_head)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(ivHeadSmall);
                                }

                            } else {
                                // On an unsuccessful response the server's message is shown and
                                // the fields keep their earlier values.
                                PromptUtils.showToast(ChatDetailedInfoActivity.this, response.getMessage());
                            }
                        } else {
                            PromptUtils.showToast(ChatDetailedInfoActivity.this, "数据获取失败");
                        }
                    }
                });
    }

    /**
     * 获取评价内容
     */
    private void loadEvaluation(String orderID) {
        // The loading dialog is dismissed in both onResponse and onError, so each path ends it.
        showLoadingDialog();

        ApiRequester.getInstance()
                .queryOrderStatus(orderID, new ResultCallback<BaseDataResponseBean<DoctorEvShowBean>>() {
                    @Override
                    public void onResponse(BaseDataResponseBean<DoctorEvShowBean> response, int id) {
                        super.onResponse(response, id);
                        dismissLoadingDialog();
                        if (null != response) {
                            if (response.isSuccess()) {
                                DoctorEvShowBean data = response.getData();
                                // The dialog is filled only when both the data and the dialog
                                // exist; the dialog is the one made by the most recent tap.
                                if (null != data && null != evaluateDialog) {

                                    String notice = data.getSuggestDesc();
                                    // An empty value or the literal string "null" is replaced with
                                    // a placeholder, so "null" never shows as advice.
                                    if (TextUtils.isEmpty(notice) || "null".equals(notice)) {
                                        notice = "暂无建议";
                                    }
                                    evaluateDialog.getEt_msg2().setText(String.valueOf(notice));

                                    String comment = data.getEvaluationContent();
                                    if (TextUtils.isEmpty(comment) || "null".equals(comment)) {
                                        comment = "暂无留言";
                                    }
                                    evaluateDialog.getEt_msg1().setText(String.valueOf(comment));
                                    List<TagListX> tagList = data.getTagList();
                                    // Tags are drawn only for a non-empty list; otherwise the flow
                                    // layout gets no adapter from this call.
                                    if (null != tagList && tagList.size() > 0) {
                                        showEvaluationTags(tagList);
                                    }
                                }
                            } else {
                                PromptUtils.showToast(ChatDetailedInfoActivity.this, response.getMessage());
                            }
                        } else {
                            PromptUtils.showToast(ChatDetailedInfoActivity.this, "数据获取失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The parent's error handling runs first, then the loading dialog is
                        // closed and a toast shown.
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        PromptUtils.showToast(ChatDetailedInfoActivity.this, "数据获取失败");
                    }
                });
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Supplies the screen name, title and module label recorded for this screen by analytics.
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "聊天详情");
        properties.put("$title", "聊天详情");
        properties.put("belongTo", "问诊模块");
        return properties;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_detailed_info);
        ButterKnife.bind(this);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        // 设置导航栏颜色
        setImmersionBar();

        tvTitle.setText("当前问诊");

        // An exception while reading extras or starting the request is caught and ignored; the
        // screen keeps its defaults.
        try {
            Bundle bundle = getIntent().getExtras();
            if (null != bundle) {
                if (bundle.containsKey("consultOrderId")) {
                    consultOrderId = bundle.getString("consultOrderId");
                }
                if (bundle.containsKey("doctorId")) {
                    // getInt falls back to 0 if the value is missing or not an int.
                    doctorId = bundle.getInt("doctorId", 0);
                }
            }

            // 获取医生信息
            loadDoctorInfo(consultOrderId);
        } catch (Exception e) {}
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.ib_back, R.id.ll_doctor_evaluate, R.id.ll_doctor_detailed, R.id.tv_consultation_list, R.id.tv_consultation_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ll_doctor_evaluate:
                // Status 0, also the value before the report loads, only shows a toast. Status 1
                // opens the comment screen with the doctor's name, photo and the order ID as
                // consultId. Status 2 shows the existing evaluation. Other values do nothing.
                if (evaluationStatus == 0) {
                    PromptUtils.showToast(this, "咨询单不可评价");
                } else if (evaluationStatus == 1) {
                    startActivity(new Intent(this, CommentDoctorAct.class)
                            .putExtra("doctorName", doctorName)
                            .putExtra("doctorPhotoUrl", doctorPhotoUrl)
                            .putExtra("consultId", consultOrderId));
                } else if (evaluationStatus == 2) {
                    // Each tap builds a new dialog and replaces the field, so the responses from
                    // loadEvaluation write into the latest one.
                    evaluateDialog = new DoctorEvShowDialog(this);
                    // The camera and album listeners only record the click for analytics.
                    evaluateDialog.setCameraClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }).setAlbumClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }).setCancelable(true);
                    if (!evaluateDialog.isShowing()) {
                        evaluateDialog.showContentDialog();
                    }

                    // The dialog opens first and is filled in when the evaluation response
                    // arrives.
                    loadEvaluation(consultOrderId);
                }

                break;
            case R.id.ll_doctor_detailed:
                // The doctor ID goes under AppConstants.doctorIdKey, as it does for the history
                // screen below.
                startActivity(new Intent(this, DoctorIndexActivity.class).putExtra(AppConstants.doctorIdKey, doctorId));
                break;
            case R.id.tv_consultation_list:
                // The consultation list is keyed by order ID, while the history screen is keyed by
                // doctor ID.
                startActivity(new Intent(this, ConsultationListActivity.class).putExtra("consultOrderId", consultOrderId));
                break;
            case R.id.tv_consultation_history:
                startActivity(new Intent(this, HistoryConsumerActivity.class).putExtra(AppConstants.doctorIdKey, doctorId));
                break;
        }
    }

    /**
     * Uses the title bar layout for top spacing and sets a white status bar with dark icons, with
     * keyboard adjustment on.
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.rl_titleBar).
                statusBarColor(R.color.white).
                keyboardEnable(true).
                statusBarDarkFont(true).
                init();
    }
}
