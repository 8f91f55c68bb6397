/*
 * Edits a patient's basic health record and posts it to the save endpoint: the relation to the
 * patient, name, sex, birthday and a list of illnesses. The record arrives serialized in the
 * launching intent's "pushBundle". initData copies it into the header fields and into illnessList,
 * which IllnessAdapter renders between a header of base fields and a footer that opens the illness
 * picker. Picked illnesses come back as an EventBus IllnessSelectedEvent, and per-row edits arrive
 * through the package-visible dialog and removeIllness methods called by the row listeners. Most
 * edits call refreshSaveButton, and a successful save posts two refresh events and closes the
 * screen.
 */
package com.velnovel.fengyouhui.activity.personal;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.doctor.PatientNameActivity;
import com.velnovel.fengyouhui.activity.doctor.SelectIllnessActivity;
import com.velnovel.fengyouhui.activity.model.HealthRecordRefreshEvent;
import com.velnovel.fengyouhui.activity.model.HealthServiceRefreshEvent;
import com.velnovel.fengyouhui.activity.model.IllnessSelectedEvent;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.doctor.PatientRecordBaseInfoBean;
import com.velnovel.fengyouhui.bean.doctor.PatientRecordIndexBean;
import com.velnovel.fengyouhui.bean.doctor.SaveResultBean;
import com.velnovel.fengyouhui.bean.doctor.PatientRecordBean.ResultInfoBean.SickRelBean;
import com.velnovel.fengyouhui.bean.doctor.StandardDepartmentOrIllnessBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.DebouncedClickListener;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.dialog.ChooseBirthdayDialog;
import com.velnovel.fengyouhui.views.dialog.ChooseYearDialog;
import com.velnovel.fengyouhui.views.dialog.ChooseYearMonthDialog;
import com.velnovel.fengyouhui.views.dialog.OnChooseSingleListener;
import com.velnovel.fengyouhui.views.dialog.OnChooseTimeListener;
import com.velnovel.fengyouhui.views.dialog.SingleTextChooseDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the back button, the save button and the four header rows,
 * switching on the view id in onClick.
 */
public class HealthRecordBaseInfoActivity extends BaseActivity implements View.OnClickListener
{
    
    
    /**
     * Record passed in by the launching screen. It stays null when the bundle is absent, and then
     * initData leaves every field empty.
     */
    private PatientRecordIndexBean      recordIndex;
    private BaseAdapter2<StandardDepartmentOrIllnessBean> adapter;
    private TextView sickRelText, nameText, sexText, birthdayText, saveButton;
    private XRecyclerView recyclerView;
    private SingleTextChooseDialog<SickRelBean> sickRelDialog;
    private SingleTextChooseDialog<String> sexDialog;
    private ChooseYearMonthDialog yearMonthDialog;
    private ChooseYearDialog yearDialog;
    private SingleTextChooseDialog<String> operationDialog;
    /**
     * Id sent as sick_rel on save. It starts from the stored record and is replaced when a
     * relation is picked, while sickRelText holds only the displayed name.
     */
    private String sickRelId;
    
    /**
     * Relation choices shipped with the record. The relation row does nothing when this list is
     * null or empty.
     */
    private List<SickRelBean> sickRelList;
    
    /**
     * Single list handed to IllnessAdapter. Adding, removing and the row dialogs all edit it in
     * place, then notify the adapter or set the row's TextView directly.
     */
    private List<StandardDepartmentOrIllnessBean> illnessList = new ArrayList<>();
    
