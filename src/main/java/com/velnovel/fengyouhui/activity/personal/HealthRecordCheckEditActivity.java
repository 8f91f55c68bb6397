/*
 * Creates or edits one batch of check-sheet photos together with a check date. If the intent's
 * "pushBundle" holds an ABatchCheckPaperBean, the screen edits that batch: date and photos are
 * prefilled, delete is shown, and saves go to the update URL. Otherwise it adds a new batch dated
 * today. Photos come from the album (request 102) or the camera (request 103) and are appended to
 * the adapter's display list. Save runs FilePathResolver on a new thread and hands its
 * index-to-path map back to the UI thread for submitBatch. submitBatch uploads the files with the
 * date and batch id, and on success broadcasts HealthRecordRefreshEvent and finishes.
 */
package com.velnovel.fengyouhui.activity.personal;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.velnovel.fengyouhui.adapter3.CheckPaperAdapter;
import com.velnovel.fengyouhui.activity.circle.LGImgCompressor;
import com.velnovel.fengyouhui.activity.model.HealthRecordRefreshEvent;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.doctor.ABatchCheckPaperBean;
import com.velnovel.fengyouhui.bean.doctor.CheckPaperBean;
import com.velnovel.fengyouhui.bean.doctor.SaveResultBean;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.DebouncedClickListener;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.DialogFactory;
import com.velnovel.fengyouhui.utils.FilePathResolver;
import com.velnovel.fengyouhui.utils.GlideImageLoader;
import com.velnovel.fengyouhui.utils.ImagePickUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.dialog.AddPictureDialog;
import com.velnovel.fengyouhui.views.dialog.ChooseYearMonthDayDialog;
import com.velnovel.fengyouhui.views.dialog.OnChooseTimeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康档案-检查单编辑界面
 */
