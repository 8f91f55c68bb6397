/*
 * Lets the user write a discussion post, optionally with a picture, and send it. The right title
 * button calls clickRight, which reads the text, shows the loading dialog, and calls uploadTalk if
 * a picture was picked or publishText if not. Both methods post the stored login token, the
 * content and an image file to the same publish URL. The photo popup opens the camera (request
 * 103) or the gallery (102); onActivityResult compresses the chosen image, and showImage stores it
 * in imageFile for the next send. A success response closes the screen, and requests tagged with
 * the activity are cancelled in onDestroy.
 */
package com.velnovel.fengyouhui.activity.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.api.ApiConstants;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.CameraUtils;
import com.velnovel.fengyouhui.utils.ImageCompressor;
import com.velnovel.fengyouhui.utils.ResponseCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.StringUtils;
import com.velnovel.fengyouhui.utils.TempFileUtils;
import com.velnovel.fengyouhui.views.ProDialoging;
import com.velnovel.fengyouhui.views.pop.PhotoPop;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishDiscussAC extends BaseActivity implements View.OnClickListener {
    private PhotoPop photoPop;
    /**
     * imagePath holds the last path passed to showImage; content is read again from the edit box
     * on each send.
     */
    String imagePath = "";
    String content = "";
    private ProDialoging loadingDialog;

    /**
     * Stays null until showImage receives a non-empty path; clickRight checks it to choose between
     * the two send methods.
     */
    File imageFile = null;


    @ViewInject(R.id.iv_image)
    private ImageView imageView;


    @ViewInject(R.id.et_input)
    private EditText inputEdit;

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "发表评论");
        jsonObject.put("preseat1", "");
        jsonObject.put("preseat2", "");
        jsonObject.put("belongTo", "");
        return jsonObject;
    }

    @ViewInject(R.id.tv_number)
    private TextView numberText;

    @ViewInject(R.id.add_file_btn)
    private ImageButton addFileButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_talk);
        ViewUtils.inject(this);

        // Both request callbacks share this loading dialog and dismiss it when a response arrives.
        loadingDialog = new ProDialoging(this);

        initViews();

    }
    /*
     * 初始化布局
     * */
    private void initViews() {
        ib_left.setImageResource(R.drawable.left_arrow);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("发送");
        setTitleName("发表讨论");

        photoPop = new PhotoPop(PublishDiscussAC.this, this);//拍摄图片浮动窗口
        addFileButton.setOnClickListener(this);
        imageView.setOnClickListener(this);


        // Keeps the character counter matched to the input.
        inputEdit.addTextChangedListener(new CharCountWatcher());
    }

    @Override
    public void clickRight() {
        super.clickRight();
        content = inputEdit.getText().toString();
        // Only an exactly empty string is rejected; content made only of spaces is sent.
        if ("".equals(content)) {
            toast("请输入讨论内容");
            return;
        }else {
            if (imageFile != null) {
                loadingDialog.show();
                uploadTalk(imageFile, content);
            } else {
                loadingDialog.show();
                publishText(content);
            }
            // Both send methods do nothing when no token is stored, so the dialog shown above is
            // dismissed here in that case; this check reads the same preference key they read.
            if (StringUtils.isEmpty((String) SpUtils.get(PublishDiscussAC.this, AppConstants.TOKEN_KEY, ""))) loadingDialog.dismiss();


        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

        switch (v.getId()) {
            case R.id.add_file_btn:
                // The keyboard is hidden only when the window's soft input mode is unspecified;
                // the 100 ms delay below lets it hide before the popup is shown anchored to the
                // button.
                if (getWindow().getAttributes().softInputMode == android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                    hideSoftInputMethod(v);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() { //在指定的毫秒数后执行这段代码
                        photoPop.show(v);
                    }
                }, 100);

                break;

            // These ids belong to buttons inside PhotoPop, which was built with this activity as
            // its click listener, so their clicks arrive here too.
            case R.id.btn_photo:
                photoPop.dismiss();
                // Request codes 103 and 102 are matched in onActivityResult.
                CameraUtils.openCamera(this, 103);
                break;
            case R.id.btn_photo_album:
                photoPop.dismiss();
                CameraUtils.openAlbum(this, 102);
                break;
            case R.id.btn_text:
                Toast.makeText(PublishDiscussAC.this, "点击了纯文本", Toast.LENGTH_SHORT).show();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the current image as it was.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 103:

                // This branch depends on CameraUtils.photoPath having been set; if it is empty,
                // nothing is shown.
                if (!CameraUtils.photoPath.equals("")) {
                    Uri uri = CameraUtils.getCameraUri(this, data);
                    String realPath = CameraUtils.getRealPath(uri);
                    String extDir = TempFileUtils.getTempDir();
                    // The picture is compressed into the temp directory, and the path of the
                    // compressed copy is the one displayed and later uploaded.
                    String imagePath = ImageCompressor.compress(realPath, extDir);
                    showImage(imagePath);
                }

                break;
            case 102:
                Uri uri = ImageCompressor.getImageUri(this, data);
                String realPath = CameraUtils.getRealPath(uri);
                String extDir = TempFileUtils.getTempDir();
                String imagePath = ImageCompressor.compress(realPath, extDir);
                showImage(imagePath);
                break;
            // Request 105 skips compression; its path comes straight from CameraUtils.photoUri.
            case 105:
                String path = CameraUtils.photoUri.getPath();
                showImage(path);
                break;
        }
    }

    class CharCountWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The count is taken from the edit box after every change; for example, typing "hello"
            // shows "5/5000".
            int lenght = inputEdit.length();
            numberText.setText(lenght + "/5000");
        }
    }

    private void showImage(String path) {
        imagePath = path;
        Log.d("PublishDiscussAC--图片地址", imagePath);
        // An empty path changes nothing: the previous imageFile and preview stay.
        if (!imagePath.equals("")) {
            imageFile = new File(imagePath);
            imageView.setVisibility(View.VISIBLE);
            // Glide caches both the source and the resized image on disk, and shows the
            // placeholder drawable if loading fails.
            Glide.with(PublishDiscussAC.this).load(imagePath).error(R.drawable.image_loading).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }

    private void uploadTalk(File imageFile, String content) {
        // With no stored token, no request is sent and the callback never runs.
        String userToken = (String) SpUtils.get(PublishDiscussAC.this, AppConstants.TOKEN_KEY, "");
        if (!StringUtils.isEmpty(userToken)) {

            System.out.println(ApiConstants.PUBLISH_URL);
            PostRequest request = OkHttpUtils.post(ApiConstants.PUBLISH_URL)
                    .params("token", userToken)
                    .params("talk_content", content + "")
                    .params("talk_img", imageFile).tag(this);

            // ResponseCallback receives the activity and the loading dialog; onResponse passes
            // everything on to handleResponse.
            request.execute(new ResponseCallback<RootBean<GetVerifyCodeBean>>(PublishDiscussAC.this, loadingDialog) {

                @Override
                public void onResponse(boolean isFromCache, RootBean<GetVerifyCodeBean> data, Request request, Response response) {
                    handleResponse(isFromCache, data, request, response);
                }

                public void handleResponse(boolean isFromCache, RootBean<GetVerifyCodeBean> data, Request request, Response response) {

                    loadingDialog.dismiss();

                    // On success the screen closes. Otherwise the server's error message is shown,
                    // and error code "WB0015" also clears the saved login through
                    // SpUtils.clearLogin and closes the screen.
                    if (ApiConstants.SUCCESS_STATUS.equals(data.getResult_status())) {  //请求成功
                        toast("发表成功");
                        finish();  //销毁发表讨论 界面
                    } else {
                        toast(data.getResult_info().getError_msg());
                        if ("WB0015".equals(data.getResult_info().getError_code())) {

                            SpUtils.clearLogin(PublishDiscussAC.this);

                            finish();

                        }
                    }

                }
            });

            // progressDialog is the inherited dialog and is separate from loadingDialog; it is
            // closed once execute returns, while loadingDialog stays up until the response
            // arrives.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    private void publishText(String content) {
        String userToken = (String) SpUtils.get(PublishDiscussAC.this, AppConstants.TOKEN_KEY, "");
        if (!StringUtils.isEmpty(userToken)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", userToken);
            params.put("talk_content", content);
            // Goes to the same URL as uploadTalk, but talk_img is the file at App.tempImagePath
            // rather than a picked image.
            PostRequest request = OkHttpUtils.post(ApiConstants.PUBLISH_URL)
                    .tag(this)
                    .params("token", userToken)
                    .params("talk_content", content)
                    .params("talk_img", new File(App.tempImagePath));


            request.execute(new ResponseCallback<RootBean<GetVerifyCodeBean>>(PublishDiscussAC.this, loadingDialog) {
                @Override
                public void onResponse(boolean isFromCache, RootBean<GetVerifyCodeBean> data, Request request, Response response) {
                    handleResponse(isFromCache, data, request, response);
                }

                public void handleResponse(boolean isFromCache, RootBean<GetVerifyCodeBean> data, Request request, Response response) {

                    loadingDialog.dismiss();

                    // Handled the same way as in uploadTalk: success closes the screen, "WB0015"
                    // clears the login and closes it, and any other error only shows its message.
                    if (ApiConstants.SUCCESS_STATUS.equals(data.getResult_status())) {  //请求成功
                        toast("发表成功");
                        finish();  //销毁当前界面
                    } else {
                        toast(data.getResult_info().getError_msg());
                        if ("WB0015".equals(data.getResult_info().getError_code())) {

                            SpUtils.clearLogin(PublishDiscussAC.this);
                            finish();

                        }
                    }

                }
            });

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this activity by either send method.
        OkHttpUtils.getInstance().cancelTag(this);
    }

}