    /**
     * Stone-count choices for the picker. "无" is also the default for a new illness and for a
     * blank count.
     */
    private String[] goutStonesOptions = { "无", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", ">10" };
    
    /**
     * Sex is sent as "1" when the text is "男" and "2" otherwise. A server value of 0 shows as
     * empty, 1 as "男", and any other value as "女".
     */
    private String[] sexOptions = { "男", "女" }, yesNoOptions = { "是", "否" };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_record_baseinfo);
        if (isImmersionBarEnabled()) initImmersionBar();
        setImmersionBar();
        // Registered here and unregistered in onDestroy, so illness picks from
        // SelectIllnessActivity reach onSelectIllnessEvent while this screen exists.
        EventBus.getDefault().register(this);
        // The record is read before initView and initData because initData fills views made by
        // initHeaderView and seeds the list the adapter is built on.
        Bundle bundle = getIntent().getBundleExtra("pushBundle");
        if (bundle != null) recordIndex = (PatientRecordIndexBean) bundle.getSerializable("hr");
        initView();
        initData();
    }

    protected void setImmersionBar()
    {
        mImmersionBar.titleBar(R.id.recly_bar).statusBarColor(R.color.white).keyboardEnable(true).keyboardMode(3)
                .statusBarDarkFont(true).init();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancels the save request, which saveRecord tags with this activity.
        NetworkClient.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * Runs on the main thread because it changes the adapter and the save button. The event's
     * department bean is appended as a new illness.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectIllnessEvent(IllnessSelectedEvent event)
    {
        addIllness(event.getDepartment());
        refreshSaveButton();
    }
    
    private void initView()
    {
        ImageView backView = findViewById(R.id.bar_image);
        saveButton = findViewById(R.id.bar_right_txt);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setArrowImageView(R.drawable.jcodecraeer_recyclerview_loading_arrow);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration()
        {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
            {
                int position = parent.getChildLayoutPosition(view);
                int count = parent.getAdapter().getItemCount();
                outRect.left = 0;
                outRect.right = 0;
                // the header and the footer take extra positions besides the adapter items
                outRect.top = (position == 0 || position == 1) ? 0 : DensityUtils3.dp(5f);
                // With three illnesses, count is 3, so only positions 0 and 5 get no bottom gap
                // and every other child gets DensityUtils3.dp(5f).
                outRect.bottom = (position == 0 || position == count + 2) ? 0 : DensityUtils3.dp(5f);
            }
        });
        initHeaderView();
        addFootView();
        backView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }
    
    
    /**
     * The footer's only action is openSelectIllness, wrapped in DebouncedClickListener with a
     * 2000L interval.
     */
    private void addFootView()
    {
        View footView = LayoutInflater.from(getContext()).inflate(R.layout.item_ll_addillness_foot, recyclerView, false);
        footView.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openSelectIllness();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, 2000L, null));
        recyclerView.setFootView(footView);
    }
    
    /**
     * The header holds the four base fields. Their TextViews are kept in fields because
     * checkInput, saveRecord and the dialogs read and write them, and each row sends its clicks to
     * onClick by id.
     */
    private void initHeaderView()
    {
        View head = LayoutInflater.from(getContext()).inflate(R.layout.activity_health_record_baseinfo_header, recyclerView, false);
        RelativeLayout sickRelLayout = head.findViewById(R.id.ll_sickrel_select);
        sickRelText = head.findViewById(R.id.tv_sickrel_show);
        RelativeLayout nameLayout = head.findViewById(R.id.ll_name_select);
        nameText = head.findViewById(R.id.tv_name_show);
        RelativeLayout sexLayout = head.findViewById(R.id.ll_sex_select);
        sexText = head.findViewById(R.id.tv_sex_show);
        RelativeLayout birthdayLayout = head.findViewById(R.id.ll_birthday_select);
        birthdayText = head.findViewById(R.id.tv_birthday_show);
        recyclerView.addHeaderView(head);
        
        sickRelLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
    }
    
    /**
     * Copies the record into the header and illnessList, sets the save button state, and only then
     * creates the adapter, so the adapter starts with the loaded illnesses.
     */
    private void initData()
    {
        PatientRecordBaseInfoBean baseInfo = null;
        if (recordIndex != null)
        {
            baseInfo = recordIndex.getPatient_record();
            sickRelList = recordIndex.getSick_rel();
        }
        if (baseInfo != null)
        {
            sickRelId = baseInfo.getSick_rel();
            String sickRel = baseInfo.getSick_rel_name();
            String name = baseInfo.getUser_name();
            int sex = baseInfo.getSex();
            String birthday = baseInfo.getBirthday();
            sickRelText.setText(TextUtils.isEmpty(sickRel) ? "" : sickRel);
            nameText.setText(TextUtils.isEmpty(name) ? "" : name);
            // For example, sex 2 shows "女", and sex 0 leaves the row empty so checkInput reports
            // sex as missing.
            sexText.setText(sex == 0 ? "" : sex == 1 ? "男" : "女");
            birthdayText.setText(TextUtils.isEmpty(birthday) ? "" : birthday);
            List<StandardDepartmentOrIllnessBean> illnesses = baseInfo.getIllness_list();
            if (illnesses != null && illnesses.size() > 0)
            {
                // Server illnesses are added unchanged. IllnessAdapter fills a blank diagnose time
                // when the row is bound.
                illnessList.addAll(illnesses);
            }
        }
        refreshSaveButton();
        initAdapter();
    }
    
    private void initAdapter()
    {
        adapter = new IllnessAdapter(this, R.layout.item_ll_addillness, illnessList);
        recyclerView.setAdapter(adapter);
    }
    
    /**
     * A newly picked illness gets defaults before display: today's date in DateUtils.dateFormat,
     * "无" stones and "否" for operation. Saving without touching the row therefore still sends all
     * three fields.
     */
    private void addIllness(StandardDepartmentOrIllnessBean bean)
    {
        bean.setDiagnose_time(DateUtils.nowFormatted(DateUtils.dateFormat));
        bean.setGout_stones_num("无");
        bean.setIs_operation("否");
        illnessList.add(bean);
        adapter.notifyDataSetChanged();
        // Scrolls toward the end of the list, past the new item, using the same count + 2 offset
        // that the spacing decoration checks.
        recyclerView.smoothScrollToPosition(adapter.getItemCount() + 2);
    }
    
    /**
     * Sends the current ids as one comma-joined string along with type 2. The picked illness comes
     * back through onSelectIllnessEvent, not as an activity result.
     */
    private void openSelectIllness()
    {
        String ids = getIllnessIds();
        Intent intent = new Intent(this, SelectIllnessActivity.class);
        intent.putExtra("illnessIds", ids);
        intent.putExtra("type", 2);
        startActivity(intent);
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.bar_image:
                finish();
                break;
            case R.id.ll_sickrel_select:
                // The relation dialog opens only when the record brought relation choices.
                if (sickRelList != null && sickRelList.size() > 0) showSickRelDialog();
                break;
            case R.id.ll_name_select:
                Intent intent = new Intent(this, PatientNameActivity.class);
                intent.putExtra("name", nameText.getText().toString().trim());
                // Request code 300 pairs with onActivityResult, which takes the name only with
                // result code 11.
                startActivityForResult(intent, 300);
                break;
            case R.id.ll_sex_select:
                showSexDialog();
                break;
            case R.id.ll_birthday_select:
                // The end year is the current year. The dialog starts on the shown birthday when
                // it splits into exactly three dash parts, and otherwise on fixed defaults. The
                // last two arguments are always the current month and day.
                String now = DateUtils.formatWith(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd"));
                int end = Integer.parseInt(now.split("-")[0]);
                ChooseBirthdayDialog dialog = null;
                String selected = birthdayText.getText().toString();
                if (selected.contains("-"))
                {
                    String[] arr = selected.split("-");
                    if (arr != null && arr.length == 3)
                    {
                        dialog = new ChooseBirthdayDialog(this, Integer.parseInt(arr[0]), Integer.parseInt(arr[1]), Integer.parseInt(arr[2]), Integer.parseInt(now.split("-")[1]), Integer.parseInt(now.split("-")[2]));
                    }
                    else
                    {
                        dialog = new ChooseBirthdayDialog(this, 1970, 6, 15, Integer.parseInt(now.split("-")[1]), Integer.parseInt(now.split("-")[2]));
                    }
                }
                else
                {
                    dialog = new ChooseBirthdayDialog(this, 1970, 6, 15, Integer.parseInt(now.split("-")[1]), Integer.parseInt(now.split("-")[2]));
                }
                dialog.setStarEndYear(1900, end);
                dialog.setOnChooseTimeListener(new OnChooseTimeListener()
                {
                    @Override
                    public void chooseTime(String time)
                    {
                        birthdayText.setText(time);
                        refreshSaveButton();
                    }
                });
                dialog.show();
                break;
            case R.id.bar_right_txt:
                // checkInput(true) toasts the first missing field, so tapping a grey button gives
                // a hint instead of saving.
                if (checkInput(true)) saveRecord();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    
    private void showSickRelDialog()
    {
        // Built once with sickRelList and reused. Its listener stores the id for saving and the
        // name for display.
        if (sickRelDialog == null)
        {
            sickRelDialog = new SingleTextChooseDialog<>(this, sickRelList, new SingleTextChooseDialog.OnItemClickListener<SickRelBean>()
            {
                @Override
                public void onItemClick(SickRelBean item)
                {
                    sickRelId = String.valueOf(item.getId());
                    String name = item.getName();
                    sickRelText.setText(name);
                    refreshSaveButton();
                }
            });
        }
        sickRelDialog.show();
    }
    
    private void showSexDialog()
    {
        List<String> list = Arrays.asList(sexOptions);
        // Built once from sexOptions. The chosen text itself is what saveRecord later maps to "1"
        // or "2".
        if (sexDialog == null)
        {
            sexDialog = new SingleTextChooseDialog<>(this, list, new SingleTextChooseDialog.OnItemClickListener<String>()
            {
                @Override
                public void onItemClick(String item)
                {
                    sexText.setText(item);
                    refreshSaveButton();
                }
            });
        }
        sexDialog.show();
    }
    
    /**
     * Seeds the year-month picker from the row's shown text, split on "-" into year and month. The
     * dialog is built once with a range covering the last 100 years. Later calls only move its
     * selection and swap in a listener for this row, so the newest listener decides which bean is
     * updated.
     */
    final void showDiagnoseTimeDialog(TextView tv_show, int position)
    {
        String diagnoseTime = tv_show.getText().toString().trim();
        String[] arr = diagnoseTime.split("-");
        int year = Integer.parseInt(arr[0]);
        int month = Integer.parseInt(arr[1]);
        final int currentMonth, currentYear;
        Calendar cal = Calendar.getInstance();
        currentYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 makes currentMonth match the 1-based month in
        // the picked string.
        currentMonth = cal.get(Calendar.MONTH) + 1;
        if (yearMonthDialog == null)
        {
            yearMonthDialog = new ChooseYearMonthDialog(this, year, month, 1);
            yearMonthDialog.setStarEndYear(currentYear - 100, currentYear);
        }
        else
        {
            yearMonthDialog.updateChooseCurrentTime(year, month, 1);
        }
        yearMonthDialog.setOnChooseTimeListener(new OnChooseTimeListener()
        {
            @Override
            public void chooseTime(String time)
            {
                String[] selectedParts = time.split("-");
                int selectedYear = Integer.parseInt(selectedParts[0]);
                int selectedMonth = Integer.parseInt(selectedParts[1]);
                // A later month in the current year is rejected just like a later year, while the
                // current month itself is accepted.
                if (selectedYear > currentYear || (selectedYear == currentYear && selectedMonth > currentMonth))
                {
                    Toast.makeText(HealthRecordBaseInfoActivity.this, "不能选择未来时间", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    StandardDepartmentOrIllnessBean bean = illnessList.get(position);
                    // The bean keeps the full picked string, while the row shows only its first
                    // seven characters, the year and month parts.
                    bean.setDiagnose_time(time);
                    tv_show.setText(time.substring(0, 7));
                }
            }
        });
        yearMonthDialog.show();
    }
    
    final void showGoutStonesDialog(TextView tv_show, int position)
    {
        String goutStones = tv_show.getText().toString();
        // Blank text falls back to "无" so the picker always has a current item from
        // goutStonesOptions. The options are copied into an ArrayList because ChooseYearDialog
        // takes one.
        if (TextUtils.isEmpty(goutStones)) goutStones = "无";
        if (yearDialog == null)
        {
            List<String> list = Arrays.asList(goutStonesOptions);
            ArrayList<String> l = new ArrayList<String>(list);
            yearDialog = new ChooseYearDialog(getContext(), l, goutStones);
        }
        else yearDialog.setCurrentItem(goutStones);
        // The dialog is reused, and each call replaces its listener. position1 is the index picked
        // in data, and the outer position selects this row's bean.
        yearDialog.setOnChooseSingleListener(new OnChooseSingleListener() {
            @Override
            public void chooseSingle(ArrayList<String> data, int position1) {
                String goutStone = data.get(position1);
                StandardDepartmentOrIllnessBean bean = illnessList.get(position);
                bean.setGout_stones_num(goutStone);
                tv_show.setText(goutStone);
                refreshSaveButton();
            }
        });
        yearDialog.show();
    }
    
    /**
     * Builds a new listener for this row on every call. It is passed to the constructor the first
     * time and through setListener afterwards, so the dialog writes to the row that opened it.
     */
    final void showOperationDialog(TextView textView, int position)
    {
        List<String> list = Arrays.asList(yesNoOptions);
        SingleTextChooseDialog.OnItemClickListener<String> listener = new SingleTextChooseDialog.OnItemClickListener<String>()
        {
            @Override
            public void onItemClick(String item)
            {
                StandardDepartmentOrIllnessBean bean = illnessList.get(position);
                bean.setIs_operation(item);
                textView.setText(item);
                refreshSaveButton();
            }
        };
        if (operationDialog == null)
        {
            operationDialog = new SingleTextChooseDialog<>(this, list, listener);
        }
        else operationDialog.setListener(listener);
        operationDialog.show();
    }
    
    /**
     * Removes by object, matching the bean held by the row's delete listener. notifyDataSetChanged
     * then rebinds the rows, so their listeners capture fresh positions.
     */
    final void removeIllness(StandardDepartmentOrIllnessBean bean)
    {
        illnessList.remove(bean);
        adapter.notifyDataSetChanged();
        refreshSaveButton();
    }
    
    /**
     * Joins the ids with commas and no trailing separator, so ids 3, 7 and 12 give "3,7,12". An
     * empty list gives "", which checkInput treats as no illness chosen.
     */
    private String getIllnessIds()
    {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < illnessList.size(); i++)
        {
            ids.append(illnessList.get(i).getId());
            if (i == illnessList.size() - 1) continue;
            ids.append(",");
        }
        return ids.toString();
    }
    
    /**
     * Sends the displayed texts, except sick_rel, which uses sickRelId. Illnesses are sent as JSON
     * that keeps null fields, and the token comes from preferences with "" as the default.
     */
    private void saveRecord()
    {
        String name = nameText.getText().toString().trim();
        String sex = sexText.getText().toString().trim();
        String birthday = birthdayText.getText().toString().trim();
        String illness_info_json = JsonUtils.toJsonWithNulls(illnessList);
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        NetworkClient.post()
                .url(ApiUrls.SAVE_PATIENT_RECORD_BASE_INFO)
                .addParams("token", token)
                .addParams("user_name", name)
                .addParams("birthday", birthday)
                .addParams("sex", TextUtils.equals("男", sex) ? "1" : "2")
                .addParams("sick_rel", sickRelId)
                .addParams("illness_info", illness_info_json)
                .tag(this)
                .build()
                .execute(new ResultCallback<SaveResultBean>() {
                    // Only result_status "200" counts as saved: it posts HealthServiceRefreshEvent
                    // and HealthRecordRefreshEvent for their subscribers, toasts and finishes. A
                    // null response shows nothing, and any other status toasts the server's error
                    // message.
                    @Override
                    public void onResponse(boolean isSuccess, SaveResultBean response, Request request, Response origin) {
                        if (response != null) {
                            if ("200".equals(response.getResult_status())) {
                                EventBus.getDefault().post(new HealthServiceRefreshEvent());
                                EventBus.getDefault().post(new HealthRecordRefreshEvent());
                                Toast.makeText(HealthRecordBaseInfoActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(HealthRecordBaseInfoActivity.this, response.getResult_info().getError_msg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }
    
    /**
     * Only restyles the button: white text on shape_id_btn_bg when checkInput(false) passes, grey
     * on the grey shape otherwise. The button stays clickable, and a click checks the input again
     * with toasts.
     */
    final void refreshSaveButton()
    {
        boolean enable = checkInput(false);
        int color = enable ? Color.parseColor("#ffffff") : Color.parseColor("#909090");
        saveButton.setTextColor(color);
        saveButton.setBackgroundResource(enable ? R.drawable.shape_id_btn_bg : R.drawable.shape_id_btn_bg_grey);
    }
    
    /**
     * All five values must be non-blank after trimming. The relation is checked by its displayed
     * text, not by sickRelId. With showToast, only the first missing value is reported, in the
     * order relation, name, sex, birthday, illnesses.
     */
    private boolean checkInput(boolean showToast)
    {
        String sickRel = sickRelText.getText().toString().trim();
        String name = nameText.getText().toString().trim();
        String sex = sexText.getText().toString().trim();
        String birthday = birthdayText.getText().toString().trim();
        String ids = getIllnessIds();
        boolean bool = !TextUtils.isEmpty(sickRel) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(sex) && !TextUtils.isEmpty(birthday) && !TextUtils.isEmpty(ids);
        if (showToast)
        {
            if (TextUtils.isEmpty(sickRel)) Toast.makeText(this, "请选择与患者关系", Toast.LENGTH_SHORT).show();
            else if (TextUtils.isEmpty(name)) Toast.makeText(this, "请填写患者姓名", Toast.LENGTH_SHORT).show();
            else if (TextUtils.isEmpty(sex)) Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
            else if (TextUtils.isEmpty(birthday)) Toast.makeText(this, "请选择出生年份", Toast.LENGTH_SHORT).show();
            else if (TextUtils.isEmpty(ids)) Toast.makeText(this, "请选择所患疾病", Toast.LENGTH_SHORT).show();
        }
        return bool;
    }
    
    /**
     * Page properties for the analytics library: screen name, title and owning module.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException
    {
        JSONObject pro = new JSONObject();
        pro.put("$screen_name", "基本资料");//当前页面名称
        pro.put("$title","基本资料");//当前页面的 title
        pro.put("belongTo","用户模块");//所属模块名称
        return  pro;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 11 from the name screen carries a name. Any other result leaves the
        // name unchanged.
        if (requestCode == 300 && resultCode == 11)
        {
            String name = data.getStringExtra("name");
            nameText.setText(name);
            refreshSaveButton();
        }
    }
    
}
