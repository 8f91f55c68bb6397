/*
 * Runs an illness search screen where each edit of the search field clears the shared `items` list
 * and posts the trimmed keyword to the search endpoint. A response fills `items` only if its
 * keyword is still current; if no illness matches, the list gets one row, the reused `customItem`,
 * holding the typed text. Tapping a row posts an `IllnessSelectedEvent` on the EventBus; the
 * custom row is first saved on the server to get an id. After a tap the screen may open one of two
 * health record screens, chosen by the `type` extra. The `illnessIds` extra lists ids already
 * chosen, and tapping one of those opens the next screen without posting an event.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter3.DepartmentAdapter;
import com.velnovel.fengyouhui.activity.model.IllnessSelectedEvent;
import com.velnovel.fengyouhui.activity.personal.HealthRecordBaseInfoActivity;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.ErrorInfoBean;
import com.velnovel.fengyouhui.bean.SimpleResultBean;
import com.velnovel.fengyouhui.bean.doctor.FindStandardDepartmentBean;
import com.velnovel.fengyouhui.bean.doctor.StandardDepartmentOrIllnessBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.ClearEditText;
import com.dratezo.model_network.http.NetworkClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class IllnessSearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private ClearEditText searchEditText;
    private TextView cancelView;
    private XRecyclerView recyclerView;
    private DepartmentAdapter adapter;
    /**
     * Latest trimmed search text, written in `afterTextChanged`; search callbacks compare their
     * own keyword with it to drop responses that arrive late.
     */
    private String keyword = "";
    /**
     * The adapter is built over this same list object, so it must be changed in place (clear/add)
     * and followed by `notifyDataSetChanged`, never reassigned.
     */
    private List<StandardDepartmentOrIllnessBean> items = new ArrayList<>();
    /**
     * One instance reused for every "no match" result; the click handler spots the custom row by
     * reference, so the row added must be this object, not a copy.
     */
    private StandardDepartmentOrIllnessBean customItem = new StandardDepartmentOrIllnessBean();
    /**
     * Rebuilt from `illnessIds` on each tap that has preselected ids; `Arrays.asList` gives a
     * fixed-size list backed by the split array.
     */
    private List<String> selectedIds;
    /**
     * Comma-separated ids from the launching intent; null or empty means nothing was chosen
     * before.
     */
    private String illnessIds;
    //1:跳转健康档案 2：跳转健康档案基本信息 0:默认，不跳转
    private int type;

    /**
     * 模糊搜索
     */
    private void searchIllness(final String keyword) {
        // afterTextChanged empties the list before each call. A response replaces the list only
        // if its keyword is still the current one.
        NetworkClient
                .post()
                .url(ApiUrls.SEARCH_ILLNESS)
                .addParams("name", keyword)
                .tag(this)
                .build()
                .execute(new ProgressResultCallback() {
                    // Runs for each search response, with a null body ignored; `s` is the raw JSON
                    // text.
                    @Override
                    public void onResponse(boolean isSuccess, String s, Request request, @Nullable Response response) {
                        try {
                            // Example: the user types "gan" then "ganmao"; if the "gan" response
                            // lands after `keyword` became "ganmao", the strings differ and that
                            // response is dropped.
                            if (s != null && keyword.equals(IllnessSearchActivity.this.keyword)) {
                                JSONObject jsonObject = new JSONObject(s);
                                // Only status "200" touches the list; any other status leaves it
                                // empty, as `afterTextChanged` left it.
                                if ("200".equals(jsonObject.getString("result_status"))) {
                                    FindStandardDepartmentBean data = JsonUtils
                                            .fromJson3(s, FindStandardDepartmentBean.class);
                                    List<StandardDepartmentOrIllnessBean> result_info = data.getResult_info();
                                    items.clear();
                                    // With no matches, one unsaved row is shown: empty id, the
                                    // typed keyword as name, and unselected, so a tap on it goes
                                    // to `saveCustomIllness`.
                                    if (result_info == null || result_info.isEmpty()) {
                                        customItem.setId("");
                                        customItem.setName(keyword);
                                        customItem.setSelect(false);
                                        items.add(customItem);
                                    } else {
                                        items.addAll(result_info);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged, and the list keeps whatever it held.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Must run before `initData`, which attaches the adapter to the `recyclerView` found here.
     */
    public void initView() {
        searchEditText = findViewById(R.id.search_edit_text);
        cancelView = findViewById(R.id.cancel_tv);
        recyclerView = findViewById(R.id.recycler_view);

        cancelView.setOnClickListener(this);
        // `afterTextChanged` uses `adapter`, which `initData` creates, so text events must not
        // arrive before `initData` has run.
        searchEditText.addTextChangedListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setArrowImageView(R.drawable.iconfont_refresh_arrow);
        recyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh and load-more are both off; the list changes only through typing.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
    }

    private void initData() {
        illnessIds = getIntent().getStringExtra("illnessIds");
        type = getIntent().getIntExtra("type",0);
        adapter = new DepartmentAdapter(this, items);
        recyclerView.setAdapter(adapter);
        adapter.setOnDepartmentClickListener(new DepartmentAdapter.OnDepartmentClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A reference comparison: only the shared `customItem` counts as the custom row,
                // even if a server row had the same name.
                if (customItem == items.get(position)) {
                    saveCustomIllness(customItem.getName());
                } else {
                    // With no preselected ids, every tap posts an event, including repeat taps on
                    // the same row.
                    if (TextUtils.isEmpty(illnessIds)) {
                        EventBus.getDefault().post(new IllnessSelectedEvent(items.get(position)));
                        KeyboardUtils2.hideKeyboard(searchEditText, IllnessSearchActivity.this);
                        // Type 1 opens `HealthRecordActivity` and type 2 opens
                        // `HealthRecordBaseInfoActivity`; the default 0 opens nothing. This screen
                        // stays on the back stack in all cases.
                        if(type==1){
                            startActivity(new Intent(IllnessSearchActivity.this, HealthRecordActivity.class));
                        }else if(type==2){
                            startActivity(new Intent(IllnessSearchActivity.this, HealthRecordBaseInfoActivity.class));
                        }
                    } else {
                        // Example: `illnessIds` "12,35" splits to ["12","35"]; a tapped row with
                        // id "35" matches by exact string, so no event is posted and only
                        // navigation happens.
                        String[] split = illnessIds.split(",");
                        selectedIds = Arrays.asList(split);
                        if (selectedIds.contains(items.get(position).getId())) {
                            KeyboardUtils2.hideKeyboard(searchEditText, IllnessSearchActivity.this);
                            if(type==1){
                                startActivity(new Intent(IllnessSearchActivity.this, HealthRecordActivity.class));
                            }else if(type==2){
                                startActivity(new Intent(IllnessSearchActivity.this, HealthRecordBaseInfoActivity.class));
                            }
                        } else {
                            // The select flag keeps a row from being posted twice while this
                            // screen holds it.
                            if (!items.get(position).isSelect()) {
                                items.get(position).setSelect(true);
                                EventBus.getDefault().post(new IllnessSelectedEvent(items.get(position)));
                            }
                            KeyboardUtils2.hideKeyboard(searchEditText, IllnessSearchActivity.this);
                            if(type==1){
                                startActivity(new Intent(IllnessSearchActivity.this, HealthRecordActivity.class));
                            }else if(type==2){
                                startActivity(new Intent(IllnessSearchActivity.this, HealthRecordBaseInfoActivity.class));
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 保存自定义疾病
     */
    public void saveCustomIllness(final String keyword) {
        // Token from preferences, defaulting to "" when none is stored.
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        NetworkClient
                .post()
                .url(ApiUrls.SAVE_CUSTOM_ILLNESS)
                .addParams("token", token)
                .addParams("name", keyword)
                .tag(this)
                .build()
                .execute(new ResultCallback<SimpleResultBean>() {
                    @Override
                    public void onResponse(boolean isSuccess, SimpleResultBean simpleResultBean, Request request, Response response) {
                        if (simpleResultBean != null) {
                            if ("200".equals(simpleResultBean.result_status)) {
                                // The new id goes through text and a double before the int cast.
                                // Example: 57 or 57.0 becomes 57.0, then the id "57".
                                double parseDouble = Double.parseDouble(String.valueOf(simpleResultBean.result_info));
                                //id是Integer类型，
                                customItem.setId("" + (int) parseDouble);
                                customItem.setName(keyword);
                                // Posts once per selection; `searchIllness` resets the flag to
                                // false whenever it shows `customItem` again for a new empty
                                // result.
                                if (!customItem.isSelect()) {
                                    customItem.setSelect(true);
                                    EventBus.getDefault().post(new IllnessSelectedEvent(customItem));
                                }
                                KeyboardUtils2.hideKeyboard(searchEditText, IllnessSearchActivity.this);
                                if(type==1){
                                    startActivity(new Intent(IllnessSearchActivity.this, HealthRecordActivity.class));
                                }else if(type==2){
                                    startActivity(new Intent(IllnessSearchActivity.this, HealthRecordBaseInfoActivity.class));
                                }
                            } else if ("FAIL".equals(simpleResultBean.result_status)) {
                                ErrorInfoBean errorInfoBean = (ErrorInfoBean) simpleResultBean.result_info;
                                Toast.makeText(IllnessSearchActivity.this, errorInfoBean.getError_msg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the whole field, not just the change. Trimming makes input of only spaces empty,
        // so no request is sent.
        keyword = searchEditText.getText().toString().trim();
        // Clearing before the request keeps old results from showing under a new keyword; an empty
        // keyword leaves the list empty.
        items.clear();
        adapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(keyword)) {
            searchIllness(keyword);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_illness_search);
        // Views must be bound before `initData` creates the adapter and sets it on `recyclerView`.
        initView();
        initData();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "搜索疾病");
        jsonObject.put("$screen_name", "所患疾病");
        jsonObject.put("preseat1", "找医生");
        jsonObject.put("preseat2", "健康档案");
        jsonObject.put("belongTo", "找医生");
        return jsonObject;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The cancel view closes the screen; the click is still reported to analytics afterwards.
        if (v.getId() == R.id.cancel_tv) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        // Cancels the search and save requests, which were tagged with this activity.
        super.onDestroy();
        NetworkClient
                .getInstance().cancelTag(this);
    }
}
