/*
 * Walks the user through a first-time glucose sensor setup in three on-screen steps, then collects
 * a fasting blood-glucose value that later readings are calibrated against. initData reads the
 * launch extras, fetches the target ranges that size the chart, and paints the steps for the given
 * status. The action button's current label decides what a tap does: it either starts the
 * Bluetooth and permission checks or opens the fasting-value dialog. When onBleReady runs, a scan
 * lists devices and connectDevice subscribes to notifications. Each notification either gets a
 * fixed reply, starts a new record with a 15-minute countdown, or is a checksummed data packet
 * stored in the local database under currentRecordId.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.BleDeviceAdapter;
import com.velnovel.fengyouhui.activity.movement.MovementActivity;
import com.velnovel.fengyouhui.api2.BloodSugarApi;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.DynamicBloodSugarDeviceData;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.DynamicBloodSugarPackageData;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.FindBloodSugarTargetBean;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.OperatingVideoBean;
import com.velnovel.fengyouhui.local.database.orm.BloodSugarDatabase;
import com.velnovel.fengyouhui.utils.AppCheckUtils;
import com.velnovel.fengyouhui.utils.ChecksumUtils;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.views.MyJZVideoPlayerStandard;
import com.velnovel.fengyouhui.views.dialog.CommonAlertDialog;
import com.velnovel.fengyouhui.views.dialog.CommonSingleChoiceAlertDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/** 动态血糖首次检测页面 */
public class DynamicBloodSugarFirstDetectActivity extends BaseDynamicBloodSugarActivity
    implements View.OnClickListener {

  /**
   * Back arrow; tapping it simply finishes the activity without cancelling anything first, so
   * onDestroy is what stops the timer.
   */
  private ImageView backImage;
  /**
   * Guide link; it only opens MovementActivity when the inherited operatingText is non-empty,
   * otherwise the tap does nothing.
   */
  private TextView linkView;
  // 三步骤
  private TextView step1Text, step2Text, step3Text;
  /**
   * Each on/off pair is switched together by setStepVisibility, so after a call with state 0 or 1
   * exactly one view of the pair is visible.
   */
  private View firstStepOn, firstStepOff, secondStepOn, secondStepOff;
  private TextView step1Label, step2Label, step3Label;
  /**
   * actionButton's text doubles as the screen state: onClick compares it with string resources to
   * choose between connecting and entering the fasting value, so any new label must also be
   * handled there. retryView is shown only by updateActionButton state -1.
   */
  private TextView countdownText, subtitleText, actionButton, retryView, dateText;
  /**
   * Axes are configured once the target fetch succeeds; plotted points come from updateChartData.
   */
  private LineChart bloodSugarChart;
  /**
   * Gets its URL asynchronously from loadOperatingVideo; until that succeeds the player has
   * nothing set up.
   */
  private MyJZVideoPlayerStandard videoPlayer;

  /**
   * Only one timer is referenced at a time; it is cancelled before being replaced when a new
   * record starts, and again in onDestroy, otherwise an old timer would keep writing to
   * countdownText.
   */
  private CountDownTimer countDownTimer;

  /** 状态：0-未连接设备 1-已连接并开始检测，未传入时为-1 */
  private int status;

  /**
   * firstConnectTime is the millisecond timestamp string from the launch intent and is parsed only
   * when status is 1. currentRecordId starts from the intent and is replaced by a fresh UUID when
   * the device reports a new session; it is the key for every database query in this screen.
   */
  private String firstConnectTime, currentRecordId;
  /**
   * Index of the device last tapped in the scan list; it stays 0 if the user confirms without
   * tapping, so the first device is used, and it is not reset between scans.
   */
  private int selectedDeviceIndex = 0;

  /**
   * initView must run before initData, because initData writes to the views and chart that
   * initView looks up.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_first_connect_device_layout);
    initView();
    initData();
  }

  /**
   * Looks up every view, prepares the chart listeners, starts the asynchronous video fetch and
   * registers this activity as click listener for the back arrow, the guide link and the action
   * button.
   */
  private void initView() {
    backImage = findViewById(R.id.iv_first_bloodsuger_back);
    linkView = findViewById(R.id.tv_first_bloodsuger_link);
    // 三步骤
    step1Text = findViewById(R.id.tv_device_connect_first_step_text);
    step2Text = findViewById(R.id.tv_device_connect_second_step_text);
    step3Text = findViewById(R.id.tv_device_connect_third_step_text);
    firstStepOn = findViewById(R.id.view_device_connect_first_step_on);
    firstStepOff = findViewById(R.id.view_device_connect_first_step_off);
    secondStepOn = findViewById(R.id.view_device_connect_second_step_on);
    secondStepOff = findViewById(R.id.view_device_connect_second_step_off);

    step1Label = findViewById(R.id.tv_device_connect_first_step_label);
    step2Label = findViewById(R.id.tv_device_connect_second_step_label);
    step3Label = findViewById(R.id.tv_device_connect_third_step_label);
    countdownText = findViewById(R.id.tv_activity_device_connect_third_step_countdown);

    subtitleText = findViewById(R.id.tv_first_bloodsuger_subtitle);
    actionButton = findViewById(R.id.tv_first_bloodsuger_action);
    retryView = findViewById(R.id.tv_device_connect_first_step_retry);
    dateText = findViewById(R.id.tv_first_bloodsuger_date);
    bloodSugarChart = findViewById(R.id.linechartview);
    videoPlayer = findViewById(R.id.jz_first_bloodsuger_video);
    setupChartListeners(bloodSugarChart);
    loadOperatingVideo();
    backImage.setOnClickListener(this);
    linkView.setOnClickListener(this);
    actionButton.setOnClickListener(this);
  }

  /**
   * Reads launch extras, opens the local database, starts the target fetch and paints the steps
   * for the given status. Status -1 (extra absent) matches neither branch, so the layout's default
   * step styles remain.
   */
  private void initData() {
    // An exception while reading extras is swallowed; status then keeps its field default of 0,
    // which selects the not-connected layout below.
    try {
      Intent intent = getIntent();
      status = intent.getIntExtra("status", -1);
      firstConnectTime = intent.getStringExtra("firstConnectTime");
      currentRecordId = intent.getStringExtra("currentRecordId");
    } catch (Exception ignored) {
    }

    // The database has to be initialized here before any query, insert or update made later in
    // this activity, including those in the Bluetooth callbacks; debug output is switched off
    // right after.
    BloodSugarDatabase.init(getContext(), "FYHDynamicBloodSugar");
    BloodSugarDatabase.getOrm().setDebugged(false);

    // 查询靶值范围
    new BloodSugarApi()
        .fetchBloodSugarTarget(
            this,
            new BloodSugarApi.ApiCallback() {
              @Override
              public void success(Object response) {
                // Only a non-null response updates the inherited target fields and the chart; a
                // failed request leaves both unchanged.
                FindBloodSugarTargetBean bean = (FindBloodSugarTargetBean) response;
                if (bean != null) {
                  FindBloodSugarTargetBean.ResultInfoBean resultInfoBean = bean.getResult_info();
                  // Each target is rounded to one decimal with US symbols so Float.parseFloat
                  // always sees a dot separator; for example 6.14 is formatted as "6.1" and parsed
                  // back to 6.1f.
                  DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
                  bloodSugar =
                      Float.parseFloat(decimalFormat.format(resultInfoBean.getBloodSugar()));
                  fastingBloodSugar =
                      Float.parseFloat(decimalFormat.format(resultInfoBean.getFastingBloodSugar()));
                  postprandialBloodSugar =
                      Float.parseFloat(
                          decimalFormat.format(resultInfoBean.getPostprandialBloodGlucose()));
                  // The chart ceiling is raised to the largest of the three targets but never
                  // lowered: with targets 7.0, 6.1 and 10.0 and a ceiling of 8, chartMaxValue
                  // becomes 10.0, while a ceiling of 12 would stay 12.
                  float maxSugar =
                      bloodSugar > fastingBloodSugar ? bloodSugar : fastingBloodSugar;
                  if (maxSugar < postprandialBloodSugar) {
                    maxSugar = postprandialBloodSugar;
                  }
                  if (maxSugar > chartMaxValue) {
                    chartMaxValue = maxSugar;
                  }
                  setupChartAxes(bloodSugarChart, 35f, 1f, 22f, 40f);
                }
              }

              @Override
              public void fail(Object response) {}
            });

    // Today's date, formatted as year, month and day separated by dots, is shown in the header.
    String timeString =
        DateUtils.formatWith(System.currentTimeMillis(), new SimpleDateFormat("yyyy.MM.dd"));
    dateText.setText(timeString);

    // Not connected: only step one is lit and the button is enabled with the connect label, so a
    // tap starts the Bluetooth checks.
    if (status == 0) {
      setStepStyle(step1Text, step1Label, 1);
      setStepStyle(step2Text, step2Label, 0);
      setStepStyle(step3Text, step3Label, 0);
      setStepVisibility(firstStepOn, firstStepOff, 0);
      setStepVisibility(secondStepOn, secondStepOff, 0);
      updateActionButton(getString(R.string.dynamic_bloodsugar_first_connect_link), getString(R.string.dynamic_bloodsugar_first_connect_error_tip), 1);
    } else if (status == 1) {
      // Already connected and detecting: all three steps are lit and the countdown is shown, with
      // remaining time derived from firstConnectTime.
      setStepStyle(step1Text, step1Label, 1);
      setStepStyle(step2Text, step2Label, 1);
      setStepStyle(step3Text, step3Label, 1);
      setStepVisibility(firstStepOn, firstStepOff, 1);
      setStepVisibility(secondStepOn, secondStepOff, 1);
      countdownText.setVisibility(View.VISIBLE);

      // 计算倒计时
      long currentTimestamp = System.currentTimeMillis();
      // Precondition: firstConnectTime must be a numeric millisecond string whenever status is 1.
      long firstConnectTimestamp = Long.parseLong(firstConnectTime);
      long delt = currentTimestamp - firstConnectTimestamp;

      // Fifteen minutes in milliseconds, 900000; the fasting-value entry stays locked until this
      // much time has passed since first connection.
      long cd = 15 * 60 * 1000;

      // 判断倒计时状态
      if (delt < cd) {
        // 倒计时未完成
        updateActionButton(getString(R.string.dynamic_bloodsugar_first_detect_empty_blank_sugar), getString(R.string.dynamic_bloodsugar_first_detect_enter_tip),0);
        // Example: connected 10 minutes ago gives delt = 600000, so the timer runs 300000 ms and
        // the button stays disabled (state 0) until onFinish enables it.
        createCountdownTimer(cd - delt);
        countDownTimer.start();
      } else {
        // 倒计时已完成
        String time = "00:00:00";
        // The wait is already over, so zero time is shown and the button is enabled straight away,
        // matching what onFinish would have done.
        String countdownTextString =
            String.format(
                getResources().getString(R.string.dynamic_bloodsugar_first_detect_countdown_tip),
                time);
        SpannableString sp = new SpannableString(countdownTextString);
        // The color span starts at index 4, so the first four characters of the formatted tip keep
        // the default color and everything after them, including the time, takes the highlight
        // color.
        sp.setSpan(
            new ForegroundColorSpan(Color.parseColor("#ff6232")),
            4,
            sp.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        countdownText.setText(sp);
        updateActionButton(getString(R.string.dynamic_bloodsugar_first_detect_empty_blank_sugar), getString(R.string.dynamic_bloodsugar_first_detect_enter_tip),1);
      }
    }
  }

  @Override
  public JSONObject getTrackProperties() throws JSONException {
    // Screen name and parent section returned for event tracking.
    JSONObject properties = new JSONObject();
    properties.put("$screen_name", "动态葡萄糖");
    properties.put("belongTo", "首页");
    return properties;
  }

  @Override
  public void onClick(View v) {
    // Dispatches by view id; clicks from any other view are ignored.
    switch (v.getId()) {
      case R.id.iv_first_bloodsuger_back:
        finish();
        break;
      case R.id.tv_first_bloodsuger_action:
        // Connect label leads to the Bluetooth and permission checks. Fasting label opens the
        // dialog only while the button is enabled, that is after the countdown has finished; any
        // other text does nothing.
        if (actionButton.getText().equals(getString(R.string.dynamic_bloodsugar_first_connect_link))) {
          checkBluetoothAndPermissions();
        } else if (actionButton.getText().equals(getString(R.string.dynamic_bloodsugar_first_detect_empty_blank_sugar))
            && actionButton.isEnabled()) {
          // 血糖值录入弹框
          final CommonAlertDialog dialog = new CommonAlertDialog(this).builder();
          // The dialog is not cancellable, so it closes only through its two buttons; Cancel has
          // an empty handler.
          dialog
              .setTitle(getString(R.string.dynamic_bloodsugar_first_connect_title))
              .setInputBox()
              .setInputTip(getString(R.string.dynamic_bloodsugar_first_connect_input_tip))
              .setPositiveButton(
                  "确定",
                  new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      // 获取输入的值
                      String string = dialog.getEditText();
                      // Empty input only shows a toast and saves nothing.
                      if (TextUtils.isEmpty(string)) PromptUtils.showToastReplacing(getContext(), "请输入血糖值");
                      else {
                        // Input that does not parse is mapped to 0, so "abc" gets the same prompt
                        // as an empty field.
                        float bloodSugarValue;
                        try {
                          bloodSugarValue = Float.parseFloat(string);
                        } catch (NumberFormatException e) {
                          bloodSugarValue = 0;
                        }
                        if (bloodSugarValue == 0) {
                          PromptUtils.showToastReplacing(getContext(), "请输入血糖值");
                        } else {
                          // Values strictly above 33.3 are rejected; for example 35 shows the
                          // out-of-range toast while 33.3 itself passes.
                          if (bloodSugarValue > 33.3) {
                            PromptUtils.showToastReplacing(getContext(), "超出血糖录入范围");
                          } else {
                            // Looks up the device rows of the current record; if there are none,
                            // nothing is saved and the screen stays open.
                            List<DynamicBloodSugarDeviceData> deviceDataList =
                                BloodSugarDatabase.query(
                                    DynamicBloodSugarDeviceData.class,
                                    "recordid",
                                    new String[] {currentRecordId});
                            if (deviceDataList != null && deviceDataList.size() > 0) {
                              // The first row in the type's natural sort order is the one that
                              // gets updated.
                              Collections.sort(deviceDataList);
                              DynamicBloodSugarDeviceData deviceData = deviceDataList.get(0);
                              deviceData.getNetRecordId();

                              String currentTime = "" + System.currentTimeMillis();
                              // The raw input string is stored as typed (for example "5.60" stays
                              // "5.60") together with the entry time; the packet handler later
                              // compares package times against this timestamp to decide when
                              // calibration applies.
                              deviceData.setEmptyBloodSugarValue(string);
                              deviceData.setEmptyBloodSugarValueTimestamp(currentTime);
                              BloodSugarDatabase.update(deviceData);

                              // After saving, hand over to DynamicBloodSugarDetectingActivity and
                              // close this screen so back does not return here.
                              startActivity(
                                  new Intent(
                                      DynamicBloodSugarFirstDetectActivity.this,
                                      DynamicBloodSugarDetectingActivity.class));
                              finish();
                            }
                          }
                        }
                      }
                    }
                  })
              .setNegativeButton(
                  "取消",
                  new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {}
                  })
              .setCancelable(false)
              .show();
        }
        break;
      case R.id.tv_first_bloodsuger_link:
        // operatingText is inherited; the guide page opens only when it is non-empty, with the
        // extras below passed to MovementActivity.
        String paramsCer = operatingText;
        if (!TextUtils.isEmpty(paramsCer)) {
          startActivity(
              new Intent(this, MovementActivity.class)
                  .putExtra("url", paramsCer)
                  .putExtra("urlFlag", true)
                  .putExtra("fromFlag", 9)
                  .putExtra("isShare", false)
                  .putExtra("isShowClose", false)
                  .putExtra("from", "首页动态血糖"));
        }

        break;
    }
  }

  @Override
  public void onBackPressed() {
    // When the video player handles the back press itself, the activity is not closed.
    if (Jzvd.backPress()) {
      return;
    }
    super.onBackPressed();
  }

  /**
   * Starts a device scan; the scan callbacks move the step UI forward and show either a retry
   * dialog or a device picker.
   */
  @Override
  public void onBleReady() {

    com.clj.fastble.BleManager.h()
        .r(
            new BleScanCallback() {
              @Override
              public void c(boolean success) {
                // Steps one and two are lit and step three dimmed; state -1 hides the button and
                // countdown and shows retryView while the scan runs.
                setStepStyle(step1Text, step1Label, 1);
                setStepStyle(step2Text, step2Label, 1);
                setStepStyle(step3Text, step3Label, 0);
                setStepVisibility(firstStepOn, firstStepOff, 1);
                setStepVisibility(secondStepOn, secondStepOff, 0);
                updateActionButton(getString(R.string.dynamic_bloodsugar_first_connect_link), getString(R.string.dynamic_bloodsugar_first_connect_wait_tip), -1);
              }

              @Override
              public void d(BleDevice bleDevice) {}

              @Override
              public void b(final List<BleDevice> scanResultList) {
                // Results arriving after the activity has started finishing are dropped, so no
                // dialog is shown on a closing window.
                if (isFinishing()) {
                  return;
                }
                final List<BleDevice> devices = scanResultList;
                // A null or empty result shows a retry dialog: retry re-runs the checks, cancel
                // resets the UI to step one with the connect button enabled.
                if (devices == null || devices.size() == 0) {
                  // 尚未发现可用设备
                  final CommonAlertDialog dialog = new CommonAlertDialog(DynamicBloodSugarFirstDetectActivity.this).builder();
                  dialog
                      .setTitle(getString(R.string.dynamic_bloodsugar_bluetooth_permission_title))
                      .setMsg(getString(R.string.dynamic_bloodsugar_bluetooth_permission_msg))
                      .setMsgGravityLeft()
                      .setPositiveButton(
                          getString(R.string.dynamic_bloodsugar_bluetooth_retry),
                          new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                              checkBluetoothAndPermissions();
                            }
                          })
                      .setNegativeButton(
                          getString(R.string.dynamic_bloodsugar_bluetooth_cancel),
                          new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                              setStepStyle(step1Text, step1Label, 1);
                              setStepStyle(step2Text, step2Label, 0);
                              setStepStyle(step3Text, step3Label, 0);
                              setStepVisibility(firstStepOn, firstStepOff, 0);
                              setStepVisibility(secondStepOn, secondStepOff, 0);
                              updateActionButton(getString(R.string.dynamic_bloodsugar_first_connect_link), getString(R.string.dynamic_bloodsugar_first_connect_error_tip),1);
                            }
                          })
                      .setCancelable(false)
                      .show();
                } else {
                  // 展示列表选择
                  final CommonSingleChoiceAlertDialog singleChoiceAlertDialog =
                      new CommonSingleChoiceAlertDialog(DynamicBloodSugarFirstDetectActivity.this)
                          .builder();
                  // Device picker: tapping a row only records its index, connection happens on
                  // confirm, and no negative button is offered.
                  singleChoiceAlertDialog
                      .setTitle(getString(R.string.dynamic_bloodsugar_device_selection_title))
                      .setRecyclerView(
                          devices,
                          new BleDeviceAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int pos) {
                              selectedDeviceIndex = pos;
                            }
                          })
                      .setPositiveButton(
                          getString(R.string.dynamic_bloodsugar_confirm_selection),
                          new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                              // Connects only when the manager's check on the chosen device
                              // returns false.
                              if (!com.clj.fastble.BleManager.h().p(devices.get(selectedDeviceIndex))) {
                                connectDevice(devices.get(selectedDeviceIndex));
                              }
                            }
                          })
                      .setNegativeButton(null, null)
                      .setCancelable(false)
                      .show();
                }
              }
            });
  }

  @Override
  protected void onPause() {
    super.onPause();
    Jzvd.releaseAllVideos();
  }

  /** 连接蓝牙设备 */
  private void connectDevice(final BleDevice bleDevice) {
    com.clj.fastble.BleManager.h()
        .a(
            bleDevice,
            new com.clj.fastble.callback.BleGattCallback() {
              @Override
              public void a(BleException exception) {
                // Connection failures that arrive after the activity has started finishing are
                // ignored, so no dialog is shown.
                if (isFinishing()) {
                  return;
                }
                // 链接失败
                final CommonAlertDialog dialog = new CommonAlertDialog(DynamicBloodSugarFirstDetectActivity.this).builder();
                dialog
                    .setTitle(getString(R.string.dynamic_bloodsugar_bluetooth_permission_title))
                    .setMsg(getString(R.string.dynamic_bloodsugar_bluetooth_permission_msg))
                    .setMsgGravityLeft()
                    .setPositiveButton(
                        getString(R.string.dynamic_bloodsugar_bluetooth_retry),
                        new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                            checkBluetoothAndPermissions();
                          }
                        })
                    .setNegativeButton(
                        getString(R.string.dynamic_bloodsugar_bluetooth_cancel),
                        new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                            setStepStyle(step1Text, step1Label, 1);
                            setStepStyle(step2Text, step2Label, 0);
                            setStepStyle(step3Text, step3Label, 0);
                            setStepVisibility(firstStepOn, firstStepOff, 0);
                            setStepVisibility(secondStepOn, secondStepOff, 0);
                            updateActionButton(getString(R.string.dynamic_bloodsugar_first_connect_link), getString(R.string.dynamic_bloodsugar_first_connect_error_tip),1);
                          }
                        })
                    .setCancelable(false)
                    .show();
              }

              @Override
              public void b(final BleDevice device, BluetoothGatt gatt, int status) {
                // 链接成功
                try {
                  // Pauses the callback's thread for 100 ms before reading services; an interrupt
                  // is only logged and processing continues.
                  Thread.sleep(100);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
                // Only the service whose UUID string equals the fixed value is used; the loop
                // breaks after the first match, so later services are never examined.
                List<BluetoothGattService> services = gatt.getServices();
                for (final BluetoothGattService service : services) {
                  String uuid = service.getUuid().toString();
                  if ("6e400001-b5a3-f393-e0a9-e50e24dcca9e".equals(uuid)) {
                    List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                    // The first characteristic with the write property becomes the reply channel.
                    // If none exists it stays null: fixed replies are skipped, and data packets
                    // are not stored, because storing happens in the write-success callback.
                    BluetoothGattCharacteristic writeCharacteristic = null;
                    for (final BluetoothGattCharacteristic characteristic : characteristics) {
                      if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                        // 可写的特征（写）
                        writeCharacteristic = characteristic;
                        break;
                      }
                    }
                    for (final BluetoothGattCharacteristic characteristic : characteristics) {
                      // Every notify-capable characteristic of that service gets its own
                      // subscription, all sharing the same write characteristic.
                      if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                        // 可通知的特征，监听设备的通知
                        final BluetoothGattCharacteristic finalWriteCharacteristic = writeCharacteristic;
                        new BloodSugarApi()
                            .enableCharacteristicNotify(
                                DynamicBloodSugarFirstDetectActivity.this,
                                device,
                                characteristic,
                                new BloodSugarApi.NotifyCallback() {
                                  @Override
                                  public void onValue(String data) {
                                    // Notifications are compared as hex strings against fixed
                                    // messages; empty or unmatched ones are ignored.
                                    if (!TextUtils.isEmpty(data)) {
                                      // This fixed message is answered with a fixed reply; whether
                                      // the write succeeds or fails is ignored.
                                      if ("5aa5060101907e".equals(data)) {
                                        if (finalWriteCharacteristic != null) {
                                          // 写数据
                                          new BloodSugarApi()
                                              .writeCharacteristicData(
                                                  DynamicBloodSugarFirstDetectActivity.this,
                                                  device,
                                                  finalWriteCharacteristic,
                                                  "5aa508010093de",
                                                  new BloodSugarApi.WriteCallback() {
                                                    @Override
                                                    public void success() {}

                                                    @Override
                                                    public void fail() {}
                                                  });
                                        }
                                      } else if ("5aa5010100910e".equals(data)) {
                                        // This fixed message starts a new session: a new record
                                        // id, a device row stamped with the current time as first
                                        // connection, and a UI with all steps lit, a disabled
                                        // fasting button and a fresh 15-minute countdown.
                                        String macAddress = device.a().getAddress();
                                        String productNum = device.d();
                                        String currentTime = "" + System.currentTimeMillis();

                                        // 生成用户id、首次联网时间
                                        String userId =
                                            (String)
                                                SpUtils.getPreference(
                                                    getContext(), "stepCountUserFlag", "");
                                        // Replaces any record id taken from the intent, so later
                                        // packets and the fasting entry attach to this new row.
                                        currentRecordId = UUID.randomUUID().toString();
                                        // 保存当前主板信息
                                        DynamicBloodSugarDeviceData deviceData = new DynamicBloodSugarDeviceData();
                                        deviceData.setUserId(userId);
                                        deviceData.setFirstConnectTime(currentTime);
                                        deviceData.setMacAddress(macAddress);
                                        deviceData.setRecordId(currentRecordId);
                                        String deviceModel = AppCheckUtils.getDeviceModel();
                                        deviceData.setPhoneModel(deviceModel);
                                        deviceData.setProductNumber(productNum);
                                        // The new row is flagged as not yet uploaded for the start
                                        // of the record.
                                        deviceData.setUploadForBeginRecord(false);
                                        BloodSugarDatabase.insert(deviceData);

                                        setStepStyle(step1Text, step1Label, 1);
                                        setStepStyle(step2Text, step2Label, 1);
                                        setStepStyle(step3Text, step3Label, 1);
                                        setStepVisibility(firstStepOn, firstStepOff, 1);
                                        setStepVisibility(secondStepOn, secondStepOff, 1);
                                        updateActionButton(getString(R.string.dynamic_bloodsugar_first_detect_empty_blank_sugar), getString(R.string.dynamic_bloodsugar_first_detect_enter_tip),0);
                                        countdownText.setVisibility(View.VISIBLE);
                                        // Any running timer is cancelled first so only the new
                                        // countdown updates countdownText.
                                        if (countDownTimer != null) {
                                          countDownTimer.cancel();
                                        }
                                        createCountdownTimer(15 * 60 * 1000);
                                        countDownTimer.start();
                                      } else if (data.startsWith("5aa50406")) { // 血糖数据包
                                        // 根据data计算校验值并和data末尾的校验值比较
                                        String curCrcValue =
                                            data.substring(data.length() - 4, data.length());
                                        String data1 = data.substring(0, data.length() - 4);
                                        String crc = ChecksumUtils.getChecksum(data1);

                                        if (curCrcValue.equals(crc)) {
                                          // 检测currentRecordId是否存在，不存在提示从头再来
                                          if (TextUtils.isEmpty(currentRecordId)) {
                                            // With no record to attach packets to, the device is
                                            // handed back to the manager and the user is asked to
                                            // start over; the return keeps anything from being
                                            // written or stored.
                                            com.clj.fastble.BleManager.h().b(device);
                                            if (isFinishing()) {
                                              return;
                                            }
                                            // 提示从头检测
                                            final CommonAlertDialog dialog = new CommonAlertDialog(DynamicBloodSugarFirstDetectActivity.this).builder();
                                            dialog
                                                .setTitle(getString(R.string.dynamic_bloodsugar_bluetooth_permission_title))
                                                .setMsg(getString(R.string.dynamic_bloodsugar_bluetooth_permission_detect_msg))
                                                .setMsgGravityLeft()
                                                .setPositiveButton(
                                                    getString(R.string.dynamic_bloodsugar_bluetooth_retry),
                                                    new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View v) {
                                                        checkBluetoothAndPermissions();
                                                      }
                                                    })
                                                .setNegativeButton(
                                                    getString(R.string.dynamic_bloodsugar_bluetooth_cancel),
                                                    new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View v) {
                                                        setStepStyle(step1Text, step1Label, 1);
                                                        setStepStyle(step2Text, step2Label, 0);
                                                        setStepStyle(step3Text, step3Label, 0);
                                                        setStepVisibility(firstStepOn, firstStepOff, 0);
                                                        setStepVisibility(secondStepOn, secondStepOff, 0);
                                                        updateActionButton(getString(R.string.dynamic_bloodsugar_first_connect_link), getString(R.string.dynamic_bloodsugar_first_connect_error_tip),1);
                                                      }
                                                    })
                                                .setCancelable(false)
                                                .show();
                                            return;
                                          }

                                          // Each valid packet is acknowledged with a fixed reply;
                                          // parsing and storing happen only after that write
                                          // succeeds, so a failed write drops the packet.
                                          if (finalWriteCharacteristic != null) {
                                            // 写数据
                                            final String sourceData = data;
                                            new BloodSugarApi()
                                                .writeCharacteristicData(
                                                    DynamicBloodSugarFirstDetectActivity.this,
                                                    device,
                                                    finalWriteCharacteristic,
                                                    "5aa502010091fe",
                                                    new BloodSugarApi.WriteCallback() {
                                                      @Override
                                                      public void success() {
                                                        // The body drops the 8-character header and the
                                                        // 4-character checksum. The package number is body
                                                        // characters 2–5 with its two bytes swapped: "0500"
                                                        // becomes "0005", which is 5.
                                                        String body =
                                                            sourceData.substring(
                                                                8, sourceData.length() - 4);
                                                        String packageNumberString =
                                                            body.substring(2, 6);
                                                        String packageNumberString1 =
                                                            packageNumberString.substring(2, 4);
                                                        String packageNumberString2 =
                                                            packageNumberString1.concat(
                                                                packageNumberString.substring(0, 2));
                                                        // The current field runs from body index 6 to the
                                                        // second-to-last character, but only its first four
                                                        // characters are used, bytes swapped: "C801" becomes
                                                        // "01C8" = 456, and subtracting 10 gives 446.
                                                        String sugarValueString =
                                                            body.substring(6, body.length() - 2);
                                                        String sugarValueString1 =
                                                            sugarValueString.substring(2, 4);
                                                        String sugarValueString2 =
                                                            sugarValueString1.concat(
                                                                sugarValueString.substring(0, 2));
                                                        List<DynamicBloodSugarPackageData>
                                                            packageDataList =
                                                                BloodSugarDatabase.query(
                                                                    DynamicBloodSugarPackageData.class,
                                                                    "recordid",
                                                                    new String[] {currentRecordId});
                                                        // 对电流值进行处理
                                                        float calibratedValue =
                                                            Integer.parseInt(sugarValueString2, 16)
                                                                - 10;
                                                        // 与最近一包的电流值相差不超过30
                                                        if (packageDataList != null
                                                            && packageDataList.size() > 0) {
                                                          // The new value may differ from the first stored
                                                          // row's iValue by at most 30: with a recent 400, 446
                                                          // becomes 430 and 350 becomes 370. With no earlier
                                                          // rows the value is left as is.
                                                          Collections.sort(packageDataList);
                                                          String calibratedString =
                                                              packageDataList.get(0).getiValue();
                                                          float recent =
                                                              Float.parseFloat(calibratedString);
                                                          if (calibratedValue - recent > 30f) {
                                                            calibratedValue = recent + 30f;
                                                          } else if (recent - calibratedValue > 30f) {
                                                            calibratedValue = recent - 30f;
                                                          }
                                                        }
                                                        // The floor of 1 keeps the value positive, so a
                                                        // ratio built from it below is never zero.
                                                        if (calibratedValue < 1f) {
                                                          calibratedValue = 1f;
                                                        }
                                                        // 处理电压
                                                        String voltageString =
                                                            body.substring(body.length() - 2);
                                                        int voltageValue =
                                                            Integer.parseInt(voltageString, 16);
                                                        float voltageShowValue = voltageValue / 10f;
                                                        String packageUuid =
                                                            UUID.randomUUID().toString();
                                                        String userId =
                                                            (String)
                                                                SpUtils.getPreference(
                                                                    getContext(),
                                                                    "stepCountUserFlag",
                                                                    "");
                                                        List<DynamicBloodSugarDeviceData>
                                                            dbDeviceDataList =
                                                                BloodSugarDatabase.query(
                                                                    DynamicBloodSugarDeviceData
                                                                        .class,
                                                                    "recordid",
                                                                    new String[] {currentRecordId});
                                                        // Without a device row for the record there is no
                                                        // base time, so the packet is discarded.
                                                        if (dbDeviceDataList == null
                                                            || dbDeviceDataList.size() == 0) {
                                                          return;
                                                        }
                                                        Collections.sort(dbDeviceDataList);
                                                        DynamicBloodSugarDeviceData
                                                            cacheDeviceData =
                                                                dbDeviceDataList.get(0);
                                                        String cacheAgainConnectTime =
                                                            cacheDeviceData.getAgainConnectTime();
                                                        String cacheFirstConnectTime =
                                                            cacheDeviceData.getFirstConnectTime();
                                                        // Package times count from the reconnect time when
                                                        // one is stored, otherwise from the first connection
                                                        // time.
                                                        long baseTime =
                                                            Long.parseLong(
                                                                TextUtils.isEmpty(
                                                                        cacheAgainConnectTime)
                                                                    ? cacheFirstConnectTime
                                                                    : cacheAgainConnectTime);
                                                        // Each package number stands for one 3-minute step:
                                                        // package 5 gives baseTime + 5 × 180000 = baseTime +
                                                        // 900000 ms.
                                                        long currentPackageTimestamp =
                                                            baseTime
                                                                + Integer.parseInt(
                                                                        packageNumberString2, 16)
                                                                    * 3
                                                                    * 60
                                                                    * 1000; // 采集频率：3分钟一次

                                                        // 校准空血
                                                        String emptyBloodSugarValue =
                                                            cacheDeviceData.getEmptyBloodSugarValue();
                                                        String emptyBloodSugarTimestamp =
                                                            cacheDeviceData
                                                                .getEmptyBloodSugarValueTimestamp();
                                                        // Calibration applies only when a fasting value
                                                        // exists and the package time string sorts after the
                                                        // fasting entry's timestamp string; otherwise the
                                                        // else branch stores the packet without a sugar
                                                        // value.
                                                        if (!TextUtils.isEmpty(emptyBloodSugarValue)
                                                            && (currentPackageTimestamp + "")
                                                                    .compareTo(
                                                                        emptyBloodSugarTimestamp)
                                                                > 0) {
                                                          // 可以校准空血
                                                          String ratioK =
                                                              cacheDeviceData.getRatioK();
                                                          String ratioKTimestamp =
                                                              cacheDeviceData.getRatioKTimestamp();
                                                          // The ratio is recomputed when none exists yet or
                                                          // when the fasting entry is newer than the stored
                                                          // ratio, so each new entry recalibrates once, using
                                                          // the first packet after it. Example: current 430
                                                          // and fasting "6.0" give ratioK ≈ 71.67, stamped
                                                          // with this package's time.
                                                          if (TextUtils.isEmpty(ratioK)
                                                              || TextUtils.isEmpty(ratioKTimestamp)
                                                              || Long.parseLong(
                                                                      emptyBloodSugarTimestamp)
                                                                  > Long.parseLong(ratioKTimestamp)) {
                                                            ratioK =
                                                                (calibratedValue
                                                                        / Float.parseFloat(
                                                                            emptyBloodSugarValue))
                                                                    + "";
                                                            cacheDeviceData.setRatioK(ratioK);
                                                            cacheDeviceData.setRatioKTimestamp(
                                                                "" + currentPackageTimestamp);
                                                            BloodSugarDatabase.update(cacheDeviceData);
                                                          }
                                                          // Every calibrated packet divides its current by the
                                                          // stored ratio: 430 / 71.67 ≈ 6.0, formatted to one
                                                          // decimal with US symbols and then stored as the
                                                          // string of the parsed float.
                                                          float verifiedValue =
                                                              calibratedValue
                                                                  / Float.parseFloat(ratioK);
                                                          DecimalFormat decimalFormat =
                                                              new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
                                                          String finalBloodSugarString =
                                                              decimalFormat.format(verifiedValue);
                                                          String bloodSugarValueString =
                                                              Float.parseFloat(
                                                                      finalBloodSugarString)
                                                                  + "";
                                                          // The calibrated row keeps the original hex, the
                                                          // body, package number, time, current, voltage and
                                                          // sugar value, and is marked not uploaded.
                                                          DynamicBloodSugarPackageData
                                                              packageData =
                                                                  new DynamicBloodSugarPackageData();
                                                          packageData.setOriginalData(sourceData);
                                                          packageData.setUserId(userId);
                                                          packageData.setPackageNumber(
                                                              "" + Integer.parseInt(packageNumberString2, 16));
                                                          packageData.setMacAddress(device.c());
                                                          packageData.setRecordId(currentRecordId);
                                                          String deviceModel =
                                                              AppCheckUtils.getDeviceModel();
                                                          packageData.setPhoneModel(deviceModel);
                                                          packageData.setProductNumber(
                                                              device.d());
                                                          packageData.setUpload(false);
                                                          packageData.setPackageTime(
                                                              currentPackageTimestamp + "");
                                                          packageData.setUuid(packageUuid);
                                                          packageData.setPackageValue(body);
                                                          packageData.setSugarValue(
                                                              bloodSugarValueString);
                                                          packageData.setVoltageValue(
                                                              "" + voltageShowValue);
                                                          packageData.setiValue(
                                                              "" + calibratedValue);
                                                          BloodSugarDatabase.insert(packageData);
                                                        } else {
                                                          // 写数据
                                                          DynamicBloodSugarPackageData
                                                              packageData =
                                                                  new DynamicBloodSugarPackageData();
                                                          packageData.setOriginalData(sourceData);
                                                          packageData.setUserId(userId);
                                                          packageData.setPackageNumber(
                                                              ""
                                                                  + Integer.parseInt(
                                                                      packageNumberString2, 16));
                                                          packageData.setMacAddress(device.c());
                                                          packageData.setRecordId(currentRecordId);
                                                          String deviceModel =
                                                              AppCheckUtils.getDeviceModel();
                                                          packageData.setPhoneModel(deviceModel);
                                                          packageData.setProductNumber(
                                                              device.d());
                                                          packageData.setUpload(false);
                                                          packageData.setPackageTime(
                                                              currentPackageTimestamp + "");
                                                          packageData.setUuid(packageUuid);
                                                          packageData.setPackageValue(body);
                                                          packageData.setSugarValue("");
                                                          packageData.setVoltageValue(
                                                              "" + voltageShowValue);
                                                          packageData.setiValue(
                                                              "" + calibratedValue);
                                                          BloodSugarDatabase.insert(packageData);
                                                        }
                                                      }

                                                      @Override
                                                      public void fail() {}
                                                    });
                                          }
                                        }
                                      }
                                    }
                                  }

                                  @Override
                                  public void success() {}

                                  @Override
                                  public void fail() {}
                                });
                      }
                    }
                    break;
                  }
                }
              }

              @Override
              public void c(boolean isActiveDisConnected, BleDevice device, BluetoothGatt bleGatt, int errorFlag) {
              }

              @Override
              public void d() {}
            });
  }

  /**
   * Left empty, so this screen shows no live glucose value.
   */
  @Override
  protected void showValue(String valueSugar, float countDownProgress) {}

  /**
   * Builds a timer with one-second ticks but does not start it; every caller starts it right after
   * this returns.
   */
  private void createCountdownTimer(long millisInFuture) {
    countDownTimer =
        new CountDownTimer(millisInFuture, 1000) {
          @Override
          public void onTick(long millisUntilFinished) {
            // 更新倒计时UI
            int seconds = (int) (millisUntilFinished / 1000);
            String timeFormat = DateUtils.formatHms(seconds);
            String countdownTextString =
                String.format(
                    getResources()
                        .getString(R.string.dynamic_bloodsugar_first_detect_countdown_tip),
                    timeFormat);
            SpannableString sp = new SpannableString(countdownTextString);
            sp.setSpan(
                new ForegroundColorSpan(Color.parseColor("#ff6232")),
                4,
                sp.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            countdownText.setText(sp);
          }

          @Override
          public void onFinish() {
            // Forces the countdown visible and shows zero, then enables the fasting button (state
            // 1) so the value can be entered.
            countdownText.setVisibility(View.VISIBLE);
            String time = "00:00:00";
            String countdownTextString =
                String.format(
                    getResources()
                        .getString(R.string.dynamic_bloodsugar_first_detect_countdown_tip),
                    time);
            SpannableString sp = new SpannableString(countdownTextString);
            sp.setSpan(
                new ForegroundColorSpan(Color.parseColor("#ff6232")),
                4,
                sp.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            countdownText.setText(sp);
            updateActionButton(
                getString(R.string.dynamic_bloodsugar_first_detect_empty_blank_sugar),
                getString(R.string.dynamic_bloodsugar_first_detect_enter_tip),
                1);
          }
        };
  }

  /**
   * On a non-null response the same video URL is passed as both of the first two setUp arguments
   * and a local thumbnail is set with centre crop; a failed request leaves the player without a
   * source.
   */
  private void loadOperatingVideo() {
    new BloodSugarApi()
        .fetchOperatingVideo(
            new BloodSugarApi.ApiCallback() {
              @Override
              public void success(Object response) {
                OperatingVideoBean bean = (OperatingVideoBean) response;
                if (bean != null) {
                  videoPlayer.setUp(
                      bean.getResult_info().getVideo(), bean.getResult_info().getVideo(), "", 0);
                  videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                  videoPlayer.thumbImageView.setImageResource(R.drawable.my_jz_option_video_bg);
                }
              }

              @Override
              public void fail(Object response) {}
            });
  }

  /**
   * State 1 highlights the step with an accent text color and the "on" background; state 0 dims
   * it. Any other value changes nothing.
   */
  private void setStepStyle(TextView stepText, TextView stepLabel, int state) {
    if (state == 1) {
      stepText.setTextColor(Color.parseColor("#ff6232"));
      stepText.setBackgroundResource(R.drawable.device_connect_step_on_text_background);
      stepLabel.setTextColor(Color.parseColor("#606060"));
    } else if (state == 0) {
      stepText.setTextColor(Color.parseColor("#ebebeb"));
      stepText.setBackgroundResource(R.drawable.device_connect_step_off_text_background);
      stepLabel.setTextColor(Color.parseColor("#909090"));
    }
  }

  /**
   * Sets both texts, hides retryView, then applies the state: -1 hides the button and countdown
   * and shows retryView, 0 shows a disabled button with white text, 1 shows an enabled button in
   * the project color.
   */
  private void updateActionButton(String btnText, String tipText, int state) {
    actionButton.setText(btnText);
    subtitleText.setText(tipText);

    retryView.setVisibility(View.GONE);
    // State -1 leaves the subtitle's visibility unchanged; it still shows the tip text set above.
    if (state == -1) {
      // 蓝牙连接过程中
      countdownText.setVisibility(View.GONE);
      actionButton.setVisibility(View.GONE);
      retryView.setVisibility(View.VISIBLE);
    } else if (state == 0) {
      // 按钮不可点击
      actionButton.setVisibility(View.VISIBLE);
      actionButton.setEnabled(false);
      subtitleText.setVisibility(View.VISIBLE);
      actionButton.setTextColor(Color.WHITE);

    } else if (state == 1) {
      // 按钮可点击
      actionButton.setVisibility(View.VISIBLE);
      actionButton.setEnabled(true);
      subtitleText.setVisibility(View.VISIBLE);
      actionButton.setTextColor(getResources().getColor(R.color.project_color));
    }
  }

  /**
   * State 1 shows the "on" view and hides the "off" one, state 0 does the opposite; any other
   * value leaves both as they were.
   */
  private void setStepVisibility(View onView, View offView, int state) {
    if (state == 1) {
      onView.setVisibility(View.VISIBLE);
      offView.setVisibility(View.GONE);
    } else if (state == 0) {
      onView.setVisibility(View.GONE);
      offView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Cancelling here stops ticks from updating views after the activity is destroyed.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }

  /**
   * Builds a single data set of points around the current minute of the day. At 10:00,
   * minutesSinceStart is 600, so the loop adds x = 590 and x = 600 and stops at 610, giving two
   * entries.
   */
  @Override
  protected void updateChartData() {
    // 生成示例数据
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    long todayStartMs = calendar.getTimeInMillis();
    // Minutes elapsed since local midnight, computed from a calendar set to today with all time
    // fields cleared.
    long minutesSinceStart = (System.currentTimeMillis() - todayStartMs) / (60 * 1000);

    ArrayList<Entry> values = new ArrayList<>();

    // 生成数据点
    for (float i = minutesSinceStart - 10; i < minutesSinceStart + 10; i += 10) {
      // 随机值范围在 5~14 之间
      float val = (float) (Math.random() * 9) + 5;
      values.add(new Entry(i, val));
    }

    // The line and circles are transparent and values are not drawn; later calls override earlier
    // ones, so dashes and fill both end up disabled.
    LineDataSet set1 = new LineDataSet(values, "DataSet 1");
    set1.setColor(Color.TRANSPARENT);
    set1.setCircleColor(Color.TRANSPARENT);
    set1.setLineWidth(0.5f);
    set1.setCircleRadius(3f);
    set1.setDrawCircleHole(false);
    set1.setValueTextSize(9f);
    set1.setDrawFilled(true);
    set1.setFormLineWidth(1f);
    set1.setFormSize(15f);
    set1.setMode(LineDataSet.Mode.LINEAR);
    set1.enableDashedLine(10f, 5f, 0f);
    set1.enableDashedHighlightLine(10f, 5f, 0f);
    set1.disableDashedLine();
    set1.setDrawFilled(false);
    set1.setDrawValues(false);
    set1.setHighLightColor(Color.TRANSPARENT);
    set1.disableDashedHighlightLine();
    set1.setHighlightLineWidth(0.6f);
    set1.setDrawIcons(false);
    LineData data = new LineData(set1);

    // Replaces whatever data the chart held before with this single data set.
    bloodSugarChart.setData(data);
  }
}
