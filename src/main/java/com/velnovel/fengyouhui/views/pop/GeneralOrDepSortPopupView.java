/*
 * Shows a single filter group's options as a one-column list in a partial-shadow popup and
 * publishes the option the user picks. The bean and the group's position are given at
 * construction, and the list is bound in onCreate. The adapter receives this popup itself.
 * updateFilterView posts two events on the default EventBus: one that carries the stored position
 * and one that carries only the option.
 */
package com.velnovel.fengyouhui.views.pop;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter3.SortOptionAdapter;
import com.velnovel.fengyouhui.activity.model.FilterOptionEvent;
import com.velnovel.fengyouhui.bean.doctor.DoctorFilterBean;
import com.velnovel.fengyouhui.bean.doctor.GeneralOrDepOptionBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GeneralOrDepSortPopupView extends PartShadowPopupView {

    private RecyclerView mRv;

    private SortOptionAdapter mFilterListAdapter;
    /**
     * The index of this filter group. It is passed unchanged into the GeneralOrDepOptionBean event
     * so receivers can tell which group changed.
     */
    private int mPosition;
    private DoctorFilterBean mFilterBean;

    public GeneralOrDepSortPopupView(@NonNull Context context, DoctorFilterBean filterData, int position) {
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
        // Binds the bean given to the constructor. Later setData calls go to the adapter that was
        // created here.
        setData(mFilterBean);
    }

    private void initView() {
        mRv = findViewById(R.id.rv);

        mRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    /**
     * The adapter is built once from the first bean's options. Later calls give it the new bean's
     * options.
     */
    public void setData(DoctorFilterBean filterBean) {
        // A null bean is ignored. Before onCreate, mRv is null, so this must only run after the
        // popup is created.
        if (filterBean != null) {
            List<DoctorFilterBean.OptionBean> option = filterBean.getOption();
            if (mFilterListAdapter == null) {
                mFilterListAdapter = new SortOptionAdapter(this, R.layout.item_sort_option, option);
                mRv.setAdapter(mFilterListAdapter);
            } else {
                mFilterListAdapter.setDatas(option);
            }
        }
    }

    //更新筛选
    public void updateFilterView(DoctorFilterBean.OptionBean optionBean) {
        // Posted first, paired with the position. The option-only FilterOptionEvent follows it on
        // the same bus.
        GeneralOrDepOptionBean updateEvent = new GeneralOrDepOptionBean(mPosition, optionBean);
        EventBus.getDefault().post(updateEvent);
        FilterOptionEvent optionEvent = new FilterOptionEvent(optionBean);
        EventBus.getDefault().post(optionEvent);
    }
}
