/*
 * Collects a patient's name, age, sex, description and up to four pictures, and submits them as a
 * consultation for one doctor. init builds the sex picker, image grid and photo pop-up, and takes
 * a pre-fill bean from the intent. If none came, onResume fetches one through beforeSubmitVisit,
 * and setValue copies it into the inputs. The bean also supplies the doctor id, so submitting
 * needs it. The bt_next button runs yanZheng, then submitVisit posts the fields with selImageList
 * as multipart files. On success it opens the consultation history and closes.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.circle.PublishImageAdapter;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BefoVisitBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.entities.LocalStr;
import com.velnovel.fengyouhui.network.Urls;
import com.velnovel.fengyouhui.utils.GlideImageLoader;
import com.velnovel.fengyouhui.utils.ImageHandler;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ToastUtil;
import com.velnovel.fengyouhui.utils.Util;
import com.velnovel.fengyouhui.views.pop.PhotoPop;
import com.velnovel.fengyouhui.views.whell1.CharacterPickerWindow;
import com.velnovel.fengyouhui.views.whell1.OneOptionsWindowHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 图文咨询填写信息
 */
public class PicConsultAC extends BaseActivity implements View.OnClickListener, PublishImageAdapter.OnImageClickListener {

    @ViewInject(R.id.et_name)
    private EditText et_name;

    @ViewInject(R.id.et_age)
    private EditText et_age;

    @ViewInject(R.id.et_describe)
    private EditText et_describe;

    @ViewInject(R.id.ll_sex)
    private LinearLayout selectSex;

    @ViewInject(R.id.tv_sex)
    private TextView tv_sex;

    @ViewInject(R.id.bt_next)
    private Button bt_next;

    private PhotoPop popw;

    private ArrayList<String> imgPath = new ArrayList<String>();

    /**
     * Attached images. The list starts empty, grows from the picker and is replaced after a
     * preview. Each entry's path becomes one visit_img file on submit.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片

    private PublishImageAdapter adapter;

    private ImagePicker imagePicker;

    /**
     * Limit on attachments. It is given to the adapter and the picker, and onItemClick uses it to
     * work out how many more may be picked.
     */
    private int maxImgCount = 4;               //允许选择图片最大数
    CharacterPickerWindow window;
    private List<String> list = new ArrayList();

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    /**
     * Position value that onItemClick treats as a tap on the add cell rather than on an image.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes 100 for picking and 101 for previewing, matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    /**
     * Pre-fill data and the source of doctor_id on submit. It stays null until it arrives with the
     * intent or from beforeSubmitVisit.
     */
    BefoVisitBean bean = null;//接口返回的填写页面内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_piccon);
        ViewUtils.inject(this);
        // The sex options must be in list before init hands list to the picker window.
        setData();
        init();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("图文咨询");
        MobclickAgent.onResume(this);

