/*
 * Shows the user's saved delivery addresses from the server and lets them create, edit, delete
 * (after a confirmation dialog) or mark one as the default address. When IS_CHOOSE_KEY is set,
 * tapping a row returns that address to the caller. Leaving by the back key or the left arrow
 * returns the freshly loaded entry matching address_id, or else the address passed in as
 * "address_default". The list request is parsed in parseNetworkResponse and posted to handler,
 * which refills addressList, the list the adapter reads. The list reloads on every onResume, after
 * a default change, and on a create/edit result outside choosing mode.
 */
package com.velnovel.fengyouhui.activity.shop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.shop.activity.bean.AddressBean;
import com.velnovel.fengyouhui.activity.shop.activity.bean.AddressManageBean;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.entities.PrefKeys;
import com.velnovel.fengyouhui.utils.ClassroomUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.TimeUtils;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressManageActivity extends BaseActivity {

	ListView mLv;

	private ImageView img_null;
	private AddressListAdapter listAdapter;
	/**
	 * Backing list handed to the adapter by reference, so it is only changed in place (clear,
	 * addAll, remove) and never reassigned.
	 */
	private List<AddressManageBean> addressList = new ArrayList<AddressManageBean>();

	public static final String IS_CHOOSE_KEY = "is_choose_key";
	public static final String ADDRESS_ID_KEY = "address_id_key";
	/**
	 * True when the caller wants an address picked and returned; it also decides whether
	 * create/edit results are forwarded or trigger a reload.
	 */
	private boolean isChoose;
	/**
	 * Id of the address the caller currently has selected; backResult uses it to find the reloaded
	 * copy of that address.
	 */
	private String address_id;
	/**
	 * 当前被选中的地址
	 */
	private AddressManageBean mCurrentAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.address_manage);
		ButterKnife.bind(this);
		if (isImmersionBarEnabled()) {
			initImmersionBar();
		}
		setImmersionBar();
        //获取传进来的选中的地址
        Intent order = getIntent();
        isChoose = order.getBooleanExtra(IS_CHOOSE_KEY,false);
        address_id = order.getStringExtra(ADDRESS_ID_KEY);
        // Null when the caller passed no address; backResult then returns a null "address_default"
        // if no list entry matches.
        mCurrentAddress = (AddressManageBean) order.getSerializableExtra("address_default");
		ib_left.setImageResource(R.drawable.left_arrow);
		setTitleName(getResources().getString(R.string.address_manager_txt));

		img_null = findViewById(R.id.img_null);

		mLv = findViewById(R.id.address_mLv);
		listAdapter = new AddressListAdapter(this, R.layout.address_manage_item, addressList);
		mLv.setAdapter(listAdapter);
		// initDate loads the list here, and onResume loads it again right after, so a first start
		// sends two list requests.
		initDate();
	}

	@Override
	public JSONObject getTrackProperties() throws JSONException {
		JSONObject mJsonObject = new JSONObject();
		mJsonObject.put("$screen_name", "地址列表");
		mJsonObject.put("preseat1","我的");
		mJsonObject.put("preseat2", "地址");
		mJsonObject.put("belongTo", "我的");
		return mJsonObject;
	}

	@Override
	public void clickLeft() {
		// The left arrow and the back key both go through backResult, so the caller gets RESULT_OK
		// whichever way the user leaves.
		backResult();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 makes a held key act only once; returning true keeps the default
		// back handling from also finishing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			backResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Scans the loaded list for the entry whose addr_id equals address_id, with the last match
	 * winning. For example, if the caller passed id "12" and that address was edited here, the
	 * reloaded bean "12" is returned with its new fields. With an empty list or no match, the
	 * original mCurrentAddress is returned unchanged.
	 */
	private void backResult() {
		AddressManageBean checkAddressBean = null;
		if (!addressList.isEmpty()) {
			for (AddressManageBean bean : addressList) {
				if (TextUtils.equals(bean.addr_id,address_id)) {
					checkAddressBean = bean;
				}
			}
		}
		// Reuses the incoming intent as the result, so any extras the caller sent come back along
		// with "address_default".
		Intent intent = getIntent();
		if (checkAddressBean != null) {
			intent.putExtra("address_default",checkAddressBean);
		} else {
			intent.putExtra("address_default",mCurrentAddress);
		}
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 is acted on, whatever the request code. In choosing mode its data is
		// passed straight on to this screen's caller; otherwise the list is reloaded.
		if (resultCode == 1) {
			if (isChoose) {
				setResult(Activity.RESULT_OK, data);
				finish();
			} else {
				addressList();
			}
		}
	}

	public void initDate() {

		findViewById(R.id.create_txt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent intent = new Intent(AddressManageActivity.this, CreateAddressAcivity.class);
					// The create screen gets isShowSetDefault only when at least one address
					// already exists.
					intent.putExtra("isShowSetDefault", addressList != null && addressList.size() > 0);
					// Only in choosing mode is a result awaited, so a newly created address can be
					// handed back through onActivityResult.
					if (isChoose) {
						startActivityForResult(intent, 1);
					} else {
						startActivity(intent);
					}

			}
		});

		 addressList();
	}

	@Override
	public void onActivityResult() {
		super.onActivityResult();
		// Redraws the rows from addressList as it stands, without a new request.
		listAdapter.notifyDataSetChanged();
	}

	private void addressList() {

		// With no saved token the login screen is opened, but the request below is still sent.
		if(TextUtils.isEmpty((String) SpUtils.get(AddressManageActivity.this, PrefKeys.TOKEN,""))){
			ClassroomUtils.toLogin();
		}
		OkHttpUtils.post().url(ApiUrls.ADDRESS_LIST).tag(getApplicationContext()).build().execute(new ResultCallback<AddressBean>() {
			@Override
			public AddressBean parseNetworkResponse(Response response,int i) {
				try {
					// Parsing happens here instead of in onResponse; the outcome reaches the UI
					// only through handler messages, and the null return is not used by this
					// screen.
					String json = response.body().string();
					AddressBean addressBean = new Gson().fromJson(json, AddressBean.class);
					Message message = new Message();
					// A status other than "ok" or a missing addr_infos sends arg1 = 1 and no obj,
					// so handler shows img_null and leaves the list empty.
					if (addressBean.getAddr_infos() == null || !addressBean.getStatus().equals(
							"ok")) {
						message.arg1 = 1;
						handler.sendMessage(message);
					} else {
						if (addressBean.getStatus().equals("ok")) {
							message.obj = addressBean;
							handler.sendMessage(message);
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
					// obtainMessage(0, 1, 0) sets arg1 to 1, so a read failure takes the same
					// empty-state path.
					handler.sendMessage(handler.obtainMessage(0, 1, 0));
				}
				return null;
			}
		});

	}

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs on the main
	 * looper where views may be touched. Every message replaces the whole list; a message without
	 * an obj simply clears it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.arg1 == 1) {
				img_null.setVisibility(View.VISIBLE);
			} else {
				img_null.setVisibility(View.GONE);
			}
			AddressBean addressBean = (AddressBean) msg.obj;
			// Clearing before addAll keeps repeated reloads (onResume, default change) from
			// duplicating rows.
			addressList.clear();
			if (addressBean != null && addressBean.getAddr_infos() != null) {
				addressList.addAll(addressBean.getAddr_infos());
			}
			listAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * Binds one AddressManageBean per row; all listeners are re-set on each convert because rows
	 * are recycled and must capture the bean now shown.
	 */
	class AddressListAdapter extends CommonAdapter<AddressManageBean> {

		public AddressListAdapter(Context context, int layoutId, List<AddressManageBean> datas) {
			super(context, layoutId, datas);
		}

		@Override protected void convert(final ViewHolder holder, final AddressManageBean addressBean, int position) {
			TextView name = (TextView) holder.getView(R.id.name);
			TextView phone = (TextView) holder.getView(R.id.phone_tel);
			TextView address_name = (TextView) holder.getView(R.id.address_name);
			ImageView default_img = (ImageView) holder.getView(R.id.default_img);
			holder.getView(R.id.default_lin).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only a non-default ("0") address sends the request; tapping the current
					// default does nothing.
					if ("0".equals(addressBean.is_default_addr)) {
						defaultAddress(addressBean.addr_id);
					}

				}
			});
			TextView delete_btn = (TextView) holder.getView(R.id.delete_btn);
			TextView edit_btn = (TextView) holder.getView(R.id.edit_btn);

			// 信息
			name.setText(addressBean.consignee);
			phone.setText(addressBean.phone_tel);
			address_name.setText(addressBean.address);

			//默认地址中的 1：表示默认地址；0：非默认地址
			if("1".equals(addressBean.is_default_addr)){
				default_img.setImageResource(R.drawable.icon_default_address_select);
			}else if("0".equals(addressBean.is_default_addr)){
				default_img.setImageResource(R.drawable.icon_default_address_unselect);
			}

			delete_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					diglog(addressBean);
				}
			});

			edit_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(AddressManageActivity.this, CreateAddressAcivity.class);
					intent.putExtra("edit_address", "编辑地址");
					intent.putExtra("addr_id", addressBean.addr_id);
					// isShowSetDefault is false when the edited address is already the default.
					intent.putExtra("isShowSetDefault", !"1".equals(addressBean.is_default_addr));
					Bundle bundle = new Bundle();
					bundle.putSerializable("user", addressBean);
					intent.putExtras(bundle);
					// onActivityResult ignores this request code and reacts only to result code 1.
					startActivityForResult(intent, 101);
				}
			});

			holder.getView(R.id.rel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//手动点击选中后，将选中的地址点击返回
					if (isChoose) {
						// Outside choosing mode a row tap does nothing; inside it, the incoming
						// intent is reused as in backResult.
						Intent intent = getIntent();
						intent.putExtra("address_default",addressBean);
						setResult(Activity.RESULT_OK, intent);
						finish();
					}

				}
			});
		}
	}

	/**
	 * Builds the delete confirmation: the positive button sends the delete and dismisses, the
	 * negative button only dismisses.
	 */
	private void diglog(final AddressManageBean addressBean) {
		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
		builder.setMessage("确认删除该地址吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteAddress(addressBean);
				dialog.dismiss();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override protected void onResume() {
		super.onResume();
		// Reloads on each return to the screen, which also covers create and edit screens started
		// with startActivity.
		addressList();
	}

	@Override protected void onPause() {
		super.onPause();
	}

	/**
	 * 删除地址请求网路数据
	 */
	private void deleteAddress(final AddressManageBean bean) {
		// On an "ok" status, the same bean instance taken from addressList is removed locally and
		// the rows are redrawn, with no new list request.
		OkHttpUtils.post().url(ApiUrls.DELETE_ADDRESS).tag(getApplicationContext())
				.addParams("addr_id", "" + bean.addr_id).build()
				.execute(new ResultCallback<AddressBean>(getApplicationContext(), progressDialog) {
					@Override
					public void onResponse(boolean isSuccess, AddressBean addressBean, Request request, Response response1) {
						hideProgressDialog();
						if ("ok".equals(addressBean.getStatus())) {
							addressList.remove(bean);
							if (listAdapter != null)
								listAdapter.notifyDataSetChanged();
						}
					}
		});
	}

	/**
	 * 设置默认地址
	 */
	private void defaultAddress(String addr_id) {
		// On "ok" the full list is requested again so every row's is_default_addr comes from the
		// server.
		OkHttpUtils.post().url(ApiUrls.SET_DEFAULT_ADDRESS).tag(getApplicationContext())
				.addParams("addr_id", "" + addr_id).build()
				.execute(new ResultCallback<AddressBean>(getApplicationContext(), progressDialog) {
					@Override
					public void onResponse(boolean isSuccess, AddressBean addressBean, Request request, Response response1) {
						hideProgressDialog();
						if (addressBean.getStatus().equals("ok")) {
							addressList();
						}
					}
		});
	}

	/**
	 * 下拉刷新和加载更多时的数据样式
	 */
	private void StopSwipe(XListView xListView) {
		// Turns off load-more, keeps pull-to-refresh on, ends both animations and stamps the
		// current time as the last refresh.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(true);
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime(TimeUtils.getCurrentTime());
	}

	protected void setImmersionBar() {
		// Pushes the rl_top bar below the status bar and sets a white status bar with dark icons;
		// keyboardEnable lets the layout adjust for the soft keyboard.
		mImmersionBar.titleBarMarginTop(R.id.rl_top).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
	}
}
