/*
 * Hosts a ViewPager holding one MyDoctorListFragment page, with the tab strip hidden. onCreate
 * sets up the status bar, finds the views in initView, then initData builds the fragment and
 * attaches the pager adapter. The fragment gets the optional "source" extra when one is present.
 * On destroy, network requests tagged with this activity are cancelled.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.adapter.TitledFragmentPagerAdapter;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.fragment.mydoctor.MyDoctorListFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeMyDoctorAct extends BaseActivity implements View.OnClickListener {
    private SlidingTabLayout tabLayout;
    /**
     * Titles handed to the pager adapter; the tab layout is hidden in initView, so they do not
     * show as tabs.
     */
    private String[] tabTitles = {"医生", "科室"};
    private ImageView ivBack;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TitledFragmentPagerAdapter pagerAdapter;
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_my_doctor);

        //初始化沉浸式
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();
        initView();
        initData();
    }

    private void initData() {
        // If the extra is missing or empty, the no-argument fragment constructor is used below.
        if (null != getIntent()) {
            source = getIntent().getStringExtra("source");
        }
        if (!TextUtils.isEmpty(source)) {
            fragments.add(new MyDoctorListFragment(source));
        } else {
            fragments.add(new MyDoctorListFragment());
        }
        // The adapter must be set on the pager before setViewPager, because the tab layout reads
        // its pages from the pager's adapter.
        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        tabLayout = findViewById(R.id.tab_layout);
        // Hidden because the pager holds only the one page.
        tabLayout.setVisibility(View.GONE);
        viewPager = findViewById(R.id.viewPager);
        ivBack.setOnClickListener(this);
    }

    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.rl_title_bar).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "直播视频");
        properties.put("belongTo", "我的");
        return properties;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels pending requests tagged with this activity so their callbacks do not arrive
        // after it is destroyed.
        NetworkClient.Http.getInstance().cancelTag(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
// Reports the click to Sensors Data analytics after it is handled; this runs for every view routed
// to this listener.
SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
