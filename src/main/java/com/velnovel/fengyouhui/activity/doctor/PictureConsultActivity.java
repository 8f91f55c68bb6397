/*
 * Drives the consult request form: the user describes a patient's condition by typing or
 * dictation, answers whether a hospital was visited, picks illness tags when the answer is yes,
 * attaches images, and submits to one doctor. The submit click validates the form, then
 * checkConsultOrder asks the server whether payment is needed; if it is, the form data goes to the
 * pay screen, otherwise picked images are compressed one by one and submitConsult uploads them and
 * opens the chat. Video consults first pass through a schedule dialog, whose date and time
 * adapters set appointmentTime. Three image lists are shared: selectedImages is what the grid
 * shows, pickedImages is what gets compressed and uploaded, and compressedImages holds the
 * compressed copies. Tags arrive as EventBus events into illnessList, and a form left with the
 * close button is stored as a draft in preferences and offered back the next time the screen is
 * created.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dratezo.model_network.http.NetworkClient;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.circle.ConsultImageAdapter;
import com.velnovel.fengyouhui.activity.home.SortSearchActivity;
import com.velnovel.fengyouhui.illness.adapter.IllnessIconAdapter;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.ConsultContentSaved;
import com.velnovel.fengyouhui.bean.chat.CalcConsultOrderBean;
import com.velnovel.fengyouhui.bean.chat.CreateImageTextConsultBean;
import com.velnovel.fengyouhui.bean.common.CommonIllnessBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.bean.doctor.ServerPackageBean;
import com.velnovel.fengyouhui.bean.doctor.SubscribeBean;
import com.velnovel.fengyouhui.bean.doctor.SubscribeChildBean;
import com.velnovel.fengyouhui.bean.doctor.SubscribeLeftBean;
import com.velnovel.fengyouhui.bean.doctor.SubscribeRightBean;
import com.velnovel.fengyouhui.bean.multiplePatient.PatientItemBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.DebouncedClickListener;
import com.velnovel.fengyouhui.utils.GlideImageLoader;
import com.velnovel.fengyouhui.utils.KeyboardHelper;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.MaxLengthInputFilter;
import com.velnovel.fengyouhui.utils.PageJumper;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.DialogFactory;
import com.velnovel.fengyouhui.utils.SpeechResultParser;
import com.velnovel.fengyouhui.utils.floatwindow.PermissionHelper;
import com.velnovel.fengyouhui.views.chatrecorder.AudioToWordLayout;
import com.velnovel.fengyouhui.views.dialog.SubscribeDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Serves as the click listener for most views, the image grid's item listener and the description
 * box's touch listener; each role dispatches on view id or adapter position.
 */
public class PictureConsultActivity extends BaseActivity implements View.OnClickListener, ConsultImageAdapter.OnItemClickListener, View.OnTouchListener {
    /**
     * Three states for the hospital-visit question: empty until the user answers, "0" for no, "1"
     * for yes. Illness tags are required, sent and counted toward the green submit style only
     * while it is "1".
     */
    private String hasVisited = "";
    private Map<Integer, String> pendingMap = new TreeMap<>();
    /**
     * Upper bound on images; each picker launch is given this minus the images already selected,
     * so with 5 selected the grid allows 7 more.
     */
    private int selectLimit = 12;
    /**
     * Images shown in the grid, saved in drafts and passed to the pay screen. It is created in
     * initView, so it is null until that has run.
     */
    public ArrayList<ImageItem> selectedImages;
    private String chatId;
    private int consultType;
    private String sickDescribe;
    private SpeechRecognizer speechRecognizer;
    /**
     * Overwritten in initData from the launch intent, where the default is false; it only chooses
     * the submit label for consult type 0.
     */
    private boolean isFree = true;
    private boolean paySucc = false;
    /**
     * Dictation fragments keyed by each result's "sn" field, kept in insertion order and joined to
     * form the text appended to the description. It is cleared after each result and whenever
     * listening starts again.
     */
    private HashMap<String, String> resultMap = new LinkedHashMap<>();
    private String engineType = "cloud";
    private List<String> pendingPermissions = new ArrayList<>();
    /**
     * True while dictation is running; back cancels recognition when it is set, and the
     * keyboard-hide listener keeps the toolbar hidden while it is set.
     */
    private boolean isSpeaking = false;
    /**
     * Set when the recognizer reports end of speech; the next result then restarts listening, so
     * dictation carries on across pauses.
     */
    private boolean speechEnded = false;
    /**
     * Set by the finish button of the dictation panel; the next result then closes dictation and
     * returns focus to the text box instead of listening again.
     */
    private boolean stopRequested = false;
    /**
     * Assigned in onCreate before initView, which hands it to the image adapter.
     */
    private PictureConsultActivity thisActivity;
    private String doctorId;
    private PatientItemBean patient;
    /**
     * Service package id from the launch intent, passed unchanged to both the order check and the
     * submit request.
     */
    private String serverPackId = "";
    /**
     * Chosen video-consult slot, empty when none is chosen. Filled by loadRightList or by a click
     * in the time list, and required for consult type 2 before the order check runs.
     */
    private String appointmentTime = "";
    private List<ServerPackageBean> servicePackageList = new ArrayList<>();

    private TextView disclaimerText;
    private RelativeLayout emptyLayout;
    private TextView subtitleText;
    private TextView infoText;
    private TextView expandText;
    private TextView submitButton;
    private TextView wordCountText;
    private LinearLayout historyLayout;
    private LinearLayout toolbarLayout;
    private RecyclerView imageRecycler;
    private TextView patientInfoText;
    private LinearLayout detailLayout;
    private TextView closeText;
    private TextView hospitalNoText;
    private TextView hospitalYesText;
    private LinearLayout patientLayout;
    private FrameLayout backLayout;
    private EditText descriptionEdit;
    private ImagePicker imagePicker;
    private ImageButton backButton;
    private ConsultImageAdapter imageAdapter;
    private ImageView addImageView;
    private TextView titleText;
    private LinearLayout inputBackgroundLayout;
    private AudioToWordLayout audioToWordLayout;
    private ImageView micImageView;
    /**
     * Images that came from the picker or from a restored draft whose file still exists; on the
     * free path only these are compressed and uploaded.
     */
    public List<ImageItem> pickedImages = new ArrayList<>();
    private TextView addIllnessText;
    private RecyclerView chipsRecyclerView;
    private TextView extraText;
    /**
     * Tags chosen by the user. IllnessIconAdapter holds this same list, so each change to it must
     * be followed by an adapter notification.
     */
    List<CommonIllnessBean> illnessList = new ArrayList<>();
    ChipsLayoutManager chipsLayoutManager;
    IllnessIconAdapter illnessAdapter;
    private ConstraintLayout consultLayout;
    private TextView chipHintText;

    /**
     * Handles CommonIllnessBean events on the default EventBus, registered in onCreate. A bean
     * whose id is already in the list is ignored; the adapter is notified only once it exists,
     * which is after the first yes answer.
     */
    @Subscribe
    public void addSelectedIllness(CommonIllnessBean bean) {
        boolean exist = false;
        for (int i = 0; i < illnessList.size(); i++) {
            if (illnessList.get(i).getId() == bean.getId()) {
                exist = true;
                break;
            }
        }

        if (!exist) {
            illnessList.add(bean);

            if (illnessAdapter != null) {
                illnessAdapter.notifyItemInserted(illnessList.size() - 1);
            }
        }

        // Same rule as judgeSubmitEnable's yes branch: patient text, a description of at least 2
        // characters and at least one tag. Unlike judgeSubmitEnable, any answer other than "1"
        // gives the blue style here.
        if (!TextUtils.isEmpty(patientInfoText.getText().toString().trim())
                && !TextUtils.isEmpty(descriptionEdit.getText().toString())
                && !illnessList.isEmpty()
                && (descriptionEdit.getText().toString()).length() >= 2
                && hasVisited.equals("1") && !illnessList.isEmpty()
        ) {
            submitButton.setBackgroundResource(R.drawable.circle_bg_green_20);
        } else {
            submitButton.setBackgroundResource(R.drawable.circle_bg_transparent_blue_20);
        }


    }

