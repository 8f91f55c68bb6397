/*
 * Collects a free-text prescription request and up to nine photos, uploads them, and closes the
 * screen once the upload succeeds. Text can be typed, with a 100-character cap, or dictated
 * through the iFlytek recognizer, whose results are appended to the input box. The isVoiceShow
 * flag tracks whether the voice panel is active and is read by the touch, back, keyboard and panel
 * handlers. Photos come from the picker grid (request 300) and the preview/delete screen (301).
 * onActivityResult keeps imageItems and the adapter in step, and onResume switches between the
 * hint and the grid. Submission sends the text, files, recordId and consultOrderId through
 * uploadChatInfo.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.util.Utils;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.imagepicker.view.GridSpacingItemDecoration;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.circle.PrescriptionImageAdapter;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.consultation.CheckHadApplyMedicine;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.GlideImageLoader;
import com.velnovel.fengyouhui.utils.KeyboardHelper;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.MaxLengthInputFilter;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpeechResultParser;
import com.velnovel.fengyouhui.utils.floatwindow.PermissionHelper;
import com.velnovel.fengyouhui.views.chatrecorder.AudioToWordLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请开药内容填写
 */
public class ApplicationPrescriptionActivity extends BaseActivity implements View.OnClickListener, PrescriptionImageAdapter.OnItemClickListener, View.OnTouchListener {

    //项目相关
    private ApplicationPrescriptionActivity thisActivity;
    private ImageButton ib_back;
    private TextView tv_title;
    private TextView tv_hint_num;
    private TextView tv_submit_record;
    private LinearLayout linear_reference;
    private LinearLayout ll_input_layout;
    private EditText et_message;
    private RelativeLayout rlPhotoHint;
    private ImageView ivAddPhoto;
    /**
     * Holds the selected photos. The adapter is built on this same list, and onActivityResult
     * appends to it or replaces its contents.
     */
    public ArrayList<ImageItem> imageItems;
    private RecyclerView recycler_view_photo;
    private PrescriptionImageAdapter adapter;
    private ImagePicker imagePicker;
    private AudioToWordLayout audioToWordLayout;
    private ImageView ivVoiceToWord;

    //科大讯飞
    private SpeechRecognizer mIat;
    /**
     * Becomes true only in the permission callback, after mIat has been checked for null, once
     * listening starts. Touch, back, the close button and the panel callbacks reset it.
     */
    private boolean isVoiceShow = false;
    /**
     * Recognition results keyed by their "sn" field. The LinkedHashMap keeps arrival order when
     * the values are joined.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    private String engineType = SpeechConstant.TYPE_CLOUD;
    /**
     * Set at end of speech so that the next onResult restarts listening, which gives continuous
     * dictation.
     */
    private boolean speechFinished = false;
    /**
     * Set by the panel's speak-over button so that the next onResult closes the panel instead of
     * restarting.
     */
    private boolean speakOver = false;
    private List<String> mPermissionList = new ArrayList<>();

