/*
 * Lists doctor filter options inside a grid popup and lets the user pick exactly one. A tap clears
 * the selection on every option, selects the tapped one and flips its sort flag. It then redraws,
 * closes the popup and passes the chosen option back to the popup so it can update its filter
 * view. The option beans are changed in place, so the selection state lives in the adapter's data
 * list.
 */
package com.velnovel.fengyouhui.adapter3;

import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.bean.doctor.DoctorFilterBean;
import com.velnovel.fengyouhui.views.pop.GridLayoutPopupView;

import java.util.List;

public class DoctorFilterAdapter extends BaseAdapter2<DoctorFilterBean.OptionBean> {

    private GridLayoutPopupView popup;


    public DoctorFilterAdapter(GridLayoutPopupView popup, int layoutResId, List<DoctorFilterBean.OptionBean> data) {
        super(layoutResId, data);
        this.popup = popup;
    }

    @Override
    protected void bindItem(BaseViewHolder2 holder, int position) {

        TextView  itemDoctorFilterName = holder.getView(R.id.tv_childEvaluateTag);

        DoctorFilterBean.OptionBean optionBean = getData(position);
        String optionName=optionBean.getName();
        boolean isSelect = optionBean.isSelect();

        itemDoctorFilterName.setText(optionName);
        itemDoctorFilterName.setSelected(isSelect);
        // The click reads the current list at tap time rather than the bound bean, so it acts on
        // whatever the list holds at that position then.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                List<DoctorFilterBean.OptionBean> datas = getDatas();
                if (datas != null) {
                    // Each option is deselected first, which keeps at most one selected option
                    // after the tap.
                    for (int i = 0; i < datas.size(); i++) {
                        DoctorFilterBean.OptionBean bean = datas.get(i);
                        bean.setSelect(false);
                        datas.set(i, bean);
                    }
                }
                DoctorFilterBean.OptionBean data = datas.get(position);
                data.setSelect(true);
                int sortFlag = data.getSortFlag();
                // The sort flag alternates. A flag of 0 becomes 1, and any other value becomes 0,
                // so tapping the same option twice returns it to 0.
                if (sortFlag == 0) {
                    data.setSortFlag(1);
                } else {
                    data.setSortFlag(0);
                }
                datas.set(position, data);
                // Redraw before dismissing, then hand the updated option to the popup, so its
                // filter view shows the new selection and flag.
                DoctorFilterAdapter.this.notifyDataSetChanged();
                DoctorFilterAdapter.this.popup.dismiss();
                DoctorFilterAdapter.this.popup.updateFilterView(data);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


}
