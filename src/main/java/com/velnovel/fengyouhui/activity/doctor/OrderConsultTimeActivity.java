/*
 * Lets the user pick one half-day slot (morning, afternoon or evening) on one of seven upcoming
 * days to consult the doctor passed in the intent, then opens PatientSelectorActivity with that
 * choice. onCreate reads the doctor, initView builds the list and its row binder, and initData
 * fills dateWeekList before requesting the doctor's weekly availability. bindConsultTime joins
 * each date with that availability by weekday name into timeBindList, which the adapter renders.
 * SlotClickListener writes the shared selection state (selectedDay, selectedPeriod), which the row
 * binder, the submit button styling and onClick all read.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SpanUtils;
import com.dratezo.model_network.http.NetworkClient;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.doctor.ConsultTimeBean;
import com.velnovel.fengyouhui.bean.doctor.DateWeekBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.bean.doctor.TimeBindBean;
import com.velnovel.fengyouhui.bean.doctor.WeekDayBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.DebouncedClickListener;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderConsultTimeActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private TextView submitButton;
    private TextView tipText;
    private XRecyclerView recyclerView;
    private View confirmView;
    private BaseAdapter2 timeAdapter;
    private List<DateWeekBean> dateWeekList = new ArrayList<>();
    private List<TimeBindBean> timeBindList = new ArrayList<>();

    /**
     * Starts true and is only cleared in bindConsultTime when some row has a bookable slot, so
     * with no bookable slot at all the third row shows the unavailable hint.
     */
    private boolean allUnavailable = true;
    /**
     * One-based index into timeBindList (row position + 1), with 0 meaning no slot chosen yet; the
     * submit guard and the row binder both depend on this offset.
     */
    private int selectedDay = 0;
    /**
     * Selected period within the chosen day: 1 morning, 2 afternoon, 3 evening; it is only
     * meaningful while selectedDay is non-zero.
     */
    private int selectedPeriod = 0;

    private DoctorBean doctorBean;
    private String fromPage;
    private ConsultTimeBean consultTimeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_order_consult_time);

        // Registers the inherited logout receiver for broadcasts whose action is the string
        // "PhoneConsultActivity".
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PhoneConsultActivity");
        registerReceiver(logout, intentFilter);

        fromPage = getIntent().getStringExtra("fromPage");
        // Must be non-null: loadConsultTime and the submit path both dereference it without a
        // check.
        doctorBean = (DoctorBean) getIntent().getSerializableExtra("doctorBean");

        initView();
        initData();
    }

    private void initView() {

        hideTop();

        backButton = findViewById(R.id.consult_time_back_img);
        submitButton = findViewById(R.id.consult_time_submit);
        tipText = findViewById(R.id.consult_time_tip);
        recyclerView = findViewById(R.id.consult_time_recycler);

        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append("可以点击下方的“ ").appendImage(R.drawable.consult_time_tip_icon, 2)
                .append(" ”按钮，预约咨询时间哦！");
        tipText.setText(spanUtils.create());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        View footView = LayoutInflater.from(getContext()).inflate(R.layout.layout_order_consult_time_foot, recyclerView, false);
        confirmView = footView.findViewById(R.id.consult_time_foot_confirm);
        // Footer confirm clicks are delegated to this activity's onClick, where they take the same
        // path as the submit button; throttled clicks reach the empty callback and are simply
        // dropped.
        confirmView.setOnClickListener(new DebouncedClickListener(this, 2000L, new DebouncedClickListener.ThrottleCallback() {
            @Override
            public void onThrottled() {

            }
        }));

        recyclerView.setFootView(footView);

        // The adapter holds timeBindList itself, so adding rows to that list and calling
        // notifyDataSetChanged is enough to show them.
        timeAdapter = new BaseAdapter2<TimeBindBean>(R.layout.layout_order_consult_time_item, this.timeBindList) {

            @Override
            protected void bindItem(BaseViewHolder2 holder, int position) {
                View topLine = holder.getView(R.id.consult_time_item_top_line);

                TextView dateText = (TextView) holder.getView(R.id.consult_time_item_date);
                TextView weekText = (TextView) holder.getView(R.id.consult_time_item_weekday);
                TextView unavailableText = (TextView) holder.getView(R.id.consult_time_unavailable);

                FrameLayout morningLayout = (FrameLayout) holder.getView(R.id.consult_time_morning_fl);
                ImageView morningDot = (ImageView) holder.getView(R.id.consult_time_morning_dot);
                FrameLayout afternoonLayout = (FrameLayout) holder.getView(R.id.consult_time_afternoon_fl);
                ImageView afternoonDot = (ImageView) holder.getView(R.id.consult_time_afternoon_dot);
                FrameLayout nightLayout = (FrameLayout) holder.getView(R.id.consult_time_night_fl);
                ImageView nightDot = (ImageView) holder.getView(R.id.consult_time_night_dot);

                TimeBindBean bean = timeBindList.get(position);

                DateWeekBean dateWeekBean = bean.getDateWeekBean();
                String date = dateWeekBean.getMetaDate();
                String formatDate = dateWeekBean.getFormatDate();
                String week = dateWeekBean.getWeek();

                WeekDayBean type = bean.getWeekType();

                // Hides the connector line above the first row so the timeline starts at the first
                // date.
                topLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

                dateText.setText(formatDate);
                weekText.setText(week);

                // A dot is marked selected only in the row at selectedDay - 1 and only for the
                // chosen period; e.g. tapping afternoon on the third row gives selectedDay 3 and
                // selectedPeriod 2, so only row 2's afternoon dot uses the selected drawable.
                boolean fm = (position == selectedDay - 1) && selectedPeriod == 1;
                morningDot.setImageResource(fm ? R.drawable.consult_time_dot_selected : R.drawable.consult_time_dot_unselected);

                boolean fa = (position == selectedDay - 1) && selectedPeriod == 2;
                afternoonDot.setImageResource(fa ? R.drawable.consult_time_dot_selected : R.drawable.consult_time_dot_unselected);

                boolean fn = (position == selectedDay - 1) && selectedPeriod == 3;
                nightDot.setImageResource(fn ? R.drawable.consult_time_dot_selected : R.drawable.consult_time_dot_unselected);

                // A flag value of exactly 1 means bookable; any other value hides that slot's dot.
                morningDot.setVisibility(type.getM() == 1 ? View.VISIBLE : View.INVISIBLE);
                afternoonDot.setVisibility(type.getA() == 1 ? View.VISIBLE : View.INVISIBLE);
                nightDot.setVisibility(type.getN() == 1 ? View.VISIBLE : View.INVISIBLE);

                // When no slot is bookable, the third row shows the "unavailable" hint instead of the slots
                unavailableText.setVisibility(allUnavailable && position == 2 ? View.VISIBLE : View.GONE);

                // On the hint row the three slot frames are removed so the hint takes their place;
                // other rows keep their frames even when nothing in them is bookable.
                morningLayout.setVisibility(allUnavailable && position == 2 ? View.GONE : View.VISIBLE);
                nightLayout.setVisibility(allUnavailable && position == 2 ? View.GONE : View.VISIBLE);
                afternoonLayout.setVisibility(allUnavailable && position == 2 ? View.GONE : View.VISIBLE);

                // Disabled frames do not deliver clicks, so SlotClickListener only runs for slots
                // whose flag is 1.
                morningLayout.setEnabled(type.getM() == 1);
                afternoonLayout.setEnabled(type.getA() == 1);
                nightLayout.setEnabled(type.getN() == 1);

                // A fresh listener capturing the current position is set on each bind, so recycled
                // row views always report the row they now show.
                morningLayout.setOnClickListener(new SlotClickListener(position));
                afternoonLayout.setOnClickListener(new SlotClickListener(position));
                nightLayout.setOnClickListener(new SlotClickListener(position));

            }
        };

        recyclerView.setAdapter(timeAdapter);
    }

    private void initData() {
        initDateList();
        loadConsultTime();
        // Runs while selectedDay is still 0, so the button starts in its grey inactive style.
        updateSubmitButton();
    }

    private void loadConsultTime() {

        // Tagged with this activity so onDestroy can cancel it; a null response leaves the list
        // empty and nothing selectable.
        NetworkClient.newRequest().url(ApiUrls.DOCTOR_CONSULT_TIME)
                .addParams("doctor_id", doctorBean.getDoctor_id())
                .tag(this).build().execute(new ResultCallback<ConsultTimeBean>(this, progressDialog) {
            @Override
            public void onResponse(boolean isSuccess, ConsultTimeBean response, Request request, Response raw) {
                if (response != null) {
                    bindConsultTime(response);
                }
            }
        });

    }

    private void bindConsultTime(ConsultTimeBean bean) {

        this.consultTimeBean = bean;

        // Each upcoming date is matched to the weekly availability by its Chinese weekday name,
        // with ids 1 to 7 for Monday to Sunday; a name that matches no case adds no row, which
        // would shift every later row index relative to dateWeekList.
        Iterator<DateWeekBean> it = dateWeekList.iterator();

        while (it.hasNext()) {
            DateWeekBean dateWeekBean = it.next();
            TimeBindBean timeBindBean = new TimeBindBean();

            String weekZh = dateWeekBean.getWeek();

            switch (weekZh) {
                case "周一":
                    timeBindBean.setId(1);
                    timeBindBean.setDateWeekBean(dateWeekBean);
                    timeBindBean.setWeekType(bean.getMonday());
                    timeBindList.add(timeBindBean);
                    break;
                case "周二":
                    timeBindBean.setId(2);
                    timeBindBean.setDateWeekBean(dateWeekBean);
                    timeBindBean.setWeekType(bean.getTuesday());
                    timeBindList.add(timeBindBean);
                    break;
                case "周三":
                    timeBindBean.setId(3);
                    timeBindBean.setDateWeekBean(dateWeekBean);
                    timeBindBean.setWeekType(bean.getWednesday());
                    timeBindList.add(timeBindBean);
                    break;
                case "周四":
                    timeBindBean.setId(4);
                    timeBindBean.setDateWeekBean(dateWeekBean);
                    timeBindBean.setWeekType(bean.getThursday());
                    timeBindList.add(timeBindBean);
                    break;
                case "周五":
                    timeBindBean.setId(5);
                    timeBindBean.setDateWeekBean(dateWeekBean);
                    timeBindBean.setWeekType(bean.getFriday());
                    timeBindList.add(timeBindBean);
                    break;
                case "周六":
                    timeBindBean.setId(6);
                    timeBindBean.setDateWeekBean(dateWeekBean);
                    timeBindBean.setWeekType(bean.getSaturday());
                    timeBindList.add(timeBindBean);
                    break;
                case "周日":
                    timeBindBean.setId(7);
                    timeBindBean.setDateWeekBean(dateWeekBean);
                    timeBindBean.setWeekType(bean.getSunday());
                    timeBindList.add(timeBindBean);
                    break;
                default:
                    break;
            }
        }

        // Any row with at least one slot flag equal to 1 clears allUnavailable; it is never set
        // back to true here.
        for (int i = 0; i < timeBindList.size(); i++) {
            TimeBindBean timeBindBean = timeBindList.get(i);
            WeekDayBean weekDayBean = timeBindBean.getWeekType();

            if (weekDayBean.getM() == 1 || weekDayBean.getA() == 1 || weekDayBean.getN() == 1) {
                allUnavailable = false;
            }
        }

        timeAdapter.notifyDataSetChanged();
    }

    private void initDateList() {
        // The loop advances the date before adding it, so the start date itself is not listed and
        // the seven entries are the following consecutive days.
        String date = DateUtils.formatDate(new Date());

        for (int i = 0; i < 7; i++) {
            date = DateUtils.nextDay(date);

            DateWeekBean dateWeekBean = new DateWeekBean();
            dateWeekBean.setMetaDate(date);
            // The display form drops the first five characters of the date string; the full string
            // stays in metaDate for the value passed on at submit.
            dateWeekBean.setFormatDate(date.substring(5));
            dateWeekBean.setWeek(DateUtils.weekdayName(date));

            dateWeekList.add(dateWeekBean);
        }
    }

    private void updateSubmitButton() {
        // Any non-zero selectedDay switches the button to its active white-on-colour style.
        if (selectedDay != 0) {
            submitButton.setTextColor(Color.WHITE);
            submitButton.setBackgroundResource(R.drawable.time_select_shape_normal);
        } else {
            submitButton.setTextColor(Color.parseColor("#808080"));
            submitButton.setBackgroundResource(R.drawable.time_select_shape2);
        }
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "预约咨询");
        jsonObject.put("belongTo", "找医生");
        return jsonObject;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the availability request by its tag so its callback does not touch this finished
        // screen.
        NetworkClient.getInstance().cancelTag(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.consult_time_back_img:
                finish();
                break;
            case R.id.consult_time_submit:
            case R.id.consult_time_foot_confirm:
                // The submit button and the footer confirm share this guard; without a selection
                // only a toast is shown.
                if (selectedDay == 0) {
                    PromptUtils.showToastReplacing(this, "请先选择预约时间");
                } else {
                    // Converts the one-based selectedDay back to a list index.
                    TimeBindBean timeBindBean = timeBindList.get(selectedDay - 1);
                    DateWeekBean dateWeekBean = timeBindBean.getDateWeekBean();
                    String date = dateWeekBean.getMetaDate();
                    String formatDate = dateWeekBean.getFormatDate();
                    String week = dateWeekBean.getWeek();
                    String time = "";
                    switch (selectedPeriod) {
                        case 1:
                            time = "上午";
                            break;
                        case 2:
                            time = "下午";
                            break;
                        case 3:
                            time = "晚上";
                            break;
                        default:
                            break;
                    }
                    // The doctor id must parse as an int or Integer.parseInt throws; consultTime
                    // is built as metaDate + "|" + period + "(" + weekday + ")", e.g. an afternoon
                    // slot on a Wednesday ends in "|下午(周三)".
                    startActivity(new Intent(this, PatientSelectorActivity.class)
                            .putExtra(AppConstants.doctorIdKey, Integer.parseInt(doctorBean.getDoctor_id()))
                            .putExtra("consultTime", (date + "|" + time + "(" + week + ")"))
                            .putExtra("doctorBean", doctorBean));
                }
                break;
            default:
                break;
        }
        // Reports the click to analytics after it has been handled, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Bound to one row position; the frame's view id picks the period, and together they become
     * the single active selection.
     */
    class SlotClickListener implements View.OnClickListener {

        private int slotIndex;

        public SlotClickListener(int index) {
            this.slotIndex = index;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // The day is set before the period is known; a view id matching no frame leaves
            // selectedPeriod unchanged from the last pick.
            selectedDay = slotIndex + 1;

            String time = "";
            switch (v.getId()) {
                case R.id.consult_time_morning_fl:
                    time = "上午";
                    selectedPeriod = 1;
                    break;
                case R.id.consult_time_afternoon_fl:
                    time = "下午";
                    selectedPeriod = 2;
                    break;
                case R.id.consult_time_night_fl:
                    time = "晚上";
                    selectedPeriod = 3;
                    break;
                default:
                    break;
            }
            // A full refresh is needed so the dot selected earlier in another row is redrawn as
            // unselected.
            timeAdapter.notifyDataSetChanged();
            updateSubmitButton();

            TimeBindBean timeBindBean = timeBindList.get(slotIndex);
            DateWeekBean dateWeekBean = timeBindBean.getDateWeekBean();
            String date = dateWeekBean.getMetaDate();
            String formatDate = dateWeekBean.getFormatDate();
            String week = dateWeekBean.getWeek();

            // Replaces the instruction text with the chosen date, weekday and period, highlighted
            // in colour.
            SpanUtils spanUtils = new SpanUtils();
            spanUtils.append("您已选择 ")
                    .append(formatDate + week + time).setForegroundColor(Color.parseColor("#3F54D4"))
                    .append(" 向专家咨询");
            tipText.setText(spanUtils.create());

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
