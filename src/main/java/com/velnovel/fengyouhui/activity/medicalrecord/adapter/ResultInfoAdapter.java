/*
 * Builds one row per check or result section, each showing the section name, a divider and a
 * nested list of that section's entries. For each bound row it creates a ContentAdapter over the
 * section's content list and passes the section's type, so the entries pick their label style.
 * Rows are recycled through a holder stored in the view tag.
 */
package com.velnovel.fengyouhui.activity.medicalrecord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratezo.call.R;
import com.velnovel.fengyouhui.bean.medicalrecord.HealthAdvisoryDetailsBean;
import com.velnovel.fengyouhui.views.MyListView;

import java.util.ArrayList;
import java.util.List;

/*
* 检查 /结果 项
* */
public class ResultInfoAdapter extends BaseAdapter {
    private Context context;
    private List<HealthAdvisoryDetailsBean.ResultInfoBean> items = new ArrayList<>();

    public ResultInfoAdapter(Context context, List<HealthAdvisoryDetailsBean.ResultInfoBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ResultViewHolder holder;
        // Only a new row is inflated and has its title, nested list and divider cached; a recycled
        // row reuses the holder from its tag.
        if (view == null) {
            holder = new ResultViewHolder();
            view = View.inflate(context, R.layout.item_result_rang, null);
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            holder.contentList = (MyListView) view.findViewById(R.id.list_result);
            holder.divider = view.findViewById(R.id.divider_result);
            view.setTag(holder);
        } else {
            holder = (ResultViewHolder) view.getTag();
        }
        holder.title.setText(items.get(i).getName());
        HealthAdvisoryDetailsBean.ResultInfoBean bean = items.get(i);
        // Only the last section hides its divider. The else branch is needed because a recycled
        // view may come from the last row with its divider already gone.
        if (i == items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        List<HealthAdvisoryDetailsBean.ResultInfoBean.ContentBean> content = items.get(i).getContent();
        // A null or empty content list hides the nested list instead of binding an empty adapter
        // to it.
        if (content!=null && content.size()>0) {
            holder.contentList.setVisibility(View.VISIBLE);
            // A fresh adapter is made on every bind, so a recycled row never shows the previous
            // section's entries.
            ContentAdapter contentAdapter = new ContentAdapter(context, content,items.get(i).getType());
            holder.contentList.setAdapter(contentAdapter);
        } else {
            holder.contentList.setVisibility(View.GONE);
        }

        return view;
    }

    private class ResultViewHolder {
        TextView title;
        View divider;
        MyListView contentList;
    }
}
