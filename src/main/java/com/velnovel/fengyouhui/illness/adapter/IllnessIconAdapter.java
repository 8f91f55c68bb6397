/*
 * Shows common illnesses as icon tiles with names in a RecyclerView. The click listener is given
 * in the constructor. onBindViewHolder sets the name and attaches a handler to the icon image,
 * which forwards the row position to that listener and then records the tap for analytics.
 */
package com.velnovel.fengyouhui.illness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.common.CommonIllnessBean;

import java.util.List;

public class IllnessIconAdapter extends RecyclerView.Adapter<IllnessIconAdapter.IconViewHolder> {
	private Context context;
	/**
	 * Must be non-null, since getItemCount calls size on it directly.
	 */
	List<CommonIllnessBean> list;
	private OnIconClickListener listener;

	public IllnessIconAdapter(List<CommonIllnessBean> list, OnIconClickListener listener, Context context) {
		this.list = list;
		this.listener = listener;
		this.context = context;
	}


	@Override
	public void onBindViewHolder(IconViewHolder holder, final int position) {
		holder.nameText.setText(list.get(position).getName());
		// Only the icon image is clickable; taps on the name text are not forwarded.
		holder.iconView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the position captured when this row was last bound.
				onItemClicked(position, v);
			}
		});
	}

	@Override
	public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new IconViewHolder(LayoutInflater.from(context).inflate(R.layout.item_illness_icon, parent, false));
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	public class IconViewHolder extends RecyclerView.ViewHolder {
		public ImageView iconView;
		public TextView nameText;

		public IconViewHolder(@NonNull View itemView) {
			super(itemView);
			nameText = itemView.findViewById(R.id.name_text);
			iconView = itemView.findViewById(R.id.icon_image);
		}
	}

	public interface OnIconClickListener {
		void onItemClick(int pos);
	}

	/**
	 * A null listener skips the callback, but the tap is still tracked.
	 */
	@SensorsDataInstrumented
	private void onItemClicked(int pos, View v) {
		if (listener != null) listener.onItemClick(pos);
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
