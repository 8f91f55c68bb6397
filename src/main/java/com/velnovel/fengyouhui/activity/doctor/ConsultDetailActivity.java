/*
 * Chat screen for one consultation with a doctor. It loads the message history through
 * visitHistory, and setdata flattens the returned visits into the shared data list that
 * MessageAdapter shows, adding time rows between them. Text goes out through sendChat directly.
 * Album and camera images go first through LGImgCompressor, and onCompressEnd then sends the
 * compressed file. The paging counters and flags (visitPage, indexPage, isClear, isBottomPage) are
 * shared by the refresh in onResume, the pull-down in onDropDown and the send responses. A
 * proximity sensor, registered only between onResume and onPause, switches audio between speaker
 * and earpiece.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okhttputils.OkHttpUtils;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.circle.LGImgCompressor;
import com.velnovel.fengyouhui.adapter.MessageAdapter;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.visit.Time_group_list;
import com.velnovel.fengyouhui.bean.visit.Visit_historyBean;
import com.velnovel.fengyouhui.bean.visit.Visit_history_list;
import com.velnovel.fengyouhui.entities.LocalStr;
import com.velnovel.fengyouhui.interfaces.CallBack;
import com.velnovel.fengyouhui.network.Urls;
import com.velnovel.fengyouhui.utils.GlideImageLoader;
import com.velnovel.fengyouhui.utils.GosnUtils;
import com.velnovel.fengyouhui.utils.ImageHandler;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ToastUtil;
import com.velnovel.fengyouhui.utils.Util;
import com.velnovel.fengyouhui.views.refreshview.DropDownListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 咨询历史聊天界面
 */
