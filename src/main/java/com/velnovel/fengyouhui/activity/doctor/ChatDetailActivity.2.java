package com.velnovel.fengyouhui.activity.doctor;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.dratezo.model.selector.wheelView.widget.WheelView;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.circle.LGImgCompressor;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.chat.CreateImageTextConsultBean;
import com.velnovel.fengyouhui.bean.doctor.InterrogationPeopleBean;
import com.velnovel.fengyouhui.bean.wechat.ChatRecordBean;
import com.velnovel.fengyouhui.bean.wechat.TimeGroupListBean;
import com.velnovel.fengyouhui.bean.doctor.VisitHistoryListBean;
import com.velnovel.fengyouhui.callback.VoiceInputListener;
import com.velnovel.fengyouhui.callback.VoiceOverlayListener;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.webinterface.TimeGroupListener;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.SensorsTracker;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.DialogFactory;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.velnovel.fengyouhui.views.voice.VoiceView;

import io.rong.imlib.RongIMClient;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONObject;

public class ChatDetailActivity extends BaseActivity implements View.OnClickListener,
    View.OnTouchListener,LGImgCompressor.CompressCallback, TimeGroupListener, VoiceOverlayListener, VoiceInputListener {


    private ImageView ivRefresh;
    private TextView hintView;
    private LinearLayout llBottomBar;
    private TextView tvHint;
    private FrameLayout flDialogMask;
    private LinearLayout llPicker;
    private TextView titleText;
    private ImageView closeImage;
    private LinearLayout leftActionLayout;
    private ImageButton backButton;
    private TextView leftActionText;
    private ImageButton moreButton;
    private XListView messageList;
    private LinearLayout cardLayout;
    private LinearLayout bottomBar;
    private TextView sendTextButton;
    private ImageView attachImage;
    private LinearLayout bottomLayout;
    private TextView leftTextView;
    private ConstraintLayout bottomLayout2;
    private TextView consultTipText2;
    private ConstraintLayout bottomLayout3;
    private WheelView wheelView1,wheelView2;
    @BindView(2131297897)
    LinearLayout llFamily;
    @BindView(2131299654)
    TextView tvFamilyHint;
    private boolean firstLoad = true;
    private int chatSequence;
    private String doctorId;
    private String doctorName;
    private String doctorHeadimgurl;
    private String doctorPhotoUrl;
    private String equityStatusBuyUrl;
    public String catalogId;
    public String chatId;
    private String otherId = "";
    private String documentId = "";
    private String consultOrderId = "";
    /**
     * 咨询类型
     */
    private int consultingType = 1;
    private int consultMode;
    private String diseaseDesc = "";
    private String defaultName = "";
    private TimeGroupListBean replyBean;
    /**
     * Holds the gender code from the picker, "1" for 男 and "0" for 女.
     */
    private String lastSendContent = "";
    private Integer equityStatus;//患者权益状态
    private String patientId;
    /**
     * Holds digits only, e.g. "25".
     */
    private String ageText = "";//年龄
    private CountDownTimer countDownTimer;
    private int pageNum = 1;
    private int consultType = 0;

    //展示消息，分页使用
    private int maxMessageCount = 10;
    /**
     * One-based page number. It is reset to 1 before the records are loaded again.
     */
    private int pageIndex = 1;
    private boolean isDataLoaded = false;
    private VoiceView voiceView = null;

    String ageNumber = "";
    String ageLabel = "";
    String genderLabel = "";
    String diagnosisName = "";
    String departmentName = "";
    String peopleId = "";
    String patientAge = "";
    String extraText4 = "";

    /**
     * Shows the gender/age picker. Both wheels start on a valid choice (男, "25岁"), so the fields
     * it fills are usable even if the user never scrolls.
     */
    private void initAgeGenderPicker() {
        final List<String> leftList = new ArrayList<>();
        leftList.add("男");
        leftList.add("女");

        final List<String> rightList = new ArrayList<>();
        // The bound is inclusive, giving 151 entries from "0岁" to "150岁". An entry's index equals
        // the age in years.
        for (int i = 0; i <= 150; i++) {
            rightList.add(i + "岁");
        }

        // This button posts the current selection as a local message, e.g. "男・25岁", then hides the
        // picker.
        findViewById(R.id.tv_item_dialog_cancel_selector).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendLocalMessage(genderLabel + "\u30fb" + ageLabel);
                llPicker.setVisibility(View.GONE);

            }
        });
        wheelView1.setData(leftList);
        wheelView2.setData(rightList);
        // Position 25 must stay in step with rightList.get(25) below. Otherwise the wheel and the
        // stored age disagree until the user scrolls.
        wheelView2.setDefaultPosition(25);

        // "1" is the code for 男 and "0" for 女, as in onSelected. createConsult uses this value as
        // departmentName when no people bean is given.
        lastSendContent = "1";
        genderLabel = "男";
        ageLabel = rightList.get(25);
        if (!TextUtils.isEmpty(ageLabel) && ageLabel.contains("岁")) {
            // Keeps only the digits, e.g. "25岁" becomes "25". ageText receives this number, not
            // the label.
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
                // Ignores out-of-range indexes. Index 0 means 男; any other valid index means 女.
                if (index <= -1 || index >= leftList.size()) return;

                if (index == 0) {
                    lastSendContent = "1";
                    genderLabel = "男";
                } else {
                    lastSendContent = "0";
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
                // Ignores out-of-range indexes. Otherwise the index maps straight to the age
                // entry.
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

        isDataLoaded = false;
        onPickerShown();
    }

    /**
     * 确认复诊
     */
    private void confirmDiagnosis() {
        // Sends consultOrderId and catalogId. A toast appears only for status "200", and the
        // boolean "data" picks the success or failure text. Other statuses and unparsable bodies
        // show nothing.
        ApiRequester.getInstance().queryConsultCatalog(this, consultOrderId, catalogId, new ProgressResultCallback() {
            @Override
            protected void onResponse(boolean success, String responseString, @Nullable @org.jetbrains.annotations.Nullable Request request, @Nullable @org.jetbrains.annotations.Nullable Response response) {
                super.onResponse(success, responseString, request, response);
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        String status = jsonObject.getString("status");
                        if ("200".equals(status)) {
                            boolean data = jsonObject.getBoolean("data");
                            if (data) {
                                PromptUtils.showShortToast(ChatDetailActivity.this, "确认复诊成功");
                            } else {
                                PromptUtils.showShortToast(ChatDetailActivity.this, "确认复诊失败");
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    private void checkRongConnection() {
        String rongToken;
        // Uses the stored token. When it is empty, no connection is tried and the message is
        // logged only in debug builds.
        rongToken = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");

        if (TextUtils.isEmpty(rongToken)) {
            if (ApiUrls.isDebug) Log.e(getClass().getName(), "connectRongCloudServer:  链接融云失败 token = " + rongToken);
            return;
        }


        // Connects only when the client is not already CONNECTED, so repeated calls do not
        // reconnect.
        if (RongIMClient.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            //连接融云服务器
            connectCloudServer();
        }
    }

    /**
     * Needs a non-empty diseaseDesc. Patient fields come from dialogBean when one is given,
     * otherwise from defaultName and the picker values. Any empty field stops with a toast before
     * a request is sent.
     */
    private void createConsult(InterrogationPeopleBean dialogBean) {
        if (TextUtils.isEmpty(diseaseDesc)) {
            PromptUtils.showToast(this, "疾病描述为空!");
            return;
        }

        if (dialogBean != null) {
            diagnosisName = dialogBean.getName();
            departmentName = dialogBean.getSex();
            peopleId = "" + dialogBean.getId();
            patientAge = "" + dialogBean.getAge();
            extraText4 = dialogBean.getDateBirth();
        } else {
            diagnosisName = defaultName;
            departmentName = lastSendContent;
            // peopleId is not set here, so it keeps whatever value it already held.
            patientAge = ageText;
        }

        if (TextUtils.isEmpty(diagnosisName)) {
            PromptUtils.showToast(this, "患者姓名为空！");
            return;
        }

        if (TextUtils.isEmpty(departmentName)) {
            PromptUtils.showToast(this, "患者性别为空！");
            return;
        }

        if (TextUtils.isEmpty(patientAge)) {
            PromptUtils.showToast(this, "患者年龄为空！");
            return;
        }

        // Without a people id the entrance query is skipped and checkDutyDoctor runs directly.
        if (TextUtils.isEmpty(peopleId)) {
            this.checkDutyDoctor();
            return;
        }

        // A null response, a failed response, missing data, or a catalogId of "" or "0" all fall
        // back to checkDutyDoctor. Only a real catalogId offers to continue the open consultation.
        ApiRequester.getInstance().queryDoctorEntrance("", peopleId, "", new ResultCallback<BaseDataResponseBean<CreateImageTextConsultBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<CreateImageTextConsultBean> response, int id) {
                super.onResponse(response, id);
                if (response == null) {
                    checkDutyDoctor();
                    return;
                }

                if (!(response.isSuccess())) {
                    checkDutyDoctor();
                    return;
                }

                CreateImageTextConsultBean result = response.getData();
                if (result == null) {
                    checkDutyDoctor();
                    return;
                }

                // The id is turned into text by concatenation, so catalogId is never null here. An
                // id of 0 becomes "0", which counts as no open consultation.
                catalogId = result.getCatalogId() + "";
                if (TextUtils.isEmpty(catalogId) || catalogId.equals("0")) {
                    checkDutyDoctor();
                } else {
                    flDialogMask.setVisibility(View.GONE);
                    DialogFactory.showTwoButtonDialog(ChatDetailActivity.this,
                            "该患者上次问诊还未结束，\n可继续咨询医生。",
                            "是", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (TextUtils.isEmpty(catalogId) || catalogId.equals("null")) {
                                        PromptUtils.showToast(ChatDetailActivity.this, "chatId为空");
                                        return;
                                    }

                                    // Continuing reuses peopleId as documentId and catalogId as
                                    // otherId, which loadChatRecords sends. pageIndex goes back to
                                    // 1 so the records load again from the first page.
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
                                    // Declining keeps the mask shown and the input hidden until
                                    // another patient is chosen.
                                    chatSequence = 2;
                                    appendLocalMessage("请选择其他患者");
                                    flDialogMask.setVisibility(View.VISIBLE);
                                    bottomLayout.setVisibility(View.GONE);
                                }
                            }, false, 0.75f);
                }

            }

            @Override
            public void onError(Call call, Exception e,int id) {
                // On a network error only the loading dialog is closed. No fallback to
                // checkDutyDoctor happens.
                super.onError(call, e,id);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Stops any running countdown before the state is shown. Statuses 6–10, 15, 17 and 50–52 hide
     * bottomLayout2. Any other status shows it with a grey background.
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

    private void showClosedState(boolean showRefreshBtn) {
        // A false flag leaves every view unchanged.
        if (showRefreshBtn) {
            bottomLayout2.setVisibility(View.GONE);
            attachImage.setVisibility(View.GONE);
            ivRefresh.setVisibility(View.GONE);
            hintView.setVisibility(View.VISIBLE);
            hintView.setEnabled(false);
        }
    }


    /**
     * Loads one page of maxMessageCount records at pageIndex for documentId, otherId and doctorId.
     * Requests that fail or return nothing leave pageIndex unchanged, so "刷新" asks for the same
     * page again.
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
                    // Status 16012 gets a single-button dialog that closes the screen. Other
                    // failures offer a reload or closing.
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

                ChatRecordBean chatList = response.getData();
                if (chatList == null) return;

                equityStatusBuyUrl = chatList.getEquityStatusBuyUrl();

                VisitHistoryListBean dbVisitBean = chatList.getVisitHistoryList();
                if (dbVisitBean == null) return;

                if (TextUtils.isEmpty(doctorName)) {
                    doctorName = dbVisitBean.getTitle();
                }

                // A doctor id of 0 counts as a failed load, even when the response reports
                // success.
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
                    timeGroupListBean = timeGroupList.get(0);
                }
                // An empty or missing timeGroupList ends here, before pageIndex moves on.
                if (timeGroupListBean == null) return;

                // The page index advances only after the response passed every check above.
                pageIndex++;

                // A doctorId passed in takes precedence; the server value fills it only when
                // empty.
                if (TextUtils.isEmpty(doctorId)) {
                    doctorId = String.valueOf(dbVisitBean.getDoctorId());
                }

                consultType = dbVisitBean.getConsultType();
                chatId = "" + dbVisitBean.getId();
                consultOrderId = "" + timeGroupListBean.getSickZxinfoId();

                // This is the same object as dbVisitBean, already checked for null.
                VisitHistoryListBean sickerInfo = chatList.getVisitHistoryList();
                patientId = "" + sickerInfo.getId();

                if (consultMode == 4) {
                    handleConsultMode();
                }


                Integer followUp = chatList.getFollowUp();
                if (followUp != null && followUp == 4) {
                    consultingType = 5;
                    bottomLayout.setVisibility(View.VISIBLE);
                    leftActionLayout.setVisibility(View.VISIBLE);
                    titleText.setText(dbVisitBean.getTitle());

                    prepareFollowUpReply();

                    // Inserts replyBean as the first group, after prepareFollowUpReply has run.
                    // The list from the bean is changed in place, so it must accept add().
                    timeGroupList.add(0, replyBean);
                }

                int chatTimeShowCycle = chatList.getChatTimeShowCycle();
                showTimeGroups(timeGroupList, chatTimeShowCycle);

                doctorPhotoUrl = sickerInfo.getDoctorPhoto();

                // consultingType can be 5 from this response or from an earlier state such as the
                // continue dialog, not only from followUp.
                if (consultingType == 5) {

                    if (TextUtils.isEmpty(catalogId)) {
                        catalogId = String.valueOf(dbVisitBean.getCatalogId());
                    }

                    titleText.setText(dbVisitBean.getTitle());
                    doctorHeadimgurl = dbVisitBean.getDoctorPhoto();

                    equityStatus = chatList.getEquityStatus();

                    // A null equityStatus falls through to the last branch and shows the normal
                    // input.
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
                    updateVisitInfo(dbVisitBean);

                    // professionType 2 hides the text button and the card. Nothing here shows them
                    // again for other values.
                    pageNum = dbVisitBean.getProfessionType();
                    if (pageNum == 2) {
                        sendTextButton.setVisibility(View.GONE);
                        cardLayout.setVisibility(View.GONE);
                    }

                    if (consultType == 2) {
                        llBottomBar.setVisibility(View.VISIBLE);

                        // INVISIBLE keeps the close icon's space in the layout when videoStatus is
                        // not 2.
                        if (dbVisitBean.getVideoStatus() == 2)
                            closeImage.setVisibility(View.VISIBLE);
                        else
                            closeImage.setVisibility(View.INVISIBLE);

                        String videoStatusDesc = dbVisitBean.getVideoStatusDesc();
                        // An empty description clears the hint rather than keeping the previous
                        // text.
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
}
