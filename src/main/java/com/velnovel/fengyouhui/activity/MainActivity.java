/*
 * Hosts the app's five bottom tabs (home, two web-view tabs at positions 1 and 2, message center
 * at 3, personal at 4) and routes taps, pushes and app-wide events to them. onCreate binds views
 * and then calls initPage, which builds the fragments and tab entities in that fixed order; push
 * extras are handled only after that, because handlePushJump reads mallFragment and the tab
 * layout. AppConstants.bottomUrlBeans is the shared tab configuration, indexed by tab position;
 * when it is missing, pendingTabIndex or pendingJumpPage records the request and the EventBus
 * event with id 9 later completes it. The preference RECOMMENDED_GOODS_SHOWING acts as a
 * cross-lifecycle flag that decides whether tab switches and onResume re-post the
 * recommended-goods dialog event.
 */
package com.velnovel.fengyouhui.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.CustomJzvdStd;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.blankj.utilcode.util.NetworkUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.milatro.enviromentswitch.EnvManager;
import com.milatro.enviromentswitch.EnvSwitchHelper;
import com.milatro.enviromentswitch.EnvironmentSettingActivity;
import com.dalbevio.appledialog.DialogBuilder;
import com.dalbevio.appledialog.Dialog2;
import com.dalbevio.appledialog.DialogClickListener;
import com.dratezo.call.common.CallVideoManager;
import com.dratezo.call.constant.CallEventConstant;
import com.dratezo.call.constant.FHCallConstant;
import com.dratezo.call.model.CallEventModel;
import com.dratezo.call.model.enums.VideoRoleType;
import com.dratezo.call.utils.VideoCallUtils;
import com.dratezo.model_toast.ToastUtils2;
import com.google.gson.Gson;
import com.inuker.bluetooth.newlibrary.model.BleGattProfile;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.imsdk.v2.V2TIMManager;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.bloodsugar.BluetoothService;
import com.velnovel.fengyouhui.activity.circle.ChoiceTopicActivity;
import com.velnovel.fengyouhui.activity.circle.EditDynamicActivity;
import com.velnovel.fengyouhui.activity.doctor.ChatDetailActivity;
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity;
import com.velnovel.fengyouhui.activity.doctor.ExpertMedicalOfficerActivity;
import com.velnovel.fengyouhui.activity.doctor.FindDoctorActivity;
import com.velnovel.fengyouhui.activity.ecg.EcgClient;
import com.velnovel.fengyouhui.activity.ecg.EcgDataUpLoad;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewHelper;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.activity.model.JPushMessageEvent;
import com.velnovel.fengyouhui.activity.model.LoginEvent;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.activity.model.SimpleEvent;
import com.velnovel.fengyouhui.activity.videopatient.FHVideoPatientActivity;
import com.velnovel.fengyouhui.activity.videopatient.service.VideoPatientCallBarService;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.api3.UrlConfig;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.app.download.AppUpdateDownloader;
import com.velnovel.fengyouhui.base.AppConstants;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.base.BaseWebViewFragment;
import com.velnovel.fengyouhui.bean.BottomUrlBean;
import com.velnovel.fengyouhui.bean.PushExtraBean;
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResource;
import com.velnovel.fengyouhui.bean.message.MessageCenterData;
import com.velnovel.fengyouhui.callback.ChatMsgNavigator;
import com.velnovel.fengyouhui.entities.ConstantKeys;
import com.velnovel.fengyouhui.fragment.PersonalFragmentNew;
import com.velnovel.fengyouhui.fragment.messagecenter.MessageCenterFragment;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.home.model.HomePageModel;
import com.velnovel.fengyouhui.home.utils.HomeDialogManager;
import com.velnovel.fengyouhui.home.view.HomeMainFragment;
import com.velnovel.fengyouhui.receiver.NetworkConnectChangedReceiver;
import com.velnovel.fengyouhui.rongcloud.RongMessageListener;
import com.velnovel.fengyouhui.rongcloud.video.VideoPatientConsultMessage;
import com.velnovel.fengyouhui.test.nav.MainNewActivity;
import com.velnovel.fengyouhui.utils.ActivityStack;
import com.velnovel.fengyouhui.utils.AppCheckUtils;
import com.velnovel.fengyouhui.utils.ClassroomUtils;
import com.velnovel.fengyouhui.utils.FileUtils;
import com.velnovel.fengyouhui.utils.PageJumper;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ReportManager;
import com.velnovel.fengyouhui.utils.SensorsTracker;
import com.velnovel.fengyouhui.utils.StatusBarUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.customBottomLottieTabLayout.CommonTabLayout;
import com.velnovel.fengyouhui.views.customBottomLottieTabLayout.HomeBottomTabEntity;
import com.velnovel.fengyouhui.views.customJiaoziPlayer.NetWorkChangReceiver;
import com.velnovel.fengyouhui.views.dialog.PersionalRecommendedGoodsDialog;
import com.velnovel.fengyouhui.views.dialog.PublishDialog;
import com.velnovel.fengyouhui.views.floatutil.FloatWindow;
import com.velnovel.fengyouhui.views.pop.NewChatMsgPop;

