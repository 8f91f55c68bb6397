/*
 * Shows a drop-down popup with provinces on the left and a two-column grid of the chosen
 * province's cities on the right, taking up the screen height less 80 dp. Picking a city clears
 * the selected flag on every province, flags the chosen province and city, dismisses the popup and
 * posts an AreaOptionBean on the default EventBus. onCreate builds the views and adapters.
 * reloadCityPopView refreshes whichever adapters exist after selection flags change from outside.
 */
package com.velnovel.fengyouhui.views.pop;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter3.ProvinceAdapter2;
import com.velnovel.fengyouhui.adapter3.AreaChildAdapter;
import com.velnovel.fengyouhui.bean.doctor.AreaBean;
import com.velnovel.fengyouhui.bean.doctor.AreaOptionBean;
import com.velnovel.fengyouhui.utils.DensityUtils3;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CitySortPopupView extends PartShadowPopupView {
    private List<AreaBean.ProvinceBean> mAreaData;
    private RecyclerView mRvLeft, mRvRight;
    private ProvinceAdapter2 mLeftAdapter;
    private AreaChildAdapter mRightAdapter;


    /**
     * The list is kept, not copied, so flag changes made here are seen by whoever passed it in.
     */
    public CitySortPopupView(@NonNull Context context, List<AreaBean.ProvinceBean> areaData) {
        super(context);
        mAreaData = areaData;
    }


    private void initView() {

        LinearLayout ll_main = findViewById(R.id.ll_main);
        ViewGroup.LayoutParams layoutParams = ll_main.getLayoutParams();
        // Sets the main container's height to the screen height minus 80 dp.
        layoutParams.height = DensityUtils3.getScreenHeight(getContext()) - DensityUtils3.dp2px(80.0F);

        mRvLeft = findViewById(R.id.rv_left);
        mRvRight = findViewById(R.id.rv_right);
        //左边
        mRvLeft.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        //右边
        mRvRight.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Gives every cell a 15 dp top gap. Only even adapter positions get a 15 dp left inset,
        // and in the two-column grid those are the left column, for example positions 0, 2 and 4.
        mRvRight.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                outRect.top = DensityUtils3.dp2px(15.0F);
                outRect.bottom = 0;
                outRect.right = 0;
                outRect.left = childAdapterPosition % 2 == 0 ? DensityUtils3.dp2px(15.0F) : 0;
            }
        });
    }


    /**
     * Creates the grid adapter on the first call and afterwards replaces its data, then
     * re-registers the click listener so it captures the current province.
     */
    private void setCityData(AreaBean.ProvinceBean provinceBean) {
        if (mRightAdapter == null) {
            mRightAdapter = new AreaChildAdapter(R.layout.item_area_city2, provinceBean.getChild());
            mRvRight.setAdapter(mRightAdapter);
        } else {
            mRightAdapter.setDatas(provinceBean.getChild());
        }
        mRvRight.scrollToPosition(0);
        mRightAdapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClicked(int position, View view) {
                AreaOptionBean areaOptionBean = new AreaOptionBean();
                areaOptionBean.setProvinceBean(provinceBean);
                areaOptionBean.setCityBean(provinceBean.getChild().get(position));
                // Selection here is exclusive: every province is cleared before the chosen one is
                // flagged. City flags are not cleared.
                for (AreaBean.ProvinceBean bean : mAreaData) {
                    bean.setSelect(false);
                }
                provinceBean.setSelect(true);
                provinceBean.getChild().get(position).setSelect(true);
                // Dismisses before posting the selection event.
                dismiss();
                EventBus.getDefault().post(areaOptionBean);
            }
        });
    }

    private void setData(final List<AreaBean.ProvinceBean> areaData) {

        if (mLeftAdapter == null) {
            mLeftAdapter = new ProvinceAdapter2(R.layout.item_province2, areaData);
            mRvLeft.setAdapter(mLeftAdapter);
            // Shows the first flagged province. If none is flagged, the last iteration flags and
            // shows index 0. A single unflagged province therefore selects itself at i = 0. An
            // empty list shows no cities.
            for (int i = 0; i < areaData.size(); i++) {
                AreaBean.ProvinceBean provinceBean = areaData.get(i);
                if (provinceBean.isSelect()) {
                    setCityData(provinceBean);
                    break;
                } else {
                    if (i == (areaData.size() - 1)) {
                        AreaBean.ProvinceBean firstBean = areaData.get(0);
                        firstBean.setSelect(true);
                        setCityData(firstBean);
                    }
                }
            }

            mLeftAdapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
                @Override
                public void onItemClicked(int position, View view) {
                    setCityData(areaData.get(position));
                }
            });
        } else {
            // Later calls only redraw the existing province rows.
            mLeftAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate() {
        // Both steps rely on the layout from getImplLayoutId having been inflated, and setData
        // needs the RecyclerViews found by initView.
        initView();
        setData(mAreaData);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popview_city_sort;
    }

    /**
     * The adapters exist only after onCreate, so each one is checked for null before it is
     * refreshed.
     */
    public void reloadCityPopView() {
        if (mLeftAdapter != null) {
            mLeftAdapter.notifyDataSetChanged();
        }
        if (mRightAdapter != null) {
            mRightAdapter.notifyDataSetChanged();
        }

    }
}
