/*
 * Lists saved search terms in a ListView, each row with a delete button. A tap on the button
 * removes the term from the database table named by TableService's userhelper, then from the
 * in-memory list, and refreshes. Row views are recycled through a HistoryViewHolder stored as the
 * view's tag.
 */
package com.velnovel.fengyouhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.db.TableService;

import java.util.ArrayList;

// 适配器
public class SearchHistoryAdapter2 extends BaseAdapter {

    private Context context;
    private ArrayList<String> historyItems;

    public SearchHistoryAdapter2(Context context, ArrayList<String> historyItems) {
        this.context = context;
        this.historyItems = historyItems;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return historyItems != null ? historyItems.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        HistoryViewHolder holder;
        // A row view's children are looked up once, when it is first inflated; recycled views get
        // them back from the tag.
        if (convertView == null) {
            holder = new HistoryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_his_search, (ViewGroup) null);
            holder.nameView = convertView.findViewById(R.id.tv_content);
            holder.deleteButton = convertView.findViewById(R.id.ib_history_delete);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }
        holder.nameView.setText(historyItems.get(position));
        // The listener is replaced on each bind, because a recycled row view may now stand for
        // another position; the new listener captures the current position.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The term is deleted from storage before it leaves the list, because the removal
                // shifts the element found at position.
                TableService.getInstance(context).delete(historyItems.get(position), TableService.getInstance(context).userhelper.getIndexTableName());
                historyItems.remove(position);
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    class HistoryViewHolder {
        private TextView nameView;
        private ImageButton deleteButton;
    }
}