        // Fetches only while bean is still null. Once it is set, later resumes (for example, back
        // from the image picker) skip the request, so setValue does not overwrite typed input.
        if (bean == null) {
            showLoadingDialog();
            beforeSubmitVisit();
        }
    }

    //性别选项
    private void setData() {
        list.add("男");
        list.add("女");
    }

    private void init() {

        //进入这个页面的时候就要判断SD卡的权限
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if (!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        initImagePicker();
        // A bean passed by the caller fills the form here and makes onResume skip the network
        // fetch.
        bean = (BefoVisitBean) getIntent().getSerializableExtra(LocalStr.BEANCLASS);

        ib_left.setImageResource(R.drawable.left_arrow);
        setTitleName("图文咨询");
        popw = new PhotoPop(this, this);
        popw.setAnimationStyle(R.style.j_timepopwindow_anim_style);
        window = OneOptionsWindowHelper.builder(PicConsultAC.this, new OneOptionsWindowHelper.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String province) {
                tv_sex.setText(province);
            }
        }, list);

        selectSex.setOnClickListener(this);
        bt_next.setOnClickListener(this);

        //默认加载一个空项
        imgPath.add(null);
        selImageList = new ArrayList<ImageItem>();
        adapter = new PublishImageAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        if (bean != null)
            setValue();//设置默认值

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Denial only shows a toast. The screen stays open and the form can still be
                // filled in.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED)
                    ToastUtil.showShort(getApplicationContext(), "权限被禁止，无法咨询");
                break;
        }
    }

    /**
     * 将返回结果的数据填入输入框
     */
    private void setValue() {
        et_name.setText(bean.getUser_name());
        // An age of 0 leaves the field blank, so yanZheng asks the user to enter one.
        if (bean.getUser_age() == 0)
            et_age.setText("");
        else
            et_age.setText(bean.getUser_age() + "");
        // Only 1 shows 男. Any other value, including 0, shows 女.
        if (bean.getUser_sex() == 1)
            tv_sex.setText("男");
        else
            tv_sex.setText("女");
    }


    @Override
    public void onItemClick(View view, int position) {

        switch (position) {
            case IMAGE_ITEM_ADD:
                // The shared picker is told how many more images it may add: with 4 allowed and 1
                // already chosen, it accepts 3.
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(PicConsultAC.this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(PicConsultAC.this, ImagePreviewDelActivity.class);
                // Preview receives the adapter's full item list and the tapped index. Its returned
                // list is handled in onActivityResult.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getItems());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //选择性别
            case R.id.ll_sex:
                // The keyboard is hidden only when the window's soft input mode is unspecified,
                // before the picker opens at the bottom.
                if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED)
                    hideSoftInputMethod(v);
                window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;

            //下一步
            case R.id.bt_next:
                // A validation failure shows its own toast and nothing is sent. The loading dialog
                // appears just before submitVisit, which dismisses it on every path.
                if (yanZheng()) {
                    showLoadingDialog();
                    submitVisit(getSex());
                }
                break;

            //拍照
            case R.id.btn_photo:
                // Both photo buttons close the pop-up first, then start the camera or gallery with
                // request codes 103 and 102.
                popw.dismiss();
                ImageHandler.dispatchTakePictureIntent(PicConsultAC.this, 103);
                break;

            //选择相册
            case R.id.btn_photo_album:
                popw.dismiss();
                ImageHandler.dispatchGetPictureIntent(PicConsultAC.this, 102);
                break;

            case R.id.btn_text:
                Toast.makeText(this, "点击了纯文本", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    private int getSex() {
        // Maps the shown label to the server code: 女 gives 2, and anything else, including an
        // empty label, gives 1.
        return "女".equals(tv_sex.getText().toString()) ? 2 : 1;
    }

    /**
     * 验证
     */
    private boolean yanZheng() {
        // Checks run in the order name, age, description, sex. The first empty one shows its
        // message and stops the rest.
        if (Util.isNull(et_name.getText().toString())) {
            toast("请输入姓名");
            return false;
        } else if (Util.isNull(et_age.getText().toString())) {
            toast("请输入年龄");
            return false;
        } else if (Util.isNull(et_describe.getText().toString())) {
            toast("请输入病情描述");
            return false;
        } else if (Util.isNull(tv_sex.getText().toString())) {
            toast("请选择性别");
            return false;
        }
        return true;
    }

    private void initImagePicker() {
        // ImagePicker is a singleton, so these settings, and the limit that onItemClick changes
        // later, stay on the same shared instance.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picker and preview both answer through resultCode. The requestCode check sends each
        // result only to its own branch.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // New picks are appended after the images already chosen.
                selImageList.addAll(images);
                adapter.updateItems(selImageList);
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                // Preview returns the complete remaining list, so the old one is cleared first.
                // For example, deleting one of three images leaves two.
                selImageList.clear();
                selImageList.addAll(images);
                adapter.updateItems(selImageList);
            }
        }
    }


    /**
     * 图文咨询
     *
     * @param sex 性别，1为男、2为女
     */
    private void submitVisit(int sex) {

        // Without a bean there is no doctor id to send, so the dialog is dismissed and nothing is
        // posted.
        if (bean != null) {
            HttpParams params = new HttpParams();

            if (selImageList != null && selImageList.size() > 0) {
                for (int i = 0; i < selImageList.size(); i++) {
                    // Each image becomes an indexed multipart file: three images give
                    // visit_img[0], visit_img[1] and visit_img[2].
                    params.put("visit_img[" + i + "]", new File(selImageList.get(i).path));
                }
            } else {//如果没有选择图片，则以一个txt文本文件代替
                // With no images, the text file logtext.txt in the app's cache is created if
                // absent and sent as visit_img[0], so the field always carries a file.
                String filePath = getCacheDir().getAbsolutePath() + "/";
                String fileName = "logtext.txt";
                File textfile = makeFilePath(filePath, fileName);
                params.put("visit_img[0]", textfile);
            }

            OkHttpUtils.post(Urls.submitVisit)
                    .params("doctor_id", "" + bean.getDoctor_id())
                    .params("token", (String) SpUtils.get(this, LocalStr.token, ""))
                    .params("user_name", et_name.getText().toString())
                    .params("user_age", et_age.getText().toString())
                    .params("user_sex", "" + sex)//1为男、2为女
                    .params("visit_question_describe", et_describe.getText().toString())
                    .params("visit_type", "0")
                    .params("visit_telnum", "1")//为空时设置默认值1
                    .params("visit_time", "")
                    .params(params)
                    .tag(this)
                    .execute(new ResultCallback<RootBean<BefoVisitBean>>(PicConsultAC.this, progressDialog) {
                        @Override
                        public void onResponse(boolean isSuccess, RootBean<BefoVisitBean> result, Request request, Response response) {

                            // The dialog is dismissed before the status is checked, so it closes
                            // on success and on error alike.
                            dismissLoadingDialog();

                            if (Urls.success.equals(result.getResult_status())) {
                                toast("咨询成功");

                                Log.d("医生ID：", bean.getDoctor_id());
                                // The history screen gets the doctor id and the nickname this
                                // screen was started with.
                                startActivity(new Intent(PicConsultAC.this, ConsultingHistoryAC.class)
                                        .putExtra(LocalStr.DOCTORID, bean.getDoctor_id())
                                        .putExtra(LocalStr.NICKNAME, getIntent().getStringExtra(LocalStr.NICKNAME)));
                                finish();

                            } else {
                                toast(result.getResult_info().getError_msg());
                                // Error code WB0015 clears the stored login and closes the form.
                                if ("WB0015".equals(result.getResult_info().getError_code())) {
                                    SpUtils.setOutLogin(PicConsultAC.this);
                                    finish();
                                }
                            }

                        }
                    });
        } else {
            dismissLoadingDialog();
        }
    }

    public File makeFilePath(String filePath, String fileName) {
        // Makes sure the directory exists, creates the file only if it is absent, and returns it.
        // An exception from createNewFile is only printed, and the File object is still returned.
        File file = null;
        makeRootDirectory(filePath);
        try {
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                // mkdir creates only the last path level, not missing parents, and any exception
                // is only logged.
                file.mkdir();
            }
        } catch (Exception e) {
            Log.d("error:", e + "");
        }
    }

    /**
     * 获取填写页面的回显数据
     */
    private void beforeSubmitVisit() {

        String doctorId = getIntent().getStringExtra(LocalStr.DOCTORID);
        // Without a doctor id there is nothing to look up. The dialog shown by onResume is
        // dismissed and the form stays blank.
        if (Util.isNull(doctorId)) {
            dismissLoadingDialog();
            return;
        }
        OkHttpUtils.post(Urls.beforeSubmitVisit)
                .params("doctor_id", "" + doctorId)
                .params("token", (String) SpUtils.get(this, LocalStr.token, ""))
                .tag(this)
                .execute(new ResultCallback<RootBean<BefoVisitBean>>(PicConsultAC.this, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<BefoVisitBean> result, Request request, Response response) {
                        dismissLoadingDialog();
                        if (Urls.success.equals(result.getResult_status())) {
                            // Storing the bean fills the form, supplies the doctor id for
                            // submitVisit and stops onResume from fetching again.
                            bean = result.getResult_info();
                            setValue();
                        } else {
                            toast(result.getResult_info().getError_msg());

                            if ("WB0015".equals(result.getResult_info().getError_code())) {
                                SpUtils.setOutLogin(PicConsultAC.this);
                                finish();
                            }

                        }

                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("图文咨询");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the requests tagged with this activity, so their callbacks do not run after it
        // is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
