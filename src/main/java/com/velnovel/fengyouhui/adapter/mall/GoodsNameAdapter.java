/*
 * Lists goods names in a RecyclerView, one text row per bean. onCreateViewHolder sets the adapter
 * as the click listener of each row root. onBindViewHolder stores the row position as the view
 * tag, and onClick casts that tag back to report the tapped position to the listener set through
 * setOnItemClickListener.
 */
package com.velnovel.fengyouhui.adapter.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.mallbean.GoodsListBean;

import java.util.List;

public class GoodsNameAdapter extends RecyclerView.Adapter<NameViewHolder> implements View.OnClickListener
{

	private Context context;
	private List<GoodsListBean> goodsList;
	private OnNameClickListener listener = null;

	public GoodsNameAdapter(Context context, List<GoodsListBean> goodsList)
	{

		this.context = context;
		this.goodsList = goodsList;
	}

	@Override
	public void onBindViewHolder(NameViewHolder holder, int position)
	{

		holder.itemView.setTag(position);
	
		holder.nameText.setText(goodsList.get(position).getGoods_name());

		// The first row hides its divider but keeps its space through INVISIBLE; the else branch
		// is needed because a recycled holder may come from a row that hid it.
		if (position == 0)
		{

			holder.divider.setVisibility(View.INVISIBLE);

		}
		else
		{

			holder.divider.setVisibility(View.VISIBLE);

		}

	}

	@Override
	public NameViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{

		View view = LayoutInflater.from(context).inflate(R.layout.item_goods_name, parent, false);
		NameViewHolder holder = new NameViewHolder(view);

		view.setOnClickListener(this);

		return holder;
	}

	@Override
	public int getItemCount()
	{

		// Returns 0 for a null list instead of throwing.
		return goodsList == null ? 0 : goodsList.size();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v)
	{

		if (listener != null)
		{

			listener.onItemClick(v, (int) v.getTag());
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);

	}

	public void setOnItemClickListener(OnNameClickListener listener)
	{

		this.listener = listener;

	}

	public interface OnNameClickListener
	{

		void onItemClick(View view, int position);

	}

}
