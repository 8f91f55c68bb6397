/*
 * Lets the user create a shipping address, or edit one passed in the intent, then check it and
 * save it to the server, with a delete action in edit mode. onCreate runs initView, which reads
 * the intent extras, fills the fields for editing and builds the region wheel. It then runs
 * initData, which loads region data from an asset on a background thread and wires up the region
 * dialog. Text watchers and region callbacks all rerun judgeSubmitEnable to recolor the save
 * button. A save posts the form, returns result code 1 and, when an order id came in, opens the
 * confirmation screen before finishing.
 */
package com.velnovel.fengyouhui.activity.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.shop.activity.bean.AddressBean;
import com.velnovel.fengyouhui.activity.shop.activity.bean.AddressDtailsEntity;
import com.velnovel.fengyouhui.activity.shop.activity.bean.AddressManageBean;
import com.velnovel.fengyouhui.activity.shop.activity.bean.AddressModel;
import com.velnovel.fengyouhui.activity.shop.activity.utils.Utils;
import com.velnovel.fengyouhui.activity.shop.activity.view.ChooseAddressWheel;
import com.velnovel.fengyouhui.activity.shop.activity.view.SelectAddressDialog;
import com.velnovel.fengyouhui.activity.shop.activity.view.listener.OnAddressChangeListener;
import com.velnovel.fengyouhui.activity.shop.activity.view.myinterface.SelectAddressInterface;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.json.JsonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateAddressAcivity extends BaseActivity implements View.OnClickListener, SelectAddressInterface, OnAddressChangeListener {

    private TextView delete_btn, tv_save;
    private RelativeLayout rl_set_default_address;
    private EditText eit_phone, eit_Name, eit_address;
    private ImageView switch_btn;
    private ChooseAddressWheel chooseAddressWheel = null;
    /**
     * region_id is set by editInit or setAreaString and posted with the save; a non-empty orderid
     * makes a successful save open the confirmation screen.
     */
    private String region_id, name, address, phone, orderid;
    private TextView address_name;
    private boolean mIsShowSetDefault;
    private int is_default_addr = 0;//默认为false  1：设置默认地址 0：去掉默认地址
    private String addr_id = "0";//默认0     有id即为编辑地址
    /**
     * 1 means a new address and 0 an edit; initView sets 0 when a "user" extra is present, and the
     * value is posted as is_add_new_addr.
     */
    private int is_add_new_addr = 1;
    SelectAddressDialog dialog;
    private AddressManageBean addressManageBean;
    private String mtags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_createaddress);
        initView();
        initData();
    }

    private void initView() {
        //编辑地址功能
        delete_btn = findViewById(R.id.delete_btn);
        tv_save = (TextView) findViewById(R.id.tv_save);
        rl_set_default_address = findViewById(R.id.rl_set_default_address);
        //编辑
        eit_Name = (EditText) findViewById(R.id.eit_Name);
        eit_phone = findViewById(R.id.eit_phone);
        eit_address = (EditText) findViewById(R.id.eit_address);//详细地址
        address_name = findViewById(R.id.address_name);
        //默认地址
        switch_btn = findViewById(R.id.switch_btn);
        //添加文字变化监听
        eit_Name.addTextChangedListener(new EditWatcher(eit_Name));
        eit_phone.addTextChangedListener(new EditWatcher(eit_phone));
        eit_address.addTextChangedListener(new EditWatcher(eit_address));
        Intent intent = getIntent();
        String edit_address = intent.getStringExtra("edit_address");
        mtags = intent.getStringExtra("mtags");
        orderid = intent.getStringExtra("orderid");
        mIsShowSetDefault = intent.getBooleanExtra("isShowSetDefault", true);
        // Edit mode is chosen here by the presence of the edit_address extra, which also becomes
        // the title; it shows delete and the top-right save and hides the bottom save.
        if (intent.getStringExtra("edit_address") != null) {
            setTitleName(edit_address);
            delete_btn.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.VISIBLE);
            tv_save.setVisibility(View.GONE);
        } else {
            setTitleName(getResources().getString(R.string.new_address));
            delete_btn.setVisibility(View.GONE);
            tv_right.setVisibility(View.GONE);
            tv_save.setVisibility(View.VISIBLE);
        }
        // The default-address row shows unless the caller passes isShowSetDefault as false, since
        // the extra defaults to true.
        rl_set_default_address.setVisibility(mIsShowSetDefault ? View.VISIBLE : View.GONE);

        ib_left.setImageResource(R.drawable.ic_return_black_selector);
        tv_right.setText(getResources().getString(R.string.save));
        tv_right.setTextSize(12);//设置字体样式
        tv_right.setPadding(DensityUtils3.dpToPx(15), DensityUtils3.dpToPx(4),
                DensityUtils3.dpToPx(15), DensityUtils3.dpToPx(4));
        //AddressManageBean传递过来，编辑地址，初始化赋值
        addressManageBean = (AddressManageBean) intent.getSerializableExtra("user");

        // A serialized "user" extra switches to editing: is_add_new_addr becomes 0 and editInit
        // copies its values into the fields.
        if (addressManageBean != null) {
            is_add_new_addr = 0;
            editInit();
        }
        // Runs after editInit so the button color reflects any prefilled values.
        judgeSubmitEnable();
        tv_right.setOnClickListener(this);
        switch_btn.setOnClickListener(this);
        delete_btn.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        // The wheel must exist before initData starts, because its background thread calls
        // setProvince and defaultValue on it.
        chooseAddressWheel = new ChooseAddressWheel(this);
        chooseAddressWheel.setOnAddressChangeListener(this);
        // Moves the cursor after any prefilled name before the keyboard opens.
        eit_Name.setSelection(eit_Name.getText().toString().length());
        showSoftInputMethod(eit_Name);
    }

    public void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Parses the bundled address.txt asset off the main thread; provinces and the
                // default selection are set only when Result and ProvinceItems.Province are
                // present, otherwise the wheel is left untouched.
                AddressModel addressModel = JsonUtils.fromJson3(Utils.readAssert(CreateAddressAcivity.this, "address.txt"), AddressModel.class);
                if (addressModel != null && addressModel.Result != null) {
                        AddressDtailsEntity result = addressModel.Result;
                        if(result.ProvinceItems != null && result.ProvinceItems.Province != null){
                            chooseAddressWheel.setProvince(result.ProvinceItems.Province);
                            chooseAddressWheel.defaultValue(result.Province,result.City,result.Area);
                        }
                }
            }
        }).start();
        address_name.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                hideSoftInputFrom();
                // The dialog is built once and reused, and region_id goes to it only at
                // construction, so later region changes don't reach an existing dialog; a null id
                // is passed as "".
                if(dialog == null){
                    if(region_id == null){
                        region_id = "";
                    }
                    dialog = new SelectAddressDialog(CreateAddressAcivity.this,CreateAddressAcivity.this,3, null,region_id);
                }
                dialog.showDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 编辑初始地址
     */
    private void editInit() {
        eit_Name.setText(addressManageBean.consignee);
        eit_phone.setText(addressManageBean.phone_tel);
        // The address is stored as "area,detail" by the save callback and as "area;detail" on the
        // server. The first comma or semicolon splits it into two pieces. The semicolon fallback
        // needs exactly two, otherwise both fields stay empty.
        String[] address_name_address = addressManageBean.address.split("[,;]", 2);
        if (address_name_address != null && address_name_address.length >= 2) {
            address_name.setText("" + address_name_address[0]);
            eit_address.setText("" + address_name_address[1]);
        } else {
            address_name_address = addressManageBean.address.split(";");
            if (address_name_address != null && address_name_address.length == 2) {
                address_name.setText("" + address_name_address[0]);
                eit_address.setText("" + address_name_address[1]);
            }
        }
        // Integer.parseInt throws NumberFormatException on a non-numeric flag; only 1 turns the
        // switch on, anything else keeps is_default_addr at 0.
        if (Integer.parseInt(addressManageBean.is_default_addr) == 1) {
            switch_btn.setImageResource(R.drawable.switch_on);
            is_default_addr = 1;
        }
        // Keeping the bean's region_id and addr_id makes the next save update this address instead
        // of adding one.
        region_id = addressManageBean.region_id;
        addr_id = addressManageBean.addr_id;
    }

    /**
     * 添加/编辑地址
     */
    private void createAddress() {
        name = eit_Name.getText().toString();
        address = eit_address.getText().toString();
        phone = eit_phone.getText().toString();
        // Checks run in order and the first failure shows a toast and sends nothing: for example
        // phone "1381234567" passes the empty check but fails isChinaPhoneLegal, and detail "abcd"
        // (length 4) fails the five-character check.
        if (name == null || name.equals("")) {
            PromptUtils.showToastReplacing(this, "请填写收件人姓名");
        } else if (TextUtils.isEmpty(phone)) {
            PromptUtils.showToastReplacing(this, "请输入联系方式");
        } else if (!isChinaPhoneLegal(phone)) {
            PromptUtils.showToastReplacing(this, "手机格式不对，请重新输入");
        } else if (TextUtils.isEmpty(address_name.getText().toString())) {
            PromptUtils.showToastReplacing(this, "请选择所在地区");
        } else if (TextUtils.isEmpty(address)) {
            PromptUtils.showToastReplacing(this, "请填写详细地址");
        } else if (address.length() < 5) {//小于5个字符
            PromptUtils.showToastReplacing(this, "详细地址少于5个字，请重新填写");
        } else {
            // addr_id is "0" for a new address, and the region text and detail are joined with ";"
            // into one address parameter.
            NetworkClient.post().url(ApiUrls.ADDRESS_SAVE)
                    .tag(getApplicationContext())
                    .addParams("id", "" + addr_id)
                    .addParams("is_add_new_addr", "" + is_add_new_addr)
                    .addParams("is_default_addr", "" + is_default_addr)
                    .addParams("consignee", eit_Name.getText().toString())
                    .addParams("address", address_name.getText().toString() + ";" + eit_address.getText().toString())
                    .addParams("region_id", region_id)
                    .addParams("phone_tel", eit_phone.getText().toString())
                    .build().execute(new ResultCallback<AddressBean>(getApplicationContext(), progressDialog) {
                @Override
                public void onResponse(boolean isSuccess, AddressBean info, Request request, Response response) {
                    Log.i("", "");
                    // A missing body or status returns silently, and any status other than "ok"
                    // also leaves the screen open.
                    if (null == info || null == info.getStatus()) {
                        return;
                    }
                    if (info.getStatus().equals("ok")) {
                        // This local bean shadows the field; it carries the comma-joined address,
                        // which editInit can split again, but no default flag.
                        AddressManageBean addressManageBean = new AddressManageBean();
                        addressManageBean.addr_id = addr_id;
                        addressManageBean.consignee = eit_Name.getText().toString();
                        addressManageBean.address = address_name.getText().toString() + "," + eit_address.getText().toString();
                        addressManageBean.region_id = region_id;
                        addressManageBean.phone_tel = eit_phone.getText().toString();
                        // The result code 1 and the bean under "address_default" are set before
                        // finish so the calling screen receives them.
                        setResult(1, new Intent().setPackage(getPackageName()).putExtra("address_default", addressManageBean));
                        // Only when an order id came in are the saved values, plus the default
                        // flag as a string, forwarded to ConfirmAddressCorrectActivity.
                        if (orderid != null && orderid.length() > 0) {
                            Intent intent = new Intent(CreateAddressAcivity.this, ConfirmAddressCorrectActivity.class);
                            intent.putExtra("name", addressManageBean.consignee);
                            intent.putExtra("phone", addressManageBean.phone_tel);
                            intent.putExtra("address", addressManageBean.address);
                            intent.putExtra("orderid", orderid);
                            intent.putExtra("region_id", addressManageBean.region_id);
                            intent.putExtra("is_default_addr", "" + is_default_addr);
                            intent.putExtra("addr_id", addressManageBean.addr_id);
                            startActivity(intent);
                        }
                        finish();
                        PromptUtils.showToastReplacing(CreateAddressAcivity.this, "保存成功");
                    }
                }
            });
        }
    }

    /**
     * 删除地址
     */
    private void deleteAddress(String addr_id) {
        // On "ok" this sets result code 1 with no extras and finishes; any other response only
        // dismisses the loading dialog.
        NetworkClient.post().url(ApiUrls.ADDRESS_DELETE)
                .tag(getApplicationContext())
                .addParams("addr_id", addr_id)
                .build().execute(new ResultCallback<AddressBean>(getApplicationContext(), progressDialog) {
            @Override
            public void onResponse(boolean isSuccess, AddressBean info, Request request, Response response) {
                dismissLoadingDialog();
                if (info != null && "ok".equals(info.getStatus())) {
                    setResult(1, new Intent().setPackage(getPackageName()));
                    finish();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // Hides the keyboard before the superclass pause so it doesn't stay open when the screen
        // is left.
        hideSoftInputFrom();
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
            // Both views save; initView shows only one of them, depending on the mode.
            case R.id.tv_save:
                createAddress();
                break;
            case R.id.switch_btn:
                // 0:关闭 1：开启
                if (is_default_addr == 0) {
                    switch_btn.setImageResource(R.drawable.switch_on);
                    is_default_addr = 1;
                } else {
                    switch_btn.setImageResource(R.drawable.switch_off);
                    is_default_addr = 0;
                }
                break;
            case R.id.delete_btn:
                // The id comes from the bean passed in the "user" extra.
                deleteAddress(addressManageBean.addr_id);
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public static boolean isChinaPhoneLegal(String phone) throws PatternSyntaxException {
        // Needs exactly eleven characters: a three-character prefix from the listed groups, then
        // eight digits. For "13812345678", "138" matches 13[0-9] and "12345678" fills \d{8}, so
        // the result is true; "1381234567" leaves only seven digits and fails.
        String regExp = "^((13[0-9])|(14[4-9])|(15[^4])|(16[6-7])|(17[^9])|(18[0-9])|(19[1|8|9]))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    /**
     * 收货地址被修改后的回调
     */
    @Override
    public void onAddressChange(String province, String city, String area) {
        // Wheel callback: joins the three names with spaces and updates only the label, leaving
        // region_id unchanged.
        address_name.setText(province + " " + city + " " + area);
        judgeSubmitEnable();
    }

    /**
     * 判断提交按钮是否可以点击
     */
    private void judgeSubmitEnable() {
        // Only recolors tv_right and never disables it, and createAddress repeats its own checks.
        // Trimmed text is used, so a detail of "  ab  " counts as length 2 and keeps the button
        // gray.
        name = eit_Name.getText().toString().trim();
        address = eit_address.getText().toString().trim();
        phone = eit_phone.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)
                || TextUtils.isEmpty(address_name.getText().toString().trim()) || TextUtils.isEmpty(address) || address.length() < 5) {
            tv_right.setTextColor(Color.parseColor("#909090"));
            tv_right.setBackgroundResource(R.drawable.shape_round_rect_gray_3dp);
        } else {
            tv_right.setTextColor(Color.WHITE);
            tv_right.setBackgroundResource(R.drawable.shape_round_rect_orange_3dp);
        }
    }

    @Override
    public void setAreaString(String s, String region_id) {
        // Dialog callback: stores the region id that the next save will post.
        this.region_id = region_id;
        address_name.setText(s);
        judgeSubmitEnable();
    }

    public void hideSoftInputFrom() {
        // Nothing is hidden when no view has focus.
        View v = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Holds a name and an id; getPickerViewText returns the name.
     */
    private class ProvinceBean {
        String name;
        int id;

        public ProvinceBean(String name, int id) {
            this.name = name;
            this.id = id;
        }

        public String getPickerViewText() {
            return name;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * The same name-and-id holder, without picker text.
     */
    private class city {
        String name;
        int id;

        public city(String name, int id) {
            this.name = name;
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Each edit of the name, phone or detail field reruns judgeSubmitEnable once the text has
     * changed.
     */
    class EditWatcher implements TextWatcher {
        EditText editText;

        EditWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            CreateAddressAcivity.this.judgeSubmitEnable();
        }
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {

        // Builds a new object on each call with the screen name and section for the analytics
        // tracking.
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "新建地址");
        properties.put("belongTo", "我的");

        return properties;
    }
}
