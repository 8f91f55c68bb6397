package com.velnovel.fengyouhui.activity.doctor;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.lzy.imagepicker.ImagePicker;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter3.ChatMessageAdapter;
import com.velnovel.fengyouhui.activity.circle.LGImgCompressor;
import com.velnovel.fengyouhui.activity.video.VideoCallingActivity;
import com.velnovel.fengyouhui.api2.AnalyticsEvents;
import com.velnovel.fengyouhui.api2.AreaDataLoader;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.doctor.ConsultStatusBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.bean.doctor.InterrogationPeopleBean;
import com.velnovel.fengyouhui.bean.doctor.QAndALabelBean;
import com.velnovel.fengyouhui.bean.multiplePatient.PatientItemBean;
import com.velnovel.fengyouhui.bean.wechat.TimeGroupListBean;
import com.velnovel.fengyouhui.callback.SuccessFailCallback;
import com.velnovel.fengyouhui.callback.VoiceInputListener;
import com.velnovel.fengyouhui.callback.VoiceOverlayListener;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.DialogFactory;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.views.dialog.IMPushDialog;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.velnovel.fengyouhui.views.voice.VoiceView;
import com.velnovel.fengyouhui.webinterface.TimeGroupListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatDetailActivity extends BaseActivity
        implements View.OnClickListener, View.OnTouchListener,
        LGImgCompressor.CompressCallback,
        TimeGroupListener,
        VoiceOverlayListener, VoiceInputListener {

    private XListView messageList;

    private FrameLayout flDialogMask;
    private LinearLayout bottomBar;
    private ConstraintLayout bottomLayout2;
    private ConstraintLayout bottomLayout3;
    private LinearLayout leftActionLayout;
    private TextView leftActionText;
    private LinearLayout cardLayout;
    private TextView leftTextView;
    private TextView tvRefresh;
    private TextView hintView;
    private TextView titleText;
    private ImageButton backButton;

    private ImageButton moreButton;
    private LinearLayout bottomLayout;
    private ImageView ivInputExtra;
    private ImageView ivInputMode;
    private TextView tvConsultHint;
    private EditText inputEditText;
    private LinearLayout llEmoji;

    private ChatMessageAdapter chatAdapter;
    private List<TimeGroupListBean> chatList = new ArrayList<>();
    private CountDownTimer countDownTimer;
    private ImagePicker imagePicker;
    private boolean firstLoad = true;

    private String doctorName;
    private String doctorHeadimgurl;
    private String userAvatarUrl;
    private boolean isReady = false;
    private boolean isConsultFinished;
    public String catalogId;
    public String chatId;

    private int consultStatus;
    private int pushWindowType;
    private String otherId = "";
    private String documentId = "";
    private String consultOrderId = "";
    private String recordPath;


    /**
     * 1 selects the scripted intake in sendTextMessage, and checkConsultStatus sets 3 for a
     * consult already in process.
     */
    private int consultingType = 1;

    private int retryCount;
    private String doctorId;
    private String diseaseDesc = "";
    private String defaultName = "";

    private int doctorNum = 0;
    private List<InterrogationPeopleBean> interrogationPeople;
    private String doctorCode;

    private List<QAndALabelBean> qaLabelList = new ArrayList<>();
    private View rootView;
    private PopupWindow floatPopup;
    private VoiceView voiceView = null;
    /**
     * The current step of the scripted intake, read and advanced by appendChatText,
     * sendQuestionText and sendTextMessage.
     */
    private int chatSequence;
    private TagFlowLayout tagFlowLayout;

    private PatientItemBean patientItem;

    private TimeGroupListBean replyBean;

    ChatMessageAdapter.OnItemActionListener cardActionListener = (actorType, bean) -> handleCardAction(actorType, bean);

    String departmentName = "";
    String doctorTitle = "";
    private String consultTypeName;
    private String patientPhone;
    private String patientName;

    @BindView(R.id.fl_QA_label) LinearLayout llQALabel;

    // 发送图片消息
    private void sendImageMessage(final @NotNull File file) {
        AnalyticsEvents.trackDoctorContent(ChatDetailActivity.this, doctorName, "图片");
        // The bubble is added with status -1 before the upload. The callbacks change this same
        // bean to 1 on success or 2 on failure and redraw, so the bubble is never re-added.
        final TimeGroupListBean bean = new TimeGroupListBean();
        bean.setChatInfoType(2);
        bean.setDoctorHeadimgurl(doctorHeadimgurl);
        bean.setUserHeadimgurl(userAvatarUrl);
        bean.setVisitChatInfo(file.getAbsolutePath());
        bean.setVisitChatSender(1);
        bean.setDuration(0);
        // The time is stored in whole seconds, e.g. 1700000000123 ms becomes 1700000000.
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

    private void addReplyMessage() {
        prepareReply();
        chatList.add(replyBean);
    }

    /**
     * User text (type 1) is appended at once. Other senders are posted 300 ms later on the calling
     * thread's looper, so a scripted question shows after the user's bubble.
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
     * The step counter is raised before appending, so appendChatText sees the step the answer
     * belongs to.
     */
    private void sendQuestionText(String str) {
        chatSequence++;
        int type = 1;
        appendChatTextDelayed(str, type);
    }

    /**
     * Appends a text bubble and drives the scripted intake by chatSequence: 2 is the description,
     * 3 to 6 the patient name, 7 the age and gender, 8 the final answer. Sender 1 is the user's
     * own text; sender 2 is a scripted question.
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
        // The second scripted step takes the disease description. A non-empty text under two
        // characters is rejected by winding chatSequence back to 1, so the next send lands on this
        // step again. An empty text is not rejected here.
        if (chatSequence == 2) {
            llQALabel.setVisibility(View.GONE);
            diseaseDesc = str;
            if (!TextUtils.isEmpty(diseaseDesc) && diseaseDesc.length() < 2) {
                PromptUtils.showToast(ChatDetailActivity.this, "病情描述最少两个字");
                chatSequence = 1;
                return;
            }
        }
        if (chatSequence == 2) {
            inputEditText.setHint("请输入就诊人姓名");
            KeyboardUtils2.showSoftInput(inputEditText, ChatDetailActivity.this);
            // chatSequence is advanced before the recursive appendChatText below, so that call
            // matches none of the branches and only appends the question. It becomes 5 when there
            // are saved interrogation people and 3 otherwise.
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
                        // This runs 300 ms later and reads interrogationPeople at that moment, not
                        // when the delay was posted.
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
            // chatSequence is set to 7 before the follow-up question is appended, so the recursive
            // call falls through every branch instead of storing the question as the name.
            defaultName = str;
            chatSequence = 7;
            bottomLayout.setVisibility(View.GONE);
            appendChatText("就诊人性别和年龄是？", 2);
            hideSoftInputMethod(inputEditText);
            // The age and gender picker opens 400 ms after the keyboard is asked to hide.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initAgeGenderPicker();
                    flDialogMask.setVisibility(View.GONE);
                }
            }, 400);
        } else if (chatSequence == 8) {
            // An empty text leaves chatSequence at 8, so the consult is created only once a
            // non-empty answer arrives. replyBean is cleared before createConsult.
            if (!TextUtils.isEmpty(str)) {
                chatSequence++;
                inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                replyBean = null;
                createConsult(null);
            }
        }
    }

    /**
     * consultingType 1 is the scripted intake, where nothing goes to the server and the text only
     * advances chatSequence. Any other type adds a pending bubble and sends it.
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
            // After this, handleBack asks before leaving instead of finishing at once.
            isConsultFinished = true;
            appendChatText(text, 1);
        }
    }

    // 发送语音消息
    private void sendVoiceMessage(final File audioFile, final int duration) {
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
                // The duration is scaled by 1000 for the event, e.g. 5 becomes 5000.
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

    private boolean handleBack() {
        try {
            final JSONObject o = new JSONObject();
            o.put("backTo", doctorCode);
            // Only statuses 1 to 8 index statusLabels, so it needs at least nine entries. 0,
            // negative values and values above 8 give an empty label.
            o.put("imType", consultStatus > 0 && consultStatus <= 8 ? statusLabels[consultStatus] : "");
            switch (consultingType) {
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        KeyboardUtils2.hideSoftInput(inputEditText, this);
        // doctorNum is reset before the video screen starts, so the next back press takes the
        // other branch. overridePendingTransition(0, 0) turns off the transition animation.
        if (doctorNum > 0) {
            doctorNum = 0;
            Intent intent = new Intent(ChatDetailActivity.this, VideoCallingActivity.class);
            intent.putExtra("consultOrderId", consultOrderId);
            startActivity(intent);
            overridePendingTransition(0, 0);
        } else {
            // Here the dialog replaces finishing at once. Only the "放弃" button finishes, and
            // "继续问诊" keeps the screen.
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
        // Back is always reported as handled.
        return true;
    }

    private void bindChatList(List<TimeGroupListBean> data, int loadInterval) {
        // The list is cleared and refilled in place rather than replaced, because the adapter was
        // built on this same chatList instance and would not see a new list.
        chatList.clear();
        chatList.addAll(data);
        // Adapter settings are applied only when it is first created. Later binds update chatId
        // alone and redraw.
        if (chatAdapter == null) {
            chatAdapter = new ChatMessageAdapter(this, chatList, consultingType);
            chatAdapter.setMessageCallback(this);
            chatAdapter.setOnItemActionListener(cardActionListener);
            messageList.setAdapter(chatAdapter);
            // 加载间隔由分钟换算为毫秒
            chatAdapter.setLoadInterval(loadInterval * 60 * 1000);

            chatAdapter.setChatId(chatId);
            chatAdapter.setDoctorId(doctorId);
            chatAdapter.setConsultTypeName(consultTypeName);
            chatAdapter.setDoctorName(doctorName);
            chatAdapter.setConsultStatus(consultStatus);
        } else {
            chatAdapter.setChatId(chatId);
            chatAdapter.notifyDataSetChanged();
        }
        // Jumps to the newest message.
        if (chatList != null && chatList.size() > 0) messageList.setSelection(chatList.size() - 1);

    }

    private void logButtonClick(String msg) {
        // Same 1 to 8 guard on statusLabels as in handleBack.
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

    private void initQaLabels() {
        TagAdapter adapter = new TagAdapter<QAndALabelBean>(qaLabelList) {

            @Override
            public View getView(FlowLayout parent, int position, QAndALabelBean bean) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(
                        R.layout.adp2_doctor_qa_label,
                        tagFlowLayout,
                        false);
                TextView tagBtn = (TextView) view.findViewById(R.id.tv_tag);
                tagBtn.setText(String.valueOf(bean.getTagName()));
                tagBtn.setEllipsize(TextUtils.TruncateAt.END);
                return view;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView tagBtn = (TextView) view.findViewById(R.id.tv_tag);
                tagBtn.setTextColor(getResources().getColor(com.dratezo.call.R.color.theme_blue));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView tagBtn = (TextView) view.findViewById(R.id.tv_tag);
                tagBtn.setTextColor(getResources().getColor(R.color.item_title));
            }
        };
        tagFlowLayout.setAdapter(adapter);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The clicked position indexes qaLabelList directly, so the list must stay in the
                // order the adapter was given.
                if (qaLabelList != null && qaLabelList.size() > 0) {
                    QAndALabelBean labelBean = qaLabelList.get(position);
                    if (labelBean != null) {
                        String tagName = labelBean.getTagName();
                        if (!TextUtils.isEmpty(tagName)) {
                            // A label click is handled like typed text, so during the scripted
                            // intake it also advances chatSequence.
                            sendTextMessage(tagName);
                        } else {
                            PromptUtils.showToast(ChatDetailActivity.this, "tagName为空 tagName = " + tagName);
                        }
                    }
                }
                // false lets TagFlowLayout go on with its own selection handling.
                return false;
            }
        });
    }

    // 显示咨询状态提示
    private void showStatusText(final String content, int status) {
        // A running countdown is cancelled first so it cannot overwrite the status text set below.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Status 50 hides the whole bottom bar. Any other status shows it with the refresh button.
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

    private void showPushDialog() {
        IMPushDialog pushDialog = new IMPushDialog(this).builder();
        String otherName = "继续等待";
        // Window type 73 uses fixed button texts and an empty right button. Type 69 takes its
        // first button text from recordPath.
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
        // For type 73 the dialog shows only when retryCount is 1, and a toast shows when it is 2.
        // Any other count shows nothing. Type 69 always shows the dialog. Other types never show
        // it.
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

    // 查询当前问诊状态，进行中则恢复问诊，否则重新开始
    private void checkConsultStatus() {
        updateLoadingState();
        ApiRequester.getInstance().getConsultStatus(new ResultCallback<BaseDataResponseBean<ConsultStatusBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<ConsultStatusBean> response, int id) {
                // A null response returns without calling startNewConsult, leaving the screen as
                // it was. Every other failure path starts a new consult.
                if (response == null) {
                    return;
                }
                if (response.isSuccess()) {
                    ConsultStatusBean data = response.getData();
                    if (data != null) {
                        if (data.isOnProcess()) {
                            catalogId = String.valueOf(data.getCatalogId());
                            Integer docId = data.getDocumentId();
                            if (docId != null) {
                                documentId = String.valueOf(docId);
                            }
                            otherId = catalogId;
                            isConsultFinished = false;
                            // A consult already in process switches to type 3, so later text goes
                            // through sendChatMessage instead of the scripted intake.
                            consultingType = 3;
                            tvConsultHint.setVisibility(View.GONE);
                            ivInputMode.setVisibility(View.VISIBLE);
                            resumeConsult();
                            ivInputExtra.setVisibility(View.VISIBLE);
                        } else {
                            startNewConsult();
                        }
                    } else {
                        startNewConsult();
                    }
                } else {
                    startNewConsult();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                startNewConsult();
                updateLoadingState();
            }
        });
    }

    // 切换弹窗显示
    private void toggleFloatPopup() {
        // Nothing happens until floatPopup has been built.
        if (floatPopup == null) return;
        if (floatPopup.isShowing()) {
            floatPopup.dismiss();
        } else {
            floatPopup.showAtLocation(moreButton, Gravity.TOP, 0, 0);
            // The anchor button is kept as the content view's tag.
            floatPopup.getContentView().setTag(moreButton);
        }
        // The voice view goes back to its start view whether the popup opened or closed.
        if (voiceView != null) {
            voiceView.showStartView();
        }

    }


}
