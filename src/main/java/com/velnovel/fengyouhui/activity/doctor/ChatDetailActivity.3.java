package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.center.usercallback.FeedbackAvtivity;
import com.velnovel.fengyouhui.activity.circle.LGImgCompressor;
import com.velnovel.fengyouhui.api2.RemoteRequester;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.bean.doctor.InterrogationPeopleBean;
import com.velnovel.fengyouhui.bean.doctor.LastConsumerBean;
import com.velnovel.fengyouhui.bean.doctor.QAndALabelBean;
import com.velnovel.fengyouhui.bean.wechat.ChatRecordBean;
import com.velnovel.fengyouhui.bean.wechat.TimeGroupListBean;
import com.velnovel.fengyouhui.bean.doctor.VisitHistoryListBean;
import com.velnovel.fengyouhui.callback.VoiceInputListener;
import com.velnovel.fengyouhui.callback.VoiceOverlayListener;
import com.velnovel.fengyouhui.fragment.inquiry.InterrogationListFragment;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.GlideImageLoader;
import com.velnovel.fengyouhui.utils.NetworkUtils2;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.velnovel.fengyouhui.views.voice.VoiceView;
import com.velnovel.fengyouhui.webinterface.TimeGroupListener;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Consultation chat screen: it pages in history, shows quick-reply labels, and switches the bottom
 * bar, status text and countdown by consult status.
 */
public class ChatDetailActivity extends BaseActivity implements TimeGroupListener, LGImgCompressor.CompressCallback, VoiceInputListener, VoiceOverlayListener, View.OnClickListener, View.OnTouchListener {

    private TextView    leftActionText;
    private TextView    leftTextView;
    private ImageButton backButton;
    private boolean refreshing = false;
    private TextView  titleText;
    private TextView  statusTipText;
    private ImageButton moreButton;
    private LinearLayout llLeftPanel, bottomBar, cardLayout;
    private ConstraintLayout bottomLayout2, bottomLayout3;
    private TextView consultTipText2;
    private LinearLayout leftActionLayout;
    public String chatId, catalogId;
    private String     doctorId;
    private CountDownTimer countDownTimer;
    private int            consultStatus;
    private TextView sendTextButton, sendTextView;
    /*--------------------*/
    private int                            retryCount;
    private XListView                      messageList;
    private List<TimeGroupListBean>        chatList = new ArrayList<>();
    private String                         patientId;
    private boolean firstLoad = true;
    private String otherId = "";
    private String documentId = "";
    private String consultOrderId = "";
    String pendingMessage = "";
    private int pageNum = 1;
    private int currentPage2 = 0;
    private List<QAndALabelBean> qaLabelList = new ArrayList<>();
    private String imageUrl;
    LinearLayout llQuickReply;
    private VoiceView voiceView                  = null;
    private LastConsumerBean lastConsumer = null;
    private ImagePicker imagePicker;

    String departmentName = "";

    /**
     * Page size sent to queryDocumentItems with every history request.
     */
    private int                    maxMessageCount = 10;
    private List<InterrogationPeopleBean> interrogationPeople;
    private LinearLayout                  llPatientInfo;
    private TimeGroupListBean replyBean;
    /**
     * Starts at 1. It advances only after a non-empty history page and goes back to 1 when the
     * countdown finishes.
     */
    private int pageIndex       = 1;//页码；
    private DoctorBean doctorBean;
    private ImageView  attachImage;
    private String userAvatarUrl;
    private TimeGroupListBean headerTimeGroup;
    private String  doctorHeadimgurl;
    private PopupWindow moreMenuPopup;
    private int selectedHour;
    private int selectedMinute;

    /**
     * Loads one older page and puts it before the messages already shown. Without otherId no
     * request is made and the refresh indicator is simply stopped.
     */
    private void loadHistoryPage() {

        if (TextUtils.isEmpty(otherId)) {
            finishListRefresh();
            return;
        }

        ApiRequester.getInstance().queryDocumentItems(documentId, otherId, doctorId, maxMessageCount, pageIndex, new ResultCallback<BaseDataResponseBean<ChatRecordBean>>() {
            public void onResponse(BaseDataResponseBean<ChatRecordBean> response, int id) {
                super.onResponse(response, id);

                // This runs before any checks, so the pull-to-refresh state ends on every response
                // path, including null and failed responses.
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
                if (timeGroup != null) {
                    // An empty page returns before pageIndex is advanced, so the next pull asks
                    // for the same page again.
                    if (timeGroup.size() == 0) {
                        PromptUtils.showToast(ChatDetailActivity.this, "没有更多数据了");
                        return;
                    }
                }

                // Only reached with a non-empty page, so a failed, null or empty response never
                // skips a page.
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
                // chatBeanList now holds the new page first and the current messages after it. If
                // replyBean is in it, it is moved to index 0. chatList is refilled in place rather
                // than replaced, so anything holding a reference to it sees the merged content.
                chatList.clear();
                chatList.addAll(chatBeanList);

                // size is the number of newly loaded items, counted before the merge. For example,
                // 10 new items plus 25 shown gives a 35-item list, but 10 is passed here.
                refreshAdapterAndScroll(size);
            }
        });
    }

