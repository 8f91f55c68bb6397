/*
 * Shows topic names in a list built on BaseAdapter2, which supplies the item data and calls
 * bindItem for each row. Each bound row gets its own click handler. That handler passes the
 * position to the listener set through setOnTopicClickListener and then records the tap for
 * analytics.
 */
package com.velnovel.fengyouhui.adapter.mall;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.bean.message.IllnessTopicBean;

import java.util.List;

public class IllnessTopicAdapter extends BaseAdapter2<IllnessTopicBean>
{

	Context context;
    private OnTopicClickListener listener;

    public IllnessTopicAdapter(Context context, int layoutResId, List<IllnessTopicBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void bindItem(BaseViewHolder2 holder, final int pos) {
        TextView nameText = holder.getView(R.id.topic_name_text);
        View divider = holder.getView(R.id.divider);
        nameText.setText(getData(pos).getName()+"");

        // Only the last row hides its divider, keeping its space with INVISIBLE; both branches are
        // set because rows are reused.
        if(pos!=getItemCount()-1){
            divider.setVisibility(View.VISIBLE);
        }else{
            divider.setVisibility(View.INVISIBLE);
        }

        // The position is captured at bind time, so a tap reports the position from the latest
        // bind of this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked2(pos,v);
            }
        });
    }

    public void setOnTopicClickListener(OnTopicClickListener listener) {
        this.listener = listener;
    }

    public interface OnTopicClickListener {
        void onTopicClick(int pos);
    }

    @SensorsDataInstrumented
    private void onItemClicked2(int pos, View v) {
        if (listener != null) listener.onTopicClick(pos);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



}
