package com.velnovel.fengyouhui.views.dropdownmenu;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Drop-down menu whose tab click goes first to an IndicatorTabClickListener when one is set (the
 * screen asks for the location permission and then calls openMenu); a tab that opens reports to
 * the OnProvinceChooseListener.
 */
public class SingleTabDropDownMenu extends MultTabDropDownMenu {
    private IndicatorTabClickListener indicatorTabClickListener;
    private OnProvinceChooseListener onProvinceChooseListener;

    public SingleTabDropDownMenu(Context context) {
        this(context, null);
    }

    public SingleTabDropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTabClick(int position) {
        if (currentPosition == position) {
            close();
        } else if (indicatorTabClickListener != null) {
            indicatorTabClickListener.onIndicatorTabClick(position);
        } else {
            openMenu(position);
        }
    }

    @Override
    public void openMenu(int position) {
        super.openMenu(position);
        if (isShowing() && onProvinceChooseListener != null) {
            onProvinceChooseListener.click();
        }
    }

    public void setIndicatorTabClickListener(IndicatorTabClickListener indicatorTabClickListener) {
        this.indicatorTabClickListener = indicatorTabClickListener;
    }

    public void setOnProvinceChooseListener(OnProvinceChooseListener onProvinceChooseListener) {
        this.onProvinceChooseListener = onProvinceChooseListener;
    }

    public interface IndicatorTabClickListener {
        void onIndicatorTabClick(int position);
    }

    public interface OnProvinceChooseListener {
        void click();
    }
}
