/*
 * Lets the user tick complications (type 1) or family-history entries (any other type) from a list
 * delivered in the intent's PatientRecordIndexBean, and saves the ticked ones. Each row click goes
 * through toggleItem, which keeps the "none" entry exclusive of all others, then refreshes the
 * save button through validate. A ticked "其他" row shows a text field whose trimmed text is written
 * into the item and must be non-empty for the choice to be valid. On status "200", save sends the
 * ticked items as JSON, posts a HealthRecordRefreshEvent and closes the page; the edited flag
 * makes the back button ask before discarding changes.
 */
package com.velnovel.fengyouhui.activity.personal;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.model.HealthRecordRefreshEvent;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.doctor.ComplicationOrFamilyHistoryBean;
import com.velnovel.fengyouhui.bean.doctor.PatientRecordIndexBean;
import com.velnovel.fengyouhui.bean.doctor.SaveResultBean;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DebouncedClickListener;
import com.velnovel.fengyouhui.utils.DialogFactory;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.MaxLengthInputFilter;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 并发症家族史页面
 */
public class HealthRecordCompOrFamilyActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;
    private XRecyclerView recyclerView;
    private TextView saveButton;

    /**
     * Read from the bundle's "type" in onCreate, and 0 when no bundle or key is given.
     */
    private int type;  // 1-并发症，否则为家族史
    private BaseAdapter2<ComplicationOrFamilyHistoryBean> adapter;
    /**
     * Both lists come from the same record bean. Only the one matching type is shown, and its
     * items are changed in place.
     */
    private List<ComplicationOrFamilyHistoryBean> complications;
    private List<ComplicationOrFamilyHistoryBean> familyHistory;
    /**
     * Set by any row click or text change in the "其他" field and never cleared, so once true, back
     * always asks before closing.
     */
    private boolean edited;

    // 判断是否满足
    private boolean validate(boolean isNeedToast) {
        // Valid means at least one item is ticked and no ticked "其他" item has empty text. For
        // example, ticked [高血压, 其他 with ""] fails and toasts the "请输入其他…" message, while nothing
        // ticked or a missing list toasts "请选择…". With isNeedToast false it only reports, as
        // updateSaveButton needs.
        List<ComplicationOrFamilyHistoryBean> selectedItems = getSelectedItems();
        boolean hasSelectedOthersButEmptyText = false;  // 是否有选中其他项但是没有输入文字
        if (selectedItems != null && selectedItems.size() > 0) {
            for (ComplicationOrFamilyHistoryBean item : selectedItems) {
                String itemName = item.getParameter_name();
                String itemText = item.getOther();
                if (TextUtils.equals("其他", itemName) && TextUtils.isEmpty(itemText)) {
                    hasSelectedOthersButEmptyText = true;
                    break;
                }
            }
        }

        boolean isValid = selectedItems != null && selectedItems.size() > 0 && !hasSelectedOthersButEmptyText;

        if (!isValid && isNeedToast) {
            String toast;
            if (selectedItems != null && selectedItems.size() > 0) {
                toast = type == 1 ? "请输入其他并发症" : "请输入其他家族史";
            } else {
                toast = type == 1 ? "请选择并发症" : "请选择家族史";
            }
            Toast.makeText(HealthRecordCompOrFamilyActivity.this, toast, Toast.LENGTH_SHORT).show();
        }

        return isValid;
    }

    // 从选项中获取选中项
    private List<ComplicationOrFamilyHistoryBean> getSelectedItems() {
        // Returns null when the list for the current type is missing, otherwise a new list of
        // items with is_choice 1 in display order; validate treats null and empty alike.
        List<ComplicationOrFamilyHistoryBean> selectedItems = null;
        if ((type == 1 ? complications : familyHistory) != null) {
            selectedItems = new ArrayList<>();
            List<ComplicationOrFamilyHistoryBean> items = type == 1 ? complications : familyHistory;
            for (ComplicationOrFamilyHistoryBean item : items) {
                if (item.getIs_choice() == 1) {
                    selectedItems.add(item);
                }
            }
        }
        return selectedItems;
    }

    // 选择其他项时取消"无并发症"、"无家族史"的选中状态
    private void clearNoneOption() {
        // Only the first item named as the "none" option is unticked. The list is not
        // null-checked; calls come only from toggleItem through row clicks, and rows exist only
        // after setupList ran on a non-null list.
        List<ComplicationOrFamilyHistoryBean> items = type == 1 ? complications : familyHistory;
        for (ComplicationOrFamilyHistoryBean item : items) {
            String itemName = item.getParameter_name();
            if (TextUtils.equals((type == 1 ? "无并发症" : "无家族史"), itemName)) {
                item.setIs_choice(0);
                break;
            }
        }
    }

    // 设置无并发症、无家族史不同的选中状态
    // 选中状态 --> 未选中状态 || 未选中状态 --> 选中状态
    private void setNoneOption(int choice) {
        // choice is the "none" item's state before the click. For example, none 0 and 高血压 1 give
        // none 1 and 高血压 0, while none 1 gives none 0 with everything else 0, leaving nothing
        // ticked.
        List<ComplicationOrFamilyHistoryBean> items = type == 1 ? complications : familyHistory;
        for (ComplicationOrFamilyHistoryBean item : items) {
            String itemName = item.getParameter_name();
            boolean needSwapState = TextUtils.equals((type == 1 ? "无并发症" : "无家族史"), itemName);  // 是需要切换状态的  其他所有选项都要设为未选中
            if (needSwapState) {
                int nextChoice = choice == 1 ? 0 : 1;  // 如果是选中态那么变为未选中态 反之未选中变为选中态
                item.setIs_choice(nextChoice);
            } else {
                item.setIs_choice(0);
            }
        }
    }

    // 处理选中、取消选中状态
    private void toggleItem(ComplicationOrFamilyHistoryBean item) {
        int choice = item.getIs_choice();
        String itemName = item.getParameter_name();

        boolean isItemNone = TextUtils.equals((type == 1 ? "无并发症" : "无家族史"), itemName);  // 是否为"无并发症" || "无家族史"

        if (isItemNone) {  // 点击了"无并发症" || "无家族史"
            setNoneOption(choice);
        } else {
            // Ticking or unticking a real entry first unticks "none", so "none" and a real entry
            // are never both ticked.
            clearNoneOption();
            int nextChoice = choice == 1 ? 0 : 1;  // 如果是选中态那么变为未选中态 反之未选中变为选中态
            item.setIs_choice(nextChoice);
        }

        // Rebinds every row, so the marks, the visibility of the "其他" field and its focus follow
        // the new states.
        adapter.notifyDataSetChanged();
    }

    // 请求保存
    private void save() {
        // Only ticked items are sent, serialized by JsonUtils.toJsonWithNulls as "datas". The
        // token comes from preferences, with an empty string if it is absent.
        String url = type == 1 ? ApiUrls.SAVE_COMPLICATION : ApiUrls.SAVE_FAMILY_HISTORY;
        String tokenValue = (String) SpUtils.getPreference(HealthRecordCompOrFamilyActivity.this, AppConstants.tokenKey, "");
        String datasValue = JsonUtils.toJsonWithNulls(getSelectedItems());

        // The request is tagged with the activity, which is the tag onDestroy cancels.
        NetworkClient
                .request()
                .url(url)
                .addParams("token", tokenValue)
                .addParams("datas", datasValue)
                .tag(HealthRecordCompOrFamilyActivity.this)
                .build()
                .execute(new ResultCallback<SaveResultBean>() {
                    @Override
                    public void onResponse(boolean isSuccess, SaveResultBean response, Request request, Response response2) {
                        if (response != null) {
                            if ("200".equals(response.getResult_status())) {
                                // Posting the event lets subscribers such as
                                // HealthRecordCheckListActivity reload before this page closes.
                                EventBus.getDefault().post(new HealthRecordRefreshEvent());
                                Toast.makeText(HealthRecordCompOrFamilyActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                                finish();  // 保存成功后关闭页面
                            } else {
                                // Any other status shows the server's error message, and a null
                                // response does nothing.
                                Toast.makeText(HealthRecordCompOrFamilyActivity.this, response.getResult_info().getError_msg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    private void setupList() {
        adapter = new BaseAdapter2<ComplicationOrFamilyHistoryBean>(R.layout.itemview_diabetes_sub, type == 1 ? complications : familyHistory) {
            @Override
            protected void bindItem(BaseViewHolder2 helper, int position) {
                View subDivider = helper.getView(R.id.view_divider);
                View otherRl = helper.getView(R.id.rl_other);
                TextView title = helper.getView(R.id.tv_name);
                ImageView mark = helper.getView(R.id.iv_mark);
                EditText others = helper.getView(R.id.et_others);

                // Caps the "其他" text at 50 characters through MaxLengthInputFilter.
                others.setFilters(new InputFilter[]{new MaxLengthInputFilter(50, HealthRecordCompOrFamilyActivity.this)});

                // The watcher added on an earlier bind is kept in the field's tag under
                // R.id.et_others and removed here. A reused field then does not keep writing into
                // the item of a row it no longer shows.
                Object oldWatcher = others.getTag(R.id.et_others);
                if (oldWatcher instanceof TextWatcher) {
                    others.removeTextChangedListener((TextWatcher) oldWatcher);
                    others.setTag(R.id.et_others, null);
                }

                ComplicationOrFamilyHistoryBean item = getData(position);

                String itemName = item.getParameter_name();
                int choice = item.getIs_choice();
                String content = item.getOther();

                others.setHint(type == 1 ? "请输入其他并发症" : "请输入其他家族史");

                // No divider on the first row or on the "其他" row.
                int subDividerVisible = position == 0 || TextUtils.equals("其他", itemName) ? View.GONE : View.VISIBLE;
                subDivider.setVisibility(subDividerVisible);

                int otherRlVisible = TextUtils.equals("其他", itemName) ? View.VISIBLE : View.GONE;
                otherRl.setVisibility(otherRlVisible);

                // The text box appears only when "其他" is ticked, while the layout holding it shows
                // for "其他" in both states.
                int othersVisible = TextUtils.equals("其他", itemName) && choice == 1 ? View.VISIBLE : View.GONE;
                others.setVisibility(othersVisible);

                title.setText(itemName);

                int markResId = choice == 1 ? R.drawable.icon_tick_box_selected : R.drawable.icon_tick_box;
                mark.setImageResource(markResId);

                if (TextUtils.isEmpty(content)) {
                    content = "";
                }

                // Text is restored before the new watcher is attached below, so a rebind does not
                // fire onTextChanged or set edited. The cursor then goes to the end of the
                // restored text.
                if (TextUtils.equals("其他", itemName) && choice == 1) {
                    others.setText(content);
                    others.requestFocus();
                    others.setSelection(content.length());
                }

                if (TextUtils.equals("其他", itemName)) {
                    TextWatcher watcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                            // Any typing marks the page edited. The trimmed text is stored so
                            // validate sees it: "  " becomes "" and keeps the choice invalid.
                            edited = true;
                            String input = others.getText().toString().trim();
                            item.setOther(input);
                            updateSaveButton();
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    };
                    others.addTextChangedListener(watcher);
                    others.setTag(R.id.et_others, watcher);
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        edited = true;
                        toggleItem(item);
                        updateSaveButton();

                        if (TextUtils.equals("其他", itemName)) {
                            // choice was captured at bind time, so it is the state before this
                            // click. A ticked "其他" is now unticked and the keyboard hides; an
                            // unticked one is now ticked and the keyboard opens on its field.
                            if (choice == 1) {  // 选中状态下点击则隐藏软键盘
                                hideSoftInputMethod(others);
                            } else {  // 未选中状态下点击则弹出软键盘
                                KeyboardUtils2.showSoftInput(others, HealthRecordCompOrFamilyActivity.this);
                            }
                        } else {
                            hideSoftInputMethod(others);
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * "是" saves only when validate passes and shows its toast otherwise; "否" closes without
     * saving.
     */
    private void confirmExit() {
        // 若内容有发生变化  提示是否保存
        DialogFactory.showImageDialog(this, "内容发生变化，是否保存", "是", new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (validate(true)) {
                    save();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }, "否", new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }, false, 0.75f);
    }

    /**
     * White text on the yellow background when the current selection would pass validate, grey
     * otherwise. It runs at start and after every toggle or text change.
     */
    private void updateSaveButton() {
        boolean isValid = validate(false);
        saveButton.setTextColor(Color.parseColor(isValid ? "#ffffff" : "#909090"));
        saveButton.setBackgroundResource(isValid ? R.drawable.rounded_corner_yellow_transparent_10_red_stroke : R.drawable.rounded_corner_gray_100_transparent_stroke);
    }

    private void initData() {
        // The title is set when the bundle supplied at least one list, and the list is built only
        // when the list of the current type is there. The save button state is set either way.
        if (complications != null || familyHistory != null) {
            titleView.setText(type == 1 ? "并发症" : "家族史");
            if ((type == 1 ? complications : familyHistory) != null) {
                setupList();
            }
        }

        updateSaveButton();
    }

    private void initView() {
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        saveButton = findViewById(R.id.tv_save);
        recyclerView = findViewById(R.id.frl_root);

        recyclerView.setPullRefreshEnabled(false);  // 数据不要下拉刷新
        recyclerView.setLoadingMoreEnabled(false);  // 不需要加载更多

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        backButton.setOnClickListener(this);
        // Save taps go through DebouncedClickListener with the activity as target and a 2000 ms
        // value; onClick's tv_save branch does the work.
        saveButton.setOnClickListener(new DebouncedClickListener(HealthRecordCompOrFamilyActivity.this, 2000L, null));

    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject sensorsData = new JSONObject();
        sensorsData.put("$screen_name", "咨询-健康档案并发症/家族史");
        sensorsData.put("belongTo", "问诊模块");
        return sensorsData;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            // Hides the keyboard first. An unchanged page closes at once, and a changed one goes
            // through confirmExit.
            hideSoftInputMethod(saveButton);  // 关闭键盘
            if (edited) {
                confirmExit();
            } else {  // 没有修改的情况下直接结束页面
                finish();
            }
        } else if (id == R.id.tv_save) {
            hideSoftInputMethod(saveButton);  // 关闭键盘
            // An invalid choice only shows a toast, and no request is sent.
            if (validate(true)) {
                save();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_comp_or_family);

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();

        // Read before initView and initData, which use type and the lists. Without a bundle or
        // "hr", both lists stay null and no rows are shown.
        Bundle bundle = getIntent().getBundleExtra("pushBundle");
        if (bundle != null) {
            type = bundle.getInt("type");
            PatientRecordIndexBean hr = (PatientRecordIndexBean) bundle.getSerializable("hr");
            if (hr != null) {
                complications = hr.getComplication();
                familyHistory = hr.getFamily_history();
            }
        }

        initView();
        initData();
    }

    protected void setImmersionBar() {
        // state_view serves as the title bar, with a white status bar and dark status icons.
        mImmersionBar.titleBar(R.id.state_view).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, which is the tag that save uses.
        NetworkClient.getInstance().cancelTag(this);
    }
}
