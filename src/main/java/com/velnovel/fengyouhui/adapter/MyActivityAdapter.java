/*
 * Shows a list of activities the user can join: each row loads the activity image, title and date
 * range, and a label for the sign-up status. Rows are recycled through a tagged ViewHolder, and
 * all binding is redone on every getView call.
 */
package com.velnovel.fengyouhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.my.My_activity_list;
import com.velnovel.fengyouhui.utils.TimeUtil;
import com.velnovel.fengyouhui.views.CircleImageView;

import java.util.ArrayList;

public class MyActivityAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<My_activity_list> data;

    public MyActivityAdapter(Context context, ArrayList<My_activity_list> data) {
        super();
        this.context = context;
        this.data = data;
    }

    public int getCount() {
        return data != null ? data.size() : 0;
    }

    public My_activity_list getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    static class ViewHolder {
        private CircleImageView acimage;
        private TextView title;
        private Button sign;
        private TextView time;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup vg) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            // Inflated with no parent, so the root's layout attributes are not used to size the
            // row.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_myactivity, null);
            vh.acimage = (CircleImageView) convertView
                    .findViewById(R.id.civ_head);
            vh.title = convertView.findViewById(R.id.tv_title);
            vh.time = convertView.findViewById(R.id.tv_time);
            vh.sign = convertView.findViewById(R.id.bt_sign);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // DiskCacheStrategy.ALL keeps both the source image and the resized result on disk; a
        // failed load shows the fallback picture.
        Glide.with(context).load(data.get(position).getActivity_imgurl())
                .error(R.drawable.picserch)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(vh.acimage);
        vh.title.setText(data.get(position).getActivity_title());
        String starttimes = TimeUtil.timeStamp2Date(
                data.get(position).getActivity_start_time(), "");
        String endtimes = TimeUtil.timeStamp2Date(
                data.get(position).getActivity_end_time(), "");
        // Cuts the last eight characters off both strings and the first five off the end one, with
        // both cuts measured on the start string's length; for a 19-character start string, the
        // start shows characters 0 to 10 and the end characters 5 to 10.
        vh.time.setText(starttimes.subSequence(0, starttimes.length() - 8)
                + "~ " + endtimes.subSequence(5, starttimes.length() - 8));
        // The status arrives as a string; a non-numeric value makes parseInt throw
        // NumberFormatException. 1 shows "not registered", 2 shows "registered", and any other
        // number shows "ended".
        int status = Integer.parseInt(data.get(position)
                .getActivity_apply_status());
        switch (status) {
            case 1:
                vh.sign.setText("未报名");
                break;
            case 2:
                vh.sign.setText("已报名");
                break;
            default:
                vh.sign.setText("已结束");
                break;
        }
        return convertView;
    }

}
