/*
 * Collects a remote consultation request: the patient summary is fetched from the server with the
 * stored token, the user types an illness description, and up to five images can be picked or
 * previewed through the ImagePicker screens. On submit the description and patient text are
 * checked. With no images it goes straight to PhoneVerifyActivity; otherwise each image is
 * compressed asynchronously and the hand-off happens only when the compressed-path count reaches
 * the selected-image count. selectedImages is one list shared with the grid adapter, and it must
 * exist before onResume reads it.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;
import com.lzy.okhttputils.request.PostRequest;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.circle.ImageGridAdapter;
import com.velnovel.fengyouhui.activity.circle.LGImgCompressor;
import com.velnovel.fengyouhui.api.ApiConstants;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.doctor.PatientInfoBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.entities.IntentKeys;
import com.velnovel.fengyouhui.utils.GlideImageLoader;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.TimeUtils;
import com.velnovel.fengyouhui.utils.ToastUtils;
import com.velnovel.fengyouhui.utils.StringUtils;
import com.velnovel.fengyouhui.utils.DialogCallback;
import com.velnovel.fengyouhui.views.GridSpacingItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own text watcher, click listener, compression listener and image-grid
 * listener, so all of these callbacks run on this one instance and share its fields.
 */
public class DiagnoseRegisterActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        LGImgCompressor.CompressListener,ImageGridAdapter.ImageGridAdapterListener{
    private ImageButton backButton;
    private TextView submitButton;
    private RelativeLayout patientLayout;
    private TextView patientInfoView;
    private EditText illConditionEdit;
    private RelativeLayout addTipLayout;
    private ImageView addImage;
    private RecyclerView photoRecycler;
    private String doctorOpenid;
    private String diagnosePeriod;
    private String token;
    /**
     * Stays null until the first successful patient-info response, and is then forwarded as-is to
     * HealthRecordActivity.
     */
    private PatientInfoBean.ResultInfoBean patientInfo;

    private ImagePicker imagePicker;
    private ImageGridAdapter imageAdapter;
    /**
     * The same list instance is handed to the adapter and re-passed after every change, so it is
     * mutated in place rather than replaced.
     */
    private ArrayList<ImageItem> selectedImages;


