/*
 * Lists the goods of one order for evaluation and sends each row either to the evaluation form or
 * to the evaluation detail. onCreate only binds views and reads order_id. The list is fetched in
 * onResume, so it is refreshed each time the screen returns to the front, for example after an
 * evaluation was submitted. Each response refills the goodsList that the adapter holds by
 * reference, then the list is redrawn.
 */
package com.velnovel.fengyouhui.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.MallEvaluateCenterResult;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsEvaluateCenterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView evaluateTipView;
    private RecyclerView goodsRecycler;
    private String orderId;
    private GoodsAdapter goodsAdapter;
    /**
     * Backing list shared with GoodsAdapter. It is cleared and refilled in place, so the adapter
     * sees new data without being recreated.
     */
    private List<MallEvaluateCenterResult.OrderGoodsBean> goodsList = new ArrayList<>();

    private void bindViews() {
        backButton = findViewById(R.id.iv_back);
        evaluateTipView = findViewById(R.id.tv_evaluate_tip);
        goodsRecycler = findViewById(R.id.rv_goods);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_evaluate_center);

        bindViews();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        goodsRecycler.setLayoutManager(manager);

        backButton.setOnClickListener(this);

        // Assigned here so it is set before the first onResume calls loadEvaluateCenter.
        orderId = getIntent().getStringExtra("order_id");
    }

    private void loadEvaluateCenter() {
        NetworkClient.newRequest().url(ApiUrls.GOODS_EVALUATE_CENTER)
                .addParam("order_id", orderId)
                .tag(this)
                .build().execute(new ResultCallback<MallEvaluateCenterResult>() {
            @Override
            public void onResponse(boolean isSuccess, MallEvaluateCenterResult response, Request reqeust, @Nullable Response error) {
                // A null or non-ok response leaves the tip and the rows as they were.
                if (null != response && TextUtils.equals(response.getStatus(), "ok")) {
                    // The tip line is hidden when the server sends no tip text, and shown
                    // otherwise.
                    if (TextUtils.isEmpty(response.evaluate_tip)) {
                        evaluateTipView.setVisibility(View.GONE);
                    } else {
                        evaluateTipView.setVisibility(View.VISIBLE);
                    }
                    evaluateTipView.setText(response.evaluate_tip);

                    // A missing orderGoods keeps the previous rows instead of clearing them.
                    if (response.orderGoods != null) {
                        goodsList.clear();
                        goodsList.addAll(response.orderGoods);
                    }
                }
                // The adapter is created on the first response whatever its outcome, so a failed
                // first load still installs an empty list; later responses only refresh it.
                if (goodsAdapter == null) {
                    goodsAdapter = new GoodsAdapter(getContext(), goodsList);
                    goodsRecycler.setAdapter(goodsAdapter);
                } else {
                    goodsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("$screen_name", "评价中心");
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
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate.
        loadEvaluateCenter();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Binds rows from the list passed in, which is the activity's goodsList, so
     * notifyDataSetChanged picks up refills.
     */
    class GoodsAdapter extends RecyclerView.Adapter<GoodsViewHolder> {

        private Context context;
        private List<MallEvaluateCenterResult.OrderGoodsBean> goods;

        public GoodsAdapter(Context context, List<MallEvaluateCenterResult.OrderGoodsBean> goods) {
            this.context = context;
            this.goods = goods;
        }

        @Override
        public void onBindViewHolder(GoodsViewHolder holder, int position) {
            final MallEvaluateCenterResult.OrderGoodsBean item = goods.get(position);
            holder.goodsName.setText(item.goods_name);
            ImageLoader.loadImage(getContext(), item.goods_image, holder.goodsImage);
            // An evaluation value of 0 selects the 评价晒单 action with its highlight colour and
            // background; any other value selects the 查看评价 style.
            if (item.evaluation == 0) {
                holder.actionText.setText("评价晒单");
                holder.actionText.setTextColor(Color.parseColor("#ff6232"));
                holder.actionText.setBackgroundResource(R.drawable.ic_evaluate_product);
            } else {
                holder.actionText.setText("查看评价");
                holder.actionText.setTextColor(Color.parseColor("#909090"));
                holder.actionText.setBackgroundResource(R.drawable.ic_evaluate_detail_product);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The same test picks the target screen. The form receives the order, goods
                    // and image extras; the detail screen receives only the order and goods ids,
                    // which are the extras each activity reads.
                    if (item.evaluation == 0) {
                        Intent intent = new Intent(getContext(), EvaluateGoodsActivity.class);
                        intent.putExtra("order_id", item.order_id);
                        intent.putExtra("goods_id", item.goods_id);
                        intent.putExtra("goods_image", item.goods_image);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), GoodsEvaluateDetailActivity.class);
                        intent.putExtra("order_id", item.order_id);
                        intent.putExtra("goods_id", item.goods_id);
                        startActivity(intent);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows inflate against the parent with attachToRoot false, so the RecyclerView
            // attaches them itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_goods_for_evaluate, parent, false);
            return new GoodsViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return goods.size();
        }

    }

    /**
     * Caches the row's image, name and action views so onBindViewHolder does not look them up
     * again.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {

        private ImageView goodsImage;
        private TextView goodsName;
        private TextView actionText;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            goodsImage = itemView.findViewById(R.id.iv_goods_image);
            goodsName = itemView.findViewById(R.id.tv_goods_name);
            actionText = itemView.findViewById(R.id.tv_action);
        }
    }

}