    /**
     * Held only while the schedule dialog is open; its confirm button dismisses it and sets this
     * back to null.
     */
    private SubscribeDialog subscribeDialog = null;
    //左边的listView
    private ListView leftListView;
    //右边的listView
    private ListView rightListView;
    //左边listView适配器
    private SubscribeLeftAdapter leftAdapter;
    //右边listView适配器
    private SubscribeRightAdapter rightAdapter;
    //预约信息数据集
    List<SubscribeBean> subscribeBeans;
    //左边信息集
    List<SubscribeLeftBean> leftItems = new ArrayList<>();
    /**
     * 右边信息集
     */
    List<SubscribeRightBean> rightItems = new ArrayList<>();


    /**
     * Screen-level properties for the analytics SDK: the screen name and title both carry the
     * consult form page label, and belongTo names the consult module.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "咨询问题填写页");
        properties.put("$title", "咨询问题填写页");
        properties.put("belongTo", "问诊模块");
        return properties;
    }

    /**
     * Handles four results by request code: 100 from the patient chooser, 300 from the image grid,
     * 301 from the image preview and 400 from the history illness list. The image branches test
     * the result code first, so the patient and history branches are checked independently of
     * them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 1) {
            try {
                // Only the returned patient's id is kept: a new PatientItemBean built from that id
                // replaces the current patient. Any exception, such as missing data, is printed
                // and the old patient stays.
                PatientItemBean patientItemBean = (PatientItemBean) data.getSerializableExtra("PatientItemBean");
                patient = new PatientItemBean(patientItemBean.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {//添加图片返回
            if (data != null && requestCode == 300) {
                imagesPicked = true;
                //添加图片返回
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && images.size() > 0) {
                    // Picker results join both lists: pickedImages so they are uploaded,
                    // selectedImages so they are shown.
                    pickedImages.addAll(images);
                }
                selectedImages.addAll(images);
                imageAdapter.setItems(selectedImages);
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {//预览图片返回
            // Preview result: the returned list replaces selectedImages in full, because images
            // may have been deleted in the preview. pickedImages keeps only the images still shown.
            if (data != null && requestCode == 301) {
                //预览图片返回
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                selectedImages.clear();
                selectedImages.addAll(images);
                pickedImages.retainAll(images);
                imageAdapter.setItems(selectedImages);
            }
        }

        if (requestCode == 400 && data != null) {
            // A history pick replaces the description and every image. Each returned URL becomes
            // an ImageItem whose path and name are both that URL; a missing or empty URL list
            // shows the empty-picture placeholder instead.
            sickDescribe = data.getStringExtra("sickDescribe");
            ArrayList<String> imgList = data.getStringArrayListExtra("sickImgUrl");
            descriptionEdit.setText(sickDescribe);
            descriptionEdit.setSelection(sickDescribe.length());

            // pickedImages is emptied as well, so no image picked earlier is uploaded together
            // with the history entry.
            selectedImages.clear();
            pickedImages.clear();

            if (imgList != null && imgList.size() > 0) {
                for (int i = 0; i < imgList.size(); i++) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = imgList.get(i);
                    imageItem.name = imgList.get(i);
                    selectedImages.add(imageItem);
                }

                imageAdapter.setItems(selectedImages);

                if (selectedImages.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    imageRecycler.setVisibility(View.VISIBLE);
                }
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                imageRecycler.setVisibility(View.GONE);
            }

        }

    }

    boolean textChanged = false;//文字是否改变
    boolean imagesPicked = false;

    /**
     * Cancels any running dictation before leaving, then closes this screen and every activity
     * registered with App, which this screen joins in onCreate. Unlike the close button, back does
     * not save a draft.
     */
    @Override
    public void onBackPressed() {
        if (isSpeaking) {
            isSpeaking = false;
            audioToWordLayout.setVisibility(View.GONE);
            speechRecognizer.cancel();
        }

        super.onBackPressed();
        App.getInstance().finishActivities();
        finish();
    }

    // 判断文字是否能上下滚动
    private boolean canScrollText(EditText editText) {
        return editText.canScrollVertically(-1) || editText.canScrollVertically(1);
    }

    /**
     * Any touch on a view using this listener hides the dictation panel and cancels recognition.
     * On the description box, when its text can scroll, the parent is asked not to intercept until
     * the finger lifts, so a drag scrolls the text rather than the page. Returning false leaves
     * normal touch handling to the view.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PictureConsultActivity.this.audioToWordLayout.setVisibility(View.GONE);
        isSpeaking = false;
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
        }

        if (v.getId() == R.id.et_input_content) {
            if (canScrollText(descriptionEdit)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }

        return false;
    }

    /**
     * Position in pickedImages that the next compressed file belongs to; reset at the start of
     * each run, on error and after the last file.
     */
    int compressIndex = 0;
    /**
     * Compressed copies that submitConsult uploads; checkConsultOrder empties it before each
     * free-path submit.
     */
    public List<ImageItem> compressedImages = new ArrayList<>();

