package com.velnovel.fengyouhui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.doctor.AreaBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorFilterBean;

/**
 * Filter bar of the expert doctor page: city, overall sort, department and filter tabs. A tab is
 * highlighted while its popup is shown (selected) and shows the chosen option as its text; the
 * filter tab also stays highlighted while filters are set.
 */
public class ExpertOfficerFilterView extends LinearLayout {
    public final TextView cityOrder;
    public final TextView compositiveOrder;
    public final TextView departmentOrder;
    public final TextView filterOrder;

    public ExpertOfficerFilterView(Context context) {
        this(context, null);
    }

    public ExpertOfficerFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        cityOrder = addTab("全国");
        compositiveOrder = addTab("综合排序");
        departmentOrder = addTab("科室");
        filterOrder = addTab("筛选");
    }

    private TextView addTab(String text) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setText(text);
        int highlight = ContextCompat.getColor(getContext(), R.color.v3_app_theme_color);
        int normal = ContextCompat.getColor(getContext(), R.color.black_3);
        tab.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {android.R.attr.state_activated}, {}},
                new int[]{highlight, highlight, normal}));
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return tab;
    }

    /** The city tab shows the city, or the province when no city is chosen. */
    public void setCurrentCity(AreaBean.ProvinceBean province, AreaBean.ProvinceBean.ChildBean city) {
        cityOrder.setSelected(false);
        if (city != null) {
            cityOrder.setText(city.getName());
        } else if (province != null) {
            cityOrder.setText(province.getName());
        }
    }

    public void setCompositiveBean(DoctorFilterBean.OptionBean option) {
        compositiveOrder.setSelected(false);
        if (option != null) {
            compositiveOrder.setText(option.getName());
        }
    }

    public void setDepartmentsBean(DoctorFilterBean.OptionBean option) {
        departmentOrder.setSelected(false);
        if (option != null) {
            departmentOrder.setText(option.getName());
        }
    }

    public void setFilterSelected(boolean selected) {
        filterOrder.setSelected(false);
        filterOrder.setActivated(selected);
    }
}
