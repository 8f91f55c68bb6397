/*
 * Binds one group's option chips and keeps at most one option selected within the group. Selection
 * lives in the OptionBean flags, so it survives when the parent builds a new adapter over the same
 * list. While isExpand is true, bindItem clears the flag of the remembered selectedOption and
 * draws every chip unselected. A click turns isExpand off, unselects the previous option, toggles
 * the clicked one, rebinds and notifies itemClickListener.
 */
package com.velnovel.fengyouhui.adapter3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.bean.doctor.DoctorFilterBean;

import java.util.List;

public class FilterOptionAdapter extends BaseAdapter2<DoctorFilterBean.OptionBean> {

    /**
     * The last option bound as selected or clicked; the next click unselects it.
     */
    private DoctorFilterBean.OptionBean selectedOption;
    private DoctorFilterBean.OptionBean currentHightLightOption;
    /**
     * True only for the refresh that follows the parent's expand(); the first click sets it back
     * to false.
     */
    private boolean isExpand = false;
    private String parameterName;

    public FilterOptionAdapter(@LayoutRes int layoutResId, @Nullable List<DoctorFilterBean.OptionBean> data, String parameterName) {
        super(layoutResId, data);
        this.parameterName = parameterName;
    }

    @Override
    protected void bindItem(BaseViewHolder2 baseViewHolder, int position) {
        TextView tvOption = (TextView) baseViewHolder.getView(R.id.tv_name);
        DoctorFilterBean.OptionBean option = getData(position);
        String name = option.getName();
        boolean select = option.isSelect();

        if (position == 0) {
            currentHightLightOption = null;
        }

        if (select) {
            selectedOption = option;
            currentHightLightOption = option;
        }

        getItemCount();
        // During the clearing pass, the remembered option's flag is dropped.
        if (isExpand && selectedOption != null) {
            selectedOption.setSelect(false);
            datas.set(position, option);
        }

        tvOption.setText(name);
        // A chip looks selected only when not clearing and its flag was set at bind time.
        tvOption.setSelected(!isExpand && select);

        tvOption.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                isExpand = false;
                // Read at click time: with A selected, clicking B leaves A false and B true, and
                // clicking B again sets B false, so none is selected.
                boolean select = option.isSelect();
                if (selectedOption != null && selectedOption != option && selectedOption.isSelect()) {
                    selectedOption.setSelect(false);
                }

                option.setSelect(!select);
                selectedOption = option;
                notifyDataSetChanged();

                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(position, v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The parameter is named expand; true requests the clearing pass on the next bind.
     */
    public void setClearSelection(boolean expand) {
        this.isExpand = expand;
    }
}
