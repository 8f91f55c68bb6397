/*
 * Shows one submitted goods evaluation: the reviewer's avatar and name, the time, the comment, the
 * purchase date, a row of star icons and the attached photos. onCreate reads order_id and goods_id
 * and calls loadDetail once. Only a non-null response with status ok reaches showDetail; otherwise
 * the views keep their layout defaults. Tapping a photo row opens ShowImageDialog on the full
 * image array at that row's index.
 */
package com.velnovel.fengyouhui.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.MallGoodsEvaluateDetailResult;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.CircleImageView;
import com.velnovel.fengyouhui.views.dialog.ShowImageDialog;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsEvaluateDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private CircleImageView avatarView;
    private TextView userNameView;
    /**
     * Container that receives one star ImageView per score point in showDetail.
     */
    private LinearLayout scoreStars;
    private TextView timeView;
    private TextView commentView;
    /**
     * Photo rows are appended here, one per image URL.
     */
    private LinearLayout imagesContainer;
    private TextView purchaseDateView;
    private String orderId;
    private String goodsId;

    private void bindViews() {
        backButton = findViewById(R.id.iv_back);
        avatarView = findViewById(R.id.civ_avatar);
        userNameView = findViewById(R.id.tv_user_name);
        scoreStars = findViewById(R.id.ll_score_stars);
        timeView = findViewById(R.id.tv_time);
        commentView = findViewById(R.id.tv_comment);
        imagesContainer = findViewById(R.id.ll_images_container);
        purchaseDateView = findViewById(R.id.tv_purchase_date);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_evaluate_detail);

        bindViews();
        backButton.setOnClickListener(this);

        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        goodsId = intent.getStringExtra("goods_id");

        loadDetail();
    }

    private void showDetail(MallGoodsEvaluateDetailResult response) {

        ImageLoader.loadImage(getContext(), response.portrait, avatarView);
        userNameView.setText(response.user_name);
        commentView.setText(response.comment);
        timeView.setText(response.evaluation_time);
        // The purchase date is shown after a fixed 购买日期 label.
        purchaseDateView.setText("购买日期：" + response.pay_time);

        // Cleared before adding, so the number of stars equals the score in this response.
        scoreStars.removeAllViews();
        // Adds one 10dp icon per point, with a 3dp left margin from the second icon on. For
        // example, evaluation 3 gives three stars with two 3dp gaps; a score of 0 or below adds
        // none.
        for (int i = 0; i < response.evaluation; i++) {
            ImageView item = new ImageView(this);
            item.setImageResource(R.drawable.ic_evaluate_review_red_small);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils3.dp2px(10), DensityUtils3.dp2px(10));
            if (i != 0) {
                params.setMargins(DensityUtils3.dp2px(3), 0, 0, 0);
            }
            item.setLayoutParams(params);
            scoreStars.addView(item);
        }

        // Image URLs arrive as one semicolon-separated string; when it is null or empty, the photo
        // section is skipped.
        if (!TextUtils.isEmpty(response.evaluation_imgs)) {
            // A value such as "a.jpg;b.jpg" splits into two entries and produces two rows.
            final String[] images = response.evaluation_imgs.split(";");
            for (int i = 0; i < images.length; i++) {
                // Final copy of the loop index for the click listener; tapping the second row
                // opens the dialog at index 1 of the same array.
                final int imageIndex = i;
                View view = View.inflate(getContext(), R.layout.item_goods_evaluate_product_image, null);
                ImageView imageView = view.findViewById(R.id.iv_photo);
                ImageLoader.loadImage(getContext(), images[i], imageView);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Rows fill the width with a 5dp gap above every row except the first.
                params.setMargins(0, i == 0 ? 0 : DensityUtils3.dp2px(5), 0, 0);
                view.setLayoutParams(params);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        new ShowImageDialog(getContext(), images, imageIndex).show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                imagesContainer.addView(view);
            }
        }
    }

    private void loadDetail() {
        NetworkClient.newRequest().url(ApiUrls.GOODS_EVALUATE_DETAIL)
                .addParam("order_id", orderId)
                .addParam("goods_id", goodsId)
                .tag(this)
                .build().execute(new ResultCallback<MallGoodsEvaluateDetailResult>() {
            @Override
            public void onResponse(boolean isSuccess, MallGoodsEvaluateDetailResult response, Request reqeust, @Nullable Response error) {
                // Only a non-null response with status ok is displayed; anything else leaves the
                // screen unchanged.
                if (response != null && TextUtils.equals(response.getStatus(), "ok")) {
                    showDetail(response);
                }
            }
        });
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("$screen_name", "评价详情");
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
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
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
