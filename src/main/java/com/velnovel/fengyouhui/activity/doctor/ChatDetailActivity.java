/*
 * Runs a patient's chat screen with one doctor. onCreate reads consultingType from the intent and
 * picks a flow: type 1 plays a local question script that collects a description, name, sex and
 * age, then creates a consultation; types 3 to 5 load a server conversation page by page, and type
 * 4 first checks for an open consultation. chatList is the single list behind ChatMessageAdapter.
 * Loaders replace it, senders append a pending row and update its status from the upload result,
 * and EventBus handlers append pushed IM messages only when their catalogId equals the open one.
 */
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
import id.zelory.compressor.Compressor;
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
import android.util.Log;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.wechat.ChatRecordBean;
import com.velnovel.fengyouhui.bean.wechat.VisitHistoryListBean;
import com.velnovel.fengyouhui.utils.SensorsTracker;
import com.velnovel.fengyouhui.rongcloud.MyReceiveMessageListener;
import com.velnovel.fengyouhui.rongcloud.RongMessageListener;
import io.rong.imlib.RongIMClient;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import androidx.core.content.ContextCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.view.CropImageView;
import com.velnovel.fengyouhui.activity.center.usercallback.FeedbackAvtivity;
import com.velnovel.fengyouhui.api2.RemoteRequester;
import com.velnovel.fengyouhui.fragment.inquiry.InterrogationListFragment;
import com.velnovel.fengyouhui.utils.GlideImageLoader;
import com.velnovel.fengyouhui.utils.NetworkUtils2;
import com.velnovel.fengyouhui.utils.DateUtils;
import android.view.KeyEvent;
import com.airbnb.lottie.LottieAnimationView;
import com.dratezo.model_network.http.NetworkClient;
import com.dratezo.model_network.http.builder.RequestBuilder;
import com.velnovel.fengyouhui.activity.audiologist.AudiologistListActivity;
import com.velnovel.fengyouhui.activity.doctor.family.ReferralActivity;
import com.velnovel.fengyouhui.bean.ResultApiBean;
import com.velnovel.fengyouhui.bean.chat.CheckStateBean;
import com.velnovel.fengyouhui.callback.SuccessFailCallback;
import com.velnovel.fengyouhui.home.utils.FontManager;
import com.velnovel.fengyouhui.rongcloud.CustomBaseMessage;
import com.velnovel.fengyouhui.views.dialog.CertificateDialog;
import java.io.File;
import java.util.Map;
import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;
import com.velnovel.fengyouhui.activity.video.VideoCallingActivity;
import com.velnovel.fengyouhui.api2.AnalyticsEvents;
import com.velnovel.fengyouhui.api2.AreaDataLoader;
import com.velnovel.fengyouhui.bean.doctor.ConsultStatusBean;
import com.velnovel.fengyouhui.views.dialog.IMPushDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.Settings;
import android.widget.RelativeLayout;
import com.lzy.imagepicker.bean.ImageItem;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.bean.chat.ConsultOrderIdBean;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.KeyboardHelper;
import com.velnovel.fengyouhui.utils.ScreenUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.os.SystemClock;
import android.widget.AbsListView;
import butterknife.ButterKnife;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.velnovel.fengyouhui.activity.NetWorkTipActivity;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.bean.message.SyStemMessageBean;
import com.velnovel.fengyouhui.rongcloud.CompletedCertificateMessage;
import com.velnovel.fengyouhui.rongcloud.CompletedFirstVisitMessage;
import com.velnovel.fengyouhui.rongcloud.ConsultStatusChangePushMessage;
import com.velnovel.fengyouhui.utils.PageJumper;
import com.velnovel.fengyouhui.views.dialog.SimpleTipDialog;
import org.greenrobot.eventbus.EventBus;
import com.velnovel.fengyouhui.rongcloud.CommonCardChangeMessage;
import com.velnovel.fengyouhui.rongcloud.CommonCardShoppingMessage;
import com.velnovel.fengyouhui.rongcloud.CommonCardVisitMessage;
import com.velnovel.fengyouhui.rongcloud.ConsultConclusionMessage;
import com.velnovel.fengyouhui.rongcloud.DocAdvicePrescriptionMessage;
import com.velnovel.fengyouhui.rongcloud.DrugStoreNavMessage;
import com.velnovel.fengyouhui.rongcloud.ElecPrescriptionMessage;
import com.velnovel.fengyouhui.rongcloud.FinishPatientRecordMessage;
import com.velnovel.fengyouhui.rongcloud.FirstVisitMessage;
import com.velnovel.fengyouhui.rongcloud.HealMessageMessage;
import com.velnovel.fengyouhui.rongcloud.HearingReferralCardMessage;
import com.velnovel.fengyouhui.rongcloud.LookReportMessage;
import com.velnovel.fengyouhui.rongcloud.MessageClosePushMessage;
import com.velnovel.fengyouhui.rongcloud.NightMessage;
import com.velnovel.fengyouhui.rongcloud.NightMessage1;
import com.velnovel.fengyouhui.rongcloud.NotCertificateMessage;
import com.velnovel.fengyouhui.rongcloud.OpenDrugApplyMessage;
import com.velnovel.fengyouhui.rongcloud.ReportDetailedMessage;
import com.velnovel.fengyouhui.rongcloud.UseDrugIllustrationMessage;
import io.rong.message.ImageMessage;
import org.json.JSONArray;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.WindowManager;
import androidx.annotation.NonNull;
import com.velnovel.fengyouhui.activity.model.ChatConfigHelper;
import com.velnovel.fengyouhui.rongcloud.CustomizeVoiceMessage;
import com.velnovel.fengyouhui.rongcloud.DoctorConsumerEndMessage;
import com.velnovel.fengyouhui.rongcloud.DrugAdviceMessage;
import com.velnovel.fengyouhui.rongcloud.ReferralConsultMessage;
import com.velnovel.fengyouhui.rongcloud.SendHeartSuccessMessage;
import com.velnovel.fengyouhui.rongcloud.ServerPackageMessage;
import com.velnovel.fengyouhui.rongcloud.SignSuccessMessage;
import com.velnovel.fengyouhui.rongcloud.SmallVideoMessage;
import com.velnovel.fengyouhui.rongcloud.TeachInfoMessage;
import com.velnovel.fengyouhui.rongcloud.ToastConsultPushMessage;
import com.velnovel.fengyouhui.utils.ImagePickUtils;
import io.rong.message.TextMessage;

/**
 * 聊天详情 详细记录，以及填写信息的界面</br>
 */
public class ChatDetailActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        LGImgCompressor.CompressCallback, TimeGroupListener, VoiceOverlayListener, VoiceInputListener {
    private LinearLayout bottomLayout;
    private TextView consultTipText2;
    private TextView tvConsultTitle;
    private TextView tvTimer;
    /**
     * Passed to RecommendDoctorListActivity from cards and the push dialog. onCreate replaces a
     * missing extra with new PatientItemBean(0), so it is not null once creation has finished.
     */
    private PatientItemBean patientItem;
    private TextView tvDoctorName;
    /**
     * Step counter of the type 1 question script read by appendChatText. It is 1 after
     * setupChatAdapter, 2 while the description is handled, 3 or 5 after the name question (5 when
     * saved patients exist), 4 or 6 when the typed name arrives, 7 while the picker shows, 8 for
     * the picker answer and 9 after createConsult starts. It is -1 once a server conversation is
     * open, which matches no script branch.
     */
    private int chatSequence;
    private ImageView ivDoctorAvatar;
    /**
     * 问诊人
     */
    private List<InterrogationPeopleBean> interrogationPeople;
    private ImageView ivConsultStatus;
    private ImageView closeImage2;
    /**
     * Overlay over the chat, shown while the script offers the saved-patient list and hidden when
     * a conversation continues or a name is typed instead.
     */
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
    private int messageId;
    /**
     * 消息列表适配器
     */
    private ChatMessageAdapter chatAdapter;
    private String hintText;
    /**
     * Server status code of the open consultation. bindChatHeader switches the bottom bars on it,
     * push handlers overwrite it, and the values 1 to 8 also index statusLabels.
     */
    private int consultStatus;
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
    /**
     * Visit id of the open conversation. It is sent as the id parameter of every message, and
     * sendChatMessage refuses to run while it is empty. loadChatRecords sets it from the history,
     * and createQuickConsult sets it from the new order.
     */
    public String chatId;
    /**
     * Row of chat type -5 appended by startQuickConsult. onCreate creates it only for
     * consultingType 1.
     */
    private TimeGroupListBean headerTimeGroup;
    /**
     * Status bar above the input. bindChatHeader and the state helpers show, hide and colour it
     * for each status.
     */
    private ConstraintLayout bottomLayout2;
    /**
     * Conversation key compared with the catalogId field of every pushed IM message, and a
     * required send parameter. Every switch of conversation keeps it equal to otherId.
     */
    public String catalogId;
    /**
     * Hidden by startQuickConsult once on-duty doctors are reported.
     */
    private ConstraintLayout bottomLayout3;
    private String doctorCode;
    private boolean isRecording;
    /**
     * 消息列表
     */
    private XListView messageList;
    /**
     * Kept as text. The 'consult again' button parses it to int. loadChatRecords fills it from the
     * history only while it is empty, so an id from the intent or a result wins.
     */
    private String doctorId;
    private TextView sendTextView;
    /**
     * 左边医生头像
     */
    private String doctorHeadimgurl;
    private PopupWindow selectPopup;
    private TextView sendTextButton;
    private String userAvatarUrl;
    /**
     * Set only from the 'doctorType' extra of a referral result. The value 4 makes loadChatRecords
     * also fetch the last consultation order.
     */
    private int consultMode;
    /**
     * Bar shown for closed consultations in place of the action panel.
     */
    private LinearLayout bottomBar;
    /**
     * 计时器
     */
    private CountDownTimer countDownTimer;
    private TextView statusText;
    @BindView(R.id.ll_family)
    LinearLayout llFamily;
    @BindView(R.id.ll_q_a_label)
    LinearLayout llQALabel;
    private ImageView attachImage;
    /**
     * 输入框
     */
    private EditText inputEditText;
    private int messageType;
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
    @BindView(R.id.tv_family_hint)
    TextView tvFamilyHint;
    private ImageView closeImage;
    /**
     * Consultation kind from the history. 2 is handled as a video consultation: it shows the video
     * bar and allows the video entry button.
     */
    private int consultType;
    private LinearLayout llPicker;
    private String patientPhone;
    /**
     * 图片选择器
     */
    private ImagePicker imagePicker;
    /**
     * Action panel of an open consultation. Every closed-state path hides it.
     */
    private LinearLayout leftActionLayout;
    /**
     * Description given at script step 2. createConsult stops with a toast while it is empty and
     * sends it with the new consultation.
     */
    private String diseaseDesc = "";
    private LinearLayout llLeftPanel;
    /**
     * Name typed at the script's name step. createConsult uses it when no saved patient was
     * picked.
     */
    private String typedPatientName = "";
    private TextView consultTipText;
    private TagFlowLayout tagFlowLayout;
    /**
     * Log tag used when an incoming text message fails to parse.
     */
    private String className = getClass().getName();
    /**
     * Cleared after each voice permission result (requests 333 and 334).
     */
    private List<String> labelList = new ArrayList<>();
    private boolean isPlaying = false;
    private boolean isSending = false;
    private boolean isConsultEnded = false;
    /**
     * Set from the isJustCreate extra in type 3, otherwise it stays true. While true, a
     * status-change push with status 1 adds no row.
     */
    private boolean isFirstLoad = true;
    /**
     * 聊天记录
     */
    private List<TimeGroupListBean> chatList = new ArrayList<TimeGroupListBean>();
    private boolean firstLoad = true;
    private boolean isDiagnosisChecked = false;
    /**
     * Decides how showPushDialog treats window type 73: 1 shows the dialog, 2 shows only a toast.
     */
    private int retryCount = 0;
    private boolean isVideoCall = false;
    /**
     * Set by the equity refresh event and cleared again by onResume, initAgeGenderPicker and
     * onCreate.
     */
    private boolean isDataLoaded = false;
    /**
     * Second key of both history queries. loadHistoryPage stops at once while it is empty.
     */
    private String otherId = "";
    /**
     * Patient archive id sent with history queries. checkConsultStatus needs it non-empty.
     */
    private String documentId = "";
    /**
     * Inquirer used when a card carries inquirer id 0 or none. Conversation switches keep it equal
     * to documentId.
     */
    private String defaultInquirerId = "";
    /**
     * Order id taken from the first time group of the history or from createQuickConsult.
     * Diagnosis checks, report and audiologist cards, and the video entry all send it.
     */
    private String consultOrderId = "";
    /**
     * 1 新咨询
     * 2 一键复诊
     * 3 快捷复诊
     */
    private int consultingType = 1;
    /**
     * Picker age without the 岁 suffix. createConsult uses it as the age when no saved patient was
     * picked.
     */
    private String ageText = "";
    private String prescriptionId = "";
    /**
     * Sex code from the picker or the sex buttons: "1" for 男, "0" for 女.
     */
    private String selectedGenderCode = "";
    private String backToPage = "";
    private String uid = "";
    /**
     * Elapsed-realtime mark taken in onCreate. onPause stores the time passed since then in
     * lastQueryTime.
     */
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
    /**
     * Created in initVoicePopup, and released and set to null in onDestroy. The keyboard listener
     * and toggleFloatPopup therefore check it for null.
     */
    private VoiceView voiceView = null;
    /**
     * Last order info from loadLastConsumer. The 'original doctor' button needs its catalogId to
     * reopen that conversation.
     */
    private LastConsumerBean lastConsumer = null;
    /**
     * ageNumber, ageLabel and genderLabel hold the picker's current values. The confirm button
     * sends genderLabel and ageLabel as the patient's answer.
     */
    String ageNumber = "";
    String ageLabel = "";
    String genderLabel = "";

    /**
     * Receives the result of ReferralActivity, which referral cards (type 78) launch. Result code
     * 335 stands for a new conversation: the list is cleared, consultingType becomes 3, and the
     * ids in the 'pushBundle' extra are applied before the first page reloads. Any exception, such
     * as one from a missing bundle, is caught and ignored, and the cleared list then stays empty.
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
                            // With type 3, inputWatcher swaps the send hint for the refresh icon
                            // whenever the box is empty.
                            consultingType = 3;
                            pageIndex = 1;
                            //设置跳转过来带的值
                            Intent data = result.getData();
                            if (data == null) {
                                return;
                            }
                            if (data != null) {
                                Bundle bundle = data.getExtras().getBundle("pushBundle");
                                // Only keys present in the bundle overwrite the current ids.
                                // catalogId and defaultInquirerId follow otherId and documentId,
                                // so pushes and card taps refer to the new conversation.
                                if (bundle.containsKey("otherId")) {
                                    otherId = bundle.getString("otherId");
                                    catalogId = otherId;
                                }
                                if (bundle.containsKey("documentId")) {
                                    documentId = bundle.getString("documentId");
                                    defaultInquirerId = documentId;
                                }
                                if (bundle.containsKey(AppConstants.doctorIdKey)) {
                                    doctorId = bundle.getString(AppConstants.doctorIdKey);
                                }
                                if (bundle.containsKey("doctorType")) {
                                    // A consultMode of 4 makes loadChatRecords also load the last
                                    // consultation order.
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
     * Updates the send hint and the refresh icon after each edit. In the script (consultingType 1)
     * the hint stays visible and is enabled in white only for non-blank text. In other flows blank
     * text swaps the hint for ivRefresh. Example: "  " trims to length 0, so the hint is disabled
     * or hidden.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        private CharSequence text = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only the latest text is kept. afterTextChanged reads it instead of the Editable it
            // receives.
            text = s;
        }

        @Override
        public void afterTextChanged(Editable s) {

            if (consultingType == 1) { //新咨询
                ivRefresh.setVisibility(View.GONE);
                hintView.setVisibility(View.VISIBLE);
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
     * Indexed by consultStatus. Every reader checks the range 1 to 8 first, so larger codes never
     * reach the array. Indexes 0 and 7 hold empty text.
     */
    String statusLabels[] = {
            "", "已取消", "已交流", "交流中", "待交流", "已评价", "审核不通过被取消", "", "主动取消"
    };
    String consultName = "";
    String consultGender = "";
    String doctorTitle = "";
    String extraText = "";
    String consultBirthDate = "";

    /**
     * Page size passed to both history queries.
     */
    private int maxMessageCount = 10;

    /**
     * Next history page to request. Each fresh load sets it to 1 first, and a page only advances
     * it when rows arrive. After the first load, a pull-to-refresh therefore asks for page 2.
     */
    private int pageIndex = 1;
    private WheelView wheelView1,wheelView2;
    private String doctorPhotoUrl;
    private String equityStatusBuyUrl;
    /**
     * Shared header row of chat type -4 made by ensureReplyBean. loadHistoryPage keeps it at index
     * 0 when older pages are put in front. The script's last step sets it to null, so a later
     * script run makes a new one.
     */
    private TimeGroupListBean replyBean;
    private Integer equityStatus;//患者权益状态
    private String patientId;
    /**
     * The value 2 hides the text send button and the card panel.
     */
    private int professionType = 1;
    String peopleId = "";
    String patientAge = "";
    private boolean refreshing = false;
    private TextView  statusTipText;
    /**
     * Short status label chosen by bindChatHeader for each consultStatus.
     */
    String pendingMessage = "";
    /**
     * Copied from the history by bindChatHeader. 1 allows the send button and cards unless
     * professionType is 2.
     */
    private int isSeeDoctor = 0;
    /**
     * Quick question labels shown in tagFlowLayout. They come from the server or from the JSON
     * cached under 'labelList'.
     */
    private List<QAndALabelBean> qaLabelList = new ArrayList<>();
    /**
     * Server status text. It is also the label onTick writes in front of the remaining time, so a
     * change to it shows on the next tick.
     */
    private String statusMessage;
    private int popupWidth;
    private int popupHeight;

    /**
     * Full-screen voice input popup from initVoicePopup. toggleFloatPopup and hideFloatView do
     * nothing while it is null.
     */
    private PopupWindow floatPopup;
    private int lastPosition;
    private WheelView wheelStart;
    private WheelView wheelEnd;
    private LinearLayout llExtraPanel;
    private View rootView;
    private ImageView ivBack;

    private boolean isRefreshing = false;
    String savedText = "";
    private TextView tvRefresh;
    private ImageView ivInputExtra;
    private ImageView ivInputMode;
    private TextView tvConsultHint;
    private boolean isReady = false;
    /**
     * Set when the patient answers in the script (sendTextMessage in type 1). While it is true,
     * handleBack asks before leaving. createQuickConsult clears it once an order exists.
     */
    private boolean isConsultFinished;
    /**
     * Window types 73 and 69 choose the push dialog's buttons and whether the dialog shows.
     */
    private int pushWindowType;
    private String recordPath;

    /**
     * While above zero, handleBack opens the video screen instead of leaving, and resets it to 0.
     */
    private int doctorNum = 0;
    /**
     * Group name handed to the adapter when bindChatList creates it.
     */
    private String consultTypeName;

    private TextView rightTextView;
    private ImageButton emojiButton;

    /**
     * Tracks emojiLayout2. ib_exchange toggles both together, and onBackPressed closes the panel
     * before anything else.
     */
    private boolean isEmojiVisible = false;
    String hospitalName = "";

    private int lastVisitHistoryType;
    private int taskId = 0;

    private boolean isEmojiShowing = false;

