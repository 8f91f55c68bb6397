/*
 * Shows a consumption history list in an AbsListView. Each row gets the record's remark as its
 * type, its creation time formatted as year.month.day hour:minute:second, and its amount.
 */
package com.velnovel.fengyouhui.adapter.personal;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.personal.ConsumeDetailBean;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 消费明细
 */
public class ConsumeDetailAdapter extends CommonAdapter<ConsumeDetailBean> {

    public ConsumeDetailAdapter(Context context, int layoutId, List<ConsumeDetailBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ConsumeDetailBean bean, int position) {
        View divider = holder.getView(R.id.divider);
        TextView type = holder.getView(R.id.tv_type);
        TextView time = holder.getView(R.id.tv_time);
        TextView price = holder.getView(R.id.tv_price);
        // Here the first row hides its divider, not the last one.
        if (position == 0) {
            divider.setVisibility(View.INVISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        type.setText(bean.getRemark());
        // create_time is passed to DateUtils.formatWith without scaling, unlike the invoice list,
        // which multiplies it by 1000.
        time.setText(DateUtils.formatWith(bean.getCreate_time(), new SimpleDateFormat("yyyy.MM.dd HH:mm:ss")));
        // Concatenating with "" turns the amount into a String, so setText shows the value itself.
        price.setText(bean.getAmount() + "");
    }
}