    /**
     * Compresses every path with Luban into getCompressDir, leaving files under the 100 KB
     * ignoreBy threshold as they are. onSuccess fires once per file, and each file is paired with
     * pickedImages at compressIndex, so files are matched to picked images by arrival order.
     */
    @SuppressLint("CheckResult")
    private void compressImages(ArrayList<String> pathList) {
        compressIndex = 0;
        Luban.with(this)
                .load(pathList)
                .setTargetDir(getCompressDir())
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The copy keeps the original name but points to the compressed file;
                        // submitConsult later uses that name as the upload key.
                        if (pickedImages != null && pickedImages.size() > 0) {
                            ImageItem imageItem = pickedImages.get(compressIndex);
                            ImageItem imageItem_ = new ImageItem();
                            imageItem_.name = imageItem.name;
                            imageItem_.path = file.getAbsolutePath();
                            compressedImages.add(imageItem_);

                            compressIndex++;

                            // Example: with 3 picked images, the third onSuccess raises
                            // compressIndex to 3, resets it to 0 and starts the upload; the
                            // loading dialog opened in onStart stays up until submitConsult's
                            // response or error.
                            if (compressIndex == pickedImages.size()) {
                                compressIndex = 0;
                                //上传服务器
                                submitConsult();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // One failure ends the run: the index resets, the dialog closes and a
                        // submit-failed toast shows. Copies already made stay in compressedImages
                        // until the next free-path submit empties it.
                        compressIndex = 0;
                        dismissLoadingDialog();
                        PromptUtils.showToast(PictureConsultActivity.this, "提交失败");
                    }
                })
                .launch();
    }

    /**
     * 压缩文件保存文件夹
     *
     * @return 文件夹路径
     */
    private String getCompressDir() {
        // Output folder for compressed images under the external storage root; creation is
        // attempted and the path is returned whether or not mkdirs reports success.
        String dir = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(dir);

        boolean mkdirs = false;
        mkdirs = file.mkdirs();

        return dir;
    }

    /**
     * Rebuilds the time list for one date. The selection index is set to -1 first and stays there
     * for a null date or one with no free slot, so the ash-row branch of the time click finds no
     * earlier choice.
     */
    private void loadRightList(SubscribeBean dateBean) {
        rightItems.clear();
        selectedAppointmentIndex = -1;

        if (dateBean == null) {
            return;
        }

        List<SubscribeChildBean> hmList = dateBean.getList();
        if (hmList != null && hmList.size() > 0) {
            for (int i = 0; i < hmList.size(); i++) {
                SubscribeChildBean subscribeChildBean = hmList.get(i);
                SubscribeRightBean subscribeRightBean = new SubscribeRightBean();
                // Each child becomes one row: hmTime is the label shown, appointmentTime the value
                // sent, and isAsh marks a slot that cannot be chosen.
                subscribeRightBean.setName(String.valueOf(subscribeChildBean.getHmTime()));
                subscribeRightBean.setAppointmentTime(String.valueOf(subscribeChildBean.getAppointmentTime()));
                subscribeRightBean.setAppointmentCount(subscribeChildBean.getAppointmentCount());
                subscribeRightBean.setAsh(subscribeChildBean.isIsAsh());
                subscribeRightBean.setCheck(false);

                // appointmentTime is set only while empty. Once the dialog has loaded, the first
                // available slot is the default and is shown checked, and moving to another date
                // does not replace a time already set.
                if (TextUtils.isEmpty(appointmentTime) && !subscribeRightBean.isAsh()) {
                    appointmentTime = subscribeRightBean.getAppointmentTime();
                    subscribeRightBean.setCheck(true);
                    selectedAppointmentIndex = i;
                }

                rightItems.add(subscribeRightBean);
            }

            // leftListView is set as soon as the dialog opens, while rightAdapter is assigned when
            // the schedule response arrives.
            if (leftListView != null) {
                rightAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 初始化图片选择器配置
     */
    private void initImagePicker() {
        // These settings go to the shared ImagePicker singleton; the select limit set here is
        // narrowed again before every picker launch.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());//设置图片加载器
        imagePicker.setShowCamera(true);//显示拍照按钮
        imagePicker.setCrop(false);//不裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(selectLimit);//选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);//裁剪框的形状
        imagePicker.setFocusWidth(800);//裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);//裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    /**
     * Asks the server whether this consult needs payment, for this doctor, patient, service
     * package and consult type. A null patient or empty doctor id stops here with a toast. Paid:
     * opens ConsultOrderPayActivity with the form data and keeps this screen open. Free:
     * compresses the picked images and submits, or submits at once when no images were picked.
     */
    private void checkConsultOrder() {
        if (patient == null) {
            PromptUtils.showToast(this, "患者id为空");
            return;
        }
        if (TextUtils.isEmpty(doctorId)) {
            PromptUtils.showToast(this, "医生id为空");
            return;
        }

        ApiRequester.getInstance().queryServerPack(doctorId, patient.getId()
                + "", serverPackId, consultType, new ResultCallback<BaseDataResponseBean<CalcConsultOrderBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<CalcConsultOrderBean> response, int requestId) {
                super.onResponse(response, requestId);
                if (response == null) {
                    PromptUtils.showToast(PictureConsultActivity.this, "提交失败");
                    return;
                }

                boolean success = response.isSuccess();
                String msg = response.getMessage();
                if (!success) {
                    PromptUtils.showToast(PictureConsultActivity.this, "" + msg);
                    return;
                }

                CalcConsultOrderBean bean = response.getData();
                if (bean == null) {
                    PromptUtils.showToast(PictureConsultActivity.this, "提交失败");
                    return;
                }

                boolean needPay = bean.isNeedPay();

                //跳支付
                if (needPay) {
                    // Tag ids are joined with commas only when the answer is yes. Example: ids 3,
                    // 8 and 15 give "3,8,15", one tag gives "3", and no tags or a no answer give
                    // an empty string.
                    String illIdsString = "";

                    if (hasVisited.equals("1")) {
                        for (int i = 0; i < illnessList.size(); i++) {
                            if (i != illnessList.size() - 1) {
                                illIdsString += illnessList.get(i).getId() + ",";
                            } else {
                                illIdsString += illnessList.get(i).getId();
                            }
                        }
                    }

                    Intent intent = new Intent(getContext(), ConsultOrderPayActivity.class);

                    intent.putExtra("doctorId", doctorId + "");//医生Id
                    intent.putExtra("documentId", patient.getId() + "");//就诊人Id

                    //问诊信息
                    intent.putExtra("isSeeDoctor", hasVisited + "");
                    intent.putExtra("conditionDescribe", descriptionEdit.getText().toString().trim());
                    intent.putExtra("illIds", illIdsString);
                    // The pay screen receives every displayed image, history URLs included, as one
                    // serializable list.
                    intent.putExtra("imgs", selectedImages);
                    intent.putExtra("PatientItemBean", patient);
                    intent.putExtra("consultType", consultType);
                    intent.putExtra("appointmentTime", appointmentTime);

                    startActivity(intent);
                } else {//无需支付
                    //上传图片，生成聊天提交咨询到后台
                    if (compressedImages != null && compressedImages.size() > 0) {
                        compressedImages.clear();
                    }
                    // Only pickedImages (picker results and restored drafts) are compressed and
                    // uploaded on this free path. Images from the history screen exist only in
                    // selectedImages.
                    if (pickedImages != null && pickedImages.size() > 0) {
                        ArrayList<String> pathList = new ArrayList<>();

                        for (int i = 0; i < pickedImages.size(); i++) {
                            ImageItem path = pickedImages.get(i);
                            ImageItem imageItem = pickedImages.get(i);
                            if (imageItem != null) {
                                String imagePath = imageItem.path;
                                if (!TextUtils.isEmpty(imagePath)) {
                                    pathList.add(imagePath);
                                }
                            }
                        }

                        // When no picked item has a path, neither compression nor submit runs.
                        if (pathList.size() > 0) {
                            //压缩
                            compressImages(pathList);
                        }
                    } else {//没有选择图片直接生成聊天
                        submitConsult();
                    }
                }
            }
        });
    }

    /**
     * Shows the grid when at least one image is selected and the empty-picture placeholder
     * otherwise; onResume, restoreDraft and onActivityResult repeat the same switch inline.
     */
    public void refreshImageVisibility() {
        if (selectedImages.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            imageRecycler.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            imageRecycler.setVisibility(View.GONE);
        }
    }

    // 保存草稿
    void saveDraft() {
        // 草稿
        ConsultContentSaved consultContentSaved = new ConsultContentSaved(descriptionEdit.getText().toString(), selectedImages);
        // Saves the text and the displayed images as Gson JSON under one preference key.
        // restoreDraft reads it on the next start and deletes it on cancel or after a successful
        // restore.
        SpUtils.put(this, AppConstants.consultContentSavedKey, new Gson().toJson(consultContentSaved));
    }

    /**
     * Clears earlier settings by passing null for "params", then asks for cloud Mandarin dictation
     * with JSON results. vad_bos and vad_eos allow 2000 ms of silence before and after speech,
     * asr_ptt 1 keeps punctuation in the text, and the recording is written as WAV on external
     * storage.
     */
    public void configureRecognizer() {
        speechRecognizer.setParameter("params", null);
        speechRecognizer.setParameter("engine_type", engineType);
        speechRecognizer.setParameter("result_type", "json");
        speechRecognizer.setParameter("language", "zh_cn");
        speechRecognizer.setParameter("accent", "mandarin");
        speechRecognizer.setParameter("vad_bos", "2000");
        speechRecognizer.setParameter("vad_eos", "2000");
        speechRecognizer.setParameter("asr_ptt", "1");
        speechRecognizer.setParameter("audio_format", "wav");
        speechRecognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }


    /**
     * Position -1 opens the image grid with the remaining quota, so 4 selected leaves 8 of 12. Any
     * other position opens the deletable preview of the adapter's items at that index; its result
     * returns with request code 301.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position == -1) {
            ImagePicker.getInstance().setSelectLimit(selectLimit - selectedImages.size());

            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, 300);
        } else {
            //预览图片
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) imageAdapter.getSelectedItems());
            intentPreview.putExtra("extra_from_items", true);
            intentPreview.putExtra("selected_image_position", position);
            startActivityForResult(intentPreview, 301);
        }
    }

    /**
     * Called through the IllnessIconAdapter callback with the chip position. The range
     * notification rebinds the later chips so their positions move down by one.
     */
    private void removeIllness(int position) {
        illnessList.remove(position);
        illnessAdapter.notifyItemRemoved(position);
        illnessAdapter.notifyItemRangeChanged(position, illnessList.size());

        // As in the other places, the green style needs at least 2 characters in the description.
        if (!TextUtils.isEmpty(patientInfoText.getText().toString().trim())
                && !TextUtils.isEmpty(descriptionEdit.getText().toString())
                && !illnessList.isEmpty()
                && (descriptionEdit.getText().toString()).length() >= 2
                && hasVisited.equals("1") && !illnessList.isEmpty()
        ) {
            submitButton.setBackgroundResource(R.drawable.circle_bg_green_20);
        } else {
            submitButton.setBackgroundResource(R.drawable.circle_bg_transparent_blue_20);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Each denied permission in request 334 shows the dictation-blocked toast; the pending
        // permission list is then emptied whatever the outcome.
        if (requestCode == 334) {
            for (int i = 0; i < permissions.length; i++) {
                int grantResult = grantResults[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    PromptUtils.showToastReplacing(this, "权限被禁止，无法语音转写");
                }
            }

            pendingPermissions.clear();
        }
    }

    /**
     * Time-slot list for the chosen date, backed by rightItems. Ash rows are disabled and show the
     * unavailable icon; a click decides again which row is checked and updates appointmentTime.
     */
    class SubscribeRightAdapter extends BaseAdapter {

        private List<SubscribeRightBean> items;

        public SubscribeRightAdapter(List<SubscribeRightBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            if (items != null && items.size() > 0) {
                return items.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // Row views are reused, so every bind resets text, icon, colors and the click listener
            // for the current position.
            if (convertView == null) {
                convertView = LayoutInflater.from(PictureConsultActivity.this).inflate(R.layout.item_doctor_subscribe, null);
            }

            TextView name = convertView.findViewById(R.id.textNet);
            ImageView choose = convertView.findViewById(R.id.ivIsSelect);
            TextView ash = convertView.findViewById(R.id.tv_ash);
            LinearLayout linearLayout = convertView.findViewById(R.id.ll_right);

            SubscribeRightBean subscribeRightBean = items.get(position);

            name.setText(String.valueOf(subscribeRightBean.getName()));

            if (subscribeRightBean.isCheck()) {
                choose.setImageResource(R.mipmap.check_time);
            } else {
                choose.setImageResource(R.drawable.check_time_normal);
            }

            // Ash styling runs after the check icon, so an ash row shows the unavailable icon even
            // when its check flag is set.
            if (subscribeRightBean.isAsh()) {
                linearLayout.setEnabled(false);
                name.setTextColor(getResources().getColor(R.color.guide_text_black));
                choose.setImageResource(R.drawable.unable_choose_green_icon);
                ash.setVisibility(View.VISIBLE);
            } else {
                ash.setVisibility(View.INVISIBLE);
                linearLayout.setEnabled(true);
                name.setTextColor(getResources().getColor(R.color.black_3));
            }

            // Goes through every row: the clicked row is handled as below and all others are
            // unchecked. A checked row becomes unchecked, but stays the selected index and
            // appointmentTime keeps its value. A free row becomes checked and its time is
            // recorded. For an ash row the row at selectedAppointmentIndex, when in range, is
            // checked and its time recorded; rows after the clicked one are still unchecked later
            // in this same loop.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {

                    if (items != null && items.size() > 0) {
                        for (int i = 0; i < items.size(); i++) {
                            if (position == i) {
                                SubscribeRightBean subscribeRightBean = items.get(position);
                                if (subscribeRightBean.isCheck()) {
                                    selectedAppointmentIndex = i;
                                    subscribeRightBean.setCheck(false);
                                } else {
                                    if (!subscribeRightBean.isAsh()) {
                                        selectedAppointmentIndex = i;
                                        subscribeRightBean.setCheck(true);

                                        appointmentTime = subscribeRightBean.getAppointmentTime();//记录选择的预约时间
                                    } else if (selectedAppointmentIndex >= 0 && selectedAppointmentIndex < items.size()) {
                                        SubscribeRightBean selectSubscribeRightBean = items.get(selectedAppointmentIndex);
                                        subscribeRightBean.setCheck(false);

                                        selectSubscribeRightBean.setCheck(true);
                                        items.set(selectedAppointmentIndex, selectSubscribeRightBean);

                                        appointmentTime = selectSubscribeRightBean.getAppointmentTime();//记录选择的预约时间
                                    } else {
                                        subscribeRightBean.setCheck(false);
                                    }
                                    items.set(position, subscribeRightBean);
                                }
                                items.set(position, subscribeRightBean);
                            } else {
                                SubscribeRightBean subscribeRightBean = items.get(i);
                                if (subscribeRightBean != null) {
                                    subscribeRightBean.setCheck(false);
                                    items.set(i, subscribeRightBean);
                                }

                            }
                        }
                    }

                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            return convertView;
        }
    }

    /**
     * Index in rightItems of the last chosen slot; loadRightList sets it to -1 and then to the
     * default slot, if one is free.
     */
    private int selectedAppointmentIndex = 0;

    /**
     * Date list backed by leftItems: the checked date has a white background, the others grey. A
     * click checks only that date and reloads the time list from subscribeBeans at the same
     * position.
     */
    class SubscribeLeftAdapter extends BaseAdapter {

        private List<SubscribeLeftBean> items;

        public SubscribeLeftAdapter(List<SubscribeLeftBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            if (items != null && items.size() > 0) {
                return items.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(PictureConsultActivity.this).inflate(R.layout.item_doctor_subscribe_date, null);
            }

            TextView name = view.findViewById(R.id.textNet);
            LinearLayout linearLayout = view.findViewById(R.id.ll_left);

            SubscribeLeftBean subscribeLeftBean = items.get(position);
            name.setText(String.valueOf(subscribeLeftBean.getName()));

            if (subscribeLeftBean.isCheck()) {
                linearLayout.setBackgroundColor(getResources().getColor(com.dratezo.call.R.color.white));
            } else {
                linearLayout.setBackgroundColor(getResources().getColor(R.color.color_DFDFDF));
            }

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // leftItems is the same list this adapter was built with in
                    // showSubscribeDialog, so edits here are what the adapter shows.
                    if (leftItems != null && leftItems.size() > 0) {
                        for (int i = 0; i < leftItems.size(); i++) {
                            SubscribeLeftBean bean = leftItems.get(i);
                            if (bean != null) {
                                if (position == i) {
                                    bean.setCheck(true);
                                } else {
                                    bean.setCheck(false);
                                }
                                leftItems.set(i, bean);
                            }
                        }

                        if (leftListView != null) {
                            leftAdapter.notifyDataSetChanged();
                        }
                    }

                    // The position is checked against subscribeBeans; a null or out-of-range entry
                    // leaves the time list unchanged and shows a toast.
                    if (subscribeBeans != null && subscribeBeans.size() > 0 && position > -1 && position < subscribeBeans.size()) {
                        SubscribeBean dateBean = subscribeBeans.get(position);
                        if (dateBean != null) {
                            loadRightList(dateBean);
                        } else {
                            PromptUtils.showToast(PictureConsultActivity.this, "数据为空");
                        }
                    } else {
                        PromptUtils.showToast(PictureConsultActivity.this, "数据为空或下标越界");
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            return view;
        }
    }

    /**
     * Shows the schedule dialog first and loads the doctor's schedule asynchronously, so both
     * lists stay empty until the response arrives. The confirm button requires a time for video
     * consults, closes the dialog and runs checkConsultOrder.
     */
    private void showSubscribeDialog() {
        subscribeDialog = new SubscribeDialog(getContext());
        subscribeDialog.show();

        //左边的listView
        leftListView = subscribeDialog.getLvShowListLeft();
        //右边的listView
        rightListView = subscribeDialog.getLvShowListRight();
        //获取号源数据
        ApiRequester.getInstance().queryDoctorSchedules(doctorId, new ResultCallback<BaseDataResponseBean<List<SubscribeBean>>>() {
            @Override
            public void onResponse(BaseDataResponseBean<List<SubscribeBean>> response, int requestId) {
                super.onResponse(response, requestId);

                if (response == null) {
                    PromptUtils.showToast(PictureConsultActivity.this, "获取医生排班数据失败！");
                    return;
                }

                // A response that is not a success shows the toast but still goes on: adapters are
                // attached and whatever data came back is listed.
                boolean success = response.isSuccess();

                if (!success) {
                    PromptUtils.showToast(PictureConsultActivity.this, "获取医生排班数据失败！");
                }

                // New adapters are built on each response, but they wrap the same leftItems and
                // rightItems, which are cleared and refilled below.
                leftAdapter = new SubscribeLeftAdapter(leftItems);
                rightAdapter = new SubscribeRightAdapter(rightItems);
                leftListView.setAdapter(leftAdapter);
                rightListView.setAdapter(rightAdapter);

                leftItems.clear();
                rightItems.clear();

                subscribeBeans = response.getData();

                if (subscribeBeans != null && subscribeBeans.size() > 0) {
                    SubscribeBean firstBean = null;
                    for (int i = 0; i < subscribeBeans.size(); i++) {
                        SubscribeBean dateBean = subscribeBeans.get(i);

                        if (dateBean != null) {
                            String name = dateBean.getAging();
                            SubscribeLeftBean leftBean = new SubscribeLeftBean();
                            leftBean.setName(String.valueOf(name));

                            // The date at index 0 is checked and its slots loaded; when
                            // appointmentTime is still empty, its first free slot becomes the
                            // default time.
                            if (i == 0) {
                                leftBean.setCheck(true);
                                firstBean = dateBean;
                            } else {
                                leftBean.setCheck(false);
                            }

                            leftItems.add(leftBean);
                        }
                    }

                    if (leftListView != null) {
                        leftAdapter.notifyDataSetChanged();
                    }

                    if (firstBean != null) {
                        loadRightList(firstBean);
                    }
                }
            }
        });

        //预约发起咨询
        subscribeDialog.getTvGotoRight().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // Only consult type 2 requires a time; the submit click opens this dialog only for
                // type 2.
                if (consultType == 2 && TextUtils.isEmpty(appointmentTime)) {
                    PromptUtils.showToast(PictureConsultActivity.this, "请选择预约时间");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (subscribeDialog != null) {
                    subscribeDialog.dismiss();
                    subscribeDialog = null;
                }

                checkConsultOrder();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Builds the upload map from compressedImages, joins the tag ids and trims the description,
     * then calls submitVisitRecord with several fixed zero or empty arguments. On success it opens
     * ChatDetailActivity for the returned catalog id and closes this screen and every registered
     * activity.
     */
    private void submitConsult() {
        //将imageItem的图片全部转成文件,key图片的名字value文件
        Map<String, File> fileList = new HashMap<>();
        if (compressedImages != null && compressedImages.size() > 0) {
            for (int i = 0; i < compressedImages.size(); i++) {
                ImageItem imageItem = compressedImages.get(i);
                // The key is the original image name, read before the item's name is changed to
                // the compressed file's name; items with an empty name are left out. Two images
                // with the same original name leave only the later file in the HashMap.
                String key = imageItem.name;
                String uri = imageItem.path;
                if (!TextUtils.isEmpty(key)) {
                    imageItem.name = new File(imageItem.path).getName();
                    fileList.put(key, new File(uri));
                }

            }
        }

        String illIdsString = "";
        if (hasVisited.equals("1")) {
            for (int i = 0; i < illnessList.size(); i++) {
                if (i != illnessList.size() - 1) {
                    illIdsString += illnessList.get(i).getId() + ",";
                } else {
                    illIdsString += illnessList.get(i).getId();
                }
            }
        }

        // Every path into this method passes through checkConsultOrder, which has already stopped
        // on a null patient.
        String documentId = patient.getId() + "";
        String descriptionString = descriptionEdit.getText().toString().trim();

        showLoadingDialog();
        //发起图文咨询
        ApiRequester.getInstance().submitVisitRecord(doctorId, "" + hasVisited, documentId, illIdsString, descriptionString, fileList,
                0,
                0,
                "",
                "",
                serverPackId, consultType, appointmentTime, "",
                "",
                new ResultCallback<BaseDataResponseBean<CreateImageTextConsultBean>>() {
                    @Override
                    public void onResponse(BaseDataResponseBean<CreateImageTextConsultBean> response, int requestId) {
                        super.onResponse(response, requestId);
                        dismissLoadingDialog();
                        if (response == null) {
                            PromptUtils.showToast(PictureConsultActivity.this, "提交失败");
                            return;
                        }

                        boolean success = response.isSuccess();
                        String msg = response.getMessage();
                        if (!success) {
                            PromptUtils.showToast(PictureConsultActivity.this, "" + msg);
                            return;
                        }

                        CreateImageTextConsultBean bean = response.getData();
                        if (bean == null) {
                            PromptUtils.showToast(PictureConsultActivity.this, "提交失败");
                            return;
                        }

                        // The catalog id becomes the chat target, passed to ChatDetailActivity as
                        // otherId.
                        String chatId = bean.getCatalogId() + "";
                        if (TextUtils.isEmpty(chatId)) {
                            PromptUtils.showToast(PictureConsultActivity.this, "接口返回的 catalogId= " + chatId);
                            return;
                        }

                        String consultOrderId = bean.getConsultOrderId() + "";
                        if (!TextUtils.isEmpty(consultOrderId) || consultOrderId.equals("0")) {
                            Intent intent = new Intent(PictureConsultActivity.this, ChatDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString(AppConstants.doctorIdKey, doctorId);
                            bundle.putString("otherId", chatId);
                            bundle.putString("documentId", documentId);
                            intent.putExtra("pushBundle", bundle);
                            // Consulting type 3 and the back-to-page label are fixed for chats
                            // opened from this screen; the bundle under pushBundle carries the
                            // doctor, chat and patient ids.
                            intent.putExtra("consultingType", 3);
                            intent.putExtra("backToPage", "选择患者");

                            startActivity(intent);

                            App.getInstance().finishActivities();
                            finish();

                            //清空数据
                            AppConstants.pendingHeadUrl = "";
                            AppConstants.pendingHeadUrl = "";
                            AppConstants.pendingHeadUrl = "";

                        } else {
                            PromptUtils.showToast(PictureConsultActivity.this, "接口返回的 consultOrderId= " + consultOrderId);
                        }
                    }

                    // A network error only closes the loading dialog; no toast is shown.
                    @Override
                    public void onError(Call call, Exception e, int requestId) {
                        super.onError(call, e, requestId);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Reads the launch extras and sets the title and submit label by consult type. It writes to
     * views found in initView, so it must run after it. The patient line is filled only when the
     * patient has a name, sex or age.
     */
    private void initData() {
        chatId = getIntent().getStringExtra("chatId");
        if (TextUtils.isEmpty(chatId)) {
        }

        //0图文咨询、1电话咨询、2视频问诊
        consultType = getIntent().getIntExtra("consultType", 0);
        doctorId = getIntent().getStringExtra(AppConstants.doctorIdKey);

        patient = (PatientItemBean) getIntent().getSerializableExtra("PatientItemBean");

        isFree = getIntent().getBooleanExtra("isFree", false);
        serverPackId = getIntent().getStringExtra("serverPackId");

        switch (consultType) {
            case 0:
                titleText.setText("图文咨询");
                // For type 0 the label depends on isFree; type 2 keeps the label from the layout.
                submitButton.setText(isFree ? "提交" : "下一步");
                break;
            case 1:
                titleText.setText("电话咨询");
                submitButton.setText("下一步");
                break;
            case 2:
                titleText.setText("视频问诊");
                break;
        }

        if (patient != null) {
            if (!TextUtils.isEmpty(patient.getName()) || !TextUtils.isEmpty(patient.getSex()) || !TextUtils.isEmpty(patient.getAge())) {
                // Drops the compound drawables so the field shows only the patient text once a
                // patient is known.
                patientInfoText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                patientInfoText.setCompoundDrawablePadding(0);
                patientLayout.setVisibility(View.VISIBLE);
                // Example: name A, sex "1", age 30 gives "A，男，30岁". A sex other than "1" or "0"
                // shows the unknown label, and an empty name drops its part along with its comma.
                String patientInfo = "" + (TextUtils.isEmpty(patient.getName()) ? "" : patient.getName() + "，");
                patientInfo += ("1".equals(patient.getSex()) ? "男" : "0".equals(patient.getSex()) ? "女" : "未知") + "，";
                patientInfo += patient.getAge() + "岁";
                patientInfoText.setText(patientInfo);
            }
        }

    }

    /**
     * Finds the views, wires listeners, builds the consent link, image grid, text watcher and
     * keyboard listener, then offers to restore a draft. thisActivity must already be set, because
     * the image adapter receives it here.
     */
    private void initView() {
        hideTop();
        backLayout = findViewById(R.id.leftLayout);
        backButton = findViewById(R.id.back);
        titleText = findViewById(com.dratezo.call.R.id.tv_title);
        subtitleText = findViewById(R.id.tv_dialog_subtitle);
        infoText = findViewById(R.id.info);
        expandText = findViewById(R.id.tv_expand);
        wordCountText = findViewById(R.id.tv_count);
        submitButton = findViewById(R.id.tv_submit);
        historyLayout = findViewById(R.id.history);
        toolbarLayout = findViewById(R.id.toobar);
        detailLayout = findViewById(R.id.detailLayout);
        hospitalNoText = findViewById(R.id.tv_patient_no);
        hospitalYesText = findViewById(R.id.tv_patient_yes);
        patientLayout = findViewById(R.id.patient);
        patientInfoText = findViewById(R.id.patientInfo);
        descriptionEdit = findViewById(R.id.et_input_content);
        emptyLayout = findViewById(R.id.emptyPictureLayout);
        addImageView = findViewById(R.id.addImage);
        imageRecycler = findViewById(R.id.imageRecycler);
        disclaimerText = findViewById(R.id.tv_disclaimer);
        extraText = findViewById(R.id.tv_extra);
        inputBackgroundLayout = findViewById(R.id.ll_input_back);
        micImageView = findViewById(R.id.iv_mike);
        audioToWordLayout = findViewById(R.id.audioToWord);
        addIllnessText = findViewById(R.id.text_add);
        chipsRecyclerView = findViewById(R.id.chipsRecyclerView);
        consultLayout = findViewById(R.id.consultLayout);
        chipHintText = findViewById(R.id.list_hint);

        audioToWordLayout.setOnSoundClickListener(soundClickListener);

        hospitalNoText.setOnClickListener(this);
        hospitalYesText.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        descriptionEdit.setOnTouchListener(this);
        addIllnessText.setOnClickListener(this::onClick);

        closeText = findViewById(R.id.tv_close);
        closeText.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        patientLayout.setOnClickListener(this);
        consultLayout.setOnClickListener(this);

        disclaimerText.setOnClickListener(this);

        // 知情同意部分颜色区分开
        SpannableString spannableString = new SpannableString("《互联网诊疗知情同意书》");
        // The span covers characters 0 to 12, the whole bracketed title of 12 characters, and
        // opens the consent web page from the static config; updateDrawState drops the underline
        // and applies the theme blue.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                PageJumper.openWebPage(PictureConsultActivity.this, "", AppStaticConfig.getInstance().getQuickConsultationUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint tp) {
                tp.setUnderlineText(false);
                tp.setColor(getResources().getColor(com.dratezo.call.R.color.theme_blue));
            }
        }, 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        disclaimerText.setText("提交代表您已知悉");
        disclaimerText.append(spannableString);
        // Without LinkMovementMethod the ClickableSpan would not receive clicks.
        disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());

        //图片选择器
        initImagePicker();

        //图片
        pendingMap.clear();

        // Created here and handed to the adapter; later setItems calls pass the same list again.
        selectedImages = new ArrayList<>();
        imageAdapter = new ConsultImageAdapter(thisActivity, this, selectedImages, selectLimit, 1);
        imageAdapter.setOnItemClickListener(this);
        imageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        imageRecycler.setHasFixedSize(true);

        // Three columns with 12 dp between cells and no spacing at the outer edges.
        imageRecycler.addItemDecoration(new GridSpacingItemDecoration(3, Utils.dp2px(this, 12), false));
        imageRecycler.setAdapter(imageAdapter);

        descriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Each change restyles the submit button and updates the counter, so 37 characters
                // show "37/500". The limit toast shows whenever the text changes while it is 500
                // characters or longer.
                textChanged = true;
                judgeSubmitEnable();

                if (descriptionEdit.getText().toString().length() >= 500) {
                    PromptUtils.showToast(PictureConsultActivity.this, "最多可输入500字");
                }

                wordCountText.setText(descriptionEdit.getText().toString().length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //描述的最大字数500
        descriptionEdit.setFilters(new InputFilter[]{new MaxLengthInputFilter(500, this)});

        backButton.setOnClickListener(this);
        patientLayout.setOnClickListener(this);
        addImageView.setOnClickListener(this);
        expandText.setOnClickListener(this);
        // Submit clicks are wrapped in DebouncedClickListener with this activity and a 2000 ms
        // window; the throttled callback does nothing.
        submitButton.setOnClickListener(new DebouncedClickListener(this, 2000L, new DebouncedClickListener.ThrottleCallback() {
            @Override
            public void onThrottled() {

            }
        }));
        micImageView.setOnClickListener(this);

        // The toolbar hides whenever the keyboard opens and comes back on close only when
        // dictation is not running, so it stays hidden while the dictation panel shows.
        KeyboardHelper.setListener(this, new KeyboardHelper.KeyboardListener() {
            @Override
            public void keyBoardShow(int keyboardHeight) {
                toolbarLayout.setVisibility(View.GONE);
                inputBackgroundLayout.setBackgroundResource(R.drawable.rect_bg_keyboard);
            }

            @Override
            public void keyBoardHide(int keyboardHeight) {
                if (!isSpeaking) {
                    toolbarLayout.setVisibility(View.VISIBLE);
                    inputBackgroundLayout.setBackgroundResource(R.drawable.circle_bg_top_white_20);
                }
            }
        });

        //恢复草稿
        restoreDraft();
    }

    /**
     * When a draft JSON exists, asks whether to restore it. Restore fills the text and adds to
     * both image lists only the images whose file still exists; both buttons delete the draft,
     * except that an exception during restore leaves it in place.
     */
    private void restoreDraft() {
        if (SpUtils.get(getContext(), AppConstants.consultContentSavedKey, "") != null && !TextUtils.isEmpty((String) SpUtils.get(getContext(), AppConstants.consultContentSavedKey, ""))) {
            DialogFactory.showConfirmDialog(this, "是否恢复上次输入的内容?", "恢复",
                    new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            try {
                                descriptionEdit.requestFocus();
                                // 强制显示键盘
                                KeyboardUtils2.showKeyboard(descriptionEdit, getContext());

                                String json = ((String) SpUtils.get(getContext(), AppConstants.consultContentSavedKey, ""));
                                ConsultContentSaved consultContentSaved = new Gson().fromJson(json, ConsultContentSaved.class);
                                descriptionEdit.setText(consultContentSaved.getContentStr());
                                descriptionEdit.setSelection(consultContentSaved
                                        .getContentStr().length());

                                List<ImageItem> imageItems = consultContentSaved.getImageItems();
                                // Images are appended to what is already selected; at startup both
                                // lists are still empty.
                                for (ImageItem imageItem : imageItems) {
                                    File file = new File(imageItem.path);
                                    if (file.exists()) {
                                        selectedImages.add(imageItem);
                                        pickedImages.add(imageItem);
                                    }
                                }

                                imageAdapter.setItems(selectedImages);
                                if (selectedImages.size() > 0) {
                                    emptyLayout.setVisibility(View.GONE);
                                    imageRecycler.setVisibility(View.VISIBLE);
                                }
                                SpUtils.remove(getContext(), AppConstants.consultContentSavedKey);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    }, "取消", new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            // 删除草稿
                            SpUtils.remove(getContext(), AppConstants.consultContentSavedKey);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    }, false, 0.75f);
        }
    }

    /**
     * Only styles the button and never disables it; the submit click checks again with trimmed
     * text and shows toasts. Green needs patient text, a description of at least 2 characters and
     * an answer to the visit question, plus at least one tag when the answer is yes. The length
     * here is untrimmed, while the submit check trims.
     */
    private void judgeSubmitEnable() {
        submitButton.setTextColor(Color.parseColor("#ffffff"));

        if (hasVisited.equals("1")) {
            if (!TextUtils.isEmpty(patientInfoText.getText().toString().trim())
                    && !TextUtils.isEmpty(descriptionEdit.getText().toString())
                    && !illnessList.isEmpty()
                    && (descriptionEdit.getText().toString()).length() >= 2
                    && !hasVisited.equals("")
            ) {
                submitButton.setBackgroundResource(R.drawable.circle_bg_green_20);
            } else {
                submitButton.setBackgroundResource(R.drawable.circle_bg_transparent_blue_20);
            }
        } else {
            if (!TextUtils.isEmpty(patientInfoText.getText().toString().trim())
                    && !TextUtils.isEmpty(descriptionEdit.getText().toString())
                    && (descriptionEdit.getText().toString()).length() >= 2
                    && !hasVisited.equals("")
            ) {
                submitButton.setBackgroundResource(R.drawable.circle_bg_green_20);
            } else {
                submitButton.setBackgroundResource(R.drawable.circle_bg_transparent_blue_20);
            }
        }

    }

    /**
     * 语音配置对象初始化
     */
    private InitListener initListener = new InitListener() {

        // The init code passed by the recognizer is not acted on.
        @Override
        public void onInit(int code) {
        }
    };

    /**
     * 听写监听器。
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
        }

        // Shows sound status 2 and clears both flags so the next start begins clean; listening is
        // not restarted here.
        @Override
        public void onError(SpeechError error) {
            audioToWordLayout.setSoundStatus(2);
            speechEnded = false;
            stopRequested = false;
        }

        // Marks the end of speech so that the following result restarts listening, which keeps
        // dictation going across pauses.
        @Override
        public void onEndOfSpeech() {
            speechEnded = true;

            audioToWordLayout.setSoundStatus(1);
        }

        // Each result is appended at once and resultMap is then cleared, so later results are not
        // merged with earlier ones. A pending stop closes dictation and toggles the keyboard on;
        // because it also clears speechEnded, it wins over the restart below, which otherwise runs
        // after an end of speech and shows status 0.
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            appendSpeechResult(results);

            resultMap.clear();
            if (stopRequested) {
                stopRequested = false;
                speechEnded = false;
                speechRecognizer.cancel();
                audioToWordLayout.setVisibility(View.GONE);
                isSpeaking = false;
                descriptionEdit.requestFocus();

                descriptionEdit.setFocusable(true);
                descriptionEdit.setFocusableInTouchMode(true);

                // 强制显示键盘
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

            if (speechEnded) {
                speechEnded = false;
                resultMap.clear();
                speechRecognizer.startListening(recognizerListener);

                audioToWordLayout.setSoundStatus(0);
            }
        }

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
        }
    };

    /**
     * 操作语音结果
     *
     * @param RecognizerResult 识别结果
     */
    private void appendSpeechResult(RecognizerResult RecognizerResult) {
        // Text comes from SpeechResultParser; sn is read separately and stays null if the JSON
        // cannot be parsed, which then becomes the map key.
        String text = SpeechResultParser.parse(RecognizerResult.getResultString());

        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(RecognizerResult.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        resultMap.put(sn, text);

        // Joins every entry of resultMap in insertion order and appends it to the current
        // description, then moves the cursor to the end. Example: with "ab" in the box and one
        // entry "cd", the box becomes "abcd".
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : resultMap.keySet()) {
            resultBuffer.append(resultMap.get(key));
        }

        descriptionEdit.setText(descriptionEdit.getText().toString() + resultBuffer.toString());
        descriptionEdit.setSelection(descriptionEdit.length());
    }

    /**
     * Order matters: EventBus registration before any tag event, layout and status bar before view
     * lookups, the recognizer before any mic click, thisActivity before initView, and initView
     * before initData. The inherited logout receiver is registered for the "PhoneConsultActivity"
     * action.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        contentView(R.layout.activity_picture_consult);
        //设置状态栏
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }

        setImmersionBar();


        App.getInstance().addActivity(this);

        // 初始化识别对象
        speechRecognizer = SpeechRecognizer.createRecognizer(PictureConsultActivity.this, initListener);
        // createRecognizer can return null; the mic click then shows the panel but never starts
        // listening.
        if (speechRecognizer != null) {
            configureRecognizer();
        }

        // 广播接受注销消息
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PhoneConsultActivity");
        registerReceiver(logout, intentFilter);
        thisActivity = this;
        initView();
        initData();
    }

    /**
     * Uses the inherited mImmersionBar with the title bar view, a white status bar and dark status
     * icons; keyboardEnable is ImmersionBar's option for adjusting the layout to the soft
     * keyboard.
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.rl_title_bar)
                .statusBarColor(com.dratezo.call.R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onPause() {
        // Hides the keyboard whenever this screen is paused, such as when the picker or history
        // screen opens.
        super.onPause();
        KeyboardUtils2.hideKeyboard(descriptionEdit, this);
    }

    /**
     * Unregisters from EventBus, cancels and destroys the recognizer, and cancels requests tagged
     * with this activity.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);//从注册中注销对象
        if (!paySucc && descriptionEdit.getText().toString().length() <= 0) {
            selectedImages.size();
        }

        super.onDestroy();
        //语音听写资源销毁
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
            speechRecognizer.destroy();
        }
        NetworkClient.getInstance().cancelTag(this);
    }

    /**
     * Switches between placeholder and grid on every return, covering image changes made while
     * another screen was open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (selectedImages.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            imageRecycler.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            imageRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Dictation panel buttons: close cancels and returns to typing with sound status 3, finish
     * sets stopRequested so the last result closes dictation, and re-speak clears the fragments
     * and listens again.
     */
    AudioToWordLayout.OnSoundClickListener soundClickListener = new AudioToWordLayout.OnSoundClickListener() {
        @Override
        public void onCloseClick() {
            speechRecognizer.cancel();
            audioToWordLayout.setSoundStatus(3);
            isSpeaking = false;
            descriptionEdit.requestFocus();

            descriptionEdit.setFocusable(true);
            descriptionEdit.setFocusableInTouchMode(true);

            // 强制显示键盘
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        @Override
        public void onSpeakOverClick() {
            stopRequested = true;
            // stopListening ends recording and lets the recognizer deliver its last result;
            // onResult then sees stopRequested and closes the panel.
            speechRecognizer.stopListening();
        }

        @Override
        public void onReSpeakClick() {
            resultMap.clear();
            speechRecognizer.startListening(recognizerListener);
        }
    };

    /**
     * Dispatches on view id; each case ends at the analytics click tracking below, except the mic
     * case without a recognizer, which tracks and returns early.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftLayout:
            case R.id.consultLayout:
            case R.id.tv_disclaimer:
                KeyboardUtils2.hideKeyboard(descriptionEdit, this);
                break;
            case R.id.back:
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("isText", TextUtils.isEmpty(descriptionEdit.getText().toString().trim()) ? false : true);
                    properties.put("isPicture", selectedImages == null || selectedImages.isEmpty() ? false : true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                onBackPressed();
                KeyboardUtils2.hideKeyboard(descriptionEdit, getContext());
                break;
            case R.id.iv_audio_close:
                speechRecognizer.cancel();
                audioToWordLayout.setVisibility(View.GONE);
                isSpeaking = false;

                descriptionEdit.requestFocus();
                descriptionEdit.setFocusable(true);
                descriptionEdit.setFocusableInTouchMode(true);

                // 强制显示键盘
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.tv_close:
                // Close saves a draft when there is text or at least one image, then finishes only
                // this screen, unlike back, which also closes the registered activities.
                if (!paySucc && (descriptionEdit.getText().toString().length() > 0 || selectedImages.size() > 0)) {
                    saveDraft();
                }
                finish();
                break;
            case R.id.addImage:
                KeyboardUtils2.hideKeyboard(descriptionEdit, this);

                // The limit is set again on every launch because the ImagePicker singleton keeps
                // the last value; with 9 selected, 3 more are allowed.
                ImagePicker.getInstance().setSelectLimit(selectLimit - selectedImages.size());

                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, 300);
                break;
            case R.id.history:
                KeyboardUtils2.hideKeyboard(descriptionEdit, this);
                Intent historyIntent = new Intent(this, HistoryIllnessListActivity.class);
                // The history list is requested for the current patient id, and its result comes
                // back with request code 400.
                historyIntent.putExtra("inquirerId", patient.getId() + "");
                startActivityForResult(historyIntent, 400);
                break;
            // Answering no: from no answer or from yes it becomes "0" and the no option is marked;
            // coming from yes, the yes option is also unmarked. The tag area hides, but
            // illnessList keeps its tags, which are not sent while the answer is "0".
            case R.id.tv_patient_no:
                if (hasVisited.equals("")) {
                    hasVisited = "0";
                    Drawable checkedIcon = getResources().getDrawable(R.drawable.choose_icon_green);
                    hospitalNoText.setCompoundDrawablesWithIntrinsicBounds(checkedIcon, null, null, null);
                } else if (hasVisited.equals("1")) {
                    hasVisited = "0";
                    Drawable checkedIcon = getResources().getDrawable(R.drawable.choose_icon_green);
                    hospitalNoText.setCompoundDrawablesWithIntrinsicBounds(checkedIcon, null, null, null);
                    Drawable uncheckedIcon = getResources().getDrawable(R.drawable.choose_error_icon_green);
                    hospitalYesText.setCompoundDrawablesWithIntrinsicBounds(uncheckedIcon, null, null, null);
                }
                consultLayout.setVisibility(View.GONE);
                chipHintText.setVisibility(View.VISIBLE);

                judgeSubmitEnable();
                break;
            // Answering yes shows the tag area and builds the chips layout and adapter on first
            // use; the adapter wraps illnessList, so tags added before then appear at once.
            case R.id.tv_patient_yes:
                if (hasVisited.equals("")) {
                    hasVisited = "1";
                    Drawable checkedIcon = getResources().getDrawable(R.drawable.choose_icon_green);
                    hospitalYesText.setCompoundDrawablesWithIntrinsicBounds(checkedIcon, null, null, null);
                } else if (hasVisited.equals("0")) {
                    hasVisited = "1";
                    Drawable uncheckedIcon = getResources().getDrawable(R.drawable.choose_error_icon_green);
                    hospitalNoText.setCompoundDrawablesWithIntrinsicBounds(uncheckedIcon, null, null, null);
                    Drawable checkedIcon = getResources().getDrawable(R.drawable.choose_icon_green);
                    hospitalYesText.setCompoundDrawablesWithIntrinsicBounds(checkedIcon, null, null, null);
                }
                chipHintText.setVisibility(View.GONE);
                consultLayout.setVisibility(View.VISIBLE);

                if (illnessAdapter == null) {
                    chipsLayoutManager = ChipsLayoutManager.newBuilder(getContext())
                            .setOrientation(ChipsLayoutManager.HORIZONTAL)
                            .build();
                    chipsRecyclerView.setLayoutManager(chipsLayoutManager);
                    illnessAdapter = new IllnessIconAdapter(illnessList, position -> removeIllness(position), this);
                    chipsRecyclerView.setAdapter(illnessAdapter);
                }

                judgeSubmitEnable();
                break;
            case R.id.iv_mike:
                // The panel shows before permission is asked; listening starts only when storage
                // and microphone are granted and dictation is not already running.
                toolbarLayout.setVisibility(View.GONE);
                audioToWordLayout.setVisibility(View.VISIBLE);
                inputBackgroundLayout.setBackgroundResource(R.drawable.rect_bg_keyboard);

                if (speechRecognizer == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                //重置识别结果
                resultMap.clear();

                PermissionHelper.getInstance().requestPermissions(this, new PermissionHelper.PermissionResultListener() {
                    @Override
                    public void resultStats(boolean isAgree) {
                        if (isAgree && !isSpeaking) {
                            isSpeaking = true;

                            audioToWordLayout.setVisibility(View.VISIBLE);

                            audioToWordLayout.setSoundStatus(0);

                            hideSoftInputMethod(view);

                            speechRecognizer.startListening(recognizerListener);

                            audioToWordLayout.setSoundStatus(0);
                        }

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);


                break;

            case R.id.patient:
                KeyboardUtils2.hideKeyboard(descriptionEdit, this);
                // Only phone consults (type 1) open the patient chooser here; Integer.parseInt
                // throws if doctorId is not a whole number.
                if (consultType == 1) {
                    startActivityForResult(new Intent(this, PatientSelectorActivity.class)
                            .putExtra(AppConstants.doctorIdKey, Integer.parseInt(doctorId))
                            .putExtra("doctorBean", new DoctorBean())
                            , 100);
                }
                break;
            case R.id.tv_expand:

                if (detailLayout.getVisibility() == View.VISIBLE) {
                    detailLayout.setVisibility(View.GONE);
                } else {
                    detailLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_submit:
                // The button is disabled for 600 ms against repeated taps, then checks in order:
                // patient text, a trimmed description of 2 or more characters, an answer to the
                // visit question, and a tag when the answer is yes. The first failure shows a
                // toast and stops.
                submitButton.setEnabled(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        submitButton.setEnabled(true);
                    }
                }, 600);
                String patientStr = patientInfoText.getText().toString().trim();

                if (TextUtils.isEmpty(patientStr)) {
                    PromptUtils.showToastReplacing(this, "请填写问诊人信息");
                    break;
                }

                String edit = descriptionEdit.getText().toString().trim();
                if (TextUtils.isEmpty(edit) || edit.length() < 2) {
                    PromptUtils.showToastReplacing(this, "请输入2~500字的病情描述");
                    break;
                }

                if (hasVisited.equals("")) {
                    PromptUtils.showToastReplacing(this, "请选择是否去医院就诊过");
                    break;
                } else if (hasVisited.equals("1") && illnessList.isEmpty()) {
                    PromptUtils.showTipToast(this, "请选择医生诊断的疾病名称");
                    break;
                }


                KeyboardUtils2.hideKeyboard(descriptionEdit, getContext());

                // Type 0 goes straight to the order check; type 2 needs camera and microphone,
                // then the schedule dialog; type 1 does nothing further here.
                if (consultType == 0) {//图文咨询
                    checkConsultOrder();
                } else if (consultType == 2) {//视频问诊
                    PermissionHelper.getInstance().requestPermissions(this, new PermissionHelper.PermissionResultListener() {
                        @Override
                        public void resultStats(boolean isAgree) {
                            if (isAgree) {
                                showSubscribeDialog();
                            }

                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
                }
                break;
            case R.id.text_add:
                // Stops at 50 tags; below that it opens SortSearchActivity with searchType 6.
                if (illnessList.size() >= 50) {
                    PromptUtils.showTipToast(this, "最多选择50个疾病标签");
                } else {
                    startActivity(new Intent(this, SortSearchActivity.class)
                            .putExtra("searchType", 6)
                    );
                }
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
