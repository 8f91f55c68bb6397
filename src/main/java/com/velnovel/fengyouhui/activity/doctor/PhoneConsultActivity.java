/*
 * Collects a phone-consultation request for one doctor: patient details loaded from the server, a
 * written illness description and up to five photos, then hands everything to PhoneVerifyActivity.
 * onCreate takes the doctor and consultation time from the launching intent. Each onResume
 * refreshes the patient summary and switches between the empty-image placeholder and the photo
 * grid. Photos are picked and removed through ImagePicker screens, and their results are merged
 * into selectedImages, the list PublishImageAdapter shows. On submit, selected photos are
 * compressed one by one, and the verify screen opens only after a compression callback has arrived
 * for each one; without photos it opens at once.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.circle.LGImgCompressor;
import com.velnovel.fengyouhui.activity.circle.PublishImageAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.SubmitContentBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.bean.doctor.PatientInfoBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.GlideImageLoader;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.StringUtils;
import com.velnovel.fengyouhui.utils.TimeUtils;
import com.velnovel.fengyouhui.utils.ToastUtils2;
import com.velnovel.fengyouhui.views.GridSpacingItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneConsultActivity extends BaseActivity implements View.OnClickListener, PublishImageAdapter.OnImageClickListener, LGImgCompressor.CompressListener {

    /**
     * Read from the "doctorBean" extra; its doctor_id goes into the patient-info request and into
     * the submission as the doc openid.
     */
    private DoctorBean doctor;
    /**
     * Read from the "consultTime" extra and passed unchanged into the submission as the
     * consultation time.
     */
    private String consultTime;

    private ImageButton backButton;
    private TextView userInfoText;
    private RelativeLayout patientInfoLayout;
    private EditText sickDescribeEdit;
    private RelativeLayout emptyImageLayout;
    private ImageView addImageView;
    private RecyclerView imageRecycler;
    private TextView submitText;
    /**
     * Kept so the patient-info screen can receive the loaded details as "userbean" for editing.
     */
    private PatientInfoBean.ResultInfoBean resultInfo;//用户信息

    /**
     * Read once in init; onCompressed uses this copy, while loadPatientInfo and submitConsult read
     * the stored token again on each call.
     */
    private String token;

    /**
     * Backing list of imageAdapter; picker results are added to it or replace its contents, and
     * the reference itself is never swapped.
     */
    private ArrayList<ImageItem> selectedImages;

    private PublishImageAdapter imageAdapter;
    private ImagePicker imagePicker;

    /**
     * Maximum number of photos per consultation; each picker launch is limited to what remains,
     * for example 5 - 2 selected = 3 more.
     */
    private int selectLimit = 5;
    /**
     * The photo grid has four columns, a spacing of 5 and no spacing on the outer edges.
     */
    private int spanCount = 4;
    private int spacing = 5;
    private boolean includeEdge = false;


    /**
     * Absolute paths of compressed photos gathered by onCompressed; cleared before each batch so
     * its size counts only the current submission's completions.
     */
    private ArrayList<String> compressedPaths = new ArrayList<>();


    /**
     * Without a stored token nothing is requested and the summary stays empty, which later blocks
     * submission. Status "200" fills the summary; any other status shows the server's message, and
     * error code "WB0015" also clears the saved login data. The tag lets onDestroy cancel the
     * request.
     */
    private void loadPatientInfo() {
        String token = (String) SpUtils.get(this, AppConstants.TOKEN, "");
        if (StringUtils.isEmpty(token)) return;
        OkHttpUtils
                .post()
                .url(ApiUrls.PATIENT_INFO)
                .addParams("token", token)
                .addParams("doctor_id", doctor.getDoctor_id())
                .tag(this)
                .build()
                .execute(new ResultCallback<PatientInfoBean>(this, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, PatientInfoBean responses, Request request, Response response) {
                        String status = responses.getResult_status();
                        if ("200".equals(status)) {
                            showPatientInfo(responses.getResult_info());
                        } else {
                            ToastUtils2.showToast(PhoneConsultActivity.this, responses.getResult_info().getError_msg());

                            if ("WB0015".equals(responses.getResult_info().getError_code())) {
                                SpUtils.clearLoginInfo(PhoneConsultActivity.this);
                            }
                        }
                    }
                });
    }

    /**
     * These settings go to the process-wide ImagePicker instance, and the selection limit set here
     * is lowered again before each picker launch.
     */
    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //不允许裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(selectLimit);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);
    }

    /**
     * Builds a summary such as "<name>，男，34岁": the name and a comma when a name exists, 男 for sex
     * 1, 女 for 0 and nothing for any other value, then the age. The details are also stored for
     * the patient-info screen.
     */
    private void showPatientInfo(PatientInfoBean.ResultInfoBean responses) {
        resultInfo = responses;
        PatientInfoBean.ResultInfoBean.UserBean mUserBean = responses.getUser();
        StringBuilder builder = new StringBuilder();
        String realName = mUserBean.getReal_name();
        realName = realName == null ? "" : realName + "，";
        builder.append(realName);

        int sex = mUserBean.getUser_sex();
        String sickSex = sex == 1 ? "男，" : (sex == 0 ? "女，" : "");
        builder.append(sickSex);

        String birthDay = mUserBean.getBirthday();
        if (birthDay == null) {
            builder.append("");
        } else {
            // Dashes become slashes before Date(String) parses the birthday, for example
            // "1990-05-01" becomes "1990/05/01"; TimeUtils.getAge then turns the date into years.
            birthDay = birthDay.replace('-', '/');
            Date mDishDate = new Date(birthDay);
            int dishYear = TimeUtils.getAge(mDishDate);
            builder.append("" + dishYear + "岁");
        }
        userInfoText.setText(builder.toString());
    }

    /**
     * Input is validated in onClick before this runs. With photos, this only starts one
     * compression per photo and returns, and onCompressed opens the verify screen. Without photos
     * it opens directly, with an empty path list and isNoFile true.
     */
    private void submitConsult() {

        String token = (String) SpUtils.get(this, AppConstants.TOKEN, "");
        if (StringUtils.isEmpty(token)) return;

        //传请求服务器中转参数
        SubmitContentBean mSubmitContentBean = new SubmitContentBean();
        mSubmitContentBean.setToken(token);
        mSubmitContentBean.setmSickDescribe("" + sickDescribeEdit.getText().toString().trim()); //病情描述
        mSubmitContentBean.setmDocOpenid(doctor.getDoctor_id());
        mSubmitContentBean.setmZxDoctorTime(consultTime);

        if (null != selectedImages && selectedImages.size() > 0) {
            compressedPaths.clear();
            for (int i = 0; i < selectedImages.size(); i++) {

                // The compressor is fetched on every pass with this activity as listener, so each
                // finished photo calls onCompressed.
                LGImgCompressor compressor = LGImgCompressor.getInstance(this);
                compressor.setCompressListener(this);
                // The compressor is given the photo's file URI string rather than its raw path.
                File file = new File(selectedImages.get(i).path);
                Uri fileUri = Uri.fromFile(file);
                compressor.compress(fileUri.toString(), 480, 800, 100);
            }
        } else {
            goToVerify(mSubmitContentBean, new ArrayList<String>(), true);
        }
    }

    /**
     * 前往手机号验证界面
     */

    private void goToVerify(SubmitContentBean mSubmitContentBean, ArrayList<String> picurls, boolean isNoFile) {
        // The submission bean and photo path list travel as the "consultInfo" and "imglist"
        // extras; this screen is not finished and stays underneath.
        Intent mIntent = new Intent(this, PhoneVerifyActivity.class);
        mIntent.putExtra("consultInfo", mSubmitContentBean);
        mIntent.putExtra("imglist", picurls);
        mIntent.putExtra("isNoFile", isNoFile); //true表示没有上传文件
        startActivity(mIntent);
    }

    /**
     * Called from onCreate after doctor and consultTime are read. The views are looked up before
     * the listeners and adapter are attached.
     */
    private void init() {
        hideTop();
        backButton = findViewById(R.id.ib_back);
        userInfoText = findViewById(R.id.tv_user_info);
        patientInfoLayout = findViewById(R.id.layout_patientinfo);
        sickDescribeEdit = findViewById(R.id.et_sick_describe);
        emptyImageLayout = findViewById(R.id.layout_add_empty_image);
        addImageView = findViewById(R.id.iv_add_image);
        imageRecycler = findViewById(R.id.recycler_imgs);
        submitText = findViewById(R.id.tv_phone_consult_submit);

        token = (String) SpUtils.get(this, AppConstants.TOKEN, "");

        initImagePicker();
        compressedPaths.clear();

        // Created before the adapter, which receives this same list.
        selectedImages = new ArrayList<>();

        imageAdapter = new PublishImageAdapter(this, selectedImages, selectLimit);
        imageAdapter.setOnImageClickListener(this);

        imageRecycler.setLayoutManager(new GridLayoutManager(this, spanCount));
        imageRecycler.setHasFixedSize(true);
        imageRecycler.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        imageRecycler.setAdapter(imageAdapter);

        backButton.setOnClickListener(this);
        patientInfoLayout.setOnClickListener(this);
        addImageView.setOnClickListener(this);
        submitText.setOnClickListener(this);
    }

    /**
     * Position -1 is the add tile: it opens the picker with request 300, limited to the remaining
     * slots. Any other position opens the preview-and-delete screen on the current items with
     * request 301.
     */
    @Override
    public void onItemClick(View v, int position) {
        if (position == -1) {
            ImagePicker.getInstance().setSelectLimit(selectLimit - selectedImages.size());
            //打开选择,本次允许选择的数量
            Intent intent = new Intent(PhoneConsultActivity.this, ImageGridActivity.class);
            startActivityForResult(intent, 300);
        } else {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", (ArrayList<ImageItem>) imageAdapter.getItems());
            intent.putExtra("selected_image_position", position);
            startActivityForResult(intent, 301);
        }
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "电话咨询");
        properties.put("belongTo", "找医生");
        return properties;
    }

    /**
     * Request 200 with result code 1 comes back from the patient-info editor and reloads the
     * summary. Picker results under 300 are appended, while the preview screen under 301 returns
     * the remaining photos, which replace selectedImages entirely.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 200 && resultCode == 1) {
            //修改用户信息
            loadPatientInfo();
        }

        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 300) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // For example, 2 existing photos plus 3 picked gives 5, matching the limit set
                // before the picker opened.
                selectedImages.addAll(images);
                imageAdapter.updateItems(selectedImages);
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == 301) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                selectedImages.clear();
                selectedImages.addAll(images);
                imageAdapter.updateItems(selectedImages);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Submitting requires a non-empty summary, which exists only after loadPatientInfo has
        // succeeded, and then a non-blank description; the checks run in that order.
        switch (v.getId()) {
            case R.id.layout_patientinfo:
                Intent mIntent = new Intent(this, PatientInfoActivity.class);
                mIntent.putExtra("userbean", resultInfo);
                mIntent.putExtra(AppConstants.DOCTOR_ID, doctor.getDoctor_id());
                // Request code 200 makes onActivityResult reload the summary when the editor
                // returns result code 1.
                startActivityForResult(mIntent, 200);
                break;

            case R.id.iv_add_image:
                //选择图片
                ImagePicker.getInstance().setSelectLimit(selectLimit - selectedImages.size());
                Intent intent = new Intent(PhoneConsultActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, 300);
                break;

            case R.id.tv_phone_consult_submit:
                if (TextUtils.isEmpty(userInfoText.getText().toString().trim())) {
                    ToastUtils2.showLongToast(this, "请填写您的个人信息");
                } else if (TextUtils.isEmpty(sickDescribeEdit.getText().toString().trim())) {
                    ToastUtils2.showLongToast(this, "请输入病情描述");
                } else {
                    //提交信息
                    submitConsult();
                }
                break;

            case R.id.ib_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_phone_consult);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("PhoneConsultActivity");
        registerReceiver(logout, mFilter);
        // Both extras must be set before init and the first onResume, because loadPatientInfo
        // reads doctor.
        doctor = (DoctorBean) getIntent().getSerializableExtra("doctorBean");
        consultTime = getIntent().getStringExtra("consultTime");
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, such as the patient-info request, so their
        // callbacks no longer run for a destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onCompressStart() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The grid shows only when at least one photo is selected; this check runs on resume,
        // which also happens on return from the picker screens.
        if (selectedImages.size() > 0) {
            emptyImageLayout.setVisibility(View.GONE);
            imageRecycler.setVisibility(View.VISIBLE);
        } else {
            emptyImageLayout.setVisibility(View.VISIBLE);
            imageRecycler.setVisibility(View.GONE);
        }
        loadPatientInfo();
    }

    @Override
    public void onCompressed(LGImgCompressor.CompressResult result) {
        File file = new File(result.getPath()); //压缩后的文件
        compressedPaths.add(file.getAbsolutePath());

        if (compressedPaths.size() == selectedImages.size()) {
            PostFormBuilder builder = OkHttpUtils.post();
            builder.addParams("token", token);
            builder.addParams("sick_describe", sickDescribeEdit.getText().toString().trim());
            builder.addParams("doc_openid", doctor.getDoctor_id());
            builder.addParams("zx_doctor_time", consultTime);

            SubmitContentBean mSubmitContentBean = new SubmitContentBean();
            mSubmitContentBean.setToken(token);
            mSubmitContentBean.setmSickDescribe("" + sickDescribeEdit.getText().toString().trim()); //病情描述
            mSubmitContentBean.setmDocOpenid(doctor.getDoctor_id());
            mSubmitContentBean.setmZxDoctorTime(consultTime);
            goToVerify(mSubmitContentBean, compressedPaths, false);

        }

    }
}
