/*
 * Lets the user edit an existing topic's text and image and save it to the server. onCreate binds
 * the views, then reads the TopicBean extra, fills in the name, content and image, and starts a
 * background thread that downloads the current image to a local file. Submitting takes one of
 * three paths: a newly picked image is compressed and onCompressed posts it to EDIT_TOPIC_IMAGE;
 * with no picked image and no existing image, only the text goes to EDIT_TOPIC; with an existing
 * image, the downloaded file is re-sent to EDIT_TOPIC_IMAGE. A save with status "200" closes the
 * screen.
 */
package com.velnovel.fengyouhui.activity.circle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.dratezo.model_network.http.builder.RequestBuilder;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.dynamicbean.PublishDynamicResultBean;
import com.velnovel.fengyouhui.bean.dynamicbean.TopicBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.GlideImageLoader;
import com.velnovel.fengyouhui.utils.HttpFileUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.ScreenUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EditTopicActivity extends BaseActivity implements View.OnClickListener, LGImgCompressor.CompressCallback {

    /**
     * Stays null if the "topicBean" extra is missing or cannot be cast, and then submit clicks do
     * nothing.
     */
    private TopicBean topicBean;
    /**
     * Collects the output path of each compression callback; onCompressed posts once its size
     * matches selectedImages, and postTopic clears it on every response.
     */
    private List<String> compressedPaths = new ArrayList<>();
    private ImageView backButton;
    private TextView titleView;
    private TextView submitView;
    private TextView topicNameView;
    private EditText contentEdit;
    private ImageView pickImageView;
    /**
     * Picker result; it holds at most one item because onClick sets single mode with a select
     * limit of 1.
     */
    private ArrayList<ImageItem> selectedImages;
    /**
     * URL of the topic's current image; when it is non-empty, a save without a newly picked image
     * must re-send the downloaded copy.
     */
    private String imgUrl;
    /**
     * Volatile because the download thread writes it and submitTopic reads it on the main thread;
     * it stays null until the download finishes, or for good if the download fails.
     */
    private volatile File imgFile;

    /**
     * Must run after initView, because it writes into the views that initView looks up.
     */
    private void initData() {
        // Any failure reading the extra is swallowed and leaves topicBean null.
        try {
            topicBean = (TopicBean) getIntent().getSerializableExtra("topicBean");
        } catch (Exception e) {

        }

        if (topicBean != null) {
            String topicNameStr = String.format(getResources().getString(R.string.topic_name_format), topicBean.getName());
            topicNameView.setText(topicNameStr);

            if (!TextUtils.isEmpty(topicBean.getContent())) {
                contentEdit.setText(topicBean.getContent());
                // Puts the cursor at the end of the prefilled text.
                contentEdit.setSelection(topicBean.getContent().length());
            }

            if (!TextUtils.isEmpty(topicBean.getImg())) {
                imgUrl = topicBean.getImg();
                ImageLoader.loadImage(this, imgUrl, pickImageView);

                // Download the existing topic image so it can be re-uploaded unchanged
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            InputStream inputStream = HttpFileUtils.openUrlStream(imgUrl);
                            // The copy always goes to topicImg.png in the app files directory,
                            // overwriting any earlier copy.
                            imgFile = HttpFileUtils.copyStreamToFile(inputStream, new File(getFilesDir(), "topicImg.png"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Registers this activity as the single click listener for back, submit and the image view;
     * onClick tells them apart by view id.
     */
    private void initView() {
        backButton = findViewById(R.id.back_button);
        titleView = findViewById(R.id.tv_title);
        submitView = findViewById(R.id.tv_submit);
        topicNameView = findViewById(R.id.tv_topic_name);
        contentEdit = findViewById(R.id.et_topic_content);
        pickImageView = findViewById(R.id.iv_pick_image);

        backButton.setOnClickListener(this);
        submitView.setOnClickListener(this);
        pickImageView.setOnClickListener(this);
    }

    /**
     * Supplies the screen name and placement properties that the analytics SDK reports for this
     * screen.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "编辑话题");
        jsonObject.put("preseat1", "");
        jsonObject.put("preseat2", "话题");
        jsonObject.put("belongTo", "");
        return jsonObject;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request code 100 (started from onClick) with the picker's items result
        // code; all other results are ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && requestCode == 100) {
            //添加图片返回
            selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

            // Only the first image is previewed; an empty result shows a toast and leaves
            // selectedImages empty, so submit falls back to the existing image.
            if (selectedImages != null && selectedImages.size() > 0) {
                ImageLoader.loadImage(this, selectedImages.get(0).path, pickImageView);
            } else {
                Toast.makeText(this, "没有选择图片", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.tv_submit:
                if (topicBean != null) {
                    submitTopic();
                }
                break;
            case R.id.iv_pick_image:
                // Configures the picker before each launch for one cropped rectangle whose focus
                // area is a square as wide as the screen.
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setImageLoader(new GlideImageLoader());
                imagePicker.setSaveRectangle(true);
                imagePicker.setMultiMode(false);
                imagePicker.setShowCamera(true);
                imagePicker.setSelectLimit(1);
                imagePicker.setCrop(true);
                imagePicker.setFocusHeight(ScreenUtils.getScreenWidth());
                imagePicker.setFocusWidth(ScreenUtils.getScreenWidth());
                imagePicker.setStyle(CropImageView.Style.RECTANGLE);

                Intent intent = new Intent(this, ImageGridActivity.class);
                // Request code 100 must match the check in onActivityResult.
                startActivityForResult(intent, 100);
                break;
            default:
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_topic);

        // initView must come first, because initData fills the views it finds.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the requests that postTopic tagged with this activity, so no response callback
        // runs against a destroyed screen.
        NetworkClient.getInstance().cancelTag(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called by the compressor for each compressed file; with the single selected image, the first
     * callback triggers the upload.
     */
    @Override
    public void onCompressed(LGImgCompressor.CompressResult result) {
        File compressedFile = new File(result.getOutputPath());
        compressedPaths.add(compressedFile.getAbsolutePath());

        //判断是否全部压缩成功，成功则提交图片
        if (compressedPaths.size() == selectedImages.size()) {
            String token = (String) SpUtils.get(this, AppConstants.tokenKey, "");
            String content = contentEdit.getText().toString().trim();

            RequestBuilder requestBuilder = NetworkClient.post();
            requestBuilder.addParam("token", token);
            requestBuilder.addParam("id", topicBean.getId());
            requestBuilder.addParam("content", !TextUtils.isEmpty(content) ? content : "");
            requestBuilder.addFile("topic_img", "topic_img", new File(compressedPaths.get(0))); //设置图片
            postTopic(requestBuilder, false);
        }
    }

    @Override
    public void onCompressFailed() {
    }

    /**
     * Decides which upload path to take; see the example at the image branch below.
     */
    private void submitTopic() {
        String token = (String) SpUtils.get(this, AppConstants.tokenKey, "");
        String content = contentEdit.getText().toString().trim();

        RequestBuilder requestBuilder = NetworkClient.post();
        requestBuilder.addParam("token", token);
        requestBuilder.addParam("id", topicBean.getId());
        requestBuilder.addParam("content", !TextUtils.isEmpty(content) ? content : "");

        // The request built above is used only on the branches without a new image; with a new
        // image, onCompressed builds its own.
        if (selectedImages != null && selectedImages.size() > 0) {
            //压缩图片
            LGImgCompressor.getInstance(this).setListener(this).compress(Uri.fromFile(new File(selectedImages.get(0).path)).toString(), 480, 800, 100);
        } else {
            // For example, a topic without an image and no new pick sends text only to EDIT_TOPIC;
            // a topic with an image whose download is still running gets a "loading" toast and
            // nothing is sent.
            if (TextUtils.isEmpty(imgUrl)) {
                postTopic(requestBuilder, true);
            } else if (imgFile == null) {
                PromptUtils.showToast(getApplicationContext(), "图片加载中，请稍后再试");
            } else {
                try {
                    requestBuilder.addFile("topic_img", "topic_img", imgFile);
                    postTopic(requestBuilder, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * useUpdate true selects EDIT_TOPIC (text only); false selects EDIT_TOPIC_IMAGE, which is used
     * whenever a topic_img file is attached.
     */
    private void postTopic(RequestBuilder requestBuilder, boolean useUpdate) {
        requestBuilder.url(useUpdate ? ApiUrls.EDIT_TOPIC : ApiUrls.EDIT_TOPIC_IMAGE)
                .tag(this)
                .build().execute(new ResultCallback<RootBean<PublishDynamicResultBean>>(this, progressDialog) {
            @Override
            public void onResponse(boolean isSuccess, RootBean<PublishDynamicResultBean> rootBean, Request request, Response response) {
                // Clearing the paths lets a later submit start its compression count from zero.
                compressedPaths.clear(); //清空路径集合
                EditTopicActivity.this.dismissLoadingDialog();
                // Status "200" means saved, and the screen closes; otherwise the server's error
                // message is shown.
                if ("200".equals(rootBean.getResult_status())) {
                    PromptUtils.showToast(EditTopicActivity.this.getApplicationContext(), "保存成功");
                    EditTopicActivity.this.finish();
                } else {
                    PromptUtils.showToast(EditTopicActivity.this.getApplicationContext(), rootBean.getResult_info().getError_msg());
                    // Error code WB0015 is passed to SpUtils.handleTokenInvalid.
                    if ("WB0015".equals(rootBean.getResult_info().getError_code())) {
                        SpUtils.handleTokenInvalid(EditTopicActivity.this);
                    }
                }
            }
        });

        // Runs right after the request is queued, not when the response arrives.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
