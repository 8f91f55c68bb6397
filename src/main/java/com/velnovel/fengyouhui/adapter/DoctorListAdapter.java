/*
 * Adapts a list of doctors for a ListView; each row shows the avatar, name, title, hospital, a
 * detail line and what the doctor is good at. getView inflates item_doctorlist only when no row is
 * recycled and caches the six views in a ViewHolder stored as the row's tag, then fills them from
 * the doctor at that position. A null list shows no rows.
 */
package com.velnovel.fengyouhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.Doctor_list;
import com.velnovel.fengyouhui.views.CircleImageView;

import java.util.ArrayList;

/**
 * 医生列表
 */
public class DoctorListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Doctor_list> data;

	public DoctorListAdapter(Context context, ArrayList<Doctor_list> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list means zero rows, so getView never indexes a null list.
		return data != null ? data.size() : 0;
	}

	@Override
	public Doctor_list getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup vg) {
		ViewHolder vh;
		// A recycled row already holds its ViewHolder in the tag, so findViewById runs once per
		// inflated row.
		if (contentView == null) {
			vh = new ViewHolder();
			contentView = LayoutInflater.from(context).inflate(
					R.layout.item_doctorlist, null);
			vh.head = contentView.findViewById(R.id.civ_head);
			vh.name = contentView.findViewById(R.id.tv_name);
			vh.title = contentView.findViewById(R.id.tv_title);
			vh.hospital = contentView.findViewById(R.id.tv_hospital);
			vh.department = contentView.findViewById(R.id.tv_department);
			vh.begoodat = contentView.findViewById(R.id.tv_begoodat);
			
			contentView.setTag(vh);
		} else {
			vh = (ViewHolder) contentView.getTag();
		}
		// If the avatar URL fails to load, the photoh drawable is shown instead.
		Glide.with(context).load(data.get(position).getDoctor_headimgurl())
				.error(R.drawable.photoh)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(vh.head);
		vh.name.setText(data.get(position).getDoctor_name());
		vh.title.setText(data.get(position).getDoctor_positional());
		vh.hospital.setText(data.get(position).getDoctor_hospital());
		// The good-at text is prefixed with the fixed label "擅长：" before it is shown.
		vh.begoodat.setText("擅长："+data.get(position).getDoctor_good_at());
		// The department view shows doctor_detail_info, not a separate department field.
		vh.department.setText(data.get(position).getDoctor_detail_info());
		return contentView;
	}

	class ViewHolder {
		private CircleImageView head;
		private TextView name;
		private TextView title;
		private TextView hospital;
		private TextView department;
		private TextView begoodat;
	}
}
