/*
 * Lets the user pick a month, day, hour and minute within the year in which the dialog was built.
 * The constructor snapshots the clock, and onCreate then builds three wheels: a flat list of every
 * day of that year, hours 0 to 23 and minutes 0 to 59. All three start at the snapshot. On OK the
 * picks are joined into a time string; when limiting is on, that string is parsed and compared
 * with now, so that a future time is refused and the dialog stays open.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.views.wheel.ArrayWheelAdapter;
import com.velnovel.fengyouhui.views.wheel.MyWheelView;
import com.velnovel.fengyouhui.views.wheel.NumericWheelAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 月日时分选择器
 */
public class ChooseMonthDayHourMinuteDialog extends Dialog implements View.OnClickListener {

	/**
	 * Snapshot taken once at construction; currentYear fixes the year of the result and of the day
	 * list, and the rest are the default and reset positions.
	 */
	private int currentYear;
	private int currentMonth;
	private int currentDay;
	private int currentHour;
	private int currentMin;

	/**
	 * Every day of currentYear as M月D日, in calendar order; the wheel index selects an entry here.
	 */
	private ArrayList<String> monthAndDays;
	/**
	 * When true, OK refuses a time later than the current clock.
	 */
	private boolean isLimit;

	private TextView tvCancel;
	private TextView tvOk;
	private OnChooseTimeListener onChooseTimeListener;

	private MyWheelView wvMonthAndDay;
	private MyWheelView wvHour;
	private MyWheelView wvMin;
	private List<String> list_big;
	private List<String> list_little;

	public ChooseMonthDayHourMinuteDialog(Context context) {
		this(context, false);
	}

	public ChooseMonthDayHourMinuteDialog(Context context,boolean isLimit) {
		this(context, R.style.full_screen_dialog);
		this.isLimit = isLimit;

		// Month numbers are kept as strings so contains can test String.valueOf(i); a month in
		// neither list is February.
		String[] big = { "1", "3", "5", "7", "8", "10", "12" };
		String[] little = { "4", "6", "9", "11" };
		list_big = Arrays.asList(big);
		list_little = Arrays.asList(little);
		Calendar calendar = Calendar.getInstance();

		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = calendar.get(Calendar.MONTH) + 1;
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		currentHour = calendar.get(Calendar.HOUR_OF_DAY);
		currentMin = calendar.get(Calendar.MINUTE);
	}

	private ChooseMonthDayHourMinuteDialog(Context context, int theme) {
		super(context, theme);
	}

	private void assignViews() {
		tvCancel = findViewById(R.id.tv_cancel);
		tvOk = findViewById(R.id.tv_ok);
		wvMonthAndDay = findViewById(R.id.wv_month_and_day);
		wvHour = findViewById(R.id.wv_hour);
		wvMin = findViewById(R.id.wv_min);

		wvMonthAndDay.setLabelAdjustMargin(20);
		wvHour.setLabelAdjustMargin(20);
		wvMin.setLabelAdjustMargin(20);

	}


    /**
     * Parses a yyyy-MM-dd HH:mm:ss string into epoch milliseconds in the default time zone; on a
     * parse error it logs and returns 0.
     */
    @SuppressLint("SimpleDateFormat")
    public static long getLongTime(String time)

    {

        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        long timeMillis = 0;

        try {

            timeMillis = sdf.parse(time).getTime();

        } catch (ParseException e) {

            e.printStackTrace();

        }



    return timeMillis;

    }


	private void init() {
		assignViews();
		
		wvMonthAndDay.setCyclic(false);

		wvHour.setCyclic(false);
		wvHour.setLabel("时");
		wvMin.setCyclic(false);
		wvMin.setLabel("分");

		initData();
	}

	private boolean isLeapYear(int date) {

		/**
		 * 详细设计： 1. 被400整除是闰年，否则：
		 * 2. 不能被4整除则不是闰年
		 * 3. 能被4整除同时不能被100整除则是闰年
		 * 3.能被4整除同时能被100整除则不是闰年
		 */
		if ((date % 4 == 0 && date % 100 != 0) || (date % 400 == 0)) {
			return true;
		} else {
			return false;
		}
	}

	private void setCurrentTime() {
		// Today is always present because the list is built for currentYear; the hour and minute
		// adapters start at 0, so each value equals its index.
		wvMonthAndDay.setCurrentItem(monthAndDays.indexOf(currentMonth + "月" + currentDay + "日"));
		wvHour.setCurrentItem(currentHour);
		wvMin.setCurrentItem(currentMin);
	}

	private void setListener() {
		tvCancel.setOnClickListener(this);
		tvOk.setOnClickListener(this);
	}

	public void initData() {

		// In a leap year February adds 29 entries and the list holds 366 in all, otherwise 28 and
		// 365.
		monthAndDays = new ArrayList<>();
		for (int i = 1; i <= 12; ++i) {
			String month = String.valueOf(i);
			int maxDays = 0;
			if (list_big.contains(month)) {
				maxDays = 31;
			} else if (list_little.contains(month)) {
				maxDays = 30;
			} else {
				// feb
				if (isLeapYear(currentYear)) {
					maxDays = 29;
				} else {
					maxDays = 28;
				}
			}

			for (int j = 1; j <= maxDays; ++j) {
				monthAndDays.add(i + "月" + j + "日");
			}
		}

		wvMonthAndDay.setAdapter(new ArrayWheelAdapter<String>(monthAndDays.toArray(new String[0])));

		wvHour.setAdapter(new NumericWheelAdapter(0, 23));
		wvMin.setAdapter(new NumericWheelAdapter(0, 59));
		setCurrentTime();

	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			dismiss();
			break;
		case R.id.tv_ok:
			if (onChooseTimeListener != null) {
				StringBuffer sb = new StringBuffer();
				int currentIndex = wvMonthAndDay.getCurrentItem();
				// The chosen entry maps straight back to month and day, e.g. 3月5日 at hour 9 minute
				// 7 gives currentYear-3-5 9:7:0, with no zero padding.
				String month_day = monthAndDays.get(currentIndex);
				sb.append(String.valueOf(currentYear))
						.append("-")
						.append(month_day.replace("月", "-").replace("日", ""))
						.append(" ")
						.append(wvHour.getCurrentItem())
						.append(":")
						.append(wvMin.getCurrentItem())
						.append(":")
						.append(0);

				// A future time shows a toast, resets the wheels to the construction snapshot and
				// returns early, so the dialog stays open; tracking is called first because the
				// return skips the call at the end.
				if (isLimit) {
					// A failed parse gives 0, which never exceeds the current time, so the check
					// passes.
					if (getLongTime(sb.toString()) > System.currentTimeMillis()) {
						Toast.makeText(getContext(), "不能选择未来时间", Toast.LENGTH_SHORT).show();
						setCurrentTime();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
				}

				onChooseTimeListener.chooseTime(sb.toString());
				dismiss();
			} else {
				// Without a listener, OK simply closes the dialog.
				dismiss();
			}
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choose_month_day_hour_minute);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.gravity = Gravity.BOTTOM;
		onWindowAttributesChanged(params);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		init();
		setListener();

	}

	/**
	 * Must be set for OK to report a value.
	 */
	public void setOnChooseTimeListener(OnChooseTimeListener onBirthListener) {
		this.onChooseTimeListener = onBirthListener;
	}

}
