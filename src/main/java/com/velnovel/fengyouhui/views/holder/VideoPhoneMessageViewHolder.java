/*
 * Binds one call record into a row: the call time is copied as it is, and the numeric call type
 * picks the status label and whether the duration is shown.
 */
package com.velnovel.fengyouhui.views.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.doctor.VideoPhoneMessageBean;

/**
 * One call record: its time, how it ended (answered / missed / cancelled) and, when answered, its
 * duration.
 */
public class VideoPhoneMessageViewHolder extends BaseViewHolder {
    private final TextView tvCallTime;
    private final TextView tvCallType;
    private final TextView tvCallDuration;

    public VideoPhoneMessageViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_video_phone_message, parent, false));
        tvCallTime = itemView.findViewById(R.id.tv_call_time);
        tvCallType = itemView.findViewById(R.id.tv_call_type);
        tvCallDuration = itemView.findViewById(R.id.tv_call_duration);
    }

    public void setListData(Context context, VideoPhoneMessageBean.MessageListBean bean) {
        tvCallTime.setText(bean.getCallTime());
        // Type 1 shows the duration, 2 and 3 clear it, and any other value leaves both the label
        // and the duration blank. Each branch writes both views because holders are reused, so a
        // missed call bound after an answered one must not keep the old duration.
        switch (bean.getTelType()) {
            case 1:
                tvCallType.setText("已接听");
                tvCallDuration.setText(bean.getCallDuration());
                break;
            case 2:
                tvCallType.setText("未接听");
                tvCallDuration.setText("");
                break;
            case 3:
                tvCallType.setText("已取消");
                tvCallDuration.setText("");
                break;
            default:
                tvCallType.setText("");
                tvCallDuration.setText("");
                break;
        }
    }
}
