/*
 * Shows past search strings, each with a delete button. A tap removes the string from the table
 * named by userhelper.getIndexTableName() through TableService. It then removes the string from
 * the list passed in, which the adapter shares with its caller, and redraws.
 */
package com.velnovel.fengyouhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.db.TableService;

import java.util.ArrayList;

public class QueryHistoryAdapter extends BaseAdapter{
    private Context context;
    private ArrayList<String> data;

    public QueryHistoryAdapter(Context context,ArrayList<String> data) {
        this.context=context;
        this.data=data;
    }

    @Override
    public int getCount() {
        return data!=null?data.size():0;
    }

    @Override
    public Object getItem(int i) {
        // No item is exposed; callers read the strings from the shared list.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View conview, ViewGroup perent) {
        viewHolder vh;
        if (conview==null){
            vh=new viewHolder();
            conview= LayoutInflater.from(context).inflate(R.layout.item_history,null);
            vh.content= conview.findViewById(R.id.tv_content);
            vh.remove= conview.findViewById(R.id.ib_delete);
            conview.setTag(vh);
        }else {
            vh= (viewHolder) conview.getTag();
        }
        vh.content.setText(data.get(i));
        // The listener is set on every bind, so a recycled row deletes the entry at the position i
        // it was last bound to.
        vh.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The database row is deleted first, matched by the string itself, and then the
                // in-memory entry. notifyDataSetChanged makes the list rebind against the shorter
                // data.
                TableService.getInstance(context).delete(data.get(i), TableService.getInstance(context).userhelper.getIndexTableName());
                data.remove(i);
                notifyDataSetChanged();
            }
        });
        return conview;
    }
    class viewHolder{
        private TextView content;
        private ImageButton remove;
    }
}
