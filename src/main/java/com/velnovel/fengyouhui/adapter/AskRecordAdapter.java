/*
 * Adapts a list of inquiry records for a ListView; each row shows the doctor's avatar, name and
 * title, the inquiry text and its formatted time. getView inflates item_askred only when no row is
 * recycled, keeps its views in a viewHolder set as the row's tag, then binds the record at that
 * position. A null list shows no rows.
 */
package com.velnovel.fengyouhui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.Inquiry_record_list;
import com.velnovel.fengyouhui.utils.TimeUtil;
import com.velnovel.fengyouhui.views.CircleImageView;

import java.util.List;

/**
 * 问诊记录列表
 */
@SuppressLint("SimpleDateFormat")
public class AskRecordAdapter extends BaseAdapter {

	private Context context;
	private List<Inquiry_record_list> data;

	public AskRecordAdapter(Context context, List<Inquiry_record_list> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView and getItem are never reached with a null list.
		return data == null ? 0 : data.size();
	}

	@Override
	public Inquiry_record_list getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the list has no stable ids.
		return 0;
	}

	@Override
	public View getView(int position, View conView, ViewGroup parent) {
		viewHolder vh;
		// The ListView passes null only when it has no row to recycle; a recycled row already
		// carries the holder created here in its tag.
		if (conView == null) {
			vh = new viewHolder();
			conView = LayoutInflater.from(context).inflate(R.layout.item_askred,
					null);
			vh.head = conView.findViewById(R.id.civ_head);
			vh.name = conView.findViewById(R.id.tv_name);
			vh.title = conView.findViewById(R.id.textView2);
			vh.content = conView.findViewById(R.id.textView3);
			vh.time = conView.findViewById(R.id.textView1);
			conView.setTag(vh);
		} else {
			vh = (viewHolder) conView.getTag();
		}
		// Glide shows photoh when the avatar fails to load, and the ALL strategy caches both the
		// source image and the resized result on disk.
		Glide.with(context).load(data.get(position).getDoctor_headimgurl())
				.error(R.drawable.photoh)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(vh.head);

		vh.name.setText((data.get(position).getDoctor_name()));
		vh.title.setText((data.get(position).getDoctor_positional()));
		vh.content.setText(data.get(position).getInquiry_info());
		// The inquiry timestamp is formatted by TimeUtil.timeStamp2Date with an empty format
		// argument.
		String times = TimeUtil.timeStamp2Date(data.get(position).getInquiry_time(),"");
		vh.time.setText(times);

		return conView;
	}

	class viewHolder {
		private CircleImageView head;
		private TextView name;
		private TextView title;
		private TextView content;
		private TextView time;
	}
}