    //压缩后的图片路径集合
    private ArrayList<String> compressedPaths = new ArrayList<>();
    //最大选择图片数量
    private int maxSelect = 5;
    /**
     * Spacing settings for the grid decoration; the layout manager uses a literal 4 columns, so
     * spanCount must be kept in step with it.
     */
    private int spanCount = 4;
    private int spacing = 5;
    private boolean includeEdge = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_quick_consult);
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("DiagnoseRegisterActivity");
        // Broadcasts sent with the action string "DiagnoseRegisterActivity" are delivered to the
        // logout receiver.
        registerReceiver(logout,intentFilter);
        // Must run here, because onResume dereferences selectedImages and the views right after
        // onCreate.
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //设置页面结束
        MobclickAgent.onPageEnd("图文咨询");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluated on every resume; onActivityResult runs before onResume, so images just
        // returned from the picker already count here.
        if (selectedImages.size() > 0) {
            addTipLayout.setVisibility(View.GONE);
            photoRecycler.setVisibility(View.VISIBLE);
        } else {
            addTipLayout.setVisibility(View.VISIBLE);
            photoRecycler.setVisibility(View.GONE);
        }
        // Reloaded on each resume so that edits made in HealthRecordActivity show up; without a
        // stored token nothing is requested.
        loadPatientInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still in flight, which works because loadPatientInfo tags its request
        // with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    //跳转到手机验证页面
    private void openPhoneVerify(HttpParams params, ArrayList<String> imgArray, boolean isNoFile) {
        Intent phoneAuth = new Intent(DiagnoseRegisterActivity.this, PhoneVerifyActivity.class);
        phoneAuth.putExtra("consultInfo", params);
        phoneAuth.putExtra("imglist", imgArray);
        phoneAuth.putExtra("isNoFile", isNoFile);
        // The flag and consultType tell the verification screen which path it came from; isNoFile
        // is true only on the no-image branch.
        phoneAuth.putExtra("consultType", 2);
        startActivity(phoneAuth);
    }

    @Override
    public void onPhotosCleared() {

    }

    @Override
    public void onItemClick(View view, int position) {
        // A position of -1 comes from the adapter's add cell; any other position opens the
        // preview/delete screen at that image. The pick limit is what remains, e.g. with 2 images
        // selected the limit becomes 5 - 2 = 3.
        switch (position) {
            case -1:
                ImagePicker.getInstance().setSelectLimit(maxSelect - selectedImages.size());
                startActivityForResult(new Intent(DiagnoseRegisterActivity.this, ImageGridActivity.class), 300);
                break;
            default:
                Intent intent = new Intent(DiagnoseRegisterActivity.this, ImagePreviewDelActivity.class);
                intent.putExtra("extra_image_items", (ArrayList<ImageItem>) imageAdapter.getImages());
                intent.putExtra("selected_image_position", position);
                // The result comes back as RESULT_CODE_BACK carrying the full remaining list,
                // which onActivityResult uses to replace the selection.
                startActivityForResult(intent, 301);
                break;
        }
    }

    private void showPatientInfo(PatientInfoBean.ResultInfoBean resultInfoBean) {
        //得到就诊人信息
        patientInfo = resultInfoBean;

        PatientInfoBean.ResultInfoBean.UserBean userinfo = resultInfoBean.getUser();

        StringBuilder sb = new StringBuilder();

        // Builds "name，sex，age岁" and leaves out any missing part. For example, with a null name,
        // sex 2 and birthday "1990-3-5", it produces "女，" followed by the computed age and "岁".
        // Sex codes other than 1 or 2 add nothing.
        if (userinfo.getReal_name() == null) {
            sb.append("");
        } else {
            sb.append(userinfo.getReal_name() + "，");
        }

        if (userinfo.getUser_sex() == 1) {
            sb.append("男，");
        } else if (userinfo.getUser_sex() == 2) {
            sb.append("女，");
        } else {
            sb.append("");
        }


        String birthday = userinfo.getBirthday();

        if (birthday == null) {
            sb.append("");
        } else {
            // The deprecated Date(String) constructor parses slash-separated dates; a string it
            // cannot parse throws IllegalArgumentException here.
            birthday = birthday.replace('-', '/'); // "2014-9-16"->"2014/9/16"
            Date birthdayDate = new Date(birthday);
            int age = TimeUtils.getAge(birthdayDate);
            sb.append(age + "岁");
        }
        patientInfoView.setText(sb.toString());
        // The patient text is one of the two inputs that decide the submit button's look.
        notifySubmitBtnState();
    }

    @Override
    public void onCompressFinished(LGImgCompressor.CompressResult result) {
        // Called once per compressed image. With 3 selected images, only the third callback makes
        // the sizes equal and opens verification.
        File compressedFile = new File(result.getOutPath());
        compressedPaths.add(compressedFile.getAbsolutePath());

        if (compressedPaths.size() == selectedImages.size()) {
            // Parameters are rebuilt here with the currently stored token, not from the ones
            // assembled in submitDiagnosis, which serve only the no-image path.
            HttpParams params = new HttpParams();
            params.put("token", (String) SpUtils.get(this, AppConstants.TOKEN, ""));
            params.put("doc_openid", doctorOpenid);
            params.put("bm_des", "" + illConditionEdit.getText().toString().trim());
            params.put("periods_num", diagnosePeriod);
            openPhoneVerify(params, compressedPaths, false);
        }
    }

    @Override
    public void onClick(View v) {

        // Submit requires both the patient text and the trimmed description to be non-empty.
        // Because the button look checks the untrimmed text, a whitespace-only description looks
        // enabled but still gets the toast.
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_submit: {
                //点击完成

                if (TextUtils.isEmpty(patientInfoView.getText().toString().trim())) {
                    ToastUtils.show(this, "请填写您的个人信息");
                } else if (TextUtils.isEmpty(illConditionEdit.getText().toString().trim())) {
                    ToastUtils.show(this, "请输入病情描述");
                } else {
                    //上传信息
                    submitDiagnosis();
                }

            }
            break;
            case R.id.rl_patient: {
                //跳转到个人信息页面
                Intent maininfo = new Intent(DiagnoseRegisterActivity.this, HealthRecordActivity.class);
                // Uses request code 100; a result code of 1 triggers an immediate reload of the
                // patient info.
                maininfo.putExtra("userbean", patientInfo);

                startActivityForResult(maininfo, 100);

            }
            break;

            case R.id.iv_add:
                //点击添加
                ImagePicker.getInstance().setSelectLimit(maxSelect - selectedImages.size());
                Intent pickerIntent = new Intent(DiagnoseRegisterActivity.this, ImageGridActivity.class);
                startActivityForResult(pickerIntent, 300);
                break;
        }

    }

    /**
     * 状态码和回调码的使用一定不要弄错
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode==100)
        {
            switch (resultCode)
            {
                case 1:
                    loadPatientInfo();
                    break;
            }
        }

        // Picker results (request 300) are appended to the current selection, while preview
        // results (request 301) replace it entirely, since the preview returns the full surviving
        // list.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 300) {
                ArrayList<ImageItem> intentImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                selectedImages.addAll(intentImages);
                imageAdapter.setImages(selectedImages);
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == 301) {
                selectedImages.clear();
                ArrayList<ImageItem> intentImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                selectedImages.addAll(intentImages);
                imageAdapter.setImages(selectedImages);
            }
        }


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every keystroke re-evaluates the button look.
        notifySubmitBtnState();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    //获取数据
    private void loadPatientInfo() {
        // With no stored token no request is sent, so the patient text stays empty and submit is
        // blocked by its check.
        String userToken = (String) SpUtils.get(this, AppConstants.TOKEN, "");
        if (!StringUtils.isEmpty(userToken)) {
            PostRequest calldoctor = (PostRequest) OkHttpUtils.post(ApiConstants.PATIENT_INFO_URL)
                    .params("token", userToken)
                    .tag(this);

            calldoctor.execute(new DialogCallback<PatientInfoBean>(DiagnoseRegisterActivity.this,progressDialog) {
                @Override
                public void onResponse(boolean isFromCache, PatientInfoBean userInfo, Request request, Response response) {
                    if (ApiConstants.SUCCESS_STATUS.equals(userInfo.getResult_status())) {
                        //获取数据成功，将数据显示到界面上
                        showPatientInfo(userInfo.getResult_info());
                    } else {
                        ToastUtils.showStatus(DiagnoseRegisterActivity.this, userInfo.getResult_status());

                        // When the error code is "WB0015", all stored preferences are cleared,
                        // including the token, so later loads and submits are skipped until a
                        // token is saved again.
                        if ("WB0015".equals(userInfo.getResult_info().getError_code())) {
                            SpUtils.clear(DiagnoseRegisterActivity.this);
                        }
                    }
                }
            });
        }

    }

    /**
     * 初始化界面
     */
    private void initViews() {
        hideTop();
        backButton = findViewById(R.id.ib_back);
        submitButton = findViewById(R.id.tv_submit);
        patientLayout = findViewById(R.id.rl_patient);
        patientInfoView = findViewById(R.id.tv_patientinfo);
        illConditionEdit = findViewById(R.id.et_illcondition);
        addTipLayout = findViewById(R.id.rl_addtip);
        addImage = findViewById(R.id.iv_add);
        photoRecycler = findViewById(R.id.rv_illphoto);

        // Both values come from the launching intent and go into the request parameters as-is,
        // even if they are null.
        doctorOpenid = getIntent().getStringExtra(IntentKeys.DOCTOR_ID);
        diagnosePeriod = getIntent().getStringExtra("diagnosePeriod");
        token = (String) SpUtils.get(this, AppConstants.TOKEN, "");

        initImagePicker();

        // Resets any paths left over before a fresh selection starts.
        compressedPaths.clear();

        selectedImages = new ArrayList<>();
        // The adapter receives maxSelect as well as the shared list, so it can decide whether an
        // add cell is offered.
        imageAdapter = new ImageGridAdapter(DiagnoseRegisterActivity.this, selectedImages, maxSelect);

        imageAdapter.setListener(this);

        GridLayoutManager layoutManager = new GridLayoutManager(DiagnoseRegisterActivity.this, 4);
        photoRecycler.setLayoutManager(layoutManager);
        photoRecycler.setHasFixedSize(true);

        photoRecycler.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        photoRecycler.setAdapter(imageAdapter);


        //添加监听
        illConditionEdit.addTextChangedListener(this);

        backButton.setOnClickListener(this);
        patientLayout.setOnClickListener(this);
        addImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }


    /**
     * 提交时的状态变化
     */
    private void notifySubmitBtnState() {
        // The enabled style needs both texts to be non-empty, without trimming.
        if (!TextUtils.isEmpty(patientInfoView.getText().toString()) && !TextUtils.isEmpty(illConditionEdit.getText().toString())) {
            submitButton.setTextColor(Color.WHITE);
            submitButton.setBackgroundResource(R.drawable.consultsubmit_bg_enable_shape);
        } else {
            submitButton.setTextColor(Color.parseColor("#808080"));
            submitButton.setBackgroundResource(R.drawable.consultsubmit_bg_shape);
        }
    }

    /**
     * 初始化照片选择相关配置
     */
    private void initImagePicker() {
        // ImagePicker is a process-wide singleton, so these settings apply to every picker launch;
        // the select limit is overwritten before each launch from this screen.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        // Cropping is turned off, so the focus and output sizes below have no effect on what is
        // returned.
        imagePicker.setCrop(false);                          //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                  //是否按矩形区域保存
        imagePicker.setSelectLimit(maxSelect);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                        //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }




    /*提交信息*/
    private void submitDiagnosis() {
        // Without a stored token the method returns silently and nothing is submitted.
        String userToken = (String) SpUtils.get(DiagnoseRegisterActivity.this, AppConstants.TOKEN, "");
        if (!StringUtils.isEmpty(userToken)) {
            HttpParams params = new HttpParams();
            params.put("token", userToken);
            params.put("doc_openid", doctorOpenid);
            params.put("bm_des", "" + illConditionEdit.getText().toString().trim());
            params.put("periods_num", this.diagnosePeriod);

            /*判断是否有图片，
            * 有->逐张压缩，全部压缩完成后再跳转到手机验证页面
            * 无->直接跳转到手机验证页面
            * */
            if (selectedImages != null && selectedImages.size() > 0) {
                // Cleared before the loop so that the size check in onCompressFinished counts only
                // this batch.
                compressedPaths.clear();
                for (int i = 0; i < selectedImages.size(); i++) {
                    // Each image path is passed as a file URI string, and the results arrive
                    // through onCompressFinished on this listener.
                    LGImgCompressor.getInstance(this)
                            .withListener(this)
                            .startCompress(Uri.fromFile(new File(selectedImages.get(i).path)).toString(), 480, 800, 100);
                }
            } else {
                // Uses the parameters built above, with an empty image list and isNoFile set to
                // true.
                openPhoneVerify(params, new ArrayList<>(), true);
            }
        }
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Properties attached to analytics tracking for this screen; the screen name and section
        // are fixed strings.
        JSONObject sensorProperties = new JSONObject();
        sensorProperties.put("$screen_name", "快速咨询");
        sensorProperties.put("belongTo", "找医生");
        return sensorProperties;
    }
}
