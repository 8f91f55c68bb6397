/*
 * Shows one mall category's goods in a two-column grid with a banner header, using the category
 * and store ids from the intent. loadGoodsPage posts to the mall API for 20 items at a time, with
 * an index equal to the number of items already shown. Index 0 replaces the list and later indexes
 * append to it, while each response also refreshes the title, the banner images and the total
 * goodsCount. onLoadMoreRequested waits loadMoreDelay milliseconds, then either fetches the next
 * slice or ends load-more once loadedCount reaches goodsCount. Tapping an item opens
 * ProductDetailsActivity; the banner is started in onStart and stopped in onStop.
 */
package com.velnovel.fengyouhui.activity.mall;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.mallbean.MallClassificationBean;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.fragment.shopmall.GlideImageLoader;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.MyBannerView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类商城
 */
public class ClassificationMallActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private MallClassificationAdapter mallAdapter;
    private String cateId;
    @BindView(R.id.classification_list)
    RecyclerView classificationList;
    private String storeId;
    /**
     * Total reported by the server. It stays 0 until the first successful response, so a load-more
     * request before then ends the list.
     */
    private int goodsCount;
    private MyBannerView bannerView;
    /**
     * Milliseconds waited before each load-more fetch.
     */
    private int loadMoreDelay = 2000;
    /**
     * Item count after the last successful response, compared with goodsCount to decide whether
     * more items exist.
     */
    private int loadedCount = 0;
    /**
     * Pending delayed load-more callback, removed when the activity is destroyed.
     */
    private Runnable loadMoreRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_classification_mall);
        ButterKnife.bind(this);
        //设置头部的标题
        ib_left.setImageResource(R.drawable.icon_left);
        //获取选中的分类标题
        getIntent().getStringExtra("Cate_name");
        //获取选中的分类头图
        getIntent().getStringExtra("Cate_img");
        //获取选中的分类id
        cateId = getIntent().getStringExtra("Cate_id");
        //获取选中的分类所对应的商城id
        storeId = getIntent().getStringExtra("Store_id");

        // The banner lives in an inflated header view that is added to the adapter, so it scrolls
        // with the grid.
        View headerview = View.inflate(this, R.layout.header_classification_bannar, null);
        bannerView = headerview.findViewById(io.rong.imlib.R.id.image);

        classificationList.setItemAnimator(new DefaultItemAnimator());
        classificationList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        mallAdapter = new MallClassificationAdapter(R.layout.item_classification_mall, null);
        mallAdapter.setEnableLoadMore(true);
        mallAdapter.addHeaderView(headerview);
        mallAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        classificationList.setAdapter(mallAdapter);

        mallAdapter.setOnLoadMoreListener(this);
        classificationList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The details screen receives the store id and the tapped item's goods id.
                startActivity(new Intent(ClassificationMallActivity.this, ProductDetailsActivity.class)
                        .putExtra("store_id", "" + storeId)
                        .putExtra("goods_id", mallAdapter.getData().get(position).getGoods_id()));
            }
        });
        // The first load uses index 0 so the response replaces whatever the adapter holds.
        loadGoodsPage(0, "" + cateId, "" + storeId);
    }

    @Override
    protected void onDestroy() {
        // The pending delayed fetch is removed before teardown so it cannot start a request after
        // destruction; cancelTag then drops requests tagged with this activity.
        if (loadMoreRunnable != null) {
            classificationList.removeCallbacks(loadMoreRunnable);
        }
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }


    @Override
    public void onLoadMoreRequested() {
        // Example: with goodsCount 45, fetches run at index 0, 20 and 40; after the third response
        // loadedCount is 45, so the next request calls loadMoreEnd instead of fetching.
        loadMoreRunnable = new Runnable() {
            @Override
            public void run() {
                if (loadedCount < goodsCount) {
                    mallAdapter.setEnableLoadMore(true);
                    loadGoodsPage(mallAdapter.getData().size(), "" + cateId, "" + storeId);
                } else {
                    //数据全部加载完毕
                    mallAdapter.loadMoreEnd(false);
                }
            }
        };
        classificationList.postDelayed(loadMoreRunnable, loadMoreDelay);
    }

    private void loadGoodsPage(final int page_index, String cate_id, String store_id) {
        OkHttpUtils.post()
                .url(ApiUrls.MALL_API)
                .addParams("app", "zstore")
                .addParams("act", "goodsList")
                .addParams("id", "" + store_id)
                .addParams("cate_id", "" + cate_id)
                .addParams("page_index", "" + page_index)
                .addParams("page_num", "20")
                .tag(this)
                .build()
                .execute(new ResultCallback<MallClassificationBean>(getApplicationContext(), progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, MallClassificationBean response, Request request, Response Response) {

                        // Only a non-null response with status "ok" updates state. Any other
                        // response still reaches loadMoreComplete below, so the load-more footer
                        // is reset and can fire again.
                        if (response != null && "ok".equals(response.getStatus())) {
                            Log.d("---", response.toString());
                            goodsCount = response.getGoods_count();
                            MallClassificationBean.GcategoryInfoBean gcategory_info = response.getGcategory_info();

                            setTitleName("" + gcategory_info.getCate_name());
                            String cate_img = gcategory_info.getCate_img();
                            // The category image string is comma-separated, e.g. "a.jpg,b.jpg"
                            // gives two banner pages. The banner adapter is replaced on every
                            // successful response, including later pages.
                            String[] split = cate_img.split(",");
                            List<String> images = Arrays.asList(split);
                            if (images.size() > 0) {
                                bannerView.setAdapter(new GlideImageLoader(images))
                                        .start();
                            }
                            List<MallClassificationBean.GoodsInfosBean> goods_infos = response.getGoods_infos();

                            // Index 0 replaces the list even with a null or empty result; later
                            // indexes append only non-empty lists, so an empty result leaves
                            // loadedCount unchanged.
                            if (page_index == 0) {
                                mallAdapter.setNewData(goods_infos);
                            } else {
                                if (goods_infos != null && goods_infos.size() > 0) {
                                    mallAdapter.addData(goods_infos);
                                }
                            }
                            // loadedCount follows the adapter's size, not the requested 20, so it
                            // matches the index used for the next request.
                            loadedCount = mallAdapter.getData().size();
                        }
                        mallAdapter.loadMoreComplete();
                    }
                });
    }


    /**
     * Binds one goods item: image, name, and a price pair chosen by propor_price.
     */
    public class MallClassificationAdapter extends BaseQuickAdapter<MallClassificationBean.GoodsInfosBean, BaseViewHolder> {

        public MallClassificationAdapter(int layoutResId, List<MallClassificationBean.GoodsInfosBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MallClassificationBean.GoodsInfosBean item) {
            ImageView img = (ImageView) helper.getView(R.id.iv_product);
            TextView text_mall_org_price = (TextView) helper.getView(R.id.text_mall_org_price);
            ImageLoader.loadImage(ClassificationMallActivity.this, "" + item.getDefault_image(), img);
            helper.setText(R.id.text_store_name, "" + item.getGoods_name());
            // A proportional price above zero becomes the main price and the regular price is
            // shown struck through, e.g. 9.9 and 19.9 give ¥9.90 and ¥19.90. Otherwise the main
            // price is the regular price and the second view turns INVISIBLE, keeping its space.
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            float propor_price = item.getPropor_price();
            if (propor_price > 0) {
                text_mall_org_price.setVisibility(View.VISIBLE);
            } else {
                text_mall_org_price.setVisibility(View.INVISIBLE);
            }
            helper.setText(R.id.text_mall_price, "¥" + decimalFormat.format(propor_price > 0 ? item.getPropor_price() : item.getPrice()));
            helper.setText(R.id.text_mall_org_price, "¥" + decimalFormat.format(item.getPrice()));
            // The strike-through flag is added to the paint's existing flags.
            text_mall_org_price.getPaint().setFlags(text_mall_org_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        /*开始轮播*/
        bannerView.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        /*停止轮播*/
        bannerView.stop();
    }


    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Fixed tracking properties; unlike the title, they do not depend on the category loaded.
        JSONObject object = new JSONObject();
        object.put("$screen_name", "专区分类");
        object.put("preseat1","健康购");
        object.put("preseat2","商品");
        object.put("belongTo", "健康购");
        return object;
    }
}
