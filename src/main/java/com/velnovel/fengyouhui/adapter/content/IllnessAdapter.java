/*
 * Binds the illness entries of an illness collection into rows, colours each occurrence of the
 * search keyword in the illness name, and opens IllnessIntroduceActivity with the tapped illness.
 * The only constructor is protected and takes no arguments; it gives the base class layout id 0
 * and no data list. The keyword comes from setKeyword and is read on every bind.
 */
package com.velnovel.fengyouhui.adapter.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.classroom.IllnessIntroduceActivity;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.bean.common.IllnessBean;
import com.velnovel.fengyouhui.utils.HighlightUtils;

import java.util.List;

public class IllnessAdapter extends BaseAdapter2<IllnessBean.IllnessCollectionBean> {
    private String keyword;
    private Context context;

    /**
     * Divider and highlighting follow the same rules as the other search adapters: the last row
     * hides its divider, and every match start gets one coloured span that is keyword.length()
     * characters long.
     */
    @Override
    protected void bindItem(BaseViewHolder2 holder, int position) {
        // Each row shows one illness of a collection, and that object is what the click passes on.
        IllnessBean.IllnessCollectionBean illness = getData(position);

        TextView name = holder.getView(R.id.tv_illness_name);
        View divider = holder.getView(R.id.divider);
        if (position == getItemCount() - 1) {
            divider.setVisibility(View.INVISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        // An empty name skips the text update altogether.
        if (!TextUtils.isEmpty(illness.getIllnessName())) {
            if (illness.getIllnessName().contains(keyword)) {
                List<Integer> positionList = HighlightUtils.getKeywordPositions(illness.getIllnessName(), keyword);
                SpannableStringBuilder builder = new SpannableStringBuilder(illness.getIllnessName());
                for (Integer matchStart : positionList) {
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#3F54D4")), matchStart,
                            matchStart + keyword.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                name.setText(builder);
            } else {
                name.setText(illness.getIllnessName());
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) itemClickListener.onItemClicked(position, null);
                // The activity is started from the clicked view's context, and the whole illness
                // bean goes into the intent, so putExtra accepts it only as a Serializable or
                // Parcelable.
                view.getContext().startActivity(new Intent(view.getContext(), IllnessIntroduceActivity.class)
                        .putExtra("illness", illness)
                );
            }
        });
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    protected IllnessAdapter() {
        super(0, null);
    }
}
