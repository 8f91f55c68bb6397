/*
 * Shows an invoice list in an AbsListView. Each row displays who the invoice is issued to, its
 * creation time and its amount to two decimals. Tapping a row opens InvoiceDetailActivity with the
 * invoice id.
 */
package com.velnovel.fengyouhui.adapter.personal;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.center.InvoiceDetailActivity;
import com.velnovel.fengyouhui.bean.personal.InvoiceDetailBean;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 发票列表adapter
 */
public class InvoiceDetailAdapter extends CommonAdapter<InvoiceDetailBean> {
    public InvoiceDetailAdapter(Context context, int layoutId, List<InvoiceDetailBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, InvoiceDetailBean bean, int position) {
        // A new listener is set on every bind, so a recycled view always captures the bean it
        // currently shows.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, InvoiceDetailActivity.class)
                        .putExtra("invoiceId", bean.getId()));
            }
        });
        View divider = holder.getView(R.id.divider);
        TextView title = holder.getView(R.id.tv_title);
        TextView date = holder.getView(R.id.tv_date);
        TextView price = holder.getView(R.id.tv_price);
        if (position == 0) {
            divider.setVisibility(View.INVISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        String titleText;
        // 开票人 类型 0个人 1是企业
        if (bean.getHead_type() == 1) {
            titleText = "企业(" + bean.getUser_name() + ")";
        } else {
            if (TextUtils.isEmpty(bean.getUser_name())) {
                titleText = "个人";
            } else {
                titleText = "个人(" + bean.getUser_name() + ")";
            }
        }
        title.setText(titleText);
        // The multiplication is done in long arithmetic, so a stored value such as 1,700,000,000
        // becomes 1,700,000,000,000 instead of overflowing int.
        date.setText(DateUtils.formatWith(bean.getCreate_time() * 1000L, new SimpleDateFormat("yyyy.MM.dd HH:mm:ss")));
        DecimalFormat df = new DecimalFormat("0.00");
        // The amount string is parsed to a double and printed with exactly two decimals, so "12.5"
        // shows as 12.50 and "3" as 3.00; a non-numeric string makes parseDouble throw
        // NumberFormatException.
        price.setText(df.format(Double.parseDouble(bean.getInvoice_amount())));
    }
}
