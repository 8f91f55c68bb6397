package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.dratezo.model.selector.wheelView.widget.WheelView;
import com.dratezo.model_network.http.NetworkClient;
import com.dratezo.model_network.http.builder.RequestBuilder;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter3.ChatMessageAdapter;
import com.velnovel.fengyouhui.activity.audiologist.AudiologistListActivity;
import com.velnovel.fengyouhui.activity.circle.LGImgCompressor;
import com.velnovel.fengyouhui.activity.doctor.family.ReferralActivity;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.ResultApiBean;
import com.velnovel.fengyouhui.bean.chat.CheckStateBean;
import com.velnovel.fengyouhui.bean.multiplePatient.PatientItemBean;
import com.velnovel.fengyouhui.bean.wechat.TimeGroupListBean;
import com.velnovel.fengyouhui.callback.SuccessFailCallback;
import com.velnovel.fengyouhui.callback.VoiceInputListener;
import com.velnovel.fengyouhui.callback.VoiceOverlayListener;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.utils.FontManager;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.rongcloud.CustomBaseMessage;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.NetworkUtils2;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.views.dialog.CertificateDialog;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.velnovel.fengyouhui.views.voice.VoiceView;
import com.velnovel.fengyouhui.webinterface.TimeGroupListener;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ChatDetailActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, VoiceOverlayListener, VoiceInputListener, TimeGroupListener, LGImgCompressor.CompressCallback {

    @BindView(R.id.ll_family)//家人页签
    LinearLayout llFamily;
    @BindView(R.id.ll_QA_label)//快捷语页签
    LinearLayout llQALabel;

    private PopupWindow floatPopup;

    private int chatSequence;
    public String chatId;
    public String catalogId;
    private String patientId;
    private String doctorId;
    private String doctorHeadimgurl;
    private String doctorName;
    private PatientItemBean patientItem;
    private int consultStatus;
    private int lastPosition;

    private TextView titleText;
    private ImageButton backButton;
    private ImageButton moreButton;
    private TextView leftActionText;
    private TextView leftTextView;

    private XListView messageList;
    private LinearLayout llPatientInfo;
    private LinearLayout llPicker;
    private WheelView wheelStart;
    private WheelView wheelEnd;

    private TextView consultTipText;
    private TextView consultTipText2;

    private LinearLayout bottomBar;
    private ImageView attachImage;
    private EditText inputEditText;

    private ImageView ivRefresh;
    private TextView hintView;
    ChatMessageAdapter.OnItemActionListener cardActionListener = (actionType, bean) -> handleCardAction(actionType, bean);
    private LinearLayout emojiLayout;
    private LinearLayout llEmoji;
    private LinearLayout llLeftPanel;
    private LinearLayout llRightPanel;
    private LinearLayout llExtraPanel;
    LinearLayout llQuickReply;
    private ImageView closeImage;
    private LinearLayout emojiLayout2;
    private LinearLayout leftActionLayout;
    private LinearLayout cardLayout;

    private ConstraintLayout bottomLayout2;
    private ConstraintLayout bottomLayout3;
    private FrameLayout flDialogMask;//弹窗遮罩层
    private TextView sendTextButton;
    private View rootView;
    private int pageIndex = 1;

    private TextView tvConsultTitle;
    private TextView tvDoctorName;
    private TextView tvTimer;
    private TextView statusText;
    private ImageView ivDoctorAvatar;
    private ImageView ivConsultStatus;
    private ImageView ivBack;
    private TextView tvHint;
    private LinearLayout llBottomBar;
    private TextView sendTextView;

    private TagFlowLayout tagFlowLayout;

    private ChatMessageAdapter chatAdapter;
    private List<TimeGroupListBean> chatList = new ArrayList<>();

    private boolean isRefreshing = false;
    private boolean isFirstLoad = true;

    private String otherId = "";
    private String documentId = "";
    private String defaultInquirerId = "";
    private String consultOrderId = "";
    private int consultingType = 1;
    private int consultType = 0;

    private VoiceView voiceView = null;
    String savedText = "";

    private void setupChatAdapter() {
        // The list is emptied first, so this resets the conversation view.
        chatList.clear();
        // The adapter is built and wired once. Later calls only refresh chatId and the data, so
        // the doctor, patient and status set at creation are kept.
        if (chatAdapter == null) {
            chatAdapter = new ChatMessageAdapter(this, chatList, consultingType);
            chatAdapter.setCompressListener(this);
            chatAdapter.setCardActionListener(cardActionListener);
            messageList.setAdapter(chatAdapter);
            chatAdapter.setChatId(chatId);
            chatAdapter.setDoctorId(doctorId);
            chatAdapter.setPatientId(patientId);
            chatAdapter.setDoctorName(doctorName);
            chatAdapter.setConsultStatus(consultStatus);
        } else {
            chatAdapter.setChatId(chatId);
            chatAdapter.notifyDataSetChanged();
        }

        // The sequence restarts at 1 for each fresh session.
        chatSequence = 1;
        showInitialHints();
        // The opening question is added as sender 2 after the initial hints.
        addTipMessage("请问您有什么不适？", 2);
        // 快捷语页签的显示逻辑
        llQALabel.setVisibility(View.VISIBLE);
        inputEditText.setHint("请准确描述您的问题，至少2字");
    }

    private void initVoicePopup() {
        View voicePopupView = View.inflate(this, R.layout.voice_popup_view, null);
        llQuickReply = voicePopupView.findViewById(R.id.ll_quick_reply);
        floatPopup = new PopupWindow(voicePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        floatPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // This empty listener consumes taps on the quick-reply area, so they do not fall through
        // to views behind the full-screen popup.
        llQuickReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 消费点击事件
            }
        });
        // The content view must be focusable to receive the key events handled below.
        voicePopupView.setFocusable(true);
        voicePopupView.setFocusableInTouchMode(true);
        // Clipping is off so the MATCH_PARENT popup can extend over the status and navigation
        // bars.
        floatPopup.setClippingEnabled(false);//pop全屏显示
        floatPopup.setOutsideTouchable(false);
        floatPopup.setFocusable(true);
        voiceView = (VoiceView) voicePopupView.findViewById(R.id.voiceView);
        voiceView.setListener(this, this);

        voicePopupView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is swallowed on both key down and up, so it cannot close the voice popup.
                // The popup must be closed from its own controls.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        initInputPanel();
    }

    private void handleCardAction(int actionType, TimeGroupListBean bean) {
        switch (actionType) {
            // Action 23 opens the recommended-doctor list and carries along the current doctor and
            // patient.
            case 23:
                Intent intent = new Intent(this, RecommendDoctorListActivity.class);
                intent.putExtra(AppConstants.doctorIdKey, doctorId);
                intent.putExtra("doctorName", doctorName);
                intent.putExtra("PatientItemBean", patientItem);
                startActivity(intent);
                break;
            case 602:
                Intent intent1 = new Intent(this, AudiologistListActivity.class);
                intent1.putExtra("consultOrderId", consultOrderId);
                intent1.putExtra("doctorId", doctorId);
                intent1.putExtra("documentId", documentId);
                intent1.putExtra("consultType", consultType);
                // This is started for a result under request code 10020.
                startActivityForResult(intent1, 10020);
                break;
            case 37:
                requestInquirerInfo(bean);
                break;
            case 50:
                checkDiagnosisConfirmed();
                break;
            case 55:
                requestCheckState(String.valueOf(bean.getId()));
                break;
            case 36:// 授权报告
                if (bean != null) {
                    String reportId = String.valueOf(bean.getReportId());
                    // reportId comes from String.valueOf and is checked for emptiness before the
                    // report is authorized.
                    if (TextUtils.isEmpty(reportId)) {
                        PromptUtils.showToast(this, "报告id为空 reportId = " + reportId);
                    } else {
                        authorizeReport(reportId, bean);
                    }
                }
                break;
            case 78://转诊单卡片
                // A null bean returns here with a toast instead of only breaking out of the
                // switch.
                if (bean == null) {
                    PromptUtils.showToast(this, "转诊信息为空");
                    return;
                }
                Intent intent2 = new Intent(this, ReferralActivity.class);
                Map<String, Object> cardExt = bean.getCardExt();
                // With no cardExt or no referralId key, tapping the card does nothing.
                if (cardExt != null && cardExt.containsKey("referralId")) {
                    String referralId = (String) cardExt.get("referralId");
                    try {
                        //1.转诊单id解析
                        if (!TextUtils.isEmpty(referralId)) {
                            // ReferralActivity expects referralId as an int, so a non-numeric
                            // string lands in the catch below and shows a toast instead of opening
                            // the page.
                            intent2.putExtra("referralId", Integer.parseInt(referralId));
                            resultLauncher.launch(intent2);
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

    private void updateNetworkState() {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            // llPatientInfo doubles as the offline notice: it is shown while there is no network
            // and hidden once there is.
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
        // Both refresh and load-more are stopped, so either indicator is cleared whichever one was
        // running.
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
        try {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(message.getExtra());
            String mCatalogId = jsonObject.getString("catalogId");
            // Cards for another catalog are ignored, so a message from a different consultation
            // never lands in this list.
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

                    if (cardExtObject != null) {
                        // 直接转换为 Map<String, Object>
                        Map<String, Object> cardExtMap = (Map<String, Object>) cardExtObject;
                        bean.setCardExt(cardExtMap);
                    }
                }

                // Sender 2 puts the card on the doctor's side. The time is in seconds
                // (currentTimeMillis / 1000), not milliseconds.
                bean.setVisitChatSender(2);
                bean.setVisitChatTime(System.currentTimeMillis() / 1000);
                bean.setDoctorHeadimgurl(doctorHeadimgurl);
                chatList.add(bean);
                // Passing the list size scrolls to the card just added.
                refreshAdapterAndScroll(chatList.size());
            }
        } catch (Exception e) {
            // Bad or missing extra JSON only logs; nothing reaches the user and no card is added.
            Log.e("==", "parserCommanCarInfo:  解析异常了" + e.getMessage());
        }
    }

    final void submitCheckResult(String reason, String satus, CertificateDialog dialog, TimeGroupListBean bean) {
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
        // A missing inquirer comes through as "0", which falls back to defaultInquirerId. For
        // example, 0 sends defaultInquirerId and 1234 sends "1234".
        String inquirerId = (TextUtils.isEmpty(mInquirerId) || mInquirerId.equals("0")) ? defaultInquirerId : mInquirerId;

        ApiRequester apiRequester = ApiRequester.getInstance();
        apiRequester.submitCheckResult(reason, satus, catalogId, inquirerId, consultOrderId, new ResultCallback<BaseDataResponseBean>() {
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
                // The dialog closes only on a successful response. On null, failure or network
                // error it stays open so the user can resubmit.
                dialog.dismiss();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // onAfter runs after both success and error, so the progress dialog is always
                // dismissed here.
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
        backButton = findViewById(R.id.btn_back);
        moreButton = findViewById(R.id.btn_more);

        leftActionText = findViewById(R.id.tv_left_info_name);
        leftTextView = findViewById(R.id.tv_left_num);
        bottomLayout2 = (ConstraintLayout) findViewById(R.id.constraint_layout_div_left);
        closeImage = (ImageView) findViewById(R.id.iv_close);

        leftActionText.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        messageList = findViewById(R.id.listview_consult);
        llPatientInfo = findViewById(R.id.ll_patient_info);
        llPicker = findViewById(R.id.ll_picker);
        wheelStart = findViewById(R.id.wv_start);
        wheelEnd = findViewById(R.id.wv_end);

        consultTipText = findViewById(R.id.tv_consult_tip);
        consultTipText2 = findViewById(R.id.tv_tips);
        bottomBar = findViewById(R.id.include_consult_bottom);
        attachImage = findViewById(R.id.iv_attach);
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
        llExtraPanel = findViewById(R.id.ll_extra_panel);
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
        // The send button is wired through a method reference, which routes it to the same onClick
        // as the views below.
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
        // llFamily and llQALabel are filled by the @BindView binding, which must run before
        // initView or this call dereferences null.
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
        messageList.setPullLoadEnable(false);
        messageList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshChatList();
            }

            @Override
            public void onLoadMore() {
            }
        });

        // 设置字体
        tvHint.setTypeface(FontManager.getInstance().getTypeface());

        // This runs last so it can rely on every view above having been found and wired.
        initAfterViews();
    }

    /**
     * 查询检查状态
     */
    private void requestCheckState(String consultDetailId) {
        showLoadingDialog();
        ApiRequester.getInstance().queryCheckState(consultOrderId, consultDetailId, new ResultCallback<BaseDataResponseBean<CheckStateBean>>(this, progressDialog) {
            @Override
            public void onResponse(BaseDataResponseBean<CheckStateBean> response, int id) {
                // dismissLoadingDialog is called in each branch, because the dialog handed to the
                // callback is not relied on alone.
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
                // The server's catalogId replaces the current one. After that, every request and
                // incoming card filter in this screen uses the new value.
                otherId = String.valueOf(data.getCatalogId());
                catalogId = otherId;
                // Old records are cleared and pageIndex goes back to 1 before reloading, so the
                // new catalog's history starts from its first page.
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
    private void refreshAdapterAndScroll(int unread) {
        if (chatAdapter != null) {
            chatAdapter.setChatId(chatId);
            chatAdapter.notifyDataSetChanged();
            if (unread != 0) {
                // unread is a count, so the last row is unread - 1. For example, 5 items selects
                // position 4. A count of 0 leaves the scroll position unchanged.
                messageList.setSelection(unread - 1);
            }
        }
    }

    /**
     * 移除滚动到最后的item
     */
    private void removeLoadingItem() {
        if (messageList != null && messageList.getChildCount() > 0) {
            // The loading animation sits in the last visible row, so it is looked up there before
            // that row's data is removed.
            View childAt = messageList.getChildAt(messageList.getChildCount() - 1);
            if(childAt != null){
                LottieAnimationView animationView = childAt.findViewById(R.id.lottie_animation_view);
                if(animationView != null){
                    animationView.n();
                }
            }
            // 移除最后一条
            if (chatList != null && chatList.size() > 0) {
                // This always drops the last list entry, so it must only be called while the
                // loading item is still the last one.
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
        showLoadingDialog();
        ApiRequester.getInstance().authorizeReport(consultOrderId, doctorId, reportId, new ResultCallback<BaseDataResponseBean<Object>>() {
            @Override
            public void onResponse(BaseDataResponseBean<Object> response, int id) {
                super.onResponse(response, id);
                dismissLoadingDialog();
                if (response != null && response.isSuccess()) {
                    String message = response.getMessage();
                    // Only the message text "success" marks the card authorized (reportAuthority
                    // 2). Any other message on a successful status is shown as a toast. A failed
                    // or null response shows nothing.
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
     * catalogId and chatId must both be non-empty, or the method returns after a toast without
     * calling successFailCallback.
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
        requestBuilder.addParam("chatType", "" + chatType);
        requestBuilder.addParam("chatInfo", content);
        requestBuilder.addParam("id", chatId);
        requestBuilder.addParam("catalogId", catalogId);
        requestBuilder.addParam("clientPlatform", "APP");
        String url = "";

        // Both branches post to the same URL. Only non-text messages attach chatFile and the voice
        // duration.
        if (isTextMessage) {
            url = ApiUrls.SEND_CHAT_INFO;
        } else {//上传文件
            url = ApiUrls.SEND_CHAT_INFO;
            requestBuilder.addFile("chatFile", "chatFile", file);
            requestBuilder.addParam("duration", "" + voiceSecond);
        }
        // The network is checked only after the parameters are built. With no connection, onFail
        // is reported at once and no request is sent.
        if (!NetworkUtils2.isNetworkAvailable(this)) {//没有网络直接回调失败
            successFailCallback.onFail();
            return;
        }
        requestBuilder.url(url).tag(ChatDetailActivity.this).build().execute(new ResultCallback<ResultApiBean<Object>>() {
            @Override
            public void onResponse(boolean isSuccess, ResultApiBean<Object> response, Request request, Response mResponse) {
                if (response != null) {
                    // Success is judged by the status inside the body being 200, not by the HTTP
                    // result.
                    if (response.getStatus() == 200) {
                        successFailCallback.onSuccess();
                    } else {
                        successFailCallback.onFail();
                        PromptUtils.showToastReplacing(ChatDetailActivity.this, "" + response.getMessage());
                    }
                } else {
                    // A null body only shows a toast; neither onSuccess nor onFail is called.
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
}