public class ConsultDetailActivity extends BaseActivity implements CallBack,
        DropDownListView.OnDropDownListener, View.OnTouchListener, SensorEventListener, View.OnClickListener, LGImgCompressor.CompressListener {

    /**
     * View fields are bound in init and are null until onCreate has run.
     */
    ImageButton ibBack;//返回
    DropDownListView ddlvChatlist;//聊天列表
    TextView tvContinueconsult;//继续图文咨询
    EditText etWord;//输入聊天内容
    ImageButton ibExchange;//呼出弹框
    Button btSendmessage;//发送信息
    LinearLayout llAlbum;//相册
    LinearLayout llTakepicture;//拍照
    LinearLayout llBottom;//底部布局发送信息
    LinearLayout llHideBottom;//点击加号按钮布局显示(相册 拍照)

    /**
     * Same list object that MessageAdapter displays; setdata changes it in place and then notifies
     * the adapter.
     */
    private List<Time_group_list> data = new ArrayList<Time_group_list>();
    private String doctorId = "";
    /**
     * Consultation id from the intent, sent as "id" by both the history and send requests.
     */
    private int chatid = 0;
    /**
     * Sent as page_index. It is reset to 0 by onResume and by setdata when isClear is set, and
     * stepped back by one, never below 0, when a send fails.
     */
    private int visitPage = 0;
    /**
     * Page multiplier. The history request asks for indexPage × 15 rows, so each pull-down grows
     * the request by 15: indexPage 3 asks for 45 rows.
     */
    private int indexPage = 1;
    private int maxSelectCount = 9;
    /**
     * Set only by onResume and never cleared, so after the first refresh every setdata call
     * replaces the list instead of appending to it.
     */
    private boolean isClear = false;
    /**
     * Decides whether setdata scrolls to the last row. Refresh and successful sends set it true; a
     * pull-down sets it false so the view stays where it was.
     */
    private boolean isBottomPage = true;
    private boolean isExchangeShow = false;//底部点击加号弹框是否显示

    private MessageAdapter adapter;

    private SensorManager mSensorManager;
    private Sensor mSensor;
    private AudioManager audioManager;

    ImageButton ibMicrophone;//语音 图片 切换按钮

    private ImagePicker imagePicker;

    private final int TYPE_OTHER = 4;
    private final int TYPE_RIGHT = 1;
    /**
     * File sent as visit_chat_img. onCompressEnd sets it to the compressed image; sendChat points
     * it at a placeholder cache file for text messages.
     */
    private File fileImage = null;          //当前选中的图片
    /**
     * When the intent sets this, init starts readDoctorReply, which retries until the server
     * accepts it.
     */
    private boolean readDoctorReplyFlag;//是否查看当前咨询历史 医生是否回复消息
    /**
     * Camera output location. It is saved in onSaveInstanceState and restored in onCreate so that
     * a result with code 103 can still find the photo if the activity was recreated while the
     * camera was open.
     */
    private Uri photoUri;
    /**
     * Carries the delayed readDoctorReply retries; onDestroy removes them.
     */
    private Handler replyHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_consult_detail);
        doctorId = getIntent().getStringExtra(LocalStr.DOCTORID);
        chatid = getIntent().getIntExtra(LocalStr.chatid, 0);
        readDoctorReplyFlag = getIntent().getBooleanExtra("readDoctorReplyFlag",false);
        // Only a recreated activity has a saved bundle; on a first launch photoUri stays null
        // until the camera is opened.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }

        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the storage request. Whatever its result, the camera permission is asked for
        // next if it is missing, so the two dialogs appear one after the other.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showShort(getApplicationContext(), "权限被禁止，无法选择本地图片");
            }
            if (!checkPermission(Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(ConsultDetailActivity.this, new String[]{
                        Manifest.permission.CAMERA
                }, 2);
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showShort(getApplicationContext(), "权限被禁止，无法拍照");
            }
        }
    }

    private void init() {
        hideTop();
        // Storage is asked for first. If it is missing, the camera request waits for its result in
        // onRequestPermissionsResult; if storage is already granted, the camera is asked for here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if (!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(ConsultDetailActivity.this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 1);
            } else if (!checkPermission(Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(ConsultDetailActivity.this, new String[]{
                        Manifest.permission.CAMERA
                }, 2);
            }

        }

        ibBack = findViewById(R.id.ib_back);
        ddlvChatlist = findViewById(R.id.ddlv_chatlist);
        tvContinueconsult = findViewById(R.id.tv_continueconsult);
        etWord = findViewById(R.id.et_word);
        ibExchange = findViewById(R.id.ib_exchange);
        btSendmessage = findViewById(R.id.bt_sendmessage);
        llAlbum = findViewById(R.id.ll_album);
        llTakepicture = findViewById(R.id.ll_takepicture);
        llBottom = findViewById(R.id.ll_bottom);
        llHideBottom = findViewById(R.id.ll_hidebottom);

        ibBack.setOnClickListener(this);
        etWord.setOnClickListener(this);
        ibExchange.setOnClickListener(this);
        btSendmessage.setOnClickListener(this);
        llAlbum.setOnClickListener(this);
        llTakepicture.setOnClickListener(this);
        tvContinueconsult.setOnClickListener(this);

        initImagePicker();

        // The activity is passed as the CallBack, so the adapter's callback opens a new picture
        // consultation (see callback).
        adapter = new MessageAdapter(this, data, this);
        ddlvChatlist.setAdapter(adapter);
        ddlvChatlist.setOnDropDownListener(this);
        etWord.addTextChangedListener(watcher);
        // The same touch listener serves the list and the input box; onTouch tells them apart by
        // view id.
        ddlvChatlist.setOnTouchListener(this);
        etWord.setOnTouchListener(this);

        if (readDoctorReplyFlag) {
            readDoctorReply();
        }

        //初始化传感器
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Proximity sensor; listening starts in onResume and stops in onPause.
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);// 距离
    }


    @Override
    protected void onResume() {
        super.onResume();

        //友盟跟踪页面
        MobclickAgent.onPageStart("咨询历史");
        MobclickAgent.onResume(this);

        //传感器距离
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);

        // Reloads from the start: page index 0, one page of 15 rows, clearing old rows and
        // scrolling to the bottom.
        if (adapter.isRefersh) {
            visitPage = 0;
            indexPage = 1;
            isClear = true;
            isBottomPage = true;
            visitHistory(indexPage);
        }

        // Set back to true after every resume, so the next resume reloads again unless the flag is
        // cleared in between.
        adapter.isRefersh = true;
    }

    /**
     * 监听医生是否回复消息
     */
    private void readDoctorReply() {
        // Marks the doctor's reply as read. Any non-success status retries every 10 s until it
        // succeeds or the screen is destroyed; a null response stops the retries.
        String token = (String) SpUtils.get(getApplicationContext(), LocalStr.token, "");
        // The tag lets onDestroy cancel the request if the screen closes first.
        OkHttpUtils.post(Urls.readDoctorReplyUrls)
                .params("token", token)
                .params("doctor_openid", doctorId)
                .tag(this)
                .execute(new ResultCallback<RootBean<Object>>(getApplicationContext(), progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<Object> rootBean, Request request, Response response) {
                        if (null != rootBean) {
                            if (!Urls.success.equals(rootBean.getResult_status())) {
                                replyHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        readDoctorReply();
                                    }
                                }, 10000);    //延时10秒监听
                            }
                        }
                    }
                });
    }

    // 获取集合
    private void visitHistory(int index) {

        // Nothing is requested unless both the token and the doctor id are non-empty.
        String token = (String) SpUtils.get(this, LocalStr.token, "");
        if (!Util.isNull(token) && !Util.isNull(doctorId)) {

            // page_index is visitPage and page_count grows with index: index 2 asks for 30 rows
            // from page 0.
            OkHttpUtils.post(Urls.visitHistory)
                    .params("token", token)
                    .params("doctor_id", doctorId)
                    .params("id", chatid + "")
                    .params("page_index", visitPage + "")
                    .params("page_count", (index) * 15 + "")
                    .tag(this)
                    .execute(new ResultCallback<RootBean<Visit_historyBean>>(this, progressDialog) {
                        @Override
                        public void onResponse(boolean isSuccess, RootBean<Visit_historyBean> rootBean, Request request, Response response) {
                            if (Urls.success.equals(rootBean.getResult_status())) {  //成功
                                Log.d("JSON-咨询历史聊天", GosnUtils.getInstance().objectToString(rootBean));
                                setdata(rootBean.getResult_info().getVisit_history_list());
                            } else { //失败
                                // On failure indexPage is rolled back so the next pull-down asks
                                // for the same size again. It is never taken below 0.
                                if (indexPage != 0) {
                                    indexPage--;
                                }
                                toast(rootBean.getResult_info().getError_msg());
                                // Error code WB0015 logs the user out and closes the screen.
                                if ("WB0015".equals(rootBean.getResult_info().getError_code())) {  //非法token
                                    SpUtils.setOutLogin(ConsultDetailActivity.this);
                                    finish();
                                }
                            }
                        }
                    });

            // The dialog is closed as soon as the call is queued; the response arrives later on
            // the callback.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * 发送信息
     *
     * @param text
     * @param isText === true 文本内容 ==== false 图片
     */
    private void sendChat(String text, boolean isText) {

        // Sent as chat_info_type: "2" for an image, "1" for text.
        String chat_info_type;

        if (!Util.isNull(doctorId)) {

            if (isText == false) { //图片
                chat_info_type = "2";
            } else {
                chat_info_type = "1";
                // A text message still sends a file. A log.txt in the cache directory is created
                // if missing and used as the visit_chat_img part.
                String filePath = getCacheDir().getAbsolutePath() + "/";
                String fileName = "log.txt";
                fileImage = makeFilePath(filePath, fileName);//文本消息使用占位文件
            }

            String token = (String) SpUtils.get(this, LocalStr.token, "");

            if (!Util.isNull(token)) {

                // Multiplying by zero makes page_index always "0", and the response carries the
                // refreshed history that setdata shows.
                OkHttpUtils.post(Urls.sendChat)
                        .params("token", token + "")
                        .params("doctor_id", doctorId + "")
                        .params("visit_chat_sender", "1")          //1--患者；2--医生；
                        .params("visit_chat_info", text)          //文本信息
                        .params("visit_chat_img", fileImage)              //图片列表
                        .params("page_index", App.page_Count * 0 + "")
                        .params("page_count", "15")
                        .params("chat_info_type", chat_info_type)
                        .params("id", chatid + "")
                        .tag(this)
                        .execute(new ResultCallback<RootBean<Visit_historyBean>>(this, progressDialog) {
                            @Override
                            public void onResponse(boolean isSuccess, RootBean<Visit_historyBean> rootBean, Request request, Response response) {
                                if (Urls.success.equals(rootBean.getResult_status())) {  //成功
                                    Log.d("发送成功", GosnUtils.getInstance().objectToString(rootBean));
                                    // After a send the list always scrolls to the newest message.
                                    isBottomPage = true;
                                    setdata(rootBean.getResult_info().getVisit_history_list());
                                    toast("发送成功");
                                } else { //失败
                                    // A failed send steps visitPage back, keeping it at 0 or more.
                                    if (visitPage != 0) {
                                        visitPage--;
                                    }
                                    toast(rootBean.getResult_info().getError_msg());
                                    if ("WB0015".equals(rootBean.getResult_info().getError_code())) { //非法_token
                                        SpUtils.setOutLogin(ConsultDetailActivity.this);
                                        finish();
                                    }
                                }
                            }
                        });
            }
        }

    }

    /**
     * 设置数据
     */
    private void setdata(List<Visit_history_list> list) {

        // A null list changes nothing and does not notify the adapter.
        if (list != null) {
            if (isClear) {
                visitPage = 0;
                data.clear();
            }
            // Each element is one visit holding its own group of messages. A start-time row is
            // added only before the first visit, and each visit's messages follow in order.
            for (int i = 0; i < list.size(); i++) {
                Log.d("聊天的天数", "是：" + list.size());
                List<Time_group_list> arraylist = list.get(i).getTime_group_list();
                Time_group_list startTimeItem = new Time_group_list();
                // Type 4 marks a row that shows only a time. Both rows take TYPE_RIGHT as their
                // session type.
                startTimeItem.setChat_info_type(4);
                startTimeItem.setSessionType(TYPE_RIGHT);
                startTimeItem.setVisit_chat_time(list.get(i).getVisit_start_time());
                Time_group_list lastChatTimeItem = new Time_group_list();
                lastChatTimeItem.setChat_info_type(4);
                lastChatTimeItem.setSessionType(TYPE_RIGHT);
                lastChatTimeItem.setVisit_chat_time(list.get(i).getVisit_last_chat_time());
                if (i == 0) {
                    data.add(startTimeItem);
                }

                if (arraylist != null && arraylist.size() > 0) {

                    for (Time_group_list time_group_list : arraylist) {
                        // A type-3 message in a visit that is not the last takes the next visit's
                        // start time as its own time.
                        if (time_group_list.getChat_info_type() == 3 && i + 1 < list.size()) { //回复消息
                            time_group_list.setVisit_chat_time(list.get(i + 1).getVisit_start_time());
                        }
                    }

                    data.addAll(arraylist);

                }

                // Intervals are compared in hours. If the last visit's interval is 48 or more, its
                // last-chat time row closes the list. For two visits where the second has "50",
                // data becomes start0, messages0, messages1, last1.
                if (Integer.parseInt(list.get(i).getVisit_time_interval()) >= 48) { //大于等于2天

                    if (i == list.size() - 1) {
                        data.add(lastChatTimeItem);
                    }
                }
            }

            adapter.notifyDataSetChanged();

            if (isBottomPage) {
                setToBottom();
            }

        }

    }

    public void setToBottom() {
        // Posting the selection lets it run after the list has laid out the new row count, so the
        // last row is selected.
        ddlvChatlist.clearFocus();
        ddlvChatlist.post(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                ddlvChatlist.setSelection(ddlvChatlist.getAdapter()
                        .getCount() - 1);
            }
        });

        // With more than one row, a type-4 last row hides the input bar and shows the
        // continue-consultation button instead.
        if (data.size() > 1) {
            if (data.get(data.size() - 1).getContentType() == 4) {   //超过48小时
                llBottom.setVisibility(View.GONE);
                tvContinueconsult.setVisibility(View.VISIBLE);
            } else {
                llBottom.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void callback(int position, Object object, String message) {
        // Any adapter callback starts a new picture consultation with the same doctor and closes
        // this screen.
        startActivity(new Intent(this, PictureConsultActivity.class).putExtra(LocalStr.DOCTORID, doctorId));
        finish();
    }

    //输入框改变监听
    private TextWatcher watcher = new TextWatcher() {
        // onTextChanged stores the latest text here and afterTextChanged reads it. Whitespace-only
        // input shows the plus button, any other text shows the send button.
        private CharSequence temp = "";

        @Override
        public void afterTextChanged(Editable s) {

            if (temp.toString().trim().length() > 0) {
                ibExchange.setVisibility(View.GONE);
                btSendmessage.setVisibility(View.VISIBLE);
            } else {
                ibExchange.setVisibility(View.VISIBLE);
                btSendmessage.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
            this.temp = arg0;
        }

    };

    private void initImagePicker() {

        // Configures the shared ImagePicker instance with a limit of nine images and no cropping.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxSelectCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                     //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                     //保存文件的高度。单位像素

    }

    @Override
    public void onDropDown() {
        // After 100 ms the page size grows by one step and the list reloads without jumping to the
        // bottom.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                indexPage++;
                isBottomPage = false;
                visitHistory(indexPage);
            }
        }, 100);

        // The pull indicator is completed at once, not when the response arrives.
        ddlvChatlist.onDropDownComplete();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the list and input box still handle the touch themselves, such as
        // focusing and the click listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                switch (v.getId()) {
                    case R.id.ddlv_chatlist:
                        //判断软键盘
                        hideSoftInputMethod(v);
                        break;

                    case R.id.et_word:
                        llHideBottom.setVisibility(View.GONE);
                        // The keyboard is shown only when the window's soft-input mode is not the
                        // unspecified state.
                        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                            showSoftInputMethod(v);
                        }
                        break;

                }
                break;

        }
        return false;
    }

    /**
     * 物理距离变化改变播放模式
     *
     * @param event
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        float range = event.values[0];
        // A reading equal to the sensor's maximum range means nothing is near, so audio goes to
        // the speaker; any closer reading switches to the earpiece and the voice-call stream.
        if (range == mSensor.getMaximumRange()) {
            //扬声器播放
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            setVolumeControlStream(AudioManager.STREAM_MUSIC);

        } else {
            //听筒播放
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 创建文件
     *
     * @param path
     * @param fileName
     * @return
     */
    public File makeFilePath(String path, String fileName) {
        // path must end with a separator because it is joined directly to fileName. A failed
        // create is only printed, and the File object is still returned.
        File file = null;
        makeRootDirectory(path);
        try {
            file = new File(path + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 创建父文件夹
     *
     * @param filePath
     */
    public static void makeRootDirectory(String filePath) {
        // mkdir creates only the last directory level; a missing parent makes it fail without an
        // error.
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            Log.d("error:", e + "");
        }
    }

    @Override
    protected void onPause() {

        //友盟跟踪页面
        MobclickAgent.onPageEnd("咨询历史");
        MobclickAgent.onPause(this);

        // Stops sensor updates and returns audio to normal speaker-off mode, so the earpiece
        // routing does not outlive the screen.
        mSensorManager.unregisterListener(this);
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);

        super.onPause();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Removes pending reply retries and cancels the requests tagged with this activity, so no
        // callback runs after the screen is gone.
        replyHandler.removeCallbacksAndMessages(null);
        OkHttpUtils.getInstance().cancelTag(this);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;

            case R.id.tv_continueconsult:
                startActivity(new Intent(this, PictureConsultActivity.class).putExtra(LocalStr.DOCTORID, doctorId));
                finish();
                break;

            case R.id.et_word:
                llHideBottom.setVisibility(View.GONE);
                isExchangeShow = false;
                break;

            case R.id.ib_exchange://加号
                //判断软键盘
                hideSoftInputMethod(v);

                // Each press toggles the panel: the first shows it, the next hides it, and tapping
                // the input box hides it and resets the state.
                llHideBottom.setVisibility(isExchangeShow ? View.GONE : View.VISIBLE);
                isExchangeShow = isExchangeShow ? false : true;

                break;

            case R.id.bt_sendmessage:
                String msgContent = etWord.getText().toString();
                // Whitespace-only text passes this check, but the watcher has then hidden the send
                // button.
                if (!msgContent.equals("")) {
                    etWord.setText("");
                    sendChat(msgContent, true);
                }
                break;

            case R.id.ll_album://相册
                // Album pick, handled in onActivityResult under code 102.
                ImageHandler.dispatchGetPictureIntent(this, 102);
                break;

            case R.id.ll_takepicture://拍照
                // Camera capture with code 103. The returned Uri is kept because the result intent
                // is not used to find the photo.
                photoUri = ImageHandler.dispatchTakePictureIntent(this, 103);
                break;
        }

    }


    /**
     * 系统相机或相册回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result except cancel is handled. An album result needs an intent carrying the image
        // Uri.
        if (resultCode != Activity.RESULT_CANCELED) {
            if (data != null) {
                switch (requestCode) {
                    case 102:
                        Uri imageUri = data.getData();

                        LGImgCompressor.getInstance(ConsultDetailActivity.this)
                                .withListener(ConsultDetailActivity.this)
                                .starCompress(imageUri.toString(), 600, 800, 100);
                        break;
                }
            }

            // The camera result is read from photoUri, so it works even when the returned intent
            // is null.
            if (requestCode == 103) {
                LGImgCompressor.getInstance(ConsultDetailActivity.this)
                        .withListener(ConsultDetailActivity.this)
                        .starCompress(photoUri.toString(), 600, 800, 100);
            }
        }

    }

    @Override
    public void onCompressStart() {

    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult imageOutPath) {
        // The compressed file is sent as an image message with empty text.
        fileImage = new File(imageOutPath.getOutPath());
        sendChat("", false);
    }
}
