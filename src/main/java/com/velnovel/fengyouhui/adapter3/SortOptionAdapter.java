/*
 * Lists sort choices in a popup. Each row shows either a check mark when selected or, for options
 * flagged choice_sort, a pair of up and down arrows. Each of the three click handlers unselects
 * the remembered selectedOption, selects this row's option, rebinds the list, dismisses the popup
 * and passes the option to popupView.updateFilterView. The row click keeps the option's sortFlag,
 * while the up arrow sets it to 1 and the down arrow to 0.
 */
package com.velnovel.fengyouhui.adapter3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.bean.doctor.DoctorFilterBean;
import com.velnovel.fengyouhui.views.pop.GeneralOrDepSortPopupView;

import java.util.List;

public class SortOptionAdapter extends BaseAdapter2<DoctorFilterBean.OptionBean> {

    /**
     * Set whenever a selected option is bound or clicked; every handler clears its flag first, so
     * only one option remains selected.
     */
    private DoctorFilterBean.OptionBean selectedOption;
    private GeneralOrDepSortPopupView popupView;

    public SortOptionAdapter(GeneralOrDepSortPopupView popupView,@LayoutRes int layoutResId, @Nullable List<DoctorFilterBean.OptionBean> data) {
        super(layoutResId, data);
        this.popupView = popupView;
    }

    @Override
    protected void bindItem(BaseViewHolder2 baseViewHolder, int position) {
        TextView mOptionTxt = (TextView) baseViewHolder.getView(R.id.tv_name);
        ImageView mCheckIcon = (ImageView) baseViewHolder.getView(R.id.iv_option_right_icon);
        LinearLayout mSortGroup = (LinearLayout) baseViewHolder.getView(R.id.ll_sort_group);
        ImageView mUpIcon = (ImageView) baseViewHolder.getView(R.id.iv_up);
        ImageView mDownIcon = (ImageView) baseViewHolder.getView(R.id.iv_down);

        DoctorFilterBean.OptionBean option = getData(position);
        String name = option.getName();
        boolean choice_sort = option.isChoice_sort();
        boolean select = option.isSelect();
        int sortFlag = option.getSortFlag();

        if(select) {
            selectedOption = option;
        }

        mOptionTxt.setText(name);
        mOptionTxt.setSelected(select);

        // The check mark appears only on selected plain options; sortable options show their
        // arrows instead.
        mCheckIcon.setVisibility(select && !choice_sort ? View.VISIBLE : View.GONE);

        mSortGroup.setVisibility(!choice_sort ? View.GONE : View.VISIBLE);

        // Only the selected option gets colour: sortFlag 1 makes the up arrow blue and the down
        // arrow grey, flag 0 the reverse, and an unselected option shows both grey.
        mUpIcon.setImageResource(sortFlag != 0 && select ? R.mipmap.sort_up_blue : R.mipmap.sort_up_gray);
        mDownIcon.setImageResource(sortFlag == 0 && select ? R.mipmap.sort_down_blue : R.mipmap.sort_down_gray);

        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(selectedOption != null) {
                    selectedOption.setSelect(false);
                }

                option.setSelect(true);
                selectedOption = option;
                notifyDataSetChanged();
                // The popup is dismissed before updateFilterView receives the chosen option.
                popupView.dismiss();

                popupView.updateFilterView(selectedOption);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mUpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(selectedOption != null) {
                    selectedOption.setSelect(false);
                }

                option.setSelect(true);
                // Flag 1 is what binding shows as a blue up arrow.
                option.setSortFlag(1);
                selectedOption = option;
                notifyDataSetChanged();
                popupView.dismiss();

                popupView.updateFilterView(selectedOption);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mDownIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(selectedOption != null) {
                    selectedOption.setSelect(false);
                }

                option.setSelect(true);
                // Flag 0 is what binding shows as a blue down arrow.
                option.setSortFlag(0);
                selectedOption = option;
                notifyDataSetChanged();
                popupView.dismiss();

                popupView.updateFilterView(selectedOption);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
