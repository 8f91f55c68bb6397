/*
 * Shows groups of doctor filter options in a vertical list inside a partial-shadow popup, with a
 * reset button and a confirm button. The filter data is passed to the constructor and bound in
 * onCreate. The adapter and the caller share that same list, so selection flags set in the rows
 * are the state the confirm step reports. Confirm dismisses the popup and posts the same
 * FilterUpdateEvent instance on the default EventBus each time. resetData clears every selection
 * flag in the shared data, and updateView redraws the list to match.
 */
package com.velnovel.fengyouhui.views.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter3.FilterGroupAdapter;
import com.velnovel.fengyouhui.activity.model.FilterUpdateEvent;
import com.velnovel.fengyouhui.bean.doctor.DoctorFilterBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FilterSortPopupView extends PartShadowPopupView implements View.OnClickListener {

    private RecyclerView mRvTotal;
    private TextView mTvReset;
    private TextView mTvConfirm;

    private List<DoctorFilterBean> mFilterData;
    private FilterGroupAdapter mFilterSortAdapter;

    //筛选点击确定之后更新筛选条件的oberserver
    private FilterUpdateEvent mConfirmEvent = new FilterUpdateEvent();

    public FilterSortPopupView(@NonNull Context context, List<DoctorFilterBean> data) {
        super(context);
        mFilterData = data;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_filter_sort;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        setData(mFilterData);
    }

    /**
     * Both buttons use this popup as their click listener; onClick tells them apart by view id.
     */
    private void initView() {
        mRvTotal = findViewById(R.id.rv_courtroom);
        mTvReset = findViewById(R.id.text_share);
        mTvConfirm = findViewById(R.id.text_confirm);

        mRvTotal.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        mTvReset.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    /**
     * 设置数据
     *
     * @param filterData
     */
    private void setData(List<DoctorFilterBean> filterData) {
        if (filterData != null) {
            if (mFilterSortAdapter == null) {
                mFilterSortAdapter = new FilterGroupAdapter(getContext(), R.layout.item_filter_group, filterData);
                mRvTotal.setAdapter(mFilterSortAdapter);
            } else {
                mFilterSortAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_share://重置
                // The reset button's only action here is the adapter's expand call. Selection
                // flags are cleared separately, through resetData.
                mFilterSortAdapter.expand();
                break;

            case R.id.text_confirm://确认
                // Dismisses before posting, so subscribers run after the close has started.
                dismiss();
                //发送数据给各个筛选条件
                EventBus.getDefault().post(mConfirmEvent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Changes the data only, not the screen. Call updateView afterwards to redraw. Each group must
     * have a non-null option list.
     */
    public void resetData() {
        for (DoctorFilterBean filterBean : mFilterData) {
            List<DoctorFilterBean.OptionBean> option = filterBean.getOption();
            for (DoctorFilterBean.OptionBean optionBean : option) {
                optionBean.setSelect(false);
            }
        }
    }

    /**
     * Does nothing until onCreate has built the adapter.
     */
    public void updateView() {
        if (mFilterSortAdapter != null) {
            mFilterSortAdapter.notifyDataSetChanged();
        }
    }
}
