/*
 * Binds coupon rows in a list. Each row shows the offset price after a yuan sign, the coupon name
 * and a validity line. The validity line depends on the style set through setStyle: style 1 shows
 * the prebuilt expiry string from the bean, and any other value formats the start and stop times
 * as a yyyy-MM-dd range joined by 至.
 */
package com.velnovel.fengyouhui.adapter2;

import android.content.Context;
import android.widget.TextView;

import com.dratezo.call.R;
import com.velnovel.fengyouhui.bean.homebean.CouponListBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class CouponAdapter extends CommonAdapter<CouponListBean> {
    
    /**
     * Starts at 0, so the date-range form is used until setStyle(1) is called. Set it before the
     * list is drawn, because rows already on screen keep their text until they are bound again.
     */
    private int style;
    
    public CouponAdapter(Context context, int layoutId, List<CouponListBean> datas) {
        super(context, layoutId, datas);
    }
    
    @Override
    protected void convert(ViewHolder holder, CouponListBean couponListBean, int position) {
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_date = (TextView) holder.getView(R.id.tv_date);
        
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        
        tv_price.setText("¥" + couponListBean.getOffset_price());
        tv_name.setText(couponListBean.getCoupon_name());
        
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (style == 1) {
            tv_date.setText(couponListBean.getCoupon_exp_date_str());
        } else {
            // The start and stop values are treated as seconds and multiplied by 1000L into
            // milliseconds, which DateFormat.format accepts as a Number. The long literal keeps
            // the multiplication in long arithmetic, so large second counts cannot overflow int.
            String startTime = simpleDateFormat.format(couponListBean.getStart_time() * 1000L);
            String stopTime = simpleDateFormat.format(couponListBean.getStop_time() * 1000L);
            
            tv_date.setText(startTime + " 至 " + stopTime);
        }
    }
    
    public void setStyle(int style) {
        this.style = style;
    }
}
