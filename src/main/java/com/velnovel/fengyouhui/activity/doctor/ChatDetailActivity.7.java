package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import butterknife.ButterKnife;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.NetWorkTipActivity;
import com.velnovel.fengyouhui.activity.circle.LGImgCompressor;
import com.velnovel.fengyouhui.activity.video.VideoCallingActivity;
import com.velnovel.fengyouhui.api2.AnalyticsEvents;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.bean.doctor.LastConsumerBean;
import com.velnovel.fengyouhui.bean.message.SyStemMessageBean;
import com.velnovel.fengyouhui.bean.multiplePatient.PatientItemBean;
import com.velnovel.fengyouhui.bean.wechat.TimeGroupListBean;
import com.velnovel.fengyouhui.callback.VoiceInputListener;
import com.velnovel.fengyouhui.callback.VoiceOverlayListener;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.rongcloud.CompletedCertificateMessage;
import com.velnovel.fengyouhui.rongcloud.CompletedFirstVisitMessage;
import com.velnovel.fengyouhui.rongcloud.ConsultStatusChangePushMessage;
import com.velnovel.fengyouhui.utils.PageJumper;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.SensorsTracker;
import com.velnovel.fengyouhui.utils.floatwindow.PermissionHelper;
import com.velnovel.fengyouhui.views.dialog.SimpleTipDialog;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.velnovel.fengyouhui.webinterface.TimeGroupListener;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 消息详情界面
 */
public class ChatDetailActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, LGImgCompressor.CompressCallback, TimeGroupListener, VoiceOverlayListener, VoiceInputListener {

    /**
     * Selects which setup branch onCreate runs, from the "consultingType" extra, and defaults to 1
     * (quick consult). Values other than 1 to 5 run no branch, so no records are loaded.
     */
    private int consultingType = 1;//1快速问诊
    private int currentPage;

    private ImagePicker imagePicker;

    private View rootView;
    public String chatId;
    private String otherId = "";
    private String lastSendContent = "";
    public String catalogId;//问诊catalogId
    private PopupWindow moreMenuPopup;

    private PatientItemBean patientItem;

    String extraText = "";
    String departmentName = "";
    String doctorTitle = "";
    String hospitalName = "";
    private String doctorCode;
    private String doctorId;
    private String doctorName;
    private DoctorBean doctorBean;
    private boolean isFromPush;

    private int lastVisitHistoryType;
    private String imageUrl;

    private String defaultInquirerId = "";
    private String consultOrderId = "";//视频咨询orderid
    private String documentId = "";
    private Integer equityStatus;    //是否已经购买套餐
    private String equityStatusBuyUrl;    //购买套餐链接
    String backToPage = "";
    long lastTimeStamp = 0L;
    private int taskId = 0;
    /**
     * Only the value 2 lets the video button open VideoCallingActivity. Any other value shows a
     * toast instead.
     */
    private int consultType = 0; // 为2时是视频咨询

    private ConstraintLayout bottomLayout2;

    private ImageButton backButton;
    private TextView titleText;
    private ImageButton moreButton;

    private LinearLayout emojiLayout2;
    private boolean isEmojiVisible = false;
    private EditText inputEditText;

    private ImageView attachImage;

    private LinearLayout cardLayout;
    private TextView consultTipText;
    private TextView consultTipText2;

    private TextView leftActionText;
    private TextView leftTextView;

    private List<TimeGroupListBean> chatList = new ArrayList<>();
    private TimeGroupListBean headerTimeGroup;
    private LastConsumerBean lastConsumer = null;

    private XListView messageList;