import ecg.BroadcastActions;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/*
   首页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, NetWorkChangReceiver.OnNetStateChangeListener {


    /**
     * Set by registerNetReceiver; onDestroy unregisters netWorkReceiver only when this is true, so
     * unregistering a receiver that was never registered cannot happen.
     */
    private boolean isNetReceiverRegistered;
    /**
     * Flipped by videoServiceConnection's callbacks; unbindVideoService checks it before calling
     * unbindService.
     */
    private boolean isVideoServiceBound;

    /**
     * Filled from the LocalBinder in videoServiceConnection.onServiceConnected.
     */
    private VideoPatientCallBarService videoCallBarService;

    /**
     * Tab 1's web view; handlePushJump checks its current URL to decide whether the mall page is
     * already loaded.
     */
    private BaseWebViewFragment mallFragment; //商城
    private HomeMainFragment homeFragment;//首页
    private PersonalFragmentNew personalFragment;//我的
    private MessageCenterFragment messageFragment; //消息
    private EnvSwitchHelper envSwitchHelper;

    /**
     * Built once on the first shake and reused for every later shake.
     */
    private Dialog2 devModeDialog;
    @BindView(R.id.container)
    FrameLayout mContainer;

    @BindView(R.id.tabbar)
    CommonTabLayout mTabLayout;

    /**
     * Created in registerNetReceiver; its state changes arrive in this activity's
     * onNetDisconnected, on4GToWifi and onWifiTo4G.
     */
    private NetWorkChangReceiver netWorkReceiver;
    /**
     * Public and filled when bluetoothConnection connects; onDestroy clears it only when
     * isMainServiceBound is true.
     */
    public BluetoothService.LocalBinder bluetoothBinder;
    /**
     * At most one instance is kept; showRecommendedGoodsDialog dismisses a showing one before
     * replacing it, and event 34 dismisses and clears it.
     */
    private PersionalRecommendedGoodsDialog recommendedGoodsDialog;
    private AppUpdateDownloader appDelegate;
    /**
     * Created on the first onClick and reused, so its two listeners are set only once.
     */
    private PublishDialog publishDialog;
    private BaseWebViewFragment familyDoctorFragment; //家庭医生
    /**
     * Resumed when the home tab is selected or the activity resumes on it, and paused in onDestroy
     * when the home tab is current.
     */
    public HomeDialogManager homeActionHelper;
    private NetworkConnectChangedReceiver networkChangedReceiver;
    /**
     * Order must match the tab order 0 to 4; the id 9 handler casts entries 1 and 2 to
     * BaseWebViewFragment and requires at least five entries.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /** The mall home's search hint from its index data, read when its search box is tapped. */
    public static String searchKeyword;


    /**
     * Five entries, all the same resource; the array's length drives the tab-entity loop in
     * initPage, so it must stay equal to the lengths of mTabJsonPath and mUrlJsonPath.
     */
    private int[] mTabTitles = {R.string.tab_title, R.string.tab_title, R.string.tab_title, R.string.tab_title, R.string.tab_title}; //tab标题


    //tab json动画 名称

    private String[] mTabJsonPath = {"home.json", "mall.json", "family_doctor.json", "message.json", "personal.json"};


    /**
     * Stays null unless initPage reads all five animation files successfully, and only then is it
     * indexed.
     */
    private String[] mUrlJsonPath = null;
    /**
     * Filled once by initPage, one entity per tab in tab order.
     */
    private ArrayList<HomeBottomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Static, so it outlives the instance; onDestroy resets it to null.
     */
    public static String pendingTabTag;
    /**
     * Guards unbindService(bluetoothConnection) in onDestroy.
     */
    private boolean isMainServiceBound = false; //是否绑定了主service
    private final HomePageModel homeModel = new HomePageModel();
    private final LoginNewHelper loginHelper = new LoginNewHelper();
    /**
     * True when all five server animation files were found; handleMallOrDoctorTab then uses each
     * bean's own URL instead of the URL built from UrlConfig.getBaseUrl().
     */
    private boolean hasCustomTabIcons = false;
    /**
     * Minus one means nothing is pending; handleMallOrDoctorTab stores 1 or 2 here when tab data
     * is missing, and the id 9 event reads it to reload that tab.
     */
    private int pendingTabIndex = -1;
    /**
     * Stores the binder on connect; a disconnect leaves bluetoothBinder as it was.
     */
    public ServiceConnection bluetoothConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            bluetoothBinder = (BluetoothService.LocalBinder) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    /**
     * Overwritten from the needCheckLogin extra of every push intent, with true as the default
     * when the extra is absent.
     */
    private boolean needCheckLogin = true;//推送有的不需要判断直接进入原生页面，有的需要判断。
    /**
     * Set when the message tab is tapped while logged out; JumpTab clears it after the id 7 event
     * arrives logged in, then switches to tab 3 after 100 ms.
     */
    private boolean pendingLoginTabSwitch = false;

    /**
     * Does nothing when offline; called from event id 4 for every event after the first.
     */
    private void refreshHomeData() {
        if (!NetworkUtils.isConnected()) {
            return;
        }
        loginHelper.fetchAgreementInfo(this);
        homeModel.fetchAppConfigSwitch(this);
    }

    /**
     * Callers pass a non-null value taken from the event; false or offline returns before any
     * request is made.
     */
    private void reloadData(Boolean reLoadData) {
        if (!reLoadData) return;
        if (!NetworkUtils.isConnected()) {
            return;
        }
        homeModel.fetchAppConfigSwitch(this);
        homeModel.fetchRxConfig();
        loginHelper.fetchAgreementInfo(this);
        hasNextReport();
    }

    /**
     * Only unbinds when the connection reported itself bound, because unbinding an unbound
     * connection is rejected by the platform.
     */
    private void unbindVideoService() {
        if (isVideoServiceBound)
            unbindService(videoServiceConnection);
    }


    /**
     * 融云长连接
     */
    private void connectRongCloudIfNeeded() {
        // With no stored token nothing happens; otherwise connectCloudServer runs only when the IM
        // client is not already CONNECTED, and an existing connection is just logged.
        String token = (String) SpUtils.getPreference(this, ConstantKeys.TOKEN, "");
        if (TextUtils.isEmpty(token)) return;
        if (RongIMClient.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            connectCloudServer();
        } else {
            Log.e("===", "connectRongCloudServer:  融云链接状态 == " + RongIMClient.getInstance()
                    .getCurrentConnectionStatus());
        }
    }

    @Override
    public boolean checkPermission(@NonNull String permission) {
        // True only when the permission is currently granted to this app.
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Callers must be on API 26 or higher. A non-zero soundId becomes an android.resource URI
     * built from the package name and the raw resource id. Calling this again with an existing
     * channel id does not change that channel's sound or importance.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel2(String channelId, String channelName, int importance, int soundId) {

        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        if (soundId != 0) {
            channel.setSound(Uri
                    .parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + soundId), Notification.AUDIO_ATTRIBUTES_DEFAULT);
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Only VideoPatientConsultMessage values are handled. CALL_ING opens the call screen unless
     * sendTime is more than 30 seconds away from the device clock in either direction; for
     * example, a message sent 45000 ms ago gives |45000| > 30000 and is dropped. An empty sendTime
     * skips the age check, and a non-numeric one makes parseLong throw. CALL_HUNG_UP is re-posted
     * as event 32 carrying the same message.
     */
    private void handleVideoCallMessage(MessageEvent messageEvent) {
        if (messageEvent != null && messageEvent.getValue() != null && messageEvent.getValue() instanceof VideoPatientConsultMessage) {
            VideoPatientConsultMessage videoPatientConsultMessage = (VideoPatientConsultMessage) messageEvent.getValue();
            if ("CALL_ING".equals(videoPatientConsultMessage.getVideoCallType())) {
                if (!TextUtils.isEmpty(videoPatientConsultMessage.getSendTime())) {
                    long time = Long.parseLong(videoPatientConsultMessage.getSendTime());
                    long mtime = System.currentTimeMillis() - time;
                    if (Math.abs(mtime) > 30 * 1000) {
                        return;
                    }
                }
                startVideoPatientActivity(videoPatientConsultMessage);
            } else if ("CALL_HUNG_UP".equals(videoPatientConsultMessage.getVideoCallType())) {
                EventBus.getDefault().post(new MessageEvent(32, videoPatientConsultMessage));
            }

        }
    }

    private void createCallNotificationChannel() {
        // Channels exist only from API 26, so older devices skip this; the high importance and the
        // raw ringtone apply to call invitations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel2("20210816fyh_android", "音视频通话邀请通知",
                    NotificationManager.IMPORTANCE_HIGH, R.raw.wbian_call_heard);
        }
    }

    /**
     * 初始化界面
     */
    private void initPage() {
        // If bottomUrlBeans is still null, a fetch is started and the web tabs are built with
        // empty URLs. Either the id 9 event or a later tap on tab 1 or 2 loads them afterwards.
        StatusBarUtils.setupStatusBar(this, null);

        List<BottomUrlBean> bottomUrlBeans = AppConstants.bottomUrlBeans;
        if (bottomUrlBeans == null) {
            Log.e("==", "initPage:  进入首页重新 底部icon数据 bottomUrlBeans " + bottomUrlBeans);
            App.getInstance().fetchBottomIcon(true, this, "main initPage()");
        } else {

            if (ApiUrls.debugLogEnabled) {
                Log.e("==", "initPage:  使用本地缓存的icon数据 bottomUrlBeans " + bottomUrlBeans);
            }
        }
        // The add order below defines each fragment's tab index, and every index-based lookup in
        // this class depends on it.
        homeFragment = new HomeMainFragment();
        fragments.add(homeFragment);
        String webviewMallUrl = "";
        // The URL is taken only when there are exactly five beans; with four, for example, the
        // mall tab starts with an empty URL.
        if (bottomUrlBeans != null && bottomUrlBeans.size() == 5) {
            webviewMallUrl = bottomUrlBeans.get(1).getUrl();
        }
        if (ApiUrls.debugLogEnabled) {
            Log.e("==", "initPage:  商城url webviewMallUrl == " + webviewMallUrl);
        }
        // 998 is the same value as REQUEST_CODE.
        mallFragment = BaseWebViewFragment.newInstance("fragment", webviewMallUrl, getResources().getString(mTabTitles[1]), 998, "");
        fragments.add(mallFragment);
        String webviewFamilyDoctorUrl = "";
        if (bottomUrlBeans != null && bottomUrlBeans.size() == 5) {
            webviewFamilyDoctorUrl = bottomUrlBeans.get(2).getUrl();
        }
        if (ApiUrls.debugLogEnabled) {
            Log.e("==", "initPage:  家医url webviewFamilyDoctorUrl == " + webviewFamilyDoctorUrl);
        }
        familyDoctorFragment = BaseWebViewFragment.newInstance("fragment", webviewFamilyDoctorUrl, getResources().getString(mTabTitles[2]), 998, "");
        fragments.add(familyDoctorFragment);
        messageFragment = MessageCenterFragment.newInstance(getResources().getString(mTabTitles[3]));
        fragments.add(messageFragment);
        personalFragment = PersonalFragmentNew.newInstance();
        fragments.add(personalFragment);

        boolean isUseJsonAnim = (boolean) SpUtils.getPreference(this, "isUseJsonAnim", false);
        // Animation JSON is read from bottomicon/1anim.json through 5anim.json under the app's
        // files directory.
        String fileVersion = getFilesDir().getAbsolutePath() + "/bottomicon/";
        String path1 = FileUtils.readTxtFile(fileVersion + "1anim.json");
        String path2 = FileUtils.readTxtFile(fileVersion + "2anim.json");
        String path3 = FileUtils.readTxtFile(fileVersion + "3anim.json");
        String path4 = FileUtils.readTxtFile(fileVersion + "4anim.json");
        String path5 = FileUtils.readTxtFile(fileVersion + "5anim.json");
        int justUseServerSvg = 1;//是否使用服务器端返回的动画
        //判断是否为空 不为空就使用返回的icon 为空就使用本地默认的icon
        if (!TextUtils.isEmpty(path1) && !TextUtils.isEmpty(path2) && !TextUtils.isEmpty(path4)
                && !TextUtils.isEmpty(path3) && !TextUtils.isEmpty(path5)) {
            // All or nothing: if any one of the five files is empty, every tab falls back to the
            // bundled asset animations.
            justUseServerSvg = 1;
            hasCustomTabIcons = true;
            mUrlJsonPath = new String[]{path1, path2, path3, path4, path5};
            if (ApiUrls.debugLogEnabled) {
                Log.e("==", "initPage: MainActivity 使用后台返回的icon ");
            }
        } else {
            if (ApiUrls.debugLogEnabled) {
                Log.e("==", "initPage: MainActivity 使用本地默认的icon  ");
            }
            justUseServerSvg = 0;
            hasCustomTabIcons = false;
        }

        // Local mode passes an asset name from mTabJsonPath; server mode passes the file contents
        // as the last argument instead.
        for (int i = 0; i < mTabTitles.length; i++) {
            if (justUseServerSvg == 0) { //使用本地动画
                mTabEntities.add(new HomeBottomTabEntity(getResources().getString(mTabTitles[i]), 0, 0, null, null, mTabJsonPath[i], true, ""));
            } else {
                mTabEntities.add(new HomeBottomTabEntity(getResources().getString(mTabTitles[i]), 0, 0, null, null, null, true, mUrlJsonPath[i]));
            }
        }

        // The fragments list and mTabEntities must have the same length and order, because the
        // layout pairs them by index.
        mTabLayout.setTabData(mTabEntities, this, R.id.container, fragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Playing videos are released on every tab change so that no player keeps running
                // on a hidden tab.
                Jzvd.releaseAllVideos();
                switch (position) {
                    case 0://首页
                        // If the recommended-goods flag is set, event 33 with true re-shows the
                        // dialog in home mode through onMainMessageEvent.
                        if (!TextUtils.isEmpty((String) SpUtils.getPreference(getContext(), ConstantKeys.RECOMMENDED_GOODS_SHOWING, ""))) {
                            EventBus.getDefault().post(new MessageEvent(33, true));
                        }
                        loadMessageCenter();  //更新消息角标
                        // The home tab switches without any login check.
                        mTabLayout.setCurrentTab(position);
                        try {
                            SensorsTracker.obtainInstance().trackClick("17_001_013_000_01", "患者APP主端_APP首页_底部TAB栏_无点位_点击", "position_name", "首页", "position_num", 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (homeActionHelper != null) {
                            homeActionHelper.resumeDialogs();
                        }
                        //首页tab可见
                        notifyHomeVisibility(true);
                        break;
                    case 1://商城
                        // May open an external page instead of switching, depending on the tab's
                        // bean.
                        handleMallOrDoctorTab(position);
                        break;
                    case 2://家庭医生
                        handleMallOrDoctorTab(position);
                        break;
                    case 3://消息
                        SensorsTracker.obtainInstance().trackClick("17_001_013_000_01", "患者APP主端_APP首页_底部TAB栏_无点位_点击", "position_name", "消息", "position_num", 3);
                        // The message tab needs login. When logged out, the tab is left unchanged
                        // and pendingLoginTabSwitch makes JumpTab switch to it after login.
                        boolean isLogin = (boolean) SpUtils.getPreference(MainActivity.this, ConstantKeys.IS_LOGIN, false);
                        if (isLogin) {
                            loadMessageCenter();
                            mTabLayout.setCurrentTab(position);
                            notifyHomeVisibility(false);
                            // Messages are reloaded only when the fragment has none, so switching
                            // back does not re-fetch a populated list.
                            if (messageFragment != null && !messageFragment.hasMessages()) {
                                messageFragment.reloadMessages(false);
                            }
                        } else {
                            pendingLoginTabSwitch = true; // 登录后跳转到消息
                            ClassroomUtils.openClassroom(getContext());
                        }
                        break;
                    case 4://我的
                        if (!TextUtils.isEmpty((String) SpUtils.getPreference(getContext(), ConstantKeys.RECOMMENDED_GOODS_SHOWING, ""))) {
                            // The same dialog flag as on the home tab, but event 33 with false
                            // builds the dialog in non-home mode.
                            EventBus.getDefault().post(new MessageEvent(33, false));
                        }
                        loadMessageCenter();  //更新消息角标
                        SensorsTracker.obtainInstance().trackClick("17_001_013_000_01", "患者APP主端_APP首页_底部TAB栏_无点位_点击", "position_name", "我的", "position_num", 4);
                        mTabLayout.setCurrentTab(position);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
                switch (position) {
                    case 0://【首页】刷新
                        homeFragment.refreshPage();
                        break;
                    case 1://【商城】
                        handleMallOrDoctorTab(position);
                        break;
                    case 2://【家庭医生】
                        handleMallOrDoctorTab(position);
                        break;
                    case 3:
                        messageFragment.reloadMessages(false);
                        break;
                    case 4:
                        //【我的】滑到顶部
                        personalFragment.scrollToTop();
                        break;
                }
            }
        });

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("belongTo", "内容模块");
            jsonObject.put("$screen_name", "APP首页");

        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isLoginStatus = (boolean) SpUtils.getPreference(this, ConstantKeys.IS_LOGIN, false);
        // Loads the badge count at startup, but only for a logged-in user.
        if (isLoginStatus) {
            loadMessageCenter();
        }
    }


    /**
     * 商城和家庭医生tab点击事件
     * <b>注意： 如果使用外链跳转 而不是刷新界面 就将外链的判断加在这里就可以跳转外链。 </b>
     *
     * @param position
     */
    private void handleMallOrDoctorTab(int position) {
        // Missing tab data stores the position in pendingTabIndex, starts a fetch and returns
        // without switching; the id 9 event finishes the work. Otherwise isNeedBottomIcon picks
        // the path: true loads the page inside the tab and switches to it, false opens the URL as
        // a separate page and leaves the current tab unchanged.
        loadMessageCenter();  //更新消息角标
        List<BottomUrlBean> bottomUrlBeans = AppConstants.bottomUrlBeans;
        if (bottomUrlBeans == null) {
            pendingTabIndex = position;
            if (ApiUrls.debugLogEnabled) {
                Log.e("==", "MainActivity  homeTabTwoAndThreeClick: bottomUrlBeans ==" + bottomUrlBeans);
            }
            App.getInstance().fetchBottomIcon(true, MainActivity.this, "homeTabTwoAndThreeClick");
            return;
        }
        BottomUrlBean bottomUrlBean;
        // With fewer than five beans, entry 0 is used for either tab; for example, with three
        // beans, tapping tab 2 reads bottomUrlBeans.get(0).
        if (bottomUrlBeans.size() >= 5) {
            bottomUrlBean = bottomUrlBeans.get(position);
        } else {
            bottomUrlBean = bottomUrlBeans.get(0);
        }
        BaseWebViewFragment webviewDoctorTab;
        if (position == 1) {
            webviewDoctorTab = mallFragment;
        } else {
            webviewDoctorTab = familyDoctorFragment;
        }

        //**************就在这里判断是否是外链***************\\
        String webviewTabUrl = "";
        boolean isRefresh = false;
        String tabTag = "";
        // A null bean means the page stays inside the tab, and tabTag stays empty, so no click is
        // tracked for it.
        if (bottomUrlBean == null) {
            //如果为空就刷新界面，不为空就判断刷新还是跳转
            isRefresh = true;
        } else {
            //true 就刷新界面 false就跳转外链
            isRefresh = bottomUrlBean.isNeedBottomIcon();
            tabTag = bottomUrlBean.getUniqIdentify();

        }
        // Tracking goes by the bean's uniqIdentify, not by position, so a reordered config is
        // still labelled by its identity.
        if ("shopMall".equals(tabTag)) {
            SensorsTracker.obtainInstance().trackClick("17_001_013_000_01", "患者APP主端_APP首页_底部TAB栏_无点位_点击", "position_name", "商城", "position_num", 1);
        } else if ("familyDoctor".equals(tabTag)) {
            SensorsTracker.obtainInstance().trackClick("17_001_013_000_01", "患者APP主端_APP首页_底部TAB栏_无点位_点击", "position_name", "家庭医生", "position_num", 2);
        }
        // Default URLs built from the environment's base URL; custom-icon mode replaces them with
        // the bean's URL below.
        if (position == 1) { //商城
            webviewTabUrl = UrlConfig.getBaseUrl() + "fe-medicine-mall-c";
        } else { //家医
            webviewTabUrl = UrlConfig.getBaseUrl() + "fe-fhplatformh5/pages/familyDoctor/guide";

        }
        if (isRefresh) { //  刷新界面的话就 将tab切换一下页面自动刷新   不刷新的话就走外链
            if (webviewDoctorTab != null) {
                try {
                    // An empty URL or about:blank means the web view has never loaded a page, so a
                    // fresh URL is given; otherwise the current page is retried.
                    if (TextUtils.isEmpty(webviewDoctorTab.getCurrentUrl()) || "about:blank".equals(webviewDoctorTab.getCurrentUrl())) {
                        //需要更换底部icon的情况就直接使用透传的url就行，不需要判断dev release。 因为在获取的时候已经判断了
                        if (hasCustomTabIcons) {
                            webviewTabUrl = bottomUrlBean.getUrl();
                        }
                        if (ApiUrls.debugLogEnabled) {
                            Log.e("==", "MainActivity homeTabTwoAndThreeClick()  webviewTaburl == " + webviewTabUrl);
                        }
                        // An uninitialized fragment cannot reload, so the URL goes into its
                        // arguments under webview_url and webview_from instead.
                        if (webviewDoctorTab.isInitialized()) {
                            webviewDoctorTab.reloadUrl2(webviewTabUrl);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("webview_url", webviewTabUrl);
                            bundle.putString("webview_from", "fragment");
                            webviewDoctorTab.setArguments(bundle);
                        }
                    } else {
                        if (ApiUrls.debugLogEnabled) {
                            Log.e("==", "MainActivity  homeTabTwoAndThreeClick()   webviewTaburl ==");
                        }
                        if (webviewDoctorTab.isInitialized()) {
                            webviewDoctorTab.reloadOnRetry();
                        } else {
                            Bundle bundle = new Bundle();
                            // An uninitialized fragment in the retry branch receives an empty URL
                            // argument.
                            bundle.putString("webview_url", "");
                            bundle.putString("webview_from", "fragment");
                            webviewDoctorTab.setArguments(bundle);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Switches only after the URL has been set up, so the tab shows the intended page.
            mTabLayout.setCurrentTab(position);
        } else {
            // External path: opens the bean URL in custom-icon mode, or otherwise the default
            // built URL, and leaves the selected tab unchanged.
            if (hasCustomTabIcons) {
                webviewTabUrl = bottomUrlBean.getUrl();
            }
            PageJumper.openPage(getContext(), "", webviewTabUrl, 1, null, false);
        }
    }

    /**
     * 重新连接蓝牙设备，主要获取缓存蓝牙记录
     */
    private void reconnectBluetoothDevice() {
        // Requires forced-login state and a JSON record stored under swk_blue_tooth; without
        // either, nothing is started.
        boolean isLogin = SpUtils.isLoginForced(this);
        if (!isLogin) return;
        SharedPreferences sharedPreferences = getSharedPreferences("swk_blue_tooth", MODE_PRIVATE);
        String bluetoothJson = sharedPreferences.getString("swk_blue_tooth", null);
        if (bluetoothJson == null) {
            return;
        }
        // Shared device info object from EcgClient; fields written here persist across calls.
        BroadcastActions deviceInfo = EcgClient.INSTANCE.getOrCreateDeviceInfo();
        try {
            JSONObject jsonObject = new JSONObject(bluetoothJson);
            // getString throws on a missing key, which sends control to the catch block with the
            // fields assigned so far kept.
            deviceInfo.extraDeviceAddress = jsonObject.getString("uuid_service");
            deviceInfo.extraData = jsonObject.getString("webID");
            deviceInfo.extraUuid = jsonObject.getString("deviceAddress");
            deviceInfo.extraStatus = jsonObject.getString("macEnd6");
            deviceInfo.extraCharacteristic = jsonObject.getString("sn");
            EcgClient.INSTANCE.init(MainActivity.this);
            if (deviceInfo.extraUuid == null) {
                return;
            }
            // Connects to the value read from the deviceAddress key, held in extraUuid. Code 0
            // marks the upload side connected, sets up its channels and starts automatic transfer,
            // in that order.
            EcgClient.INSTANCE.connect(deviceInfo.extraUuid, true, new com.inuker.bluetooth.newlibrary.j.j.a() {
                @Override
                public void a(int code, BleGattProfile bleGattProfile) {
                    if (code == 0) {
                        EcgDataUpLoad.INSTANCE.setConnected(true);
                        EcgDataUpLoad.INSTANCE.setupChannels();
                        EcgDataUpLoad.INSTANCE.startAutoTransfer();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // After a parse failure the client is still initialised, and a connect is attempted if
            // extraUuid holds a value, either from the fields set before the failing key or from
            // an earlier call.
            EcgClient.INSTANCE.init(MainActivity.this);
            if (deviceInfo.extraUuid != null) {
                EcgClient.INSTANCE.connect(deviceInfo.extraUuid, true, new com.inuker.bluetooth.newlibrary.j.j.a() {
                    @Override
                    public void a(int code, BleGattProfile bleGattProfile) {
                        if (code == 0) {
                            EcgDataUpLoad.INSTANCE.setConnected(true);
                            EcgDataUpLoad.INSTANCE.setupChannels();
                            EcgDataUpLoad.INSTANCE.startAutoTransfer();
                        }
                    }
                });
            }

        }
    }

    private void handleHasNextReport() {
        // Reads a preference in the form time##transactionId##filePath and sends the report only
        // when online, when there are exactly three parts and when the first part is "1". For
        // example, "1##abc##/a/b" calls sendReport with "abc" and "/a/b", while "0##abc##/a/b" is
        // ignored. Any exception is swallowed.
        try {
            if (NetworkUtils.isConnected()) {
                String hasNextHasNetReport = (String) SpUtils.getPreference(this, "hasNextHasNetReport", "");
                //         time + "##" + transactionId + "##" + filePath;
                if (!TextUtils.isEmpty(hasNextHasNetReport) && hasNextHasNetReport.contains("##")) {
                    String[] split = hasNextHasNetReport.split("##");
                    if (split.length == 3) {
                        String time = split[0];
                        String transactionId = split[1];
                        String filePath = split[2];
                        if ("1".equals(time)) {
                            ReportManager.getInstance().sendReport(this, transactionId, filePath, true);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    private void notifyHomeVisibility(boolean isVisible) {
        HomeMainFragment fragment = this.homeFragment;
        // Does nothing before initPage has created the home fragment.
        if (fragment != null) {
            fragment.onUserVisibleChanged(isVisible);
        }
    }

    private void registerNetReceiver() {
        // Listens for Wi-Fi state, network state and connectivity broadcasts; the listener is
        // attached after registration, and the flag lets onDestroy undo it.
        netWorkReceiver = new NetWorkChangReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getContext().registerReceiver(netWorkReceiver, filter);
        isNetReceiverRegistered = true;
        netWorkReceiver.setOnNetStateChangeListener(this);
    }

    private void registerNetworkChangedReceiver() {
        // Registered first thing in onCreate; onDestroy unregisters it when it is non-null.
        networkChangedReceiver = new NetworkConnectChangedReceiver();
        IntentFilter netIntent = new IntentFilter();
        netIntent.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangedReceiver, netIntent);
    }

    /**
     * 初始化环境切换组件
     */
    private void initEnvSwitch() {
        // Only called in debug mode. The helper is created once, a shake opens the dev-mode
        // dialog, and onDestroy unregisters the sensor and drops the helper.
        if (envSwitchHelper == null) {
            envSwitchHelper = new EnvSwitchHelper(this);
        }
        envSwitchHelper.setOnDevModeListener(new EnvSwitchHelper.OnDevModeListener() {
            @Override
            public void onShake() {
                showDevModeDialog();
            }
        });
        envSwitchHelper.registerSensor();
    }


    private void hasNextReport() {

    }

    private void checkPrimaryUser() {
        boolean isLoginStatus = (boolean) SpUtils.getPreference(this, ConstantKeys.IS_LOGIN, false);
        if (isLoginStatus) {
            String primaryUserId = (String) SpUtils.getPreference(this, "primaryUserId", "");
        }
    }

    private void refreshPrimaryUser() {
        checkPrimaryUser();
    }


    /**
     * 消息通知数更新
     *
     * @param data
     */
    private void updateBadge(MessageCenterData data) {
        // The tab badge gets -1, 0 or the unread count. With null data it gets -1 when isDefaultOn
        // is true and 0 otherwise. In the isDefaultOn case the launcher badge always gets the
        // count, and the tab shows 0 when there is a new message and -1 otherwise.
        if (data == null) {
            if (AppConstants.isDefaultOn) {
                showTabBadge(-1);
            } else {
                showTabBadge(0);
            }
            return;
        }
        int count = data.getUnreadCount();
        if (AppConstants.isDefaultOn) {
            ShortcutBadger.applyCount(this, count);
            if (data.getNewMsg()) {
                showTabBadge(0);
            } else {
                showTabBadge(-1);
            }
        } else {
            // Otherwise, for example, 5 unread sets both tab and launcher to 5; 0 unread with a
            // new message sets both to 0; 0 unread with no new message sets the tab to -1 and
            // leaves the launcher badge as it was.
            if (count > 0) {
                showTabBadge(count);
                ShortcutBadger.applyCount(this, count);
            } else {
                if (data.getNewMsg()) {
                    showTabBadge(0);
                    ShortcutBadger.applyCount(this, 0);
                } else {
                    showTabBadge(-1);
                }
            }
        }
    }

    private void showDevModeDialog() {
        // 仅在首页处于栈顶时弹出
        if (!(com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof MainActivity)) {
            return;
        }
        if (devModeDialog == null) {
            devModeDialog = new DialogBuilder(this)
                    .setTitle("提示")
                    .setMessage("检测到您正在进入开发模式，确定是否进入？")
                    .setNegativeButton("取消", new DialogClickListener() {
                        @Override
                        public void onClick(Dialog2 dialog) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("确定", new DialogClickListener() {
                        @Override
                        public void onClick(Dialog2 dialog) {
                            dialog.dismiss();
                            Intent intent = new Intent(getContext(), EnvironmentSettingActivity.class);
                            startActivity(intent);
                        }
                    })
                    .build();
        }
        // Dismissing before showing lets the single cached dialog be shown again whether or not it
        // is currently open.
        devModeDialog.dismiss();
        devModeDialog.show();
    }


    private void jumpToTabIfAvailable(int targetIndex) {
        // Only tabs 1 and 2 are handled, and at least five beans must be loaded; otherwise the
        // call returns silently.
        if (targetIndex < 1 || targetIndex > 2) {
            return;
        }
        String targetIdentify = null;
        if (targetIndex == 1) {
            targetIdentify = "shopMall";  //商品
        } else {
            targetIdentify = "familyDoctor"; //家医
        }
        List<BottomUrlBean> bottomUrlBeans = AppConstants.bottomUrlBeans;
        if (bottomUrlBeans == null) {
            return;
        }
        if (bottomUrlBeans.size() < 5) {
            return;
        }
        BottomUrlBean shopMallBean = bottomUrlBeans.get(1);
        BottomUrlBean familyDoctorBean = bottomUrlBeans.get(2);

        // Entry 1 is checked before entry 2 against the wanted identity. For example, a target of
        // 2 looks for familyDoctor: if entry 1 is shopMall it falls through to entry 2; if entry 1
        // itself were familyDoctor, tab 1 would be switched instead. A matching bean with
        // isNeedBottomIcon false opens its URL as a page rather than switching.
        if (shopMallBean != null && targetIdentify.equals(shopMallBean.getUniqIdentify())) {
            if (shopMallBean.isNeedBottomIcon()) {
                switchTab(1);
            } else {
                String webviewTabUrl = shopMallBean.getUrl();
                PageJumper.openPage(getContext(), "", webviewTabUrl, 1, null, false);
            }
        } else if (familyDoctorBean != null && targetIdentify.equals(familyDoctorBean.getUniqIdentify())) {
            if (familyDoctorBean.isNeedBottomIcon()) {
                switchTab(2);
            } else {
                String webviewTabUrl = familyDoctorBean.getUrl();
                PageJumper.openPage(getContext(), "", webviewTabUrl, 1, null, false);
            }
        }
    }

    /**
     * 显示试用商品弹框
     *
     * @param isHome 是否在首页tab
     */
    private void showRecommendedGoodsDialog(boolean isHome) {
        // Returns without showing when the static config hides the dialog or no resource JSON is
        // stored.
        if (AppStaticConfig.getInstance().isHideRecommendedGoods()) {
            return;
        }
        String resourceJson = (String) SpUtils.getPreference(getContext(), ConstantKeys.RECOMMENDED_GOODS_RESOURCE, "");
        if (!TextUtils.isEmpty(resourceJson)) {
            HomeBoothsResource resource = JsonUtils.fromJson(resourceJson, HomeBoothsResource.class);
            if (resource != null) {
                // The default countdown is 900000 ms. A countdown string in binding is read as
                // seconds; for example, "600" gives 600000 ms. "0", an empty value or a non-string
                // value, which fails the cast and is caught, all keep the default.
                long countdown = 900000L; //默认倒计时15分钟
                if (resource.getBinding() != null && !TextUtils.isEmpty(resource.getBinding())) {
                    try {
                        JSONObject binding = new JSONObject(resource.getBinding());
                        if (binding.has("countdown")) {
                            String countdownStr = (String) binding.get("countdown");
                            if (!TextUtils.isEmpty(countdownStr) && Long.parseLong(countdownStr) != 0L) {
                                countdown = Long.parseLong(countdownStr) * 1000L;
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                // Replaces any dialog still showing, so only one countdown dialog exists at a
                // time.
                if (recommendedGoodsDialog != null && recommendedGoodsDialog.isShowing()) {
                    recommendedGoodsDialog.dismiss();
                    recommendedGoodsDialog = null;
                }
                recommendedGoodsDialog = new PersionalRecommendedGoodsDialog(this, isHome, resource, countdown);
                recommendedGoodsDialog.setCancelable(false);
                if (recommendedGoodsDialog != null) {
                    // The flag is set right away, before the delayed show, so the id 33 handler
                    // that called this sees it and clears the stored resource.
                    SpUtils.putPreference(this, ConstantKeys.RECOMMENDED_GOODS_SHOWING, "1");
                    // After 400 ms the field is checked again, so a dialog dismissed and nulled by
                    // event 34 in the meantime is never shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (recommendedGoodsDialog != null) {
                                recommendedGoodsDialog.show();
                                recommendedGoodsDialog.startTime();
                            }
                        }
                    }, 400L);
                }
            }
        }
    }

    /*
    视频通话栏 service 绑定状态
     */
    ServiceConnection videoServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder must come from VideoPatientCallBarService, or this cast fails.
            VideoPatientCallBarService.LocalBinder binder = (VideoPatientCallBarService.LocalBinder) iBinder;
            videoCallBarService = binder.getService();
            isVideoServiceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            isVideoServiceBound = false;
        }
    };

    private void startVideoPatientActivity(VideoPatientConsultMessage message) {
        Intent roomIntent = new Intent(this, FHVideoPatientActivity.class);
        // The message travels to the call screen as an extra under the key
        // VideoPatientConsultMessage.
        roomIntent.putExtra("VideoPatientConsultMessage", message);
        startActivity(roomIntent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void JumpTab(MessageEvent event) {
        // JumpTab, onMainMessageEvent and onMessageEvent(MessageEvent) all subscribe to
        // MessageEvent, so each of them receives every such event; id 7 here also reaches
        // refreshPrimaryUser.
        if (event == null) return;
        if (event.getId() == 7) {
            // The id 7 value must be a String or null, or this cast throws.
            String tag = (String) event.getValue();
            boolean islogin = (boolean) SpUtils.getPreference(MainActivity.this, ConstantKeys.IS_LOGIN, false);
            if (islogin) {
                if (pendingLoginTabSwitch) {
                    pendingLoginTabSwitch = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTabLayout.setCurrentTab(3);
                        }
                    }, 100);
                }
            } else {
                // A logged-out user gets the tab badge set to -1.
                showTabBadge(-1);
            }
            //监听登出返回到首页
            if (tag != null && tag.equals("loginOff")) {
                mTabLayout.setCurrentTab(0);
            }
        }
    }

    public int getCurrentTabIndex() {
        // Returns 0 when the tab layout has not been bound yet.
        if (mTabLayout != null) {
            return mTabLayout.getCurrentTab();
        }
        return 0;
    }

    private static final int TAB_COUNT = 3;
    private static final String fragmentTag = "fragment";  //fragment 跳入h5的tag
    private static final int REQUEST_CODE = 998;
    /**
     * Volatile because a Timer thread resets it while the main thread reads it in onBackPressed.
     */
    private volatile boolean mBackPressed; //是否需要再次点击返回
    /**
     * The first id 4 event is skipped, and only later ones refresh home data.
     */
    private Boolean isFirstConnectEvent = false;

    /**
     * Holds mallHomePage while a push waits for tab data; the id 9 handler clears it.
     */
    private String pendingJumpPage = "";

    public void loadMessageCenter() {
        // Logged-out users are skipped; each result from the message center data updates both the
        // tab badge and the launcher badge through updateBadge.
        boolean isLoginStatus = (boolean) SpUtils.getPreference(this, ConstantKeys.IS_LOGIN, false);
        if (!isLoginStatus) return;
        homeModel.getMessageCenter().observe(this, data -> {
            updateBadge(data);
        });
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Every screen event from this activity is tagged with the same screen name.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "一级页面");
        return jsonObject;
    }

    public void gotoTitleBar(View view) {
        startActivity(new Intent(this, MainNewActivity.class));
    }

    public boolean isHomeTabSelected() {
        return mTabLayout.getCurrentTab() == 0;
    }

    //处理推送内容，根据消息类型进行跳转
    public void handlePushJump(int messageType, int catalogId, String pageFlag, String doctorIdStr, String type, String webUrl, String title,String documentId) {

        // Native targets need login unless the push disabled the check; a logged-out user is sent
        // to login and the push is dropped, not queued.
        if ("native".equals(type) && needCheckLogin) { //原生的需要判断是否登录
            if (!SpUtils.isLoginForced(MainActivity.this)) {
                LoginViewModel.registerCallback.goToLogin(MainActivity.this);
                return;
            }
        }

        // Minus one opens a chat detail with the ids bundled under pushBundle; 1 switches to the
        // message tab; 2 opens either a native page by pageFlag or a web URL by type.
        if (messageType == -1) {
            Intent intent = new Intent(MainActivity.this, ChatDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(ConstantKeys.DOCTOR_ID, doctorIdStr);
            bundle.putString("otherId", String.valueOf(catalogId));
            bundle.putString("documentId", documentId);
            intent.putExtra("pushBundle", bundle);
            intent.putExtra("consultingType", 3);
            startActivity(intent);
        } else if (messageType == 1) {
            switchTab(3);
        } else if (messageType == 2) {
            if (!TextUtils.isEmpty(type) && type.equals("native")) {  //如果type为native就原生跳转 web就是h5跳转
                if (!TextUtils.isEmpty(pageFlag)) {
                    if ("expertConsultationPage".equals(pageFlag)) {
                        Intent intent = new Intent(MainActivity.this, FindDoctorActivity.class);
                        startActivity(intent);
                    } else if ("doctorDetailPage".equals(pageFlag)) {
                        try {
                            Intent intent = new Intent(MainActivity.this, DoctorIndexActivity.class);
                            // A doctorIdStr that is not an integer throws, and that exception is
                            // caught, so no page opens.
                            int doctorId = Integer.parseInt(doctorIdStr);
                            intent.putExtra(ConstantKeys.DOCTOR_ID, doctorId);
                            startActivity(intent);
                        } catch (Exception e) {

                        }
                    } else if ("knowledgePage".equals(pageFlag)) {

                    } else if ("famousDoctorsPage".equals(pageFlag)) {
                        Intent intent = new Intent(MainActivity.this, ExpertMedicalOfficerActivity.class);
                        startActivity(intent);
                    } else if ("mallHomePage".equals(pageFlag)) {
                        try {
                            //判断是否已经加载过url
                            if (TextUtils.isEmpty(mallFragment.getCurrentUrl())) {
                                pendingJumpPage = "mallHomePage"; //如果没有加载过 就需要等到 type_web_reload_main 事件返回的时候才能继续
                                boolean activityRunning = ActivityStack.isActivityRunning(MainActivity.this, MainActivity.class);
                                if (activityRunning) {
                                    App.getInstance().fetchBottomIcon(true, MainActivity.this, "jumpPage()");
                                }
                            } else {
                                jumpToTabIfAvailable(1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Log.e("==", "jumpPage:  没有跳转指定页面消息 pageFlag =" + pageFlag);
                }
            } else if (!TextUtils.isEmpty(type) && type.equals("web")) {
                // The web type with an empty URL shows a toast and stops.
                if (TextUtils.isEmpty(webUrl)) {
                    ToastUtils2.show("H5地址为空");
                    return;
                }
                PageJumper.openUrl(this, "", webUrl);
            }
        }
    }

    @Override
    public void onNetConnected() {

    }

    @Override
    public void onNetDisconnected() {
        // Only a current player of type CustomJzvdStd is told about the network change; other
        // players are left alone.
        if (JzvdMgr.getCurrentJzvd() instanceof CustomJzvdStd) {
            ((CustomJzvdStd) JzvdMgr.getCurrentJzvd()).goOnErrorNetDisconnected();
        }
    }

    @Override
    public void on4GToWifi() {
        // The same type check as onNetDisconnected, here for a switch from mobile data to Wi-Fi.
        if (JzvdMgr.getCurrentJzvd() instanceof CustomJzvdStd) {
            ((CustomJzvdStd) JzvdMgr.getCurrentJzvd()).goOnWifiConnected();
        }
    }

    @Override
    public void onWifiTo4G() {
        // The same type check, for a switch from Wi-Fi to mobile data.
        if (JzvdMgr.getCurrentJzvd() instanceof CustomJzvdStd) {
            ((CustomJzvdStd) JzvdMgr.getCurrentJzvd()).goOnErrorWifiTo4G();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tab switches for request codes 1001, 1003 and 1004 apply only when logged in; other
        // codes switch nothing.
        boolean isLoginStatus = (boolean) SpUtils.getPreference(this, ConstantKeys.IS_LOGIN, false);
        if (isLoginStatus) {
            switch (requestCode) {
                case 1001:
                    switchTab(3);
                    break;
                case 1003:
                    switchTab(1);
                    break;
                case 1004:
                    switchTab(4);
                    break;
            }
        }
        // A Bluetooth reconnect is attempted after every activity result, whatever the request
        // code.
        reconnectBluetoothDevice();
    }

    @Override
    public void onBackPressed() {
        // Back is handled in this order: a full-screen video consumes it first, then an open float
        // window is destroyed; only then does the two-press exit apply.
        if (Jzvd.backPress()) {
            return;
        }

        if (FloatWindow.get() != null) {
            FloatWindow.destroy();
            return;
        }
        if (!mBackPressed) { //是否需要再次点击返回
            // The first press arms the exit and a timer disarms it after 2000 ms; a second press
            // in that window disconnects the IM client and finishes all activities.
            mBackPressed = true;
            ToastUtils2.show(getResources().getString(R.string.logout_forced_login_after));
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    mBackPressed = false; //2秒后重新设置为false
                }
            }, 2000);
        } else {
            RongIMClient.getInstance().disconnect();
            finish();
            App.getInstance().finishAllActivities(0);
            SpUtils.putPreference(this, "IsShowMobile", true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The network receiver is registered before anything else, and the unread count preference
        // is reset to 0.
        setContentView(R.layout.activity_tab_hint_layout);
        //注册网络状态改变广播
        registerNetworkChangedReceiver();
        //清零
        SpUtils.putPreference(App.getInstance(), AppConstants.MSG_UNREAD_COUNT, 0);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        appDelegate = new AppUpdateDownloader(this, null);
        // 首页对话框管理
        homeActionHelper = new HomeDialogManager(this);
        // Views must be bound before initPage, which uses mTabLayout.
        ButterKnife.bind(this);
        // Registration must come before initPage and the push handling, so events they trigger
        // reach this activity.
        EventBus.getDefault().register(this);
        hideTopBar();
        // A new listener is added every time onCreate runs.
        RongIMClient.addOnReceiveMessageListener(new RongMessageListener(getApplicationContext()));
        boolean isLogin = SpUtils.isLoginForced(this);
        //已经登录 这里就要登录融云服务器
        if (isLogin) {
            connectRongCloudIfNeeded();
        }
        // Must run before the push handling below, which uses the tab layout and mallFragment.
        initPage();
        //处理推送传过来的数据

        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {

                if (bundle.containsKey("messageType")) {
                    int messageType = bundle.getInt("messageType");
                    int catalogId = bundle.getInt("catalogId");
                    String doctorIdStr = bundle.getString("doctorIdStr");
                    String pageFlag = bundle.getString("pageFlag");
                    String webUrl = bundle.getString("webUrl");
                    String type = bundle.getString("type");
                    String title = bundle.getString("title");
                    // Missing needCheckLogin defaults to true, so native targets require login
                    // unless the push says otherwise.
                    boolean needCheckLogin2 = bundle.getBoolean("needCheckLogin", true);
                    this.needCheckLogin = needCheckLogin2;
                    String documentId = bundle.getString("documentId");
                    handlePushJump(messageType, catalogId, pageFlag, doctorIdStr, type, webUrl, title,documentId);
                }

            }

            // A second parse reads options → appData → extra as nested JSON strings; a missing key
            // or absent options throws, and the outer catch swallows it, so the setup below still
            // runs.
            Bundle extras2 = getIntent().getExtras();
            if (extras2 != null) {
                String options = extras2.getString("options");
                JSONObject jsonObject = new JSONObject(options);
                String appData = jsonObject.getString("appData");
                JSONObject jsonObject2 = new JSONObject(appData);
                String extra = jsonObject2.getString("extra");
                Gson gson = new Gson();
                PushExtraBean pushExtraBean = gson.fromJson(extra, PushExtraBean.class);
                if (pushExtraBean != null) {
                    String messageType = pushExtraBean.getMessageType();
                    if (messageType.equals("91")) {
                    }
                }
            }

        } catch (Exception e) {

        }

        homeActionHelper.reset();

        // Registration sets isNetReceiverRegistered, which onDestroy relies on.
        registerNetReceiver();

        //创建通知通道
        createCallNotificationChannel();

        boolean isLoginStatus = (boolean) SpUtils.getPreference(this, ConstantKeys.IS_LOGIN, false);
        if (isLoginStatus) {
            ((App) getApplicationContext()).reportPushToken((String) SpUtils.getPreference(this, "primaryUserId", ""));
        }
        checkPrimaryUser();

        AppCheckUtils.fetchSignInfo(this);

        handleHasNextReport();
        // debug下才打开环境切换组件
        if (EnvManager.getInstance().isDebugMode()) {
            initEnvSwitch();
        }
        //初始化 顶部弹框
        App.getInstance().chatMsgPop = new NewChatMsgPop(App.getInstance(), new ChatMsgNavigator());
        App.getInstance().chatMsgPop.setAnimationStyle(R.style.weChatPopTopAnim);

        if (isLoginStatus){
            // After 3 seconds, the call SDK is registered as a user only if its init params are
            // missing or the IM login is not in the logged-in state; the call list is queried
            // either way.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(FHCallConstant.INSTANCE.getVideoInitParams() == null || V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED ){
                        CallVideoManager.get().registerTM(getApplication(),VideoRoleType.USER);
                    }

                    VideoCallUtils.get().queryCallingList(MainActivity.this,null);
                }
            },3000);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each release is guarded by the flag or null check matching its registration, so parts
        // never set up are skipped.
        if (isMainServiceBound) {
            unbindService(bluetoothConnection);
            bluetoothBinder = null;
        }
        if (isNetReceiverRegistered) {
            unregisterReceiver(netWorkReceiver);
        }
        if (networkChangedReceiver != null) {
            unregisterReceiver(networkChangedReceiver);
        }
        EventBus.getDefault().unregister(this);
        pendingTabTag = null;
        // Dialogs are paused only when the home tab was current, mirroring where onResume resumes
        // them.
        if (mTabLayout.getCurrentTab() == 0) {
            homeActionHelper.pauseDialogs();
        }
        if (envSwitchHelper != null) {
            envSwitchHelper.unregisterSensor();
            envSwitchHelper = null;
        }
        if (recommendedGoodsDialog != null) {
            recommendedGoodsDialog.stopTime();
            recommendedGoodsDialog.dismiss();
        }
        // Clearing both preferences keeps a later launch from re-showing the recommended-goods
        // dialog.
        SpUtils.putPreference(this, ConstantKeys.RECOMMENDED_GOODS_RESOURCE, "");
        SpUtils.putPreference(this, ConstantKeys.RECOMMENDED_GOODS_SHOWING, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainMessageEvent(MessageEvent messageEvent) {
        if (messageEvent == null) return;
        switch (messageEvent.getId()) {
            case 7:
                refreshPrimaryUser();
                break;
            case 21:
                if (messageEvent.getValue() != null) {
                    // For ids 21 and 33, the value must be a Boolean, or this cast throws.
                    boolean value = (boolean) messageEvent.getValue();
                    reloadData(value);
                }
                break;
            case 4:
                // The first id 4 event only sets the flag; every later one refreshes home data.
                if (!isFirstConnectEvent) {  //第一次不请求接口
                    isFirstConnectEvent = true;
                    return;
                }
                refreshHomeData();
                break;
            case 33: //显示试用商品弹框
                if (messageEvent.getValue() != null) {
                    boolean isShow = (boolean) messageEvent.getValue();
                    showRecommendedGoodsDialog(isShow);
                }
                // After a show the flag is already "1", so the stored resource is cleared. A later
                // id 33, such as the one onResume posts, then finds no resource and shows nothing,
                // so the dialog appears once per stored resource.
                String showingFlag = (String) SpUtils.getPreference(this, ConstantKeys.RECOMMENDED_GOODS_SHOWING, "");
                if (!TextUtils.isEmpty(showingFlag)) {
                    //清除数据
                    SpUtils.putPreference(this, ConstantKeys.RECOMMENDED_GOODS_RESOURCE, "");
                }
                break;
            case 34: //隐藏试用商品弹框
                // Id 34 clears the flag first, so tab switches and onResume stop re-posting event
                // 33.
                SpUtils.putPreference(this, ConstantKeys.RECOMMENDED_GOODS_SHOWING, "");
                if (recommendedGoodsDialog != null && recommendedGoodsDialog.isShowing()) {
                    recommendedGoodsDialog.dismiss();
                    recommendedGoodsDialog = null;
                }
                break;
            case 31:
                unbindVideoService();
                break;

            case 30:
                handleVideoCallMessage(messageEvent);
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SimpleEvent event) {
        throw null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        // A login event refreshes the badge only when the forced-login check passes.
        boolean islogin = SpUtils.isLoginForced(MainActivity.this);
        if (islogin) {
            loadMessageCenter();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Reads the same push extras as onCreate and routes them through handlePushJump; any
            // exception is swallowed.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("messageType")) {
                    int messageType = bundle.getInt("messageType");
                    int catalogId = bundle.getInt("catalogId");
                    String doctorIdStr = bundle.getString("doctorIdStr");
                    String pageFlag = bundle.getString("pageFlag");
                    String webUrl = bundle.getString("webUrl");
                    String type = bundle.getString("type");
                    String title = bundle.getString("title");
                    needCheckLogin = bundle.getBoolean("needCheckLogin", true); //推送有的不需要判断直接进入原生页面，有的需要判断。
                    String documentId = bundle.getString("documentId");
                    handlePushJump(messageType, catalogId, pageFlag, doctorIdStr, type, webUrl, title,documentId);
                } else if (bundle.containsKey("tab")) {
                }
            }

        } catch (Exception e) {

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any playing video is released when the activity leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveIMEvent(MessageContent content) {
        // Each incoming IM message re-fetches the message center for the badge.
        loadMessageCenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveJPushMsgEvent(JPushMessageEvent event) {
        // A push message refreshes the badge only for a logged-in user.
        if (SpUtils.isLoginForced(this)) {
            loadMessageCenter();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 shows a toast when the first permission is denied. Code 333 is forwarded to the
        // family doctor fragment, because only fragments that requested it receive it otherwise.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils2.show("权限被禁止，无法下载更新");
            }
        } else if (requestCode == 333) {
            Fragment fragment = this.familyDoctorFragment;
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Home-tab dialogs resume here, and an active recommended-goods flag re-posts event 33:
        // home mode on tab 0, non-home mode on tab 4, nothing on other tabs.
        if (mTabLayout.getCurrentTab() == 0) {
            homeActionHelper.resumeDialogs();
        }
        if (!TextUtils.isEmpty((String) SpUtils.getPreference(getContext(), ConstantKeys.RECOMMENDED_GOODS_SHOWING, ""))) {
            if (mTabLayout.getCurrentTab() == 0) {
                EventBus.getDefault().post(new MessageEvent(33, true));
            } else if (mTabLayout.getCurrentTab() == 4) {
                EventBus.getDefault().post(new MessageEvent(33, false));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Super writes into a throwaway Bundle, so outState gets none of the framework's fragment
        // state; a recreated activity starts fresh, and initPage builds new fragments.
        super.onSaveInstanceState(new Bundle());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // 发布弹框
        if (publishDialog == null) {
            // Built on the first click only; both options close the dialog and, without a stored
            // token, send the user to login instead of opening the editor.
            publishDialog = new PublishDialog(this);

            publishDialog.setDynamicClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("contentType", "动态");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    publishDialog.outputDialog();

                    String token = (String) SpUtils.getPreference(MainActivity.this, ConstantKeys.TOKEN, "");
                    if (TextUtils.isEmpty(token)) {
                        LoginViewModel.registerCallback.goToLogin(MainActivity.this);
                    } else {

                        startActivity(new Intent(MainActivity.this, EditDynamicActivity.class));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            publishDialog.setTopicClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("contentType", "话题");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    publishDialog.outputDialog();

                    String token = (String) SpUtils.getPreference(MainActivity.this, ConstantKeys.TOKEN, "");
                    if (TextUtils.isEmpty(token)) {
                        LoginViewModel.registerCallback.goToLogin(MainActivity.this);
                    } else {
                        startActivity(new Intent(MainActivity.this, ChoiceTopicActivity.class).putExtra("fromFlag", "1"));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
        }
        publishDialog.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void titleNew(View view) {
        String entry = "https://h5-test.example/commonh5/bridge";
        PageJumper.openPage(this, "", entry, 1, null, false);
    }

    // 切换到指定 Tab
    public void switchTab(int position) {
        mTabLayout.setCurrentTab(position);
    }

    /**
     * @param unreadNum tab未读数
     */
    public void showTabBadge(int unreadNum) {
        // Does nothing before views are bound; the badge always goes on tab 3, the message tab.
        if(mTabLayout==null)return;
        mTabLayout.showMsg(3, unreadNum);//参数1是Tab的index 参数2是未读消息数
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallEventModel event) {
        // Only the jump-to-IM event type is handled; its value must be a String diagnoseId, which
        // is appended to a chat URL on the base host.
        if(event.getType() == CallEventConstant.typeCallJumpIM){
            String diagnoseId = (String) event.getValue();

            String url = UrlConfig.getBaseUrl() +"consult-client-taro/chat?diagnoseId=" + diagnoseId+"&businessType=极速问诊";
            PageJumper.openUrl(this,"",url);

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Id -1 carries an int tab index; after 100 ms, tabs 1 and 2 go through
        // jumpToTabIfAvailable so the bean's external-link setting applies, while other tabs
        // switch directly.
        if (messageEvent.getId() == -1) {  //首页跳转切换tab
            if (messageEvent.getValue() != null) {
                int currentTab = (int) messageEvent.getValue();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (currentTab == 1 || currentTab == 2) {
                            jumpToTabIfAvailable(currentTab);
                        } else {
                            switchTab(currentTab);
                        }
                    }
                }, 100);

            }
        } else if (messageEvent.getId() == 9) { //底部tab数据加载完成，加载商城或者家医的url
            // Id 9 means the tab data has arrived. A pending push jump is handled first; only
            // mallHomePage is acted on.
            if (!TextUtils.isEmpty(pendingJumpPage)) {
                if ("mallHomePage".equals(pendingJumpPage) == false) {
                    return;
                }
                List<BottomUrlBean> bottomUrlBeans = AppConstants.bottomUrlBeans;
                BaseWebViewFragment webview = null;

                // With exactly five beans, whichever web tab is current, 1 or 2, gets its bean
                // URL, and pendingJumpPage is cleared. On any other tab no web view is chosen and
                // nothing reloads. jumpToTabIfAvailable(1) runs either way.
                if (bottomUrlBeans != null && bottomUrlBeans.size() == 5) {
                    String webviewUrl = "";
                    if (mTabLayout.getCurrentTab() == 1) { //商城
                        webview = mallFragment;

                        webviewUrl = bottomUrlBeans.get(mTabLayout.getCurrentTab()).getUrl();
                    } else if (mTabLayout.getCurrentTab() == 2) { //家医
                        webview = familyDoctorFragment;
                        webviewUrl = bottomUrlBeans.get(mTabLayout.getCurrentTab()).getUrl();
                    }
                    if ("mallHomePage".equals(pendingJumpPage)) {
                        pendingJumpPage = "";
                        if (webview != null) {
                            Log.e("==", "onMessageEvent() :   reload EventTypeConstant.type_web_reload_main  webviewUrl =" + webviewUrl);
                            if (webview.isInitialized()) {
                                webview.reloadUrl2(webviewUrl);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("webview_url", webviewUrl);
                                bundle.putString("webview_from", "fragment");
                                webview.setArguments(bundle);
                            }
                        }
                    }
                }
                jumpToTabIfAvailable(1);
            } else {

                // Otherwise this finishes a tab tap that found no data: pendingTabIndex must be 1
                // or 2, and there must be five fragments.
                if (pendingTabIndex < 1 || pendingTabIndex > 2) {
                    return;
                }
                if (fragments.size() < 5) {
                    return;
                }
                BaseWebViewFragment fragment = (BaseWebViewFragment) fragments.get(pendingTabIndex);
                if (fragment == null) {
                    return;
                }
                List<BottomUrlBean> bottomUrlBeans = AppConstants.bottomUrlBeans;
                if (bottomUrlBeans != null && bottomUrlBeans.size() > 0) {
                    BottomUrlBean bean = bottomUrlBeans.get(pendingTabIndex);
                    if (ApiUrls.debugLogEnabled) {
                        Log.e("==", "onMessageEvent() :   reload EventTypeConstant.type_web_reload_main  webviewUrl =" + bean.getUrl());
                    }
                    // Same rule as handleMallOrDoctorTab: initialized fragments reload directly,
                    // others get the URL in their arguments, then the tab is shown or its URL is
                    // opened according to the bean.
                    if (fragment.isInitialized()) {
                        fragment.reloadUrl2(bean.getUrl());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("webview_url", bean.getUrl());
                        bundle.putString("webview_from", "fragment");
                        fragment.setArguments(bundle);
                    }
                    jumpToTabIfAvailable(pendingTabIndex);
                }
            }

        }
    }
}
