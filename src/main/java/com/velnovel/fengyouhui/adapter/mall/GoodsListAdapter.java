/*
 * Binds goods beans to shop rows in a RecyclerView: cover, title, review summary, price, labels
 * and a buy button. onCreateViewHolder makes the adapter the click handler of each row, and
 * onBindViewHolder stores the row position as its tag, which onClick reads to report the tap to
 * the listener set through setOnGoodsClickListener. The buy button adds the item to the cart when
 * a login token is saved; otherwise promptLogin asks the user to log in.
 */
package com.velnovel.fengyouhui.adapter.mall;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.api2.BuyAgainHelper;
import com.velnovel.fengyouhui.bean.mallbean.GoodsListBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.SpUtils;

import java.text.NumberFormat;
import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsViewHolder> implements View.OnClickListener

{
	private Context context;
	private List<GoodsListBean> goodsList;
	private GoodsListAdapter.OnGoodsClickListener listener  = null;


	public GoodsListAdapter(Context context, List<GoodsListBean> goodsList)
	{

		this.context = context;
		this.goodsList = goodsList;

	}



	@Override
	public void onBindViewHolder(GoodsViewHolder holder, int position)
	{

		// The tag is refreshed on every bind because holders are recycled, and onClick casts it
		// back to int.
		holder.itemView.setTag(position);
		final GoodsListBean goodsBean = goodsList.get(position);
		String label1 = goodsBean.getLabel1();
		String label2 = goodsBean.getLabel2();
		int show_label_type = goodsBean.getShow_label_type();


		if (ImageLoader.isContextValid(holder.itemView.getContext()))
		{
			ImageLoader.loadImage(holder.itemView.getContext(), goodsBean.getDefault_image(), holder.cover);
		}
		// Only a stock of exactly 0 shows the cover's centre overlay; any other value clears it on
		// a recycled holder.
		holder.cover.setCenterImgShow(goodsBean.getStock() == 0);

		if (goodsBean.getIsCrossBorder() == 0)
			holder.tagText.setText(goodsBean.getGoods_name());
		else
			holder.tagText.setContentAndTag(goodsBean.getGoods_name(), context.getResources().getString(R.string.global_purchase));


		// A praise value of 80 or more after stripping "%" is added to the count, e.g. 12 comments
		// with "95" give "12条评价  95%好评"; lower values show only the count.
		if (goodsBean.getComment_number() == 0)
			holder.commentText.setText("暂无评价");
		else if (!TextUtils.isEmpty(goodsBean.getDegree_praise()) && Double.parseDouble(goodsBean.getDegree_praise().replace("%","")) >= 80)
			holder.commentText.setText(goodsBean.getComment_number() + "条评价  " + goodsBean.getDegree_praise() + "%好评");
		else
			holder.commentText.setText(goodsBean.getComment_number() + "条评价");


		// With grouping off, large prices get no separators, e.g. 12345.5 formats as "12345.5".
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setGroupingUsed(false);

		SpanUtils spanUtils = new SpanUtils();
		// The regular price shows only when free_goods is "0" and the member price is 0; otherwise
		// the member price shows, even when it is 0.
		if ("0".equals(goodsBean.getFree_goods()) && goodsBean.getMember_price() == 0)
		{
			String price = numberFormat.format(Double.parseDouble(goodsBean.getPrice()));
			// Splitting on the dot lets the integer part stay large while "¥" and the decimals use
			// size 11; e.g. "12.5" gives "12" and ".5", while 12.00 formats as "12" and takes the
			// one-part branch.
			String[] priceSplit = price.split("\\.");
			if (priceSplit.length >= 2)
			{
				spanUtils.append("¥").setFontSize(11, true)
								.append(priceSplit[0]).setBold()
								.append("." + priceSplit[1]).setFontSize(11, true).setBold();
			} else
			{
				spanUtils.append("¥").setFontSize(11, true)
								.append(priceSplit[0]).setBold();
			}
			holder.priceText.setText(spanUtils.create());
		} else
		{
			String priceMember = numberFormat.format(goodsBean.getMember_price());
			String[] priceMemberSplit = priceMember.split("\\.");
			if (priceMemberSplit.length >= 2)
			{
				spanUtils.append("¥").setFontSize(11, true)
								.append(priceMemberSplit[0]).setBold()
								.append("." + priceMemberSplit[1]).setFontSize(11, true).setBold();
			} else
			{
				spanUtils.append("¥").setFontSize(11, true)
								.append(priceMemberSplit[0]).setBold();
			}
			holder.priceText.setText(spanUtils.create());
		}

		holder.label1Text.setVisibility(show_label_type == 1 ? View.GONE : View.VISIBLE);
		holder.label2Text.setVisibility(show_label_type == 1 ? View.GONE : View.VISIBLE);

		// Each label is hidden when show_label_type is 1 or its text is empty, and this replaces
		// the visibility set just above.
		holder.label1Text.setVisibility(show_label_type == 1 || TextUtils.isEmpty(label1) ? View.GONE : View.VISIBLE);
		holder.label1Text.setText(label1);

		holder.label2Text.setVisibility(show_label_type == 1 || TextUtils.isEmpty(label2) ? View.GONE : View.VISIBLE);
		holder.label2Text.setText(label2);

		holder.buyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// An empty token, including the "" default when none is saved, means the user is
				// not logged in.
				String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
				if (TextUtils.isEmpty(token)) {
					promptLogin();
				} else {
					BuyAgainHelper buyAgainHelper = new BuyAgainHelper();
					buyAgainHelper.addToCart(context, goodsBean.getSpec_id(),
							goodsBean.getTask_id(), 1, null, false, null);
				}
				// This runs after either branch, so taps by logged-out users are tracked too.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	@Override
	public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{

		View view = LayoutInflater.from(context).inflate(R.layout.item_goods_list, parent, false);
		GoodsViewHolder holder = new GoodsViewHolder(view);

		view.setOnClickListener(this);

		return holder;

	}

	public void promptLogin(){
		PromptUtils.showToastReplacing(context,context.getString(R.string.i_str_0235));
		// Login opens 1000 ms after the toast; the Handler binds to the calling thread's looper,
		// which here is the main thread running the buy button click.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				//登录
				LoginViewModel.RegisterCallback.startLogin(context);
			}
		}, 1000);
	}

	@Override
	public int getItemCount()
	{

		// A null list yields no rows instead of throwing.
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

	public void setOnGoodsClickListener(GoodsListAdapter.OnGoodsClickListener listener)
	{

		this.listener = listener;

	}

	public interface OnGoodsClickListener
	{

		void onItemClick(View view, int position);

	}

}
