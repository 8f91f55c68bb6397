/*
 * Binds disease entries from the whole-search response into rows. Each row has a title of the
 * disease name plus "-疾病百科" and content of the disease name, both parsed as HTML, with the divider
 * hidden on the last row. Tapping a row notifies the optional item listener. It then opens
 * IllnessIntroduceActivity with an IllnessCollectionBean holding the icon, id and name under the
 * "illness" key.
 */
package com.velnovel.fengyouhui.adapter.search;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.activity.classroom.IllnessIntroduceActivity;
import com.velnovel.fengyouhui.bean.common.IllnessBean;
import com.velnovel.fengyouhui.bean.homeSearch.HomeSerchWholeResultListBean;

import java.util.List;

public class SearchIllnessAdapter extends BaseAdapter2<HomeSerchWholeResultListBean.IllnessBean> {
    private Context context;
    String highlightColor = "#FF6232";

    private String keyword;


    public SearchIllnessAdapter(Context context, int layoutId, List<HomeSerchWholeResultListBean.IllnessBean> dataSource) {
        super(layoutId, dataSource);
        this.context = context;
    }


    @Override
    protected void bindItem(BaseViewHolder2 viewHolder, final int index) {
        final HomeSerchWholeResultListBean.IllnessBean data = getData(index);

        TextView tv_title = (TextView) viewHolder.getView(R.id.searchItem_tv_title);
        TextView tv_content = (TextView) viewHolder.getView(R.id.searchItem_tv_content);
        View viewLine = viewHolder.getView(R.id.view_diverse);
        // Only the row bound as the final item at bind time drops its separator.
        viewLine.setVisibility((index == getItemCount() - 1) ? View.GONE : View.VISIBLE);
        // The suffix is concatenated before String.valueOf runs, so a null name shows "null-疾病百科".
        // HTML parsing makes any tags inside the name render as styling.
        tv_title.setText(Html.fromHtml(String.valueOf(data.getDiseaseName() + "-疾病百科")));
        tv_content.setText(Html.fromHtml(String.valueOf(data.getDiseaseName())));

        viewHolder.itemView.setOnClickListener(view -> {
            onIllnessClick(index, data, view);
        });
    }

    @SensorsDataInstrumented
    private void onIllnessClick(int index, HomeSerchWholeResultListBean.IllnessBean bean, View v) {
        //如果绑定了事件
        if (itemClickListener != null) {
            // The listener receives null in place of the item, and the screen opens whether or not
            // a listener is set.
            itemClickListener.onItemClicked(index, null);
        }
        Intent intent = new Intent(context, IllnessIntroduceActivity.class);
        IllnessBean.IllnessCollectionBean collectionBean = new IllnessBean.IllnessCollectionBean();
        collectionBean.setIllnessIcon(bean.getIcon());
        // The id is taken from getId of this bean, and the receiving screen reads the bean under
        // the "illness" key.
        collectionBean.setIllnessId(bean.getId());
        collectionBean.setIllnessName(bean.getDiseaseName());
        intent.putExtra("illness", collectionBean);
        context.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
