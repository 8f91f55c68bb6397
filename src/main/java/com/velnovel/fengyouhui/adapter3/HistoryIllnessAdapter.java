/*
 * Fills an AdapterView with past illness records and returns the chosen record to the hosting list
 * activity. getView reuses convertView with its tagged holder, writes the description, type and
 * time fields, and builds the title. Each bind installs a fresh click listener on the view button
 * that captures the current position. A tap packs that record's description and image URLs into an
 * Intent, sets it as the activity result and finishes the activity, so the caller receives the
 * selection.
 */
package com.velnovel.fengyouhui.adapter3;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.doctor.HistoryIllnessListActivity;
import com.velnovel.fengyouhui.bean.chat.HistoryDiseaBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryIllnessAdapter extends BaseAdapter {
    private Context                         context;
    /**
     * The empty list is replaced by the constructor argument, and getCount reads its size
     * directly, so the constructor needs a non-null list.
     */
    private List<HistoryDiseaBean> histories = new ArrayList<>();
    private HistoryIllnessListActivity activity;

    public HistoryIllnessAdapter(Context context, List<HistoryDiseaBean> histories, HistoryIllnessListActivity activity) {
        this.context = context;
        this.histories = histories;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return histories.size();
    }

    @Override
    public Object getItem(int position) {
        return histories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder = null;
        View itemView = null;
        // A null convertView means a new row: inflate it, look up its children once and keep them
        // in the tag so reused rows skip findViewById.
        if (convertView == null) {
            holder = new HistoryViewHolder();
            itemView = View.inflate(context, R.layout.item_history, null);
            holder.title = itemView.findViewById(R.id.tv_title);
            holder.describe = itemView.findViewById(R.id.tv_describe);
            holder.zxType = itemView.findViewById(R.id.tv_type);
            holder.zxTime = itemView.findViewById(R.id.item_dort_time);
            holder.viewButton = itemView.findViewById(R.id.item_dort_button);
            holder.icon = itemView.findViewById(R.id.item_dort_img);
            holder.footer = itemView.findViewById(R.id.item_train_footer);
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (HistoryViewHolder) itemView.getTag();
        }
        holder.describe.setText(histories.get(position).getSickDescribe());
        holder.zxType.setText(histories.get(position).getZxType());
        holder.zxTime.setText(histories.get(position).getSickZxTime());
        //设置图标
        if (histories.get(position).getSickImgUrl() != null && histories.get(position).getSickImgUrl().size() > 0) {
            holder.icon.setVisibility(View.VISIBLE);
            //设置标题
            String describe = histories.get(position).getSickDescribe();
            String str = "缩  " + describe;

            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan transparentSpan = new ForegroundColorSpan(0);
            // Colour value 0 has zero alpha, so the first character of the fixed prefix is laid
            // out but invisible; together with the following spaces it leaves a blank gap before
            // the description.
            builder.setSpan(transparentSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.title.setText(builder);
        } else {
            holder.icon.setVisibility(View.GONE);
            holder.title.setText(histories.get(position).getSickDescribe());
        }


        // The listener is replaced on every bind so a recycled row reports the position it
        // currently shows, not the one it was created for.
        holder.viewButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("pageName", "历史病情页");
                    object.put("medicalRecordTime",histories.get(position).getSickZxTime());
                    object.put("medicalRecordType", histories.get(position).getZxType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Image URLs are copied into a new ArrayList because putStringArrayListExtra takes
                // an ArrayList; a null or empty source leaves it empty, so the extra is always
                // present.
                List<String> sickImgUrl = histories.get(position).getSickImgUrl();
                ArrayList<String> sickImg = new ArrayList<>();
                sickImg.clear();
                if (sickImgUrl != null && sickImgUrl.size() > 0) {
                    sickImg.addAll(sickImgUrl);
                }
                Intent intent = new Intent();
                // A missing description is passed as an empty string, so the extra is never null.
                intent.putExtra("sickDescribe", histories.get(position).getSickDescribe() == null ? "" : "" + histories.get(position).getSickDescribe());
                intent.putStringArrayListExtra("sickImgUrl", sickImg);
                // Setting the result before finish hands the Intent to the caller that started
                // this activity for a result, which has to check for the same result code.
                activity.setResult(156, intent);
                activity.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return itemView;
    }


    private class HistoryViewHolder {
        TextView  title;
        TextView  describe;
        TextView  zxType;
        ImageView icon;
        TextView  zxTime;
        TextView  viewButton;
        View      footer;
    }
}
