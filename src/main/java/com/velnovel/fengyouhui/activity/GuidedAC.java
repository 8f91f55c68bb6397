/*
 * Shows a four-page swipeable guide and the ways out of it: two login variants, a registration
 * path through an inherited login helper, and guest entry into the main screen. onCreate inflates
 * the layout, routes the four buttons to this activity's onClick, attaches GuidePagerAdapter,
 * shows the privacy dialog, registers a connectivity broadcast receiver and subscribes to
 * EventBus. onDestroy undoes the receiver and EventBus registrations. The adapter reads the paired
 * background and icon arrays by page index, and only the last page shows a button that calls
 * enterMain. Back presses share a volatile flag, reset by a timer, so that exiting takes two
 * presses within two seconds.
 */
package com.velnovel.fengyouhui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseLoginActivity;
import com.velnovel.fengyouhui.receiver.NetworkConnectChangedReceiver;
import com.velnovel.fengyouhui.utils.ClassroomUtils;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.DeviceIdUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ScreenUtils;
import com.velnovel.fengyouhui.utils.ShapeDrawables;

import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GuidedAC extends BaseLoginActivity implements View.OnClickListener {

    /**
     * Background and icon arrays are indexed in parallel by page position, so both must keep the
     * same length; the page count is taken from pageBackgrounds alone.
     */
    private final int[] pageBackgrounds = {R.drawable.guide_bg_1, R.drawable.guide_bg_2, R.drawable.guide_bg_3, R.drawable.guide_bg_4};
    private final int[] pageIcons = {R.drawable.guide_icon_1, R.drawable.guide_icon_2, R.drawable.guide_icon_3, R.drawable.guide_icon_4};
    private NetworkConnectChangedReceiver networkReceiver;
    private int requestCode = 1001;
    private ViewPager viewPager;
    /**
     * Set on the UI thread by the first back press and cleared on a Timer thread, hence volatile
     * so the reset is seen by the next press.
     */
    private volatile boolean exitPending = false;
    private MagicIndicator indicator;
    private TextView loginOne;
    private TextView loginTwo;
    private TextView registerView;
    private TextView guestView;
    /**
     * Records whether the first event with code 4 has already arrived; it is always assigned a
     * non-null value, so unboxing it is fine.
     */
    private Boolean hasEventFlag = false;

    /**
     * Must run after setContentView, since the lookups search the inflated layout; every button
     * click is routed to onClick.
     */
    private void initViews() {
        viewPager = findViewById(R.id.guide_vp);
        indicator = findViewById(R.id.guide_indicator);
        loginOne = findViewById(R.id.tv_login1);
        loginTwo = findViewById(R.id.tv_login2);
        registerView = findViewById(R.id.tv_register);
        guestView = findViewById(R.id.tv_tour);
        loginOne.setOnClickListener(this);
        loginTwo.setOnClickListener(this);
        registerView.setOnClickListener(this);
        guestView.setOnClickListener(this);
    }


    // 以游客身份进入主页
    private void enterMain() {
        // Guest entry requires a non-empty device id. Otherwise the activity stays open and shows
        // a toast instead of opening the main screen.
        String guestId = DeviceIdUtils.getDeviceId();
        if (!guestId.isEmpty()) {
            startActivity(new Intent(GuidedAC.this, MainActivity.class));
            // Finishing removes the guide from the back stack, so pressing back in the main screen
            // does not return here.
            finish();
        } else {
            PromptUtils.showTipToast(GuidedAC.this, "生成游客信息失败");
        }
    }

    private void registerNetworkReceiver() {
        // 注册网络变化广播监听
        networkReceiver = new NetworkConnectChangedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }


    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "新手引导页");
        properties.put("belongTo", "其它模块");
        return properties;
    }

    @Override
    public void onBackPressed() {
        //两秒内按两次返回键退出应用
        if (!exitPending) {
            // Trace: the first press sets the flag, shows the toast and schedules a reset after
            // 2000 ms. A second press within that window finishes this activity and all others
            // through App. After the reset, the next press starts over.
            exitPending = true;
            PromptUtils.showToastReplacing(GuidedAC.this, getResources().getString(R.string.press_again_to_exit));
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        } else {
            finish();
            App.getInstance().finishAllActivities(0);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dispatch is by view id. The analytics tracking call after the switch runs for every
        // click, including ids that match no case.
        switch (v.getId()) {
            case R.id.tv_login1:
                ClassroomUtils.startLogin(9, 1, this);
                break;
            case R.id.tv_login2:
                ClassroomUtils.startLogin(9, 2, this);
                break;
            case R.id.tv_register:
                // The anonymous callback overrides nothing, so the login helper runs with the
                // callback type's default behavior.
                loginWithWeChat(new WeChatAuthCallback() {
                });
                break;
            case R.id.tv_tour:
                enterMain();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guided);
        initViews();
        viewPager.setAdapter(new GuidePagerAdapter());
        // A limit equal to the page count keeps every page alive once created, so each page is
        // instantiated only once while swiping.
        viewPager.setOffscreenPageLimit(pageBackgrounds.length);
        showPrivacyDialog();
        registerNetworkReceiver();
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before the receiver was registered.
        if (networkReceiver != null) this.unregisterReceiver(networkReceiver);
        EventBus.getDefault().unregister(this);
    }

    //EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // The first event with code 4 only sets hasEventFlag and returns; later ones pass the
        // check.
        if (event.getCode() == 4) {
            // 忽略第一次收到的事件
            if (!hasEventFlag) {
                hasEventFlag = true;
                return;
            }
        } else if (event.getCode() == 21 && event.getData() != null) {
            boolean isHasPermission = (Boolean) event.getData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions
            , @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageBackgrounds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the page view, so the cast matches what instantiateItem returned.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent, then added to the container by hand further down.
            View view = View.inflate(getContext(), R.layout.item_guide_page, null);
            ImageView imageBg = view.findViewById(R.id.iv_guide_bg);
            TextView tvGotoMain = view.findViewById(R.id.tv_innermain);
            ImageView ivGuide = view.findViewById(R.id.iv_guide);
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) ivGuide.getLayoutParams();
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) tvGotoMain.getLayoutParams();
            // The margins scale with screen height and the int cast truncates. Example: on a 2000
            // px tall screen the enter button sits 344 px above the bottom (0.1724 × 2000 = 344.8)
            // and the icon sits 238 px above it.
            params2.setMargins(0,0,0, (int) (ScreenUtils.getScreenHeight()*0.1724f));
            params1.setMargins(0,0,0, (int) (ScreenUtils.getScreenHeight()*0.119f));
            tvGotoMain.setLayoutParams(params2);
            ivGuide.setLayoutParams(params1);
            // The button background is a stroked shape built from a color resource and two sizes
            // converted from dp to pixels.
            Drawable mDrawable = ShapeDrawables.createStrokedDrawable(R.color.color_blue_2173F9, DensityUtils3.dp2px(22), DensityUtils3.dp2px(1));
            tvGotoMain.setBackground(mDrawable);
            imageBg.setImageResource(pageBackgrounds[position]);
            ivGuide.setImageResource(pageIcons[position]);
            container.addView(view);
            // Position is zero-based, so currentPage is one-based. With four pages, only position
            // 3 gives 4 and shows the button.
            int currentPage = position + 1;

            // 只在最后一页显示进入按钮
            if (currentPage == (pageBackgrounds.length)) {
                tvGotoMain.setVisibility(View.VISIBLE);
            } else {
                tvGotoMain.setVisibility(View.GONE);
            }

            // The listener is set on every page, but GONE views receive no clicks, so it only
            // fires on the last page.
            tvGotoMain.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    enterMain();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            return view;
        }
    }
}
