/*
 * Shows a list of points records, one row per Integral_list bean in the caller's list. getView
 * inflates item_integral only when no recycled row is passed in, and keeps the row's three text
 * views in a holder stored as the view tag. It then fills in the reason, a time string from
 * TimeUtil and a signed amount.
 */
package com.velnovel.fengyouhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.Integral_list;
import com.velnovel.fengyouhui.utils.TimeUtil;

import java.util.List;

public class MyIntegralAdapter extends BaseAdapter {
    private Context context;
    List<Integral_list> data;
    public MyIntegralAdapter(Context context,List<Integral_list> data) {
        this.context=context;
        this.data=data;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return data!=null?data.size():0;
    }

    @Override
    public Integral_list getItem(int i) {
        // Needs a non-null list and a position below getCount.
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View conview, ViewGroup perent) {
        // A recycled row is reused through its tag, which avoids repeating the findViewById
        // lookups.
        viewHolder vh;
        if (conview==null){
            vh=new viewHolder();
            conview= LayoutInflater.from(context).inflate(R.layout.item_integral,null);
            vh.title= conview.findViewById(R.id.tv_title);
            vh.time= (TextView) conview.findViewById(R.id.tv_time);
            vh.number= conview.findViewById(R.id.tv_number);
            conview.setTag(vh);
        }else {
            vh= (viewHolder) conview.getTag();
        }
        vh.title.setText(data.get(i).getIntegral_reason());
        String time= TimeUtil.timeStamp2Date(data.get(i).getGet_dec_integral_time(),"");
        vh.time.setText(time);
        // Type "1" gets a plus prefix. Any other type, null included, gets a minus, because the
        // literal is the receiver of equals: a value of 20 shows "+20" or "-20".
        if ("1".equals(data.get(i).getIntegral_type())){
            vh.number.setText("+"+data.get(i).getIntegral_value());
        }else {
            vh.number.setText("-"+data.get(i).getIntegral_value());
        }

        return conview;
    }

    class viewHolder{
        private TextView title,time,number;
    }
}
