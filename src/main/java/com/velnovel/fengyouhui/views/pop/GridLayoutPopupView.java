/*
 * Shows one filter group's options in a three-column grid inside a partial-shadow popup and
 * publishes the option the user picks. It follows the single-column sort popup closely: same
 * layout resource, same onCreate binding, and the same pair of EventBus posts. Only the grid
 * layout manager and the adapter and item layout differ. The adapter receives this popup itself.
 */
package com.velnovel.fengyouhui.views.pop;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter3.DoctorFilterAdapter;
import com.velnovel.fengyouhui.activity.model.FilterOptionEvent;
import com.velnovel.fengyouhui.bean.doctor.DoctorFilterBean;
import com.velnovel.fengyouhui.bean.doctor.GeneralOrDepOptionBean;

import org.greenrobot.eventbus.EventBus;

public class GridLayoutPopupView extends PartShadowPopupView {

    private RecyclerView mRv;

    private DoctorFilterAdapter mFilterListAdapter;
    private DoctorFilterBean mFilterBean;

    /**
     * The filter group's index. It is carried in the GeneralOrDepOptionBean event posted by
     * updateFilterView.
     */
    private int mPosition;

    public GridLayoutPopupView(@NonNull Context context, DoctorFilterBean filterData, int position) {
        super(context);
        mFilterBean = filterData;
        mPosition = position;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_general_sort;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        setData(mFilterBean);
    }

    private void initView() {
        mRv = findViewById(R.id.rv);

        // Three columns. Options fill row by row, so with 7 options the rows hold 3, 3 and 1.
        mRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    /**
     * Like the single-column popup, the adapter is created on the first call. Later calls give it
     * the new options.
     */
    public void setData(DoctorFilterBean filterBean) {
        // A null bean is ignored. mRv exists only after initView, so callers should use this after
        // onCreate.
        if (filterBean != null) {
            if (mFilterListAdapter == null) {
                mFilterListAdapter = new DoctorFilterAdapter(GridLayoutPopupView.this, R.layout.item_doctor_filter, filterBean.getOption());
                mRv.setAdapter(mFilterListAdapter);
            } else {
                mFilterListAdapter.setDatas(filterBean.getOption());
            }
        }
    }

    //更新筛选
    public void updateFilterView(DoctorFilterBean.OptionBean optionBean) {
        // Two events are posted in this order: first the position-tagged bean, then the bare
        // option event.
        GeneralOrDepOptionBean updateEvent = new GeneralOrDepOptionBean(mPosition, optionBean);
        EventBus.getDefault().post(updateEvent);
        FilterOptionEvent optionEvent = new FilterOptionEvent(optionBean);
        EventBus.getDefault().post(optionEvent);
    }
}