    /**
     * Entry point for consultingType 4. It asks the server whether this doctor and patient still
     * have an open consultation. A catalogId other than "" or "0" turns the screen into a live
     * chat: consultingType 2, script off (chatSequence -1), history from page 1. Any other data
     * shows a one-button dialog that closes the screen. A failed response only shows a toast, and
     * a network error only closes the loading dialog.
     */
    private void checkConsultStatus() {
        // Without documentId there is nothing to query. The toast shows the empty value and the
        // screen stays as it is.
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
                            // The id is built by string concatenation, so the check below compares
                            // text, and "0" counts as no open consultation.
                            catalogId = data.getCatalogId() + "";
                            if (!TextUtils.isEmpty(catalogId) && !catalogId.equals("0")) {
                                flDialogMask.setVisibility(View.GONE);
                                otherId = catalogId;
                                bottomLayout.setVisibility(View.VISIBLE);

                                consultingType = 2;

                                // -1 keeps appendChatText out of every script branch, so typed
                                // text goes to the server from now on.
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

    /**
     * Shows the 'in consultation' bar and a countdown. Callers pass the server's current time
     * first and the end time second, both in seconds. Equal values hide the remaining-time text
     * and start no timer.
     */
    private void showConsultingState(long addSeconds, long startTime, boolean isRevisit) {
        bottomLayout2.setVisibility(View.VISIBLE);
        bottomLayout2.setBackgroundColor(getResources().getColor(R.color.historical_text_bg));
        leftActionText.setTextColor(getResources().getColor(com.dratezo.call.R.color.theme_blue));
        // isRevisit is followUp == 1 from bindChatHeader. Push handlers always pass false.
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
        if (addSeconds == startTime) {
            leftTextView.setVisibility(View.INVISIBLE);
        } else {
            // The difference is converted to milliseconds and made positive. Example: now 1000 and
            // end 4600 give -3,600,000 ms, which becomes 3,600,000 ms, a one-hour countdown.
            long remainMillis = addSeconds * 1000 - startTime * 1000;
            if (remainMillis < 0) {
                remainMillis = Math.abs(remainMillis);
            }
            leftTextView.setVisibility(View.VISIBLE);
            // startCountDown only builds the timer, so start() must follow it.
            startCountDown(remainMillis);
            countDownTimer.start();
        }
    }

    /**
     * Runs once the script has the patient's data and no open consultation was found. It hides the
     * keyboard and panels, appends the chat type -5 row, and asks for the on-duty doctor count of
     * the logged-in user. With doctors on duty, createQuickConsult creates the order with the
     * fields createConsult stored. Otherwise the last row is removed, the server's message is
     * shown as a doctor bubble, and the input stays hidden. A failed or empty response changes
     * nothing more.
     */
    private void startQuickConsult() {
        KeyboardUtils2.hideKeyboard(inputEditText, ChatDetailActivity.this);
        hideSoftInputMethod(inputEditText);
        flDialogMask.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        bottomLayout2.setVisibility(View.GONE);

        // headerTimeGroup must exist here. onCreate creates it only for consultingType 1, the only
        // flow that leads here.
        chatList.add(headerTimeGroup);
        chatAdapter.notifyDataSetChanged();

        // Stored login user id. The empty default is sent unchanged when none is stored.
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
                            // patient's name, sex, id, age and birth date that createConsult stored.
                            if (item.getDoctorNum() > 0) {
                                bottomLayout3.setVisibility(View.GONE);
                                createQuickConsult(consultName, consultGender, peopleId, patientAge, consultBirthDate);
                            } else {
                                // Drops the last chatList row when the list view has child views.
                                // See removeLoadingItem.
                                removeLoadingItem();

                                TimeGroupListBean timeBean = new TimeGroupListBean();
                                timeBean.setChatInfoType(1);
                                timeBean.setDoctorHeadimgurl(doctorHeadimgurl);
                                timeBean.setUserHeadimgurl(userAvatarUrl);
                                timeBean.setVisitChatInfo(item.getMessage() + "");
                                // Sender 2 draws the bubble on the doctor's side, like other
                                // incoming rows.
                                timeBean.setVisitChatSender(2);
                                timeBean.setDuration(0);
                                // Chat rows store seconds since the epoch, hence the division by
                                // 1000.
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
     * Handler for card type 50. It binds the order to the default inquirer, then reads the numeric
     * data field. 0 goes on to confirmDiagnosis, and any other value reports that the follow-up is
     * already confirmed. A status other than "200", a parse error or a network error ends without
     * a message.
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
            protected void onResponse(boolean isSuccess, String response, @Nullable @org.jetbrains.annotations.Nullable Request request, @Nullable @org.jetbrains.annotations.Nullable Response callResp) {
                super.onResponse(isSuccess, response, request, callResp);
                if (TextUtils.isEmpty(response)) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if ("200".equals(status)) {
                        int code = jsonObject.getInt("data");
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

                // A true flag means an application already exists. false opens the application
                // screen with catalogId and consultOrderId as extras.
                if (data.getFlag()) {
                    PromptUtils.showTipToast(ChatDetailActivity.this.getContext(), "已提交开药申请，请勿重复提交");
                } else {
                    Intent intent = new Intent(ChatDetailActivity.this.getContext(), ApplicationPrescriptionActivity.class);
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
        // Both storage write and audio recording permission are needed. The voice popup opens only
        // when both are held or the request reports all granted. A refused request does nothing
        // more.
        KeyboardUtils2.hideKeyboard(inputEditText, activity);
        boolean hasPermissions = PermissionHelper.getInstance()
                .hasPermissions(ChatDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        //没有权限
        if (!hasPermissions) {
            PermissionHelper.getInstance().requestPermissions(ChatDetailActivity.this, new PermissionHelper.PermissionResultListener() {
                @Override
                public void resultStats(boolean result) {
                    if (result) {
                        toggleFloatPopup();
                    }
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        } else {
            toggleFloatPopup();
        }
    }

    /**
     * Script step 7. It fills the wheels with 男/女 and 0 to 150 岁 (151 entries), preselects 男 and
     * 25岁, and shows the picker. Scrolling updates selectedGenderCode, genderLabel, ageLabel and
     * ageNumber. The confirm button sends the two labels as the patient's answer.
     */
    private void initAgeGenderPicker() {
        final List<String> leftList = new ArrayList<>();
        leftList.add("男");
        leftList.add("女");

        final List<String> rightList = new ArrayList<>();
        for (int i = 0; i <= 150; i++) {
            rightList.add(i + "岁");
        }

        findViewById(R.id.tv_item_dialog_cancel_selector).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sendQuestionText raises chatSequence from 7 to 8 before appending, so
                // appendChatText takes the step-8 branch and calls createConsult(null).
                sendQuestionText(genderLabel + "\u30fb" + ageLabel);
                llPicker.setVisibility(View.GONE);

            }
        });
        wheelView1.setData(leftList);
        wheelView2.setData(rightList);
        // Position 25 matches the ageLabel set below. Confirming without scrolling therefore sends
        // 男 and 25岁 with age 25.
        wheelView2.setDefaultPosition(25);

        // "1" is the code for 男 and "0" for 女, as in onSelected. createConsult uses this value as
        // consultGender when no people bean is given.
        selectedGenderCode = "1";
        genderLabel = "男";
        ageLabel = rightList.get(25);
        if (!TextUtils.isEmpty(ageLabel) && ageLabel.contains("岁")) {
            // Example: "25岁" becomes "25". Every entry in this list has the suffix, so ageNumber
            // always updates.
            ageNumber = ageLabel.replace("岁", "");
        }
        ageText = ageNumber;

        wheelView1.setOnWheelChangedListener(new com.dratezo.model.selector.callback.listener.OnWheelChangedListener() {
            @Override
            public void onScrollStarted(WheelView wheelView) {

            }

            @Override
            public void onScrolling(WheelView selectorWheelView, int index) {

            }

            @Override
            public void onSelected(WheelView selectorWheelView, int index) {
                // An out-of-range index is ignored, and the previous selection stays.
                if (index <= -1 || index >= leftList.size()) return;

                if (index == 0) {
                    selectedGenderCode = "1";
                    genderLabel = "男";
                } else {
                    selectedGenderCode = "0";
                    genderLabel = "女";
                }
            }

            @Override
            public void onScrollFinished(WheelView selectorWheelView, int index) {

            }
        });

        wheelView2.setOnWheelChangedListener(new com.dratezo.model.selector.callback.listener.OnWheelChangedListener() {
            @Override
            public void onScrollStarted(WheelView wheelView) {

            }

            @Override
            public void onScrolling(WheelView selectorWheelView, int index) {

            }

            @Override
            public void onSelected(WheelView selectorWheelView, int index) {
                if (index <= -1 || index >= rightList.size()) return;

                ageLabel = rightList.get(index);
                if (!TextUtils.isEmpty(ageLabel) && ageLabel.contains("岁")) {
                    ageNumber = ageLabel.replace("岁", "");
                }
                ageText = ageNumber;

            }

            @Override
            public void onScrollFinished(WheelView selectorWheelView, int index) {

            }
        });

        llPicker.setVisibility(View.VISIBLE);

        // Redraws and scrolls to the newest row after the picker appears.
        isDataLoaded = false;
        refreshAdapterAndScroll(chatList.size());
    }

    /**
     * 确认复诊
     */
    private void confirmDiagnosis() {
        ApiRequester.getInstance().queryConsultCatalog(this, consultOrderId, catalogId, new ProgressResultCallback() {
            @Override
            protected void onResponse(boolean success, String responseString, @Nullable @org.jetbrains.annotations.Nullable Request request, @Nullable @org.jetbrains.annotations.Nullable Response response) {
                super.onResponse(success, responseString, request, response);
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        String status = jsonObject.getString("status");
                        // Only status "200" gives feedback, and the boolean data field picks the
                        // toast. Other statuses and parse errors show nothing.
                        if ("200".equals(status)) {
                            boolean data = jsonObject.getBoolean("data");
                            if (data) {
                                PromptUtils.showToast(ChatDetailActivity.this, "确认复诊成功");
                            } else {
                                PromptUtils.showToast(ChatDetailActivity.this, "确认复诊失败");
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Connects the IM client only when a token is stored and the client does not report CONNECTED,
     * so a connected client is left alone.
     */
    private void checkRongConnection() {
        String rongToken;
        rongToken = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");

        if (TextUtils.isEmpty(rongToken)) {
            // An empty token is logged only in debug builds, and no connection is attempted.
            if (ApiUrls.isDebug) Log.e(getClass().getName(), "connectRongCloudServer:  链接融云失败 token = " + rongToken);
            return;
        }


        if (RongIMClient.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            //连接融云服务器
            connectCloudServer();
        }
    }

    /**
     * Needs a non-empty diseaseDesc. Patient fields come from dialogBean when one is given,
     * otherwise from typedPatientName and the picker values. Any empty field stops with a toast before
     * a request is sent.
     */
    private void createConsult(InterrogationPeopleBean dialogBean) {
        if (TextUtils.isEmpty(diseaseDesc)) {
            PromptUtils.showToast(this, "疾病描述为空!");
            return;
        }

        // A saved patient also supplies the people id and birth date. The typed path leaves
        // peopleId and consultBirthDate as they were, "" unless a saved patient was used before.
        if (dialogBean != null) {
            consultName = dialogBean.getName();
            consultGender = dialogBean.getSex();
            peopleId = "" + dialogBean.getId();
            patientAge = "" + dialogBean.getAge();
            consultBirthDate = dialogBean.getDateBirth();
        } else {
            consultName = typedPatientName;
            consultGender = selectedGenderCode;
            patientAge = ageText;
        }

        // These checks run after the fields are chosen, so a saved patient without name, sex or
        // age stops here too.
        if (TextUtils.isEmpty(consultName)) {
            PromptUtils.showToast(this, "患者姓名为空！");
            return;
        }

        if (TextUtils.isEmpty(consultGender)) {
            PromptUtils.showToast(this, "患者性别为空！");
            return;
        }

        if (TextUtils.isEmpty(patientAge)) {
            PromptUtils.showToast(this, "患者年龄为空！");
            return;
        }

        // Without a people id the entrance query is skipped and startQuickConsult runs directly.
        if (TextUtils.isEmpty(peopleId)) {
            this.startQuickConsult();
            return;
        }

        // A null response, a failed response, missing data, or a catalogId of "" or "0" all fall
        // back to startQuickConsult. Only a real catalogId offers to continue the open consultation.
        ApiRequester.getInstance().queryDoctorEntrance("", peopleId, "", new ResultCallback<BaseDataResponseBean<CreateImageTextConsultBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<CreateImageTextConsultBean> response, int id) {
                super.onResponse(response, id);
                if (response == null) {
                    startQuickConsult();
                    return;
                }

                if (!(response.isSuccess())) {
                    startQuickConsult();
                    return;
                }

                CreateImageTextConsultBean result = response.getData();
                if (result == null) {
                    startQuickConsult();
                    return;
                }

                catalogId = result.getCatalogId() + "";
                if (TextUtils.isEmpty(catalogId) || catalogId.equals("0")) {
                    startQuickConsult();
                } else {
                    flDialogMask.setVisibility(View.GONE);
                    DialogFactory.showTwoButtonDialog(ChatDetailActivity.this,
                            "该患者上次问诊还未结束，\n可继续咨询医生。",
                            "是", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // catalogId was built by concatenation. The literal "null" and
                                    // the empty case both stop here with a toast.
                                    if (TextUtils.isEmpty(catalogId) || catalogId.equals("null")) {
                                        PromptUtils.showToast(ChatDetailActivity.this, "chatId为空");
                                        return;
                                    }

                                    // Continuing switches to the found conversation. Its ids are
                                    // taken over, consultingType becomes 3, and chatSequence
                                    // becomes -1 so typed text goes to the server. History loads
                                    // from page 1.
                                    documentId = peopleId;
                                    otherId = catalogId;

                                    bottomLayout.setVisibility(View.VISIBLE);
                                    consultingType = 3;
                                    chatSequence = -1;
                                    pageIndex = 1;

                                    hintView.setVisibility(View.GONE);
                                    ivRefresh.setVisibility(View.VISIBLE);
                                    loadChatRecords();//重新开始加载聊天记录
                                }
                            }, "否", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Set to 2 so that sendQuestionText raises it to 3. The next
                                    // typed name then reaches the name step as 4, or the patient
                                    // picks again from the overlay shown below.
                                    chatSequence = 2;
                                    sendQuestionText("请选择其他患者");
                                    flDialogMask.setVisibility(View.VISIBLE);
                                    bottomLayout.setVisibility(View.GONE);
                                }
                            }, false, 0.75f);
                }

            }

            @Override
            public void onError(Call call, Exception e,int id) {
                // On a network error only the loading dialog is closed. No fallback to
                // startQuickConsult happens.
                super.onError(call, e,id);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Shows a closed state. It stops the countdown, hides the action and card panels, shows
     * bottomBar, and writes the state text in grey. Example: a status-3 push calls it with 6,
     * which is in the list below, so bottomLayout2 is hidden.
     */
    private void showErrorState(String state, int status) {
        if (countDownTimer != null) countDownTimer.cancel();
        leftActionLayout.setVisibility(View.GONE);
        cardLayout.setVisibility(View.GONE);
        bottomBar.setVisibility(View.VISIBLE);
        leftActionText.setTextColor(getResources().getColor(R.color.color_999999));
        leftActionText.setText(state);
        leftTextView.setVisibility(View.GONE);
        consultTipText2.setVisibility(View.VISIBLE);


        // These statuses hide the status bar completely. Any other status shows it on a light grey
        // background.
        if (status == 6
                || status == 7
                || status == 8
                || status == 9
                || status == 10
                || status == 15
                || status == 17
                || status == 50
                || status == 51
                || status == 52) {
            bottomLayout2.setVisibility(View.GONE);

        } else {

            bottomLayout2.setVisibility(View.VISIBLE);
            bottomLayout2.setBackgroundColor(getResources().getColor(R.color.color_f3f3f3));
        }

    }

    /**
     * With true, it hides the status bar, the attach icon and the refresh icon, and leaves a
     * disabled send hint that inputWatcher enables once text is typed. With false, nothing
     * changes.
     */
    private void showClosedState(boolean showRefreshBtn) {
        if (showRefreshBtn) {
            bottomLayout2.setVisibility(View.GONE);
            attachImage.setVisibility(View.GONE);
            ivRefresh.setVisibility(View.GONE);
            hintView.setVisibility(View.VISIBLE);
            hintView.setEnabled(false);
        }
    }


    /**
     * Loads one history page for documentId, otherId and doctorId at pageIndex, then rebuilds the
     * screen from it. Ids and consultOrderId come from the result, the rows replace chatList
     * through bindChatList, and the bottom bars follow either the family-doctor branch
     * (consultingType 5) or bindChatHeader. Callers set pageIndex to 1 first. A failed response
     * shows a dialog offering a reload or closing the screen.
     */
    private void loadChatRecords() {
        ApiRequester.getInstance().queryDocumentChats(documentId, otherId, doctorId, maxMessageCount, pageIndex, new ResultCallback<BaseDataResponseBean<ChatRecordBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<ChatRecordBean> response, int id) {
                super.onResponse(response, id);
                if (response == null) {
                    PromptUtils.showToast(ChatDetailActivity.this, "消息为null");
                    return;
                }

                if (!response.isSuccess()) {
                    String message = response.getMessage();
                    if (TextUtils.isEmpty(message)) {
                        message = "获取聊天信息失败，请刷新！";
                    }

                    int status = response.getStatus();
                    // Status 16012 only offers closing the screen. Other failures also offer a
                    // reload.
                    if (status == 16012) {
                        DialogFactory.showSingleButtonDialog(ChatDetailActivity.this, "" + message, "我知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }, false, 0.75f);
                    } else {
                        DialogFactory.showActionDialog(ChatDetailActivity.this, "" + message, "返回", "刷新", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadChatRecords();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }, false, 0.75f);
                    }
                    return;
                }

                ChatRecordBean chatRecord = response.getData();
                // Missing data, a missing history or an empty time group list end here, leaving
                // the list and pageIndex untouched.
                if (chatRecord == null) return;

                // Kept for the renewal link opened by the ll_family tap.
                equityStatusBuyUrl = chatRecord.getEquityStatusBuyUrl();

                VisitHistoryListBean dbVisitBean = chatRecord.getVisitHistoryList();
                if (dbVisitBean == null) return;

                // A doctor name from the intent wins over the history title.
                if (TextUtils.isEmpty(doctorName)) {
                    doctorName = dbVisitBean.getTitle();
                }

                // Doctor id 0 in the history is handled like a failed load.
                if (dbVisitBean.getDoctorId() == 0) {
                    DialogFactory.showActionDialog(ChatDetailActivity.this, "获取聊天信息失败，请刷新！", "返回", "刷新", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadChatRecords();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, false, 0.75f);

                    return;
                }

                List<TimeGroupListBean> timeGroupList = dbVisitBean.getTimeGroupList();
                TimeGroupListBean timeGroupListBean = null;
                if (timeGroupList != null && timeGroupList.size() > 0) {
                    // The first time group supplies consultOrderId through getSickZxinfoId.
                    timeGroupListBean = timeGroupList.get(0);
                }
                if (timeGroupListBean == null) return;

                // Advanced before the screen is rebuilt, so the next pull-to-refresh asks for the
                // following page.
                pageIndex++;

                // An id already set from the intent or a result takes precedence over the
                // history's doctor id.
                if (TextUtils.isEmpty(doctorId)) {
                    doctorId = String.valueOf(dbVisitBean.getDoctorId());
                }

                consultType = dbVisitBean.getConsultType();
                // Sends need this visit id.
                chatId = "" + dbVisitBean.getId();
                consultOrderId = "" + timeGroupListBean.getSickZxinfoId();

                VisitHistoryListBean sickerInfo = chatRecord.getVisitHistoryList();
                // In the non-family branch, bindChatHeader later replaces patientId with chatId.
                patientId = "" + sickerInfo.getId();

                if (consultMode == 4) {
                    // Needs consultOrderId, which was set above.
                    loadLastConsumer();
                }


                Integer followUp = chatRecord.getFollowUp();
                // followUp 4 switches to the family-doctor layout (consultingType 5) and puts the
                // shared reply header first.
                if (followUp != null && followUp == 4) {
                    consultingType = 5;
                    bottomLayout.setVisibility(View.VISIBLE);
                    leftActionLayout.setVisibility(View.VISIBLE);
                    titleText.setText(dbVisitBean.getTitle());

                    ensureReplyBean();

                    // Inserts replyBean as the first group, after ensureReplyBean has run.
                    // The list from the bean is changed in place, so it must accept add().
                    timeGroupList.add(0, replyBean);
                }

                int chatTimeShowCycle = chatRecord.getChatTimeShowCycle();
                // The cycle is in minutes. When bindChatList creates the adapter it converts the
                // value, for example 5 to 300,000 ms.
                bindChatList(timeGroupList, chatTimeShowCycle);

                doctorPhotoUrl = sickerInfo.getDoctorPhoto();

                if (consultingType == 5) {

                    // Filled only when no earlier step set catalogId, so an id from the intent or
                    // a push is kept.
                    if (TextUtils.isEmpty(catalogId)) {
                        catalogId = String.valueOf(dbVisitBean.getCatalogId());
                    }

                    titleText.setText(dbVisitBean.getTitle());
                    doctorHeadimgurl = dbVisitBean.getDoctorPhoto();

                    equityStatus = chatRecord.getEquityStatus();

                    // Values 2 and 0 replace the action panel with the family bar and a hint. 0
                    // also records a tracking click, and the ll_family tap then opens the renewal
                    // page. A null or any other value shows the normal input panels.
                    if (equityStatus != null && equityStatus == 2) {
                        llFamily.setVisibility(View.VISIBLE);
                        leftActionLayout.setVisibility(View.GONE);
                        tvFamilyHint.setText("医生工作已变动，请咨询新的家医");

                    } else if (equityStatus != null && equityStatus == 0) {
                        llFamily.setVisibility(View.VISIBLE);
                        leftActionLayout.setVisibility(View.GONE);
                        tvFamilyHint.setText("您的权益已过期，请点击续费");
                        SensorsTracker.obtainInstance().trackClick("17_023_001_000_01", "患者APP主端_IM消息_权益过期续费按钮_无点位_点击",
                                "doctor_id", doctorId, "docunmet_id", documentId);

                    } else {
                        llFamily.setVisibility(View.GONE);
                        leftActionLayout.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // bindChatHeader reads professionType before the update below, and the check
                    // that follows applies this response's value.
                    bindChatHeader(dbVisitBean);

                    professionType = dbVisitBean.getProfessionType();
                    if (professionType == 2) {
                        sendTextButton.setVisibility(View.GONE);
                        cardLayout.setVisibility(View.GONE);
                    }

                    // Type 2 shows the video bar. videoStatus 2 shows the close icon, and other
                    // values keep its space with INVISIBLE.
                    if (consultType == 2) {
                        llBottomBar.setVisibility(View.VISIBLE);

                        if (dbVisitBean.getVideoStatus() == 2)
                            closeImage.setVisibility(View.VISIBLE);
                        else
                            closeImage.setVisibility(View.INVISIBLE);

                        String videoStatusDesc = dbVisitBean.getVideoStatusDesc();
                        if (!TextUtils.isEmpty(videoStatusDesc))
                            tvHint.setText(videoStatusDesc);
                        else
                            tvHint.setText("");


                    } else
                        llBottomBar.setVisibility(View.GONE);
                }


            }
        });
    }

    /**
     * Pull-to-refresh handler. It loads the next older page and puts it in front of the rows on
     * screen. Every response path stops the refresh indicator first. An empty page shows "no more
     * data" and leaves pageIndex alone, so the next pull asks for the same page.
     */
    private void loadHistoryPage() {

        if (TextUtils.isEmpty(otherId)) {
            finishListRefresh();
            return;
        }

        ApiRequester.getInstance().queryDocumentItems(documentId, otherId, doctorId, maxMessageCount, pageIndex, new ResultCallback<BaseDataResponseBean<ChatRecordBean>>() {
            public void onResponse(BaseDataResponseBean<ChatRecordBean> response, int id) {
                super.onResponse(response, id);

                // Runs before any check, so the indicator stops even when the response is
                // unusable.
                finishListRefresh();

                if (response == null) {
                    PromptUtils.showToast(ChatDetailActivity.this, "消息为null");
                    return;
                }
                if (!response.isSuccess()) {
                    PromptUtils.showToast(ChatDetailActivity.this, response.getStatus() + ":" + response.getMessage());
                    return;
                }

                ChatRecordBean data = response.getData();
                if (data == null) {
                    return;
                }

                VisitHistoryListBean visitHistoryList = data.getVisitHistoryList();
                if (visitHistoryList == null) {
                    return;
                }

                List<TimeGroupListBean> timeGroup = visitHistoryList.getTimeGroupList();
                if (timeGroup == null) {
                    return;
                }
                if (timeGroup != null) {
                    // A page without rows does not advance pageIndex.
                    if (timeGroup.size() == 0) {
                        PromptUtils.showToast(ChatDetailActivity.this, "没有更多数据了");
                        return;
                    }
                }

                pageIndex = pageIndex + 1;

                patientId = visitHistoryList.getId() + "";
                //拿到新的历史记录
                List<TimeGroupListBean> chatBeanList = visitHistoryList.getTimeGroupList();
                //存储历史记录的条数
                int size = chatBeanList.size();
                //将当前会话记录加入到历史记录后面，重新全部加载到界面
                chatBeanList.addAll(chatList);
                //去除重复的答复消息并重新加入
                if (size > 0 && replyBean != null && chatBeanList.contains(replyBean)) {
                    //1.先从原位置去除
                    chatBeanList.remove(replyBean);
                    //2.再添加到顶部
                    chatBeanList.add(0, replyBean);
                }
                chatList.clear();
                chatList.addAll(chatBeanList);

                // Selecting position size - 1 keeps the view at the end of the older rows.
                // Example: 10 older rows in front of 20 shown rows select position 9, just above
                // the row that was on top before.
                refreshAdapterAndScroll(size);
            }
        });
    }

    /**
     * Fills the quick question labels. Offline, and on a network error, it shows llPatientInfo
     * with a toast and falls back to the JSON cached under 'labelList'. Online results replace the
     * list and refresh the cache. An empty cache or an empty result leaves the labels unchanged.
     */
    private void loadQaLabels() {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            llPatientInfo.setVisibility(View.VISIBLE);
            PromptUtils.showTipToast(this, "网络错误，请重试");

            String json = (String) SpUtils.getPreference(this, "labelList", "");

            if (!json.equals("")) {
                Gson gson = new Gson();
                List<QAndALabelBean> subLabelListBean = gson.fromJson(json, new TypeToken<List<QAndALabelBean>>() {
                }.getType());
                if (subLabelListBean != null && subLabelListBean.size() > 0) {
                    qaLabelList.clear();
                    qaLabelList.addAll(subLabelListBean);
                    initQaLabels();
                }
            }
        } else {
            ApiRequester.getInstance().fetchTopics(this, new ResultCallback<BaseDataResponseBean<List<QAndALabelBean>>>() {
                @Override
                public void onResponse(BaseDataResponseBean<List<QAndALabelBean>> response, int id) {
                    if (response != null && response.isSuccess()) {
                        List<QAndALabelBean> subLabelListBean = response.getData();
                        if (subLabelListBean != null && subLabelListBean.size() > 0) {
                            qaLabelList.clear();
                            qaLabelList.addAll(subLabelListBean);
                            Gson gson = new Gson();
                            String json = gson.toJson(subLabelListBean);
                            // The fresh list is cached as JSON so the offline path can reuse it.
                            SpUtils.putPreference(ChatDetailActivity.this, "labelList", json);
                            initQaLabels();
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    llPatientInfo.setVisibility(View.VISIBLE);
                    PromptUtils.showTipToast(ChatDetailActivity.this, "网络错误，请重试");

                    String json = (String) SpUtils.getPreference(ChatDetailActivity.this, "labelList", "");

                    if (!json.equals("")) {
                        Gson gson = new Gson();
                        List<QAndALabelBean> subLabelListBean = gson.fromJson(json, new TypeToken<List<QAndALabelBean>>() {
                        }.getType());
                        if (subLabelListBean != null && subLabelListBean.size() > 0) {
                            qaLabelList.clear();
                            qaLabelList.addAll(subLabelListBean);
                            initQaLabels();
                        }
                    }
                }
            });
        }
    }


    /**
     * Loads the saved patients and, on success, adds an InterrogationListFragment with them into
     * cut_height_layout. appendChatText reads the list: with entries it offers the list after the
     * description, without it asks for a typed name.
     */
    private void loadInterrogationPeople() {
        updateNetworkState();
        ApiRequester.getInstance().fetchProfile(this, new ResultCallback<BaseDataResponseBean<List<InterrogationPeopleBean>>>() {
            @Override
            public void onResponse(BaseDataResponseBean<List<InterrogationPeopleBean>> response, int id) {
                if (response != null && response.isSuccess()) {
                    interrogationPeople = response.getData();
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.cut_height_layout, InterrogationListFragment.newInstance(interrogationPeople))
                            .commit();
                }
            }
        });
    }

    // --------------------
    // 加载问诊单信息，根据 showButton 决定是否显示按钮
    // --------------------
    private void loadLastConsumer() {
        // Called when consultMode is 4. showButton 1 shows sendTextView, any other non-null value
        // hides it, and null leaves it as it is.
        ApiRequester.getInstance().queryConsultOrderInfo(consultOrderId, new ResultCallback<BaseDataResponseBean<LastConsumerBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<LastConsumerBean> response, int id) {

                if (response == null) {
                    return;
                }
                if (response.isSuccess()) {
                    lastConsumer = response.getData();
                    if (lastConsumer != null) {
                        Integer showButton = lastConsumer.getShowButton();
                        if (showButton != null) {
                            if (showButton == 1) {
                                sendTextView.setVisibility(View.VISIBLE);
                            } else {
                                sendTextView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // On a network error setupChatAdapter runs. It clears chatList and adds the reply
                // header and the opening question again.
                setupChatAdapter();
            }
        });
    }

    /**
     * Creates the shared reply header (chat type -4) once. Later calls keep the same object, so
     * loadHistoryPage can find and move it and loadChatRecords can insert it again.
     */
    private void ensureReplyBean() {
        if (replyBean == null) {
            replyBean = new TimeGroupListBean();
            replyBean.setChatInfoType(-4);
            replyBean.setDuration(0);
        }
    }

    /**
     * 显示问诊单的相关信息
     */
    private void bindChatHeader(VisitHistoryListBean visit) {
        // The avatar URLs set here are copied into every row appended afterwards.
        titleText.setText(visit.getTitle());
        doctorHeadimgurl = visit.getDoctorPhoto();
        userAvatarUrl = visit.getSickPhoto();

        if (TextUtils.isEmpty(catalogId)) {
            if (!TextUtils.isEmpty(doctorId)) {
                RemoteRequester requester = new RemoteRequester(this);
                requester.submitFlag(catalogId);
            }
        }
        patientId = chatId;
        statusMessage = visit.getMsg();
        consultStatus = visit.getStatus();
        sendTextButton.setVisibility(View.VISIBLE);
        cardLayout.setVisibility(View.VISIBLE);
        // Net effect: sendTextButton and cardLayout end up visible only when isSeeDoctor is 1 and
        // professionType is not 2.
        if (visit.getIsSeeDoctor() == 1) {//判断能否继续点击问诊；
            sendTextButton.setVisibility(View.VISIBLE);
            cardLayout.setVisibility(View.VISIBLE);
            if (professionType == 2) {
                sendTextButton.setVisibility(View.GONE);
                cardLayout.setVisibility(View.GONE);
            } else {
                sendTextButton.setVisibility(View.VISIBLE);
                cardLayout.setVisibility(View.VISIBLE);
            }
        } else {
            sendTextButton.setVisibility(View.GONE);
            cardLayout.setVisibility(View.GONE);
        }
        isSeeDoctor = visit.getIsSeeDoctor();
        /*-----------------根据咨询状态展示不同的UI------------*/
        switch (consultStatus) {
            case 1://待接诊
                bottomBar.setVisibility(View.GONE);
                leftActionLayout.setVisibility(View.VISIBLE);
                bottomLayout2.setVisibility(View.VISIBLE);
                bottomLayout2.setBackgroundColor(getResources().getColor(R.color.infoYellowBg));
                leftActionText.setTextColor(getResources().getColor(com.dratezo.call.R.color.theme_blue));
                leftActionText.setText("待接诊");
                leftTextView.setVisibility(View.VISIBLE);
                leftTextView.setTextColor(getResources().getColor(R.color.infoGrayText));
                leftTextView.setText(statusMessage == null ? "" : statusMessage);
                pendingMessage = "待接诊";
                break;
            case 2:
                long visitEndTime = visit.getVisitEndTime();
                long nowTime = visit.getNowTime();

                // onTick writes statusMessage as the label in front of the highlighted remaining time,
                // so an empty message gets a default label.
                if (TextUtils.isEmpty(statusMessage)) {
                    statusMessage = "服务剩余时长:";
                }
                leftTextView.setTextColor(getResources().getColor(R.color.infoGrayText));
                leftTextView.setText(statusMessage == null ? "" : statusMessage);

                // followUp 1 labels the bar 随访中 instead of 咨询中.
                int followUp = visit.getFollowUp();
                showConsultingState(nowTime, visitEndTime, followUp == 1);
                pendingMessage = "已接诊";
                break;
            case 3:
                bottomBar.setVisibility(View.VISIBLE);
                leftActionLayout.setVisibility(View.GONE);
                leftActionText.setVisibility(View.VISIBLE);
                bottomLayout2.setVisibility(View.VISIBLE);
                bottomLayout2.setBackgroundColor(getResources().getColor(R.color.infoGrayBg));
                leftActionText.setTextColor(getResources().getColor(R.color.infoGrayText2));
                leftActionText.setText(statusMessage == null ? "" : statusMessage);
                leftTextView.setVisibility(View.GONE);
                pendingMessage = "已结束";
                break;
            case 4:
                leftTextView.setVisibility(View.GONE);
                leftActionText.setVisibility(View.VISIBLE);
                leftActionText.setTextColor(getResources().getColor(R.color.infoGrayText2));
                leftActionText.setText(statusMessage == null ? "" : statusMessage);
                leftActionLayout.setVisibility(View.GONE);
                pendingMessage = "咨询已取消";
                leftActionLayout.setVisibility(View.GONE);
                break;
            case 5:
                long consultingEndTime = visit.getVisitEndTime();
                long consultingNowTime = visit.getNowTime();
                int consultingFollowUp = visit.getFollowUp();
                showConsultingState(consultingNowTime, consultingEndTime, consultingFollowUp == 1);
                pendingMessage = "咨询中";
                break;
            case 6:
                bottomBar.setVisibility(View.VISIBLE);
                leftActionLayout.setVisibility(View.GONE);
                leftActionText.setVisibility(View.VISIBLE);
                bottomLayout2.setVisibility(View.GONE);
                bottomLayout2.setBackgroundColor(getResources().getColor(R.color.infoGrayBg));
                leftActionText.setTextColor(getResources().getColor(R.color.infoGrayText2));
                leftActionText.setText(statusMessage == null ? "" : statusMessage);
                leftTextView.setVisibility(View.GONE);
                consultTipText2.setVisibility(View.VISIBLE);
                pendingMessage = "已结束";
                break;
            case 7:
                bottomBar.setVisibility(View.VISIBLE);
                leftActionLayout.setVisibility(View.GONE);
                leftActionText.setVisibility(View.VISIBLE);
                bottomLayout2.setVisibility(View.VISIBLE);
                bottomLayout2.setBackgroundColor(getResources().getColor(R.color.infoGrayBg));
                leftActionText.setTextColor(getResources().getColor(R.color.infoGrayText2));
                leftActionText.setText(statusMessage == null ? "" : statusMessage);
                leftTextView.setVisibility(View.GONE);
                consultTipText2.setVisibility(View.VISIBLE);
                pendingMessage = "已结束";
                break;
            case 8:
            case 50:
            case 51:
            case 52:
                // These statuses share the grey closed state, and showErrorState hides
                // bottomLayout2 for all four.
                showErrorState(statusMessage == null ? "" : statusMessage, consultStatus);
                pendingMessage = "已结束";
                break;
            case 9:
                bottomBar.setVisibility(View.VISIBLE);
                consultTipText2.setVisibility(View.VISIBLE);
                leftActionLayout.setVisibility(View.GONE);
                bottomLayout2.setVisibility(View.VISIBLE);
                bottomLayout2.setBackgroundColor(getResources().getColor(R.color.infoYellowBg));
                leftActionText.setTextColor(getResources().getColor(com.dratezo.call.R.color.theme_blue));
                if (!TextUtils.isEmpty(statusMessage)) {
                    leftActionText.setText(statusMessage);
                } else {
                    leftActionText.setText("接口没有返回状态信息");
                }
                leftTextView.setVisibility(View.GONE);
                pendingMessage = "已结束";
                break;
            case 10:
                // 10 is in showErrorState's hide list, so the status bar disappears while the tip
                // text stays.
                showErrorState(statusMessage == null ? "" : statusMessage, consultStatus);
                pendingMessage = "已交流";
                consultTipText2.setVisibility(View.VISIBLE);
                break;
            case 11:
                // Statuses 11–17 replace the server message with fixed text. That text becomes
                // both statusMessage and pendingMessage.
                statusMessage = "问诊已取消";
                pendingMessage = statusMessage;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                leftActionLayout.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                // showErrorState runs last and shows bottomBar again after the line above hid it.
                // 11 is not in its hide list, so bottomLayout2 shows in grey.
                showErrorState(statusMessage, consultStatus);
                break;
            case 12:
                statusMessage = "问诊已取消";
                pendingMessage = statusMessage;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                leftActionLayout.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                // 12 only stops the timer and hides the two panels. bottomLayout2 and the texts
                // keep their earlier state.
                break;
            case 13:
                statusMessage = "超时已转诊";
                pendingMessage = statusMessage;
                // 13 is not in showErrorState's hide list, so the grey status bar stays visible
                // with this text.
                showErrorState(statusMessage, consultStatus);
                break;
            case 14:
                statusMessage = "问诊已取消";
                pendingMessage = statusMessage;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                leftActionLayout.setVisibility(View.GONE);
                leftActionText.setTextColor(getResources().getColor(R.color.infoGrayText2));
                leftActionText.setText(statusMessage);
                // 14 writes the text directly and calls no state helper, so bottomBar and
                // bottomLayout2 keep their earlier state.
                leftTextView.setVisibility(View.GONE);
                break;
            case 15:
                statusMessage = "服务已结束";
                pendingMessage = statusMessage;
                // 15 is in the hide list, so bottomLayout2 is hidden.
                showErrorState(statusMessage, consultStatus);
                break;
            case 16:
                statusMessage = "问诊已取消";
                pendingMessage = statusMessage;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                leftActionLayout.setVisibility(View.GONE);
                // 16 is not in the hide list, so bottomLayout2 stays visible in grey.
                showErrorState(statusMessage == null ? "" : statusMessage, consultStatus);
                break;
            case 17:
                statusMessage = "服务已结束";
                pendingMessage = statusMessage;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                leftActionLayout.setVisibility(View.GONE);
                leftActionText.setTextColor(getResources().getColor(R.color.infoGrayText2));
                leftActionText.setText(statusMessage);
                leftTextView.setVisibility(View.GONE);
                break;
        }

        String doctorId = (String) SpUtils.getPreference(this, "primaryUserId", "");

    }


    /**
     * Replaces any running timer with one that ticks every second. The caller must call start().
     * Each tick rewrites leftTextView as statusMessage followed by the remaining time in bold
     * theme blue. Example: 90,500 ms left gives remainingSecond 90, which
     * DateUtils.formatDurationCn formats.
     */
    private void startCountDown(long countDownMillis) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(countDownMillis, 1000) {
            public void onTick(long millisUntilFinished) {
                int remainingSecond = (int) (millisUntilFinished / 1000);
                String remainSting = DateUtils.formatDurationCn(remainingSecond);
                // setText and append together replace the previous tick's text instead of adding
                // to it.
                leftTextView.setText(statusMessage);
                SpannableString hightLightString = new SpannableString(remainSting + "");
                hightLightString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), com.dratezo.call.R.color.theme_blue)), 0, remainSting.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                hightLightString.setSpan(new StyleSpan(Typeface.BOLD), 0, remainSting.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                leftTextView.append(hightLightString);
            }

            public void onFinish() {
                // When time runs out, the first page is reloaded so the bars follow the server's
                // new status.
                pageIndex = 1;
                loadChatRecords();
            }
        };
    }

    //----------------------------
    // 初始化图片选择
    //----------------------------
    private void initImagePicker() {
        // Configures the picker used by the camera button: up to 9 images, camera shown, cropping
        // off. It is set up lazily, so imagePicker stays null until the camera is used or its
        // permission result arrives.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //是否允许裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(9);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素

    }

    /**
     * Builds the 'more' popup. Its one item opens FeedbackAvtivity with a complaint title. It is
     * built once in initView, and the ib_right_more click shows or dismisses it.
     */
    private void initMoreMenu() {
        View contentView = View.inflate(this, R.layout.doctor_popupwindow_more_select, null);
        LinearLayout feedBackLayout = contentView.findViewById(R.id.feed_back_layout);

        moreMenuPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measures with UNSPECIFIED specs so the content reports its natural size before the popup
        // is ever shown. The results are kept in popupWidth and popupHeight.
        moreMenuPopup.getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popupWidth = contentView.getMeasuredWidth();    //  获取测量后的宽度
        popupHeight = contentView.getMeasuredHeight();  //获取测量后的高度

        feedBackLayout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                moreMenuPopup.dismiss();
                startActivity(new Intent(ChatDetailActivity.this, FeedbackAvtivity.class)
                        .putExtra("title", "用户投诉")
                );
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        moreMenuPopup.setOutsideTouchable(true);
    }

    /**
     * Measures the voice popup's quick-reply panel and hooks the keyboard listener. llQuickReply
     * must be set first, as initVoicePopup does, or setKeyboardListener skips the hook.
     */
    private void refreshLeftPanel() {
        // Measure the layout
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        llQuickReply.measure(widthMeasureSpec, heightMeasureSpec);

        setKeyboardListener(this);
    }

    /**
     * Starts the question script on an empty list. It clears chatList, creates the adapter on
     * first use, sets chatSequence to 1, and adds the reply header plus the opening doctor
     * question. onCreate calls it for every consultingType. For flows that load history,
     * bindChatList replaces these rows when the page arrives.
     */
    private void setupChatAdapter() {
        chatList.clear();
        if (chatAdapter == null) {
            chatAdapter = new ChatMessageAdapter(this, chatList, consultingType);
            chatAdapter.setResendListener(this);
            chatAdapter.setItemActionListener(cardActionListener);
            messageList.setAdapter(chatAdapter);
            chatAdapter.setSubmitId(chatId);
            chatAdapter.setDoctorId(doctorId);
            chatAdapter.setPatientId(patientId);
            chatAdapter.setDoctorName(doctorName);
            chatAdapter.setDoctorStatus(consultStatus);
        } else {
            chatAdapter.setSubmitId(chatId);
            chatAdapter.notifyDataSetChanged();
        }

        chatSequence = 1;
        addReplyMessage();
        // Sender 2 shows the question as the doctor's. chatSequence 1 matches none of
        // appendChatText's branches.
        appendChatText("请问您有什么不适？", 2);
        // 快捷语页签的显示逻辑
        llQALabel.setVisibility(View.VISIBLE);
        inputEditText.setHint("请准确描述您的问题，至少2字");
    }

    /**
     * Builds the full-screen voice input popup. It is focusable, outside taps do not close it, and
     * it swallows the back key while it has focus, so only hideFloatView, voiceToWordResult or a
     * toggle close it. VoiceView reports to this activity through both listener interfaces.
     */
    private void initVoicePopup() {
        View voicePopupView = View.inflate(this, R.layout.voice_popup_view, null);
        llQuickReply = voicePopupView.findViewById(R.id.ll_quick_reply);
        floatPopup = new PopupWindow(voicePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        floatPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        llQuickReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 消费点击事件
            }
        });
        voicePopupView.setFocusable(true);
        voicePopupView.setFocusableInTouchMode(true);
        floatPopup.setClippingEnabled(false);//pop全屏显示
        floatPopup.setOutsideTouchable(false);
        floatPopup.setFocusable(true);
        voiceView = voicePopupView.findViewById(R.id.voiceView);
        voiceView.setListener(this, this);

        // Returning true for the back key keeps the popup open when back is pressed inside it.
        voicePopupView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        refreshLeftPanel();
    }

    /**
     * Dispatches taps on chat cards by chat type. The numbers match types set by the IM handlers
     * below: 55 from referral consult messages, 602 from hearing referral cards, 78 from change
     * cards, 37 from not-certified messages, 50 from first-visit messages. Unlisted types do
     * nothing.
     */
    private void handleCardAction(int actionType, TimeGroupListBean bean) {
        switch (actionType) {
            case 23:
                // Opens the recommended-doctor list with the current doctor and patient item.
                Intent intent = new Intent(this, RecommendDoctorListActivity.class);
                intent.putExtra(AppConstants.doctorIdKey, doctorId);
                intent.putExtra("doctorName", doctorName);
                intent.putExtra("PatientItemBean", patientItem);
                startActivity(intent);
                break;
            case 602:
                Intent audiologistIntent = new Intent(this, AudiologistListActivity.class);
                audiologistIntent.putExtra("consultOrderId", consultOrderId);
                audiologistIntent.putExtra("doctorId", doctorId);
                audiologistIntent.putExtra("documentId", documentId);
                audiologistIntent.putExtra("consultType", consultType);
                // onActivityResult handles request 10020 and switches to the returned
                // conversation.
                startActivityForResult(audiologistIntent, 10020);
                break;
            case 37:
                requestInquirerInfo(bean);
                break;
            case 50:
                checkDiagnosisConfirmed();
                break;
            case 55:
                // Type 55 rows carry the chat detail id that onReferralConsultMessageEvent reads
                // from chatDetailId.
                requestCheckState(String.valueOf(bean.getId()));
                break;
            case 36:// 授权报告
                if (bean != null) {
                    String reportId = String.valueOf(bean.getReportId());
                    if (TextUtils.isEmpty(reportId)) {
                        PromptUtils.showToast(this, "报告id为空 reportId = " + reportId);
                    } else {
                        authorizeReport(reportId, bean);
                    }
                }
                break;
            case 78://转诊单卡片
                if (bean == null) {
                    PromptUtils.showToast(this, "转诊信息为空");
                    return;
                }
                Intent referralIntent = new Intent(this, ReferralActivity.class);
                Map<String, Object> cardExt = bean.getCardExt();
                // Only a cardExt with referralId opens the referral screen. Otherwise the tap does
                // nothing.
                if (cardExt != null && cardExt.containsKey("referralId")) {
                    String referralId = (String) cardExt.get("referralId");
                    try {
                        //1.转诊单id解析
                        if (!TextUtils.isEmpty(referralId)) {
                            // A failed parseInt is caught below and reported with the raw id. The
                            // screen's result arrives in resultLauncher.
                            referralIntent.putExtra("referralId", Integer.parseInt(referralId));
                            resultLauncher.launch(referralIntent);
                        } else {
                            PromptUtils.showToast(this, "转诊单id为空 referralId = " + referralId);
                        }
                    } catch (Exception e) {
                        PromptUtils.showToast(this, "转诊单id转换异常 referralId = " + referralId);
                    }
                }
                break;
        }
    }

    /**
     * Shows llPatientInfo with a toast when there is no network, and hides it otherwise.
     */
    private void updateNetworkState() {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            llPatientInfo.setVisibility(View.VISIBLE);
            PromptUtils.showTipToast(this, "网络错误，请重试");
        } else {
            llPatientInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 完成列表刷新
     */
    private void finishListRefresh() {
        // Called at the start of every history page response and when there is no otherId, so the
        // pull indicator never stays open.
        messageList.stopRefresh();
        messageList.stopLoadMore();
        messageList.setRefreshTime(DateUtils.currentDateTimeString());
    }

    /**
     * 解析指令消息
     *
     * @param message
     */
    private void parseCommandCard(CustomBaseMessage message, int imChatType) {
        // Card messages are parsed with fastjson, and messages for another catalogId are ignored.
        // Each card field is copied only when its key is present. cardExt is stored as a map for
        // handleCardAction, for example referralId on type 78. Any exception is logged, and then
        // no row is added.
        try {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(message.getExtra());
            String mCatalogId = jsonObject.getString("catalogId");
            if (TextUtils.equals(mCatalogId, catalogId)) {
                TimeGroupListBean bean = new TimeGroupListBean();
                bean.setChatInfoType(imChatType);
                if (jsonObject.containsKey("cardId")) {
                    String cardId = jsonObject.getString("cardId");
                    bean.setCardId(cardId);
                }

                if (jsonObject.containsKey("cardName")) {
                    String cardName = jsonObject.getString("cardName");
                    bean.setCardName(cardName);
                }

                if (jsonObject.containsKey("cardTitle")) {
                    String cardTitle = jsonObject.getString("cardTitle");
                    bean.setCardTitle(cardTitle);
                }

                if (jsonObject.containsKey("cardIcon")) {
                    String cardIcon = jsonObject.getString("cardIcon");
                    bean.setCardIcon(cardIcon);
                }

                if (jsonObject.containsKey("cardContent")) {
                    String cardContent = jsonObject.getString("cardContent");
                    bean.setCardContent(cardContent);
                }

                if (jsonObject.containsKey("cardLinkText")) {
                    String cardLinkText = jsonObject.getString("cardLinkText");
                    bean.setCardLinkText(cardLinkText);
                }

                if (jsonObject.containsKey("cardType")) {
                    String cardType = jsonObject.getString("cardType");
                    bean.setCardType(cardType);
                }

                // 处理 cardExt 字段
                if (jsonObject.containsKey("cardExt")) {
                    Object cardExtObject = jsonObject.get("cardExt");

                    // fastjson's JSONObject implements Map, so a nested object casts directly. A
                    // value of another type throws and is logged below.
                    if (cardExtObject != null) {
                        // 直接转换为 Map<String, Object>
                        Map<String, Object> cardExtMap = (Map<String, Object>) cardExtObject;
                        bean.setCardExt(cardExtMap);
                    }
                }

                // Cards always appear on the doctor's side.
                bean.setVisitChatSender(2);
                bean.setVisitChatTime(System.currentTimeMillis() / 1000);
                bean.setDoctorHeadimgurl(doctorHeadimgurl);
                chatList.add(bean);
                refreshAdapterAndScroll(chatList.size());
            }
        } catch (Exception e) {
            Log.e("==", "parserCommanCarInfo:  解析异常了" + e.getMessage());
        }
    }

    /**
     * Sends the patient's answer to a check card with catalogId, consultOrderId and an inquirer
     * id. It stops with a toast before the progress dialog when either id is missing. The dialog
     * closes only on a successful response, while the progress dialog closes in onAfter whatever
     * the outcome.
     */
    final void submitCheckResult(String reason, String status, CertificateDialog dialog, TimeGroupListBean bean) {
        if (TextUtils.isEmpty(catalogId)) {
            PromptUtils.showTipToast(ChatDetailActivity.this, "catalogId为空");
            return;
        }
        if (TextUtils.isEmpty(consultOrderId)) {
            PromptUtils.showTipToast(ChatDetailActivity.this, "consultOrderId为空");
            return;
        }
        progressDialog.show();
        String mInquirerId = "" + bean.getInquirerId();
        // The card's inquirer id is used unless it reads empty or "0", in which case
        // defaultInquirerId is used.
        String inquirerId = (TextUtils.isEmpty(mInquirerId) || mInquirerId.equals("0")) ? defaultInquirerId : mInquirerId;

        ApiRequester apiRequester = ApiRequester.getInstance();
        apiRequester.submitPatientInfo(reason, status, catalogId, inquirerId, consultOrderId, new ResultCallback<BaseDataResponseBean>() {
            @Override
            public void onResponse(BaseDataResponseBean response, int id) {
                if (response == null) {
                    PromptUtils.showToast(ChatDetailActivity.this, "请求失败");
                    return;
                }
                if (!response.isSuccess()) {
                    PromptUtils.showToast(ChatDetailActivity.this, response.getStatus() + ":" + response.getMessage());
                    return;
                }
                // On failure the dialog stays open so the answer can be sent again.
                dialog.dismiss();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                ChatDetailActivity.this.progressDialog.dismiss();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // 网络请求失败
                PromptUtils.showTipToast(ChatDetailActivity.this, e.toString() + "");
            }
        });
    }

    private void initView() {
        // The title view's id comes from the com.dratezo.call resource package, not this app's
        // R.
        titleText = findViewById(com.dratezo.call.R.id.tv_title);
        backButton = findViewById(R.id.ib_back);
        moreButton = findViewById(R.id.ib_right_more);

        leftActionText = findViewById(R.id.tv_left_info_name);
        leftTextView = findViewById(R.id.tv_left_num);
        bottomLayout2 = findViewById(R.id.constraint_layout_div_left);
        closeImage = findViewById(R.id.iv_close);

        leftActionText.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        messageList = findViewById(R.id.listview_consult);
        llPatientInfo = findViewById(R.id.ll_patient_info);
        llPicker = findViewById(R.id.ll_picker);
        wheelView1 = findViewById(R.id.wv_start);
        wheelView2 = findViewById(R.id.wv_end);

        consultTipText = findViewById(R.id.tv_consult_tip);
        consultTipText2 = findViewById(R.id.tv_tips);
        bottomBar = findViewById(R.id.include_consult_bottom);
        attachImage = findViewById(R.id.ib_exchange);
        inputEditText = findViewById(R.id.edit_content);
        ivRefresh = findViewById(R.id.iv_refresh);
        hintView = findViewById(R.id.hint);
        emojiLayout = findViewById(R.id.ll_emoji_btn);
        llEmoji = findViewById(R.id.ll_emoji);
        llLeftPanel = findViewById(R.id.ll_leftpanel);
        emojiLayout2 = findViewById(R.id.ll_emoji_rightpanel);
        leftActionLayout = findViewById(R.id.ll_leftpanel_rightpanel);
        cardLayout = findViewById(R.id.ll_card);
        llRightPanel = findViewById(R.id.ll_rightpanel);
        bottomLayout = findViewById(R.id.ll_extra_panel);
        bottomLayout3 = findViewById(R.id.constraint_layout_div);
        flDialogMask = findViewById(R.id.fl_dialog_mask);
        rootView = findViewById(R.id.root_layout);
        tvConsultTitle = findViewById(R.id.tv_consult_title);
        tvDoctorName = findViewById(R.id.tv_doctor_name);
        tvTimer = findViewById(R.id.tv_timer);
        statusText = findViewById(R.id.tvStatus);
        ivDoctorAvatar = findViewById(R.id.iv_doctor_avatar);
        ivConsultStatus = findViewById(R.id.iv_consult_status);
        ivBack = findViewById(R.id.iv_back);
        tvHint = findViewById(R.id.tv_hint);
        llBottomBar = findViewById(R.id.ll_bottom_bar);
        sendTextView = findViewById(R.id.tv_send);
        sendTextButton = findViewById(R.id.btn_send_text);
        sendTextButton.setOnClickListener(this::onClick);
        tagFlowLayout = findViewById(R.id.tag_flow_layout);

        // 设置所有点击事件
        backButton.setOnClickListener(this);
        consultTipText2.setOnClickListener(this);
        inputEditText.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        hintView.setOnClickListener(this);
        emojiLayout.setOnClickListener(this);
        llEmoji.setOnClickListener(this);
        llLeftPanel.setOnClickListener(this);
        llRightPanel.setOnClickListener(this);
        llBottomBar.setOnClickListener(this);
        llFamily.setOnClickListener(this);
        attachImage.setOnClickListener(this);
        consultTipText.setOnClickListener(this);
        llPatientInfo.setOnClickListener(this);
        sendTextView.setOnClickListener(this);

        // 输入框文本变化监听
        inputEditText.addTextChangedListener(inputWatcher);

        // 触摸事件
        inputEditText.setOnTouchListener(this);
        messageList.setOnTouchListener(this);

        // 配置列表刷新和加载
        messageList.setPullRefreshEnable(true);
        // Only pull-down is active. It runs loadHistoryPage for older rows, and loading at the
        // bottom is off.
        messageList.setPullLoadEnable(false);
        messageList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                loadHistoryPage();
            }

            @Override
            public void onLoadMore() {
            }
        });

        // 设置字体
        tvHint.setTypeface(FontManager.getInstance().getTypeface());

        // Runs last, so the more button's popup exists before any click can reach onClick.
        initMoreMenu();
    }

    /**
     * 查询检查状态
     */
    private void requestCheckState(String consultDetailId) {
        // Card 55 handler. It asks the server which conversation the referral chat detail leads
        // to.
        showLoadingDialog();
        ApiRequester.getInstance().queryChatDetail(consultOrderId, consultDetailId, new ResultCallback<BaseDataResponseBean<CheckStateBean>>(this, progressDialog) {
            @Override
            public void onResponse(BaseDataResponseBean<CheckStateBean> response, int id) {
                dismissLoadingDialog();
                if (response == null) {
                    PromptUtils.showToast(ChatDetailActivity.this, "请求失败");
                    return;
                }
                if (!response.isSuccess()) {
                    PromptUtils.showToast(ChatDetailActivity.this, response.getStatus() + ":" + response.getMessage());
                    return;
                }
                CheckStateBean data = response.getData();
                if (data == null) {
                    return;
                }
                // The response names the conversation to switch to. The list is cleared and that
                // conversation's first page loads.
                otherId = String.valueOf(data.getCatalogId());
                catalogId = otherId;
                chatList.clear();
                chatAdapter.notifyDataSetChanged();
                //刷新列表
                ivRefresh.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.GONE);
                pageIndex = 1;
                loadChatRecords();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                // 网络请求失败
                PromptUtils.showToast(ChatDetailActivity.this, "网络不佳");
            }
        });
    }

    /**
     * 刷新适配器并滚动到新消息位置
     *
     */
    private void refreshAdapterAndScroll(int itemCount) {
        if (chatAdapter != null) {
            // chatId changes after loads, so the adapter gets the current value before each
            // redraw.
            chatAdapter.setSubmitId(chatId);
            chatAdapter.notifyDataSetChanged();
            if (itemCount != 0) {
                // itemCount is a count, so the last row is itemCount - 1. For example, 5 items selects
                // position 4. A count of 0 leaves the scroll position unchanged.
                messageList.setSelection(itemCount - 1);
            }
        }
    }

    /**
     * 移除滚动到最后的item
     */
    private void removeLoadingItem() {
        // Stops the loading animation in the last visible row and removes the last chatList entry,
        // whatever its type. While the ListView has no child views nothing happens, even if
        // chatList has rows.
        if (messageList != null && messageList.getChildCount() > 0) {
            View childAt = messageList.getChildAt(messageList.getChildCount() - 1);
            if(childAt != null){
                LottieAnimationView animationView = childAt.findViewById(R.id.lottie_chat_loading);
                if(animationView != null){
                    animationView.cancelAnimation();
                }
            }
            // 移除最后一条
            if (chatList != null && chatList.size() > 0) {
                // The size check keeps remove from running on an empty list.
                chatList.remove(chatList.size() - 1);
                chatAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 授权报告
     *
     * @param reportId
     */
    private void authorizeReport(String reportId, TimeGroupListBean bean) {
        // Card 36 handler, sending consultOrderId, doctorId and the report id.
        showLoadingDialog();
        ApiRequester.getInstance().submitReport(consultOrderId, doctorId, reportId, new ResultCallback<BaseDataResponseBean<Object>>() {
            @Override
            public void onResponse(BaseDataResponseBean<Object> response, int id) {
                super.onResponse(response, id);
                dismissLoadingDialog();
                if (response != null && response.isSuccess()) {
                    String message = response.getMessage();
                    // Only the message "success" counts. The bean is changed in place to authority
                    // 2, so the card redraws. Other successful messages are shown as a toast, and
                    // failed responses show nothing.
                    if ("success".equals(message)) {
                        bean.setReportAuthority(2);
                        chatAdapter.notifyDataSetChanged();
                    } else {
                        PromptUtils.showToast(ChatDetailActivity.this, "" + response.getMessage());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();
                PromptUtils.showToast(ChatDetailActivity.this, "授权失败！");
            }
        });
    }

    /**
     * Posts one message as a form request with chatType, text, chatId and catalogId. Without
     * catalogId or chatId it only shows a toast and calls neither callback, so the caller's row
     * keeps status -1. Offline, onFail runs at once. Status 200 calls onSuccess, and any other
     * status calls onFail and shows the server message. A null response only shows a toast.
     */
    private void sendChatMessage(int chatType, String content, File file, int voiceSecond, boolean isTextMessage, SuccessFailCallback successFailCallback) {
        if (TextUtils.isEmpty(catalogId)) {
            PromptUtils.showToast(this, "聊天关键信息为空 catalogId = " + catalogId);
            return;
        }
        if (TextUtils.isEmpty(chatId)) {
            PromptUtils.showToast(this, "聊天关键信息为空 mChatId = " + chatId);
            return;
        }

        // 组装请求参数
        RequestBuilder requestBuilder = NetworkClient.post();
        // chatType is 1 for text, 2 for images and 4 for voice, as the send methods pass it.
        requestBuilder.addParam("chatType", "" + chatType);
        requestBuilder.addParam("chatInfo", content);
        requestBuilder.addParam("id", chatId);
        requestBuilder.addParam("catalogId", catalogId);
        requestBuilder.addParam("clientPlatform", "APP");
        String url = "";

        // Text and files use the same URL. Files add the chatFile part and a duration in seconds.
        if (isTextMessage) {
            url = ApiUrls.SEND_CHAT_INFO;
        } else {//上传文件
            url = ApiUrls.SEND_CHAT_INFO;
            requestBuilder.addFile("chatFile", "chatFile", file);
            requestBuilder.addParam("duration", "" + voiceSecond);
        }
        // The network check runs after the request is built but before it is executed.
        if (!NetworkUtils2.isNetworkAvailable(this)) {//没有网络直接回调失败
            successFailCallback.onFail();
            return;
        }
        // The request is tagged with this activity, so cancelTag(this) in onStop cancels sends
        // still running.
        requestBuilder.url(url).tag(ChatDetailActivity.this).build().execute(new ResultCallback<ResultApiBean<Object>>() {
            @Override
            public void onResponse(boolean isSuccess, ResultApiBean<Object> response, Request request, Response mResponse) {
                if (response != null) {
                    if (response.getStatus() == 200) {
                        successFailCallback.onSuccess();
                    } else {
                        successFailCallback.onFail();
                        PromptUtils.showToastReplacing(ChatDetailActivity.this, "" + response.getMessage());
                    }
                } else {
                    PromptUtils.showToastReplacing(ChatDetailActivity.this, "发送异常：接口没有返回信息");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                successFailCallback.onFail();
            }
        });
    }

    // 发送图片消息
    private void sendImageMessage(final @NotNull File file) {
        // Adds the image as a patient row with status -1 that shows the local file path, then
        // uploads it as chat type 2. The callback sets 1 when sent and 2 when failed. The stored
        // path lets onTimeGroupChanged resend a failed row.
        AnalyticsEvents.trackDoctorContent(ChatDetailActivity.this, doctorName, "图片");
        final TimeGroupListBean bean = new TimeGroupListBean();
        bean.setChatInfoType(2);
        bean.setDoctorHeadimgurl(doctorHeadimgurl);
        bean.setUserHeadimgurl(userAvatarUrl);
        bean.setVisitChatInfo(file.getAbsolutePath());
        bean.setVisitChatSender(1);
        bean.setDuration(0);
        bean.setVisitChatTime(System.currentTimeMillis()/1000);
        bean.setStatus(-1);
        chatList.add(bean);
        refreshAdapterAndScroll(chatList.size());
        sendChatMessage(2, "", file, 0, false, new SuccessFailCallback() {
            @Override
            public void onSuccess() {
                bean.setStatus(1);
                refreshAdapterAndScroll(chatList.size());
            }

            @Override
            public void onFail() {
                bean.setStatus(2);
                refreshAdapterAndScroll(chatList.size());
            }
        });
    }

    /**
     * Appends the shared reply header without redrawing. The next appendChatText redraws.
     */
    private void addReplyMessage() {
        ensureReplyBean();
        chatList.add(replyBean);
    }

    /**
     * Patient text (type 1) is added at once. Any other text is posted 300 ms later on the calling
     * thread's looper, so script replies follow the answer.
     */
    private void appendChatTextDelayed(final String str, final int type) {
        if (type == 1) {
            appendChatText(str, type);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    appendChatText(str, type);
                }
            }, 300);
        }
    }

    /**
     * Counts one script step and then shows the patient's answer, so appendChatText sees the
     * raised chatSequence. Example: at 7 the picker answer raises it to 8, the branch that starts
     * createConsult.
     */
    private void sendQuestionText(String str) {
        chatSequence++;
        int type = 1;
        appendChatTextDelayed(str, type);
    }

    /**
     * Adds a text row and, for answers, moves the script on. Step 2 stores the description and
     * asks for the name, going to 5 when saved patients exist, else 3. Steps 4 and 6 store the
     * typed name, go to 7 and open the picker. Step 8 goes to 9 and calls createConsult. Follow-up
     * questions come back through this method, but by then chatSequence matches no branch.
     */
    private void appendChatText(String str, int type) {
        final TimeGroupListBean bean = new TimeGroupListBean();
        bean.setChatInfoType(1);
        bean.setDoctorHeadimgurl(doctorHeadimgurl);
        bean.setUserHeadimgurl(userAvatarUrl);
        bean.setVisitChatInfo(str);
        bean.setVisitChatSender(type);
        bean.setDuration(0);
        bean.setVisitChatTime(System.currentTimeMillis()/1000);
        chatList.add(bean);
        refreshAdapterAndScroll(chatList.size());
        if (chatSequence == 2) {
            llQALabel.setVisibility(View.GONE);
            diseaseDesc = str;
            // A one-character description, such as "a", is rejected and the step goes back to 1,
            // so the next send is again taken as the description. The rejected row stays in the
            // list.
            if (!TextUtils.isEmpty(diseaseDesc) && diseaseDesc.length() < 2) {
                PromptUtils.showToast(ChatDetailActivity.this, "病情描述最少两个字");
                chatSequence = 1;
                return;
            }
        }
        if (chatSequence == 2) {
            inputEditText.setHint("请输入就诊人姓名");
            KeyboardUtils2.showSoftInput(inputEditText, ChatDetailActivity.this);
            // With saved patients the overlay list is shown for picking (see onMessageEvent).
            // Otherwise the name input appears after 300 ms.
            if (interrogationPeople != null && interrogationPeople.size() > 0) {
                chatSequence = 5;
            } else {
                chatSequence = 3;
            }
            if (interrogationPeople != null && interrogationPeople.size() > 0) {
                appendChatText("就诊人的姓名是？", 2);
                flDialogMask.setVisibility(View.VISIBLE);
            } else {
                appendChatText("就诊人的姓名是？", 2);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (interrogationPeople != null && interrogationPeople.size() > 0) {
                            flDialogMask.setVisibility(View.VISIBLE);
                            rootView.setVisibility(View.INVISIBLE);
                        } else {
                            bottomLayout.setVisibility(View.VISIBLE);
                            flDialogMask.setVisibility(View.GONE);
                            rootView.setVisibility(View.INVISIBLE);
                        }
                    }
                }, 300);
            }
        } else if (chatSequence == 4 || chatSequence == 6) {
            // Stored for createConsult, which uses it when no saved patient was picked.
            typedPatientName = str;
            chatSequence = 7;
            bottomLayout.setVisibility(View.GONE);
            appendChatText("就诊人性别和年龄是？", 2);
            hideSoftInputMethod(inputEditText);
            // The picker appears 400 ms later, after the question row and the keyboard hiding.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initAgeGenderPicker();
                    flDialogMask.setVisibility(View.GONE);
                }
            }, 400);
        } else if (chatSequence == 8) {
            if (!TextUtils.isEmpty(str)) {
                // Raising to 9 first means any later text matches no branch.
                chatSequence++;
                inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                // ensureReplyBean makes a new header if the script starts again.
                replyBean = null;
                createConsult(null);
            }
        }
    }

    /**
     * Outside the script (consultingType other than 1), text goes to the server with the same
     * pending, sent and failed states as images. In the script, text only counts a step and is
     * shown as the answer.
     */
    private void sendTextMessage(final String text) {
        if (this.consultingType != 1) {
            AnalyticsEvents.trackDoctorContent(ChatDetailActivity.this, doctorName, "文字");
            TimeGroupListBean bean = new TimeGroupListBean();
            bean.setChatInfoType(1);
            bean.setDoctorHeadimgurl(doctorHeadimgurl);
            bean.setUserHeadimgurl(userAvatarUrl);
            bean.setVisitChatInfo(text);
            bean.setVisitChatSender(1);
            bean.setDuration(0);
            bean.setVisitChatTime(System.currentTimeMillis()/1000);
            bean.setStatus(-1);
            chatList.add(bean);
            refreshAdapterAndScroll(chatList.size());
            sendChatMessage(1, text, null, 0, true, new SuccessFailCallback() {
                @Override
                public void onSuccess() {
                    bean.setStatus(1);
                    refreshAdapterAndScroll(chatList.size());
                }

                @Override
                public void onFail() {
                    bean.setStatus(2);
                    refreshAdapterAndScroll(chatList.size());
                }
            });
        } else {
            chatSequence++;
            // From now on handleBack asks before leaving.
            isConsultFinished = true;
            appendChatText(text, 1);
        }
    }

    // 发送语音消息
    private void sendVoiceMessage(final File audioFile, final int duration) {
        // Same flow as images, with chat type 4 and the duration in seconds.
        AnalyticsEvents.trackDoctorContent(ChatDetailActivity.this, doctorName, "语音");
        final TimeGroupListBean bean = new TimeGroupListBean();
        bean.setChatInfoType(4);
        bean.setDoctorHeadimgurl(doctorHeadimgurl);
        bean.setUserHeadimgurl(userAvatarUrl);
        bean.setVisitChatInfo(audioFile.getAbsolutePath());
        bean.setVisitChatSender(1);
        bean.setDuration(duration);
        bean.setVisitChatTime(System.currentTimeMillis()/1000);
        bean.setStatus(-1);
        chatList.add(bean);
        refreshAdapterAndScroll(chatList.size());
        sendChatMessage(4, "", audioFile, duration, false, new SuccessFailCallback() {
            @Override
            public void onSuccess() {
                // Tracking gets milliseconds, for example 7 s becomes 7000.
                AnalyticsEvents.trackVoiceTime(ChatDetailActivity.this, doctorName, duration * 1000);
                bean.setStatus(1);
                refreshAdapterAndScroll(chatList.size());
            }

            @Override
            public void onFail() {
                bean.setStatus(2);
                refreshAdapterAndScroll(chatList.size());
            }
        });
    }

    /**
     * Back handling for both the back button and the back key. It always returns true, so the key
     * is consumed. A positive doctorNum opens the video screen instead and keeps this one. While
     * the script has answers, a dialog asks before finishing. Otherwise the screen finishes at
     * once.
     */
    private boolean handleBack() {
        try {
            final JSONObject o = new JSONObject();
            o.put("backTo", doctorCode);
            o.put("imType", consultStatus > 0 && consultStatus <= 8 ? statusLabels[consultStatus] : "");
            switch (consultingType) {
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        KeyboardUtils2.hideSoftInput(inputEditText, this);
        // Reset so that the next back leaves normally.
        if (doctorNum > 0) {
            doctorNum = 0;
            Intent intent = new Intent(ChatDetailActivity.this, VideoCallingActivity.class);
            intent.putExtra("consultOrderId", consultOrderId);
            startActivity(intent);
            overridePendingTransition(0, 0);
        } else {
            // The dialog's 继续问诊 button does nothing, so the screen stays. Only 放弃 finishes.
            if (isConsultFinished) {
                DialogFactory.showAlternateTwoButtonDialog(this,
                        "放弃本次问诊?",
                        "放弃后需重新问诊",
                        "继续问诊",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        },
                        "放弃",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }, false, 0.75f);
                return true;
            }
            finish();
        }
        return true;
    }

    /**
     * Replaces chatList with a loaded page and scrolls to its last row. The time gap, doctor data
     * and group name are applied only when this call creates the adapter. An existing adapter only
     * gets chatId and a redraw.
     */
    private void bindChatList(List<TimeGroupListBean> data, int loadInterval) {
        chatList.clear();
        chatList.addAll(data);
        if (chatAdapter == null) {
            chatAdapter = new ChatMessageAdapter(this, chatList, consultingType);
            chatAdapter.setResendListener(this);
            chatAdapter.setItemActionListener(cardActionListener);
            messageList.setAdapter(chatAdapter);
            // 加载间隔由分钟换算为毫秒
            chatAdapter.setTimeGapMillis(loadInterval * 60 * 1000);

            chatAdapter.setSubmitId(chatId);
            chatAdapter.setDoctorId(doctorId);
            chatAdapter.setGroupName(consultTypeName);
            chatAdapter.setDoctorName(doctorName);
            chatAdapter.setDoctorStatus(consultStatus);
        } else {
            chatAdapter.setSubmitId(chatId);
            chatAdapter.notifyDataSetChanged();
        }
        if (chatList != null && chatList.size() > 0) messageList.setSelection(chatList.size() - 1);

    }

    /**
     * Builds event properties for a tapped button: the status label for statuses 1 to 8 (""
     * otherwise), the doctor name and the button text.
     */
    private void logButtonClick(String msg) {
        final String imType = consultStatus > 0 && consultStatus <= 8 ? statusLabels[consultStatus] : "";
        try {
            JSONObject o = new JSONObject();
            o.put("imType", imType);
            o.put("doctorName", doctorName);
            o.put("btnName", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds qaLabelList to the flow layout, and a selected label turns theme blue. Tapping a label
     * sends its text through sendTextMessage, so in the script it is taken as the description
     * answer.
     */
    private void initQaLabels() {
        TagAdapter adapter = new TagAdapter<QAndALabelBean>(qaLabelList) {

            @Override
            public View getView(FlowLayout parent, int position, QAndALabelBean bean) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(
                        R.layout.adp2_doctor_qa_label,
                        tagFlowLayout,
                        false);
                TextView tagBtn = view.findViewById(R.id.tv_tag);
                tagBtn.setText(String.valueOf(bean.getTagName()));
                tagBtn.setEllipsize(TextUtils.TruncateAt.END);
                return view;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView tagBtn = view.findViewById(R.id.tv_tag);
                tagBtn.setTextColor(getResources().getColor(com.dratezo.call.R.color.theme_blue));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView tagBtn = view.findViewById(R.id.tv_tag);
                tagBtn.setTextColor(getResources().getColor(R.color.item_title));
            }
        };
        tagFlowLayout.setAdapter(adapter);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position comes from the same list the adapter shows, so it is in range while the
                // list is unchanged.
                if (qaLabelList != null && qaLabelList.size() > 0) {
                    QAndALabelBean labelBean = qaLabelList.get(position);
                    if (labelBean != null) {
                        String tagName = labelBean.getTagName();
                        if (!TextUtils.isEmpty(tagName)) {
                            sendTextMessage(tagName);
                        } else {
                            PromptUtils.showToast(ChatDetailActivity.this, "tagName为空 tagName = " + tagName);
                        }
                    }
                }
                return false;
            }
        });
    }

