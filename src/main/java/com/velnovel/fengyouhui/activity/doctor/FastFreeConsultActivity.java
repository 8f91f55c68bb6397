/*
 * Collects a quick free consultation: a description of the illness, up to 12 images, whether the
 * person has visited a hospital and, if so, illness tags that arrive as CommonIllnessBean events.
 * On creation it reads intent extras, reloads an earlier consultation when a chatId is given,
 * resolves a patient id and record to fill the patient header, and offers to restore a draft kept
 * in preferences. Submitting first uploads any images on a background thread and then sends the
 * consultation, opening the chat screen on success. A speech recognizer appends dictated text to
 * the description and restarts itself after each detected end of speech until the user finishes or
 * closes the panel. Unsent text or images are saved as a JSON draft when the screen is destroyed.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.util.Utils;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.imagepicker.view.GridSpacingItemDecoration;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.circle.ImageGridAdapter;
import com.velnovel.fengyouhui.activity.home.SortSearchActivity;
import com.velnovel.fengyouhui.activity.movement.MovementActivity;
import com.velnovel.fengyouhui.api2.AreaDataLoader;
import com.velnovel.fengyouhui.net.ConsultRequests;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseResponseBean;
import com.velnovel.fengyouhui.bean.ConsultContentSaved;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.common.CommonIllnessBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.bean.doctor.FindConsultInfoBean;
import com.velnovel.fengyouhui.bean.doctor.ImageTextConsultBean;
import com.velnovel.fengyouhui.bean.doctor.PatientInfoBean;
import com.velnovel.fengyouhui.bean.doctor.PatientRecordBaseInfoBean;
import com.velnovel.fengyouhui.bean.doctor.PatientRecordIndexBean;
import com.velnovel.fengyouhui.bean.multiplePatient.PatientItemBean;
import com.velnovel.fengyouhui.entities.PrefKeys;
import com.velnovel.fengyouhui.illness.adapter.IllnessIconAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.http.ApiClient;
import com.velnovel.fengyouhui.http.ResponseCallback;
import com.velnovel.fengyouhui.utils.TimeUtils;
import com.velnovel.fengyouhui.utils.DebouncedClickListener;
import com.velnovel.fengyouhui.utils.GlideImageLoader;
import com.velnovel.fengyouhui.utils.ImageUploadTask;
import com.velnovel.fengyouhui.utils.InputLengthFilter;
import com.velnovel.fengyouhui.utils.KeyboardHelper;
import com.velnovel.fengyouhui.utils.KeyboardUtils;
import com.velnovel.fengyouhui.utils.DialogUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.StringUtils;
import com.velnovel.fengyouhui.utils.SpeechResultParser;
import com.velnovel.fengyouhui.utils.ToastUtils;
import com.velnovel.fengyouhui.views.chatrecorder.AudioToWordLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:快速免费问诊填写页面
 */
public class FastFreeConsultActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, ImageGridAdapter.OnItemClickListener {


    private TextView tv_title, tv_disease_description, tv_disease_demo, tv_view_example, tv_text_num;
    private TextView tv_submit, tv_select_illness, tv_consult_tip, tv_never_consult_notice;
    private LinearLayout tv_add_history_illness, ll_submit, ll_view_example, ll_edit_bg;
    private TextView tv_go_hospital_false, tv_go_hospital_true;
    private EditText et_illcondition;
    private ImageView iv_upload_image, iv_sound_to_word;
    private TextView tv_protocol;
    private RecyclerView recyclerview_historypic;
    RecyclerView rv_selected_illness;
    private ConstraintLayout layout_select_illness;
    /**
     * Single list of attached images, shared with mAdapter; it is filled by the picker, preview,
     * history, draft and earlier-consultation paths, and each path mutates it and then calls
     * mAdapter.setImages.
     */
    public ArrayList<ImageItem> mImageItems;
    private RelativeLayout rl_empty_image;

    private AudioToWordLayout rl_sound_to_word;

    /**
     * Same object as this, kept so it can be handed to ImageGridAdapter in initViews; it must be
     * set before initViews runs.
     */
    private FastFreeConsultActivity self;
    private ImageButton imgbtn_back;
    private String token;
    private TextView tv_patientinfo;
    private RelativeLayout rl_patient;
    /**
     * Set only from the ApiClient response in loadPatientInfo; passed to saveDescribe, the submit
     * request, the patient selector and the chat screen, and may still be null if that response
     * has not arrived.
     */
    private String patientId;
    private ImageUploadTask imageUploadTask;
    /**
     * Upload results keyed by integer, so a TreeMap iterates them in ascending key order; each
     * upload callback clears it and refills it completely.
     */
    private Map<Integer, String> mImageUrls = new TreeMap<>();
    private int maxImgCount = 12;   //允许选择图片最大数
    private int columnCount = 4;
    private int maxselectedIllnessCount = 5;
    private boolean submitting = false;
    private String fromPage;
    private boolean isFree = true;
    /**
     * Stays -1 when the intent has no "consultType" extra.
     */
    private int consultType = -1;
    private String consultTime;
    /**
     * "" means unanswered, "0" means no hospital visit and "1" means visited; submit refuses "",
     * and illness tag ids are sent only when it is "1".
     */
    private String goHospitalStatus = "";
    private int needChoiceDept = 0;
    /**
     * When non-empty, the earlier consultation is fetched to prefill the form, and the chat screen
     * is later opened with NEW_TASK and CLEAR_TOP flags.
     */
    private String chatId;
    /**
     * Filled from the history-illness result (request 400) together with sickDescribe.
     */
    private String chiefComplaintId;
    private String sickDescribe;

    //语音转文字相关变量

    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private String mEngineType = "cloud";

