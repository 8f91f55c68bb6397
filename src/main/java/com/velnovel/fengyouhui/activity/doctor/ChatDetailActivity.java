package com.velnovel.fengyouhui.activity.doctor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.dratezo.model.selector.wheelView.widget.WheelView;
import com.lzy.imagepicker.ImagePicker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter3.ChatMessageAdapter;
import com.velnovel.fengyouhui.activity.circle.LGImgCompressor;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.chat.CreateImageTextConsultBean;
import com.velnovel.fengyouhui.bean.consultation.CheckHadApplyMedicine;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.bean.doctor.DutyDoctorBean;
import com.velnovel.fengyouhui.bean.doctor.InterrogationPeopleBean;
import com.velnovel.fengyouhui.bean.doctor.LastConsumerBean;
import com.velnovel.fengyouhui.bean.doctor.QAndALabelBean;
import com.velnovel.fengyouhui.bean.multiplePatient.PatientItemBean;
import com.velnovel.fengyouhui.bean.wechat.TimeGroupListBean;
import com.velnovel.fengyouhui.callback.VoiceOverlayListener;
import com.velnovel.fengyouhui.callback.VoiceInputListener;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.DialogFactory;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.floatwindow.PermissionHelper;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.velnovel.fengyouhui.views.voice.VoiceView;
import com.velnovel.fengyouhui.webinterface.TimeGroupListener;
import com.zhy.view.flowlayout.TagFlowLayout;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONObject;

/**
 * 聊天详情 详细记录，以及填写信息的界面</br>
 */
public class ChatDetailActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        LGImgCompressor.CompressCallback, TimeGroupListener, VoiceOverlayListener, VoiceInputListener {
    private LinearLayout bottomLayout;
    private TextView consultTipText2;
    private TextView tvConsultTitle;
    private TextView tvTimer;
    private PatientItemBean patientItem;
    private TextView tvDoctorName;
    private int chatSequence;
    private ImageView ivDoctorAvatar;
    /**
     * 问诊人
     */
    private List<InterrogationPeopleBean> interrogationPeople;
    private ImageView ivConsultStatus;
    private ImageView closeImage2;
    private FrameLayout flDialogMask;
    private View maskView;
    private TextView tvHint;
    private LinearLayout llEmoji;
    private LinearLayout llRightPanel;
    private LinearLayout llPatientInfo;
    private WheelView leftWheelView;
    private String openId;
    private WheelView rightWheelView;
    private String doctorType;
    private int lastIndex;
    /**
     * 消息列表适配器
     */
    private ChatMessageAdapter chatAdapter;
    private String hintText;
    private Integer consultStatus;
    private DoctorBean doctorBean;
    /**
     * 标题
     */
    private TextView titleText;
    private PopupWindow moreMenuPopup;
    private ImageButton moreButton;
    private int screenWidth;
    private ImageButton backButton;
    private int screenHeight;
    private TextView leftActionText;
    private TimeGroupListBean lastTimeGroup;
    private TextView leftTextView;
    public String chatId;
    private TimeGroupListBean headerTimeGroup;
    private ConstraintLayout bottomLayout2;
    public String catalogId;
    private ConstraintLayout bottomLayout3;
    private String doctorCode;
    private boolean isRecording;
    /**
     * 消息列表
     */
    private XListView messageList;
    private String doctorId;
    private TextView sendTextView;
    /**
     * 左边医生头像
     */
    private String doctorHeadimgurl;
    private PopupWindow selectPopup;
    private TextView sendTextButton;
    private String userAvatarUrl;
    private int consultMode;
    private LinearLayout bottomBar;
    /**
     * 计时器
     */
    private CountDownTimer countDownTimer;
    private TextView statusText;
    @BindView(2131297897)
    LinearLayout llFamily;
    @BindView(2131298034)
    LinearLayout llQALabel;
    private ImageView attachImage;
    /**
     * 输入框
     */
    private EditText inputEditText;
    private int currentPage;
    private ImageView ivRefresh;
    private int totalPage;
    /**
     * 发送按钮
     */
    private TextView hintView;
    private String caseId;
    private LinearLayout emojiLayout;
    private String doctorName;
    LinearLayout llQuickReply;
    private LinearLayout cardLayout;
    private String patientName;
    private LinearLayout emojiLayout2;
    private boolean isFromPush;
    private LinearLayout llBottomBar;
    private int waitSeconds;
    @BindView(2131299654)
    TextView tvFamilyHint;
    private ImageView closeImage;
    private int consultType;
    private LinearLayout llPicker;
    private String patientPhone;
    /**
     * 图片选择器
     */
    private ImagePicker imagePicker;
    private LinearLayout leftActionLayout;
    private String diseaseDesc;
    private LinearLayout llLeftPanel;
    private String defaultName;
    private TextView consultTipText;
    private TagFlowLayout tagFlowLayout;
    private String className = getClass().getName();
    private List<String> labelList = new ArrayList<>();
    private boolean isPlaying = false;
    private boolean isSending = false;
    private boolean isConsultEnded = false;
    private boolean isFirstLoad = true;
    /**
     * 聊天记录
     */
    private List<TimeGroupListBean> chatList = new ArrayList<TimeGroupListBean>();
    private boolean firstLoad = true;
    private boolean isDiagnosisChecked = false;
    private int retryCount = 0;
    private boolean isVideoCall = false;
    private boolean isDataLoaded = false;
    private String otherId = "";
    private String documentId = "";
    private String defaultInquirerId = "";
    private String consultOrderId = "";
    /**
     * 1 新咨询
     * 2 一键复诊
     * 3 快捷复诊
     */
    private int consultingType = 1;
    private String ageText = "";
    private String prescriptionId = "";
    private String lastSendContent = "";
    private String backToPage = "";
    private String uid = "";
    long lastTimeStamp = 0;
    long lastQueryTime = 0;
    String diagnosisPeopleId = "";
    String remarkText = "";
    private int selectedTab = 1;
    private int selectedIndex = 0;
    private int scrollPosition = 0;
    private int unreadCount = 0;
    private boolean isKeyboardShown = false;
    private List<QAndALabelBean> quickLabelList = new ArrayList<>();
    private VoiceView voiceView = null;
    private LastConsumerBean lastConsumer = null;
    String ageNumber = "";
    String ageLabel = "";
    String genderLabel = "";

