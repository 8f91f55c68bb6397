/*
 * Shows the chosen image paths as square grid cells, with a null entry in the list shown as an add
 * button. setList replaces the list and refreshes the grid, and getCount shows at most num cells.
 * Each cell's side is one third of the screen width less a margin. A tap on the add button passes
 * its position and type 1 to the ClickListen given to the constructor.
 */
package com.velnovel.fengyouhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.app.App;

import java.util.ArrayList;

/**
 * 选择的图片和添加按钮的适配器
 */

public class ImageAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Cell limit used by getCount; setNum does not refresh the grid, so the new limit applies at
	 * the next setList or redraw.
	 */
	private int num = 3;
	Context context;
	ArrayList<String> list;
	ClickListen listen;

	public ImageAdapter(Context context, ClickListen listen) {
		super();
		this.context = context;
		this.listen = listen;
	}
	public void setNum(int count){
		this.num = count;
	}
	
	public void setList(ArrayList<String> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// At most num cells are shown (3 by default). With the default, a list of 5 paths shows only the first 3.
		return list != null ? (list.size() > num ? num : list.size()) : 0;
	}


	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		App.getInstance();
		// Integer side length of each square cell: with screenW 1080 it is (1080 - 50) / 3 = 343
		// pixels.
		int height = (App.screenW - 50) / 3;
		// A null path marks the add-button slot; any other entry is an image path or URL loaded by
		// Glide.
		if (list.get(position) != null) {
			System.out.println("!=null");

			// convertView is not reused; each call inflates a new cell, so image cells and
			// add-button cells never get mixed up.
			view = LayoutInflater.from(context).inflate(R.layout.item_img, null);
			ImageView iv_img = view.findViewById(R.id.iv_img);
			LinearLayout.LayoutParams ivParams = (LinearLayout.LayoutParams) iv_img
					.getLayoutParams();
			ivParams.height = height;
			ivParams.width = height;
			iv_img.setLayoutParams(ivParams);
			iv_img.setScaleType(ImageView.ScaleType.CENTER);
			String path = list.get(position);
			Glide.with(context).load(path)
					.error(R.drawable.image_loading)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(iv_img);
		} else {
			System.out.println("isNull");
			view = LayoutInflater.from(context).inflate(R.layout.img_button, null);
			ImageButton ibtn_add = view.findViewById(R.id.ibtn_add);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ibtn_add
					.getLayoutParams();
			layoutParams.height = height;
			layoutParams.width = height;
			ibtn_add.setLayoutParams(layoutParams);
			ibtn_add.setOnClickListener(this);
			// The position is stored in the tag so onClick can report which slot was tapped.
			ibtn_add.setTag(position);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		// Only the add button registers this listener, so its tag is always the Integer set in
		// getView.
		int position = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.ibtn_add:
			listen.clickListen(position,1);
			break;
		default:
			break;
		}
	}

	public interface ClickListen {
		public void clickListen(int position,int type);
	}
}
