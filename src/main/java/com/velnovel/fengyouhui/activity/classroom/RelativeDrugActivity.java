/*
 * Lists goods tied to one illness id passed in the "illness_id" extra. onCreate reads the id, sets
 * up a vertical XRecyclerView whose adapter renders goodsList, and requests the data once. The
 * response handler parses nested JSON into goods beans, fills goodsList and refreshes the adapter.
 * Tapping an item or its detail view opens the item's htmlUrl through PageJumper and reports the
 * click to the analytics helper. Pull-to-refresh and load-more are both switched off, and only
 * their callbacks change pageIndex. So it stays 0, and each successful load replaces the list.
 */
package com.velnovel.fengyouhui.activity.classroom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dratezo.call.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.homeSearch.HomeSerchWholeResultListBean;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.PageJumper;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.views.TagTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相关药品
 */
public class RelativeDrugActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Backing list shared by the adapter and loadGoods; the adapter reads it by position, so
     * changes must be followed by a notify call before the next bind.
     */
    private List<HomeSerchWholeResultListBean.GoodsBean> goodsList = new ArrayList<>();
    private ImageView backButton;
    private XRecyclerView recyclerView;
    private BaseAdapter2 adapter;
    private String illnessId;
    /**
     * Defaults to 0; while it is 0, the next parsed response clears the list before adding items.
     */
    private int pageIndex;


    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "相关药品");
        properties.put("belongTo", "内容模块");
        return properties;
    }

    /**
     * illnessId must be read before initData, because loadGoods sends it with the request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pharmacy_list);
        ButterKnife.bind(this);
        setImmersionBar();
        illnessId = getIntent().getStringExtra("illness_id");
        initView();
        initData();
    }

    private void initData() {
        loadGoods();
    }

    private void initView() {
        backButton = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.recyclerview);
        // With both disabled, pulling or scrolling does not trigger the loading listener below.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setArrowImageView(R.drawable.pull_to_refresh_arrow);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        // onRefresh resets pageIndex to 0, so the next parsed response replaces the list;
        // onLoadMore increments it, so the next one is appended.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                loadGoods();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadGoods();
            }
        });

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager2);


        // Binds the goods at each position: image, name with an optional tag, price, a spacer, and
        // two click targets.
        adapter = new BaseAdapter2<HomeSerchWholeResultListBean.GoodsBean>(R.layout.item_relative_drug, goodsList) {
            @Override
            protected void bindItem(BaseViewHolder2 holder, int position) {
                ImageView ivImage = (ImageView) holder.getView(R.id.iv_image);
                TagTextView tvGoodsName = holder.getView(R.id.tv_goods_name);
                TextView tvPrice = holder.getView(R.id.tv_price);
                TextView tvCapacity = holder.getView(R.id.tv_capacity);
                TextView tvAdvantage = holder.getView(R.id.tv_advantage);
                TextView tvDetail = holder.getView(R.id.tv_detail);
                View space = holder.getView(R.id.space);

                HomeSerchWholeResultListBean.GoodsBean goods = goodsList.get(position);


                // The placeholder shows while the image loads; DiskCacheStrategy.ALL caches both
                // the source and the transformed image on disk.
                Glide.with(getContext())
                        .load(goods.getMainPic())
                        .placeholder(R.drawable.default_icon)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivImage);
                // getIsCrossBorder 1 adds the haiwaizhixing string as a tag beside the name; any
                // other value shows the plain name.
                if (goods.getIsCrossBorder() == 1)
                    tvGoodsName.setContentAndTag(goods.getGoodsName(), getResources().getString(R.string.haiwaizhixing));
                else
                    tvGoodsName.setText(goods.getGoodsName());
                // The price is shown as "¥" followed by the promotion price, for example a value
                // of 12.5 becomes "¥12.5".
                tvPrice.setText(String.valueOf("¥"+goods.getPromotionPrice()));
                // Only the last row hides its spacer; with 3 goods, position 2 is INVISIBLE.
                // INVISIBLE rather than GONE keeps that row the same height as the others.
                space.setVisibility(position == goodsList.size() - 1 ? View.INVISIBLE : View.VISIBLE);

                tvDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        PageJumper.jump(RelativeDrugActivity.this, null, goods.getHtmlUrl(), 5, null, false);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // The whole row opens a page only when htmlUrl is non-empty; the click is tracked
                // either way.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(goods.getHtmlUrl())){
                            PageJumper.jump(RelativeDrugActivity.this, null, goods.getHtmlUrl(), 5, null, false);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        backButton.setOnClickListener(this);
    }

    /**
     * Fetches this illness's goods through ApiRequester.deleteIllnessManage with illnessId, then
     * walks the response. The top-level "status" must be "200". The "data" object's
     * "IllnessGoodsCollection" value is then parsed by Gson into a list of GoodsBean. A missing
     * key or malformed JSON throws inside the try and is swallowed, which leaves goodsList and the
     * view unchanged.
     */
    private void loadGoods() {
        ApiRequester.getInstance().deleteIllnessManage(this, illnessId, new ProgressResultCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObjectRes = new JSONObject(response);
                        String status = jsonObjectRes.getString("status");
                        if ("200".equals(status)) {
                            String data = jsonObjectRes.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject object = new JSONObject(data);
                                String goods = object.getString("IllnessGoodsCollection");
                                if (!TextUtils.isEmpty(goods)) {
                                    Gson gson = new Gson();
                                    List<HomeSerchWholeResultListBean.GoodsBean> listBeanList = gson.fromJson(goods,
                                            new TypeToken<List<HomeSerchWholeResultListBean.GoodsBean>>() {
                                            }.getType());
                                    // The list is cleared only after a non-empty goods string has
                                    // been parsed, so an empty "IllnessGoodsCollection" keeps the
                                    // old items.
                                    if (pageIndex == 0) goodsList.clear();

                                    if (listBeanList != null && listBeanList.size() > 0) {
                                        goodsList.addAll(listBeanList);

                                        // A count that is a multiple of 20 leaves load-more open,
                                        // for example 20 or 40 items; 13 items marks the end. An
                                        // empty or null list also marks the end.
                                        if (listBeanList.size() % 20 == 0) {
                                            recyclerView.setNoMore(false);
                                        } else {
                                            recyclerView.setNoMore(true);
                                        }
                                    } else {
                                        recyclerView.setNoMore(true);
                                    }
                                    // Runs whenever the goods string was non-empty, even if
                                    // nothing was added, so a cleared list is redrawn empty.
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }

                    } catch (Exception e) {
                    }
                }
            }

        });
    }

    /**
     * In this class only the back button registers this listener; any other id skips the switch
     * and is still tracked.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Marks space_topbar as the title bar and applies a white status bar with dark icons through
     * the base class's mImmersionBar.
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.space_topbar).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
    }
}
