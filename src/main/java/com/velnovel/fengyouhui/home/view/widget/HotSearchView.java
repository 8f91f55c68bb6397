/*
 * Hot-search panel inflated from item_search_hot_list, holding a title in the shared typeface and
 * a vertical RecyclerView with thin dividers. The list handed to HotSearchAdapter at construction
 * is refilled in place by setDataList, which also hides the whole panel when there is nothing to
 * show. setItemClickListener forwards a click listener to the same adapter.
 */
package com.velnovel.fengyouhui.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.search.HotSearchBean;
import com.velnovel.fengyouhui.home.adapter.HotSearchAdapter;
import com.velnovel.fengyouhui.home.utils.FontManager;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.views.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class HotSearchView extends FrameLayout {
    private final Context context;
    /**
     * Final and passed to the adapter once, so updates go through clear and addAll on this
     * instance.
     */
    private final List<HotSearchBean.HotListVOListBean> hotList = new ArrayList<>();
    private HotSearchAdapter adapter;

    public HotSearchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        FrameLayout.inflate(context, R.layout.item_search_hot_list, this);
        RecyclerView hotListView = findViewById(R.id.recycler_view);
        TextView hotText = findViewById(R.id.text);
        hotText.setTypeface(FontManager.getInstance().getTypeface());

        DividerDecoration divider = new DividerDecoration();
        divider.setColor(ContextCompat.getColor(context, R.color.color_eeeeee));
        // Dividers use color_eeeeee, a 14dp margin and a 0.5dp height, each converted with dip2px.
        divider.setMargin(DensityUtils3.dip2px(14.0F));
        divider.setDividerHeight(DensityUtils3.dip2px(0.5f));

        hotListView.addItemDecoration(divider);
        hotListView.setLayoutManager(new LinearLayoutManager(context));
        hotListView.setAdapter(adapter = new HotSearchAdapter(hotList));
    }

    public void setDataList(HotSearchBean hotSearchBean) {
        // A null bean, a null list or an empty list hides the panel with GONE and leaves the
        // previous items in hotList untouched.
        if (hotSearchBean == null || hotSearchBean.getHotListVOList() == null || hotSearchBean.getHotListVOList().size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);

            hotList.clear();
            hotList.addAll(hotSearchBean.getHotListVOList());
            adapter.notifyDataSetChanged();
        }
    }

    public void setItemClickListener(HotSearchAdapter.OnItemClickListener listener) {
        // A null listener is ignored, so any listener already set stays in place.
        if (listener == null) {
            return;
        }
        adapter.setOnItemClickListener(listener);
    }
}
