/*
 * Supplies two single-choice dropdown panels for filtering doctors: a fixed list of service types
 * at position 0 and job titles at position 1. The job-title list is built from the names in
 * positionalData, headed by "全部". Each pick writes into the shared FilterUrl singleton, including
 * the tab position and the tab title, and then calls the OnFilterDoneListener with fixed
 * arguments.
 */
package com.velnovel.fengyouhui.adapter3;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.velnovel.fengyouhui.bean.doctor.FindDepartmentIllnessPositional;
import com.velnovel.fengyouhui.bean.doctor.PositionalBean;
import com.velnovel.fengyouhui.views.dropdownmenu.adapter.MenuAdapter;
import com.velnovel.fengyouhui.views.dropdownmenu.adapter.SimpleTextAdapter;
import com.velnovel.fengyouhui.views.dropdownmenu.entity.FilterUrl;
import com.velnovel.fengyouhui.views.dropdownmenu.interfaces.OnFilterDoneListener;
import com.velnovel.fengyouhui.views.dropdownmenu.interfaces.OnFilterItemClickListener;
import com.velnovel.fengyouhui.views.dropdownmenu.typeview.SingleListView;
import com.velnovel.fengyouhui.views.dropdownmenu.util.UIUtil;
import com.velnovel.fengyouhui.views.dropdownmenu.view.FilterCheckedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生筛选菜单适配器（服务类型、职称）
 */
public class DoctorFilterAdapter2 implements MenuAdapter {

    private SingleListView<String> categoryListView;
    private SingleListView<String> positionalListView;
    private final Context context;
    private String[] menuTitles;
    private OnFilterDoneListener doneListener;
    /**
     * Source of the job-title names and of the ids that are matched by name when a title is
     * picked.
     */
    private final FindDepartmentIllnessPositional positionalData;

    public DoctorFilterAdapter2(Context context, String[] menuTitles, OnFilterDoneListener onFilterDoneListener
            , FindDepartmentIllnessPositional positionalData) {
        this.context = context;
        this.menuTitles = menuTitles;
        this.doneListener = onFilterDoneListener;
        this.positionalData = positionalData;
    }

    @Override
    public int getBottomMargin(int tabPosition) {
        // Tab 3 gets no margin; every other tab leaves 140 dp below the panel, converted to pixels
        // by UIUtil.dp.
        if (tabPosition == 3) {
            return 0;
        }
        return UIUtil.dp(context, 140);
    }

    @Override
    public int getMenuCount() {
        return menuTitles.length;
    }

    @Override
    public String getMenuTitle(int position) {
        return menuTitles[position];
    }

    @Override
    public View getView(int position, FrameLayout parentContainer) {
        // Starts from the container's existing child, so positions other than 0 and 1 return that
        // child; getChildAt gives null when the index is out of range.
        View result = parentContainer.getChildAt(position);
        switch (position) {
            case 0:
                result = createCategoryView();
                break;
            case 1:
                result = createPositionalView();
                break;
        }
        return result;
    }

    /**
     * Builds the service-type list. A pick stores the item text in singleListPosition and titles
     * tab 0, with "全部" shown as "全部服务".
     */
    private View createCategoryView() {
        categoryListView = new SingleListView<String>(context)
                .adapter(new SimpleTextAdapter<String>(null, context) {

                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                        // The 15 dp padding is applied to the left, top and bottom only; the right
                        // side stays at 0.
                        int padding = UIUtil.dp(context, 15);
                        checkedTextView.setPadding(padding, padding, 0, padding);
                    }

                    @Override
                    public String provideText(String s) {
                        return s;
                    }
                })
                .onItemClick(new OnFilterItemClickListener<String>() {
                    @Override
                    public void onItemClick(String item) {
                        FilterUrl.instance().singleListPosition = item;
                        FilterUrl.instance().position = 0;
                        FilterUrl.instance().positionTitle = "全部".equals(item) ? "全部服务" : item;
                        notifyFilterDone();
                    }
                });
        loadCategories();
        return categoryListView;
    }

    /**
     * Builds the job-title list. A pick maps the name back to a PositionalBean id, or clears the
     * id for "全部", and titles tab 1, with "全部" shown as "全部职称".
     */
    private View createPositionalView() {
        positionalListView = new SingleListView<String>(context)
                .adapter(new SimpleTextAdapter<String>(null, context) {

                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                        int padding = UIUtil.dp(context, 15);
                        checkedTextView.setPadding(padding, padding, 0, padding);
                    }

                    @Override
                    public String provideText(String s) {
                        return s;
                    }
                })
                .onItemClick(new OnFilterItemClickListener<String>() {
                    @Override
                    public void onItemClick(String positional) {
                        if ("全部".equals(positional)) {
                            FilterUrl.instance().positionalId = "";
                        } else {
                            // There is no break, so with duplicate names the last matching bean's
                            // id is kept; if no name matches, positionalId keeps its earlier
                            // value.
                            for (PositionalBean bean : positionalData.getPositional()) {
                                if (positional.equals(bean.getPositional_name())) {
                                    FilterUrl.instance().positionalId = bean.getId();
                                }
                            }
                        }
                        FilterUrl.instance().position = 1;
                        FilterUrl.instance().positionTitle = "全部".equals(positional) ? "全部职称" : positional;
                        notifyFilterDone();
                    }
                });
        loadPositionals();
        return positionalListView;
    }

    private void loadCategories() {
        List<String> categories = new ArrayList<>();
        categories.add("全部");
        categories.add("图文咨询");
        categories.add("电话咨询");
        categories.add("专家义诊");
        // Preselects index 0, "全部".
        categoryListView.setList(categories, 0);
    }

    private void loadPositionals() {
        List<String> plist = new ArrayList<>();
        plist.add("全部");
        // Keeps the order of positionalData after "全部", so row i+1 corresponds to bean i.
        for (PositionalBean bean : positionalData.getPositional()) {
            plist.add(bean.getPositional_name());
        }
        positionalListView.setList(plist, 0);
    }

    /**
     * Passes 0 and empty strings in every case; the listener reads the actual choice from
     * FilterUrl.
     */
    private void notifyFilterDone() {
        if (doneListener != null) {
            doneListener.onFilterDone(0, "", "");
        }
    }
}
