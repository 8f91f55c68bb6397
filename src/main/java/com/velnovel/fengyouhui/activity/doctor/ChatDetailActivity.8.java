package com.velnovel.fengyouhui.activity.doctor;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lzy.imagepicker.ImagePicker;
import com.velnovel.fengyouhui.activity.circle.LGImgCompressor;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.api2.RemoteRequester;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.doctor.InterrogationPeopleBean;
import com.velnovel.fengyouhui.bean.wechat.TimeGroupListBean;
import com.velnovel.fengyouhui.callback.VoiceInputListener;
import com.velnovel.fengyouhui.callback.VoiceOverlayListener;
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
import com.velnovel.fengyouhui.views.voice.VoiceView;
import com.velnovel.fengyouhui.webinterface.TimeGroupListener;
import io.rong.message.ImageMessage;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat screen for one consultation. Each custom message handler below builds a TimeGroupListBean
 * and appends it to chatList, but only when the message's catalogId matches this screen's
 * catalogId.
 */
public class ChatDetailActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        LGImgCompressor.CompressCallback, TimeGroupListener, VoiceOverlayListener, VoiceInputListener {

    private ImagePicker imagePicker;

    private String userAvatarUrl;

    private ImageButton moreButton;
    private TextView statusText;
    private TextView consultTipText2;
    private TextView leftActionText;

    private TextView titleText, leftTextView;
    private ImageView ivBack;
    private FrameLayout flDialogMask;
    private LinearLayout bottomLayout;

    private List<TimeGroupListBean> chatList = new ArrayList<>();

    private CountDownTimer countDownTimer;
    private String doctorHeadimgurl;
    /**
     * Defaults to 1, the only value for which a selected patient triggers createConsult.
     */
    private int consultingType = 1;
    private int chatSequence;

    public String catalogId;

    /**
     * Timestamp in elapsedRealtime milliseconds, used as the base for lastQueryTime in onPause.
     */
    long lastTimeStamp = 0;
    long lastQueryTime = 0;

    private VoiceView voiceView = null;


