/*
 * Lists the user's shipping addresses so one can be picked for correcting an order, and lets each
 * row be set as default, deleted, edited or opened for confirmation. addressList() requests the
 * list, and the network callback posts a Message to handler. handler was created with the
 * activity, so it refills the shared addressList and refreshes the adapter on that thread. Opening
 * a row starts ConfirmAddressCorrectActivity, which writes AppConstants.unreadMessageCount.
 * onResume reads that flag to close this screen or reload the list. Default and delete changes
 * reach the list only after the server answers "ok".
 */
package com.velnovel.fengyouhui.activity.shop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.shop.activity.bean.AddressBean;
import com.velnovel.fengyouhui.activity.shop.activity.bean.AddressManageBean;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseAddressCorrectActivity extends BaseActivity {

    /**
     * Assigned by findViewById in onCreate, not by ButterKnife.
     */
    ListView mLv;

    /**
     * Read from the "address_default" extra and handed back unchanged by backResult.
     */
    private AddressManageBean mCurrentAddress;

    private AddressListAdapter listAdapter;
    /**
     * The adapter is built on this same list, so the list is changed in place with clear, addAll
     * and remove rather than reassigned.
     */
    private List<AddressManageBean> addressList = new ArrayList<>();
    /**
     * Empty-state image, shown when handler gets a message with arg1 == 1.
     */
    private ImageView img_null;

    @BindView(R.id.tv_back)
    TextView tvBack;
    public static final String ADDRESS_ID_KEY = "address_id_key";
    private String orderid;
    /**
     * From IS_CHOOSE_KEY, default false. It decides whether the new-address screen is started for
     * a result and whether a returned result is passed on to the caller.
     */
    private boolean isChoose;
    public static final String IS_CHOOSE_KEY = "is_choose_key";

    /**
     * Handles the one message kind sent by addressList(): arg1 == 1 means no usable list, and obj
     * carries the AddressBean on success.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A new Message has arg1 == 0, so the success path hides the empty image without
            // setting arg1.
            if (msg.arg1 == 1) {
                img_null.setVisibility(View.VISIBLE);
            } else {
                img_null.setVisibility(View.GONE);
            }
            // On the failure path obj is null, so the list is cleared and the adapter shows no
            // rows.
            AddressBean addressFromServer = (AddressBean) msg.obj;
            addressList.clear();
            if (addressFromServer != null && addressFromServer.getAddr_infos() != null) {
                addressList.addAll(addressFromServer.getAddr_infos());
            }

            listAdapter.notifyDataSetChanged();
        }
    };


    /**
     * Resets an XListView: turns load-more off and pull-refresh on, stops both animations and
     * stamps the current time as the refresh time.
     */
    private void StopSwipe(XListView mListView) {
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(DateUtils.currentDateTimeString());
    }

    @Override
    public void clickLeft() {

    }

    // 获取用户收货地址接口
    private void addressList() {
        // The result reaches the UI only through handler, not through the callback's return value.
        NetworkClient.getInstance().url(ApiUrls.ADDRESS_LIST).tag(getApplicationContext()).build()
                .execute(new ResultCallback<AddressBean>() {
            @Override
            public AddressBean parseNetworkResponse(Response response, int pos) {
                AddressBean addressBean = null;
                try {
                    // A response body can be read only once, so the whole JSON text is taken here
                    // before parsing.
                    String finalString = response.body().string();
                    addressBean = new Gson().fromJson(finalString, AddressBean.class);
                    Message msg = new Message();
                    // Both a non-null addr_infos and status "ok" are required. For example, status
                    // "ok" with addr_infos null sends arg1 = 1, which shows the empty image and
                    // clears the list.
                    if (addressBean.getAddr_infos() != null && addressBean.getStatus().equals("ok")) {
                        if (addressBean.getStatus().equals("ok")) {
                            msg.obj = addressBean;
                            handler.sendMessage(msg);
                        }

                    } else {
                        msg.arg1 = 1;
                        handler.sendMessage(msg);
                    }

                } catch (IOException e) {
                    // On an IOException no message is sent, so the list and empty image keep their
                    // previous state.
                    e.printStackTrace();
                }
                // Returns null because the parsed bean was already handed to handler above.
                return null;
            }

        });
    }

    /**
     * 默认地址
     */
    private void backResult() {

        if (!addressList.isEmpty()) {
            for (AddressManageBean bean : addressList) {

            }

        }
        // Reuses the launching intent and returns mCurrentAddress, the address received at start,
        // as RESULT_OK.
        Intent intent1 = getIntent();
        intent1.putExtra("address_default", mCurrentAddress);
        this.setResult(Activity.RESULT_OK, intent1);
        finish();
    }

    /**
     * Posts SET_DEFAULT_ADDRESS for addr_id and, on "ok", reloads the whole list so every row's
     * is_default_addr comes from the server.
     */
    private void defaultAddress(String addr_id) {
        NetworkClient.getInstance().url(ApiUrls.SET_DEFAULT_ADDRESS).tag(getApplicationContext())
                .addParams("addr_id", addr_id + "").build()
                .execute(new ResultCallback<AddressBean>(getApplicationContext(), progressDialog) {
            @Override
            public void onResponse(boolean success, AddressBean addressBean, Request request, Response response) {
                dismissLoadingDialog();
                if (addressBean.getStatus().equals("ok")) {
                    addressList();
                }
            }
        });

    }

    //删除收货地址
    private void deleteAddress(final AddressManageBean addressBean) {
        // Removes the row locally only after the server answers "ok"; the removed entry is the
        // same object the row was bound to.
        NetworkClient.getInstance().url(ApiUrls.DELETE_ADDRESS).tag(getApplicationContext())
                .addParams("addr_id", addressBean.addr_id + "").build()
                .execute(new ResultCallback<AddressBean>(getApplicationContext(), progressDialog) {
            @Override
            public void onResponse(boolean success, AddressBean bean, Request request, Response response) {
                dismissLoadingDialog();
                if ("ok".equals(bean.getStatus())) {
                    addressList.remove(addressBean);
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    //删除地址弹框
    private void diglog(final AddressManageBean addressBean) {
        // Asks for confirmation before deleting; only the positive button calls deleteAddress.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ChooseAddressCorrectActivity.this);
        alertDialog.setMessage("确认删除该地址吗？");
        alertDialog.setTitle("提示");
        alertDialog.setPositiveButton("删除",
                new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAddress(addressBean);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }

        );
        alertDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }

        );
        alertDialog.create().show();

    }


    @Override
    public void clickRight() {
        // The label is set from R.string.customerservice in onCreate and is compared as text here.
        String rightStr = tv_right.getText() + "";
        if ("客服".equals(rightStr)) {
            PromptUtils.showToast(this, "联系客服");
        }
        super.clickRight();
    }

    @Override
    public void onActivityResult() {
        super.onActivityResult();
        // Redraws rows after BaseActivity's no-argument result hook without fetching again.
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {

        JSONObject object = new JSONObject();
        object.put("$screen_name", "选择地址修改页");
        object.put("$title", "选择地址修改页");
        object.put("belongTo", "商城模块");
        return object;

    }

    /**
     * Runs after the optional initImmersionBar, giving the status bar white color and dark icons,
     * with the toolbar as the title bar.
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.toolbar)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so that tv_back can be found.
        contentView(R.layout.activity_choose_address_correct);
        ButterKnife.bind(this);

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();

        Intent intent = getIntent();
        orderid = intent.getStringExtra("orderid");
        // Null when the caller passed no "address_default" extra.
        mCurrentAddress = (AddressManageBean) intent.getSerializableExtra("address_default");
        isChoose = intent.getBooleanExtra(IS_CHOOSE_KEY, false);


        ib_left.setImageResource(R.mipmap.backarrow);

        setTitleName("选择地址修改");


        tv_right.setText(getResources().getString(R.string.customerservice));
        tv_right.setTextSize(16);
        tv_right.setTextColor(Color.parseColor("#606060"));
        tv_right.setPadding(15, 5, 1, 5);
        tv_right.setVisibility(View.VISIBLE);

        img_null = findViewById(R.id.img_null);
        mLv = findViewById(R.id.lv);
        // The adapter is attached before initDate starts the first request, so handler always has
        // listAdapter to notify.
        listAdapter = new AddressListAdapter(this, R.layout.item_correct_address, addressList);
        mLv.setAdapter(listAdapter);
        initDate();

        //ListView的点击事件

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Only records the click for analytics; the row actions are set on views inside the
            // adapter.
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ib_left.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Wires the bottom "new address" bar and starts the first list request.
     */
    public void initDate() {
        //底部的新增收货地址
        View bottom = findViewById(R.id.rl1);
        bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(ChooseAddressCorrectActivity.this, CreateAddressAcivity.class);
                // With an empty list, for example on a first address, isShowSetDefault is false;
                // with one or more rows it is true.
                if (addressList != null && addressList.size() > 0) {
                    intent.putExtra("isShowSetDefault", true);
                } else {
                    intent.putExtra("isShowSetDefault", false);
                }
                intent.putExtra("orderid", orderid);
                if (ChooseAddressCorrectActivity.this.isChoose) {
                    // Only in choose mode is a result expected, with request code 1.
                    startActivityForResult(intent, 1);
                } else {
                    startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        addressList();
    }


    /**
     * Checks resultCode == 1, not requestCode, so results from both request 1 (new address) and
     * request 101 (edit) take this path. In choose mode the data is passed on as RESULT_OK and the
     * screen closes; otherwise the list is reloaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            if (ChooseAddressCorrectActivity.this.isChoose) {
                setResult(Activity.RESULT_OK, data);
                finish();
            } else {
                addressList();
            }

        }
    }


    //地址适配器
    class AddressListAdapter extends CommonAdapter<AddressManageBean> {
        public AddressListAdapter(Context context, int layoutId, List<AddressManageBean> list) {
            super(context, layoutId, list);
        }

        /**
         * Runs for each bound row. Listeners are set again on every bind, so each one holds the
         * item for the current position.
         */
        @Override
        protected void convert(ViewHolder helper, final AddressManageBean item, int position) {

            TextView Name = helper.getView(com.tencent.qcloud.tim.tuiofflinepush.R.id.name);
            TextView tel = helper.getView(R.id.tel);
            TextView address = helper.getView(R.id.address);
            ImageView iv = helper.getView(R.id.iv);
            LinearLayout linear_layout = helper.getView(R.id.linear_layout);
            RelativeLayout defaultAddr = helper.getView(R.id.default_addr);
            helper.getView(R.id.ll_default).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Only a row whose is_default_addr is "0" sends the request; tapping the
                    // current default does nothing.
                    if ("0".equals(item.is_default_addr)) {
                        defaultAddress(item.addr_id);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            TextView delete = helper.getView(R.id.delete);
            TextView edit = helper.getView(R.id.edit);
            Name.setText(item.consignee);
            tel.setText(item.phone_tel);
            address.setText(item.address);
            // Values other than "1" and "0" leave the icon as it was.
            if ("1".equals(item.is_default_addr)) {
                iv.setImageResource(R.mipmap.dxzhong);
            } else if ("0".equals(item.is_default_addr)) {
                iv.setImageResource(R.mipmap.dxmoren);
            }

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    diglog(item);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            linear_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    // Started without a result. What happens next is read in onResume from
                    // AppConstants.unreadMessageCount.
                    Intent intent = new Intent(ChooseAddressCorrectActivity.this, ConfirmAddressCorrectActivity.class);
                    intent.putExtra("name", item.consignee);
                    intent.putExtra("phone", item.phone_tel);
                    intent.putExtra("address", item.address);
                    intent.putExtra("orderid", orderid);
                    intent.putExtra("region_id", item.region_id);
                    intent.putExtra("is_default_addr", item.is_default_addr);
                    intent.putExtra("addr_id", item.addr_id);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });

            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(ChooseAddressCorrectActivity.this, CreateAddressAcivity.class);
                    intent.putExtra("edit_address", "编辑地址");
                    intent.putExtra("addr_id", item.addr_id);
                    // The set-default option is hidden when editing the address that is already
                    // the default.
                    intent.putExtra("isShowSetDefault", !"1".equals(item.is_default_addr));

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", item);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 101);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    /**
     * ConfirmAddressCorrectActivity sets "2" after a successful change and "1" when its tv_back is
     * pressed, and either value closes this screen too. Any other value reloads the list on each
     * resume. The flag is not reset here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppConstants.unreadMessageCount.equals("1")) {
            finish();
        } else if (AppConstants.unreadMessageCount.equals("2")) {
            finish();
        } else {
            addressList();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