    /**
     * Overwritten by every matching status push. Clicks read it for the 3 and 4 explanation
     * dialogs and the 1 to 8 range.
     */
    private int consultStatus;
    private boolean isDataLoaded = false;
    /**
     * While true, a status push with consultStatus 1 is not added to the list. Mode 3 takes it
     * from the "isJustCreate" extra.
     */
    private boolean isFirstLoad = true;
    private boolean isConsultEnded = false;
    private int pageIndex = 1;
    private int lastIndex;
    private int chatSequence;
    private boolean isSending = false;
    private boolean isPlaying = false;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {

        DoctorBean doctorBean = new DoctorBean();
        doctorBean.setDoctor_id(doctorId);

        switch (view.getId()) {
            case 2131297212:
                if (moreMenuPopup.isShowing()) {
                    moreMenuPopup.dismiss();
                } else {
                    moreMenuPopup.showAsDropDown(moreButton, -10, -60);
                    moreMenuPopup.getContentView().setTag(moreButton);
                }
                break;
            case 2131296505: {
                String inputText = inputEditText.getText().toString();

                // Each early return must call trackViewOnClick itself, because the call at the end
                // of this method is skipped on return.
                if (inputText.equals("")) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // The first message (chatSequence 1) needs at least 2 characters. For example, "a"
                // is rejected and "ab" is sent. The empty case was already handled above.
                if (chatSequence == 1 && !TextUtils.isEmpty(inputText) && inputText.length() < 2) {
                    PromptUtils.showTipToast(ChatDetailActivity.this, "请完整输入您的问题");
                    chatSequence = 1;
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // The box is cleared before sending. The text is already held in inputText, so
                // sendTextMessage still gets it.
                inputEditText.setText("");
                sendTextMessage(inputText);
                break;
            }
            case 2131297203:
                showConsultingDialog();
                break;
            case 2131297796: {
                AnalyticsEvents.trackFunctionClick(ChatDetailActivity.this, "图片", 1);
                Intent intent = new Intent(this, ImageGridActivity.class);
                // The gallery result comes back with request code 102.
                startActivityForResult(intent, 102);
                int type = consultingType;
                break;
            }
            case 2131298105: {
                AnalyticsEvents.trackFunctionClick(ChatDetailActivity.this, "拍照", 2);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    // The camera permission is requested only above Jelly Bean. On older versions
                    // the tap only records analytics. The picker is built lazily on the first
                    // grant, and the photo returns with request code 1001.
                    PermissionHelper.getInstance().requestPermissions(ChatDetailActivity.this, new PermissionHelper.PermissionResultListener() {
                        @Override
                        public void resultStats(boolean isAllGranted) {
                            if (isAllGranted) {
                                if (imagePicker == null) {
                                    initImagePicker();
                                }
                                imagePicker.takePicture(ChatDetailActivity.this, 1001);
                            }
                        }
                    }, "android.permission.CAMERA");
                }
                int type = consultingType;
                break;
            }
            case 2131297226:
            case 2131298072:
            case 2131298140:
                checkPermissionAndRecord(ChatDetailActivity.this);
                break;
            case 2131297207: {
                hideSoftInputMethod(view);
                attachImage.setImageResource(2131233606);
                isSending = false;
                isPlaying = false;

                // Visibility is taken from the old flag and the flag is flipped afterwards.
                // Swapping these two steps would show the wrong panel.
                emojiLayout2.setVisibility(isEmojiVisible ? View.GONE : View.VISIBLE);
                inputEditText.setVisibility(View.VISIBLE);
                isEmojiVisible = !isEmojiVisible;
                int type = consultingType;
                break;
            }
            case 2131299912:
                // The sex is stored as "1" for 男 and "0" for 女 before selectSex runs.
                lastSendContent = "1";
                selectSex("男");
                break;
            case 2131299662:
                lastSendContent = "0";
                selectSex("女");
                break;
            case 2131296983:
                emojiLayout2.setVisibility(View.GONE);
                isEmojiVisible = false;
                attachImage.setImageResource(2131233606);
                isSending = false;
                isPlaying = false;
                break;
            case 2131299354:
                if (consultStatus > 0 && consultStatus <= 8) {
                    String chatConfig = statusLabels[consultStatus];
                }
                checkMedicineApplied();
                break;
            case 2131300250:
                if (consultStatus == 3) {
                    SimpleTipDialog simpleTipDialog = new SimpleTipDialog(getContext());
                    simpleTipDialog.setDialogContent("咨询说明", "1.咨询期间，对话不限次数\n2.医生给出明确建议后，咨询结束\n3.咨询最长48小时，到期则自动结束");
                    simpleTipDialog.show();
                } else if (consultStatus == 4) {
                    SimpleTipDialog simpleTipDialog = new SimpleTipDialog(getContext());
                    simpleTipDialog.setDialogContent("待接诊说明", "1.医生将在48小时内确认是否接诊\n2.若医生48小时内未接诊，系统将自动退诊并实时退还咨询费用\n3.由于医生个人原因选择退诊，系统将实时退还咨询费用");
                    simpleTipDialog.show();
                }
                break;
            case 2131299505:
                if (lastConsumer == null) {
                    PromptUtils.showToast(ChatDetailActivity.this, "咨询原医生信息为空");
                    break;
                }
                // This local chatId hides the field of the same name. The value here is the last
                // consumer's catalogId.
                Integer chatId = lastConsumer.getCatalogId();
                if (chatId == null) {
                    PromptUtils.showToast(ChatDetailActivity.this, "咨询原医生信息为空 catalogId = " + chatId);
                    break;
                }

                // Reopens this activity in mode 3. Mode 3 sets catalogId from "otherId", so the
                // catalogId must travel under that key. finish() keeps a single chat page open.
                Intent intent1 = new Intent(ChatDetailActivity.this, ChatDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("otherId", String.valueOf(chatId));
                bundle.putString("documentId", documentId);

                intent1.putExtra("pushBundle", bundle);
                intent1.putExtra("consultingType", 3);
                startActivity(intent1);
                finish();

                break;
            case 2131297897:
                // A null equityStatus is skipped. Only 0 leads to the purchase page.
                if (equityStatus != null && equityStatus == 0) {
                    //是否已经付费套餐
                    if (TextUtils.isEmpty(equityStatusBuyUrl)) {
                        PromptUtils.showToast(ChatDetailActivity.this, "equityStatusBuyUrl为空，请刷新数据 equityStatusBuyUrl = " + equityStatusBuyUrl);
                    }
                    PageJumper.openPage(ChatDetailActivity.this, "", equityStatusBuyUrl, 1, null, false);
                }
                break;
            case 2131299477:
                SensorsTracker.obtainInstance().trackClick("17_023_003_000_01", "患者APP主端_IM消息_再次咨询_无点位_点击", "doctor_id", doctorId, "docunmet_id", documentId);
                // The unsent text is saved before leaving, so it survives the trip to the doctor
                // page.
                saveUnsentContent(consultTipText2.getText().toString());
                try {
                    Intent intent2 = new Intent(ChatDetailActivity.this, DoctorIndexActivity.class);
                    // parseInt throws on a null or non-numeric doctorId. The exception is
                    // swallowed, so in that case the tap only saves the text.
                    intent2.putExtra(AppConstants.doctorIdKey, Integer.parseInt(doctorId));
                    startActivity(intent2);
                } catch (Exception e) {
                }

                break;
            case 2131298134:

                if (consultType == 2) {
                    Intent videoIntent = new Intent(ChatDetailActivity.this, VideoCallingActivity.class);
                    videoIntent.putExtra("consultOrderId", consultOrderId);
                    videoIntent.putExtra("catalogId", catalogId);
                    startActivity(videoIntent);
                    // Passing 0 and 0 turns off the enter and exit animations for the call screen.
                    overridePendingTransition(0, 0);
                } else {
                    PromptUtils.showToast(ChatDetailActivity.this, "不是视频咨询！");
                }
                break;
            case 2131297997:
                startActivity(new Intent(this, NetWorkTipActivity.class));
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // 完成首诊
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompleteFirstVisitMessageEvent(CompletedFirstVisitMessage message) {
        String chatExtra = message.getExtra();
        try {
            JSONObject jsonMessage = new JSONObject(chatExtra);
            String consultId = jsonMessage.getString("catalogId");
            // Pushes for other consultations are ignored. TextUtils.equals also accepts null on
            // either side. A malformed extra or a missing key throws JSONException and the message
            // is dropped.
            if (TextUtils.equals(consultId, catalogId)) {
                TimeGroupListBean chat = new TimeGroupListBean();
                chat.setChatInfoType(51);
                chat.setContent(jsonMessage.getString("content"));
                chat.setVisitChatSender(1);
                // Chat times are kept in seconds. For example, 12,345,678 ms becomes 12,345.
                chat.setVisitChatTime(System.currentTimeMillis() / 1000);
                chatList.add(chat);
                // Passing the new size scrolls to the row just added.
                refreshAdapterAndScroll(chatList.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 完善身份证信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompleteCertificateMessageEvent(CompletedCertificateMessage message) {
        String chatExtra = message.getExtra();
        try {
            JSONObject jsonMessage = new JSONObject(chatExtra);
            String consultId = jsonMessage.getString("catalogId");
            if (TextUtils.equals(consultId, catalogId)) {
                TimeGroupListBean chat = new TimeGroupListBean();
                chat.setChatInfoType(38);
                chat.setTitle(jsonMessage.getString("title"));
                chat.setName(jsonMessage.getString("name"));
                chat.setAge(jsonMessage.getString("age"));
                chat.setSex(jsonMessage.getString("sex"));
                chat.setVisitChatSender(1);
                chat.setVisitChatTime(System.currentTimeMillis() / 1000);
                chatList.add(chat);
                // Same seconds-based timestamp and scroll-to-end as the first-visit handler.
                refreshAdapterAndScroll(chatList.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // IM推送的咨询状态变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConsultStatusChangePushMessageEvent(ConsultStatusChangePushMessage message) {
        String extra = message.getExtra();
        Log.e("===", "onToastConsultPushMessageEvent:" + "   extra = " + extra);
        if (TextUtils.isEmpty(extra)) {
            return;
        }

        com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(extra);

        // A page without a catalogId ignores every status push.
        if (TextUtils.isEmpty(catalogId)) {
            return;
        }

        if (TextUtils.isEmpty(json.getString("catalogId"))) {
            return;
        }
        String jsonCatalogId = json.getString("catalogId");
        if (TextUtils.equals(jsonCatalogId, catalogId)) {
            TimeGroupListBean chat = new TimeGroupListBean();
            int consultTpye = json.getIntValue("consultStatus");
            chat.setConsultChange(json.getString("consultChange"));
            chat.setConsultChangeDesc(json.getString("consultChangeDesc"));
            chat.setChatInfoType(34);
            chat.setVisitChatSender(2);
            chat.setDuration(0);
            chat.setVisitChatTime(System.currentTimeMillis() / 1000);
            // On first load a status 1 push is not shown. After that, every status push is added.
            if (isFirstLoad) {
                if (consultTpye != 1) {
                    chatList.add(chat);
                }
            } else {
                chatList.add(chat);
            }
            refreshAdapterAndScroll(chatList.size());
            // The status is stored before the switch, so showErrorState receives the new value.
            consultStatus = json.getIntValue("consultStatus");
            // 8 and 50 go to showConsultEnded, 2 starts the timer view, and 3 and 6 go to
            // showErrorState. Other values only add the row.
            switch (json.getIntValue("consultStatus")) {
                case 8:
                case 50:
                    showConsultEnded(json.getString("consultChange"), json.getIntValue("consultStatus"));
                    break;
                case 2:
                    // If a time field is missing, the row has already been added and consultStatus
                    // already updated. Only the timer view is skipped.
                    if (!json.containsKey("nowTime")) {
                        PromptUtils.showToast(ChatDetailActivity.this, "IM推送过来的信息没有nowTime字段 = " + extra);
                        return;
                    }
                    long nowTime = json.getLong("nowTime");
                    if (!json.containsKey("endTime")) {
                        PromptUtils.showToast(ChatDetailActivity.this, "IM推送过来的信息没有endTime字段 = " + extra);
                        return;
                    }
                    long endTime = json.getLong("endTime");
                    // If this field still holds the waiting prompt, it is switched to the
                    // remaining-time label before the timer is shown.
                    if (!TextUtils.isEmpty(imageUrl) && TextUtils.equals("已通知医生接诊，请耐心等待", imageUrl)) {
                        imageUrl = "服务剩余时长：";
                    }
                    showConsultingState(nowTime, endTime, false);
                    break;
                case 3:
                case 6:
                    showErrorState(json.getString("consultChange"), consultStatus);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492970);
        ButterKnife.bind(this);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();
        // elapsedRealtime is monotonic, so wall-clock changes do not affect intervals measured
        // from this value.
        lastTimeStamp = SystemClock.elapsedRealtime();
        Bundle paramsBundle = null;
        // Any failure while reading extras is swallowed. The affected fields keep their declared
        // defaults.
        try {

            paramsBundle = getIntent().getExtras();
            if (paramsBundle != null) {
                if (paramsBundle.containsKey("consultingType")) {
                    consultingType = paramsBundle.getInt("consultingType", 1);
                }

                if (paramsBundle.containsKey("last_visit_history_list")) {
                    lastVisitHistoryType = paramsBundle.getInt("last_visit_history_list", 0);
                }

                if (paramsBundle.containsKey("PatientItemBean")) {
                    patientItem = (PatientItemBean) paramsBundle.getSerializable("PatientItemBean");
                }

                if (paramsBundle.containsKey("backToPage")) {
                    backToPage = paramsBundle.getString("backToPage");
                }

                if (paramsBundle.containsKey("taskId")) {
                    taskId = paramsBundle.getInt("taskId");
                }
            }
        } catch (Exception e) {
        }

        // From here on patientItem is never null.
        if(patientItem == null){
            patientItem = new PatientItemBean(0);
        }

        // Registered before any mode branch starts loading, so pushes that arrive during loading
        // reach the handlers above.
        EventBus.getDefault().register(this);
        initView();
        checkRongConnection();
        switch (consultingType) {
            //快速问诊
            case 1:
                showClosedState(true);
                cardLayout.setVisibility(View.GONE);
                titleText.setText("快速问诊");
                startQuickConsult();
                loadQuickConsultData();
                moreButton.setVisibility(View.INVISIBLE);
                initQuickConsultView();

                // Marks the header row for quick consult with chat type -5.
                headerTimeGroup = new TimeGroupListBean();
                headerTimeGroup.setChatInfoType(-5);

                break;
            case 2:
                isConsultEnded = false;
                try {
                    // A doctorBean extra takes priority. Otherwise the fields come from the
                    // messageBean in "pushBundle". Any exception in between leaves the remaining
                    // fields at their defaults.
                    doctorBean = (DoctorBean) getIntent().getSerializableExtra("doctorBean");
                    if (doctorBean != null) {
                        doctorCode = getIntent().getStringExtra("fromPage");
                        chatId = getIntent().getStringExtra("chatId");
                        doctorId = doctorBean.getDoctor_id();
                        otherId = getIntent().getStringExtra("otherId");
                        documentId = paramsBundle.getString("documentId");
                        doctorName = doctorBean.getDoctor_name();
                        // With no otherId given, the doctor id is used as the other party.
                        if (TextUtils.isEmpty(otherId)) {
                            otherId = doctorId;
                        }
                    } else {
                        Intent intent = getIntent();
                        Bundle bundle = intent.getBundleExtra("pushBundle");
                        SyStemMessageBean.MessagesBean messageBean = (SyStemMessageBean.MessagesBean) bundle.getSerializable("messageBean");
                        if (messageBean != null) {
                            chatId = messageBean.getDestination_id();
                            lastIndex = messageBean.getMessage_id();
                            doctorId = messageBean.getArticle_img_url();
                            doctorName = messageBean.getAvatar_url();
                            currentPage = messageBean.getMessage_type();
                        }
                    }
                } catch (Exception e) {
                }
                break;
            case 3:
                try {
                    Bundle receivedBundle = getIntent().getBundleExtra("pushBundle");
                    doctorId = receivedBundle.getString(AppConstants.doctorIdKey);
                    otherId = receivedBundle.getString("otherId");
                    documentId = receivedBundle.getString("documentId");
                    if (receivedBundle.containsKey("isJustCreate")) {
                        isFirstLoad = receivedBundle.getBoolean("isJustCreate");
                    }
                } catch (Exception e) {
                }

                // Push handlers match on catalogId, so it must be set here. If the bundle lacked
                // "otherId" it is null, and all status pushes are then ignored.
                catalogId = otherId;
                defaultInquirerId = documentId;
                // Always starts from the first page when records are loaded.
                pageIndex = 1;
                loadChatRecords();
                break;
            case 4:
                try {
                    Bundle receivedBundle = getIntent().getBundleExtra("pushBundle");
                    doctorId = receivedBundle.getString(AppConstants.doctorIdKey);
                    documentId = receivedBundle.getString("documentId");
                } catch (Exception e) {
                }

                checkConsultStatus();
                break;
            case 5:
                titleText.setText("家庭医生");
                // This mode has no input bar.
                bottomLayout2.setVisibility(View.GONE);
                try {
                    Bundle receivedBundle = getIntent().getBundleExtra("pushBundle");
                    if (receivedBundle != null) {
                        if (receivedBundle.containsKey("otherId")) {
                            otherId = receivedBundle.getString("otherId");
                            // Only keys that are present overwrite the defaults, so missing keys
                            // keep "".
                            catalogId = otherId;
                        }
                        if (receivedBundle.containsKey("documentId")) {
                            documentId = receivedBundle.getString("documentId");
                            defaultInquirerId = documentId;
                        }
                        if (receivedBundle.containsKey(AppConstants.doctorIdKey)) {
                            doctorId = receivedBundle.getString(AppConstants.doctorIdKey);
                        }
                        if (receivedBundle.containsKey("chatId")) {
                            chatId = receivedBundle.getString("chatId");
                        }
                    }
                } catch (Exception e) {
                }

                pageIndex = 1;
                loadChatRecords();
                break;
        }

        if (isFromPush) {
            reportPushOpened();
        }

        // 关闭其他已打开的聊天详情页
        for(int i = 0; i < App.getInstance().activityList.size(); i++){
            if(App.getInstance().activityList.get(i).getClass().getSimpleName().equals(getClass().getSimpleName())) {
                if(App.getInstance().activityList.get(i) != this) {
                    App.getInstance().activityList.get(i).finish();
                }
            }
        }

        // Reset before the adapter is built.
        isDataLoaded = false;
        initChatAdapter();
        initVoicePopup();
        // The list follows new rows to the bottom whenever the adapter grows.
        messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    int type = consultingType;
                }
            }
        });

    }
}