    /**
     * Both permissions are checked before dictation can start; any missing one is requested with
     * request code 334.
     */
    private static final String[] PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};
    private SpeechRecognizer mIat;
    /**
     * Collects the permissions found missing on a microphone tap; it is emptied only in
     * onRequestPermissionsResult, so repeated taps before that can add duplicates.
     */
    private List<String> mPermissionList = new ArrayList<>();
    /**
     * True while a dictation session is active; it stops a second startListening on repeated taps
     * and keeps the submit bar hidden when the keyboard closes.
     */
    private boolean isListening = false;

    /**
     * Set when the recognizer reports end of speech, so the next result restarts listening and
     * dictation continues.
     */
    private boolean isEndOfSpeech = false;
    /**
     * Set by the finish button, so the next result closes the panel and brings the keyboard back
     * instead of restarting.
     */
    private boolean isSpeakOver = false;

    /**
     * Tags are added only through addSelectedIllness and removed by the adapter's delete callback;
     * their ids are joined into problemCardId when the hospital answer is "1".
     */
    List<CommonIllnessBean> selectedIllnessList = new ArrayList<CommonIllnessBean>();

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "咨询问题填写页");
        jsonObject.put("$title", "咨询问题填写页");
        jsonObject.put("belongTo", "问诊模块");
        return jsonObject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_fast_free_consult);

        // Defaults to 0 when the extra is missing; loadPatientRecord then sends an empty id, and
        // submit refuses any value of 0 or less.
        inquirerId = getIntent().getLongExtra("inquirerId", 0);
        // Registration is needed for addSelectedIllness to receive tags; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setupImmersionBar();

        // createRecognizer can return null, in which case parameters are never set, and the
        // microphone button only shows the panel without listening.
        mIat = SpeechRecognizer.createRecognizer(FastFreeConsultActivity.this, mInitListener);

        if (mIat != null) {
            configureSpeechRecognizer();
        }

        // Registers the logout receiver for broadcasts whose action is "PhoneConsultActivity".
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PhoneConsultActivity");
        registerReceiver(logout, intentFilter);

        self = this;
        // initViews must run before loadIntentExtras, because that method writes tv_submit and its
        // network callbacks fill et_illcondition and mAdapter.
        initViews();
        loadIntentExtras();
    }

    /**
     * Starts the optional earlier-consultation fetch, copies the remaining extras into fields, and
     * finally starts the patient lookup; both requests answer asynchronously.
     */
    private void loadIntentExtras() {
        chatId = getIntent().getStringExtra("chatId");
        if (!TextUtils.isEmpty(chatId)) {
            requestConsultInfo();
        }
        consultType = getIntent().getIntExtra("consultType", -1);
        fromPage = getIntent().getStringExtra("fromPage");
        consultTime = getIntent().getStringExtra("consultTime");
        isFree = getIntent().getBooleanExtra("isFree", true);
        needChoiceDept = getIntent().getIntExtra("isNeedChoiceDep", 0);

        tv_submit.setText("提交咨询");

        loadPatientInfo();
    }

    /**
     * Posts the stored token and chatId; on a SUCCESS status it puts the returned description into
     * the editor, cursor at the end, and replaces the images with the returned URLs. The request
     * is tagged with this activity so onDestroy can cancel it.
     */
    private void requestConsultInfo() {
        String token = (String) SpUtils.get(getContext(), PrefKeys.TOKEN, "");
        OkHttpUtils
                .post()
                .url(ApiUrls.FIND_CONSULT_INFO)
                .addParams("token", token)
                .addParams("id", chatId)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<FindConsultInfoBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<FindConsultInfoBean> res, Request request, Response response) {
                        if (null != res && "SUCCESS".equals(res.getResult_status())) {
                            FindConsultInfoBean result_info = res.getResult_info();

                            if (result_info != null) {
                                String describe = result_info.getDescribe();
                                List<String> img = result_info.getImg();

                                et_illcondition.setText(describe);
                                et_illcondition.setSelection(describe.length());

                                if (img != null && img.size() > 0) {
                                    // The current images are cleared only when the server sends at
                                    // least one image, so an empty or missing list keeps whatever
                                    // is already attached.
                                    mImageItems.clear();

                                    for (int i = 0; i < img.size(); i++) {
                                        // Remote images use the URL as both path and name, because
                                        // they have no local file.
                                        ImageItem imageItem = new ImageItem();
                                        imageItem.name = img.get(i);
                                        imageItem.path = img.get(i);
                                        mImageItems.add(imageItem);
                                    }

                                    if (mImageItems.size() > 0) {
                                        rl_empty_image.setVisibility(View.GONE);
                                        recyclerview_historypic.setVisibility(View.VISIBLE);
                                    } else {
                                        rl_empty_image.setVisibility(View.VISIBLE);
                                        recyclerview_historypic.setVisibility(View.GONE);
                                    }

                                    mAdapter.setImages(mImageItems);

                                }
                            }
                        }
                    }
                });
    }

    /**
     * Built from inquirerId after a record load or patient selection; passed to the chat screen
     * and preferred over inquirerId as the history list id.
     */
    PatientItemBean patientItemBean;
    /**
     * Id of the person being consulted for; it comes from the intent, then the record in
     * fillPatientInfo, then the patient selector, and submit is blocked while it is 0 or less.
     */
    long inquirerId;
    /**
     * Set only after a successful submission, so onDestroy skips saving a draft.
     */
    private boolean paySucc = false;

    /**
     * Binds views and listeners, builds the agreement link, sets up the image grid and text
     * counter, watches the keyboard, and ends by offering to restore a saved draft.
     */
    private void initViews() {
        hideTop();
        imgbtn_back = findViewById(R.id.imgbtn_back);
        tv_title = findViewById(R.id.tv_title);
        tv_disease_description = findViewById(R.id.tv_disease_description);
        tv_disease_demo = findViewById(R.id.tv_disease_demo);
        tv_view_example = findViewById(R.id.tv_view_example);
        tv_text_num = findViewById(R.id.tv_text_num);
        tv_submit = findViewById(R.id.tv_submit);
        tv_add_history_illness = findViewById(R.id.tv_add_history_illness);
        ll_submit = findViewById(R.id.ll_submit);
        ll_view_example = findViewById(R.id.ll_view_example);

        tv_go_hospital_false = findViewById(R.id.tv_go_hospital_false);
        tv_go_hospital_true = findViewById(R.id.tv_go_hospital_true);

        rl_patient = findViewById(R.id.rl_patient);
        tv_patientinfo = findViewById(R.id.tv_patientinfo);
        et_illcondition = findViewById(R.id.et_illcondition);
        rl_empty_image = findViewById(R.id.rl_empty_image);
        iv_upload_image = findViewById(R.id.iv_upload_image);
        recyclerview_historypic = findViewById(R.id.recyclerview_historypic);
        tv_protocol = findViewById(R.id.tv_protocol);
        tv_never_consult_notice = findViewById(R.id.tv_never_consult_notice);
        layout_select_illness = findViewById(R.id.layout_select_illness);
        rv_selected_illness = findViewById(R.id.rv_selected_illness);
        tv_consult_tip = findViewById(R.id.tv_consult_tip);
        ll_edit_bg = findViewById(R.id.ll_edit_bg);
        iv_sound_to_word = findViewById(R.id.iv_sound_to_word);
        tv_select_illness = findViewById(R.id.tv_select_illness);
        rl_sound_to_word = findViewById(R.id.rl_sound_to_word);
        // Routes the panel's close, finish and retry buttons to soundClickListener.
        rl_sound_to_word.setOnSoundClickListener(soundClickListener);


        tv_go_hospital_false.setOnClickListener(this);
        tv_go_hospital_true.setOnClickListener(this);
        tv_add_history_illness.setOnClickListener(this);
        et_illcondition.setOnTouchListener(this);
        tv_select_illness.setOnClickListener(this);


        SpannableString protocol = new SpannableString("《安和咨询服务协议》");
        // The span covers the whole agreement title; updateDrawState removes the underline and
        // uses the theme blue, and a click opens the agreement URL in MovementActivity and logs
        // agreementClick.
        protocol.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.theme_blue));

            }

            @Override
            public void onClick(View widget) {
                startActivity(new Intent(FastFreeConsultActivity.this, MovementActivity.class).putExtra("url", ApiUrls.CONSULT_AGREEMENT).putExtra("urlFlag", true).putExtra("isShare", false).putExtra("isShowClose", false));
                com.sensorsdata.analytics.android.sdk.SensorsDataAPI.sharedInstance(getContext()).track("agreementClick");
            }

        }, 0, "《安和咨询服务协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_protocol.setText("提交即代表您已同意");
        tv_protocol.append(protocol);
        // LinkMovementMethod is required, or the ClickableSpan would never receive clicks.
        tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());

        token = (String) SpUtils.get(FastFreeConsultActivity.this, PrefKeys.TOKEN, "");
        initImagePicker();
        mImageUrls.clear();
        // The adapter receives this same list instance, with a limit of maxImgCount.
        mImageItems = new ArrayList<>();
        mAdapter = new ImageGridAdapter(self, FastFreeConsultActivity.this, mImageItems, maxImgCount, 1);
        mAdapter.setOnItemClickListener(FastFreeConsultActivity.this);
        // Three columns with 12 dp spacing; the grid stays hidden until there is at least one
        // image.
        recyclerview_historypic.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerview_historypic.setHasFixedSize(true);
        recyclerview_historypic.addItemDecoration(new GridSpacingItemDecoration(3, Utils.dp2px(this, 12), false));
        recyclerview_historypic.setAdapter(mAdapter);

        // Each edit re-evaluates the submit colour and updates the counter, for example "37/500";
        // a toast appears once the length reaches 500.
        et_illcondition.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
                //限制最多输入字数
                if (et_illcondition.getText().toString().length() >= 500) {
                    ToastUtils.showShort(FastFreeConsultActivity.this, "最多可输入500字");
                }

                tv_text_num.setText(et_illcondition.getText().toString().length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Caps input at 500 characters through InputLengthFilter, which also limits text set by
        // code such as dictation and restored drafts.
        et_illcondition.setFilters(new InputFilter[]{new InputLengthFilter(500, this)});

        imgbtn_back.setOnClickListener(this);
        rl_patient.setOnClickListener(this);
        iv_upload_image.setOnClickListener(this);
        tv_view_example.setOnClickListener(this);
        // Submit clicks go through DebouncedClickListener with this activity as the listener and a
        // 2000 ms interval, and arrive at onClick's tv_submit case.
        tv_submit.setOnClickListener(new DebouncedClickListener(this, 2000, new DebouncedClickListener.ThrottleCallback() {
            @Override
            public void onDelayClick() {
            }
        }));
        iv_sound_to_word.setOnClickListener(this);

        // The submit bar is hidden while the keyboard is open. When the keyboard closes, the bar
        // and border come back only if dictation is not running, so the voice panel is not
        // covered.
        KeyboardHelper.addKeyboardListener(this, new KeyboardHelper.KeyboardListener() {
            @Override
            public void keyBoardShow(int height) {
                ll_submit.setVisibility(View.GONE);
                ll_edit_bg.setBackgroundResource(R.drawable.bg_gray_r_4_f8f8f8);
            }

            @Override
            public void keyBoardHide(int height) {
                if (!isListening) {
                    ll_submit.setVisibility(View.VISIBLE);
                    ll_edit_bg.setBackgroundResource(R.drawable.bg_gray_r_4_f8f8f8_line_e6e6e6);
                }

            }
        });
        // Runs last because the restore action uses mAdapter, mImageItems and the image views set
        // up above.
        checkSavedContent();
    }

    /**
     * 加载患者信息
     */
    private void loadPatientInfo() {

        ResponseCallback mResponseCallback = new ResponseCallback() {
            @Override
            public void onResponse(Object response, int errcode) {
                BaseResponseBean<String> baseResponseBean = (BaseResponseBean<String>) response;
                handleResponse(baseResponseBean, errcode);
            }

            public void handleResponse(BaseResponseBean<String> baseResponseBean, int errcode) {
                if (baseResponseBean != null && baseResponseBean.getResult_status().equals("SUCCESS")) {
                    if (!TextUtils.isEmpty(baseResponseBean.getResult_info())) {
                        patientId = baseResponseBean.getResult_info();
                        loadPatientRecord();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int errcode) {

            }
        };
        ApiClient.getInstance().observe(this, mResponseCallback);
    }

    /**
     * Does nothing without a stored token. The id sent is "" when inquirerId is 0 or less,
     * otherwise its decimal text, for example 57 becomes "57". The returned record is copied into
     * a PatientInfoBean result so fillPatientInfo can render it.
     */
    private void loadPatientRecord() {
        if (StringUtils.isEmpty((String) SpUtils.get(this, PrefKeys.TOKEN, ""))) {
            return;
        }

        new AreaDataLoader().getPatientRecord(this, inquirerId <= 0 ? "" : inquirerId + "", new AreaDataLoader.ConsultCallback() {
            @Override
            public void success(Object object) {
                PatientRecordIndexBean patientRecordIndexBean = (PatientRecordIndexBean) object;
                PatientRecordBaseInfoBean patientRecordBaseInfoBean = patientRecordIndexBean.getPatient_record();
                if (patientRecordBaseInfoBean != null) {
                    PatientInfoBean.ResultInfoBean resultInfo = new PatientInfoBean.ResultInfoBean();
                    PatientInfoBean.ResultInfoBean.UserBean userBean = new PatientInfoBean.ResultInfoBean.UserBean();
                    userBean.setBirthday(patientRecordBaseInfoBean.getBirthday());
                    userBean.setUser_sex(patientRecordBaseInfoBean.getSex());
                    userBean.setReal_name(patientRecordBaseInfoBean.getUser_name());
                    // A failure reading or setting the inquirer id is only logged, so the header
                    // still fills while the UserBean keeps its default id.
                    try {
                        userBean.setInquirerId(patientRecordBaseInfoBean.getInquirer_id());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    resultInfo.setUser(userBean);
                    resultInfo.setDescribe(patientRecordIndexBean.getDescribeBean());
                    fillPatientInfo(resultInfo);
                }
            }

            @Override
            public void fail(Object errorBean) {

            }
        });
    }

    /**
     * 填写患者信息
     */
    private void fillPatientInfo(PatientInfoBean.ResultInfoBean result_info) {
        PatientInfoBean.ResultInfoBean.UserBean user = result_info.getUser();

        // Runs on every record load, including after a patient change, so a non-empty
        // "submitContent" extra overwrites the current description each time.
        String illcondition = getIntent().getStringExtra("submitContent");
        if (!TextUtils.isEmpty(illcondition)) {
            et_illcondition.setText(illcondition);
            et_illcondition.setSelection(illcondition.length());
        }

        if (result_info.getDescribe() != null) {
            tv_disease_demo.setText(result_info.getDescribe().getDiseaseDemo());
            tv_disease_description.setText(result_info.getDescribe().getDiseaseDescription());
            // The history-illness entry is shown only when the patient has at least one earlier
            // chief complaint.
            if (result_info.getDescribe().getHisChiefComplaintCount() > 0) {
                tv_add_history_illness.setVisibility(View.VISIBLE);
            } else {
                tv_add_history_illness.setVisibility(View.GONE);
            }
        }
        // The header is shown only with a real name. Sex 1 appends "，男", 2 appends "，女" and any
        // other value appends nothing, then "," and the age follow when a birthday exists, for
        // example name, then "，女", then ",30".
        if (!TextUtils.isEmpty(user.getReal_name())) {
            rl_patient.setVisibility(View.VISIBLE);
            String birthday = user.getBirthday();
            String age = TextUtils.isEmpty(birthday) ? "" : ("," + TimeUtils.calculateAge(birthday));
            tv_patientinfo.setText(TextUtils.isEmpty(user.getReal_name()) ? "" : user.getReal_name());
            tv_patientinfo.append(user.getUser_sex() == 1 ? "，男" : (user.getUser_sex() == 2 ? "，女" : ""));
            tv_patientinfo.append(age);
            // Replaces inquirerId with the record's own id, which may differ from the intent
            // extra.
            inquirerId = user.getInquirerId();

            patientItemBean = new PatientItemBean((int) inquirerId);
        }
        updateSubmitButton();
    }

    /**
     * Changes only the button colour, grey for incomplete and blue for ready, and never blocks a
     * click. Blue needs a non-blank header, a description of at least 10 characters and a hospital
     * answer, plus at least one tag when the answer is "1". For example, 12 characters with answer
     * "0" and a header gives blue. onClick's checks use the trimmed text and inquirerId instead.
     */
    private void updateSubmitButton() {
        tv_submit.setTextColor(Color.WHITE);
        if (goHospitalStatus.equals("1")) {
            if (TextUtils.isEmpty(tv_patientinfo.getText().toString().trim()) || TextUtils.isEmpty(et_illcondition.getText().toString()) || selectedIllnessList.isEmpty() || et_illcondition.getText().toString().length() < 10 || goHospitalStatus.equals("")) {
                tv_submit.setBackgroundResource(R.drawable.bg_gray_r_23_b9b9b9);
            } else {
                tv_submit.setBackgroundResource(R.drawable.bg_blue_r_23_2173f9);
            }
        } else {
            if (TextUtils.isEmpty(tv_patientinfo.getText().toString().trim()) || TextUtils.isEmpty(et_illcondition.getText().toString()) || et_illcondition.getText().toString().length() < 10 || goHospitalStatus.equals("")) {
                tv_submit.setBackgroundResource(R.drawable.bg_gray_r_23_b9b9b9);
            } else {
                tv_submit.setBackgroundResource(R.drawable.bg_blue_r_23_2173f9);
            }
        }

    }

    //=====================================图片上传相关=============================

    private ImagePicker imagePicker;
    private ImageGridAdapter mAdapter;

    /**
     * 初始化选择图片
     */
    private void initImagePicker() {
        // Configures the shared ImagePicker singleton that ImageGridActivity reads; the select
        // limit set here is replaced by the remaining slot count before every pick.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度(像素)
        imagePicker.setFocusHeight(800);  //裁剪框的高度(像素)
        imagePicker.setOutPutX(1000);//保存文件的宽度(像素)
        imagePicker.setOutPutY(1000);//保存文件的高度(像素)
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position != -1) {
            //打开预览
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) mAdapter.getImages());
            intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            startActivityForResult(intentPreview, 301);
        } else {
            ImagePicker.getInstance().setSelectLimit(maxImgCount - mImageItems.size());
            Intent intent = new Intent(FastFreeConsultActivity.this, ImageGridActivity.class);
            startActivityForResult(intent, 300);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                // Logs whether any text or image was entered before leaving; a JSON failure only
                // skips the event.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("isText", !TextUtils.isEmpty(et_illcondition.getText().toString().trim()));
                    jsonObject.put("isPicture", !(mImageItems == null || mImageItems.isEmpty()));
                    com.sensorsdata.analytics.android.sdk.SensorsDataAPI.sharedInstance(getContext()).track("textSeekBack", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                onBackPressed();
                KeyboardUtils.hideKeyboard(et_illcondition, getContext());
                break;
            case R.id.iv_upload_image:
                com.sensorsdata.analytics.android.sdk.SensorsDataAPI.sharedInstance(getContext()).track("upPictureClick");
                KeyboardUtils.hideKeyboard(et_illcondition, FastFreeConsultActivity.this);
                // Limits the next pick to the free slots, for example 12 - 9 = 3; with 12 images
                // the limit becomes 0.
                ImagePicker.getInstance().setSelectLimit(maxImgCount - mImageItems.size());
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, 300);
                break;
            case R.id.rl_patient:
                com.sensorsdata.analytics.android.sdk.SensorsDataAPI.sharedInstance(getContext()).track("patientClick");
                // Opens the patient selector with request 100; only a result code of 1 is handled
                // in onActivityResult.
                startActivityForResult(
                        new Intent(FastFreeConsultActivity.this, PatientSelectorActivity.class)
                                .putExtra(PrefKeys.PATIENT_ID, patientId)
                                .putExtra("consultType", 2)
                                .putExtra("doctorBean", new DoctorBean()),
                        100);
                break;
            case R.id.tv_view_example:
                if (ll_view_example.getVisibility() == View.VISIBLE) {
                    ll_view_example.setVisibility(View.GONE);
                } else {
                    ll_view_example.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.tv_submit:
                // Checks run in a fixed order, and the first failure shows its toast and stops: a
                // chosen person, a trimmed description of at least 10 characters (so "   abc   "
                // counts as 3), then a hospital answer. Tags are not checked here.
                if (inquirerId <= 0) {
                    ToastUtils.show(this, "请填写问诊人信息");
                    return;
                }
                if (TextUtils.isEmpty(et_illcondition.getText().toString().trim())
                        || (et_illcondition.getText().toString().trim().length() < 10)) {
                    ToastUtils.show(this, "请输入10~500字的病情描述");
                    return;
                }
                if (goHospitalStatus.equals("")) {
                    ToastUtils.show(this, "请选择是否去医院就诊过");
                    return;
                }
                submitConsult();
                break;
            case R.id.tv_add_history_illness:
                com.sensorsdata.analytics.android.sdk.SensorsDataAPI.sharedInstance(getContext()).track("upPictureClick");
                KeyboardUtils.hideKeyboard(et_illcondition, FastFreeConsultActivity.this);
                Intent historyIntent = new Intent(this, HistoryIllnessListActivity.class);
                // Sends patientItemBean's id when present, otherwise inquirerId, as text; the
                // result comes back on request 400.
                historyIntent.putExtra("inquirerId", (patientItemBean != null ? patientItemBean.getId() : inquirerId) + "");
                startActivityForResult(historyIntent, 400);
                break;
            case R.id.tv_go_hospital_false:
                // From "" only the "no" icon is marked; from "1" both icons are swapped; from "0"
                // the icons are left as they are. The tag section is hidden, but the selected tags
                // stay in the list and are ignored by sendConsult.
                if (goHospitalStatus.equals("")) {
                    goHospitalStatus = "0";
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_is_go_hospital_true);
                    tv_go_hospital_false.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else if (goHospitalStatus.equals("1")) {
                    goHospitalStatus = "0";
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_is_go_hospital_true);
                    tv_go_hospital_false.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    Drawable drawable1 = getResources().getDrawable(R.drawable.icon_is_go_hospital_false);
                    tv_go_hospital_true.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
                }

                layout_select_illness.setVisibility(View.GONE);
                tv_never_consult_notice.setVisibility(View.VISIBLE);
                updateSubmitButton();

                break;
            case R.id.tv_go_hospital_true:
                // Mirrors the "no" case: the "yes" answer marks its icon, un-marks "no" if it was
                // chosen, and reveals the tag section.
                if (goHospitalStatus.equals("")) {
                    goHospitalStatus = "1";
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_is_go_hospital_true);
                    tv_go_hospital_true.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else if (goHospitalStatus.equals("0")) {
                    goHospitalStatus = "1";
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_is_go_hospital_false);
                    tv_go_hospital_false.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    Drawable drawable1 = getResources().getDrawable(R.drawable.icon_is_go_hospital_true);
                    tv_go_hospital_true.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
                }
                tv_never_consult_notice.setVisibility(View.GONE);
                layout_select_illness.setVisibility(View.VISIBLE);

                // Builds the chip layout and tag adapter only once, on the first "yes" choice;
                // tags that arrived earlier are already in selectedIllnessList and are shown when
                // the adapter is attached.
                if (mPublishLabelFlowAdapter == null) {
                    layoutManager = ChipsLayoutManager.newBuilder(getContext()).setOrientation(ChipsLayoutManager.HORIZONTAL).build();
                    rv_selected_illness.setLayoutManager(layoutManager);
                    mPublishLabelFlowAdapter = new IllnessIconAdapter(selectedIllnessList, position -> {
                        // Removes the tag and refreshes the positions after it, then recolours the
                        // button with the same rule as addSelectedIllness.
                        selectedIllnessList.remove(position);
                        mPublishLabelFlowAdapter.notifyItemRemoved(position);
                        mPublishLabelFlowAdapter.notifyItemRangeChanged(position, selectedIllnessList.size());

                        if (TextUtils.isEmpty(tv_patientinfo.getText().toString().trim()) || TextUtils.isEmpty(et_illcondition.getText().toString()) || selectedIllnessList.isEmpty() || et_illcondition.getText().toString().length() < 10 || !goHospitalStatus.equals("1") || selectedIllnessList.isEmpty()) {
                            tv_submit.setBackgroundResource(R.drawable.bg_gray_r_23_b9b9b9);
                        } else {
                            tv_submit.setBackgroundResource(R.drawable.bg_blue_r_23_2173f9);
                        }

                    }, this);
                    rv_selected_illness.setAdapter(mPublishLabelFlowAdapter);
                }
                updateSubmitButton();

                break;
            case R.id.tv_select_illness:
                // Caps the list at 50 tags before opening the search screen; chosen tags enter the
                // list only through addSelectedIllness.
                if (selectedIllnessList.size() >= 50) {
                    ToastUtils.show(this, "最多选择50个疾病标签");
                    return;
                }
                startActivity(new Intent(this, SortSearchActivity.class).putExtra("searchType", 6));
                break;
            case R.id.iv_soft_keyboard:
                // Stops dictation, hides the panel, and gives focus and the soft keyboard back to
                // the editor.
                mIat.cancel();
                rl_sound_to_word.setVisibility(View.GONE);
                isListening = false;

                et_illcondition.requestFocus();
                et_illcondition.setFocusable(true);
                et_illcondition.setFocusableInTouchMode(true);
                InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                break;
            case R.id.iv_sound_to_word:
                // The panel is shown before the null check, so without a recognizer the panel
                // opens but nothing listens.
                ll_submit.setVisibility(View.GONE);
                rl_sound_to_word.setVisibility(View.VISIBLE);
                ll_edit_bg.setBackgroundResource(R.drawable.bg_gray_r_4_f8f8f8);

                if (null == mIat) {
                    break;
                }
                mIatResults.clear();

                for (String permission : PERMISSIONS) {
                    if (ContextCompat.checkSelfPermission(FastFreeConsultActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                        mPermissionList.add(permission);
                    }
                }

                // Listening starts only when no permission is missing and no session is running;
                // otherwise the missing permissions are requested with code 334 and the user must
                // tap again after granting them.
                if (mPermissionList != null && mPermissionList.size() == 0) {
                    if (isListening) {
                        break;
                    }

                    isListening = true;
                    rl_sound_to_word.setVisibility(View.VISIBLE);
                    rl_sound_to_word.setSoundStatus(0);
                    hideSoftInputMethod(v);
                    mIat.startListening(mRecognizerListener);
                    rl_sound_to_word.setSoundStatus(0);
                } else {
                    ActivityCompat.requestPermissions(FastFreeConsultActivity.this, mPermissionList.toArray(new String[mPermissionList.size()]),
                            334);
                }

                break;
        }

    }

    //疾病标签布局
    IllnessIconAdapter mPublishLabelFlowAdapter;
    ChipsLayoutManager layoutManager;

    @Subscribe
    public void addSelectedIllness(CommonIllnessBean commonIllnessBean) {
        boolean isContain = false;
        for (int i = 0; i < selectedIllnessList.size(); i++) {
            if (selectedIllnessList.get(i).getId() == commonIllnessBean.getId()) {
                isContain = true;
                break;
            }
        }
        if (!isContain) {
            selectedIllnessList.add(commonIllnessBean);
            if (mPublishLabelFlowAdapter != null) {
                // Notifies the insertion at the last index only when the adapter exists; before
                // that, the list still grows and the adapter shows it once it is created.
                mPublishLabelFlowAdapter.notifyItemInserted(selectedIllnessList.size() - 1);
            }

        }

        if (TextUtils.isEmpty(tv_patientinfo.getText().toString().trim()) || TextUtils.isEmpty(et_illcondition.getText().toString()) || selectedIllnessList.isEmpty() || et_illcondition.getText().toString().length() < 10 || !goHospitalStatus.equals("1") || selectedIllnessList.isEmpty()) {
            tv_submit.setBackgroundResource(R.drawable.bg_gray_r_23_b9b9b9);
        } else {
            tv_submit.setBackgroundResource(R.drawable.bg_blue_r_23_2173f9);
        }
    }

    /**
     * Returns silently without a token. The trimmed description is saved first; with images, a
     * progress dialog is shown and they are uploaded on a new Thread, and the callback stores the
     * URLs and hops back to the UI thread for sendConsult(false). Without images it calls
     * sendConsult(true) directly.
     */
    private void submitConsult() {
        if (StringUtils.isEmpty((String) SpUtils.get(this, PrefKeys.TOKEN, ""))) {
            return;
        }
        ConsultRequests.saveDescribe(getContext(), patientId, "", "", "", et_illcondition.getText().toString().trim());

        if (mImageItems != null && mImageItems.size() > 0) {
            progressDialog.show();
            imageUploadTask = new ImageUploadTask<ImageItem>(this, mImageItems
                    , new ImageUploadTask.Callback() {
                @Override
                public void onUploaded(Map<Integer, String> imageUrls) {
                    mImageUrls.clear();
                    mImageUrls.putAll(imageUrls);
                    runOnUiThread(() -> {
                        progressDialog.dismiss();
                        sendConsult(false);
                    });
                }
            });
            new Thread(imageUploadTask).start();
        } else {
            sendConsult(true);
        }

    }


    /**
     * Joins tag ids with commas only for the answer "1", for example ids 3, 8 and 15 give "3,8,15"
     * and an empty list gives "". On success it opens the chat for the returned consultation id,
     * sets paySucc so no draft is saved, and finishes. On failure it shows the server message, and
     * error code "WB0015" clears the stored login.
     */
    private void sendConsult(boolean isNoFile) {
        String problemCardId = "";

        if (goHospitalStatus.equals("1")) {
            for (int i = 0; i < selectedIllnessList.size(); i++) {
                if (i != selectedIllnessList.size() - 1) {
                    problemCardId += (selectedIllnessList.get(i).getId() + ",");
                } else {
                    problemCardId += selectedIllnessList.get(i).getId();
                }
            }
        }


        new AreaDataLoader().submitConsult(getContext(), patientId, et_illcondition.getText().toString().trim(), "0", false, false, mImageUrls, isNoFile, 0, goHospitalStatus, inquirerId + "", problemCardId, progressDialog, new AreaDataLoader.ConsultCallback() {
            @Override
            public void success(Object object) {
                ImageTextConsultBean singleMedicalBean = (ImageTextConsultBean) object;
                DoctorBean doctorBean = (DoctorBean) getIntent().getSerializableExtra("doctorBean");
                Intent intent = new Intent(FastFreeConsultActivity.this, ChatDetailActivity.class);
                intent.putExtra("doctorBean", doctorBean);
                intent.putExtra("fromPage", fromPage);
                intent.putExtra(PrefKeys.PATIENT_ID, patientId);
                intent.putExtra("isQuickConsult", true);
                intent.putExtra("chatId", singleMedicalBean.getId());

                intent.putExtra("PatientItemBean", patientItemBean);
                // When this page was opened for an earlier consultation, the chat screen is
                // started with NEW_TASK and CLEAR_TOP.
                if (!TextUtils.isEmpty(chatId)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                startActivity(intent);
                paySucc = true;
                finish();
            }

            @Override
            public void fail(Object errorBean) {
                ImageTextConsultBean imageTextConsultBean = (ImageTextConsultBean) errorBean;
                toast(imageTextConsultBean.getError_msg());
                if ("WB0015".equals(imageTextConsultBean.getError_code())) {
                    SpUtils.clearLoginInfo(FastFreeConsultActivity.this);
                }
            }
        });
    }

    //===============================图片上传end==============================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加到底部或添加按钮被点击
        //特质原因，预览页面删除图片回传后，将Items全部添加回来
        if (requestCode == 100 && resultCode == 1) {
            // A selected patient replaces inquirerId and patientItemBean and reloads the record;
            // any exception, such as missing data, is only logged and leaves the previous patient
            // in place.
            try {

                PatientItemBean patient = (PatientItemBean) data.getSerializableExtra("PatientItemBean");
                inquirerId = patient.getId();
                patientItemBean = new PatientItemBean((int) inquirerId);

                loadPatientRecord();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 300) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                //处理端回传照片无名字
                for (int i = 0; i < images.size(); i++) {
                    if (TextUtils.isEmpty(images.get(i).name)) {
                        images.get(i).name = new File(images.get(i).path).getName();
                    }
                }
                mImageItems.addAll(images);
                mAdapter.setImages(mImageItems);
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览页面回传
            if (data != null && requestCode == 301) {
                // The preview screen returns the whole remaining list after deletions, so the
                // current list is replaced rather than merged.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                mImageItems.clear();
                mImageItems.addAll(images);
                mAdapter.setImages(mImageItems);
            }
        }

        // Accepts any result code as long as data is present; the description and every image are
        // replaced by the history entry, and with no image URLs the list is left empty and the
        // placeholder is shown.
        if (requestCode == 400 && data != null) {
            chiefComplaintId = data.getStringExtra("chiefComplaintId");
            sickDescribe = data.getStringExtra("sickDescribe");
            ArrayList<String> imgUrl = data.getStringArrayListExtra("sickImgUrl");
            et_illcondition.setText(sickDescribe);
            et_illcondition.setSelection(sickDescribe.length());

            mImageItems.clear();

            if (imgUrl != null && imgUrl.size() > 0) {
                for (int i = 0; i < imgUrl.size(); i++) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = imgUrl.get(i);
                    imageItem.name = imgUrl.get(i);
                    mImageItems.add(imageItem);
                }
                mAdapter.setImages(mImageItems);

                if (mImageItems.size() > 0) {
                    rl_empty_image.setVisibility(View.GONE);
                    recyclerview_historypic.setVisibility(View.VISIBLE);
                }

            } else {
                rl_empty_image.setVisibility(View.VISIBLE);
                recyclerview_historypic.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 图片添加成功后，修改当前显示
     */
    public void refreshImageVisibility() {
        if (mImageItems.size() > 0) {
            rl_empty_image.setVisibility(View.GONE);
            recyclerview_historypic.setVisibility(View.VISIBLE);
        } else {
            rl_empty_image.setVisibility(View.VISIBLE);
            recyclerview_historypic.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mImageItems.size() > 0) {
            rl_empty_image.setVisibility(View.GONE);
            recyclerview_historypic.setVisibility(View.VISIBLE);
        } else {
            rl_empty_image.setVisibility(View.VISIBLE);
            recyclerview_historypic.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(et_illcondition, this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (!paySucc) {
            if (et_illcondition.getText().toString().length() > 0 || mImageItems.size() > 0) {
                saveDraft();
            }
        }
        super.onDestroy();
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Serialises the raw editor text and the current image list with Gson under CONSULT_DRAFT,
     * replacing any earlier draft.
     */
    void saveDraft() {
        ConsultContentSaved consultContentSaved = new ConsultContentSaved(et_illcondition.getText().toString(), mImageItems);
        Gson gson = new Gson();
        String gsonStr = gson.toJson(consultContentSaved);
        SpUtils.put(this, PrefKeys.CONSULT_DRAFT, gsonStr);
    }

    /**
     * 检查是否有保存的内容，并提示
     */
    private void checkSavedContent() {
        if (SpUtils.get(getContext(), PrefKeys.CONSULT_DRAFT, "") != null
                && !TextUtils.isEmpty((String) SpUtils.get(getContext(), PrefKeys.CONSULT_DRAFT, ""))) {
            DialogUtils.showConfirmDialog(this, "是否恢复上次输入的内容?", "恢复", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                et_illcondition.requestFocus();
                                KeyboardUtils.showKeyboard(et_illcondition, getContext());
                                String gsonStr = (String) SpUtils.get(getContext(), PrefKeys.CONSULT_DRAFT, "");
                                Gson gson = new Gson();
                                ConsultContentSaved consultContentSaved = gson.fromJson(gsonStr, ConsultContentSaved.class);
                                et_illcondition.setText(consultContentSaved.getContentStr());
                                et_illcondition.setSelection(consultContentSaved.getContentStr().length());
                                for (ImageItem item : consultContentSaved.getImageItems()) {
                                    if (new File(item.path).exists()) {
                                        mImageItems.add(item);
                                    }
                                }
                                mAdapter.setImages(mImageItems);
                                if (mImageItems.size() > 0) {
                                    rl_empty_image.setVisibility(View.GONE);
                                    recyclerview_historypic.setVisibility(View.VISIBLE);
                                }
                                SpUtils.remove(getContext(), PrefKeys.CONSULT_DRAFT);

                                sendSensorsData("recoverPopup", "pageName", "咨询问题填写页", "isRecover", true);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendSensorsData("recoverPopup", "pageName", "咨询问题填写页", "isRecover", false);
                            SpUtils.remove(getContext(), PrefKeys.CONSULT_DRAFT);
                        }
                    }, false, 0.75f);
        }
    }

    @Override
    public void onBackPressed() {
        if (isListening) {
            isListening = false;
            rl_sound_to_word.setVisibility(View.GONE);
            mIat.cancel();
        }


        super.onBackPressed();
    }


    /**
     * The initialisation result code is ignored.
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int i) {
        }
    };
    /**
     * Drives continuous dictation: each result is appended to the editor, an end of speech
     * restarts listening, and a finish request closes the panel after the last result.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {

        }

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {
            isEndOfSpeech = true;
            rl_sound_to_word.setSoundStatus(1);
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            appendRecognizedText(recognizerResult);
            // Clearing the map after every result keeps appendRecognizedText from adding the same
            // text again.
            mIatResults.clear();
            // A finish request stops the session, hides the panel and returns focus and the
            // keyboard to the editor.
            if (isSpeakOver) {
                isSpeakOver = false;
                mIat.cancel();
                rl_sound_to_word.setVisibility(View.GONE);
                isListening = false;
                et_illcondition.requestFocus();
                et_illcondition.setFocusable(true);
                et_illcondition.setFocusableInTouchMode(true);
                InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

            // Speech ended by silence is treated as a pause: listening starts again with a fresh
            // map, so dictation continues until the user finishes or closes it.
            if (isEndOfSpeech) {
                isEndOfSpeech = false;
                mIatResults.clear();
                mIat.startListening(mRecognizerListener);
                rl_sound_to_word.setSoundStatus(0);
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            rl_sound_to_word.setSoundStatus(2);
            isEndOfSpeech = false;
            isSpeakOver = false;
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {

        }
    };

    /**
     * Handles the three panel buttons: close cancels and returns to typing, finish stops and waits
     * for the final result, and retry restarts with an empty map.
     */
    AudioToWordLayout.OnSoundClickListener soundClickListener = new AudioToWordLayout.OnSoundClickListener() {
        @Override
        public void onCloseClick() {
            if (mIat != null) {
                mIat.cancel();
            }
            // Unlike onSpeakOverClick, closing cancels at once, so no further result is appended.
            rl_sound_to_word.setSoundStatus(3);
            isListening = false;

            et_illcondition.requestFocus();
            et_illcondition.setFocusable(true);
            et_illcondition.setFocusableInTouchMode(true);
            InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        @Override
        public void onSpeakOverClick() {
            if (mIat == null) {
                return;
            }
            isSpeakOver = true;
            // stopListening lets the recognizer deliver its final result, which onResult uses to
            // close the panel because isSpeakOver is set.
            mIat.stopListening();
        }

        @Override
        public void onReSpeakClick() {
            if (mIat == null) {
                return;
            }
            mIatResults.clear();
            mIat.startListening(mRecognizerListener);

        }
    };

    protected void setupImmersionBar() {
        // White status bar with dark icons, a top margin for ll_top_view, and keyboardEnable so
        // the layout adjusts to the keyboard.
        mImmersionBar
                .titleBarMarginTop(R.id.ll_top_view)
                .statusBarColor(R.color.white)  //状态栏颜色，不写默认透明色
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Resets the recognizer parameters and sets cloud recognition, JSON results, Mandarin Chinese,
     * 2000 ms front and back silence timeouts, punctuation on, and a WAV copy of the audio under
     * external storage at /msc/iat.wav.
     */
    public void configureSpeechRecognizer() {
        mIat.setParameter("params", null);
        mIat.setParameter("engine_type", mEngineType);
        mIat.setParameter("result_type", "json");

        mIat.setParameter("language", "zh_cn");

        mIat.setParameter("accent", "mandarin");

        mIat.setParameter("vad_bos", "2000");

        mIat.setParameter("vad_eos", "2000");

        mIat.setParameter("asr_ptt", "1");

        mIat.setParameter("audio_format", "wav");

        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * Extracts the text with SpeechResultParser and keys it by the JSON "sn" value; if the JSON
     * cannot be parsed, the key stays null, which a HashMap accepts. The map's values are joined
     * in insertion order and appended to the current editor text, for example "abc" plus "de"
     * gives "abcde", and the cursor is moved to the end.
     */
    private void appendRecognizedText(RecognizerResult recognizerResult) {
        String recognizeResult = SpeechResultParser.parse(recognizerResult.getResultString());
        String sn = null;

        try {
            JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        mIatResults.put(sn, recognizeResult);

        StringBuffer resultBuffer = new StringBuffer();
        Set<String> keySet = mIatResults.keySet();
        for(String key: keySet) {
            resultBuffer.append(mIatResults.get(key));
        }

        et_illcondition.setText(et_illcondition.getText().toString() + resultBuffer.toString());
        et_illcondition.setSelection(et_illcondition.length());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 334) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.show(this, "权限被禁止，无法语音转写");
                }
            }

            mPermissionList.clear();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        rl_sound_to_word.setVisibility(View.GONE);
        isListening = false;
        if (mIat != null) {
            mIat.cancel();
        }

        if (v.getId() == R.id.et_illcondition) {
            if (canScrollVertically(et_illcondition)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                //如果能滑动就拦截父ScrollView的触摸事件
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //当手指离开的时候，让父ScrollView重新拿到触摸事件
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * True when the editor can scroll up or down, meaning its text is taller than its visible
     * area.
     */
    private boolean canScrollVertically(EditText editText) {
        return editText.canScrollVertically(-1) || editText.canScrollVertically(1);
    }
}
