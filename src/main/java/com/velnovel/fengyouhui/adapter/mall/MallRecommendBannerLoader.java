/*
 * Banner adapter whose pages are goods grids rather than images. onCreateHolder inflates the page
 * layout, and onBindView hands the page data to displayImage. displayImage casts that data to a
 * goods list and hands it to handleRecommendList. That method sets up a three-column,
 * non-scrolling grid backed by GoodsRecommendAdapter. Every banner page item must therefore be an
 * ArrayList of MallHomeGoodsBean.
 */
package com.velnovel.fengyouhui.adapter.mall;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.mallbean.MallHomeGoodsBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MallRecommendBannerLoader extends BannerAdapter<Object, RecyclerView.ViewHolder> {
    private static final long serialVersionUID = 5927516623291911340L;

    private void handleRecommendList(Context context, ArrayList<MallHomeGoodsBean> data, View item) {
        RecyclerView goodsList = item.findViewById(R.id.goods_list);
        // Vertical scrolling is turned off so the grid does not scroll inside the banner page.
        GridLayoutManager layout = new GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        goodsList.setLayoutManager(layout);
        // Page views are rebound, so without this check each bind would stack another decoration
        // and the offsets would add up.
        if (goodsList.getItemDecorationCount() == 0)
        goodsList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                int childAdapterPosition = parent.getChildAdapterPosition(view);
                // Column index. Column 0 gets left 0 and right SizeUtils.dp2px(5). Column 1 gets SizeUtils.dp2px(2.5f) on
                // each side. Column 2 gets left SizeUtils.dp2px(5) and right 0. Every column has the same
                // total inset, so the widths stay equal.
                int mod = childAdapterPosition % 3;
                outRect.left = mod == 0 ? 0 : (mod == 2 ? SizeUtils.dp2px(5) : SizeUtils.dp2px(2.5f));
                outRect.right = mod == 2 ? 0 : (mod == 0 ? SizeUtils.dp2px(5) : SizeUtils.dp2px(2.5f));
                outRect.top = 0;
                outRect.bottom = 0;
            }
        });
        // The same list serves as the adapter data and as the items list that convert reads.
        goodsList.setAdapter(new GoodsRecommendAdapter(this, R.layout.item_mall_home_banner, data, data, context));
    }

    @SuppressWarnings("unchecked")
    public MallRecommendBannerLoader(List<?> datas) {
        super((List<Object>) datas);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Sets match-parent size on the page, since the view was inflated without a parent.
        View view = createImageView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, Object data, int position, int size) {
        displayImage(holder.itemView.getContext(), data, holder.itemView);
    }

    public View createImageView(Context context) {
        // With a null root, the inflated view gets no layout params from its XML root;
        // onCreateHolder sets them.
        return LayoutInflater.from(context).inflate(R.layout.mall_banner_recommended, null);
    }

    public void displayImage(Context context, Object path, View imageView) {
        // Any page item that is not an ArrayList throws ClassCastException here.
        ArrayList<MallHomeGoodsBean> data = (ArrayList<MallHomeGoodsBean>) path;
        handleRecommendList(context, data, imageView);
    }
}
