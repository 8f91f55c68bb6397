package com.velnovel.fengyouhui.activity.doctor;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.dratezo.model_network.http.NetworkClient;
import com.lzy.imagepicker.ImagePicker;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.circle.LGImgCompressor;
import com.velnovel.fengyouhui.activity.model.ChatConfigHelper;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.wechat.TimeGroupListBean;
import com.velnovel.fengyouhui.callback.VoiceInputListener;
import com.velnovel.fengyouhui.callback.VoiceOverlayListener;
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
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.velnovel.fengyouhui.webinterface.TimeGroupListener;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat screen for one consultation. Each IM handler below drops events whose payload catalogId
 * differs from this.catalogId. A match becomes a TimeGroupListBean appended to chatList, and the
 * list is refreshed and scrolled with the new size.
 */
public class ChatDetailActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, LGImgCompressor.CompressCallback,
        TimeGroupListener, VoiceOverlayListener,VoiceInputListener {
    /**
     * Used as the log tag for parse errors.
     */
    private String className =  getClass().getName();

    public String catalogId;
    public String chatId;
    private int consultStatus; //会话状态

    private TextView leftTextView;

    private TextView statusText;
    private ImageView ivBack;
    private TextView leftActionText;
    private LinearLayout leftActionLayout;
    private PopupWindow floatPopup;

    private LinearLayout cardLayout;

    private List<String> labelList = new ArrayList<>();

    private boolean isEmojiShowing = false;
    private boolean isPlaying = false;
    private boolean isSending = false;

    private boolean isDataLoaded = false;

    private List<TimeGroupListBean> chatList = new ArrayList<>();

    String departmentName = "";

    private String doctorHeadimgurl;
    private String userAvatarUrl;

    private XListView messageList;

    private ImagePicker imagePicker;

    private LinearLayout emojiLayout2;

    private ImageView attachImage;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSendHeartSuccessEvent(SendHeartSuccessMessage msg) {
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
                // org.json getString throws on a missing key. Without heart_name or
                // heart_price_format, the catch below swallows the error and no bean is added.
                heartBean.setHeartName(jsonObject.getString("heart_name"));
                heartBean.setHeartPriceFormat(jsonObject.getString("heart_price_format"));
                // Sender is 1 here; every other incoming handler in this class uses 2.
                heartBean.setVisitChatSender(1);
                heartBean.setDuration(0);
                // Seconds, not milliseconds: 12345 ms becomes 12 s, and the remainder is
                // truncated.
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
        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(msg.getExtra());
        String catalogIdIn = jsonObject.getString("catalogId");

        // TextUtils.equals treats two nulls as equal. fastjson's getString returns null for a
        // missing key, so a payload without catalogId matches while this.catalogId is still null.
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
            // fastjson returns null instead of throwing, so missing keys here leave fields null
            // rather than dropping the message. serverPackTitle and serverPackDesc stay unset when
            // absent.
            visitChatListBean.setDoctorName(jsonObject.getString("doctorName"));
            visitChatListBean.setVisitChatSender(2);
            visitChatListBean.setVisitChatTime(System.currentTimeMillis() / 1000);//单位为毫秒 需要除以1000~
            visitChatListBean.setServerPackId(jsonObject.getString("serverPackId"));
            // getIntValue yields 0 when doctorId is absent.
            visitChatListBean.setDoctorId(jsonObject.getIntValue("doctorId"));
            visitChatListBean.setOrderConfirmUrl(jsonObject.getString("orderConfirmUrl"));
            this.chatList.add(visitChatListBean);

            refreshAdapterAndScroll(chatList.size());

        }
    }

    //被签约欢迎语
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSignSuccessMsgEvent(SignSuccessMessage msg) {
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

                // The has() checks keep these optional fields from throwing, so a sign message
                // without them still appears.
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
                // Optional, but if present it must be numeric, or getInt throws and the message is
                // lost.
                if (jsonObject.has("videoTime"))
                    videoBean.setVideoTime(jsonObject.getInt("videoTime"));

                videoBean.setDoctorHeadimgurl(this.doctorHeadimgurl);
                // The portrait from the payload replaces the cached doctor avatar set just above.
                // If the key is absent, getString throws and the whole video message is dropped.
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
        String extra = msg.getExtra();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(extra);
            String catalogIdIn = jsonObject.getString("catalogId"); //检查聊天界面是否为当前会话

            if (TextUtils.equals(catalogIdIn, this.catalogId)) {

                //如果聊天页面此次会话的话进行聊天列表添加
                TimeGroupListBean videoBean = new TimeGroupListBean();
                videoBean.setChatInfoType(11);
                videoBean.setDoctorHeadimgurl(this.doctorHeadimgurl);
                videoBean.setUserHeadimgurl(this.userAvatarUrl);

                videoBean.setVisitChatInfo(msg.getContent());//文本消息
                videoBean.setTeachTitle(jsonObject.getString("teachTitle"));
                videoBean.setTeachDescribe(jsonObject.getString("teachDescribe"));
                videoBean.setTeachImg(jsonObject.getString("teachImg"));
                videoBean.setTeachUrl(jsonObject.getString("teachUrl"));
                videoBean.setVisitChatSender(2);
                videoBean.setDuration(0);
                videoBean.setVisitChatTime(System.currentTimeMillis() / 1000);//单位为毫秒 需要除以1000~
                this.chatList.add(videoBean);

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
        String extra = msg.getExtra();

        // This restyling runs for every text event, before the extra is checked and before the
        // catalogId filter. Messages for other conversations, or with no extra, still recolor the
        // header.
        ivBack.setImageResource(R.mipmap.icon_back_blue);
        statusText.setTextColor(getResources().getColor(com.dratezo.call.R.color.theme_blue));
        if (statusText.getVisibility() == View.VISIBLE) {
            int color = statusText.getCurrentTextColor();
            int defColor = getResources().getColor(com.dratezo.call.R.color.theme_blue);
        }

        try {
            // A text event with an empty extra is not added to the list, because the catalogId
            // cannot be checked.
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
            // Parse errors are only logged, so a malformed text event silently adds nothing.
            Log.e(className, "onReceiveTextMsgEvent:   json解析报错" + e.getMessage());
        }

    }

    //语音消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveVoiceMsgEvent(CustomizeVoiceMessage msg) {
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
                // voicePath and voiceDuration are both required; missing either drops the voice
                // message.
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
                // A nested JSON object parses as a fastjson JSONObject, which is a Map. Any other
                // value type under cardExt would fail this cast.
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
        String extra = msg.getExtra();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(extra);
            String catalogIdIn = jsonObject.getString("catalogId"); //检查聊天界面是否为当前会话

            if (TextUtils.equals(catalogIdIn, this.catalogId)) {
                //如果聊天页面此次会话的话进行聊天列表添加
                TimeGroupListBean presBean = new TimeGroupListBean();
                //消息类型
                presBean.setChatInfoType(55);
                presBean.setDoctorHeadimgurl(this.doctorHeadimgurl);

                presBean.setContent(jsonObject.getString("content"));
                presBean.setId(jsonObject.getInt("chatDetailId"));
                presBean.setReferralStatus(jsonObject.getString("referralStatus"));
                presBean.setVisitChatSender(2);
                presBean.setVisitChatTime(System.currentTimeMillis() / 1000);//单位为毫秒 需要除以1000~
                this.chatList.add(presBean);

                refreshAdapterAndScroll(chatList.size());

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            // The grantResults length check covers a request interrupted with no results.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume resets the flag, so a load marked before the screen left the foreground does
        // not count after it returns.
        if (this.isDataLoaded) {
            this.isDataLoaded = false;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Requests tagged with this activity are cancelled on every stop. Work still in flight
        // when the screen is hidden is not delivered back.
        NetworkClient.getInstance().cancelTag(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToastConsultPushMessageEvent(ToastConsultPushMessage msg) {
        String extra = msg.getExtra();
        Log.e("===", "onToastConsultPushMessageEvent:   extra = " + extra);
        // An empty extra is reported in a toast and the event stops before parsing.
        if (TextUtils.isEmpty(extra)) {
            PromptUtils.showToast(this, "IM推送过来的信息 extra = " + extra);
            return;
        }

        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(extra);

        // Rejecting an empty local catalogId here means the null-to-null match used by the other
        // fastjson handlers cannot happen for this event.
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

            // The field and the local shadow below hold the same value. The field keeps the status
            // after this handler returns; the local drives the switch.
            this.consultStatus = jsonObject.getIntValue("consultStatus");

            int consultStatus = jsonObject.getIntValue("consultStatus");
            //判断是否需要改变UI
            switch (consultStatus) {
                case 1:
                case 2:
                case 5: {
                    // Both nowTime and endTime must be present before showConsultingState runs. If
                    // either is missing, only a toast appears and the consulting state is not
                    // redrawn.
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
                    showConsultChange(consultMsg, apiType);
                }
                break;
                case 8: {
                    String consultMsg = jsonObject.getString("consultChange");
                    int apiType = jsonObject.getIntValue("consultStatus");
                    showConsultChange(consultMsg, apiType);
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
        // ACTION_DOWN falls through into default with no effect. Every path returns false, so the
        // touch is never consumed and the view's own handling still runs.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                int id = view.getId();
                // Touching this view closes the emoji panel, restores the attach icon and clears
                // the sending and playing flags before the keyboard decision.
                if (id == R.id.rl_page_close) {
                    //隐藏表情布局
                    emojiLayout2.setVisibility(View.GONE);
                    isEmojiShowing = false;
                    attachImage.setImageResource(R.mipmap.chat_attach);
                    isSending = false;
                    isPlaying = false;

                    // With an unspecified soft input mode, the keyboard is not shown; only the
                    // panel reset above applies.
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

    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.head_layout)
                .statusBarColor(com.dratezo.call.R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void voiceToWordResult(String result) {
        // The popup is dismissed even for an empty result, and an empty result sends nothing.
        if (floatPopup != null)
            floatPopup.dismiss();

        if (!TextUtils.isEmpty(result)) {
            this.sendTextMessage(result);
        }
    }

    //重发按钮点击
    @Override
    public void onTimeGroupChanged(int type, TimeGroupListBean group) {
        // The failed item is removed first, so the resend appends a fresh entry instead of leaving
        // a duplicate. Types other than 1, 2 and 4 are removed and not resent.
        chatList.remove(group);
        switch (type) {
            case 1: {
                sendTextMessage(group.getVisitChatInfo());//重发文字
            }
            break;
            case 2: {
                // For image and voice items, VisitChatInfo holds a local file path, which is
                // wrapped back into a File for the resend.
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

    @Override
    public void onVoiceReset() {

    }


    @Override
    public void onImageCompressed(LGImgCompressor.CompressResult compressResult) {
        // The compressed output, not the picked original, is what gets sent.
        File file = new File(compressResult.getOutPath());
        sendImageMessage(file);
    }

}