    /**
     * Offline, or when the request errors, labels come from the JSON cached under "labelList". A
     * successful non-empty response replaces both the list and the cache.
     */
    private void loadQaLabels() {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            llPatientInfo.setVisibility(View.VISIBLE);
            PromptUtils.showTipToast(this, "网络错误，请重试");

            String json = (String) SpUtils.getPreference(this, "labelList", "");

            // An empty stored string means nothing was cached, so the current labels are left as
            // they are.
            if (!json.equals("")) {
                Gson gson = new Gson();
                List<QAndALabelBean> subLabelListBean = gson.fromJson(json, new TypeToken<List<QAndALabelBean>>() {
                }.getType());
                if (subLabelListBean != null && subLabelListBean.size() > 0) {
                    qaLabelList.clear();
                    qaLabelList.addAll(subLabelListBean);
                    updateQuickReplies();
                }
            }
        } else {
            ApiRequester.getInstance().fetchTopics(this, new ResultCallback<BaseDataResponseBean<List<QAndALabelBean>>>() {
                @Override
                public void onResponse(BaseDataResponseBean<List<QAndALabelBean>> response, int id) {
                    // An unsuccessful or empty response changes neither qaLabelList nor the cache.
                    if (response != null && response.isSuccess()) {
                        List<QAndALabelBean> subLabelListBean = response.getData();
                        if (subLabelListBean != null && subLabelListBean.size() > 0) {
                            qaLabelList.clear();
                            qaLabelList.addAll(subLabelListBean);
                            Gson gson = new Gson();
                            String json = gson.toJson(subLabelListBean);
                            // The cache is only written with a non-empty list, so the offline
                            // fallback always gets the last non-empty set.
                            SpUtils.putPreference(ChatDetailActivity.this, "labelList", json);
                            updateQuickReplies();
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
                            updateQuickReplies();
                        }
                    }
                }
            });
        }
    }


    /**
     * Only a successful response replaces interrogationPeople and adds the list fragment. Failures
     * keep the previous list.
     */
    private void loadInterrogationPeople() {
        updateNetworkState();
        ApiRequester.getInstance().fetchProfile(this, new ResultCallback<BaseDataResponseBean<List<InterrogationPeopleBean>>>() {
            @Override
            public void onResponse(BaseDataResponseBean<List<InterrogationPeopleBean>> response, int id) {
                if (response != null && response.isSuccess()) {
                    interrogationPeople = response.getData();
                    getSupportFragmentManager().m()
                            .b(R.id.cut_height_layout, InterrogationListFragment.newInstance(interrogationPeople))
                            .i();
                }
            }
        });
    }

    // --------------------
    // 加载问诊单信息，根据 showButton 决定是否显示按钮
    // --------------------
    private void loadLastConsumer() {
        // showButton 1 shows sendTextView and any other value hides it. A null showButton leaves
        // its visibility unchanged.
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
                // The error path calls setupChatAdapter, which the success path never does.
                setupChatAdapter();
            }
        });
    }

    /**
     * Creates replyBean once. Later calls keep the same instance, which lets loadHistoryPage find
     * it with contains/remove and pin it to the top.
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
        // visit is dereferenced at once, so it must not be null.
        titleText.setText(visit.getTitle());
        doctorHeadimgurl = visit.getDoctorPhoto();
        userAvatarUrl = visit.getSickPhoto();

        if (TextUtils.isEmpty(catalogId)) {
            if (!TextUtils.isEmpty(doctorId)) {
                RemoteRequester requester = new RemoteRequester(this);
                requester.submitFlag(catalogId);
            }
        }
        // Set from chatId here. loadHistoryPage later overwrites patientId with the visit history
        // id.
        patientId = chatId;
        imageUrl = visit.getMsg();
        consultStatus = visit.getStatus();
        sendTextButton.setVisibility(View.VISIBLE);
        cardLayout.setVisibility(View.VISIBLE);
        // Net effect: sendTextButton and cardLayout end up visible only when isSeeDoctor is 1 and
        // pageNum is not 2.
        if (visit.getIsSeeDoctor() == 1) {//判断能否继续点击问诊；
            sendTextButton.setVisibility(View.VISIBLE);
            cardLayout.setVisibility(View.VISIBLE);
            if (pageNum == 2) {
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
        // Stores the raw isSeeDoctor value.
        currentPage2 = visit.getIsSeeDoctor();
        /*-----------------根据咨询状态展示不同的UI------------*/
        switch (consultStatus) {
            // Each case sets pendingMessage and the bottom-area views. A status with no case
            // leaves the views as set above and pendingMessage unchanged.
            case 1://待接诊
                bottomBar.setVisibility(View.GONE);
                leftActionLayout.setVisibility(View.VISIBLE);
                bottomLayout2.setVisibility(View.VISIBLE);
                bottomLayout2.setBackgroundColor(getResources().getColor(R.color.infoYellowBg));
                leftActionText.setTextColor(getResources().getColor(com.dratezo.call.R.color.theme_blue));
                leftActionText.setText("待接诊");
                leftTextView.setVisibility(View.VISIBLE);
                leftTextView.setTextColor(getResources().getColor(R.color.infoGrayText));
                leftTextView.setText(imageUrl == null ? "" : imageUrl);
                pendingMessage = "待接诊";
                break;
            case 2:
                long countDownSecond2 = visit.getVisitEndTime();
                long nowTime = visit.getNowTime();

                // onTick writes imageUrl as the label in front of the highlighted remaining time,
                // so an empty message gets a default label.
                if (TextUtils.isEmpty(imageUrl)) {
                    imageUrl = "服务剩余时长:";
                }
                leftTextView.setTextColor(getResources().getColor(R.color.infoGrayText));
                leftTextView.setText(imageUrl == null ? "" : imageUrl);

                int followUp = visit.getFollowUp();
                // followUp is passed as a boolean, true only when it equals 1.
                showConsultingState(nowTime, countDownSecond2, followUp == 1);
                pendingMessage = "已接诊";
                break;
            case 3:
                bottomBar.setVisibility(View.VISIBLE);
                leftActionLayout.setVisibility(View.GONE);
                leftActionText.setVisibility(View.VISIBLE);
                bottomLayout2.setVisibility(View.VISIBLE);
                bottomLayout2.setBackgroundColor(getResources().getColor(R.color.infoGrayBg));
                leftActionText.setTextColor(getResources().getColor(R.color.infoGrayText2));
                leftActionText.setText(imageUrl == null ? "" : imageUrl);
                leftTextView.setVisibility(View.GONE);
                pendingMessage = "已结束";
                break;
            case 4:
                leftTextView.setVisibility(View.GONE);
                leftActionText.setVisibility(View.VISIBLE);
                leftActionText.setTextColor(getResources().getColor(R.color.infoGrayText2));
                leftActionText.setText(imageUrl == null ? "" : imageUrl);
                leftActionLayout.setVisibility(View.GONE);
                pendingMessage = "咨询已取消";
                leftActionLayout.setVisibility(View.GONE);
                break;
            case 5:
                long countDownSecond1 = visit.getVisitEndTime();
                long nowTime2 = visit.getNowTime();
                int followUp2 = visit.getFollowUp();
                showConsultingState(nowTime2, countDownSecond1, followUp2 == 1);
                pendingMessage = "咨询中";
                break;
            case 6:
                bottomBar.setVisibility(View.VISIBLE);
                leftActionLayout.setVisibility(View.GONE);
                leftActionText.setVisibility(View.VISIBLE);
                bottomLayout2.setVisibility(View.GONE);
                bottomLayout2.setBackgroundColor(getResources().getColor(R.color.infoGrayBg));
                leftActionText.setTextColor(getResources().getColor(R.color.infoGrayText2));
                leftActionText.setText(imageUrl == null ? "" : imageUrl);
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
                leftActionText.setText(imageUrl == null ? "" : imageUrl);
                leftTextView.setVisibility(View.GONE);
                consultTipText2.setVisibility(View.VISIBLE);
                pendingMessage = "已结束";
                break;
            case 8:
            case 50:
            case 51:
            case 52:
                // Statuses 8, 50, 51 and 52 share the same ended view and message.
                showEndedState(imageUrl == null ? "" : imageUrl, consultStatus);
                pendingMessage = "已结束";
                break;
            case 9:
                bottomBar.setVisibility(View.VISIBLE);
                consultTipText2.setVisibility(View.VISIBLE);
                leftActionLayout.setVisibility(View.GONE);
                bottomLayout2.setVisibility(View.VISIBLE);
                bottomLayout2.setBackgroundColor(getResources().getColor(R.color.infoYellowBg));
                leftActionText.setTextColor(getResources().getColor(com.dratezo.call.R.color.theme_blue));
                if (!TextUtils.isEmpty(imageUrl)) {
                    leftActionText.setText(imageUrl);
                } else {
                    leftActionText.setText("接口没有返回状态信息");
                }
                leftTextView.setVisibility(View.GONE);
                pendingMessage = "已结束";
                break;
            case 10:
                showErrorState(imageUrl == null ? "" : imageUrl, consultStatus);
                pendingMessage = "已交流";
                consultTipText2.setVisibility(View.VISIBLE);
                break;
            case 11:
                // Statuses 11–17 replace the server message with fixed text. That text becomes
                // both imageUrl and pendingMessage.
                imageUrl = "问诊已取消";
                pendingMessage = imageUrl;
                // The timer is cancelled because onTick would keep rewriting leftTextView with the
                // remaining time.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                leftActionLayout.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                showErrorState(imageUrl, consultStatus);
                break;
            case 12:
                imageUrl = "问诊已取消";
                pendingMessage = imageUrl;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                leftActionLayout.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                break;
            case 13:
                imageUrl = "超时已转诊";
                pendingMessage = imageUrl;
                showErrorState(imageUrl, consultStatus);
                break;
            case 14:
                imageUrl = "问诊已取消";
                pendingMessage = imageUrl;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                leftActionLayout.setVisibility(View.GONE);
                leftActionText.setTextColor(getResources().getColor(R.color.infoGrayText2));
                leftActionText.setText(imageUrl);
                leftTextView.setVisibility(View.GONE);
                break;
            case 15:
                imageUrl = "服务已结束";
                pendingMessage = imageUrl;
                showErrorState(imageUrl, consultStatus);
                break;
            case 16:
                imageUrl = "问诊已取消";
                pendingMessage = imageUrl;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                leftActionLayout.setVisibility(View.GONE);
                showErrorState(imageUrl == null ? "" : imageUrl, consultStatus);
                break;
            case 17:
                imageUrl = "服务已结束";
                pendingMessage = imageUrl;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                leftActionLayout.setVisibility(View.GONE);
                leftActionText.setTextColor(getResources().getColor(R.color.infoGrayText2));
                leftActionText.setText(imageUrl);
                leftTextView.setVisibility(View.GONE);
                break;
        }

        String doctorId = (String) SpUtils.getPreference(this, "primaryUserId", "");

    }


    private void startCountDown(long countDownSecond) {
        // CountDownTimer takes milliseconds, so the argument is a duration in ms, ticking every
        // 1000 ms. The timer is only created and assigned here; start() is not called in this
        // method.
        countDownTimer = new CountDownTimer(countDownSecond, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division drops the partial second, so 90,500 ms shows as 90 seconds.
                int remainingSecond = (int) (millisUntilFinished / 1000);
                String remainSting = DateUtils.formatDurationCn(remainingSecond);
                // setText resets the view to the label each tick before appending, so durations do
                // not pile up.
                leftTextView.setText(imageUrl);
                SpannableString hightLightString = new SpannableString(remainSting + "");
                // Both spans cover the whole duration string, leaving the label prefix unstyled.
                hightLightString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), com.dratezo.call.R.color.theme_blue)), 0, remainSting.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                hightLightString.setSpan(new StyleSpan(Typeface.BOLD), 0, remainSting.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                leftTextView.append(hightLightString);
            }

            public void onFinish() {
                // Reloads chat records starting from the first page again, since the status has
                // likely changed when time runs out.
                pageIndex = 1;
                loadChatRecords();
            }
        };
    }

    //----------------------------
    // 初始化图片选择
    //----------------------------
    private void initImagePicker() {
        // Cropping is off, so the crop-frame and output sizes below only apply if setCrop is
        // turned on.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //是否允许裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        // Up to 9 images can be chosen in one pick.
        imagePicker.setSelectLimit(9);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素

    }

    private void initMoreMenu() {
        View contentView = View.inflate(this, R.layout.doctor_popupwindow_more_select, null);
        LinearLayout feedBackLayout = (LinearLayout) contentView.findViewById(R.id.feed_back_layout);

        moreMenuPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measures with UNSPECIFIED specs so the content reports its natural size before the popup
        // is ever shown. The results are kept in selectedHour and selectedMinute.
        moreMenuPopup.getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        selectedHour = contentView.getMeasuredWidth();    //  获取测量后的宽度
        selectedMinute = contentView.getMeasuredHeight();  //获取测量后的高度

        feedBackLayout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Dismissed before leaving the screen so the popup is not still shown on return.
                moreMenuPopup.dismiss();
                startActivity(new Intent(ChatDetailActivity.this, FeedbackAvtivity.class)
                        .putExtra("title", "用户投诉")
                );
                // Reports the click to Sensors Data analytics after handling it.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Lets touches outside the popup content reach the popup.
        moreMenuPopup.setOutsideTouchable(true);
    }

    private void refreshLeftPanel() {
        // Measure the layout
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measured with UNSPECIFIED specs to get llQuickReply's natural size regardless of its
        // parent.
        llQuickReply.measure(widthMeasureSpec, heightMeasureSpec);

        // Registers this activity as the keyboard listener after the measure.
        setKeyboardListener(this);
    }

}
