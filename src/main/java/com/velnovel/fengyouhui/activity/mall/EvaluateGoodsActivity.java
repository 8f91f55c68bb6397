/*
 * Lets a buyer rate one purchased item with a star score, a text comment and up to three photos,
 * then posts the evaluation and hands the order id back to the caller. onCreate reads the order,
 * goods and image extras, then initView wires the submit, text and rating listeners, and initData
 * creates the selectedImages list and its grid adapter. Photos come back from the picker or
 * preview screens through onActivityResult, which keeps selectedImages and the adapter in step. On
 * submit, an evaluation without photos is posted at once; with photos, each one is compressed and
 * onCompressEnd posts once the last compressed path arrives.
 */
package com.velnovel.fengyouhui.activity.mall;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.model_network.http.NetworkClient;
import com.dratezo.model_network.http.builder.RequestBuilder;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.circle.LGImgCompressor;
import com.velnovel.fengyouhui.activity.circle.ImagePickerAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.mallbean.EvaluateGoodsBean;
import com.velnovel.fengyouhui.utils.ClickThrottle;
import com.velnovel.fengyouhui.utils.DialogUtils;
import com.velnovel.fengyouhui.utils.GlideImageLoader;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.ratingbar.BaseRatingBar;
import com.velnovel.fengyouhui.views.ratingbar.ScaleRatingBar;
import com.velnovel.fengyouhui.webinterface.ViewClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 商品评价
 */
public class EvaluateGoodsActivity extends BaseActivity implements View.OnClickListener, ImagePickerAdapter.OnItemClickListener, LGImgCompressor.CompressCallback {


    private ImageView backButton;
    private TextView submitText;
    private ImageView goodsImage;
    private ScaleRatingBar ratingBar;
    private EditText commentEdit;
    private RecyclerView imageRecycler;
    private CheckBox anonymousCheck;

    /**
     * Read from the launching intent in onCreate and sent to the server unchanged as order_id and
     * goods_id.
     */
    private String orderId;
    private String goodsId;
    private String goodsImageUrl;
    /**
     * Star score sent as the evaluation parameter; it starts at 5 to match the rating bar's
     * initial setRating(5) and is overwritten whenever the rating changes.
     */
    private int score = 5;
    /**
     * Upper bound on attached photos, passed to the adapter and used for the picker's selection
     * limit.
     */
    private int maxImages = 3;
    private ImagePicker imagePicker;
    /**
     * Photos currently attached, the same list instance the adapter receives. It is assigned in
     * initData, after initView has installed listeners that read it, so those listeners rely on
     * onCreate having finished before the user can trigger them.
     */
    private ArrayList<ImageItem> selectedImages;
    private ImagePickerAdapter imageAdapter;
    /**
     * Output paths collected from compression callbacks; when its size reaches
     * selectedImages.size(), every photo is ready to upload.
     */
    private List<String> compressedPaths = new ArrayList<>();

    private void bindViews() {
        backButton = findViewById(R.id.iv_back);
        submitText = findViewById(R.id.tv_submit);
        goodsImage = findViewById(R.id.iv_goods_image);
        ratingBar = (ScaleRatingBar) findViewById(R.id.scale_rating_bar);
        commentEdit = findViewById(R.id.et_comment);
        imageRecycler = findViewById(R.id.rv_image);
        anonymousCheck = findViewById(R.id.cb_anonymous);
    }

