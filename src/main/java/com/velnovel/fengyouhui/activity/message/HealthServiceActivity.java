/*
 * Shows a month calendar marked with health-service dots, plus the service list for the selected
 * day. Each month's data is fetched once from healthServiceList and cached in servicesByDate under
 * an unpadded year+month key. showDate is the shared entry point for startup, the year-month
 * picker and calendar taps: it either fetches the month or redraws it from the cache, then
 * selectDay fills the services list that the adapter shares. Selecting an adapter item posts a
 * HealthServiceRefreshEvent, which this activity receives and answers by reloading the selected
 * month.
 */
package com.velnovel.fengyouhui.activity.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.haibin.calendarview.CalendarView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.model.HealthServiceRefreshEvent;
import com.velnovel.fengyouhui.adapter.HealthServiceAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.HealthServiceListBean;
import com.velnovel.fengyouhui.bean.homebean.CalendarDayHealthServiceBean;
import com.velnovel.fengyouhui.bean.homebean.HealthServiceBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.DialogFactory;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.dialog.ChooseYearMonthDialog;
import com.velnovel.fengyouhui.views.dialog.OnChooseTimeListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthServiceActivity extends BaseActivity implements View.OnClickListener, CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {

    private ImageView backButton;
    private TextView yearMonthView;        //展示年月的textView

    private RecyclerView recyclerView;        //健康服务列表

    private CalendarView calendarView;

    private ChooseYearMonthDialog yearMonthDialog;

    /**
     * Last day passed to selectDay. showDate compares against these to decide whether the month
     * changed, and the reload event and the picker use them as defaults.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    // Year+month key of the month currently shown, built the same way as the cache keys.
    private String displayedKey;

    /**
     * Shared by reference with HealthServiceAdapter. selectDay clears and refills it in place, so
     * the adapter sees the change after notifyDataSetChanged.
     */
    private List<HealthServiceBean> services = new ArrayList<HealthServiceBean>();

    //key是日历的key，由年和月的拼接 例如201810，202010
    private HashMap<String, List<CalendarDayHealthServiceBean>> servicesByDate = new HashMap<String, List<CalendarDayHealthServiceBean>>();

    //标记的点集合，当一个月对应六中类型的点时，直接从取值即可
    private int[] schemeTypes = {1,2,3,4,5,6};

    private HealthServiceAdapter adapter;

    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.fyh_activity_health_service);

        //初始化沉浸式
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();

        // Registered here and unregistered in onDestroy, so reload events are received only while
        // the activity exists.
        EventBus.getDefault().register(this);

        initView();

        initData();
    }

    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.health_service_aclv_top_title)
          .statusBarColor(R.color.white)
          .keyboardEnable(true)
          .keyboardMode(3)
          .statusBarDarkFont(true)
          .init();
    }

    /**
     * Starts on the calendar's current day. The range is set and the listeners attached before
     * scrolling and showing the date, so the first showDate has a range to work within and starts
     * the first month fetch.
     */
    private void initData() {

        selectedYear = calendarView.getCurYear();
        selectedMonth = calendarView.getCurMonth();
        selectedDay = calendarView.getCurDay();

        updateCalendarRange();
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnYearChangeListener(this);

        //明确调用当前日历读取
        calendarView.scrollToCalendar(selectedYear,selectedMonth,selectedDay);

        //显示年月
        showDate(selectedYear, selectedMonth, selectedDay);

    }

    /**
     * Posts the month's start and stop date strings with the stored token. On result_status "200"
     * it caches the parsed list under the month key, and redraws marks and the day list only if
     * that month is still displayed. Otherwise it shows the server's error_msg. An empty body is
     * ignored without any message.
     */
    private void loadMonthServices(final int year, final int month, final int day) {

        //token
        String token = (String) SpUtils.getPreference(getApplicationContext(), AppConstants.tokenKey, "");

        String startDate = DateUtils.firstDayOfMonth(year, month);
        String stopDate = DateUtils.lastDayOfMonth(year, month);

        NetworkClient.post().url(ApiUrls.healthServiceList)
          .addParams("token",token)
          .addParams("start",startDate)
          .addParams("stop",stopDate)
          .withContext(getApplicationContext())
          .build()
          .execute(new ProgressResultCallback() {
              @Override
              public void onResponse(boolean isSuccess, String response, Request request, @Nullable Response error) {

                  if(TextUtils.isEmpty(response)){
                      return;
                  }

                  try {

                      JSONObject jsonObject = new JSONObject(response);
                      String resultStatus = jsonObject.getString("result_status");

                      if("200".equals(resultStatus)) {
                          HealthServiceListBean result = JsonUtils.fromJson3(response,HealthServiceListBean.class);

                          // May be null; servicesByDate then holds a null entry, so a later
                          // showDate for this month treats it as not loaded and fetches again.
                          List<CalendarDayHealthServiceBean> data = result.getResult_info();

                          // Unpadded concatenation: month 3 appends "3" and month 12 appends "12",
                          // matching the keys built in showDate, updateSchemes and selectDay.
                          String key = "" + year + month;
                          servicesByDate.put(key,data);

                          if(key.equals(displayedKey)) {
                              updateSchemes(year, month);
                              // Reuses the day captured when the request was made, so a reload
                              // triggered by the event reselects the same day.
                              selectDay(year,month,day);
                          }

                      }else {
                          JSONObject error_info = jsonObject.getJSONObject("result_info");
                          String msg = error_info.getString("error_msg");

                          DialogFactory.showTipToastById(getContext(),msg);
                      }
                  } catch (JSONException je) {
                      je.printStackTrace();
                  }
              }
      });

    }

    private void initView() {

        backButton = findViewById(R.id.health_service_aclv_back);
        yearMonthView = findViewById(R.id.health_service_aclv_ym_date);
        calendarView = findViewById(R.id.health_service_aclv_calendar);
        recyclerView = findViewById(R.id.health_service_aclv_record_list);
        emptyView = findViewById(R.id.health_service_empty_detail);

        backButton.setOnClickListener(this);
        yearMonthView.setOnClickListener(this);
    }

    /**
     * 选择年月的对话框
     */
    private void showYearMonthPicker(){
        // Any dialog still showing is dismissed before a new one replaces it, so only one picker
        // is visible at a time.
        if (yearMonthDialog != null && yearMonthDialog.isShowing()) {
            yearMonthDialog.dismiss();
        }

        yearMonthDialog = new ChooseYearMonthDialog(this, selectedYear, selectedMonth, selectedDay);
        int curYear = calendarView.getCurYear();

        // The picker offers ten years either side of the calendar's current year, the same span
        // that updateCalendarRange allows.
        yearMonthDialog.setStarEndYear(curYear - 10, curYear + 10);
        yearMonthDialog.setOnChooseTimeListener(new OnChooseTimeListener() {
            @Override
            public void chooseTime(String time) {
                // The picker is expected to report "year-month-day" text; each part is parsed as
                // an int, and a different shape throws here.
                String params[] = time.split("-");
                int year = Integer.parseInt(params[0]);
                int month = Integer.parseInt(params[1]);
                int day = Integer.parseInt(params[2]);

                calendarView.scrollToCalendar(year,month,day);
                showDate(year,month,day);
            }
        });

        yearMonthDialog.show();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {

            case R.id.health_service_aclv_back:
                finish();
                break;

            case R.id.health_service_aclv_ym_date:
                showYearMonthPicker();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        //页面的名称
        properties.put("$screen_name", "健康服务");
        //当前页面的标题
        properties.put("$title", "健康服务");
        properties.put("belongTo","内容模块");
        return properties;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkClient.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }

    //主线程调用
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishHealthServiceEvent( HealthServiceRefreshEvent event ) {
        // Reloads the last selected month and day and replaces the cached entry, which redraws
        // marks and the list if that month is still displayed.
        loadMonthServices(selectedYear,selectedMonth, selectedDay);
    }

    //==============================日历部分的处理=========================
    /**
     * 构建日历
     */
    private com.haibin.calendarview.Calendar createCalendar(int year, int month, int day, int color, String text){

        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    /**
     * 按照当天的服务类型生成标记文本，多个标记用逗号分隔
     */
    private String buildSchemeText(CalendarDayHealthServiceBean data){

        List<HealthServiceBean> services = data.getList();
        // Runs before the empty check, so a day's date must still parse even when it has no
        // services.
        boolean isToday = isToday(data.getDate());

        if(services == null || services.size() == 0){
            return "";
        }

        TreeSet<Integer> schemes = new TreeSet<Integer>();
        StringBuilder sb = new StringBuilder();
        for(HealthServiceBean service : services){

            int type = service.getType();

            if(type == 1 || type == 5){

                if(isToday) {
                    schemes.add(schemeTypes[3]);
                }else {
                    schemes.add(schemeTypes[0]);
                }

            } else if (type == 3 || type == 4) {

                if(isToday) {
                    schemes.add(schemeTypes[4]);
                }else {
                    schemes.add(schemeTypes[1]);
                }

            }else if(type == 2){

                if(isToday) {
                    schemes.add(schemeTypes[5]);
                }else {
                    schemes.add(schemeTypes[2]);
                }
            }

        }

        ArrayList<Integer> list = new ArrayList<Integer>(schemes);
        for(int i = 0; i < list.size(); i++){
            sb.append(list.get(i));
            if(i < list.size() - 1){
                sb.append(",");
            }
        }

        return sb.toString();

    }

    //判断是否是今天
    private boolean isToday(String date){

        boolean ret = false;

        int year = calendarView.getCurYear();
        int month = calendarView.getCurMonth();
        int day = calendarView.getCurDay();

        int arg_year;
        int arg_month;
        int arg_day;

        String[] params = date.split("-");
        arg_year = Integer.parseInt(params[0]);
        arg_month = Integer.parseInt(params[1]);
        arg_day = Integer.parseInt(params[2]);

        ret = (year == arg_year) && (month == arg_month) && (day == arg_day);
        return ret;
    }

    @Override
    public void onCalendarOutOfRange( com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onCalendarSelect( com.haibin.calendarview.Calendar date, boolean isClick ) {
        int year = date.getYear();
        int month = date.getMonth();
        int day = date.getDay();

        //显示年月
        showDate(year,month,day);
    }

    @Override
    public void onYearChange(int year) {

    }

    private void showDate(int year,int month,int day){
        // Updated before the cache check, so a fetch started below is drawn only if the user is
        // still on this month when it returns.
        displayedKey = "" + year + month;
        //显示年月
        yearMonthView.setText(new StringBuilder().append(String.valueOf(year)).append("年").append(month < 10 ? "0" + month : month).append("月").toString());

        //判断对应月份是否有该月的点数据
        List<CalendarDayHealthServiceBean> services = servicesByDate.get("" + year + month);
        if(services == null){
            loadMonthServices(year, month,day);
        }else {

            String newKey = "" + year + month;
            String oldKey = "" + selectedYear + selectedMonth;
            // selectedYear and selectedMonth still hold the previous selection here, because
            // selectDay has not run yet. Marks are therefore redrawn only when the month changes,
            // not for another day in the same month.
            if(!newKey.equals(oldKey)){
              updateSchemes(year, month);
            }
            selectDay(year,month,day);
        }

    }

    /**
     * 展示不同年的最小和最大时间范围
     */
    private void updateCalendarRange(){
        int minYear = 10;
        int maxYear = 10;

        int min_Year = selectedYear - minYear;
        int max_Year = selectedYear + maxYear;

        //设置最小值
        String minDate = DateUtils.firstDayOfMonth(min_Year, 1);
        //设置最大值
        String maxDate = DateUtils.lastDayOfMonth(max_Year, 12);

        // Both `DateUtils` strings are expected to split into year, month and day integers.
        String[] params = minDate.split("-");
        String[] params1 = maxDate.split("-");

        int minYear1 = Integer.parseInt(params[0]);
        int minMonth = Integer.parseInt(params[1]);
        int minDay = Integer.parseInt(params[2]);
        int maxYear1 = Integer.parseInt(params1[0]);
        int maxMonth = Integer.parseInt(params1[1]);
        int maxDay = Integer.parseInt(params1[2]);
        calendarView.setRange(minYear1,minMonth,minDay,maxYear1,maxMonth,maxDay);
    }

    /**
     * Rebuilds every mark for one month from the cache and replaces the calendar's mark set. A
     * missing or empty month sets an empty map, which removes all marks.
     */
    private void updateSchemes(int year, int month){

        List<CalendarDayHealthServiceBean> services = servicesByDate.get("" + year + month);
        Map<String, com.haibin.calendarview.Calendar> schemes = new HashMap<String, com.haibin.calendarview.Calendar>();
        //循环填入数据
        if(services != null && services.size() > 0){

            for(CalendarDayHealthServiceBean data : services){

                String date = data.getDate();
                int y = 0;
                int m = 0;
                int d = 0;
                String[] params = date.split("-");
                y = Integer.parseInt(params[0]);
                m = Integer.parseInt(params[1]);
                d = Integer.parseInt(params[2]);

                String text = buildSchemeText(data);

                // Each day gets the same opaque ARGB mark color; the text from buildSchemeText
                // carries the distinct mark numbers.
                schemes.put(createCalendar(y, m, d, 0xFF40DB25, text).toString(),createCalendar(y, m, d, 0xFF40DB25, text));
            }
        }

        calendarView.setSchemeDate(schemes);
    }

    //选择日期后，展示数据
    private void selectDay(int year,int month,int day){

        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;

        services.clear();

        List<CalendarDayHealthServiceBean> servicesOfMonth = servicesByDate.get("" + year + month);
        if(servicesOfMonth != null && servicesOfMonth.size() > 0){

            for (CalendarDayHealthServiceBean service : servicesOfMonth) {
                String date = service.getDate();
                List<HealthServiceBean> data = service.getList();

                int y = 0;
                int m = 0;
                int d = 0;
                String[] params = date.split("-");
                y = Integer.parseInt(params[0]);
                m = Integer.parseInt(params[1]);
                d = Integer.parseInt(params[2]);

                if(year == y && month == m && day == d){
                    if(data != null) {
                        services.addAll(data);
                    }
                    break;
                }
            }

        }

        if(services == null || services.size() == 0){

            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

        }else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // Called only when there is something to show. An empty day hides the RecyclerView
            // without notifying the adapter.
            updateServiceList();
        }

    }

    /**
     * The first call sets up the layout manager, the adapter and its listeners. Later calls only
     * pass the new date and notify, because the adapter already holds the services list.
     */
    private void updateServiceList(){

        if(adapter == null ) { //第一次显示

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new HealthServiceAdapter(R.layout.fyh_item_health_service,services);
            // Passes the selected day, formatted by formatDate, through setUserId.
            adapter.setUserId(this.formatDate(selectedYear, selectedMonth, selectedDay));
            adapter.setSelectListener(new HealthServiceAdapter.OnItemSelectListener() {
                @Override
                public void onItemSelected(HealthServiceBean event) {
                    if(null == event) return;

                    // Every selected item causes a reload of the current month through
                    // onFinishHealthServiceEvent.
                    EventBus.getDefault().post(new HealthServiceRefreshEvent());
                    event.getType();
                }
            });
            adapter.setActionListener(new HealthServiceAdapter.OnActionListener() {
                @Override
                public void onAction() {
                }
            });

            recyclerView.setAdapter(adapter);

        }else {
            adapter.setUserId(this.formatDate(selectedYear, selectedMonth, selectedDay));
            adapter.notifyDataSetChanged();
        }

    }
    /**
     * Builds a java.util.Calendar from the given date and formats it with DateUtils.dateFormat.
     * Calendar.MONTH is zero-based, so month 3 is stored as 2. The time-of-day fields keep the
     * values from Calendar.getInstance.
     */
    private String formatDate(int selectedYear, int selectedMonth, int selectedDay) {

         Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, selectedYear);
        calendar.set(Calendar.MONTH, selectedMonth-1);
        calendar.set(Calendar.DAY_OF_MONTH, selectedDay);
        Date date = calendar.getTime();
        return DateUtils.dateFormat.format(date);
    }
}