    @Override
    protected void onDestroy() {
        // The flag is submitted before super.onDestroy(), and only when a conversation id is set.
        // A null or empty catalogId skips the request.
        if (!TextUtils.isEmpty(catalogId)) {
            RemoteRequester requester = new RemoteRequester(this);
            requester.submitFlag(catalogId);
        }
        super.onDestroy();
        // Releases the voice view's resources and clears the field, so any later null check sees
        // it as gone.
        if (voiceView != null) {
            voiceView.releaseResources();
            voiceView = null;
        }
        // Cancelling stops further ticks or onFinish callbacks from touching the destroyed views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Unregistering comes last. Every handler runs on the main thread, so no event can be
        // delivered part way through this teardown.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstVisitMessageEvent(FirstVisitMessage msg) {
        String content = msg.getExtra();
        try {
            JSONObject obj = new JSONObject(content);
            String tempCatalogId = obj.getString("catalogId");
            // Messages for other conversations are dropped here. getString returns a non-null
            // value or throws, so a null catalogId never matches and nothing is added.
            if (TextUtils.equals(tempCatalogId, catalogId)) {
                TimeGroupListBean chatContentDetailBean = new TimeGroupListBean();
                chatContentDetailBean.setChatInfoType(50);
                chatContentDetailBean.setDoctorHeadimgurl(doctorHeadimgurl);
                chatContentDetailBean.setContent(obj.getString("content"));
                chatContentDetailBean.setVisitChatSender(2);
                // The chat time is stored in seconds. Integer division truncates, e.g.
                // 1700000123456 ms becomes 1700000123.
                chatContentDetailBean.setVisitChatTime(System.currentTimeMillis() / 1000);
                chatList.add(chatContentDetailBean);
                // The size is read after the add, so it already counts the new item.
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
                // The back key is consumed or passed on according to handleBackKey. Every other
                // key goes to the default handling.
                return handleBackKey();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 问诊人的入口选择-答:都不是/请问就诊人的姓名是？
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getType() == 5) {
            // For type 5 the event data is expected to be an InterrogationPeopleBean. A null
            // payload is ignored.
            InterrogationPeopleBean information = (InterrogationPeopleBean) messageEvent.getData();
            if (information != null) {
                String name = information.getName();
                String realAge = information.getAge();
                String sex = information.getSex();
                // Sex codes "0" and "1" become their labels. Any other value is shown exactly as
                // received.
                if ("0".equals(sex)) {
                    sex = "女";
                } else if ("1".equals(sex)) {
                    sex = "男";
                }
                // Name and age must both be present. Any other case falls through to the "都不是"
                // path, even when only one of them is missing.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(realAge)) {
                    // With name and age present, consultingType 1 is the only type that echoes the
                    // info and creates a consult. Any other type does nothing here.
                    if (consultingType == 1) {
                        String showAgeGender = name + " " + sex + "・" + realAge;
                        addChatMessage(showAgeGender, 1);//展示就诊人的基本信息
                        createConsult(information);
                    }
                } else {//都不是
                    // Switches the dialogue to the next step before the name question is asked.
                    chatSequence = 2;
                    addDoctorText("都不是");
                    // The question is posted 200 ms later so it appears after the echoed "都不是"
                    // entry. The Handler binds to the main looper because this subscriber runs on
                    // MAIN.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addChatMessage("请问就诊人的姓名是？", 2);
                        }
                    }, 200);
                    // Hides the mask and shows the bottom layout so the user can answer the name
                    // question.
                    flDialogMask.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    //未认证消息模版提示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotCertificateMessageEvent(NotCertificateMessage msg) {
        String extra = msg.getExtra();
        try {
            JSONObject obj = new JSONObject(extra);
            String tempCatalogId = obj.getString("catalogId");
            if (TextUtils.equals(tempCatalogId, catalogId)) {
                TimeGroupListBean chatContentDetailBean = new TimeGroupListBean();
                chatContentDetailBean.setChatInfoType(37);
                chatContentDetailBean.setDoctorHeadimgurl(doctorHeadimgurl);
                // title and content are both required, in addition to catalogId.
                chatContentDetailBean.setTitle(obj.getString("title"));
                chatContentDetailBean.setContent(obj.getString("content"));
                chatContentDetailBean.setVisitChatSender(2);
                chatContentDetailBean.setVisitChatTime(System.currentTimeMillis() / 1000);
                // inquirerId is optional, and a value of 0 is treated the same as absent. A
                // non-numeric value throws and drops the message.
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

    @Override
    protected void onPause() {
        super.onPause();

        // Both values come from elapsedRealtime, so a change to the wall clock cannot skew this
        // interval. If lastTimeStamp is still 0, the result is the whole time since boot.
        lastQueryTime = SystemClock.elapsedRealtime() - lastTimeStamp;
    }


    /**
     * 接收到关闭消息提醒卡片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCloseMsgEvent(MessageClosePushMessage msg) {
        String content = msg.getExtra();
        try {
            JSONObject obj = new JSONObject(content);
            String tempCatalogId = obj.getString("catalogId");
            if (TextUtils.equals(tempCatalogId, catalogId)) {
                TimeGroupListBean chatContentDetailBean = new TimeGroupListBean();
                chatContentDetailBean.setChatInfoType(68);
                // title, subTitle, jumpUrl and imageUrl are all required. This card is added
                // without a doctor avatar.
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
        // Card parsing is delegated to parseCommandCard, and the number selects the chat info type
        // of the resulting item.
        parseCommandCard(msg, 78);
    }

    /**
     * 健康消息卡片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCommonCardHealMsgEvent(HealMessageMessage tipMsg) {

        parseCommandCard(tipMsg, 81);
    }

    /**
     * 购物消息自定义卡片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCommonCardShoppingMsgEvent(CommonCardShoppingMessage tipMsg) {

        parseCommandCard(tipMsg, 77);
    }

    /**
     * 健康消息卡片-就诊
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCommonCardVisitMsgEvent(CommonCardVisitMessage tipMsg) {

        parseCommandCard(tipMsg, 506);
    }

    /**
     * 问诊结论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveConsultConclusionMessageEvent(ConsultConclusionMessage msg) {
        String content = msg.getExtra();
        try {
            JSONObject obj = new JSONObject(content);
            String tempCatalogId = obj.getString("catalogId");
            if (TextUtils.equals(tempCatalogId, catalogId)) {
                TimeGroupListBean chatContentDetailBean = new TimeGroupListBean();
                // conclusionSuggestion, sickReport, virtularConsult, name, age, sex and doctorSign
                // are all required. Any missing key drops the conclusion card.
                chatContentDetailBean.setConclusionSuggestion(obj.getString("conclusionSuggestion"));
                chatContentDetailBean.setSickReport(obj.getString("sickReport"));
                chatContentDetailBean.setChatInfoType(32);
                chatContentDetailBean.setDoctorHeadimgurl(doctorHeadimgurl);
                chatContentDetailBean.setUserHeadimgurl(userAvatarUrl);
                chatContentDetailBean.setVirtularConsult(obj.getString("virtularConsult"));
                chatContentDetailBean.setName(obj.getString("name"));
                // The "岁" suffix is added only when it is not already there, e.g. "35" becomes
                // "35岁" and "35岁" stays unchanged.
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
        String content = msg.getExtra();
        try {
            JSONObject obj = new JSONObject(content);
            String tempCatalogId = obj.getString("catalogId");
            if (TextUtils.equals(tempCatalogId, catalogId)) {
                TimeGroupListBean chatContentDetailBean = new TimeGroupListBean();
                chatContentDetailBean.setChatInfoType(26);
                chatContentDetailBean.setDoctorHeadimgurl(doctorHeadimgurl);
                chatContentDetailBean.setUserHeadimgurl(userAvatarUrl);
                // The visible text comes from the message content, while title and des come from
                // the JSON extra.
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
                // Sender 1 is the value also passed to addChatMessage for the patient's own info,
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
        String content = msg.getExtra();
        try {
            JSONObject obj = new JSONObject(content);
            String tempCatalogId = obj.getString("catalogId");
            if (TextUtils.equals(tempCatalogId, catalogId)) {
                TimeGroupListBean chatContentDetailBean = new TimeGroupListBean();
                chatContentDetailBean.setChatInfoType(602);
                chatContentDetailBean.setUserHeadimgurl(userAvatarUrl);
                chatContentDetailBean.setDoctorHeadimgurl(doctorHeadimgurl);
                // cardTitle, cardContent and cardIcon are all required for the referral card.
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
        String content = msg.getExtra();
        try {
            JSONObject obj = new JSONObject(content);
            String tempCatalogId = obj.getString("catalogId");

            if (TextUtils.equals(tempCatalogId, catalogId)) {
                // imagePath is required (getString throws if it is missing). The check below only
                // skips an empty path.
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
                // reportAuthority and reportId are optional. When they are absent, the bean keeps
                // its own defaults.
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
        String content = msg.getExtra();
        try {
            JSONObject obj = new JSONObject(content);
            String tempCatalogId = obj.getString("catalogId");
            if (TextUtils.equals(tempCatalogId, catalogId)) {
                TimeGroupListBean chatContentDetailBean = new TimeGroupListBean();
                chatContentDetailBean.setChatInfoType(53);
                chatContentDetailBean.setUserHeadimgurl(userAvatarUrl);
                // Unlike most cards here, only the user avatar is set on this item.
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
        String content = msg.getExtra();

        // These two UI changes run before the catalogId check and outside the try, so they apply
        // even when the message belongs to another conversation or its extra fails to parse.
        ivBack.setImageResource(2131624080);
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
        String content = msg.getExtra();
        try {
            JSONObject obj = new JSONObject(content);
            String tempCatalogId = obj.getString("catalogId");
            if (TextUtils.equals(tempCatalogId, catalogId)) {
                TimeGroupListBean chatContentDetailBean = new TimeGroupListBean();
                // "describe" is required and becomes the visible text of the item.
                chatContentDetailBean.setVisitChatInfo(obj.getString("describe"));
                // "images" is optional. Without it, no attachment list is set on the item.
                if (obj.has("images")) {
                    JSONArray jsonArray = obj.getJSONArray("images");
                    ArrayList<String> strings = new ArrayList<>();
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element must be a JSON string. The cast can throw
                            // ClassCastException, which the JSONException catch below does not
                            // cover.
                            String s = (String) jsonArray.get(i);
                            strings.add(s);
                        }
                    }
                    chatContentDetailBean.setAttachImg(strings);
                }
                chatContentDetailBean.setChatInfoType(31);
                chatContentDetailBean.setDoctorHeadimgurl(doctorHeadimgurl);
                chatContentDetailBean.setUserHeadimgurl(userAvatarUrl);
                // Sender 1 here as well, unlike most received cards, which use 2.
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
        String content = msg.getExtra();
        try {
            JSONObject obj = new JSONObject(content);
            String tempCatalogId = obj.getString("catalogId");
            if (TextUtils.equals(tempCatalogId, catalogId)) {
                TimeGroupListBean chatContentDetailBean = new TimeGroupListBean();
                chatContentDetailBean.setChatInfoType(5);
                chatContentDetailBean.setDoctorHeadimgurl(doctorHeadimgurl);
                chatContentDetailBean.setUserHeadimgurl(userAvatarUrl);
                // rpUrl, title and desc are all required for the prescription card.
                chatContentDetailBean.setRpUrl(obj.getString("rpUrl"));

                chatContentDetailBean.setTitle(obj.getString("title"));
                // This card reads its description from "desc", while the navigation, drug
                // illustration and doctor advice cards read "des".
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
        String content = msg.getExtra();
        try {
            JSONObject obj = new JSONObject(content);
            String tempCatalogId = obj.getString("catalogId");
            if (TextUtils.equals(tempCatalogId, catalogId)) {
                TimeGroupListBean chatContentBean = new TimeGroupListBean();
                chatContentBean.setChatInfoType(52);
                // reportName, name, reportDate and reportUrl are all required. reportUrl is read
                // last, so its absence also drops the card.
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


}
