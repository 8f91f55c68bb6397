/*
 * Shows department options as tappable tags in a partial-shadow popup and reports the one the user
 * taps. The option list comes in through the constructor, and the tag layout and its adapter are
 * built in onCreate. currentDepartmentBean is the selection shared by the click handler, the
 * adapter and setCurrentDepartmentBean. A tap updates that selection, redraws the tags so the
 * chosen one is highlighted, calls the listener if one is set, and then dismisses the popup.
 */
package com.velnovel.fengyouhui.views.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.doctor.DoctorFilterBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class DepartmentFilterPopWindow extends PartShadowPopupView {

    private OnDepartmentSelectedListener listener;

    private TagFlowLayout tagFlowLayout;

    private List<DoctorFilterBean.OptionBean> mDataList;
    private Context mContext;

    /**
     * The selected option, or null when nothing is selected. The adapter matches it to tags by
     * getValue() equality, not by object identity.
     */
    private DoctorFilterBean.OptionBean currentDepartmentBean;

    /**
     * The list is kept by reference, and tag positions index straight into it. Any later change to
     * it is shown only after the adapter is told its data changed.
     */
    public DepartmentFilterPopWindow(@NonNull Context context, List<DoctorFilterBean.OptionBean> mDataList) {
        super(context);
        this.mDataList = mDataList;
        this.mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_choose_department;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initWithView();
    }

    /**
     * Runs from onCreate, so tagFlowLayout stays null until the popup has been created for the
     * first time.
     */
    private void initWithView() {
        tagFlowLayout = findViewById(R.id.taglayout);

        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            DoctorFilterBean.OptionBean item = mDataList.get(position);
            // Replaces the selection only when the tapped value differs. Tapping the tag that is
            // already selected keeps the existing bean, and the listener still receives it.
            if (currentDepartmentBean == null || !item.getValue().equals(currentDepartmentBean.getValue())) {
                currentDepartmentBean = item;
            }
            // Rebinds every tag so the highlight moves to the new selection before the popup
            // closes.
            tagFlowLayout.getAdapter().notifyDataChanged();
            if (listener != null) listener.selectDepartmentInfo(currentDepartmentBean);
            dismiss();

            // Returning true marks the tap as handled by this listener.
            return true;
        });

        tagFlowLayout.setAdapter(new TagAdapter<DoctorFilterBean.OptionBean>(mDataList) {
            @Override
            public View getView(FlowLayout parent, int position, DoctorFilterBean.OptionBean optionBean) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.pop_department_filter, tagFlowLayout, false);

                // Exactly one tag gets the selected background and blue text: the one whose value
                // equals the current selection. When the selection is null, every tag is drawn
                // normal.
                if (currentDepartmentBean != null && optionBean.getValue().equals(currentDepartmentBean.getValue())) {
                    tv.setBackground(mContext.getResources().getDrawable(R.drawable.department_filter_tag_selected));
                    tv.setTextColor(mContext.getResources().getColor(R.color.blue_2173F6));
                } else {
                    tv.setBackground(mContext.getResources().getDrawable(R.drawable.department_filter_tag_normal));
                    tv.setTextColor(mContext.getResources().getColor(R.color.black_303030));
                }

                tv.setText(optionBean.getName());

                return tv;
            }
        });
    }

    /**
     * Can be called before the popup is created. The value is then only stored, and the adapter
     * picks it up when initWithView builds the tags.
     */
    public void setCurrentDepartmentBean(DoctorFilterBean.OptionBean departmentBean) {
        currentDepartmentBean = departmentBean;
        // The null checks cover calls made before onCreate, when there is no layout or adapter to
        // refresh yet.
        if (tagFlowLayout != null && tagFlowLayout.getAdapter() != null) {
            tagFlowLayout.getAdapter().notifyDataChanged();
        }
    }

    public void setDepartmentSelectedListener(OnDepartmentSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnDepartmentSelectedListener {
        void selectDepartmentInfo(DoctorFilterBean.OptionBean departmentBean);
    }
}
