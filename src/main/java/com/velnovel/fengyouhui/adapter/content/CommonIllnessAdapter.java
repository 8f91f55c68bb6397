/*
 * Binds common-illness search results into list rows and colours every occurrence of the search
 * keyword inside each illness name. The keyword comes from the constructor and can be replaced
 * later through either setter. bindItem reads it on each bind, so a new keyword shows only on rows
 * bound after the change. Clicks are passed on to the base adapter's item listener with the row
 * position.
 */
package com.velnovel.fengyouhui.adapter.content;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.bean.common.CommonIllnessBean;
import com.velnovel.fengyouhui.utils.HighlightUtils;

import java.util.List;

public class CommonIllnessAdapter extends BaseAdapter2<CommonIllnessBean> {
    /**
     * Search text used for highlighting; if it is null or empty, rows bound afterwards show plain
     * names.
     */
    private String keyword;
    private Context context;

    public CommonIllnessAdapter(Context context, int layoutResId, List<CommonIllnessBean> data, String query) {
        super(layoutResId, data);
        this.context = context;
        this.keyword = query;
    }

    public void setQuery(String query) {
        this.keyword = query;
    }

    /**
     * Has the same effect as setQuery, since both write the one keyword field.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void bindItem(BaseViewHolder2 holder, int position) {
        CommonIllnessBean commonIllnessBean = getData(position);

        TextView name = holder.getView(R.id.tv_illness_name);
        View divider = holder.getView(R.id.divider);
        // The last row hides its divider but keeps its space, because INVISIBLE views still take
        // part in layout.
        if (position == getItemCount() - 1) {
            divider.setVisibility(View.INVISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        if (commonIllnessBean == null) {
            return;
        }

        String commonIllnessBeanName = commonIllnessBean.getName();
        // Highlighting needs both a name and a keyword; otherwise the name is set unstyled, and
        // this also covers an empty name.
        if (!TextUtils.isEmpty(commonIllnessBeanName) && !TextUtils.isEmpty(keyword)) {
            if (commonIllnessBeanName.contains(keyword)) {
                List<Integer> positionList = HighlightUtils.getKeywordPositions(commonIllnessBean.getName(), keyword);
                SpannableStringBuilder builder = new SpannableStringBuilder(commonIllnessBean.getName());
                for (Integer matchStart : positionList) {
                    // Each start index from the helper gets one span that reaches keyword.length()
                    // characters further, so a match at 3 with a two-character keyword colours
                    // indexes 3 and 4.
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#3F54D4")), matchStart,
                            matchStart + keyword.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                name.setText(builder);
            } else {
                name.setText(commonIllnessBean.getName());
            }
        } else {
            name.setText(commonIllnessBeanName);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes only the position, with null as the second argument, so a listener that
                // needs the row's data must fetch it by position.
                itemClickListener.onItemClicked(position, null);
            }
        });
    }


}
