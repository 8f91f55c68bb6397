/*
 * Shows order cancellation reasons in an AdapterView, with a check mark beside the chosen one.
 * Each row's state comes from the isCheck flag on its CancleOrderReansonBean. A tap on a row
 * rewrites those flags across the whole list and redraws, so the caller can read the chosen reason
 * back from the same list it passed in.
 */
package com.velnovel.fengyouhui.adapter3;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.doctor.CancleOrderReansonBean;

import java.util.List;

public class CancelReasonAdapter extends BaseAdapter {
    private List<CancleOrderReansonBean> reasons;
    private Context context;

    public CancelReasonAdapter(List<CancleOrderReansonBean> reasons, Context context){
        this.reasons = reasons;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Reports zero for a null or empty list, so the view shows no rows.
        if(reasons != null && reasons.size()>0){
            return reasons.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean; code that needs the reason must index the
        // list directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are inflated without a parent, and their views are looked up again on every call
        // because no holder is cached.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cancel_reason,null);
        }
        TextView item_cancel_reason = convertView.findViewById(R.id.item_cancel_reason);
        ImageView iv_item_cancel_reason = convertView.findViewById(R.id.iv_item_cancel_reason);
        LinearLayout ll_item_cancel_reason = convertView.findViewById(R.id.ll_item_cancel_reason);
        CancleOrderReansonBean cancleOrderReansonBean = reasons.get(position);
        String name = cancleOrderReansonBean.getName();
        if(!TextUtils.isEmpty(name)){
            item_cancel_reason.setText(name);
        }else{
            item_cancel_reason.setText("");
        }

        if(cancleOrderReansonBean.isCheck()){
            iv_item_cancel_reason.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the mark's space, so the text stays aligned between
            // checked and unchecked rows.
            iv_item_cancel_reason.setVisibility(View.INVISIBLE);
        }

        ll_item_cancel_reason.setOnClickListener(new View.OnClickListener() {  //点击后变成可选或者不可选
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                //RadioButton设置最多只选中一个
                if(reasons != null && reasons.size()>0){
                    // Every flag is cleared first so that at most one reason is checked. Because
                    // of this, the toggle below always finds the clicked bean unchecked and sets
                    // it, so tapping the already checked reason leaves it checked.
                    for(int i = 0; i < reasons.size(); i++){
                        CancleOrderReansonBean cancleOrderReansonBean = reasons.get(i);
                        cancleOrderReansonBean.setCheck(false);
                        reasons.set(i,cancleOrderReansonBean);
                    }
                    CancleOrderReansonBean cancleOrderReansonBean = reasons.get(position);
                    if(cancleOrderReansonBean.isCheck()){
                        cancleOrderReansonBean.setCheck(false);
                    }else{
                        cancleOrderReansonBean.setCheck(true);
                    }
                    reasons.set(position,cancleOrderReansonBean);
                }
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }
}
