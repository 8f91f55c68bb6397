/*
 * Collects a patient health record and saves it to the server, then optionally sends the user on
 * to a consultation screen. The name comes back from PatientNameActivity through onActivityResult,
 * and illnesses arrive as IllnessSelectedEvent posts from SelectIllnessActivity. Sex, birthday,
 * relation and illness time are picked in place through buttons, a date dialog and two bottom
 * popups. After each change, updateButtons restyles the submit button from the shared form fields.
 * Submit validates those same fields and calls saveRecord, or saveRecordInShowMode when
 * isShowIllness is "show". On success it posts HealthServiceRefreshEvent, routes by the fromType
 * extra, then either stays with a toast or finishes with result 1.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.velnovel.fengyouhui.activity.model.HealthServiceRefreshEvent;
import com.velnovel.fengyouhui.activity.model.IllnessSelectedEvent;
import com.velnovel.fengyouhui.api2.AreaDataLoader;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.ErrorInfoBean;
import com.velnovel.fengyouhui.bean.SimpleResultBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.bean.doctor.FindDoctorInfoBean;
import com.velnovel.fengyouhui.bean.doctor.PatientRecordBean.ResultInfoBean.IllnessTimeBean;
import com.velnovel.fengyouhui.bean.doctor.SaveResultBean;
import com.velnovel.fengyouhui.bean.doctor.PatientRecordBean.ResultInfoBean.SickRelBean;
import com.velnovel.fengyouhui.bean.doctor.StandardDepartmentOrIllnessBean;
import com.velnovel.fengyouhui.callback.ResultCallback2;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.CustomFlowLayout;
import com.velnovel.fengyouhui.views.dialog.ChooseBirthdayDialog;
import com.velnovel.fengyouhui.views.dialog.OnChooseTimeListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
 * Screen-level controller: it is its own click listener for every form row and button, and it
 * subscribes to EventBus between onCreate and onDestroy to receive illness selections.
 */
public class HealthRecordActivity extends BaseActivity implements View.OnClickListener, ResultCallback2 {

    private ImageButton backButton;
    private TextView submitButton;
    private TextView nameText;
    private RelativeLayout nameLayout;
    private RelativeLayout diagnosisLayout;
    private TextView maleText;
    private TextView femaleText;
    private TextView birthdayText;
    private RelativeLayout birthdayLayout;
    private RelativeLayout illnessLayout;
    private TextView illnessButtonText;
    private CustomFlowLayout illnessFlowLayout;
    private LinearLayout bottomBar;
    /**
     * Read from the "isShow" extra. It shows or hides the bottom bar, and after a successful save
     * it decides between staying on screen with a toast or finishing with result 1.
     */
    private boolean isShow;

    /**
     * Passed through unchanged to SelectIllnessActivity and to every PictureConsultActivity
     * launch.
     */
    private String fromPage;
    /**
     * Forwarded only on the fromType 2 route after a save.
     */
    private String consultTime;
    /**
     * Forwarded on the fromType 1 and 3 routes after a save.
     */
    private String chatId;

    /**
     * Sent as sick_info_id by saveRecord, with "0" used when it is null or empty.
     */
    private String sickInfoId;//健康档案id
    /**
     * Besides the row visibility, "show" also drops the illness requirement on submit and switches
     * the request to saveRecordInShowMode.
     */
    private String isShowIllness;//值为show时隐藏疾病选择
    /**
     * Set only from the name screen's result; submit and updateButtons treat null or empty as
     * missing.
     */
    private String patientName;
    /**
     * 0 means not chosen; the male button sets 1 and the female button sets 2. Submit refuses 0
     * and labels 1 with the first sex string, anything else with the second.
     */
    private int sex;
    /**
     * Holds the dialog's time string exactly as returned; submit derives an age from the text
     * before the first "-".
     */
    private String birthday;
    /**
     * String form of the chosen IllnessTimeBean id, set from the illness time popup.
     */
    private String illnessTimeId;
    /**
     * String form of the chosen SickRelBean id; saveRecord sends an empty string when it is null.
     */
    private String sickRelId;

    private RelativeLayout relationLayout;
    private TextView relationText;
    private RelativeLayout illnessTimeLayout;
    private TextView illnessTimeText;

    /**
     * Backing list of the relation popup; its adapter reads it on every getCount/getItem call, so
     * rows reflect the list's contents at that moment.
     */
    private List<SickRelBean> sickRels = new ArrayList<>();
    private int selectedPosition = -1;
    /**
     * Shared by both popups: each show replaces it, and the close and item listeners dismiss
     * whichever window is currently stored here.
     */
    private PopupWindow popupWindow;
    private BaseAdapter listAdapter;

