/*
 * Shows a list of user posts, one row per Ugc item, with the title followed by ">>", a cover
 * image, and the author name beside a date label from DateUtils.friendlyDateLabel. Views are
 * looked up once in UgcViewHolder and filled on each bind. A row click only reports the click to
 * the analytics helper.
 */
package com.velnovel.fengyouhui.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.bean.Ugc;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;

import java.util.List;

public class UgcAdapter extends RecyclerView.Adapter<UgcAdapter.UgcViewHolder> {

    private Context context;
    /**
     * The caller's list; getItemCount and onBindViewHolder read it directly.
     */
    private List<Ugc> items;

    public UgcAdapter(Context context, List<Ugc> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public UgcViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout comes from the fengyouhui R, named in full because the imported R is
        // com.dratezo.call.R.
        return new UgcViewHolder(LayoutInflater.from(context).inflate(com.velnovel.fengyouhui.R.layout.circle_item_ugc, parent, false));
    }

    @Override
    public void onBindViewHolder(UgcViewHolder holder, int position) {
        // Each bind reads the item at its position afresh and sets a new click listener, so a
        // recycled row never keeps the previous item's data.
        final Ugc item = items.get(position);
        holder.title.setText(item.dynamic_title + ">>");

        ImageLoader.loadImage(context, item.dynamic_img, holder.cover);
        // create_time goes to DateUtils.friendlyDateLabel unchanged; two spaces separate the label
        // from the name.
        holder.time.setText(item.user_name + "  " + DateUtils.friendlyDateLabel(item.create_time));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class UgcViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private ImageView cover;
        private TextView time;

        public UgcViewHolder(View itemView) {
            super(itemView);
            // tv_title resolves through the imported com.dratezo.call.R, while the other two
            // ids use the fengyouhui R. Changing the import changes which id is looked up.
            title = itemView.findViewById(R.id.tv_title);
            cover = itemView.findViewById(com.velnovel.fengyouhui.R.id.circle_item_ugc_cover);
            time = itemView.findViewById(com.velnovel.fengyouhui.R.id.circle_item_ugc_time);
        }
    }
}
