/*
 * Shows one store category's goods in a RecyclerView, paging through an in-memory list that
 * arrives with the fragment's arguments instead of fetching it. onCreateView reads the category
 * bean and position from the arguments and copies its goods into goods_info. initView then picks a
 * list or grid layout and gives the adapter at most PAGE_SIZE items. Each load-more request from
 * the adapter appends the rest of goods_info after a delay, and mCurrentCounter tracks how many
 * items the adapter holds so that the next request can end loading. Tapping an item opens the
 * product details screen for that store and goods id.
 */
package com.velnovel.fengyouhui.fragment.shopmall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.mall.ProductDetailsActivity;
import com.velnovel.fengyouhui.adapter.RecycleViewDivider;
import com.velnovel.fengyouhui.base.BaseFragment;
import com.velnovel.fengyouhui.bean.mallbean.MallIndexBean;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.views.ProDialoging;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MallClassificationFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private Unbinder unbinder;
    @BindView(R.id.classificationList)
    RecyclerView classificationList;
    private String mTitle;
    private MallClassificationAdapter mMallClassificationAdapter;
    /**
     * Holds the first page when goods_info is longer than PAGE_SIZE; the adapter is then given
     * this very list.
     */
    private List<MallIndexBean.FlInfoBean.GoodsInfoBean> goodsInfosData = new ArrayList<>();
    /**
     * Full copy of the category's goods, the source that the first page and every load-more step
     * both read from.
     */
    private List<MallIndexBean.FlInfoBean.GoodsInfoBean> goods_info = new ArrayList<>();
    private Context context;
    public ProDialoging progressDialog;
    private String store_id;
    private MallIndexBean.FlInfoBean flInfoBean;
    /**
     * Number of items shown before the first load-more; delayMillis is the pause before a
     * load-more request is answered.
     */
    private int PAGE_SIZE = 20;
    private int delayMillis = 2000;
    /**
     * Count of items in the adapter, compared with goods_info.size() to decide whether load-more
     * has anything left.
     */
    private int mCurrentCounter = 0;
    private boolean mLoadMoreEndGone = false;
    private String openID;
    /**
     * 0 selects the single-column list layout with descriptions; any other value selects the
     * two-column grid.
     */
    private int classification_position;

    /**
     * Only sets the title; the caller must supply "Store_data" and "classification_position"
     * through setArguments before the view is created, since onCreateView reads both.
     */
    public static MallClassificationFragment getInstance(String title) {
        MallClassificationFragment mf = new MallClassificationFragment();
        mf.mTitle = title;

        return mf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall_classification, null);
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        flInfoBean = (MallIndexBean.FlInfoBean) bundle.get("Store_data");
        // A missing "classification_position" entry fails here, because its null value is unboxed
        // to int.
        classification_position = (int) bundle.get("classification_position");
        store_id = flInfoBean.getStore_id();
        // Cleared before filling because these fields outlive the view, so a recreated view would
        // otherwise append the same goods again.
        goods_info.clear();
        goodsInfosData.clear();
        // A null or empty goods list leaves goods_info empty, so the adapter starts with no rows.
        if (flInfoBean.getGoods_info() != null && flInfoBean.getGoods_info().size() > 0) {
            goods_info.addAll(flInfoBean.getGoods_info());
        }
        context = view.getContext();
        progressDialog = new ProDialoging(context);
        initView(view);
        return view;
    }

    private void initView(View view) {
        classificationList.setItemAnimator(new DefaultItemAnimator());
        // Position 0 gets the row layout plus a RecycleViewDivider in divider_cor; the grid branch
        // adds no divider.
        if (classification_position == 0) {
            mMallClassificationAdapter = new MallClassificationAdapter(R.layout.itme_fragment_mall_classification, null, classification_position);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);
            classificationList.setLayoutManager(layoutManager);
            classificationList.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.divider_cor)));
        } else {
            mMallClassificationAdapter = new MallClassificationAdapter(R.layout.itme_fragment_mall_home, null, classification_position);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            gridLayoutManager.setSmoothScrollbarEnabled(true);
            gridLayoutManager.setAutoMeasureEnabled(true);
            classificationList.setLayoutManager(gridLayoutManager);
        }
        classificationList.setHasFixedSize(true);
        mMallClassificationAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        classificationList.setAdapter(mMallClassificationAdapter);
        // The adapter calls onLoadMoreRequested when the user scrolls to its end.
        mMallClassificationAdapter.setOnLoadMoreListener(this);
        // Reads the item from the adapter's current data, so the position matches what is on
        // screen even after load-more has appended items.
        classificationList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                startActivity(new Intent(getActivity(), ProductDetailsActivity.class).putExtra("store_id", store_id + "")
                        .putExtra("goods_id", mMallClassificationAdapter.getData().get(position).getGoods_id()));
            }
        });
        // Example: 45 goods put 20 on the first page, with mCurrentCounter 20 and load-more
        // enabled; 12 goods put all 12 in the adapter, the counter becomes 12, and the next
        // request ends loading.
        if (goods_info.size() > PAGE_SIZE) {
            // Each pass re-sets the adapter's data to goodsInfosData and updates the counter;
            // after the last pass the adapter holds the first PAGE_SIZE items.
            for (int i = 0; i < PAGE_SIZE; i++) {
                goodsInfosData.add(goods_info.get(i));
                mMallClassificationAdapter.setNewData(goodsInfosData);
                mCurrentCounter = goodsInfosData.size();
                mMallClassificationAdapter.setEnableLoadMore(true);
            }
        } else {
            // Here the adapter holds goods_info itself, so its size already equals mCurrentCounter
            // and a load-more request goes straight to loadMoreEnd.
            mMallClassificationAdapter.setNewData(goods_info);
            mCurrentCounter = goods_info.size();
            mMallClassificationAdapter.loadMoreComplete();
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // The reply is posted on the RecyclerView after delayMillis (2000 ms), so the load-more
        // footer stays visible for that time.
        classificationList.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once the adapter holds every item, loadMoreEnd is called with mLoadMoreEndGone
                // false, so the end-of-list footer stays shown instead of being hidden.
                if (mCurrentCounter >= goods_info.size()) {
                    mMallClassificationAdapter.loadMoreEnd(mLoadMoreEndGone);
                } else {
                    List<MallIndexBean.FlInfoBean.GoodsInfoBean> tempData = new ArrayList<>();
                    // Starts from the adapter's current size, so everything not yet shown is
                    // appended in one step, not as another PAGE_SIZE slice; with 45 goods and 20
                    // shown, items 20 to 44 are added and the counter becomes 45.
                    for (int i = mMallClassificationAdapter.getData().size(); i < goods_info.size(); i++) {
                        tempData.add(goods_info.get(i));
                    }
                    mMallClassificationAdapter.addData(tempData);
                    mCurrentCounter = mMallClassificationAdapter.getData().size();
                    mMallClassificationAdapter.loadMoreComplete();
                }
            }
        }, delayMillis);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * Binds one GoodsInfoBean to a row or grid cell; classificationPosition decides whether the
     * description line can appear.
     */
    public class MallClassificationAdapter extends BaseQuickAdapter<MallIndexBean.FlInfoBean.GoodsInfoBean, BaseViewHolder> {
        private int classificationPosition;

        public MallClassificationAdapter(int layoutResId, List<MallIndexBean.FlInfoBean.GoodsInfoBean> data, int classificationPosition) {
            super(layoutResId, data);
            this.classificationPosition = classificationPosition;
        }

        /**
         * Leaves classificationPosition at its default of 0, so rows built this way can show
         * descriptions, as in the list layout.
         */
        public MallClassificationAdapter(int layoutResId, List<MallIndexBean.FlInfoBean.GoodsInfoBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MallIndexBean.FlInfoBean.GoodsInfoBean item) {
            ImageView mImageView = helper.getView(R.id.mImageView);
            TextView mDiscountedPrice = helper.getView(R.id.mDiscountedPrice);
            TextView mDection=helper.getView(R.id.mDection);
            ImageLoader.loadImage(getActivity(), item.getDefault_image() + "", mImageView);
            helper.setText(R.id.mTitle, item.getGoods_name() + "");
            String goods_description = item.getGoods_description();
            // The description appears only in the list layout and only when it is non-empty; in
            // the grid it is always hidden.
            if (classificationPosition==0){
                if (goods_description == null||"".equals(goods_description)) {
                    mDection.setVisibility(View.GONE);
                } else {
                    mDection.setVisibility(View.VISIBLE);
                    helper.setText(R.id.mDection, item.getGoods_description() + "");
                }
            } else {
                mDection.setVisibility(View.GONE);
            }

            // A positive member_price is shown as the real price, with the normal price struck
            // through beside it. Otherwise the normal price is shown and the struck view is
            // INVISIBLE, which keeps its space. Example: member_price 8.5 and price 10 give
            // "¥8.50" and a struck "¥10.00".
            float member_price = item.getMember_price();
            mDiscountedPrice.setVisibility(member_price > 0 ? View.VISIBLE : View.INVISIBLE);
            // The "0.00" pattern pads to two decimals, so 10 becomes "10.00".
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            helper.setText(R.id.mRealPrice, "¥" + (member_price > 0 ? decimalFormat.format(item.getMember_price()) : decimalFormat.format(item.getPrice())));
            helper.setText(R.id.mDiscountedPrice, "¥" + decimalFormat.format(item.getPrice()));
            // The flag is OR-ed into the existing paint flags, so rebinding a recycled view keeps
            // its other flags and just sets this one again.
            mDiscountedPrice.getPaint().setFlags(mDiscountedPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//删除线
        }
    }
}