    /**
     * Current illness selection, appended by onSelectIllnessEvent and shrunk by tag delete
     * buttons. It drives the tag views, submit styling, the ids passed to the selection screen and
     * the illness_info JSON.
     */
    private List<StandardDepartmentOrIllnessBean> selectedIllnesses = new ArrayList<>();
    /**
     * Becomes true only after a successful save response and is reported in the back-button JSON.
     */
    boolean saved = false;
    boolean isFirst = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // contentView must run before initView because initView looks up views in that layout.
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_health_record);
        // Registered here and unregistered in onDestroy, so illness events posted while the
        // selection screen is on top reach onSelectIllnessEvent.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    //显示患者与被问诊人关系弹框
    private void showSickRelPopup() {
        // Inflated without a parent. The window spans the full width, wraps its content height and
        // is focusable, so it takes input while open.
        View customView = LayoutInflater.from(this).inflate(R.layout.popup_illness_time_select, null);
        popupWindow = new PopupWindow(customView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.popupWindowAnimationStyle);
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        popupWindow.setBackgroundDrawable(dw);
        // The white background drawable is set before showing, and the window is anchored to the
        // bottom edge.
        popupWindow.showAtLocation(customView, Gravity.BOTTOM, 0, 0);
        // Dims the activity to half opacity. The dismiss listener below restores 1f, so closing by
        // the X, by picking an item or any other dismissal undoes the dim.
        setWindowAlpha(0.5f);
        // Returning false leaves touches on the popup content to normal view handling.
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        customView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        ListView listView = customView.findViewById(R.id.popup_list_view);
        // Every row's id is 0, so selection goes by position through getItemAtPosition rather than
        // by id.
        listAdapter = new BaseAdapter() {
            @Override
            public SickRelBean getItem(int position) {
                return sickRels.get(position);
            }

            @Override
            public int getCount() {
                return sickRels.size();
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates a new row only when the list has no recycled view to reuse; otherwise
                // the recycled row just gets new text.
                if (convertView == null) {
                    convertView = LayoutInflater.from(HealthRecordActivity.this).inflate(R.layout.item_simple_text, null);
                }
                TextView textView = convertView.findViewById(R.id.tv_text);
                textView.setText(getItem(position).getName());
                return convertView;
            }
        };
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition resolves through this adapter's getItem, so it returns an
                // element of sickRels.
                SickRelBean sickRelBean = (SickRelBean) parent.getItemAtPosition(position);
                relationText.setText(sickRelBean.getName());
                // The id is kept as a string because it is sent later as the sick_rel request
                // parameter.
                sickRelId = String.valueOf(sickRelBean.getId());
                // Restyles the submit button, although relation is not one of the fields
                // updateButtons checks.
                updateButtons();
                popupWindow.dismiss();
            }
        });
    }

    //患病时间选项及其弹框
    private List<IllnessTimeBean> illnessTimes = new ArrayList<>();

    /**
     * Same popup structure as showSickRelPopup, but backed by illnessTimes and writing the choice
     * into illnessTimeText and illnessTimeId.
     */
    private void showIllnessTimePopup() {
        View customView = LayoutInflater.from(this).inflate(R.layout.popup_illness_time_select, null);
        popupWindow = new PopupWindow(customView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.popupWindowAnimationStyle);
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(customView, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.5f);
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        customView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        ListView listView = customView.findViewById(R.id.popup_list_view);
        listAdapter = new BaseAdapter() {
            @Override
            public IllnessTimeBean getItem(int position) {
                return illnessTimes.get(position);
            }

            @Override
            public int getCount() {
                return illnessTimes.size();
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(HealthRecordActivity.this).inflate(R.layout.item_simple_text, null);
                }
                TextView textView = convertView.findViewById(R.id.tv_text);
                textView.setText(getItem(position).getName());
                return convertView;
            }
        };
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Because getItemAtPosition goes through this adapter's getItem, the item here is
                // an element of illnessTimes.
                IllnessTimeBean illnessTimeBean = (IllnessTimeBean) parent.getItemAtPosition(position);
                illnessTimeText.setText(illnessTimeBean.getName());
                illnessTimeId = String.valueOf(illnessTimeBean.getId());
                updateButtons();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Appends one tag view per illness to layout; callers clear the layout first, otherwise tags
     * would duplicate. A null or empty list hides illnessFlowLayout instead. Each tag's delete
     * icon removes its bean from the list and rebuilds every tag. Example: tags A, B, C, delete B,
     * list becomes A, C, views cleared, two tags re-added. Deleting the last tag leaves an empty
     * list, so the flow layout is hidden.
     */
    private void addIllnessTags(final CustomFlowLayout layout, final List<StandardDepartmentOrIllnessBean> illnesses) {
        if (illnesses == null || illnesses.isEmpty()) {
            illnessFlowLayout.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < illnesses.size(); i++) {
            // Inflated against layout without attaching, so the XML layout params apply; the view
            // is added explicitly at the end of the loop.
            View item = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_illness_tag, layout, false);
            TextView textView = item.findViewById(R.id.tv_illness_name);
            ImageView imageView = item.findViewById(R.id.iv_delete);
            final StandardDepartmentOrIllnessBean illness = illnesses.get(i);
            textView.setText(illness.getName());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove(Object) drops the first element equal to this bean, so with duplicate
                    // entries only one goes per click.
                    illnesses.remove(illness);
                    illnessFlowLayout.removeAllViews();
                    addIllnessTags(illnessFlowLayout, illnesses);
                    updateButtons();
                }
            });
            layout.addView(item);
        }
    }

    /**
     * Binds every view, attaches this activity as the click handler and applies the options passed
     * in the launch intent.
     */
    private void initView() {
        hideTop();
        backButton = findViewById(R.id.ib_back);
        submitButton = findViewById(R.id.tv_ok);
        nameText = findViewById(R.id.tv_name);
        nameLayout = findViewById(R.id.rl_patient_name5);
        diagnosisLayout = findViewById(R.id.rl_diagnosis5);
        maleText = findViewById(R.id.tv_male);
        femaleText = findViewById(R.id.tv_female);
        birthdayText = findViewById(R.id.tv_birthday);
        birthdayLayout = findViewById(R.id.rl_age5);
        illnessLayout = findViewById(R.id.rl_select_illness5);
        relationLayout = findViewById(R.id.rl_age_max5);
        relationText = findViewById(R.id.tv_relation5);
        illnessTimeLayout = findViewById(R.id.rl_age_min5);
        illnessTimeText = findViewById(R.id.tv_age_min);
        illnessButtonText = findViewById(R.id.tv_select_illness);
        illnessFlowLayout = findViewById(R.id.fl_select_illness);
        bottomBar = findViewById(R.id.ll_bottom_bar);

        // Gaps between tags: 5dp horizontally and 10dp vertically, converted to pixels.
        illnessFlowLayout.setHorizontalSpacing(DensityUtils3.dp2px(5.0F));
        illnessFlowLayout.setVerticalSpacing(DensityUtils3.dp2px(10.0F));

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        diagnosisLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        illnessLayout.setOnClickListener(this);
        relationLayout.setOnClickListener(this);
        illnessTimeLayout.setOnClickListener(this);
        maleText.setOnClickListener(this);
        femaleText.setOnClickListener(this);

        // Extras are read inside a try whose catch is empty. If a read throws, the fields not yet
        // read keep their defaults (null or false), and the illness row check below still runs.
        try {
            isShow = getIntent().getBooleanExtra("isShow", false);
            // The bottom bar appears only when the caller passes isShow = true; a missing extra
            // hides it.
            bottomBar.setVisibility(isShow ? View.VISIBLE : View.GONE);

            fromPage = getIntent().getStringExtra("fromPage");
            consultTime = getIntent().getStringExtra("consultTime");
            chatId = getIntent().getStringExtra("chatId");

            sickInfoId = getIntent().getStringExtra(AppConstants.sickInfoIdKey);
            isShowIllness = getIntent().getStringExtra("isshowillness");
        } catch (Exception e) {

        }
        // Only the exact string "show" hides the illness row; null or any other value shows it.
        if (isShowIllness != null && isShowIllness.equals("show")) {
            illnessLayout.setVisibility(View.GONE);
        } else {
            illnessLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changing alpha on the copied attributes has no effect until setAttributes hands them back to
     * the window. The popups use 0.5f while open and 1f on dismiss.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /**
     * Supplies fixed screen-name and module properties to the BaseActivity tracking hook.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "咨询-健康档案");
        jsonObject.put("belongTo", "问诊模块");
        return jsonObject;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 belongs to the name screen started from rl_patient_name5, and result
        // code 11 carries the new name in the "name" extra; other results leave the name
        // unchanged.
        if (requestCode == 200) {
            if (resultCode == 11) {
                patientName = data.getStringExtra("name");
                nameText.setText(patientName);
                updateButtons();
            }
        }
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; every listener set in initView ends up here.
        switch (v.getId()) {
            case R.id.ib_back: {
                // Builds a snapshot of which fields are filled, using the same emptiness rules as
                // submit. A JSONException is only logged, and finish runs either way.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("isSave", saved);
                    jsonObject.put("isSaveName", !TextUtils.isEmpty(patientName));
                    jsonObject.put("isSaveSexual", sex != 0);
                    jsonObject.put("isSaveAge", !TextUtils.isEmpty(birthday));
                    jsonObject.put("isSaveDisease", selectedIllnesses.size() > 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finish();
                break;
            }
            case R.id.rl_patient_name5: {
                // Passes the current name so the name screen can prefill it; the answer returns
                // through onActivityResult with request code 200.
                Intent intent = new Intent(this, PatientNameActivity.class);
                intent.putExtra("name", patientName);
                startActivityForResult(intent, 200);
            }
            break;
            case R.id.rl_age5: {
                // Today's date as yyyy-MM-dd; its year part becomes the last selectable year, and
                // its month and day go to the dialog.
                String todayStr = DateUtils.formatWith(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd"));
                int end = Integer.parseInt(todayStr.split("-")[0]);
                ChooseBirthdayDialog birthdayDialog;
                String birthdayStr = birthdayText.getText().toString();
                // Starts the dialog on the shown birthday only when the text contains "-" and
                // splits into exactly three parts. For example, "1985-03-07" opens on 1985, 3, 7.
                // Otherwise it opens on 1970, 6, 15.
                if (birthdayStr.contains("-")) {
                    String tempStrings[] = birthdayStr.split("-");
                    if (tempStrings != null && tempStrings.length == 3) {
                        birthdayDialog = new ChooseBirthdayDialog(this, Integer.parseInt(tempStrings[0]), Integer.parseInt(tempStrings[1]),
                                Integer.parseInt(tempStrings[2]), Integer.parseInt(todayStr.split("-")[1]), Integer.parseInt(todayStr.split("-")[2]));//初始化选中
                    } else {
                        birthdayDialog = new ChooseBirthdayDialog(this, 1970, 6, 15, Integer.parseInt(todayStr.split("-")[1]), Integer.parseInt(todayStr.split("-")[2]));
                    }
                } else {
                    birthdayDialog = new ChooseBirthdayDialog(this, 1970, 6, 15, Integer.parseInt(todayStr.split("-")[1]), Integer.parseInt(todayStr.split("-")[2]));
                }
                // Selectable years run from 1900 through the current year.
                birthdayDialog.setStarEndYear(1900, end);
                birthdayDialog.setOnChooseTimeListener(new OnChooseTimeListener() {
                    @Override
                    public void chooseTime(String time) {
                        birthday = time;
                        birthdayText.setText(time);
                        updateButtons();
                    }
                });
                birthdayDialog.show();
            }
            break;
            case R.id.tv_ok: {
                // Checks run in order name, sex, birthday; the first missing field shows its toast
                // and stops submission.
                if (TextUtils.isEmpty(patientName)) {
                    Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (sex == 0) {
                    Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(birthday)) {
                    Toast.makeText(this, "请选择出生日期", Toast.LENGTH_SHORT).show();
                    break;
                }
                // In show mode no illness is required; otherwise at least one selected illness is
                // needed to save.
                if ((isShowIllness != null && isShowIllness.equals("show")) || selectedIllnesses.size() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("saveSexual", sex == 1 ? "男" : "女");
                        jsonObject.put("isFirst", isFirst);
                        // Age is the current year minus the birth year, ignoring month and day. A
                        // birthday 30 calendar years back yields 30 even if it has not yet come
                        // round this year.
                        jsonObject.put("saveAge", TextUtils.isEmpty(birthday) ? 0 : Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthday.split("-")[0]));
                        StringBuilder illnessName = new StringBuilder();
                        // Joins illness names with commas and no trailing separator, for example
                        // A, B, C becomes "A,B,C".
                        for (int i = 0; selectedIllnesses != null && selectedIllnesses.size() > 0 && i < selectedIllnesses.size(); i++) {
                            illnessName.append(selectedIllnesses.get(i).getName());
                            if (i != selectedIllnesses.size() - 1) {
                                illnessName.append(",");
                            }
                        }
                        jsonObject.put("saveDisease", illnessName.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Show mode uses the reduced request without illness, relation or record id;
                    // every other case sends the full record.
                    if (isShowIllness != null && isShowIllness.equals("show")) {
                        saveRecordInShowMode();
                    } else {
                        saveRecord();
                    }
                    break;
                }
                // Reached only outside show mode with an empty illness list.
                Toast.makeText(this, "请选择疾病", Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.tv_female: {
                // Sets sex to 2, gives the female button the selected style and puts the male
                // button back to the outlined style, so only one looks chosen.
                sex = 2;
                femaleText.setBackgroundResource(R.drawable.sex_select_bg);
                femaleText.setTextColor(Color.parseColor("#ffffff"));
                maleText.setBackgroundResource(R.drawable.theme_blue_stroke_bg);
                maleText.setTextColor(getResources().getColor(R.color.theme_blue));
                updateButtons();
            }
            break;
            case R.id.tv_male: {
                // Mirror of the female case: sex 1, male button selected, female button outlined.
                sex = 1;
                maleText.setBackgroundResource(R.drawable.sex_select_bg);
                maleText.setTextColor(Color.parseColor("#ffffff"));
                femaleText.setBackgroundResource(R.drawable.theme_blue_stroke_bg);
                femaleText.setTextColor(getResources().getColor(R.color.theme_blue));
                updateButtons();
            }
            break;
            case R.id.rl_select_illness5: {
                // Sends the current ids and type 1 to the selection screen. Started without a
                // request code, so the choice comes back as an IllnessSelectedEvent, not an
                // activity result.
                String ids = joinIllnessIds();
                Intent intent = new Intent(this, SelectIllnessActivity.class).putExtra("illnessIds", ids)
                        .putExtra("fromPage", fromPage).putExtra("type", 1);
                startActivity(intent);
            }
            break;
            // Click is accepted but does nothing.
            case R.id.rl_diagnosis5:
                break;
            case R.id.rl_age_max5:
                showSickRelPopup();
                break;
            case R.id.rl_age_min5:
                showIllnessTimePopup();
                break;
        }
    }

    //拼接已选疾病ID
    private String joinIllnessIds() {
        // Comma-joins the ids in list order, skipping the separator after the last one. For
        // example, ids 12 and 7 give "12,7", and an empty list gives "".
        StringBuilder illnessBuilderId = new StringBuilder();
        for (int i = 0; i < selectedIllnesses.size(); i++) {
            illnessBuilderId.append(selectedIllnesses.get(i).getId());
            if (i == selectedIllnesses.size() - 1) {
                continue;
            }
            illnessBuilderId.append(",");
        }
        return illnessBuilderId.toString();
    }

    /**
     * Only changes the submit button's look; it never disables it, so onClick still does the real
     * validation. Outside show mode a non-empty illness list is also required for the active
     * style. It also sets the illness button label to the edit wording once at least one illness
     * is selected.
     */
    private void updateButtons() {
        if (isShowIllness != null && isShowIllness.equals("show")) {
            if (TextUtils.isEmpty(patientName) || TextUtils.isEmpty(birthday) || sex == 0) {
                submitButton.setTextColor(Color.parseColor("#ffffff"));
                submitButton.setBackgroundResource(R.drawable.blue_gloomy_bg);
            } else {
                submitButton.setTextColor(Color.parseColor("#ffffff"));
                submitButton.setBackgroundResource(R.drawable.blue_button_bg);
            }
        } else {
            if (TextUtils.isEmpty(patientName) || TextUtils.isEmpty(birthday) || sex == 0 || selectedIllnesses.size() <= 0) {
                submitButton.setTextColor(Color.parseColor("#ffffff"));
                submitButton.setBackgroundResource(R.drawable.blue_gloomy_bg);
            } else {
                submitButton.setTextColor(Color.parseColor("#ffffff"));
                submitButton.setBackgroundResource(R.drawable.blue_button_bg);
            }
        }

        if (selectedIllnesses != null && selectedIllnesses.size() > 0) {
            illnessButtonText.setText("修改");
        } else {
            illnessButtonText.setText("选择疾病");
        }
    }

    private void saveRecord() {
        // Token comes from preferences, with "" when none is stored.
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        // Serializes the whole selection, including the fields stamped in onSelectIllnessEvent,
        // with null fields kept in the JSON.
        String illnessInfo = JsonUtils.toJsonWithNulls(selectedIllnesses);

        // Full save: name, birthday, numeric sex, relation, illness JSON, an empty access_from and
        // the record id ("0" for a new record).
        NetworkClient.getInstance().url(ApiUrls.SAVE_HEALTH_RECORD)
                .addParam("token", token)
                .addParam("user_name", patientName)
                .addParam("birthday", birthday)
                .addParam("sex", sex + "")
                .addParam("sick_rel", sickRelId == null ? "" : sickRelId)
                .addParam("illness_info", illnessInfo)
                .addParam("access_from", "")
                .addParam("sick_info_id", TextUtils.isEmpty(sickInfoId) ? "0" : sickInfoId)
                .tag(this).build()
                .execute(new ResultCallback<SaveResultBean>() {
            @Override
            public void onResponse(boolean success, final SaveResultBean result, Request request, Response response) {
                // A null parsed result ends the callback silently, with no toast and nothing
                // marked saved.
                if (result == null) {
                    return;
                }
                // Any status other than "200" shows the server's error message. For error code
                // WB0015 it also calls SpUtils.checkLoginState and closes this screen.
                if (!"200".equals(result.getResult_status())) {
                    toast(result.getResult_info().getError_msg());
                    if ("WB0015".equals(result.getResult_info().getError_code())) {
                        SpUtils.checkLoginState(HealthRecordActivity.this);
                        finish();
                    }
                    return;
                }
                // Subscribers that show health services get a refresh signal before any routing.
                EventBus.getDefault().post(new HealthServiceRefreshEvent());
                saved = true;

                try {
                    // With no fromType extra the value is -1, which matches no case, so only the
                    // toast or finish step below runs.
                    int fromType = getIntent().getIntExtra("fromType", -1);
                    final String doctorId = getIntent().getStringExtra(AppConstants.doctorIdKey);
                    final DoctorBean doctorBean = (DoctorBean) getIntent().getSerializableExtra("doctorBean");
                    switch (fromType) {
                        case 1:
                            AreaDataLoader areaDataLoader1 = new AreaDataLoader();
                            // Route 1 fetches the doctor by the doctorId extra. It opens a
                            // consultation with consultType 0 only when doctor_is_support_twvisit
                            // is 1, and marks it free when tw_price is 0.
                            areaDataLoader1.fetchDoctorInfo(getContext(), doctorId, new AreaDataLoader.ConsultCallback() {
                                @Override
                                public void success(Object object) {
                                    FindDoctorInfoBean doctorInfoBean = (FindDoctorInfoBean) object;
                                    int doctor_is_support_twvisit = doctorInfoBean.getDoctor_is_support_twvisit();
                                    if (doctor_is_support_twvisit == 1) {
                                        Intent consultIntent = new Intent(HealthRecordActivity.this, PictureConsultActivity.class);
                                        consultIntent.putExtra(AppConstants.doctorIdKey, doctorId);
                                        consultIntent.putExtra("doctorBean", doctorBean);
                                        consultIntent.putExtra("consultType", 0);
                                        consultIntent.putExtra("fromPage", fromPage);
                                        consultIntent.putExtra("chatId", chatId);
                                        consultIntent.putExtra("isFree", doctorInfoBean.getTw_price() != 0 ? false : true);
                                        startActivity(consultIntent);
                                    } else {
                                        Toast.makeText(getContext(), "医生已关闭图文咨询服务", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void fail(Object object) {
                                    ErrorInfoBean errorInfoBean = (FindDoctorInfoBean) object;
                                    Toast.makeText(getContext(), errorInfoBean.getError_msg(), Toast.LENGTH_SHORT).show();
                                }
                            });
                            break;
                        case 2:
                            AreaDataLoader areaDataLoader2 = new AreaDataLoader();
                            // Route 2 looks the doctor up by doctorBean's own id but forwards the
                            // doctorId extra. It requires doctor_is_support_telvisit to be 1,
                            // passes consultTime, and marks the call free when tel_price is 0.
                            areaDataLoader2.fetchDoctorInfo(getContext(), doctorBean.getDoctor_id(), new AreaDataLoader.ConsultCallback() {
                                @Override
                                public void success(Object object) {
                                    FindDoctorInfoBean doctorInfoBean = (FindDoctorInfoBean) object;
                                    int doctor_is_support_telvisit = doctorInfoBean.getDoctor_is_support_telvisit();
                                    if (doctor_is_support_telvisit == 1) {
                                        Intent consultIntent = new Intent(HealthRecordActivity.this, PictureConsultActivity.class);
                                        consultIntent.putExtra(AppConstants.doctorIdKey, doctorId);
                                        consultIntent.putExtra("doctorBean", doctorBean);
                                        consultIntent.putExtra("consultTime", consultTime);
                                        consultIntent.putExtra("fromPage", fromPage);
                                        consultIntent.putExtra("isFree", doctorInfoBean.getTel_price() == 0 ? true : false);
                                        startActivity(consultIntent);
                                    } else {
                                        Toast.makeText(getContext(), "医生已关闭电话咨询服务", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void fail(Object object) {
                                    ErrorInfoBean errorInfoBean = (FindDoctorInfoBean) object;
                                    Toast.makeText(getContext(), errorInfoBean.getError_msg(), Toast.LENGTH_SHORT).show();
                                }
                            });
                            break;
                        case 3:
                            // Route 3 chains two requests: the service status gives isFree, where
                            // 0 means free, and only after it succeeds the inquirer status gives
                            // isNeedChoiceDep. Both are read as Double and the second is cast to
                            // int. Failure callbacks do nothing.
                            new AreaDataLoader().fetchServiceStatus(new AreaDataLoader.ConsultCallback() {
                                @Override
                                public void success(Object object) {
                                    double isFree = (Double) ((SimpleResultBean) object).result_info;
                                    new AreaDataLoader().fetchInquirerStatus(HealthRecordActivity.this, "", new AreaDataLoader.ConsultCallback() {
                                        @Override
                                        public void success(Object object) {
                                            double isNeedChoiceDep = (Double) ((SimpleResultBean) object).result_info;
                                            Intent intent = new Intent(HealthRecordActivity.this, PictureConsultActivity.class);
                                            intent.putExtra("consultType", 1);
                                            intent.putExtra("fromPage", fromPage);
                                            intent.putExtra("chatId", chatId);
                                            intent.putExtra("isQuickConsult", true);
                                            intent.putExtra("isFree", isFree == 0 ? true : false);
                                            intent.putExtra("isNeedChoiceDep", (int) isNeedChoiceDep);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void fail(Object object) {

                                        }
                                    });
                                }

                                @Override
                                public void fail(Object object) {

                                }
                            });
                            break;
                    }
                } catch (Exception e) {

                }
                // With isShow the user stays here and sees a success toast; otherwise the caller
                // gets result code 1 and this screen finishes.
                if (isShow) {
                    Toast.makeText(HealthRecordActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                } else {
                    setResult(1);
                    finish();
                }

            }
        });
    }

    /**
     * Reduced save for show mode: sends token, name, birthday, sex and access_from "1", with no
     * illness, relation or record id. The response handling and routing match saveRecord.
     */
    private void saveRecordInShowMode() {
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        NetworkClient.getInstance().url(ApiUrls.SAVE_HEALTH_RECORD)
                .addParam("token", token)
                .addParam("user_name", patientName)
                .addParam("birthday", birthday)
                .addParam("sex", sex + "")
                .addParam("access_from", "1")
                .tag(this).build()
                .execute(new ResultCallback<SaveResultBean>() {
            @Override
            public void onResponse(boolean success, final SaveResultBean result, Request request, Response response) {
                if (result == null) {
                    return;
                }
                // A status other than "200" shows the error; WB0015 additionally runs the login
                // check and closes the screen.
                if (!"200".equals(result.getResult_status())) {
                    toast(result.getResult_info().getError_msg());
                    if ("WB0015".equals(result.getResult_info().getError_code())) {
                        SpUtils.checkLoginState(HealthRecordActivity.this);
                        finish();
                    }
                    return;
                }
                // Refresh event and saved flag are set exactly as in the full save.
                EventBus.getDefault().post(new HealthServiceRefreshEvent());
                saved = true;

                try {
                    // Same fromType routing as saveRecord; -1 when the extra is absent skips every
                    // case.
                    int fromType = getIntent().getIntExtra("fromType", -1);
                    final String doctorId = getIntent().getStringExtra(AppConstants.doctorIdKey);
                    final DoctorBean doctorBean = (DoctorBean) getIntent().getSerializableExtra("doctorBean");
                    switch (fromType) {
                        case 1:
                            AreaDataLoader areaDataLoader1 = new AreaDataLoader();
                            areaDataLoader1.fetchDoctorInfo(getContext(), doctorId, new AreaDataLoader.ConsultCallback() {
                                @Override
                                public void success(Object object) {
                                    FindDoctorInfoBean doctorInfoBean = (FindDoctorInfoBean) object;
                                    int doctor_is_support_twvisit = doctorInfoBean.getDoctor_is_support_twvisit();
                                    if (doctor_is_support_twvisit == 1) {
                                        Intent consultIntent = new Intent(HealthRecordActivity.this, PictureConsultActivity.class);
                                        consultIntent.putExtra(AppConstants.doctorIdKey, doctorId);
                                        consultIntent.putExtra("doctorBean", doctorBean);
                                        consultIntent.putExtra("consultType", 0);
                                        consultIntent.putExtra("fromPage", fromPage);
                                        consultIntent.putExtra("chatId", chatId);
                                        consultIntent.putExtra("isFree", doctorInfoBean.getTw_price() != 0 ? false : true);
                                        startActivity(consultIntent);
                                    } else {
                                        Toast.makeText(getContext(), "医生已关闭图文咨询服务", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void fail(Object object) {
                                    ErrorInfoBean errorInfoBean = (FindDoctorInfoBean) object;
                                    Toast.makeText(getContext(), errorInfoBean.getError_msg(), Toast.LENGTH_SHORT).show();
                                }
                            });
                            break;
                        case 2:
                            AreaDataLoader areaDataLoader2 = new AreaDataLoader();
                            // Like the full save, this looks up by doctorBean's id and forwards
                            // the doctorId extra.
                            areaDataLoader2.fetchDoctorInfo(getContext(), doctorBean.getDoctor_id(), new AreaDataLoader.ConsultCallback() {
                                @Override
                                public void success(Object object) {
                                    FindDoctorInfoBean doctorInfoBean = (FindDoctorInfoBean) object;
                                    int doctor_is_support_telvisit = doctorInfoBean.getDoctor_is_support_telvisit();
                                    if (doctor_is_support_telvisit == 1) {
                                        Intent consultIntent = new Intent(HealthRecordActivity.this, PictureConsultActivity.class);
                                        consultIntent.putExtra(AppConstants.doctorIdKey, doctorId);
                                        consultIntent.putExtra("doctorBean", doctorBean);
                                        consultIntent.putExtra("consultTime", consultTime);
                                        consultIntent.putExtra("fromPage", fromPage);
                                        consultIntent.putExtra("isFree", doctorInfoBean.getTel_price() == 0 ? true : false);
                                        startActivity(consultIntent);
                                    } else {
                                        Toast.makeText(getContext(), "医生已关闭电话咨询服务", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void fail(Object object) {
                                    ErrorInfoBean errorInfoBean = (FindDoctorInfoBean) object;
                                    Toast.makeText(getContext(), errorInfoBean.getError_msg(), Toast.LENGTH_SHORT).show();
                                }
                            });
                            break;
                        case 3:
                            // Two chained requests: isFree comes from the first, isNeedChoiceDep
                            // from the second, and both failure paths are empty.
                            new AreaDataLoader().fetchServiceStatus(new AreaDataLoader.ConsultCallback() {
                                @Override
                                public void success(Object object) {
                                    double isFree = (Double) ((SimpleResultBean) object).result_info;
                                    new AreaDataLoader().fetchInquirerStatus(HealthRecordActivity.this, "", new AreaDataLoader.ConsultCallback() {
                                        @Override
                                        public void success(Object object) {
                                            double isNeedChoiceDep = (Double) ((SimpleResultBean) object).result_info;
                                            Intent intent = new Intent(HealthRecordActivity.this, PictureConsultActivity.class);
                                            intent.putExtra("consultType", 1);
                                            intent.putExtra("fromPage", fromPage);
                                            intent.putExtra("chatId", chatId);
                                            intent.putExtra("isQuickConsult", true);
                                            intent.putExtra("isFree", isFree == 0 ? true : false);
                                            intent.putExtra("isNeedChoiceDep", (int) isNeedChoiceDep);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void fail(Object object) {

                                        }
                                    });
                                }

                                @Override
                                public void fail(Object object) {

                                }
                            });
                            break;
                    }
                } catch (Exception e) {

                }
                // Stay with a toast when isShow is set, otherwise report result 1 and finish.
                if (isShow) {
                    Toast.makeText(HealthRecordActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                } else {
                    setResult(1);
                    finish();
                }

            }
        });
    }

    /**
     * Required by ResultCallback2; this screen ignores the callback.
     */
    @Override
    public void onResult(int requestCode, Object t, String responseString) {
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register in onCreate, so no further events reach this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectIllnessEvent(IllnessSelectedEvent event) {
        StandardDepartmentOrIllnessBean illness = event.getDepartment();
        // Stamps the selection with the current time in DateUtils.dateFormat and fixed default
        // values for the stone-count and operation fields before it is stored.
        illness.setDiagnose_time(DateUtils.nowFormatted(DateUtils.dateFormat));
        illness.setGout_stones_num("无");
        illness.setIs_operation("否");
        // Appends without checking for an existing entry, so picking the same illness twice adds
        // two tags.
        selectedIllnesses.add(illness);
        illnessFlowLayout.removeAllViews();
        // Visibility must be restored here because addIllnessTags only ever hides the layout;
        // after a delete emptied it, it would otherwise stay hidden.
        illnessFlowLayout.setVisibility(View.VISIBLE);
        addIllnessTags(illnessFlowLayout, selectedIllnesses);

        updateButtons();
    }
}
