/*
 * Shows one day of call records: the bound bean's date goes into a text view, and its message list
 * goes to a nested vertical RecyclerView through a new VideoPhoneMessageAdapter2. The constructor
 * inflates the row and sets up the nested list once; setListData then runs on each bind.
 */
package com.velnovel.fengyouhui.views.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter3.VideoPhoneMessageAdapter2;
import com.velnovel.fengyouhui.bean.doctor.VideoPhoneMessageBean;

/**
 * One day of call records: the date, then a row per call of that day.
 */
public class VideoHomePhoneMessageViewHolder extends BaseViewHolder {
    private final TextView tvCallDate;
    private final RecyclerView rvCallMessages;

    public VideoHomePhoneMessageViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_video_home_phone_message, parent, false));
        tvCallDate = itemView.findViewById(R.id.tv_call_date);
        rvCallMessages = itemView.findViewById(R.id.rv_call_messages);
        rvCallMessages.setLayoutManager(new LinearLayoutManager(context));
    }

    public void setListData(Context context, VideoPhoneMessageBean bean) {
        tvCallDate.setText(bean.getCallDate());
        // A fresh adapter on each bind means a recycled holder shows only the new day's rows.
        rvCallMessages.setAdapter(new VideoPhoneMessageAdapter2(context, bean.getMessageList()));
    }
}
