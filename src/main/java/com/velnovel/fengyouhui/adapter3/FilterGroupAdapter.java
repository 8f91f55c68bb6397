/*
 * Shows each filter group as a title above a non-scrolling four-column grid of options, nesting a
 * FilterOptionAdapter in every row. The row's itemView tag caches that inner adapter, and the
 * inner RecyclerView's tag records which group it was built for. As a result, the layout manager
 * and spacing are set once per row view, and the adapter is rebuilt only when the row shows
 * another group. expand() marks every group for one selection reset, and bindItem consumes the
 * mark and hands it to the option adapter through setClearSelection.
 */
package com.velnovel.fengyouhui.adapter3;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.call.R;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.bean.doctor.DoctorFilterBean;
import com.velnovel.fengyouhui.utils.DensityUtils3;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FilterGroupAdapter extends BaseAdapter2<DoctorFilterBean> {

    private Context context;
    /**
     * Groups still owed a reset; membership uses DoctorFilterBean's equals and hashCode.
     */
    private final Set<DoctorFilterBean> pendingClear = new HashSet<>();

    public FilterGroupAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<DoctorFilterBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void bindItem(BaseViewHolder2 baseViewHolder, int position) {
        TextView mTitle = (TextView) baseViewHolder.getView(R.id.tv_title);
        RecyclerView mRecyclerView = (RecyclerView) baseViewHolder.getView(R.id.rv_option);
        DoctorFilterBean doctorFilterBean = getData(position);
        String title = doctorFilterBean.getTitle();
        String parameter_name = doctorFilterBean.getParameter_name();
        List<DoctorFilterBean.OptionBean> optionBeans = doctorFilterBean.getOption();

        mTitle.setText(title);

        FilterOptionAdapter adapter = (FilterOptionAdapter) baseViewHolder.itemView.getTag();

        // A null tag means this row view is bound for the first time; setting the layout manager
        // and decoration only here keeps decorations from stacking on every rebind.
        if (adapter == null) {
            // Vertical scrolling is turned off so the grid lays out at full height inside the
            // outer list.
            mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    // Spacing for four columns: positions 0, 4, 8 get no left inset and 3, 7 no
                    // right inset, so inner neighbours are 4+4 = 8dp apart; the first row
                    // (positions 0 to 3) has no top inset, later rows 9dp.
                    outRect.left = position % 4 == 0 ? 0 : DensityUtils3.dp2px(4.0F);
                    outRect.right = (position + 1) % 4 == 0 ? 0 : DensityUtils3.dp2px(4.0F);
                    outRect.top = position < 4 ? 0 : DensityUtils3.dp2px(9.0F);
                    outRect.bottom = 0;
                }
            });
        }

        // A row view that showed another group gets a new option adapter for this group's options.
        if (adapter == null || mRecyclerView.getTag() != doctorFilterBean) {
            adapter = new FilterOptionAdapter(R.layout.item_filter_select_option, optionBeans, parameter_name);
            baseViewHolder.itemView.setTag(adapter);
            mRecyclerView.setTag(doctorFilterBean);
            mRecyclerView.setAdapter(adapter);
        }
        // Each group clears its options once per expand() call, on its first bind after it.
        adapter.setClearSelection(pendingClear.remove(doctorFilterBean));
        // The inner list is refreshed even when the adapter is reused, so its rows rebind with the
        // new clear flag and current selection.
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces any earlier pending set with every current group, then rebinds all rows so each
     * consumes its mark.
     */
    public void expand() {
        pendingClear.clear();
        pendingClear.addAll(getDatas());
        notifyDataSetChanged();
    }
}
