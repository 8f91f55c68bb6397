/*
 * Runs as a foreground service that counts the current user's steps for the day, keeps the total
 * in one local database record guarded by an MD5 check code, and shows it in an ongoing
 * notification. onCreate posts the notification, loads today's stored count, registers for screen
 * and clock broadcasts, and picks a sensor source on a separate thread. It then starts a repeating
 * save timer and an hourly upload timer. Sensor events, the accelerometer callback and the server
 * response all change the shared stepCount field; saveStepCount writes it to the database and
 * updateNotification pushes it to the notification and to any listener bound through LocalBinder.
 */
package com.velnovel.fengyouhui.stepcount.step.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.movement.MovementActivity;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.pedometer.step.accelerometer.StepCallback;
import com.velnovel.fengyouhui.pedometer.step.accelerometer.StepCounter;
import com.velnovel.fengyouhui.local.database.orm.BloodSugarDatabase;
import com.velnovel.fengyouhui.pedometer.step.model.StepRecord;
import com.velnovel.fengyouhui.pedometer.utils.PullUrlProxy;
import com.velnovel.fengyouhui.utils.JsonResponseCallback;
import com.velnovel.fengyouhui.stepcount.step.StepCountListener;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.lormevan.yunjiankang.util.HashUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.annotations.Nullable;
import io.rong.imlib.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class StepService extends Service implements SensorEventListener {

    /**
     * service的标签
     */
    private String logTag = "StepService";

    /**
     * 通知栏的相关
     */
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Used both when creating the channel on Android O and later and when building the
     * notification; on those versions the two must match or the notification is not shown.
     */
    private static final String STEP_CHANNEL_ID = "step_service";
    /**
     * 保存步数的间隔
     */
    private static int saveDelay = 10 * 1000;

    /**
     * 60 * 60 * 1000 = 3,600,000 ms, one hour; it is read only when the upload timer is first
     * created.
     */
    private static int uploadDelay = 60 * 60 * 1000;

    /**
     * 定时每10s保存一次数据到数据库
     */
    private SaveTimer saveTimer;

    /**
     * 每隔60分钟同步一次步数
     */
    private UploadTimer uploadTimer;

    /**
     * 屏幕状态广播接受者
     */
    private BroadcastReceiver screenReceiver;

    /**
     * The yyyy-MM-dd day that the in-memory count belongs to. loadTodayStepCount sets it, and
     * resetIfNewDay compares it with todayDate() to detect a new day. Because it is static, it
     * outlives a single service instance in the same process.
     */
    private static String currentDate = "";

    /**
     * 当天步数
     */
    private int stepCount;

    /**
     * 传感器类型
     */
    private static int sensorType = -1;

    /**
     * 传感器
     */
    private SensorManager sensorManager;

    /**
     * 加速度计步器
     */
    private StepCounter stepCounter;

    /**
     * 是否已初始化
     */
    private boolean initialized = false;

    /**
     * The first hardware step-counter reading this instance sees. TYPE_STEP_COUNTER reports a
     * running total, so only the growth past this base is added to stepCount.
     */
    private int baseSteps = 0;

    /**
     * The difference from baseSteps at the previous event, kept so that each event adds only the
     * steps taken since the last one.
     */
    private int lastDelta = 0;

    /**
     * service 与 activity 通信的接口
     */
    private LocalBinder binder = new LocalBinder();

    /**
     * 步数更新监听器
     */
    private StepCountListener stepListener;


    /**
     * 加速度计步实现
     */
    private void startAccelerometerCounting() {
        // Seeds the counter with the count already loaded, so it continues today's total instead
        // of starting from zero. Each step it reports replaces stepCount and is saved at once.
        stepCounter = new StepCounter();
        stepCounter.setStepCount(stepCount);
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(stepCounter.getSensorListener(), accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
        stepCounter.setStepCallback(new StepCallback() {
            @Override
            public void onStepChanged(int stepCount) {
                StepService.this.stepCount = stepCount;
                saveStepCount();
            }
        });
    }

    /**
     * @descriptions 注册传感器
     */
    private void registerStepSensor() {
        // Tries the cumulative hardware counter first, then the per-step detector, then the
        // accelerometer. sensorType records which hardware sensor was chosen so onSensorChanged
        // knows how to read event values. On the accelerometer path sensorType is not set and this
        // service is not registered as a listener.
        Sensor stepCounterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        Sensor stepDetector = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        if (stepCounterSensor != null) {
            sensorType = Sensor.TYPE_STEP_COUNTER;
            sensorManager.registerListener(this, stepCounterSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else if (stepDetector != null) {
            sensorType = Sensor.TYPE_STEP_DETECTOR;
            sensorManager.registerListener(this, stepDetector, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            startAccelerometerCounting();
        }
    }

    /**
     * @descriptions 获取当前日期
     */
    private String todayDate() {
        Date date = new Date(System.currentTimeMillis());
        // Uses the device's default time zone, so the day boundary follows local time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date_str = format.format(date);
        return date_str;
    }

    /**
     * @descriptions 注册广播接收者
     */
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        // Screen off sets saveDelay to 30 s and unlock sets it back to 10 s. Closing the system
        // dialogs and shutdown save at once. Date change, time change and the minute tick save and
        // then reset the count if the day has rolled over.
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    Log.d(logTag, "screen on");
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    Log.d(logTag, "screen off");
                    saveDelay = 30 * 1000;
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    Log.d(logTag, "screen unlock");
                    saveDelay = 10 * 1000;
                } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                    //保存数据
                    saveStepCount();
                } else if (Intent.ACTION_SHUTDOWN.equals(intent.getAction())) {
                    //保存数据
                    Log.i(logTag, " receive ACTION_SHUTDOWN");
                    saveStepCount();
                } else if (Intent.ACTION_DATE_CHANGED.equals(action)) {
                    //日期变化归零步数
                    saveStepCount();
                    // Saving first writes the finished day's total before resetIfNewDay zeroes the
                    // record.
                    resetIfNewDay();
                } else if (Intent.ACTION_TIME_CHANGED.equals(action)) {
                    //时间改变
                    saveStepCount();
                    resetIfNewDay();
                } else if (Intent.ACTION_TIME_TICK.equals(action)) {
                    //午夜零点的轮询
                    saveStepCount();
                    // TIME_TICK arrives every minute, so resetIfNewDay is checked at least once a
                    // minute while the receiver is registered.
                    resetIfNewDay();
                }
            }
        };
        //屏幕灭屏广播
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        //关机广播
        filter.addAction(Intent.ACTION_SHUTDOWN);
        //屏幕亮屏广播
        filter.addAction(Intent.ACTION_SCREEN_ON);
        //当长按电源键弹出“关机”对话或者锁屏时系统会发出这个广播
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        //注册日期变化广播
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        //时间改变
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        //（午夜零点的轮询）时间跳变: 每隔一分钟发送一次
        filter.addAction(Intent.ACTION_TIME_TICK);
        // Registered here and unregistered in onDestroy; TIME_TICK can only be received by a
        // receiver registered at runtime like this one.
        registerReceiver(screenReceiver, filter);
    }

    /**
     * @descriptions 开启前台服务
     */
    private void startForegroundNotification() {
        // This must run before loadTodayStepCount or any updateNotification call, because those
        // use the notificationBuilder and notificationManager created here.
        notificationManager = (NotificationManager) this.getSystemService(this.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW shows the persistent notification without sound.
            NotificationChannel channel = new NotificationChannel(STEP_CHANNEL_ID, getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        notificationBuilder = new NotificationCompat.Builder(this, STEP_CHANNEL_ID);
        //设置通知的标题
        notificationBuilder.setContentTitle(getResources().getString(R.string.app_name));
        //设置通知的内容
        notificationBuilder.setContentText("今日步数" + stepCount + " 步");
        //设置点击通知的意图
        notificationBuilder.setContentIntent(createPendingIntent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
        //通知产生的时间，会在通知信息里显示
        notificationBuilder.setWhen(System.currentTimeMillis());
        //设置该通知优先级
        notificationBuilder.setPriority(0);
        // Together with setOngoing, this keeps the notification from being swiped away or
        // dismissed by a tap.
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setOngoing(true);
        //设置通知小ICON
        notificationBuilder.setSmallIcon(R.drawable.icon_step_logo);
        Notification notification = notificationBuilder.build();
        notificationManager = (NotificationManager) this.getSystemService(this.NOTIFICATION_SERVICE);
        // Uses the same notificationId (100) that updateNotification later passes to notify, so
        // updates replace this notification instead of adding another.
        startForeground(notificationId, notification);
    }

    /**
     * @descriptions 加载今日步数
     */
    private void loadTodayStepCount() {
        // Looks the record up by the user flag kept in preferences. A stored count is accepted
        // only if it is for today's date and MD5(step + "fyh") equals its check code; otherwise
        // the day starts at 0. For example, step "250" is trusted only when the check code equals
        // md5("250fyh").
        currentDate = todayDate();
        // Initialises the database under the name FYHStepCount before the first query below.
        BloodSugarDatabase.init(this, "FYHStepCount");
        BloodSugarDatabase.getOrm().setDebugged(false);
        List<StepRecord> recorModelList = BloodSugarDatabase.queryWhere(StepRecord.class, "userid", new String[]{(String) SpUtils.get(this, "stepCountUserFlag", "")});
        // With more than one matching record, neither branch runs and stepCount keeps its current
        // value.
        if (recorModelList.size() == 0 || recorModelList.isEmpty()) {
            stepCount = 0;
        } else if (recorModelList.size() == 1) {//TODO 如果存在多条数据的情况？？？？
            String recordDate = recorModelList.get(0).getDate();
            if (!currentDate.equals(recordDate)) {
                stepCount = 0;
            } else if (HashUtils.md5(recorModelList.get(0).getStep() + "fyh").equals(recorModelList.get(0).getCheckCode())) {
                // parseInt is reached only after the check code has matched the stored step
                // string.
                stepCount = Integer.parseInt(recorModelList.get(0).getStep());
            } else {
                stepCount = 0;
            }
        }
        // Keeps the accelerometer counter, when that path is active, in line with the reloaded
        // value, so its next callback does not bring back the old count.
        if (stepCounter != null) {
            stepCounter.setStepCount(stepCount);
        }
        updateNotification();
    }


    /**
     * 重置数据，如果到了新的一天的话
     */
    private void resetIfNewDay() {
        // Fires during the 00:00 minute, or whenever today's date differs from currentDate. It
        // zeroes the first matching record and reloads, which sets currentDate to today and
        // stepCount to 0.
        String time = new SimpleDateFormat("HH:mm").format(new Date());
        if ("00:00".equals(time) || !(currentDate.equals(todayDate()))) {
            List<StepRecord> recorModelList = BloodSugarDatabase.queryWhere(StepRecord.class, "userid", new String[]{(String) SpUtils.get(this, "stepCountUserFlag", "")});
            StepRecord recordModel = recorModelList.get(0);
            recordModel.setStep("0");
            //修改校验码
            recordModel.setCheckCode(HashUtils.md5(recordModel.getStep() + "fyh"));
            BloodSugarDatabase.update(recordModel);

            loadTodayStepCount();
        }

    }


    /**
     * 保存步数
     */
    private void saveStepCount() {
        // Refreshes the notification, then writes the count under the stored user flag. If no
        // record exists it inserts one; if exactly one exists it updates it; with two or more
        // records nothing is written. Each write stamps currentDate and the matching check code,
        // so stepCount 1234 is stored as step "1234" with checkCode md5("1234fyh").
        updateNotification();
        // Reading stepCount once means the step string and its check code are built from the same
        // value even if the field changes meanwhile.
        int tempStep = stepCount;
        String userId = (String) SpUtils.get(this, "stepCountUserFlag", "");
        List<StepRecord> recorModelList = BloodSugarDatabase.queryWhere(StepRecord.class, "userid", new String[]{userId});
        if (recorModelList.size() == 0 || recorModelList.isEmpty()) {
            StepRecord recorModel = new StepRecord();
            recorModel.setDate(currentDate);
            recorModel.setStep(tempStep + "");
            recorModel.setCheckCode(HashUtils.md5(tempStep + "fyh"));
            recorModel.setUserId(userId);
            BloodSugarDatabase.insert(recorModel);
        } else if (recorModelList.size() == 1) {
            StepRecord recordModel = recorModelList.get(0);
            recordModel.setDate(currentDate);
            recordModel.setStep(tempStep + "");
            //修改校验码
            recordModel.setCheckCode(HashUtils.md5(tempStep + "fyh"));
            BloodSugarDatabase.update(recordModel);
        }
    }

    /**
     * @descriptions 开启定时器并轮询
     */
    private void startSaveTimer() {
        // The timer is created once and restarted from its own onFinish, so a save happens at the
        // end of each countdown for the service's lifetime.
        if (saveTimer == null) {
            saveTimer = new SaveTimer(saveDelay, 1000);
        }
        saveTimer.start();
    }

    private void startUploadTimer() {
        if (uploadTimer == null) {
            // Follows the same create-once, restart-on-finish cycle as the save timer, using the
            // one-hour uploadDelay; the 1000 ms tick interval has no effect because onTick is
            // empty.
            uploadTimer = new UploadTimer(uploadDelay, 1000);
        }
        uploadTimer.start();

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * @descriptions 初始化传感器
     */
    private void initSensors() {
        // Runs on the thread started in onCreate. KITKAT (API 19) is the first level with the step
        // counter and step detector sensor types, so older devices go straight to the
        // accelerometer.
        if (sensorManager != null) {
            sensorManager = null;
        }
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            registerStepSensor();
        } else {
            startAccelerometerCounting();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the start
        // intent is not read.
        return Service.START_STICKY;
    }

    /**
     * @descriptions 更新通知
     */
    private void updateNotification() {
        // Builds a two-intent back stack, so tapping the notification opens MovementActivity on
        // top of MainActivity. The stored step page URL gets the stored token appended as a query
        // parameter. FLAG_UPDATE_CURRENT replaces the extras of an existing matching
        // PendingIntent, so the latest URL and token are used. This runs on every sensor event and
        // every save.
        Intent myIntent = new Intent(this, MainActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent stepCountItent = new Intent(this, MovementActivity.class);
        stepCountItent.putExtra("url", (String) SpUtils.get(this, "stepUrl", "") + "?token=" + ((String) SpUtils.get(this, AppConstants.TOKEN, "")));
        stepCountItent.putExtra("urlFlag", true);
        stepCountItent.putExtra("isShare", false)
                .putExtra("from", "系统通知步步健康");
        Intent[] intents = {myIntent, stepCountItent};
        PendingIntent pendingIntent = PendingIntent.getActivities(this, 0, intents, PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
        //设置通知的标题
        notificationBuilder.setContentTitle(getResources().getString(R.string.app_name));
        //设置通知的内容
        notificationBuilder.setContentText("今日步数" + stepCount + " 步");
        //通知产生的时间，会在通知信息里显示
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setContentIntent(pendingIntent);
        Notification notification = notificationBuilder.build();
        // notify with the foreground id replaces that notification in place; the bound listener,
        // if any, then receives the new count.
        notificationManager.notify(notificationId, notification);
        if (stepListener != null) {
            stepListener.onStepCountChanged(stepCount);
        }
    }

    /**
     * A field initializer, so it already holds 100 when onCreate calls startForeground.
     */
    int notificationId = 100;

    /**
     * @param flags
     * @描述 获取默认的pendingIntent
     */
    public PendingIntent createPendingIntent(int flags) {
        // Wraps an empty Intent with request code 1; updateNotification replaces it as the content
        // intent on its first call.
        return PendingIntent.getActivity(this, 1,
                new Intent(), flags);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Gives in-process callers direct access to this instance through LocalBinder.getService.
        return binder;
    }

    public class LocalBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    public int getStepCount() {
        return stepCount;
    }

    /**
     * Only one listener is kept: a new one replaces the previous one, and null stops the
     * callbacks.
     */
    public void setStepCountListener(StepCountListener stepListener) {
        this.stepListener = stepListener;
    }

    /**
     * 定时保存步数的定时器
     */
    class SaveTimer extends CountDownTimer {
        public SaveTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Cancels and restarts the same timer object held in the field, so the count is saved
            // at the end of each countdown.
            saveTimer.cancel();
            //保存步数并更新通知
            saveStepCount();
            //重新计时
            startSaveTimer();
        }
    }

    /**
     * 定时更新步数的定时器
     */
    class UploadTimer extends CountDownTimer {
        public UploadTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Uploads the count as it stands when the hour ends, then starts the next hour.
            uploadTimer.cancel();
            //上传步数
            uploadStepCount(stepCount);
            //重新计时
            startUploadTimer();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(logTag, "onCreate()");
        // The order matters here. The notification builder must exist before loadTodayStepCount
        // calls updateNotification, and currentDate and stepCount are loaded before the receiver
        // and timers can save them.
        startForegroundNotification();
        loadTodayStepCount();
        registerScreenReceiver();

        // Sensor lookup and registration run on a separate thread, so onCreate does not wait for
        // them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initSensors();
            }
        }).start();

        startSaveTimer();
        startUploadTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The count is saved before the sensors, timers and receiver are torn down, so the last
        // steps are written.
        saveStepCount();
        if (stepCounter != null) {
            sensorManager.unregisterListener(stepCounter.getSensorListener());
        }
        stepCounter = null;
        // true also removes the ongoing notification.
        stopForeground(true);
        saveTimer.cancel();
        uploadTimer.cancel();
        unregisterReceiver(screenReceiver);
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For the cumulative counter, the first event only sets the base, and later events add the
        // growth since the previous event. For example, readings 5000, 5003 and 5010 give deltas 3
        // and 10, which add 3 and then 7 steps.
        if (sensorType == Sensor.TYPE_STEP_COUNTER) {
            int tmp = (int) event.values[0];
            if (!initialized) {
                initialized = true;
                baseSteps = tmp;
            } else {
                int delta = tmp - baseSteps;
                int deltaStep = delta - lastDelta;
                stepCount += deltaStep;
                lastDelta = delta;
            }
        } else if (sensorType == Sensor.TYPE_STEP_DETECTOR) {
            // The detector reports 1.0 for each detected step, so each such event adds one.
            if (event.values[0] == 1.0) {
                stepCount++;
            }
        }
        // Every event refreshes the notification, but the count is not saved to the database here;
        // the save timer and the broadcasts do that.
        updateNotification();
    }

    @Override
    public void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * @descriptions 上传步数，服务器步数更多时以服务器为准
     */
    public void uploadStepCount(final int count) {
        // Posts the count, encoded by PullUrlProxy, as the single form parameter "param". On a
        // reply with result_status "200", result_info is parsed as the server's count. If it is
        // larger, it replaces stepCount, the accelerometer counter and the database record. For
        // example, uploading 800 with result_info "1200" sets stepCount to 1200, while "600"
        // leaves it unchanged.
        PullUrlProxy.init(getApplicationContext());
        String param = PullUrlProxy.buildStepParam(count);
        OkHttpUtils.post().url(ApiUrls.STEP_COUNT).addParams("param", param).tag(this).build().execute(new JsonResponseCallback() {
            @Override
            public void onResponse(boolean isSuccess, String msg, Request request, @Nullable Response response) {
                if (msg != null) {
                    try {
                        JSONObject json = new JSONObject(msg);
                        String resultStatus = json.getString("result_status");
                        if ("200".equals(resultStatus)) {
                            String result = json.getString("result_info");
                            int newCount = Integer.parseInt(result);
                            // Compares against the uploaded count, not the current stepCount,
                            // which may have grown while the request was in flight.
                            if (count < newCount) {
                                stepCount = newCount;
                                if (stepCounter != null) {
                                    stepCounter.setStepCount(stepCount);
                                }
                                saveStepCount();
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON or a missing key is only logged, and the local count is
                        // kept.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
