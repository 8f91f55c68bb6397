/*
 * Lists people in a RecyclerView, showing each person's name and a sex-and-age line. It publishes
 * the tapped person on the default EventBus rather than through a callback. onBindViewHolder
 * derives the display strings from the bean, sets the click handler for the current bean, and sets
 * the two divider lines according to whether the row is first or last.
 */
package com.velnovel.fengyouhui.adapter3;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.bean.doctor.InterrogationPeopleBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InterrogationPeopleAdapter extends RecyclerView.Adapter<InterrogationPeopleAdapter.InterrogationViewHolder> {


    private Context                       context;
    private List<InterrogationPeopleBean> people;

    public InterrogationPeopleAdapter(Context context, List<InterrogationPeopleBean> people) {
        this.context = context;
        this.people = people;
    }

    @Override
    public void onBindViewHolder(InterrogationViewHolder holder, int position) {
        InterrogationPeopleBean bean = people.get(position);
        String name = bean.getName();
        String sex = "";
        // Sex is a string code: "1" maps to 男, "0" to 女, and anything else, including null, gives
        // an empty string.
        if ("1".equals(bean.getSex())) {
            sex = "男";
        } else if ("0".equals(bean.getSex())) {
            sex = "女";
        }
        String age = bean.getAge();
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        holder.name.setText(name);
        if (TextUtils.isEmpty(sex)) {
            sex = "";
        }
        if (TextUtils.isEmpty(age)) {
            age = "";
        }
        // The detail line is blank only when both parts are empty; for example, sex "1" with age
        // "30" gives "男・30岁", while a missing age alone still yields "男・岁".
        if (TextUtils.isEmpty(sex) && TextUtils.isEmpty(age)) {
            holder.detail.setText("");
        } else {
            holder.detail.setText(sex + "・" + age + "岁");
        }
        holder.itemView.setOnClickListener((v) -> {
            // Subscribers receive a MessageEvent carrying code 5 and the bound bean; the lambda
            // captures bean, so a recycled row posts the person it currently shows.
            EventBus.getDefault().post(new MessageEvent(5, bean));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //设置间隔线
        if (position==0){
            holder.topDivider.setVisibility(View.INVISIBLE);
        }else {
            holder.topDivider.setVisibility(View.GONE);
        }

        if (position==people.size()-1){
            holder.bottomDivider.setVisibility(View.INVISIBLE);
        }else {
            holder.bottomDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public InterrogationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return
                new InterrogationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_interrogation_people, parent, false));
    }

    @Override
    public int getItemCount() {
        return people.size();
    }


    class InterrogationViewHolder extends RecyclerView.ViewHolder {
        private TextView          name;
        private TextView          detail;
        private TextView topDivider,bottomDivider;

        public InterrogationViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.list_item_people_name);
            detail = itemView.findViewById(R.id.list_item_people_detail);
            topDivider = itemView.findViewById(R.id.divider_line);
           bottomDivider = itemView.findViewById(R.id.divider_line2);
        }

    }
}
