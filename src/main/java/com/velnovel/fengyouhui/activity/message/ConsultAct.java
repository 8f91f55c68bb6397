/*
 * Shows a service-order screen with a three-titled tab bar above a ViewPager, plus a back button.
 * onCreate sets the layout and styles the status bar, then looks up the views. After that, init
 * fills the tabs, builds the pager from a list holding one ConsultListFragment, and links tab
 * selection to the pager. Tab selection also switches the page name that getTrackProperties puts
 * into its analytics properties.
 */
package com.velnovel.fengyouhui.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.adapter.TabPagerAdapter;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.entities.TabEntity;
import com.velnovel.fengyouhui.fragment.ConsultListFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultAct extends BaseActivity {

    // 将要顯示的標題內容
    private static final String[] TITLES = {"图文", "电话", "会诊"};
    /**
     * These three views are assigned in initViews and stay null until onCreate has called it, so
     * init must run after that.
     */
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;

    private ImageView ivBack;
    /**
     * Page name read by getTrackProperties; it starts as the order-list name and tab selection
     * changes it.
     */
    private String trackPageName = "订单列表页";


    private void initViews() {

        viewPager = findViewById(R.id.mist_vp_pager);
        ivBack = findViewById(R.id.iv_back);
        tabLayout = findViewById(R.id.tab_layout);

    }

    /**
     * Closes the activity and then records the click through the Sensors auto-track helper. finish
     * returns normally, so the tracking call after it still runs.
     */
    @SensorsDataInstrumented
    private void onBackClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Builds a new object on every call, so it reflects the trackPageName current at that
        // moment. Screen name and title carry the same value, and belongTo is fixed.
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", trackPageName);
        properties.put("$title", trackPageName);
        properties.put("belongTo", "问诊模块");

        return properties;
    }

    /**
     * Instance list that init fills with one entry per title, in TITLES order; calling init twice
     * would append the titles again.
     */
    ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    // 為下方setOnTabSelectListener作初始化
    OnTabSelectListener tabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {

            // Position 2, the third title, sets the consultation page name, and every other
            // position sets the order-list name. Later getTrackProperties calls report whichever
            // name was set last.
            if (position == 2) {
                try {
                    getTrackProperties();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                trackPageName = "我的咨询页";
            } else {
                try {
                    getTrackProperties();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                trackPageName = "订单列表页";
            }
            // The pager moves to the same index as the tab, so tab order and page order must
            // match.
            viewPager.setCurrentItem(position);
        }

        @Override
        public void onTabReselect(int position) {

        }

    };

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int
                positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    };

    private void init() {

        List<Fragment> pagerItemList = new ArrayList<>();

        // consult_type 1 reaches the fragment through its arguments bundle, which the fragment can
        // read once it is created.
        Fragment rateListFragment = new ConsultListFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("consult_type", 1);
        rateListFragment.setArguments(mBundle);

        pagerItemList.add(rateListFragment);

        for (String title : TITLES) {
            tabEntities.add(new TabEntity(title, 0, 0));
        }

        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(tabSelectListener);

        // 重點:這個地方使用 getSupportFragmentManager
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(),
                pagerItemList, TITLES);

        viewPager.setAdapter(adapter);
        // Keeps pages up to three positions on either side of the current one alive instead of
        // destroying them when they leave the screen.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(pageChangeListener);

        tabLayout.setCurrentTab(0);

        // The method reference routes back-button clicks into onBackClick, which both closes the
        // screen and tracks the click.
        ivBack.setOnClickListener(this::onBackClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById finds only ids already in
        // the content view.
        setContentView(R.layout.activity_consult_layout);

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }

        setImmersionBar();

        initViews();

        setTitleName("服务订单");

        // init runs after initViews because it uses tabLayout, viewPager and ivBack.
        init();

    }

    /**
     * Uses mImmersionBar from the base class to treat rl_titleBar as the title bar and give the
     * screen a white status bar with dark text. It also lets the layout adjust for the soft
     * keyboard.
     */
    protected void setImmersionBar() {
        mImmersionBar
                .titleBar(R.id.rl_titleBar)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }
}