public class HealthRecordCheckEditActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView saveButton;
    private TextView dateText;
    private RelativeLayout dateLayout;
    private RecyclerView photoRecyclerView;
    private TextView deleteButton;

    /**
     * Created on the first add tap and reused afterwards.
     */
    private AddPictureDialog addPictureDialog; // 添加检查单 选择相册/相机dialog

    /**
     * Backing list handed to the adapter. In edit mode initData fills it before the adapter is
     * built.
     */
    private List<CheckPaperBean> checkPapers = new ArrayList<>();

    /*****************************   incoming parameters   *****************************/
    private ABatchCheckPaperBean checkBatch;
    private CheckPaperAdapter photoAdapter;
    /**
     * Set when a capture starts, and read back in onActivityResult for request 103.
     */
    private Uri cameraUri; // 使用相机的输出路径


    private boolean contentChanged; // 标记内容是否改变过
    /**
     * Built on the first save and reused on later ones, with its items replaced by the current
     * photos.
     */
    private FilePathResolver<CheckPaperBean> uploadTask;

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "咨询-健康档案检查单编辑");
        jsonObject.put("belongTo", "问诊模块");
        return jsonObject;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_date:
                showDatePicker();
                break;

            case R.id.tv_delete:
                confirmDelete();
                break;

            case R.id.tv_save:
                // Upload starts only when at least one photo is shown.
                if (hasCheckPapers(true)) {
                    uploadImages();
                }
                break;

            case R.id.iv_back:
                if (contentChanged) {
                    confirmLeave();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Counts the adapter's display list rather than checkPapers, so photos added in this session
     * are included.
     */
    private boolean hasCheckPapers(boolean hint) {
        boolean has = false;
        List<CheckPaperBean> checks = photoAdapter.getDisplayDatas();
        if (checks != null && checks.size() > 0) {
            has = true;
        }

        if (hint && !has) {
            Toast.makeText(this, "请上传检查单", Toast.LENGTH_SHORT).show();
        }
        return has;
    }

    /**
     * 选择日期
     */
    private void showDatePicker() {
        // Expects the date text as numeric year, month and day joined by "-", the form initData
        // and the picker write.
        String currentDate = dateText.getText().toString().trim();
        String[] ymd = currentDate.split("-");
        int year = Integer.parseInt(ymd[0]);
        int month = Integer.parseInt(ymd[1]);
        int day = Integer.parseInt(ymd[2]);

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        ChooseYearMonthDayDialog datePickerDialog = new ChooseYearMonthDayDialog(this, year, month, day);
        // The selectable years run from 100 years back up to the current year, 101 years in all.
        datePickerDialog.setStarEndYear(currentYear - 100, currentYear);

        datePickerDialog.setOnChooseTimeListener(new OnChooseTimeListener() {
            @Override
            public void chooseTime(String time) {
                // A future date is rejected with a toast and the old date stays. An accepted date
                // fires the text watcher and so marks the content changed.
                if (!DateUtils.isFuture(time)) {
                    dateText.setText(time);
                } else {
                    Toast.makeText(HealthRecordCheckEditActivity.this, "不能选择未来时间", Toast.LENGTH_SHORT).show();
                }
            }
        });

        datePickerDialog.show();
    }

    /*******************************************************
     ********************** 图片相关 ************************
     *******************************************************/
    private void openAlbum() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        // Limits the album picker to the room left under 9: with 4 photos shown, up to 5 more can
        // be picked.
        imagePicker.setSelectLimit(9 - photoAdapter.getDisplayDatas().size());
        Intent intentimg = new Intent(this, ImageGridActivity.class);
        // Request code 102 is matched in onActivityResult.
        startActivityForResult(intentimg, 102);
    }

    private void openCamera() {
        // Below JELLY_BEAN nothing happens. Otherwise a missing camera permission is requested
        // with code 2, and onRequestPermissionsResult starts the capture once it is granted.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if (checkPermission(Manifest.permission.CAMERA)) {
                cameraUri = ImagePickUtils.captureImage(this, 103);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
            }
        }
    }

    private void uploadImages() {
        List<CheckPaperBean> photos = photoAdapter.getDisplayDatas();
        if (uploadTask == null) {
            uploadTask = new FilePathResolver<>(HealthRecordCheckEditActivity.this, photos,
                    new FilePathResolver.ResultCallback2() {
                        @Override
                        public void onResolved(final Map<Integer, String> resultMap) { // 回调运行于子线程
                            // submitBatch reads dateText and drives progress and toast UI, so it
                            // is posted back to the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    submitBatch(resultMap);
                                }
                            });
                        }
                    });
        } else {
            uploadTask.setItems(photos);
        }

        // Each save starts a new Thread running the same resolver instance.
        new Thread(uploadTask).start();
    }

    private void setupPhotoAdapter() {
        if (photoAdapter == null) {
            // The adapter gets 3 for a new batch and 2 when existing check sheets were loaded.
            int maxCount = 3;
            if (checkPapers.size() > 0) {
                maxCount = 2;
            }
            photoAdapter = new CheckPaperAdapter(this, R.layout.health_record_cell_check_grid_pic, checkPapers, maxCount);
            photoAdapter.setOnAddListener(new AddPictureListener());
            photoAdapter.setOnDeleteListener(new CheckPaperAdapter.DeleteListener() {
                @Override
                public void onDelete() {
                    // Removing a photo counts as a change, so leaving afterwards prompts to save.
                    contentChanged = true;
                    refreshSaveButton();
                }
            });

            photoRecyclerView.setAdapter(photoAdapter);
        } else {
            // Later calls reuse the adapter and only refresh it.
            photoAdapter.notifyDataSetChanged();
        }
    }

    /*****************************************************************************************************
     * 添加内容图片监听
     *****************************************************************************************************/
    class AddPictureListener implements CheckPaperAdapter.AddListener {

        @Override
        public void onAdd() {
            if (addPictureDialog == null) {
                addPictureDialog = new AddPictureDialog(HealthRecordCheckEditActivity.this);
                addPictureDialog.setCameraClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCamera();
                    }
                }).setAlbumClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAlbum();
                    }
                }).setCancelable(true);
            }

            // Repeated add taps do not show the dialog twice.
            if (!addPictureDialog.isShowing()) {
                addPictureDialog.show();
            }
        }
    }

    /**
     * 删除检查单
     */
    private void confirmDelete() {
        // "Confirm" deletes the whole batch on the server. "Cancel" has no action.
        DialogFactory.showImageDialog(this, "删除检查单信息", "确定", v -> {
            deleteBatch();
        }, "取消", null, false, 0.75f);
    }

    // 内容修改过， 提示是否保存
    private void confirmLeave() {
        DialogFactory.showImageDialog(this, "内容发生变化，是否保存", "是", v -> {
            // Saving from the leave dialog needs at least one photo, just as the save button does.
            if (hasCheckPapers(true)) {
                uploadImages();
            }
        }, "否", v -> finish(), false, 0.75f);
    }

    private void submitBatch(Map<Integer, String> resultMap) {

        Map<String, File> fileParams = new HashMap<>(); // 存放文件路径

        String url;
        // The endpoint depends only on whether a batch was passed in.
        if (checkBatch == null) { // 添加检查单
            url = ApiUrls.addCheckPaperUrl;
        } else { // 编辑检查单
            url = ApiUrls.updateCheckPaperUrl;
        }

        String date = dateText.getText().toString();

        if (resultMap != null && resultMap.size() > 0) {
            for (Map.Entry<Integer, String> entry : resultMap.entrySet()) {
                // Each resolved path becomes a multipart file keyed by its index. For example, {0:
                // "/a.jpg", 2: "/b.jpg"} gives visit_img[0] and visit_img[2].
                fileParams.put("visit_img[" + entry.getKey() + "]", new File(entry.getValue()));
            }
        }

        // Stays null when adding, because a new batch has no id yet.
        String batch = null;
        if (checkBatch != null) {
            batch = checkBatch.getBatch();
        }

        // Only a "200" status closes the screen. Any other status, or a null response, leaves it
        // open with no message from this callback.
        ApiRequester.getInstance().uploadVisitImages(this, url, date, batch, fileParams, new ResultCallback<SaveResultBean>(this, progressDialog) {
            @Override
            public void onResponse(SaveResultBean response, int id) {
                if (response != null) {
                    if ("200".equals(response.getResult_status())) {
                        EventBus.getDefault().post(new HealthRecordRefreshEvent());

                        Toast.makeText(HealthRecordCheckEditActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }
        });
    }

    private void deleteBatch() {
        // In add mode there is no server batch to delete, and initData hides the delete button
        // anyway.
        if (checkBatch == null) {
            return;
        }

        String batch = checkBatch.getBatch();
        // Sends the batch id. A "200" status refreshes the record list and closes the screen, just
        // as a save does.
        ApiRequester.getInstance().queryBatch(this, batch, new ResultCallback<SaveResultBean>() {
            @Override
            public void onResponse(SaveResultBean response, int id) {
                if (response != null) {
                    if ("200".equals(response.getResult_status())) {
                        EventBus.getDefault().post(new HealthRecordRefreshEvent());
                        Toast.makeText(HealthRecordCheckEditActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }
        });
    }

    private void refreshSaveButton() {
        boolean change = hasCheckPapers(false);
        // The button turns white on green when photos exist, and grey otherwise.
        saveButton.setTextColor(Color.parseColor(change ? "#ffffff" : "#909090"));
        saveButton.setBackgroundResource(change ? R.drawable.bg_btn_fill_green_radius_3 : R.drawable.bg_btn_fill_g9_radius_4);
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // ImagePicker is a shared singleton, so it is configured on every open: Glide loads
        // thumbnails and the grid shows no camera tile, because the camera has its own entry in
        // AddPictureDialog.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(false);

        if (checkBatch != null) { // 编辑
            String date = checkBatch.getDate();
            List<CheckPaperBean> list = checkBatch.getPatientCheckList();

            dateText.setText(date);
            // The loaded sheets go into checkPapers before setupPhotoAdapter, which picks the
            // adapter's count of 2 because of them.
            checkPapers.addAll(list);
            deleteButton.setVisibility(View.VISIBLE);
        } else { // 添加
            String date = DateUtils.getCurrentTime(DateUtils.DATE_PATTERN);
            dateText.setText(date);
            deleteButton.setVisibility(View.GONE);
        }

        setupPhotoAdapter();
        refreshSaveButton();
        // The watcher is added after the initial setText, so the prefilled date does not set
        // contentChanged.
        dateText.addTextChangedListener(new CheckEditTextWatcher());
    }

    private void initView() {
        backButton = findViewById(R.id.iv_back);
        saveButton = findViewById(R.id.tv_save);
        dateText = findViewById(R.id.tv_check_date);
        dateLayout = findViewById(R.id.rl_date);
        photoRecyclerView = findViewById(R.id.rv_check_photos);
        deleteButton = findViewById(R.id.tv_delete);

        // Three photos per row, scrolling vertically.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);//一行三个,VERTICAL显示竖向
        photoRecyclerView.setLayoutManager(manager);
        photoRecyclerView.setHasFixedSize(true);
        photoRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                int space = 3;

                outRect.left = DensityUtils3.dp2px(space);
                outRect.right = DensityUtils3.dp2px(space);

                // Positions 0 to 2 form the first row and get no top gap; later rows get 6dp. The
                // 3dp on each side adds up to 6dp between columns.
                outRect.top = (pos < 3) ? 0 : DensityUtils3.dp2px(6); // 在第一行的， 顶部不设空白
                outRect.bottom = 0;
            }
        });

        backButton.setOnClickListener(this);
        // Save, date and delete clicks all go through DebouncedClickListener configured with 2000,
        // then reach onClick.
        saveButton.setOnClickListener(new DebouncedClickListener(this, 2000, null));
        dateLayout.setOnClickListener(new DebouncedClickListener(this, 2000, null));
        deleteButton.setOnClickListener(new DebouncedClickListener(this, 2000, null));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_record_activity_check_edit);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();

        Intent intent = getIntent();
        Bundle pushBundle = intent.getBundleExtra("pushBundle");
        // With no bundle, checkBatch stays null and the screen runs in add mode.
        if (pushBundle != null) {
            checkBatch = (ABatchCheckPaperBean) pushBundle.getSerializable("hrABatchCheck");
        }

        initView();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled album or camera screen leaves the list and contentChanged as they were.
        if (resultCode == RESULT_CANCELED) return;

        // Album results arrive with ImagePicker.RESULT_CODE_ITEMS. Each picked path is wrapped in
        // a new CheckPaperBean and appended to the display list.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 102) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    List<CheckPaperBean> list = photoAdapter.getDisplayDatas();

                    ImageItem item;
                    String path;
                    CheckPaperBean check;
                    for (int i = 0; i < images.size(); i++) {
                        item = images.get(i);
                        path = item.path;
                        check = new CheckPaperBean();
                        check.setCheck_img(path);
                        list.add(check);
                    }

                    photoAdapter.setImagesWithAddButton(list);
                }

                // This is set for any album result with data, even when no image came back.
                contentChanged = true;
                refreshSaveButton();
            }
        } else if (requestCode == 103) {
            if (cameraUri != null) {
                LGImgCompressor lgImgCompressor = LGImgCompressor.getInstance(HealthRecordCheckEditActivity.this);
                String compressedPath = lgImgCompressor.compressImage(cameraUri.toString());

                List<CheckPaperBean> list = photoAdapter.getDisplayDatas();
                CheckPaperBean check;
                check = new CheckPaperBean();
                check.setCheck_img(compressedPath);
                list.add(check);

                photoAdapter.setImagesWithAddButton(list);

                contentChanged = true;
                refreshSaveButton();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkClient.getInstance().cancelTag(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grant array, as with an interrupted request, is ignored.
        if (grantResults.length == 0) return;
        // Code 1 opens the gallery with request 102 once read permission is granted. Code 2
        // matches the camera request made in openCamera.
        if (requestCode == 1) { // 读文件权限申请
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ImagePickUtils.pickImageFromGallery(this, 102);
            } else {
                PromptUtils.showToast(getApplicationContext(), "权限被禁止，无法选择本地图片");
            }
        } else if (requestCode == 2) { //照相权限申请
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cameraUri = ImagePickUtils.captureImage(this, 103);
            } else {
                PromptUtils.showToast(getApplicationContext(), "权限被禁止，无法拍照");
            }
        }
    }

    /*****************************************************************************************************
     * 编辑框内容改变监听
     *****************************************************************************************************/
    class CheckEditTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fired by every date change from the picker, so a new date alone enables the leave
            // prompt.
            contentChanged = true;
            refreshSaveButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Styles the status bar and title bar, and lets the layout react to the soft keyboard.
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.parent_container).statusBarColor(R.color.white).keyboardEnable(true).keyboardMode(3).statusBarDarkFont(true).init();
    }
}