    // 显示咨询状态提示
    private void showStatusText(final String content, int status) {
        // Used for statuses 8 and 50 from pushes. It stops the countdown and shows content in a
        // light grey bar with the action and card panels hidden.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Status 50 hides bottomBar. Any other status shows it together with the refresh text.
        if (status != 50) {
            bottomBar.setVisibility(View.VISIBLE);
            tvRefresh.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.GONE);
        }
        leftActionLayout.setVisibility(View.GONE);
        cardLayout.setVisibility(View.GONE);
        bottomLayout2.setVisibility(View.VISIBLE);
        bottomLayout2.setBackgroundColor(getResources().getColor(R.color.colorF5));
        leftActionText.setTextColor(getResources().getColor(R.color.color999));
        leftActionText.setText(content);
        leftTextView.setVisibility(View.GONE);
    }

    /**
     * Builds the push dialog, whose buttons depend on pushWindowType. 73 offers waiting or
     * choosing another doctor and has no close text. 69 offers continuing and a team consult
     * action. For 73, retryCount 1 shows the dialog and 2 shows a toast instead. For 69 the dialog
     * always shows, and other types show nothing.
     */
    private void showPushDialog() {
        IMPushDialog pushDialog = new IMPushDialog(this).builder();
        String otherName = "继续等待";
        String cName = pushWindowType == 73 ? "继续等待" : recordPath;

        if (pushWindowType == 73) {
            otherName = "选择其他医生";
        } else if (pushWindowType == 69) {
            otherName = "继续咨询";
        }
        String rightName = pushWindowType == 73 ? "" : "关闭";
        pushDialog.setPushDialogTitle(patientName)
                .setPushDialogContent(patientPhone)
                .setWindowType(pushWindowType)
                .setConsultFyhTeamListener(cName, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pushWindowType == 69) {
                            AreaDataLoader loader = new AreaDataLoader();
                            loader.startConsult(getContext(), "1元咨询推荐医生", chatId);
                        }
                    }
                })
                .setContinueWaitListener(otherName, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pushWindowType == 73) {
                            Intent recommendDoctorIntent = new Intent(ChatDetailActivity.this,
                                    RecommendDoctorListActivity.class);
                            recommendDoctorIntent.putExtra("doctorName", doctorName);
                            recommendDoctorIntent.putExtra(AppConstants.DOCTOR_ID, doctorId);
                            recommendDoctorIntent.putExtra("PatientItemBean", patientItem);
                            startActivity(recommendDoctorIntent);
                        } else if (pushWindowType == 69) {
                            DoctorBean consultDoctorBean = new DoctorBean();
                            consultDoctorBean.setDoctor_id(doctorId);
                            consultDoctorBean.setDoctor_name(doctorName);

                        }
                    }
                })
                .setCloseDialogListener(rightName, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setCancelable(false);
        // The dialog is built for every type but shown only in the cases below.
        if (pushWindowType == 73) {
            if (retryCount == 1) {
                pushDialog.show();
            } else if (retryCount == 2) {
                Toast.makeText(this, "医生已回复，请及时追问", Toast.LENGTH_SHORT).show();
            }
        } else if (pushWindowType == 69) {
            pushDialog.show();
        }
    }

    // 切换弹窗显示
    private void toggleFloatPopup() {
        // Opens the voice popup at the top of the window holding moreButton, or closes it if it is
        // showing. Either way VoiceView is reset to its start view.
        if (floatPopup == null) return;
        if (floatPopup.isShowing()) {
            floatPopup.dismiss();
        } else {
            floatPopup.showAtLocation(moreButton, Gravity.TOP, 0, 0);
            floatPopup.getContentView().setTag(moreButton);
        }
        if (voiceView != null) {
            voiceView.showStartView();
        }

    }

    /**
     * 查询问诊人信息
     */
    private void requestInquirerInfo(TimeGroupListBean msgBean) {
        // Card 37 handler. It looks up the card's inquirer with the stored token, falling back to
        // defaultInquirerId when the card's id reads empty or "0". AuthStatusCallback handles the
        // result.
        String userId = (String) SpUtils.getPreference(this, "primaryUserId", "");
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        String inquirerId = msgBean.getInquirerId() + "";

        if (TextUtils.isEmpty(inquirerId) || (inquirerId.equals("0"))) {
            inquirerId = defaultInquirerId;//默认使用默认问诊人
        }
        ApiRequester.getInstance().queryInquirerInfo(this, inquirerId, token,
                new AuthStatusCallback(this, this, progressDialog, msgBean));

    }

    // Moves the voice-to-text panel when the soft keyboard shows or hides.
    private void setKeyboardListener( Activity ctx ) {

        // Nothing is hooked until initVoicePopup has set llQuickReply.
        if (llQuickReply != null) {
            KeyboardHelper.addKeyboardListener(ctx, new KeyboardHelper.KeyboardListener() {
                @Override
                public void keyBoardHide( int height ) {
                    if (voiceView != null) {
                        TextView tvHolder = voiceView.getTvHolder();
                        if (tvHolder != null) {
                            tvHolder.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        }
                        LinearLayout rlVoiceToText = voiceView.getRlVoiceToText();
                        if (rlVoiceToText != null) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // With the keyboard hidden, the holder shrinks to 1 px and the
                            // voice-to-text panel sits 354.5 dp above the bottom.
                            params.bottomMargin = DensityUtils3.dp2px(354.5f);
                            params.leftMargin = DensityUtils3.dp2px(15.0f);
                            params.rightMargin = DensityUtils3.dp2px(15.0f);
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            rlVoiceToText.setLayoutParams(params);
                        }
                    }
                }

                @Override
                public void keyBoardShow( int height ) {
                    if (voiceView != null) {
                        TextView tvHolder = voiceView.getTvHolder();
                        if (tvHolder != null) {
                            tvHolder.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height - DensityUtils3.dp2px(50.0f)));
                        }
                        LinearLayout rlVoiceToText = voiceView.getRlVoiceToText();
                        if (rlVoiceToText != null) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // With the keyboard shown, the holder takes the keyboard height minus
                            // 50 dp, and the panel's bottom margin is half the space left above
                            // the keyboard. Example: screen 2400 px and keyboard 900 px give 750
                            // px.
                            params.bottomMargin = (ScreenUtils.getScreenHeight() - height) / 2;
                            params.leftMargin = DensityUtils3.dp2px(15.0f);
                            params.rightMargin = DensityUtils3.dp2px(15.0f);
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            rlVoiceToText.setLayoutParams(params);
                        }
                    }
                }
            });
        }

    }

    /**
     * 创建快速问诊
     */
    public void createQuickConsult( String name, String gender, String healthArchiveId, String age, String birthDate ) {

        // Creates the consultation order from the script's answers and diseaseDesc. On success it
        // hands over to a new ChatDetailActivity in consultingType 3 for that conversation and
        // finishes this one. A missing or "null" order id, or an empty catalogId, stops with a
        // toast, and the screen stays in the script.
        KeyboardUtils2.hideKeyboard(inputEditText, ChatDetailActivity.this);
        updateNetworkState();
        ApiRequester.getInstance().submitConsultInfo(
                name,
                gender,
                healthArchiveId,
                age,
                diseaseDesc,
                birthDate,
                new ResultCallback<BaseDataResponseBean<ConsultOrderIdBean>>() {
                    @Override
                    public void onResponse( BaseDataResponseBean<ConsultOrderIdBean> response, int id ) {
                        super.onResponse(response, id);
                        dismissLoadingDialog();
                        if (response == null) {
                            PromptUtils.showToast(ChatDetailActivity.this, "网络不佳");
                            return;
                        }
                        if (!response.isSuccess()) {//失败
                            PromptUtils.showToast(ChatDetailActivity.this, response.getStatus() + ":" + response.getMessage());
                            return;
                        }
                        ConsultOrderIdBean orderIdInfo = response.getData();
                        if (orderIdInfo == null) {
                            return;
                        }
                        // Built by concatenation, so a null id arrives as the text "null" and is
                        // caught by the check below.
                        String consultOrderId2 = orderIdInfo.getConsultOrderId() + "";

                        if (TextUtils.isEmpty(consultOrderId2) || (TextUtils.isEmpty(consultOrderId2) || (consultOrderId2.equals("null")))) {
                            PromptUtils.showToast(ChatDetailActivity.this, "创建快速咨询 consultOrderId为空 = " + consultOrderId2);
                            return;
                        }

                        // From here the ids describe the new conversation. catalogId equals
                        // otherId, and the returned document id serves as both documentId and
                        // defaultInquirerId.
                        ChatDetailActivity.this.isConsultFinished = false;
                        ChatDetailActivity.this.consultOrderId = consultOrderId2;
                        chatId = orderIdInfo.getConsultOrderId() + "";
                        catalogId = orderIdInfo.getCatalogId() + "";
                        defaultInquirerId = orderIdInfo.getDocumentId() + "";
                        otherId = catalogId;
                        documentId = defaultInquirerId;
                        chatSequence = -1;

                        if (TextUtils.isEmpty(catalogId)) {
                            PromptUtils.showToast(ChatDetailActivity.this, "catalogId = " + catalogId);
                            return;
                        }
                        // The wait notice is shown before the hand-over.
                        ChatDetailActivity.this.appendChatText("好的，请等待医生回复咨询，需要1分钟左右", 2);
                        String userId = (String) SpUtils.getPreference(ChatDetailActivity.this, "primaryUserId", "");
                        AppConstants.pendingHeadUrl = "";
                        AppConstants.pendingHeadUrl = "";
                        AppConstants.pendingHeadUrl = "";
                        removeLoadingItem();
                        // The extras match the type 3 branch of onCreate: otherId and documentId
                        // inside pushBundle. The new instance's onCreate also finishes any other
                        // ChatDetailActivity.
                        Intent data = new Intent(ChatDetailActivity.this, ChatDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("otherId", catalogId);
                        bundle.putString("documentId", documentId);
                        data.putExtra("pushBundle", bundle);
                        data.putExtra("consultingType", 3);
                        startActivity(data);
                        finish();
                    }
                });
    }

    public int getConsultingType() {
        return consultingType;
    }

    public String getEquityStatusBuyUrl() {
        return equityStatusBuyUrl;
    }

    public int getIsSeeDoctor() {
        return isSeeDoctor;
    }

    public String getOtherId() {
        return otherId;
    }

    /**
     * Sends the recorded file after 500 ms, with the length rounded down to whole seconds.
     * Example: 3.7 s becomes 3.
     */
    @Override
    public void endVoice( float time, String filePath ) {
        Log.e("==", "endVoice:   time = " + time + "  filePath= " + filePath);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendVoiceMessage(new File(filePath), (int) Math.floor(time));//向下取整
            }
        }, 500L);
    }

    /**
     * Screen properties attached to analytics events for this page.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "IM聊天页");
        properties.put("$title", "IM聊天页");
        properties.put("belongTo", "问诊模块");
        return properties;
    }

    @Override
    public void hideFloatView() {
        if (floatPopup != null) {
            floatPopup.dismiss();
        }
    }

    /**
     * Event type 9 reloads the first history page, so equityStatus and the family bar are read
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needRefreshEquityEvent( MessageEvent event ) {
        if (event.getType() == 9) {
            isDataLoaded = true;
            pageIndex = 1;
            loadChatRecords();
        }
    }

    /**
     * Handles picked images (102), camera photos (1001), the overlay permission screen (10), the
     * audiologist list (10020) and evaluation results (10021 with result 100). A cancelled result
     * is ignored for every request.
     */
    @SuppressLint("AutoDispose")
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) return;
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == 102) {
                // Each picked image is compressed on an IO thread and sent as its own message on
                // the main thread. The compressions run independently, so sends can finish in a
                // different order than the images were picked.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images == null || images.size() <= 0) {
                    return;
                }
                for (int i = 0; i < images.size(); i++) {
                    ImageItem item = images.get(i);
                    //压缩图片
                    new Compressor(this).compressToFileAsFlowable(new File(item.path))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<File>() {
                                @Override
                                public void accept( File file ) {
                                    sendImageMessage(file);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept( Throwable throwable ) {
                                    throwable.printStackTrace();
                                }
                            });
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 1001) {
            //发送拍照返回.
            ImagePicker.galleryAddPic(this, imagePicker.getTakeImageFile());
            // The photo is added to the gallery, shrunk by LGImgCompressor, and then compressed
            // again by Compressor before sending. imagePicker is set here, because takePicture ran
            // through it.
            String imgFile = imagePicker.getTakeImageFile().getAbsolutePath();
            if (imgFile != null) {
                //压缩图片
                new Compressor(this).compressToFileAsFlowable(new File(LGImgCompressor.getInstance(this).compressImage(imgFile)))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<File>() {
                            @Override
                            public void accept( File file ) {
                                sendImageMessage(file);
                            }
                        }, new Consumer<Throwable>() {
                            @SuppressLint("AutoDispose")
                            @Override
                            public void accept( Throwable throwable ) {
                                throwable.printStackTrace();
                            }
                        });
            }

        } else if (requestCode == 10) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(ChatDetailActivity.this)) {// SYSTEM_ALERT_WINDOW permission not
                    // granted
                    Toast.makeText(ChatDetailActivity.this, "not granted", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 10020) {
            // The ids in pushBundle are applied as far as they are present. The list is cleared
            // and reloaded even if reading the bundle throws.
            if (data != null) {
                try {
                    Bundle bundle = data.getExtras().getBundle("pushBundle");
                    if (bundle.containsKey("otherId")) {
                        otherId = bundle.getString("otherId");
                        catalogId = otherId;
                    }

                    if (bundle.containsKey("documentId")) {
                        documentId = bundle.getString("documentId");
                        defaultInquirerId = documentId;
                    }

                    if (bundle.containsKey(AppConstants.doctorIdKey)) {
                        doctorId = bundle.getString(AppConstants.doctorIdKey);
                    }

                } catch (Exception e) {
                }
                //清空历史，重置数据
                chatList.clear();
                chatAdapter.notifyDataSetChanged();
                pageIndex = 1;
                loadChatRecords();//加载首页聊天记录
            }
        } else if (requestCode == 10021 && resultCode == 100) {
            if (data == null)
                return;
            //更新评价状态
            try {
                Bundle extras = data.getExtras();
                if (extras.containsKey("refreshIndex")) {
                    int refreshIndex = extras.getInt("refreshIndex");
                    // refreshIndex must point into chatList. The card there gets evaluateStatus 1
                    // in its cardExt and redraws as evaluated.
                    if (chatList != null && chatList.size() > 0 && refreshIndex > -1 && refreshIndex < chatList.size()) {
                        TimeGroupListBean chatBean = chatList.get(refreshIndex);
                        if (chatBean != null) {
                            Map<String, Object> cardExt = chatBean.getCardExt();
                            if (cardExt != null) {
                                cardExt.put("evaluateStatus", 1);
                            }
                            chatBean.setCardExt(cardExt);
                        }
                        chatList.set(refreshIndex, chatBean);
                        chatAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Closes one layer per press: the emoji panel first, then the sending state with the attach
     * icon reset, then playback. Only when none of these is active does the normal back run.
     */
    @Override
    public void onBackPressed() {
        if (isEmojiVisible) {
            isEmojiVisible = false;
            emojiLayout2.setVisibility(View.GONE);
        } else if (isSending) {
            isSending = false;
            attachImage.setImageResource(R.drawable.wechat_icon_send_circle_normal);
        } else if (isPlaying) {
            isPlaying = false;
        } else {
            super.onBackPressed();
        }
        int currentType = consultingType;
    }

    /**
     * Shared click handler for the views wired in initView and for other ids in the layout. Every
     * path ends with the analytics click call, and the early returns in the send case make that
     * call themselves.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {

        DoctorBean doctorBean = new DoctorBean();
        doctorBean.setDoctor_id(doctorId);

        switch (view.getId()) {
            case R.id.ib_right_more:
                if (moreMenuPopup.isShowing()) {
                    moreMenuPopup.dismiss();
                } else {
                    // Drops the menu 10 px to the left and 60 px up from the anchor's lower-left
                    // corner.
                    moreMenuPopup.showAsDropDown(moreButton, -10, -60);
                    moreMenuPopup.getContentView().setTag(moreButton);
                }
                break;
            case R.id.btn_send_text: {
                String inputText = inputEditText.getText().toString();

                if (inputText.equals("")) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // At script step 1 a one-character question is refused before sending, and the box
                // keeps the text.
                if (chatSequence == 1 && !TextUtils.isEmpty(inputText) && inputText.length() < 2) {
                    PromptUtils.showTipToast(ChatDetailActivity.this, "请完整输入您的问题");
                    chatSequence = 1;
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // The box is cleared before sending, so the watcher shows the empty state at once.
                inputEditText.setText("");
                sendTextMessage(inputText);
                break;
            }
            case R.id.ib_back:
                handleBack();
                break;
            case R.id.ll_album: {
                AnalyticsEvents.trackFunctionClick(ChatDetailActivity.this, "图片", 1);
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, 102);
                int type = consultingType;
                break;
            }
            case R.id.ll_take_picture: {
                AnalyticsEvents.trackFunctionClick(ChatDetailActivity.this, "拍照", 2);
                // On API levels above 16 the camera permission is requested first, and the picker
                // is set up lazily before the photo is taken. The result returns with request
                // 1001. On older levels the tap only records the click.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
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
            case R.id.chat_voice_record:
            case R.id.ll_send_rp:
            case R.id.ll_voice_msg:
                // All three buttons open the voice popup after the permission check.
                checkPermissionAndRecord(ChatDetailActivity.this);
                break;
            case R.id.ib_exchange: {
                hideSoftInputMethod(view);
                attachImage.setImageResource(R.drawable.img_7f080b46);
                isSending = false;
                isPlaying = false;

                // Toggles the emoji panel. The flag flips after the view changes, so both stay in
                // step.
                emojiLayout2.setVisibility(isEmojiVisible ? View.GONE : View.VISIBLE);
                inputEditText.setVisibility(View.VISIBLE);
                isEmojiVisible = !isEmojiVisible;
                int type = consultingType;
                break;
            }
            case R.id.chat_sex_male:
                // The sex is stored as "1" for 男 and "0" for 女 before sendQuestionText runs.
                selectedGenderCode = "1";
                sendQuestionText("男");
                break;
            case R.id.chat_sex_female:
                selectedGenderCode = "0";
                sendQuestionText("女");
                break;
            case R.id.et_word:
                emojiLayout2.setVisibility(View.GONE);
                isEmojiVisible = false;
                attachImage.setImageResource(R.drawable.img_7f080b46);
                isSending = false;
                isPlaying = false;
                break;
            case R.id.chat_medicine_apply:
                if (consultStatus > 0 && consultStatus <= 8) {
                    String chatConfig = statusLabels[consultStatus];
                }
                checkMedicineApplied();
                break;
            case R.id.chat_consult_explain:
                // Only statuses 3 and 4 have an explanation. Other statuses do nothing.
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
            case R.id.chat_consult_original_doctor:
                if (lastConsumer == null) {
                    PromptUtils.showToast(ChatDetailActivity.this, "咨询原医生信息为空");
                    break;
                }
                // Opens the previous consultation as type 3 in a new instance and closes this one.
                Integer lastCatalogId = lastConsumer.getCatalogId();
                if (lastCatalogId == null) {
                    PromptUtils.showToast(ChatDetailActivity.this, "咨询原医生信息为空 catalogId = " + lastCatalogId);
                    break;
                }

                Intent chatIntent = new Intent(ChatDetailActivity.this, ChatDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("otherId", String.valueOf(lastCatalogId));
                bundle.putString("documentId", documentId);

                chatIntent.putExtra("pushBundle", bundle);
                chatIntent.putExtra("consultingType", 3);
                startActivity(chatIntent);
                finish();

                break;
            case R.id.ll_family:
                // Only equityStatus 0 opens the renewal page. An empty URL shows a toast, and the
                // page is still opened with it.
                if (equityStatus != null && equityStatus == 0) {
                    //是否已经付费套餐
                    if (TextUtils.isEmpty(equityStatusBuyUrl)) {
                        PromptUtils.showToast(ChatDetailActivity.this, "equityStatusBuyUrl为空，请刷新数据 equityStatusBuyUrl = " + equityStatusBuyUrl);
                    }
                    PageJumper.openPage(ChatDetailActivity.this, "", equityStatusBuyUrl, 1, null, false);
                }
                break;
            case R.id.chat_consult_again:
                SensorsTracker.obtainInstance().trackClick("17_023_003_000_01", "患者APP主端_IM消息_再次咨询_无点位_点击", "doctor_id", doctorId, "docunmet_id", documentId);
                // The tapped button's text is logged before leaving for the doctor page.
                logButtonClick(consultTipText2.getText().toString());
                try {
                    Intent doctorIndexIntent = new Intent(ChatDetailActivity.this, DoctorIndexActivity.class);
                    // parseInt throws on a null or non-numeric doctorId. The exception is
                    // swallowed, so in that case the tap only logs the click.
                    doctorIndexIntent.putExtra(AppConstants.doctorIdKey, Integer.parseInt(doctorId));
                    startActivity(doctorIndexIntent);
                } catch (Exception e) {
                }

                break;
            case R.id.ll_video_enter:

                // Only consultType 2 has a video entry. The video screen opens without animation.
                if (consultType == 2) {
                    Intent videoIntent = new Intent(ChatDetailActivity.this, VideoCallingActivity.class);
                    videoIntent.putExtra("consultOrderId", consultOrderId);
                    videoIntent.putExtra("catalogId", catalogId);
                    startActivity(videoIntent);
                    overridePendingTransition(0, 0);
                } else {
                    PromptUtils.showToast(ChatDetailActivity.this, "不是视频咨询！");
                }
                break;
            case R.id.ll_not_network:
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
        // A first-visit completion push for this conversation becomes a type 51 row on the
        // patient's side. org.json's getString throws when a key is missing, so a message without
        // catalogId or content adds nothing and only prints the error.
        String chatExtra = message.getExtra();
        try {
            JSONObject jsonMessage = new JSONObject(chatExtra);
            String consultId = jsonMessage.getString("catalogId");
            if (TextUtils.equals(consultId, catalogId)) {
                TimeGroupListBean chat = new TimeGroupListBean();
                chat.setChatInfoType(51);
                chat.setContent(jsonMessage.getString("content"));
                chat.setVisitChatSender(1);
                chat.setVisitChatTime(System.currentTimeMillis() / 1000);
                chatList.add(chat);
                refreshAdapterAndScroll(chatList.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 完善身份证信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompleteCertificateMessageEvent(CompletedCertificateMessage message) {
        // A certificate completion push becomes a type 38 row. title, name, age and sex must all
        // be present, or nothing is added.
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
                refreshAdapterAndScroll(chatList.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // IM推送的咨询状态变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConsultStatusChangePushMessageEvent(ConsultStatusChangePushMessage message) {
        // A status change push adds a type 34 row and updates the bars. fastjson's getIntValue
        // reads a missing consultStatus as 0, which adds the row but changes no bar.
        String extra = message.getExtra();
        Log.e("===", "onToastConsultPushMessageEvent:" + "   extra = " + extra);
        if (TextUtils.isEmpty(extra)) {
            return;
        }

        com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(extra);

        if (TextUtils.isEmpty(catalogId)) {
            return;
        }

        if (TextUtils.isEmpty(json.getString("catalogId"))) {
            return;
        }
        String jsonCatalogId = json.getString("catalogId");
        if (TextUtils.equals(jsonCatalogId, catalogId)) {
            TimeGroupListBean chat = new TimeGroupListBean();
            int pushedStatus = json.getIntValue("consultStatus");
            chat.setConsultChange(json.getString("consultChange"));
            chat.setConsultChangeDesc(json.getString("consultChangeDesc"));
            chat.setChatInfoType(34);
            chat.setVisitChatSender(2);
            chat.setDuration(0);
            chat.setVisitChatTime(System.currentTimeMillis() / 1000);
            // While isFirstLoad is true (its default, or the isJustCreate extra), a push with
            // status 1 adds no row. Other statuses always do.
            if (isFirstLoad) {
                if (pushedStatus != 1) {
                    chatList.add(chat);
                }
            } else {
                chatList.add(chat);
            }
            refreshAdapterAndScroll(chatList.size());
            consultStatus = json.getIntValue("consultStatus");
            // 8 and 50 go to showStatusText, 2 starts the timer view, and 3 and 6 go to
            // showErrorState. Other values only add the row.
            switch (json.getIntValue("consultStatus")) {
                case 8:
                case 50:
                    showStatusText(json.getString("consultChange"), json.getIntValue("consultStatus"));
                    break;
                case 2:
                    // A missing nowTime or endTime stops after the row was added and leaves the
                    // bar unchanged.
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
                    // The waiting notice is replaced by a remaining-time label, which onTick
                    // prints in front of the countdown.
                    if (!TextUtils.isEmpty(statusMessage) && TextUtils.equals("已通知医生接诊，请耐心等待", statusMessage)) {
                        statusMessage = "服务剩余时长：";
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

    /**
     * Sets up the screen and picks the flow by consultingType, which defaults to 1. Order matters
     * here. ButterKnife.bind runs before initView, EventBus registers before any load, and
     * setupChatAdapter runs after the switch so every flow has an adapter. Extras are read inside
     * try blocks that ignore exceptions, so a missing bundle leaves the defaults.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_detail);
        ButterKnife.bind(this);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();
        // Start mark for the time that onPause measures.
        lastTimeStamp = SystemClock.elapsedRealtime();
        Bundle paramsBundle = null;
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

        if(patientItem == null){
            patientItem = new PatientItemBean(0);
        }

        EventBus.getDefault().register(this);
        initView();
        checkRongConnection();
        switch (consultingType) {
            //快速问诊
            case 1:
                // Type 1 is the local script. The input starts closed, the title is 快速问诊, quick
                // labels and saved patients load, and the chat type -5 row for startQuickConsult
                // is prepared.
                showClosedState(true);
                cardLayout.setVisibility(View.GONE);
                titleText.setText("快速问诊");
                loadQaLabels();
                moreButton.setVisibility(View.INVISIBLE);
                loadInterrogationPeople();

                headerTimeGroup = new TimeGroupListBean();
                headerTimeGroup.setChatInfoType(-5);

                break;
            case 2:
                isConsultEnded = false;
                try {
                    // Type 2 reads either a DoctorBean with chat ids or a system message bean from
                    // pushBundle. It loads no history here.
                    doctorBean = (DoctorBean) getIntent().getSerializableExtra("doctorBean");
                    if (doctorBean != null) {
                        doctorCode = getIntent().getStringExtra("fromPage");
                        chatId = getIntent().getStringExtra("chatId");
                        doctorId = doctorBean.getDoctor_id();
                        otherId = getIntent().getStringExtra("otherId");
                        documentId = paramsBundle.getString("documentId");
                        doctorName = doctorBean.getDoctor_name();
                        // Without an otherId extra, the doctor id takes its place.
                        if (TextUtils.isEmpty(otherId)) {
                            otherId = doctorId;
                        }
                    } else {
                        Intent intent = getIntent();
                        Bundle bundle = intent.getBundleExtra("pushBundle");
                        SyStemMessageBean.MessagesBean messageBean = (SyStemMessageBean.MessagesBean) bundle.getSerializable("messageBean");
                        if (messageBean != null) {
                            chatId = messageBean.getDestination_id();
                            messageId = messageBean.getMessage_id();
                            doctorId = messageBean.getArticle_img_url();
                            doctorName = messageBean.getAvatar_url();
                            messageType = messageBean.getMessage_type();
                        }
                    }
                } catch (Exception e) {
                }
                break;
            case 3:
                try {
                    // Type 3 opens an existing conversation. Its ids come from pushBundle,
                    // catalogId and defaultInquirerId follow them, and the first page loads.
                    // isJustCreate, when present, sets isFirstLoad.
                    Bundle receivedBundle = getIntent().getBundleExtra("pushBundle");
                    doctorId = receivedBundle.getString(AppConstants.doctorIdKey);
                    otherId = receivedBundle.getString("otherId");
                    documentId = receivedBundle.getString("documentId");
                    if (receivedBundle.containsKey("isJustCreate")) {
                        isFirstLoad = receivedBundle.getBoolean("isJustCreate");
                    }
                } catch (Exception e) {
                }

                catalogId = otherId;
                defaultInquirerId = documentId;
                pageIndex = 1;
                loadChatRecords();
                break;
            case 4:
                try {
                    // Type 4 only knows the doctor and the patient, and checkConsultStatus finds
                    // the conversation.
                    Bundle receivedBundle = getIntent().getBundleExtra("pushBundle");
                    doctorId = receivedBundle.getString(AppConstants.doctorIdKey);
                    documentId = receivedBundle.getString("documentId");
                } catch (Exception e) {
                }

                checkConsultStatus();
                break;
            case 5:
                // Type 5 is the family-doctor chat. The ids present in pushBundle are applied
                // before the first page loads.
                titleText.setText("家庭医生");
                bottomLayout2.setVisibility(View.GONE);
                try {
                    Bundle receivedBundle = getIntent().getBundleExtra("pushBundle");
                    if (receivedBundle != null) {
                        if (receivedBundle.containsKey("otherId")) {
                            otherId = receivedBundle.getString("otherId");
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
            showPushDialog();
        }

        // 关闭其他已打开的聊天详情页
        for(int i = 0; i < App.getInstance().activityList.size(); i++){
            // Every other open instance of this screen in the app's activity list is finished, so
            // only one chat screen stays open.
            if(App.getInstance().activityList.get(i).getClass().getSimpleName().equals(getClass().getSimpleName())) {
                if(App.getInstance().activityList.get(i) != this) {
                    App.getInstance().activityList.get(i).finish();
                }
            }
        }

        isDataLoaded = false;
        setupChatAdapter();
        initVoicePopup();
        // New rows keep the list scrolled to the bottom.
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


    /**
     * When a conversation is open, its catalogId is sent through RemoteRequester.submitFlag. Then
     * the voice view is released, the countdown stopped and EventBus unregistered, so no push
     * reaches the finished screen.
     */
    @Override
    protected void onDestroy() {
        if (!TextUtils.isEmpty(catalogId)) {
            RemoteRequester requester = new RemoteRequester(this);
            requester.submitFlag(catalogId);
        }
        super.onDestroy();
        if (voiceView != null) {
            voiceView.releaseResources();
            voiceView = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * A first-visit push for this conversation becomes a type 50 row on the doctor's side. Tapping
     * it runs checkDiagnosisConfirmed through handleCardAction.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstVisitMessageEvent(FirstVisitMessage msg) {
        String content = msg.getExtra();
        try {
            JSONObject obj = new JSONObject(content);
            String tempCatalogId = obj.getString("catalogId");
            if (TextUtils.equals(tempCatalogId, catalogId)) {
                TimeGroupListBean chatContentDetailBean = new TimeGroupListBean();
                chatContentDetailBean.setChatInfoType(50);
                chatContentDetailBean.setDoctorHeadimgurl(doctorHeadimgurl);
                chatContentDetailBean.setContent(obj.getString("content"));
                chatContentDetailBean.setVisitChatSender(2);
                chatContentDetailBean.setVisitChatTime(System.currentTimeMillis() / 1000);
                chatList.add(chatContentDetailBean);
                refreshAdapterAndScroll(chatList.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://点击了返回键
                // The back key is consumed or passed on according to handleBack. Every other
                // key goes to the default handling.
                return handleBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 问诊人的入口选择-答:都不是/请问就诊人的姓名是？
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Type 5 comes from the saved-patient list. A patient with a name and an age is shown as
        // the answer and passed to createConsult, but only in the script (consultingType 1). An
        // entry without them stands for 'none of these' and switches to asking for a typed name.
        // Sex "0" and "1" display as 女 and 男, matching the picker's codes.
        if (messageEvent.getType() == 5) {
            InterrogationPeopleBean information = (InterrogationPeopleBean) messageEvent.getData();
            if (information != null) {
                String name = information.getName();
                String realAge = information.getAge();
                String sex = information.getSex();
                if ("0".equals(sex)) {
                    sex = "女";
                } else if ("1".equals(sex)) {
                    sex = "男";
                }
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(realAge)) {
                    if (consultingType == 1) {
                        String showAgeGender = name + " " + sex + "・" + realAge;
                        appendChatText(showAgeGender, 1);//展示就诊人的基本信息
                        createConsult(information);
                    }
                } else {//都不是
                    // chatSequence 2 plus sendQuestionText gives 3, so the next typed text is
                    // treated as the name at step 4.
                    chatSequence = 2;
                    sendQuestionText("都不是");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            appendChatText("请问就诊人的姓名是？", 2);
                        }
                    }, 200);
                    flDialogMask.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    //未认证消息模版提示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotCertificateMessageEvent(NotCertificateMessage msg) {
        // A not-certified push for this conversation becomes a type 37 row. title and content are
        // required.
        String extra = msg.getExtra();
        try {
            JSONObject obj = new JSONObject(extra);
            String tempCatalogId = obj.getString("catalogId");
            if (TextUtils.equals(tempCatalogId, catalogId)) {
                TimeGroupListBean chatContentDetailBean = new TimeGroupListBean();
                chatContentDetailBean.setChatInfoType(37);
                chatContentDetailBean.setDoctorHeadimgurl(doctorHeadimgurl);
                chatContentDetailBean.setTitle(obj.getString("title"));
                chatContentDetailBean.setContent(obj.getString("content"));
                chatContentDetailBean.setVisitChatSender(2);
                chatContentDetailBean.setVisitChatTime(System.currentTimeMillis() / 1000);
                // The inquirer id is kept only when present and non-zero. Otherwise
                // requestInquirerInfo falls back to defaultInquirerId when the card is tapped.
                if (obj.has("inquirerId")) {
                    int inquirerId = obj.getInt("inquirerId");
                    if (inquirerId != 0) {
                        chatContentDetailBean.setInquirerId(inquirerId);
                    }
                }
                chatList.add(chatContentDetailBean);
                refreshAdapterAndScroll(chatList.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the time passed since onCreate in lastQueryTime.
     */
    @Override
    protected void onPause() {
        super.onPause();

        lastQueryTime = SystemClock.elapsedRealtime() - lastTimeStamp;
    }


    /**
     * 接收到关闭消息提醒卡片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCloseMsgEvent(MessageClosePushMessage msg) {
        // Type 68 row on the doctor's side. title, subTitle, jumpUrl and imageUrl must all be
        // present, or the message is dropped with a printed error.
        String content = msg.getExtra();
        try {
            JSONObject obj = new JSONObject(content);
            String tempCatalogId = obj.getString("catalogId");
            if (TextUtils.equals(tempCatalogId, catalogId)) {
                TimeGroupListBean chatContentDetailBean = new TimeGroupListBean();
                chatContentDetailBean.setChatInfoType(68);
                chatContentDetailBean.setTitle(obj.getString("title"));
                chatContentDetailBean.setSubTitle(obj.getString("subTitle"));
                chatContentDetailBean.setJumpUrl(obj.getString("jumpUrl"));
                chatContentDetailBean.setImageUrl(obj.getString("imageUrl"));
                chatContentDetailBean.setVisitChatSender(2);
                chatContentDetailBean.setVisitChatTime(System.currentTimeMillis() / 1000);
                chatList.add(chatContentDetailBean);
                refreshAdapterAndScroll(chatList.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 变更消息卡片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCommonCardChangeMsgEvent(CommonCardChangeMessage msg) {
        // Change cards become type 78, which handleCardAction opens as a referral.
        parseCommandCard(msg, 78);
    }

    /**
     * 健康消息卡片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCommonCardHealMsgEvent(HealMessageMessage tipMsg) {

        // Health cards become type 81, with no tap action in handleCardAction.
        parseCommandCard(tipMsg, 81);
    }

    /**
     * 购物消息自定义卡片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCommonCardShoppingMsgEvent(CommonCardShoppingMessage tipMsg) {

        // Shopping cards become type 77.
        parseCommandCard(tipMsg, 77);
    }

    /**
     * 健康消息卡片-就诊
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCommonCardVisitMsgEvent(CommonCardVisitMessage tipMsg) {

        // Visit cards become type 506.
        parseCommandCard(tipMsg, 506);
    }

    /**
     * 问诊结论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveConsultConclusionMessageEvent(ConsultConclusionMessage msg) {
        // A conclusion push becomes a type 32 row with both avatars. Every listed key must be
        // present, or the message is dropped.
        String content = msg.getExtra();
        try {
            JSONObject obj = new JSONObject(content);
            String tempCatalogId = obj.getString("catalogId");
            if (TextUtils.equals(tempCatalogId, catalogId)) {
                TimeGroupListBean chatContentDetailBean = new TimeGroupListBean();
                chatContentDetailBean.setConclusionSuggestion(obj.getString("conclusionSuggestion"));
                chatContentDetailBean.setSickReport(obj.getString("sickReport"));
                chatContentDetailBean.setChatInfoType(32);
                chatContentDetailBean.setDoctorHeadimgurl(doctorHeadimgurl);
                chatContentDetailBean.setUserHeadimgurl(userAvatarUrl);
                chatContentDetailBean.setVirtularConsult(obj.getString("virtularConsult"));
                chatContentDetailBean.setName(obj.getString("name"));
                // An age without 岁 gets it appended, so "30" becomes "30岁", while "30岁" stays as
                // it is.
                if (obj.getString("age") != null && obj.getString("age").contains("岁")) {
                    chatContentDetailBean.setAge(obj.getString("age"));
                } else {
                    chatContentDetailBean.setAge(obj.getString("age") + "岁");
                }
                chatContentDetailBean.setSex(obj.getString("sex"));
                chatContentDetailBean.setDoctorSign(obj.getString("doctorSign"));
                chatContentDetailBean.setVisitChatSender(2);
                chatContentDetailBean.setDuration(0);
                chatContentDetailBean.setVisitChatTime(System.currentTimeMillis() / 1000);
                chatList.add(chatContentDetailBean);
                refreshAdapterAndScroll(chatList.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收到医嘱建议
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDocAdviceMsgEvent(DocAdvicePrescriptionMessage msg) {
        // Advice push as a type 26 row: the message content plus title and des from the extra.
        String content = msg.getExtra();
        try {
            JSONObject obj = new JSONObject(content);
            String tempCatalogId = obj.getString("catalogId");
            if (TextUtils.equals(tempCatalogId, catalogId)) {
                TimeGroupListBean chatContentDetailBean = new TimeGroupListBean();
                chatContentDetailBean.setChatInfoType(26);
                chatContentDetailBean.setDoctorHeadimgurl(doctorHeadimgurl);
                chatContentDetailBean.setUserHeadimgurl(userAvatarUrl);
                chatContentDetailBean.setVisitChatInfo(msg.getContent());
                chatContentDetailBean.setTitle(obj.getString("title"));
                chatContentDetailBean.setDescribe(obj.getString("des"));
                chatContentDetailBean.setVisitChatSender(2);
                chatContentDetailBean.setDuration(0);
                chatContentDetailBean.setVisitChatTime(System.currentTimeMillis() / 1000);
                chatList.add(chatContentDetailBean);
                refreshAdapterAndScroll(chatList.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收到完成就诊记录的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFinishPatientRecordEvent(FinishPatientRecordMessage msg) {
        // A completed-record notice becomes a plain text row (type 1) for this conversation.
        String content = msg.getExtra();
        try {
            JSONObject obj = new JSONObject(content);
            String tempCatalogId = obj.getString("catalogId");
            if (TextUtils.equals(tempCatalogId, catalogId)) {
                TimeGroupListBean chatContentDetailBean = new TimeGroupListBean();
                chatContentDetailBean.setChatInfoType(1);
                chatContentDetailBean.setDoctorHeadimgurl(doctorHeadimgurl);
                chatContentDetailBean.setUserHeadimgurl(userAvatarUrl);
                chatContentDetailBean.setVisitChatInfo(msg.getContent());
                // Sender 1 is the value also passed to appendChatText for the patient's own text,
                // while the other incoming cards use 2.
                chatContentDetailBean.setVisitChatSender(1);
                chatContentDetailBean.setDuration(0);
                chatContentDetailBean.setVisitChatTime(System.currentTimeMillis() / 1000);
                chatList.add(chatContentDetailBean);
                refreshAdapterAndScroll(chatList.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收转诊卡片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveHearinRgeferralCardEvent(HearingReferralCardMessage msg) {
        // A hearing referral card becomes type 602. Tapping it opens the audiologist list with
        // request 10020.
        String content = msg.getExtra();
        try {
            JSONObject obj = new JSONObject(content);
            String tempCatalogId = obj.getString("catalogId");
            if (TextUtils.equals(tempCatalogId, catalogId)) {
                TimeGroupListBean chatContentDetailBean = new TimeGroupListBean();
                chatContentDetailBean.setChatInfoType(602);
                chatContentDetailBean.setUserHeadimgurl(userAvatarUrl);
                chatContentDetailBean.setDoctorHeadimgurl(doctorHeadimgurl);
                chatContentDetailBean.setCardTitle(obj.getString("cardTitle"));
                chatContentDetailBean.setCardContent(obj.getString("cardContent"));
                chatContentDetailBean.setCardIcon(obj.getString("cardIcon"));
                chatContentDetailBean.setVisitChatSender(2);
                chatContentDetailBean.setDuration(0);
                chatContentDetailBean.setVisitChatTime(System.currentTimeMillis() / 1000);
                chatList.add(chatContentDetailBean);
                refreshAdapterAndScroll(chatList.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 接收到用药说明
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveIllsMsgEvent(UseDrugIllustrationMessage msg) {
        // Drug instruction push as a type 7 row with title and des.
        String content = msg.getExtra();
        try {
            JSONObject obj = new JSONObject(content);
            String tempCatalogId = obj.getString("catalogId");
            if (TextUtils.equals(tempCatalogId, catalogId)) {
                TimeGroupListBean chatContentDetailBean = new TimeGroupListBean();
                chatContentDetailBean.setChatInfoType(7);
                chatContentDetailBean.setDoctorHeadimgurl(doctorHeadimgurl);
                chatContentDetailBean.setUserHeadimgurl(userAvatarUrl);
                chatContentDetailBean.setVisitChatInfo(msg.getContent());
                chatContentDetailBean.setTitle(obj.getString("title"));
                chatContentDetailBean.setDescribe(obj.getString("des"));
                chatContentDetailBean.setVisitChatSender(2);
                chatContentDetailBean.setDuration(0);
                chatContentDetailBean.setVisitChatTime(System.currentTimeMillis() / 1000);
                chatList.add(chatContentDetailBean);
                refreshAdapterAndScroll(chatList.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收到图片的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveImgMsgEvent(ImageMessage msg) {
        // An image push for this conversation becomes a type 2 row on the doctor's side.
        String content = msg.getExtra();
        try {
            JSONObject obj = new JSONObject(content);
            String tempCatalogId = obj.getString("catalogId");

            if (TextUtils.equals(tempCatalogId, catalogId)) {
                // getString throws when imagePath is missing. Only an empty value leaves the row
                // without a path.
                String imagePath = obj.getString("imagePath");

                TimeGroupListBean chatContentBean = new TimeGroupListBean();
                chatContentBean.setChatInfoType(2);

                chatContentBean.setDoctorHeadimgurl(doctorHeadimgurl);
                chatContentBean.setUserHeadimgurl(userAvatarUrl);
                if (!TextUtils.isEmpty(imagePath)) {
                    chatContentBean.setVisitChatInfo(imagePath);
                }
                chatContentBean.setVisitChatSender(2);
                chatContentBean.setDuration(0);
                chatContentBean.setVisitChatTime(System.currentTimeMillis() / 1000);

                chatList.add(chatContentBean);
                refreshAdapterAndScroll(chatList.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收到查看报告的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLookReportEvent(LookReportMessage msg) {
        // Report push as a type 601 row. reportAuthority and reportId are copied only when
        // present.
        String content = msg.getExtra();
        try {
            JSONObject obj = new JSONObject(content);
            String tempCatalogId = obj.getString("catalogId");
            if (TextUtils.equals(tempCatalogId, catalogId)) {
                TimeGroupListBean chatContentDetailBean = new TimeGroupListBean();
                chatContentDetailBean.setChatInfoType(601);
                chatContentDetailBean.setUserHeadimgurl(userAvatarUrl);
                chatContentDetailBean.setDoctorHeadimgurl(doctorHeadimgurl);
                chatContentDetailBean.setContent(obj.getString("content"));
                if (obj.has("reportAuthority")) {
                    int reportAuthority = obj.getInt("reportAuthority");
                    chatContentDetailBean.setReportAuthority(reportAuthority);
                }
                if (obj.has("reportId")) {
                    int reportId = obj.getInt("reportId");
                    chatContentDetailBean.setReportId(reportId);
                }

                chatContentDetailBean.setVisitChatSender(2);
                chatContentDetailBean.setDuration(0);
                chatContentDetailBean.setVisitChatTime(System.currentTimeMillis() / 1000);
                chatList.add(chatContentDetailBean);
                refreshAdapterAndScroll(chatList.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 接收到导航的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNavMsgEvent(DrugStoreNavMessage msg) {
        // Navigation push as a type 6 row with title and des.
        String content = msg.getExtra();
        try {
            JSONObject obj = new JSONObject(content);
            String tempCatalogId = obj.getString("catalogId");
            if (TextUtils.equals(tempCatalogId, catalogId)) {
                TimeGroupListBean chatContentDetailBean = new TimeGroupListBean();
                chatContentDetailBean.setChatInfoType(6);
                chatContentDetailBean.setDoctorHeadimgurl(doctorHeadimgurl);
                chatContentDetailBean.setUserHeadimgurl(userAvatarUrl);
                chatContentDetailBean.setVisitChatInfo(msg.getContent());
                chatContentDetailBean.setTitle(obj.getString("title"));
                chatContentDetailBean.setDescribe(obj.getString("des"));
                chatContentDetailBean.setVisitChatSender(2);
                chatContentDetailBean.setDuration(0);
                chatContentDetailBean.setVisitChatTime(System.currentTimeMillis() / 1000);
                chatList.add(chatContentDetailBean);
                refreshAdapterAndScroll(chatList.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 接收到夜间提醒消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNightMsgTipEvent(NightMessage msg) {
        // Night notice as a type 53 row holding content.
        String content = msg.getExtra();
        try {
            JSONObject obj = new JSONObject(content);
            String tempCatalogId = obj.getString("catalogId");
            if (TextUtils.equals(tempCatalogId, catalogId)) {
                TimeGroupListBean chatContentDetailBean = new TimeGroupListBean();
                chatContentDetailBean.setChatInfoType(53);
                chatContentDetailBean.setUserHeadimgurl(userAvatarUrl);
                chatContentDetailBean.setContent(obj.getString("content"));

                chatContentDetailBean.setVisitChatSender(2);
                chatContentDetailBean.setDuration(0);
                chatContentDetailBean.setVisitChatTime(System.currentTimeMillis() / 1000);
                chatList.add(chatContentDetailBean);
                refreshAdapterAndScroll(chatList.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 接收到夜间提醒消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNightMsgTipEvent1(NightMessage1 msg) {
        // The back icon and the status colour change for every such message, before the catalogId
        // check. The text row is added only for this conversation.
        String content = msg.getExtra();

        ivBack.setImageResource(R.mipmap.icon_im_arrow_right_blue);
        statusText.setTextColor(getResources().getColor(com.dratezo.call.R.color.theme_blue));

        try {
            JSONObject obj = new JSONObject(content);
            String tempCatalogId = obj.getString("catalogId");
            if (TextUtils.equals(tempCatalogId, catalogId)) {
                TimeGroupListBean chatContentDetailBean = new TimeGroupListBean();
                chatContentDetailBean.setChatInfoType(1);
                chatContentDetailBean.setDoctorHeadimgurl(doctorHeadimgurl);
                chatContentDetailBean.setUserHeadimgurl(userAvatarUrl);
                chatContentDetailBean.setVisitChatInfo(msg.getContent());

                chatContentDetailBean.setVisitChatSender(2);
                chatContentDetailBean.setDuration(0);
                chatContentDetailBean.setVisitChatTime(System.currentTimeMillis() / 1000);
                chatList.add(chatContentDetailBean);
                refreshAdapterAndScroll(chatList.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收到开药申请的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveOpenDrugApplyMessageEvent(OpenDrugApplyMessage msg) {
        // Drug application push as a type 31 row on the patient's side, with describe as text.
        String content = msg.getExtra();
        try {
            JSONObject obj = new JSONObject(content);
            String tempCatalogId = obj.getString("catalogId");
            if (TextUtils.equals(tempCatalogId, catalogId)) {
                TimeGroupListBean chatContentDetailBean = new TimeGroupListBean();
                chatContentDetailBean.setVisitChatInfo(obj.getString("describe"));
                // The images array is copied entry by entry into a list of strings for the card.
                if (obj.has("images")) {
                    JSONArray jsonArray = obj.getJSONArray("images");
                    ArrayList<String> strings = new ArrayList<>();
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String s = (String) jsonArray.get(i);
                            strings.add(s);
                        }
                    }
                    chatContentDetailBean.setAttachImg(strings);
                }
                chatContentDetailBean.setChatInfoType(31);
                chatContentDetailBean.setDoctorHeadimgurl(doctorHeadimgurl);
                chatContentDetailBean.setUserHeadimgurl(userAvatarUrl);
                chatContentDetailBean.setVisitChatSender(1);
                chatContentDetailBean.setDuration(0);
                chatContentDetailBean.setVisitChatTime(System.currentTimeMillis() / 1000);
                chatList.add(chatContentDetailBean);
                refreshAdapterAndScroll(chatList.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 接收到处方的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePresMsgEvent(ElecPrescriptionMessage msg) {
        // Prescription push as a type 5 row with rpUrl, title and desc.
        String content = msg.getExtra();
        try {
            JSONObject obj = new JSONObject(content);
            String tempCatalogId = obj.getString("catalogId");
            if (TextUtils.equals(tempCatalogId, catalogId)) {
                TimeGroupListBean chatContentDetailBean = new TimeGroupListBean();
                chatContentDetailBean.setChatInfoType(5);
                chatContentDetailBean.setDoctorHeadimgurl(doctorHeadimgurl);
                chatContentDetailBean.setUserHeadimgurl(userAvatarUrl);
                chatContentDetailBean.setRpUrl(obj.getString("rpUrl"));

                chatContentDetailBean.setTitle(obj.getString("title"));
                chatContentDetailBean.setDescribe(obj.getString("desc"));
                chatContentDetailBean.setVisitChatSender(2);
                chatContentDetailBean.setDuration(0);
                chatContentDetailBean.setVisitChatTime(System.currentTimeMillis() / 1000);
                chatList.add(chatContentDetailBean);
                refreshAdapterAndScroll(chatList.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 接收到报告单详细模版消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveReportMsgEvent(ReportDetailedMessage msg) {
        // Report detail push as a type 52 row with name, date and URL.
        String content = msg.getExtra();
        try {
            JSONObject obj = new JSONObject(content);
            String tempCatalogId = obj.getString("catalogId");
            if (TextUtils.equals(tempCatalogId, catalogId)) {
                TimeGroupListBean chatContentBean = new TimeGroupListBean();
                chatContentBean.setChatInfoType(52);
                chatContentBean.setReportName(obj.getString("reportName"));
                chatContentBean.setName(obj.getString("name"));
                chatContentBean.setReportDate(obj.getString("reportDate"));

                chatContentBean.setVisitChatSender(2);
                chatContentBean.setVisitChatTime(System.currentTimeMillis() / 1000);
                chatContentBean.setReportUrl(obj.getString("reportUrl"));
                chatList.add(chatContentBean);
                refreshAdapterAndScroll(chatList.size());

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSendHeartSuccessEvent(SendHeartSuccessMessage msg) {
        // Heart push as a type 8 row on the patient's side, with name and formatted price.
        String extra = msg.getExtra();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(extra);
            String catalogIdIn = jsonObject.getString("catalogId");
            if (TextUtils.equals(catalogIdIn, this.catalogId)) {

                //如果聊天页面此次会话的话进行聊天列表添加
                TimeGroupListBean heartBean = new TimeGroupListBean();
                //消息类型
                heartBean.setChatInfoType(8);
                heartBean.setDoctorHeadimgurl(this.doctorHeadimgurl);
                heartBean.setUserHeadimgurl(this.userAvatarUrl);

                heartBean.setVisitChatInfo(msg.getContent());
                heartBean.setHeartName(jsonObject.getString("heart_name"));
                heartBean.setHeartPriceFormat(jsonObject.getString("heart_price_format"));
                heartBean.setVisitChatSender(1);
                heartBean.setDuration(0);
                heartBean.setVisitChatTime(System.currentTimeMillis() / 1000);//单位为毫秒 需要除以1000~
                this.chatList.add(heartBean);

                refreshAdapterAndScroll(chatList.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveServerMsgEvent(ServerPackageMessage msg) {
        // Service package push, parsed with fastjson, as a type 44 row. Title and description are
        // copied only when present.
        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(msg.getExtra());
        String catalogIdIn = jsonObject.getString("catalogId");

        if (TextUtils.equals(catalogIdIn, this.catalogId)) {

            //如果聊天页面此次会话的话进行聊天列表添加
            TimeGroupListBean visitChatListBean = new TimeGroupListBean();
            //消息类型
            visitChatListBean.setChatInfoType(44);
            if (jsonObject.containsKey("serverPackTitle")) {
                visitChatListBean.setServerPackTitle(jsonObject.getString("serverPackTitle"));
            }

            if (jsonObject.containsKey("serverPackDesc")) {
                visitChatListBean.setServerPackDesc(jsonObject.getString("serverPackDesc"));
            }
            visitChatListBean.setDoctorName(jsonObject.getString("doctorName"));
            visitChatListBean.setVisitChatSender(2);
            visitChatListBean.setVisitChatTime(System.currentTimeMillis() / 1000);//单位为毫秒 需要除以1000~
            visitChatListBean.setServerPackId(jsonObject.getString("serverPackId"));
            visitChatListBean.setDoctorId(jsonObject.getIntValue("doctorId"));
            visitChatListBean.setOrderConfirmUrl(jsonObject.getString("orderConfirmUrl"));
            this.chatList.add(visitChatListBean);

            refreshAdapterAndScroll(chatList.size());

        }
    }

    //被签约欢迎语
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSignSuccessMsgEvent(SignSuccessMessage msg) {
        // Signing welcome push as a type 504 row. Each field is copied only when present.
        String extra = msg.getExtra();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(extra);
            String catalogIdIn = jsonObject.getString("catalogId");
            if (TextUtils.equals(catalogIdIn, this.catalogId)) {

                //如果聊天页面此次会话的话进行聊天列表添加
                TimeGroupListBean visitChatListBean = new TimeGroupListBean();
                //消息类型
                visitChatListBean.setChatInfoType(504);

                if (jsonObject.has("doctorName"))
                    visitChatListBean.setDoctorName(jsonObject.getString("doctorName"));
                if (jsonObject.has("welcomeImage"))
                    visitChatListBean.setWelcomeImage(jsonObject.getString("welcomeImage"));
                if (jsonObject.has("welcomeMsg"))
                    visitChatListBean.setWelcomeMsg(jsonObject.getString("welcomeMsg"));

                visitChatListBean.setVisitChatSender(2);
                visitChatListBean.setVisitChatTime(System.currentTimeMillis() / 1000);//单位为毫秒 需要除以1000~

                this.chatList.add(visitChatListBean);

                refreshAdapterAndScroll(chatList.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //小视频消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSmallVideoMsgEvent(SmallVideoMessage msg) {
        // Video push as a type 3 row. Path, thumbnail and length are copied only when present.
        String extra = msg.getExtra();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(extra);
            String catalogIdIn = jsonObject.getString("catalogId"); //检查聊天界面是否为当前会话

            if (TextUtils.equals(catalogIdIn, this.catalogId)) {

                //如果聊天页面此次会话的话进行聊天列表添加
                TimeGroupListBean videoBean = new TimeGroupListBean();
                videoBean.setChatInfoType(3);
                if (jsonObject.has("videoPath"))
                    videoBean.setVisitChatInfo(jsonObject.getString("videoPath"));
                if (jsonObject.has("videoThumbnail"))
                    videoBean.setVideoThumbnail(jsonObject.getString("videoThumbnail"));
                if (jsonObject.has("videoTime"))
                    videoBean.setVideoTime(jsonObject.getInt("videoTime"));

                videoBean.setDoctorHeadimgurl(this.doctorHeadimgurl);
                // The portrait from the message replaces the avatar set on the line before, and
                // chatAnotherUserPortrait is required.
                videoBean.setDoctorHeadimgurl(jsonObject.getString("chatAnotherUserPortrait"));

                videoBean.setVisitChatSender(2);
                videoBean.setVisitChatTime(System.currentTimeMillis() / 1000);//单位为毫秒 需要除以1000~

                this.chatList.add(videoBean);

                refreshAdapterAndScroll(chatList.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //患教消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveTeachInfoMsgEvent(TeachInfoMessage msg) {
        // Teaching push as a type 11 row. teachTitle, teachDescribe, teachImg and teachUrl are all
        // required.
        String extra = msg.getExtra();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(extra);
            String catalogIdIn = jsonObject.getString("catalogId"); //检查聊天界面是否为当前会话

            if (TextUtils.equals(catalogIdIn, this.catalogId)) {

                //如果聊天页面此次会话的话进行聊天列表添加
                TimeGroupListBean teachBean = new TimeGroupListBean();
                teachBean.setChatInfoType(11);
                teachBean.setDoctorHeadimgurl(this.doctorHeadimgurl);
                teachBean.setUserHeadimgurl(this.userAvatarUrl);

                teachBean.setVisitChatInfo(msg.getContent());//文本消息
                teachBean.setTeachTitle(jsonObject.getString("teachTitle"));
                teachBean.setTeachDescribe(jsonObject.getString("teachDescribe"));
                teachBean.setTeachImg(jsonObject.getString("teachImg"));
                teachBean.setTeachUrl(jsonObject.getString("teachUrl"));
                teachBean.setVisitChatSender(2);
                teachBean.setDuration(0);
                teachBean.setVisitChatTime(System.currentTimeMillis() / 1000);//单位为毫秒 需要除以1000~
                this.chatList.add(teachBean);

                refreshAdapterAndScroll(chatList.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //文字消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("ResourceAsColor")
    public void onReceiveTextMsgEvent(TextMessage msg) {
        // The back icon and the status colour change for every text message, even one for another
        // conversation.
        String extra = msg.getExtra();

        ivBack.setImageResource(R.mipmap.icon_back_blue);
        statusText.setTextColor(getResources().getColor(com.dratezo.call.R.color.theme_blue));
        if (statusText.getVisibility() == View.VISIBLE) {
            int color = statusText.getCurrentTextColor();
            int defColor = getResources().getColor(com.dratezo.call.R.color.theme_blue);
        }

        try {
            // A text message without extra is not added, because its conversation cannot be
            // checked.
            if (!TextUtils.isEmpty(extra)) {
                JSONObject jsonObject = new JSONObject(extra);
                String catalogIdIn = jsonObject.getString("catalogId"); //检查聊天界面是否为当前会话

                if (TextUtils.equals(catalogIdIn, this.catalogId)) {
                    TimeGroupListBean textBean = new TimeGroupListBean();
                    //消息类型
                    textBean.setChatInfoType(1);
                    textBean.setDoctorHeadimgurl(this.doctorHeadimgurl);
                    textBean.setUserHeadimgurl(this.userAvatarUrl);

                    textBean.setVisitChatInfo(msg.getContent());//文本消息
                    textBean.setVisitChatSender(2);//设置被发送者
                    textBean.setDuration(0);
                    textBean.setVisitChatTime(System.currentTimeMillis() / 1000);//单位为毫秒 需要除以1000~
                    this.chatList.add(textBean);

                    refreshAdapterAndScroll(chatList.size());
                }
            }
        } catch (JSONException e) {
            Log.e(className, "onReceiveTextMsgEvent:   json解析报错" + e.getMessage());
        }

    }

    //语音消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveVoiceMsgEvent(CustomizeVoiceMessage msg) {
        // Voice push as a type 4 row. voicePath and voiceDuration are required.
        String extra = msg.getExtra();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(extra);
            String catalogIdIn = jsonObject.getString("catalogId"); //检查聊天界面是否为当前会话

            if (TextUtils.equals(catalogIdIn, this.catalogId)) {

                String voicePath = jsonObject.getString("voicePath");

                //如果聊天页面此次会话的话进行聊天列表添加
                TimeGroupListBean voiceListBean = new TimeGroupListBean();
                voiceListBean.setChatInfoType(4);
                voiceListBean.setDoctorHeadimgurl(this.doctorHeadimgurl);
                voiceListBean.setUserHeadimgurl(this.userAvatarUrl);

                voiceListBean.setVisitChatInfo(voicePath);
                voiceListBean.setVisitChatSender(2);//设置被发送者
                voiceListBean.setDuration(jsonObject.getInt("voiceDuration"));
                voiceListBean.setVisitChatTime(System.currentTimeMillis() / 1000);//单位为毫秒 需要除以1000~
                this.chatList.add(voiceListBean);

                refreshAdapterAndScroll(chatList.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    //处方建议消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePresMsgEvent(DrugAdviceMessage msg) {
        // Drug advice uses the same type 5 row as a prescription.
        String extra = msg.getExtra();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(extra);
            String catalogIdIn = jsonObject.getString("catalogId"); //检查聊天界面是否为当前会话

            if (TextUtils.equals(catalogIdIn, this.catalogId)) {

                //如果聊天页面此次会话的话进行聊天列表添加
                TimeGroupListBean presBean = new TimeGroupListBean();
                //消息类型
                presBean.setChatInfoType(5);
                presBean.setDoctorHeadimgurl(this.doctorHeadimgurl);
                presBean.setUserHeadimgurl(this.userAvatarUrl);

                presBean.setVisitChatInfo(msg.getContent());
                presBean.setRpUrl(jsonObject.getString("rpUrl"));
                presBean.setTitle(jsonObject.getString("title"));
                presBean.setDescribe(jsonObject.getString("desc"));
                presBean.setVisitChatSender(2);
                presBean.setDuration(0);
                presBean.setVisitChatTime(System.currentTimeMillis() / 1000);//单位为毫秒 需要除以1000~
                this.chatList.add(presBean);

                refreshAdapterAndScroll(chatList.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //查看报告消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLookReportEvent(DoctorConsumerEndMessage msg) {
        // Consultation end push, parsed with fastjson, as a type 603 card. cardExt is copied only
        // when present and not null.
        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(msg.getExtra());
        String catalogIdIn = jsonObject.getString("catalogId"); //检查聊天界面是否为当前会话

        if (TextUtils.equals(catalogIdIn, this.catalogId)) {
            //如果聊天页面此次会话的话进行聊天列表添加
            TimeGroupListBean reportBean = new TimeGroupListBean();
            //消息类型
            reportBean.setChatInfoType(603);
            reportBean.setUserHeadimgurl(this.userAvatarUrl);
            reportBean.setDoctorHeadimgurl(this.doctorHeadimgurl);
            reportBean.setCardTitle(jsonObject.getString("cardTitle"));
            reportBean.setCardContent(jsonObject.getString("cardContent"));
            if (jsonObject.containsKey("cardExt")) {
                Map map = (Map) jsonObject.get("cardExt");
                if (map != null)
                    reportBean.setCardExt(map);
            }
            reportBean.setVisitChatSender(2);
            reportBean.setDuration(0);
            reportBean.setVisitChatTime(System.currentTimeMillis() / 1000);//单位为毫秒 需要除以1000~
            this.chatList.add(reportBean);

            refreshAdapterAndScroll(chatList.size());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshStateEvent(ChatConfigHelper helper) {
    }

    //转诊消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReferralConsultMessageEvent(ReferralConsultMessage msg) {
        // Referral consult push as a type 55 row. Its id comes from chatDetailId, which the card
        // tap passes to requestCheckState.
        String extra = msg.getExtra();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(extra);
            String catalogIdIn = jsonObject.getString("catalogId"); //检查聊天界面是否为当前会话

            if (TextUtils.equals(catalogIdIn, this.catalogId)) {
                //如果聊天页面此次会话的话进行聊天列表添加
                TimeGroupListBean referralBean = new TimeGroupListBean();
                //消息类型
                referralBean.setChatInfoType(55);
                referralBean.setDoctorHeadimgurl(this.doctorHeadimgurl);

                referralBean.setContent(jsonObject.getString("content"));
                // chatDetailId and referralStatus are required, or no row is added.
                referralBean.setId(jsonObject.getInt("chatDetailId"));
                referralBean.setReferralStatus(jsonObject.getString("referralStatus"));
                referralBean.setVisitChatSender(2);
                referralBean.setVisitChatTime(System.currentTimeMillis() / 1000);//单位为毫秒 需要除以1000~
                this.chatList.add(referralBean);

                refreshAdapterAndScroll(chatList.size());

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request 1 opens the gallery, which returns with 102, and request 2 opens the camera, which
     * returns with 1001. For 333 and 334 every refused permission shows its own toast, and
     * labelList is cleared in both cases.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //判断是否点击同意按钮
                //相冊
                ImagePickUtils.pickImageFromGallery(this, 102);

            } else {
                PromptUtils.showTipToastById(getApplicationContext(), "权限被禁止，无法选择本地图片");
            }
        } else if (requestCode == 2) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //判断是否点击同意按钮
                //相机
                if (imagePicker == null) {
                    initImagePicker();
                }
                imagePicker.takePicture(this, 1001);

            } else {
                PromptUtils.showTipToastById(getApplicationContext(), "权限被禁止，无法拍照");
            }
        } else if (requestCode == 333) {
            //录音权限
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    PromptUtils.showTipToastById(this, "权限被禁止，无法语音聊天");
                }
            }
            labelList.clear();

        } else if (requestCode == 334) {
            //录音权限
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    PromptUtils.showTipToastById(this, "权限被禁止，无法语音转写");
                }
            }
            labelList.clear();
        }
    }

    /**
     * Clears isDataLoaded each time the screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (this.isDataLoaded) {
            this.isDataLoaded = false;
        }
    }


    /**
     * Cancels network requests tagged with this activity, which includes the message uploads from
     * sendChatMessage.
     */
    @Override
    protected void onStop() {
        super.onStop();
        NetworkClient.getInstance().cancelTag(this);
    }

    /**
     * A status push with a visible notice. It adds a type 27 row with the message text, stores
     * consultStatus, then updates the bars. Statuses 1, 2 and 5 start the countdown from nowTime
     * and endTime. 3, 6 and 7 call showErrorState with 6, which hides bottomLayout2. 50 and 8 go
     * to showStatusText.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToastConsultPushMessageEvent(ToastConsultPushMessage msg) {
        String extra = msg.getExtra();
        Log.e("===", "onToastConsultPushMessageEvent:   extra = " + extra);
        if (TextUtils.isEmpty(extra)) {
            PromptUtils.showToast(this, "IM推送过来的信息 extra = " + extra);
            return;
        }

        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(extra);

        // Here an empty local or pushed catalogId is reported with a toast before returning.
        if (TextUtils.isEmpty(this.catalogId)) {
            PromptUtils.showToast(this, "本地catalogId为空 catalogId = " + this.catalogId);
            return;
        }

        String catalogIdIn = jsonObject.getString("catalogId"); //检查聊天界面是否为当前会话
        if (TextUtils.isEmpty(catalogIdIn)) {
            PromptUtils.showToast(this, "IM推送过来的信息 catalogIdIn = " + catalogIdIn);
            return;
        }

        if (TextUtils.equals(catalogIdIn, this.catalogId)) {
            //如果聊天页面此次会话的话进行聊天列表添加
            TimeGroupListBean toastConsultBean = new TimeGroupListBean();
            toastConsultBean.setChatInfoType(27);
            //消息类型
            toastConsultBean.setVisitChatInfo(msg.getContent() + "");//文本消息
            toastConsultBean.setVisitChatSender(2);//设置被发送者
            toastConsultBean.setDuration(0);
            toastConsultBean.setVisitChatTime(System.currentTimeMillis() / 1000);//单位为毫秒 需要除以1000~
            this.chatList.add(toastConsultBean);

            refreshAdapterAndScroll(chatList.size());

            this.consultStatus = jsonObject.getIntValue("consultStatus");

            int consultStatus = jsonObject.getIntValue("consultStatus");
            //判断是否需要改变UI
            switch (consultStatus) {
                case 1:
                case 2:
                case 5: {
                    if (jsonObject.containsKey("nowTime")) {
                        //当前系统时间
                        long sysTime = jsonObject.getLong("nowTime");
                        if (jsonObject.containsKey("endTime")) {
                            //咨询会话到期时间
                            long expireTime = jsonObject.getLong("endTime");

                            showConsultingState(sysTime, expireTime, false);
                        } else {
                            PromptUtils.showToast(this, "IM推送过来的信息没有endTime字段 = " + extra);
                        }

                    } else {
                        PromptUtils.showToast(this, "IM推送过来的信息没有nowTime字段 = " + extra);
                    }
                }
                break;
                case 3: {
                    String consultMsg = jsonObject.getString("consultChange");
                    // Passing 6 instead of 3 puts the call in showErrorState's hide list.
                    showErrorState(consultMsg, 6);
                }
                break;
                case 6: {
                    String consultMsg = jsonObject.getString("consultChange");
                    showErrorState(consultMsg, 6);
                }
                break;
                case 7: {
                    String consultMsg = jsonObject.getString("consultChange");
                    showErrorState(consultMsg, 6);
                }
                break;
                case 50: {
                    String consultMsg = jsonObject.getString("consultChange");
                    int apiType = jsonObject.getIntValue("consultStatus");
                    showStatusText(consultMsg, apiType);
                }
                break;
                case 8: {
                    String consultMsg = jsonObject.getString("consultChange");
                    int apiType = jsonObject.getIntValue("consultStatus");
                    showStatusText(consultMsg, apiType);
                }
                break;
            }
        }
    }

    /**
     * 监听软键盘切换
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN is read, and only the views with ids rl_page_close and messagesList
        // react. Returning false leaves the event to the view's own handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                int id = view.getId();
                if (id == R.id.rl_page_close) {
                    //隐藏表情布局
                    emojiLayout2.setVisibility(View.GONE);
                    isEmojiShowing = false;
                    attachImage.setImageResource(R.mipmap.chat_attach);
                    isSending = false;
                    isPlaying = false;

                    // If the window sets no soft-input mode, the keyboard is not opened.
                    int mode = getWindow().getAttributes().softInputMode;
                    if (mode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                        return false;
                    }

                    showSoftInputMethod(view);
                } else if (id == R.id.messagesList) {
                    hideSoftInputMethod(view);
                }
            }
            default:
        }
        return false;
    }

    /**
     * White status bar with dark icons, with head_layout as the title bar below it.
     * keyboardEnable(true) lets the bar library adjust the layout for the keyboard.
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.head_layout)
                .statusBarColor(com.dratezo.call.R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Closes the voice popup and sends recognised text through sendTextMessage, so in the script
     * it counts as an answer. Empty results are dropped.
     */
    @Override
    public void voiceToWordResult(String result) {
        if (floatPopup != null)
            floatPopup.dismiss();

        if (!TextUtils.isEmpty(result)) {
            this.sendTextMessage(result);
        }
    }

    //重发按钮点击
    @Override
    public void onTimeGroupChanged(int type, TimeGroupListBean group) {
        // Resend: the failed row is removed, and the same content is sent again as a new row at
        // the end. Types 1, 2 and 4 are resent. Any other type is only removed.
        chatList.remove(group);
        switch (type) {
            case 1: {
                sendTextMessage(group.getVisitChatInfo());//重发文字
            }
            break;
            case 2: {
                sendImageMessage(new File(group.getVisitChatInfo()));//重发图片
            }
            break;
            case 4: {
                sendVoiceMessage(new File(group.getVisitChatInfo()), group.getDuration());//重发语音
            }
            break;
        }
    }

    @Override
    public void startVoice() {

    }

    @Override
    public void cancleVoice() {

    }

    @Override
    public void startVoiceToWord() {

    }

    public void onVoiceReset() {

    }


    /**
     * LGImgCompressor callback that sends the file written to the result's output path.
     */
    @Override
    public void onImageCompressed(LGImgCompressor.CompressResult compressResult) {
        File file = new File(compressResult.getOutPath());
        sendImageMessage(file);
    }

    /** The doctor of the chat now open; the message list skips the in-app pop for this doctor's messages. */
    public String currentDoctorId() {
        return doctorId;
    }
}