    /**
     * Only result code 335 is handled here. The history is cleared, the mode becomes quick revisit
     * (3) and paging goes back to page 1 before the returned data is checked. A 335 result without
     * data therefore leaves an empty list with the refresh icon showing. Any exception, such as a
     * missing "pushBundle", is caught and the rest of the result is ignored.
     */
    ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result == null) {
                        return;
                    }
                    try {
                        if (result.getResultCode() == 335) {
                            //清空聊天记录
                            chatList.clear();
                            chatAdapter.notifyDataSetChanged();
                            ivRefresh.setVisibility(View.VISIBLE);
                            hintView.setVisibility(View.GONE);
                            consultingType = 3;
                            pageIndex = 1;
                            //设置跳转过来带的值
                            Intent data = result.getData();
                            if (data == null) {
                                return;
                            }
                            if (data != null) {
                                Bundle bundle = data.getExtras().getBundle("pushBundle");
                                if (bundle.containsKey("otherId")) {
                                    otherId = bundle.getString("otherId");
                                    // catalogId is kept equal to otherId, because later calls such
                                    // as the prescription screen read catalogId.
                                    catalogId = otherId;
                                }
                                if (bundle.containsKey("documentId")) {
                                    documentId = bundle.getString("documentId");
                                    // defaultInquirerId mirrors documentId, and
                                    // checkDiagnosisConfirmed refuses to run while it is empty.
                                    defaultInquirerId = documentId;
                                }
                                if (bundle.containsKey(AppConstants.doctorIdKey)) {
                                    doctorId = bundle.getString(AppConstants.doctorIdKey);
                                }
                                if (bundle.containsKey("doctorType")) {
                                    // The "doctorType" extra is read as an int into consultMode,
                                    // not into the doctorType string field.
                                    consultMode = bundle.getInt("doctorType");
                                }
                                loadChatRecords();
                            }
                        }
                    } catch (Exception err) {
                    }
                }
            });

    /**
     * 卡片点击事件
     */
    ChatMessageAdapter.OnItemActionListener cardActionListener = (type, doctorInfo) -> {
        handleCardAction(type, doctorInfo);//点击了卡片后的操作
    };

    /**
     * In a new consult (type 1) the send view is always shown and only enabled when the text is
     * not blank. In the other modes, blank input swaps the send view for the refresh icon.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        private CharSequence text = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            text = s;
        }

        @Override
        public void afterTextChanged(Editable s) {

            if (consultingType == 1) { //新咨询
                ivRefresh.setVisibility(View.GONE);
                hintView.setVisibility(View.VISIBLE);
                // The text is trimmed, so input made only of spaces counts as empty.
                if (text.toString().trim().length() > 0) {
                    hintView.setEnabled(true);
                    hintView.setTextColor(getResources().getColor(com.dratezo.call.R.color.white));
                } else {
                    hintView.setEnabled(false);
                    hintView.setTextColor(getResources().getColor(R.color.light_gray));
                }
            } else {
                if (text.toString().trim().length() > 0) {
                    ivRefresh.setVisibility(View.GONE);
                    hintView.setVisibility(View.VISIBLE);
                    hintView.setEnabled(true);
                    hintView.setTextColor(getResources().getColor(com.dratezo.call.R.color.white));
                } else {
                    ivRefresh.setVisibility(View.VISIBLE);
                    hintView.setVisibility(View.GONE);
                    hintView.setTextColor(getResources().getColor(R.color.light_gray));
                }
            }
        }

    };

    /**
     * The array is indexed by the status value. Indexes 0 and 7 give an empty label, and the array
     * has no entry for values above 8.
     */
    String statusLabels[] = {
            "", "已取消", "已交流", "交流中", "待交流", "已评价", "审核不通过被取消", "", "主动取消"
    };
    String diagnosisName = "";
    String departmentName = "";
    String doctorTitle = "";
    String extraText = "";
    String extraText4 = "";

    private int maxMessageCount = 10;

    /**
     * Paging starts at 1, and every full reload sets it back to 1.
     */
    private int pageIndex = 1;

    private void checkConsultStatus() {
        if (TextUtils.isEmpty(documentId)) {
            PromptUtils.showToast(this, "患者信息为空！" + "documentIdOut = " + documentId);
            return;
        }
        showLoadingDialog();
        ApiRequester.getInstance().queryDoctorEntrance(doctorId, documentId, "", new ResultCallback<BaseDataResponseBean<CreateImageTextConsultBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<CreateImageTextConsultBean> response, int id) {
                super.onResponse(response, id);
                ChatDetailActivity.this.dismissLoadingDialog();
                if (response != null) {
                    if (response.isSuccess()) {
                        CreateImageTextConsultBean data = response.getData();
                        if (data != null) {
                            catalogId = data.getCatalogId() + "";
                            // An empty catalogId or "0" means there is no open consult, and the
                            // user can only close the screen. Any other id reopens the chat as a
                            // one-click revisit.
                            if (!TextUtils.isEmpty(catalogId) && !catalogId.equals("0")) {
                                flDialogMask.setVisibility(View.GONE);
                                otherId = catalogId;
                                bottomLayout.setVisibility(View.VISIBLE);

                                consultingType = 2;

                                // The sequence and page are reset so loadChatRecords reads the
                                // history from the start of the new catalog.
                                chatSequence = -1;
                                pageIndex = 1;
                                loadChatRecords();
                            } else {
                                DialogFactory.showSingleButtonDialog(ChatDetailActivity.this, "咨询已结束", "我知道了", new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        finish();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                }, false, 0.75f);
                            }
                        } else {
                            DialogFactory.showSingleButtonDialog(ChatDetailActivity.this, "咨询已结束", "我知道了", new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    finish();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            }, false, 0.75f);
                        }
                    } else {
                        PromptUtils.showToast(ChatDetailActivity.this, "查询咨询状态失败");
                    }
                } else {
                    PromptUtils.showToast(ChatDetailActivity.this, "查询咨询状态失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ChatDetailActivity.this.dismissLoadingDialog();
            }
        });
    }

    private void showConsultingState(long addSeconds, long startTime, boolean isRevisit) {
        bottomLayout2.setVisibility(View.VISIBLE);
        bottomLayout2.setBackgroundColor(getResources().getColor(R.color.historical_text_bg));
        leftActionText.setTextColor(getResources().getColor(com.dratezo.call.R.color.theme_blue));
        if (isRevisit) {
            leftActionText.setText("随访中");
        } else {
            leftActionText.setText("咨询中");
        }
        ivConsultStatus.setImageResource(R.mipmap.icon_status_patient_consult_type_consultingnew);
        tvTimer.setTextColor(getResources().getColor(R.color.theme_light_blue));
        if (tvTimer.getVisibility() == View.VISIBLE) {
            tvTimer.getCurrentTextColor();
            getResources().getColor(R.color.theme_light_blue);
        }
        bottomBar.setVisibility(View.GONE);
        leftActionLayout.setVisibility(View.VISIBLE);
        // Equal values mean there is no time to count, so the countdown text is made invisible but
        // keeps its space in the layout.
        if (addSeconds == startTime) {
            leftTextView.setVisibility(View.INVISIBLE);
        } else {
            // Both values are in seconds and the timer gets milliseconds. For example, addSeconds
            // 1800 and startTime 1500 give 300000 ms, a five-minute countdown. A negative gap is
            // made positive, so the order of the two arguments does not change the length.
            long remainMillis = addSeconds * 1000 - startTime * 1000;
            if (remainMillis < 0) {
                remainMillis = Math.abs(remainMillis);
            }
            leftTextView.setVisibility(View.VISIBLE);
            startCountDown(remainMillis);
            // start() is called on the field right after startCountDown, so startCountDown must
            // leave countDownTimer assigned or this line throws.
            countDownTimer.start();
        }
    }

    private void startQuickConsult() {
        KeyboardUtils2.hideKeyboard(inputEditText, ChatDetailActivity.this);
        hideSoftInputMethod(inputEditText);
        flDialogMask.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        bottomLayout2.setVisibility(View.GONE);

        // The header item is added and shown before the duty-doctor query returns.
        chatList.add(headerTimeGroup);
        chatAdapter.notifyDataSetChanged();

        // Without a saved "primaryUserId" the query is sent with an empty id.
        String userId = (String) SpUtils.getPreference(this, "primaryUserId", "");

        ApiRequester.getInstance().queryUserStatus(userId, new ResultCallback<BaseDataResponseBean<DutyDoctorBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<DutyDoctorBean> response, int id) {
                super.onResponse(response, id);
                if (response != null) {
                    if (response.isSuccess()) {
                        DutyDoctorBean item = response.getData();
                        if (item != null) {
                            // A duty-doctor count above zero starts the quick consult with the
                            // diagnosis and department fields stored earlier, so those fields must
                            // be filled before this screen calls startQuickConsult.
                            if (item.getDoctorNum() > 0) {
                                bottomLayout3.setVisibility(View.GONE);
                                createQuickConsult(diagnosisName, departmentName, doctorTitle, extraText, extraText4);
                            } else {
                                // When no doctor is on duty, the loading item is removed and the
                                // server message is added as a chat entry from sender 2, then the
                                // input area is hidden.
                                removeLoadingItem();

                                TimeGroupListBean timeBean = new TimeGroupListBean();
                                timeBean.setChatInfoType(1);
                                timeBean.setDoctorHeadimgurl(doctorHeadimgurl);
                                timeBean.setUserHeadimgurl(userAvatarUrl);
                                timeBean.setVisitChatInfo(item.getMessage() + "");
                                timeBean.setVisitChatSender(2);
                                timeBean.setDuration(0);
                                // Chat times are stored in seconds, matching the second-based
                                // values used by the consult timer.
                                timeBean.setVisitChatTime(System.currentTimeMillis() / 1000);
                                chatList.add(timeBean);
                                refreshAdapterAndScroll(chatList.size());

                                bottomLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Both the inquirer id and the consult order id must be non-empty before the document is
     * bound. Each empty one stops the call with its own toast.
     */
    private void checkDiagnosisConfirmed() {
        if (TextUtils.isEmpty(defaultInquirerId)) {
            PromptUtils.showTipToast(this, "inquiredId为空");
            return;
        }
        if (TextUtils.isEmpty(consultOrderId)) {
            PromptUtils.showTipToast(this, "consultOrderIdAll为空");
            return;
        }
        ApiRequester.getInstance().bindDocument(this, consultOrderId, defaultInquirerId, new ProgressResultCallback(this, progressDialog) {
            @Override
            protected void onResponse(boolean error, String response, @Nullable @org.jetbrains.annotations.Nullable Request request, @Nullable @org.jetbrains.annotations.Nullable Response callResp) {
                super.onResponse(error, response, request, callResp);
                if (TextUtils.isEmpty(response)) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The status is compared as the string "200". On Android, getString also turns
                    // a numeric status into that string, so both forms match.
                    String status = jsonObject.getString("status");
                    if ("200".equals(status)) {
                        // getInt throws when "data" is missing or not numeric. The catch below
                        // then drops the response silently, as it does for any status other than
                        // "200".
                        int code = jsonObject.getInt("data");
                        // A data value of 0 means the revisit is not yet confirmed. Any other
                        // value means it was already confirmed, and only a toast is shown.
                        if (code == 0) {
                            confirmDiagnosis();
                        } else {
                            PromptUtils.showTipToast(ChatDetailActivity.this, "已确认复诊了");
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * 申请开药前校验是否重复申请
     */
    private void checkMedicineApplied() {
        ApiRequester.getInstance().queryConsultOrderFlag(this, chatId, new ResultCallback<BaseDataResponseBean<CheckHadApplyMedicine>>(this.getContext(), progressDialog) {
            @Override
            public void onResponse(BaseDataResponseBean<CheckHadApplyMedicine> response, int id) {
                if (response == null) {
                    PromptUtils.showTipToast(ChatDetailActivity.this.getContext(), "接口异常response = " + response);
                    return;
                }

                if (!response.isSuccess()) {
                    PromptUtils.showTipToast(ChatDetailActivity.this.getContext(), "校验失败");
                    return;
                }

                CheckHadApplyMedicine data = response.getData();
                if (data == null) {
                    PromptUtils.showTipToast(ChatDetailActivity.this.getContext(), "校验失败");
                    return;
                }

                // A true flag means an application was already submitted for this chat, so no
                // second prescription screen is opened.
                if (data.getFlag()) {
                    PromptUtils.showTipToast(ChatDetailActivity.this.getContext(), "已提交开药申请，请勿重复提交");
                } else {
                    Intent intent = new Intent(ChatDetailActivity.this.getContext(), ApplicationPrescriptionActivity.class);
                    // The prescription screen receives catalogId under the key "id", together with
                    // the consult order id.
                    intent.putExtra("id", catalogId);
                    intent.putExtra("consultOrderId", consultOrderId);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 检测录音权限
     */
    private void checkPermissionAndRecord(final Activity activity) {
        // The keyboard is hidden first so it does not cover the recording overlay or the
        // permission prompt.
        KeyboardUtils2.hideKeyboard(inputEditText, activity);
        boolean hasPermissions = PermissionHelper.getInstance()
                .hasPermissions(ChatDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        //没有权限
        if (!hasPermissions) {
            PermissionHelper.getInstance().requestPermissions(ChatDetailActivity.this, new PermissionHelper.PermissionResultListener() {
                @Override
                public void resultStats(boolean result) {
                    if (result) {
                        startRecording();
                    }
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        } else {
            startRecording();
        }
    }

}
