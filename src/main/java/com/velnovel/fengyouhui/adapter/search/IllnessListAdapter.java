/*
 * Binds disease search results into list rows on top of BaseAdapter2. Each row shows the disease
 * name with the "-疾病百科" suffix, with every keyword match coloured, plus the content text and a
 * divider that is hidden on the last row. Tapping a row first notifies the optional item listener
 * with the position. It then opens IllnessIntroduceActivity with an IllnessCollectionBean built
 * from the row's icon, disease id and name. setKeyword must run before any row with a non-empty
 * name binds, because bindItem passes the keyword to String.contains, which throws on null.
 */
package com.velnovel.fengyouhui.adapter.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.activity.classroom.IllnessIntroduceActivity;
import com.velnovel.fengyouhui.bean.common.IllnessBean;
import com.velnovel.fengyouhui.bean.common.IllnessListBean;
import com.velnovel.fengyouhui.utils.HighlightUtils;

import java.util.List;

public class IllnessListAdapter extends BaseAdapter2<IllnessListBean> {
    private Context context;
    /**
     * Parsed again for every match span, so it must stay a colour string that Color.parseColor
     * accepts.
     */
    String highlightColor = "#FF6232";

    private String keyword;


    public IllnessListAdapter(Context context, int layoutId, List<IllnessListBean> dataSource) {
        super(layoutId, dataSource);
        this.context = context;
    }


    @Override
    protected void bindItem(BaseViewHolder2 viewHolder, final int index) {
        final IllnessListBean data = getData(index);

        TextView tv_title = (TextView) viewHolder.getView(R.id.searchItem_tv_title);
        TextView tv_content = (TextView) viewHolder.getView(R.id.searchItem_tv_content);
        View viewLine = viewHolder.getView(R.id.view_diverse);
        // Compares against the item count at bind time, so only the row bound as the final item
        // drops its separator.
        viewLine.setVisibility((index == getItemCount() - 1) ? View.GONE : View.VISIBLE);
        // A null or empty name skips every setText on the title, and the view keeps whatever text
        // it already had.
        if (!TextUtils.isEmpty(data.getDiseaseName())) {
            if (data.getDiseaseName().contains(keyword)) {
                // Each returned index is used as a span start, and the span ends keyword.length()
                // later; for name "ABCAB" with keyword "AB", indexes 0 and 3 would colour 0–2 and
                // 3–5.
                List<Integer> list = HighlightUtils.findMatchIndexes(data.getDiseaseName(), keyword);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(data.getDiseaseName());
                // The suffix is appended after the name, so the match offsets still point into the
                // name and the suffix is never coloured.
                spannableStringBuilder.append("-疾病百科");
                for (Integer i : list) {
                    // A new span object is created for each match because attaching the same span
                    // instance again only moves it, leaving a single highlight.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(highlightColor)), i,
                            i + keyword.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                tv_title.setText(spannableStringBuilder);
            } else {
                tv_title.setText(data.getDiseaseName() + "-疾病百科");
            }
        }

        tv_content.setText(data.getContentText());

        // The lambda captures the index and bean from this bind, so a recycled row reports its
        // latest binding.
        viewHolder.itemView.setOnClickListener(view -> {
            onIllnessListClick(index, data, view);
        });
    }

    @SensorsDataInstrumented
    private void onIllnessListClick(int index, IllnessListBean bean, View v) {
        //如果绑定了事件
        if (itemClickListener != null) {
            // The listener receives null in place of the item, and navigation below happens
            // whether or not a listener is set.
            itemClickListener.onItemClicked(index, null);
        }
        Intent intent = new Intent(context, IllnessIntroduceActivity.class);
        IllnessBean.IllnessCollectionBean collectionBean = new IllnessBean.IllnessCollectionBean();
        collectionBean.setIllnessIcon(bean.getIcon());
        collectionBean.setIllnessId(bean.getDiseaseId());
        collectionBean.setIllnessName(bean.getDiseaseName());
        // The receiving screen has to read the bean back under this same "illness" key.
        intent.putExtra("illness", collectionBean);
        context.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