    //传参
    private String token;
    /**
     * Used both as the adapter capacity and as the base for the picker's remaining-slot limit.
     */
    private int maxImgCount = 9;               //图片最大可选数
    private int defaultSpan = 4;
    private int requestCode = 5;
    private boolean mIsFirstLoad = true;
    private String recordId;
    private String consultOrderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_application_prescription);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();

        // The recognizer can be null. The setup below, the voice button and the panel callbacks
        // check for that.
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        try {
            //获取记录id与问诊单号
            recordId = getIntent().getStringExtra("id");
            consultOrderId = getIntent().getStringExtra("consultOrderId");
        } catch (Exception e) {
        }
        if (mIat != null) {
            //配置科大讯飞声音转文字
            configureRecognizer();
        }

        // Registers the logout receiver for broadcasts carrying this action string.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ApplicationPrescriptionActivity");
        registerReceiver(logout, filter);
        thisActivity = this;

        // initView must run before onResume, because updateEmptyState reads the imageItems list
        // that initView creates.
        initView();
        initData();
    }

    /**
     * 修改状态栏
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.base_view).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        KeyboardUtils2.hideKeyboard(et_message, ApplicationPrescriptionActivity.this);
    }

    /**
     * 科大讯飞初始化
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
        }
    };

    /**
     * At end of speech, onEndOfSpeech sets status 1 and raises speechFinished. onResult then
     * appends the text and either closes the panel (speakOver) or starts a new listening round
     * (speechFinished).
     */
    private RecognizerListener mRecoListener = new RecognizerListener() {
        //开始说话
        @Override
        public void onBeginOfSpeech() { }

        //结束说话
        @Override
        public void onEndOfSpeech() {
            speechFinished = true;
            audioToWordLayout.setSoundStatus(1);
        }

        // 语音录入任务出错时的回调
        public void onError(SpeechError error) {
            // Resets both flags so that a later onResult neither closes the panel nor restarts
            // listening.
            audioToWordLayout.setSoundStatus(2);
            speechFinished = false;
            speakOver = false;
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) { }

        //最终结果录入
        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            //语音转文字
            showInputTextDisplay(result);
            // The map must be cleared because showInputTextDisplay appends the whole joined buffer
            // to the existing text. For example, after "你好" and then "世界", keeping the old entry
            // would produce "你好你好世界".
            mIatResults.clear();
            // This branch is checked first and also clears speechFinished, so the restart branch
            // below cannot fire in the same call.
            if (speakOver) {
                speakOver = false;
                speechFinished = false;
                mIat.cancel();
                audioToWordLayout.setVisibility(View.GONE);
                isVoiceShow = false;
                et_message.requestFocus();
                et_message.setFocusable(true);
                et_message.setFocusableInTouchMode(true);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

            // 终报结束后
            if (speechFinished) {
                speechFinished = false;
                mIatResults.clear();
                mIat.startListening(mRecoListener);
                audioToWordLayout.setSoundStatus(0);
            }
        }

        // 及时反馈录音音量大小
        @Override
        public void onVolumeChanged(int volume, byte[] data) { }
    };

    /**
     * 配置语音识别
     */
    public void configureRecognizer() {
        // Passing null for PARAMS clears earlier settings before the rest are applied.
        mIat.setParameter(SpeechConstant.PARAMS, null);
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, engineType);
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        // VAD_BOS and VAD_EOS are silence timeouts in milliseconds, before speech starts and after
        // it ends. ASR_PTT "1" asks for punctuation in the result.
        mIat.setParameter(SpeechConstant.VAD_BOS, "2000");
        mIat.setParameter(SpeechConstant.VAD_EOS, "2000");
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // The recorded audio is saved as a wav file under external storage, which is why
        // WRITE_EXTERNAL_STORAGE is requested together with RECORD_AUDIO.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * 显示语音转换文字结果,首先对结果进行部分解析
     * @param results 科大讯飞返回的语音识别结果
     */
    private void showInputTextDisplay(RecognizerResult results){
        // 解析语音识别结果
        String text = SpeechResultParser.parse(results.getResultString());

        // If the result string is not valid JSON, sn stays null and the text is stored under a
        // null key, which HashMap accepts.
        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIatResults.put(sn, text);

        // Joins the stored fragments in insertion order. Because the map is cleared after every
        // result, this is normally just the current fragment.
        StringBuffer resultBuffer = new StringBuffer();
        Iterator<String> it = mIatResults.keySet().iterator();
        while(it.hasNext()) {
            Object key = it.next();
            resultBuffer.append(mIatResults.get(key));
        }
        //设置输入框显示语音内容
        et_message.setText(et_message.getText().toString()+resultBuffer.toString());
        // Moves the cursor to the end of the appended text.
        et_message.setSelection(et_message.length());
    }

    /**
     * 提交开药申请
     */
    private void submitPrescription() {

        String voiceStr = et_message.getText().toString().trim();
        // Empty or whitespace-only input is replaced by a fixed default request sentence, so the
        // upload always carries text.
        if (voiceStr.isEmpty()) {
            voiceStr = "我的药快用完了，您看是否需要调整治疗方案，请您帮我开药";
        } else {
            voiceStr = "" + et_message.getText().toString().trim();
        }

        // Multipart keys are "visit_img[" + name + "]", e.g. "visit_img[IMG_01.jpg]". A name
        // already used gets the list index in front, e.g. "visit_img[3_IMG_01.jpg]", so both
        // files are sent.
        Map<String, File> mapFiles = new HashMap<>();
        if (imageItems == null || imageItems.size() <= 0) {
        } else {
            for (int i = 0; i < imageItems.size(); i++) {
                ImageItem item = imageItems.get(i);
                String key = item.name;
                String imgPath = item.path;
                // Items with an empty name are skipped and not uploaded.
                if (!TextUtils.isEmpty(key)) {
                    // The item's name is rewritten to the file name only after the key was read,
                    // so the map key still uses the earlier name.
                    item.name = new File(item.path).getName();
                    String mapKey = "visit_img[" + key + "]";
                    if (mapFiles.containsKey(mapKey)) {
                        mapKey = "visit_img[" + i + "_" + key + "]";
                    }
                    mapFiles.put(mapKey, new File(imgPath));
                }
            }
        }

        // A null response, or one where isSuccess is false, shows a toast and keeps the screen
        // open. Success shows a toast and finishes the activity 200 ms later through a posted
        // Runnable.
        ApiRequester.getInstance().uploadChatInfo(voiceStr, recordId, consultOrderId, mapFiles, new ResultCallback<BaseDataResponseBean<CheckHadApplyMedicine>>() {
            @Override
            public void onResponse(BaseDataResponseBean<CheckHadApplyMedicine> response, int id) {
                super.onResponse(response, id);
                if (response == null) {
                    PromptUtils.showToast(ApplicationPrescriptionActivity.this, "请求失败");
                    return;
                } else {
                    if (response.isSuccess()) {
                        PromptUtils.showToast(ApplicationPrescriptionActivity.this, "发送成功");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 200);
                    } else {
                        // The failure toast shows the status returned by the server.
                        PromptUtils.showToast(ApplicationPrescriptionActivity.this, "请求失败:" + response.getStatus());
                    }
                }
            }
        });
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Page properties for Sensors Data auto-tracking: the screen name, the title and the
        // owning module.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "申请开药页");  //页面标题
        jsonObject.put("$title", "申请开药页");    //页面标题
        jsonObject.put("belongTo", "问诊模块");
        return jsonObject;
    }

    /**
     * 获取imagePicker
     */
    private void initImagePicker() {
        // ImagePicker is a shared singleton, so these settings are global. The selection limit set
        // here is overwritten with the remaining slot count before each picker launch.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());  //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);   //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mIat != null) {
            // cancel stops any running session before destroy releases the recognizer.
            mIat.cancel();
            mIat.destroy();
        }
        //取消本页面的网络请求
        NetworkClient.RequestManager.getInstance().cancelTag(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //初始化ActionBar
        hideTop();                                                   //actionbar整体
        ib_back = findViewById(R.id.ib_back);                  //返回键
        tv_title = findViewById(R.id.tv_title);                           //中心标题
        tv_hint_num = findViewById(R.id.tv_hint_num);                   //字数提示
        tv_submit_record = findViewById(R.id.tv_submit_record);           //提交记录按钮
        linear_reference = findViewById(R.id.linear_reference);           //工具箱布局
        ll_input_layout = findViewById(R.id.ll_input_layout);              //输入框外层布局
        et_message = findViewById(R.id.et_message);                    //输入框控件
        rlPhotoHint = findViewById(R.id.rl_photo_hint);            //病历图片提示布局
        ivAddPhoto = findViewById(R.id.iv_add_photo);               //添加图片
        recycler_view_photo = findViewById(R.id.recycler_view_photo);      //已选图片控件
        ivVoiceToWord = findViewById(R.id.iv_voice_to_word);        //语音文字转换icon
        audioToWordLayout = findViewById(R.id.audio_to_word_layout);  //语音录入弹出框
        audioToWordLayout.setOnSoundClickListener(clickListener);
        et_message.setOnTouchListener(this);

        // Reads the stored login token, falling back to an empty string.
        token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");

        initImagePicker();
        imageItems = new ArrayList<>();
        // The adapter is given the same imageItems list, with maxImgCount as its capacity.
        adapter = new PrescriptionImageAdapter(thisActivity, this, imageItems, maxImgCount, 1);
        adapter.setOnItemClickListener(this);
        // The grid has three columns with 12 dp spacing between cells.
        recycler_view_photo.setLayoutManager(new GridLayoutManager(this, 3));
        recycler_view_photo.addItemDecoration(new GridSpacingItemDecoration(3, Utils.dp2px(this, 12), false));
        recycler_view_photo.setHasFixedSize(true);
        recycler_view_photo.setAdapter(adapter);

        //动态设置输入框最大字数为100字
        et_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_message.getText().toString().length() >= 100) {
                    PromptUtils.showToast(ApplicationPrescriptionActivity.this, "最多可输入100字");
                }
                tv_hint_num.setText(et_message.getText().toString().length() + "/" + 100 );
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
        // The filter stops input beyond 100 characters, while the watcher above only updates the
        // counter and warns.
        et_message.setFilters(new InputFilter[]{new MaxLengthInputFilter(100, ApplicationPrescriptionActivity.this)});

        //监听
        ib_back.setOnClickListener(this);
        ivAddPhoto.setOnClickListener(this);
        tv_submit_record.setOnClickListener(this);
        ivVoiceToWord.setOnClickListener(this);

        // When the keyboard hides, the toolbox and the outlined background return unless the voice
        // panel is open. When it shows, the toolbox is hidden and the plain background is used.
        KeyboardHelper.registerKeyboardListener(this, new KeyboardHelper.KeyboardListener() {
            @Override
            public void keyBoardHide(int height) {
                if (!isVoiceShow) {
                    linear_reference.setVisibility(View.VISIBLE);
                    ll_input_layout.setBackgroundResource(R.drawable.shape_grade_gray_white_stock_line_3);
                }
            }

            @Override
            public void keyBoardShow(int height) {
                linear_reference.setVisibility(View.GONE);
                ll_input_layout.setBackgroundResource(R.drawable.shape_grade_gray_white_normal_3);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {

    }

    @Override
    public void onItemClick(View view, int position) {
        // Position -1 is the add tile and opens the picker with the remaining slots; for example,
        // 4 chosen photos give a limit of 5. Any other position opens the preview at that index
        // with request code 301.
        if (position != -1) {
            //点击图片进入编辑页面
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getSelectedItems());
            intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            startActivityForResult(intentPreview, 301);
        } else {
            //跳到图片选择器
            ImagePicker.getInstance().setSelectLimit(maxImgCount - imageItems.size());
            startActivityForResult(new Intent(this, ImageGridActivity.class), 300);
        }
    }

    /**
     * Called only from onResume. Android delivers onActivityResult before onResume, so the hint
     * and grid update right after photos are picked or removed.
     */
    public void updateEmptyState() {
        if (imageItems.size() > 0) {
            rlPhotoHint.setVisibility(View.GONE);
            recycler_view_photo.setVisibility(View.VISIBLE);
        } else {
            rlPhotoHint.setVisibility(View.VISIBLE);
            recycler_view_photo.setVisibility(View.GONE);
        }
    }

    /**
     * Any touch on the input closes the voice panel and cancels recognition. Returning false lets
     * the EditText still handle the touch for focus and cursor placement.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //点击edittext时输入工具隐藏
        audioToWordLayout.setVisibility(View.GONE);
        isVoiceShow = false;
        if (null != mIat) {
            mIat.cancel();
        }
        // When the text can scroll, the parent is told not to intercept the gesture until
        // ACTION_UP, so vertical drags scroll the input instead of the page.
        if (v.getId() == R.id.et_message && isEditScrollable(et_message)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    private boolean isEditScrollable(EditText et) {
        // canScrollVertically(-1) checks upward and (1) checks downward, so scrollable in either
        // direction counts.
        if (et.canScrollVertically(-1) || et.canScrollVertically(1)) {
            return true;
        }
        return false;
    }

    /**
     * 从选择图片页面回调，选取图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == 300) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                //设置没有标签的名字
                for (int i = 0; i < images.size(); i++) {
                    if (TextUtils.isEmpty(images.get(i).name)) {
                        images.get(i).name = new File(images.get(i).path).getName();
                    }
                }
                imageItems.addAll(images);
                adapter.setItems(imageItems);
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == 301) {
                // The preview screen returns the full surviving list, so the current list is
                // replaced rather than appended to.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                imageItems.clear();
                imageItems.addAll(images);
                adapter.setItems(imageItems);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the voice panel and cancels recognition, then still calls super, so the back
        // press also leaves the screen.
        if (isVoiceShow) {
            isVoiceShow = false;
            audioToWordLayout.setVisibility(View.GONE);
            mIat.cancel();
        }
        super.onBackPressed();
    }

    /**
     * 监听
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit_record:                                   //提交病历
                submitPrescription();
                break;
            case R.id.iv_voice_to_word:                                   //语音转文字
                linear_reference.setVisibility(View.GONE);
                audioToWordLayout.setVisibility(View.VISIBLE);
                ll_input_layout.setBackgroundResource(R.drawable.shape_grade_gray_white_normal_3);
                // With no recognizer, the panel is shown but listening never starts. The tracking
                // call is made here because the return skips the one at the end of the method.
                if (mIat == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                mIatResults.clear();
                // Listening starts only if both permissions are granted and the panel was not
                // already active, which prevents a second listening session.
                PermissionHelper.getInstance().requestPermissions(
                        ApplicationPrescriptionActivity.this,
                        new PermissionHelper.PermissionResultListener() {
                            @Override
                            public void resultStats(boolean isGrant) {
                                if (isGrant) {
                                    if (!isVoiceShow) {
                                        isVoiceShow = true;
                                        audioToWordLayout.setVisibility(View.VISIBLE);
                                        audioToWordLayout.setSoundStatus(0);
                                        hideSoftInputMethod(v);
                                        mIat.startListening(mRecoListener);
                                        audioToWordLayout.setSoundStatus(0);
                                    }
                                }
                            }
                        },
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO);
                break;
            case R.id.ib_back:                                            //返回键，关闭本页面
                // Routes the header back button through onBackPressed so the voice panel is closed
                // first.
                onBackPressed();
                KeyboardUtils2.hideKeyboard(et_message, getContext());
                break;
            case R.id.iv_add_photo:
                KeyboardUtils2.hideKeyboard(et_message, this);
                //跳到图片选择器
                ImagePicker.getInstance().setSelectLimit(maxImgCount - imageItems.size());
                startActivityForResult(new Intent(this, ImageGridActivity.class), 300);
                break;
            // Repeats the panel's close steps but hides the panel directly instead of setting
            // status 3.
            case R.id.iv_voice_close:                                     //关闭语音录入，切回键盘
                mIat.cancel();
                audioToWordLayout.setVisibility(View.GONE);
                isVoiceShow = false;
                et_message.requestFocus();
                et_message.setFocusable(true);
                et_message.setFocusableInTouchMode(true);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            default:
                break;
        }
        // Records the click for every case except the early return above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 334, a toast is shown for each denied permission, then the pending
        // permission list is cleared.
        if (requestCode == 334) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    PromptUtils.showToastReplacing(ApplicationPrescriptionActivity.this, "权限被禁止，无法语音转写");
                }
            }
            mPermissionList.clear();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the hint or grid on every return, including returns from the picker and
        // preview screens.
        updateEmptyState();
    }

    /**
     * 语音录入弹出框的按钮监听
     */
    AudioToWordLayout.OnSoundClickListener clickListener = new AudioToWordLayout.OnSoundClickListener() {
        @Override
        public void onSpeakOverClick() {
            //说完了，本地停止录音，服务器自动返回结果
            if (mIat == null) {
                return;
            }
            // The flag must be set before stopListening so that the final onResult sees it and
            // closes the panel.
            speakOver = true;
            mIat.stopListening();
        }

        @Override
        public void onCloseClick() {
            //取消转换， 取消录音
            if (mIat != null) {
                mIat.cancel();
            }
            // Sets status 3 but leaves the panel's visibility unchanged, unlike the close button
            // in onClick.
            audioToWordLayout.setSoundStatus(3);
            isVoiceShow = false;
            et_message.requestFocus();
            et_message.setFocusable(true);
            et_message.setFocusableInTouchMode(true);
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        @Override
        public void onReSpeakClick() {
            //重新说
            mIatResults.clear();
            if (mIat != null) {
                mIat.startListening(mRecoListener);
            }
        }
    };

}