    private void initView() {
        bindViews();
        ImageLoader.loadImage(this, goodsImageUrl, goodsImage);

        backButton.setOnClickListener(this);
        // Submit taps go through ClickThrottle with a 2000 ms interval rather than a plain click
        // listener.
        ClickThrottle.setThrottledClick(2000L, submitText, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {

                String content = commentEdit.getText().toString().trim();
                // An evaluation needs trimmed text or at least one photo. If both are missing, a
                // prompt dialog is shown and nothing is sent; for example, a comment of only
                // spaces with no photos is refused.
                if (TextUtils.isEmpty(content) && selectedImages.isEmpty()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(EvaluateGoodsActivity.this);
                    builder.setTitle(getResources().getString(R.string.prompt));
                    builder.setMessage(getResources().getString(R.string.prompt_evaluate_comment));
                    builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
                    builder.show();
                } else {
                    submitEvaluation();
                }
            }
        });

        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The submit label's colour shows whether there is anything to send: any character
                // (untrimmed here) or any attached photo turns it brown, otherwise it is grey.
                if (charSequence.length() > 0 || !selectedImages.isEmpty()) {
                    submitText.setTextColor(getResources().getColor(R.color.v2_main_brown));
                } else {
                    submitText.setTextColor(getResources().getColor(R.color.v2_grey));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Five stars, starting full, so the bar agrees with the initial value of score.
        ratingBar.setNumStars(5);
        ratingBar.setRating(5);
        ratingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                // The cast drops the fraction, so a rating of 4.5 is stored as score 4.
                score = (int) rating;
            }
        });
    }

    private void initData() {
        initImagePicker();
        selectedImages = new ArrayList<>();
        // The adapter is given the same selectedImages instance, so additions and removals made in
        // onActivityResult are visible to it once setItems is called.
        imageAdapter = new ImagePickerAdapter(this, selectedImages, maxImages, 2);
        imageAdapter.setOnItemClickListener(this);
        // Photo thumbnails are laid out four to a row.
        imageRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        imageRecycler.setHasFixedSize(true);
        imageRecycler.setAdapter(imageAdapter);
    }

    /**
     * 图片选择器初始化
     */
    private void initImagePicker() {
        // Configures the instance returned by ImagePicker.getInstance(), the same one onItemClick2
        // later adjusts with a per-open selection limit.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        // Initial limit only; onItemClick2 lowers it to the remaining free slots before each
        // opening of the picker.
        imagePicker.setSelectLimit(maxImages);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_goods_evaluate);

        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        goodsId = intent.getStringExtra("goods_id");
        goodsImageUrl = intent.getStringExtra("goods_image");
        // initView must run first because its bindViews call assigns the RecyclerView that
        // initData configures.
        initView();
        initData();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("$screen_name", "评价晒单");
        object.put("preseat1", "健康购");
        object.put("preseat2", "订单");
        object.put("belongTo", "健康购");
        return object;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                handleBack();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 返回
    private void handleBack() {
        // Leaving with typed text or attached photos goes through a confirmation dialog instead of
        // finishing directly; the keyboard is hidden first in both branches.
        if (commentEdit.getText().toString().length() > 0 || selectedImages.size() > 0) {
            KeyboardUtils2.hideSoftInput(commentEdit, this);
            DialogUtils.showConfirmDialog(EvaluateGoodsActivity.this, commentEdit);
        } else {
            KeyboardUtils2.hideSoftInput(commentEdit, this);
            finish();
        }

    }

    // 返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is routed to handleBack and super.onKeyDown is not called for it, so the
        // default back handling there is skipped; other keys fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1004 together with request 100 is the reply from the picker grid. Its items are
        // appended to the photos already attached, because the picker was limited to the remaining
        // slots.
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selectedImages.addAll(images);
                    imageAdapter.setItems(selectedImages);
                    // The colour is recomputed here because adding photos does not pass through
                    // the text watcher.
                    if (commentEdit.getText().toString().trim().length() > 0 || !selectedImages.isEmpty()) {
                        submitText.setTextColor(getResources().getColor(R.color.v2_main_brown));
                    } else {
                        submitText.setTextColor(getResources().getColor(R.color.v2_grey));
                    }
                }
            }
        } else if (resultCode == 1005) {
            //预览图片返回
            if (data != null && requestCode == 101) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selectedImages.clear();
                    selectedImages.addAll(images);
                    imageAdapter.setItems(selectedImages);
                    if (commentEdit.getText().toString().trim().length() > 0 || !selectedImages.isEmpty()) {
                        submitText.setTextColor(getResources().getColor(R.color.v2_main_brown));
                    } else {
                        submitText.setTextColor(getResources().getColor(R.color.v2_grey));
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick2(View view, int position) {
        // Position -1 opens the picker to add photos; any other position previews the photo at
        // that index.
        if (position == -1) {
            //打开选择,本次允许选择的数量
            ImagePicker.getInstance().setSelectLimit(maxImages - selectedImages.size());
            Intent intent = new Intent(EvaluateGoodsActivity.this, ImageGridActivity.class);
            startActivityForResult(intent, 100);
        } else {
            //打开预览
            Intent intentPreview = new Intent(EvaluateGoodsActivity.this, ImagePreviewDelActivity.class);
            // The preview receives the adapter's current items and the tapped index; its reply is
            // handled in onActivityResult under request 101.
            intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) imageAdapter.getSelectedItems());
            intentPreview.putExtra("selected_image_position", position);
            startActivityForResult(intentPreview, 101);
        }
    }

    /**
     * 有图片时先压缩，全部压缩完成后在回调中提交
     */
    private void submitEvaluation() {
        String content = commentEdit.getText().toString().trim();
        RequestBuilder builder = NetworkClient.newRequest();
        // The score is sent as a decimal string and the anonymous checkbox as "1" or "0".
        builder.addParam("order_id", orderId)
                .addParam("goods_id", goodsId)
                .addParam("evaluation", score + "")
                .addParam("comment", content)
                .addParam("anonymous", anonymousCheck.isChecked() ? "1" : "0");
        // When photos are attached, this builder goes unused: compression starts for each photo,
        // and onCompressEnd builds the request afresh once every result is in.
        if (selectedImages != null && selectedImages.size() > 0) {
            // Cleared so that a repeated submit counts results from zero; leftover paths from an
            // earlier attempt would otherwise reach the size check too early.
            compressedPaths.clear();
            for (int i = 0; i < selectedImages.size(); i++) {
                LGImgCompressor.getInstance(this).withListener(this)
                        .startCompress(Uri.fromFile(new File(selectedImages.get(i).path)).toString(), 480, 800, 100);
            }
        } else {
            postEvaluation(builder, true);
        }
    }

    private void postEvaluation(RequestBuilder request, boolean isSync) {
        request.url(ApiUrls.SUBMIT_GOODS_EVALUATION)
                .tag(this)
                .build()
                .execute(new ResultCallback<EvaluateGoodsBean>(getContext()) {
                    @Override
                    public void onResponse(boolean isSuccess, EvaluateGoodsBean response, Request request, Response error) {
                        if (response != null) {
                            // Only status "ok" counts as success: the returned order_id is handed
                            // back with RESULT_OK and the screen closes. Any other status shows
                            // the server's msg and keeps the screen open.
                            if ("ok".equals(response.getStatus())) {
                                Intent intent = new Intent();
                                intent.setPackage(getPackageName());
                                intent.putExtra("order_id", response.getOrder_id());
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                PromptUtils.showLongToast(getContext(), response.getMsg());
                            }
                        } else {
                            // A null response gets a generic failure toast, and the screen stays
                            // open so the user can submit again.
                            PromptUtils.showLongToast(getContext(), "提交失败，请稍后重试");
                        }
                    }
                });
    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult result) {
        // Text, score and checkbox are read when the last photo finishes compressing, so edits
        // made during compression are included in the request.
        String content = commentEdit.getText().toString().trim();
        File file = new File(result.getOutPath());
        // Each callback adds one path, so the list order follows the order in which compressions
        // complete.
        compressedPaths.add(file.getAbsolutePath());
        // 所有图片压缩完成后再提交
        if (compressedPaths.size() == selectedImages.size()) {
            RequestBuilder builder = NetworkClient.newRequest();
            builder.addParam("order_id", orderId);
            builder.addParam("goods_id", goodsId);
            builder.addParam("evaluation", "" + score);
            builder.addParam("comment", content);
            builder.addParam("anonymous", anonymousCheck.isChecked() ? "1" : "0");
            for (int i = 0; i < compressedPaths.size(); i++) {
                // Each file is sent as an indexed part, evaluation_imgs[0], evaluation_imgs[1] and
                // so on, with the same string used as part name and file name.
                builder.addFile("evaluation_imgs[" + i + "]", "evaluation_imgs[" + i + "]", new File(compressedPaths.get(i)));
            }
            postEvaluation(builder, false);
        }
    }

    @Override
    public void onCompressStart() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
