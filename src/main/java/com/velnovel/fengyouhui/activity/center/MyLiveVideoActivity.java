/*
 * Hosts the live and video lists as two pages under a SlidingTabLayout. initData builds one
 * fragment per title, wraps them in TitledFragmentPagerAdapter, and binds the tab layout to the
 * pager, which then keeps tabs and pages in step. The back button finishes the activity, and
 * onDestroy cancels requests tagged with it.
 */
package com.velnovel.fengyouhui.activity.center;

import android.os.Bundle;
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
import com.velnovel.fengyouhui.fragment.lists.LiveFragment;
import com.velnovel.fengyouhui.fragment.lists.VideoFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：直播视频组合界面
 */

public class MyLiveVideoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Each title index matches a fragment index, and each fragment receives its own title.
     */
    private String[] titles = {"直播", "视频"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TitledFragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_video);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        // Applies this screen's status-bar style after the optional base-class initialisation.
        setImmersionBar();
        initView();
        initData();
    }

    private void initView() {
        backButton = findViewById(R.id.ImageView_Back);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);

        backButton.setOnClickListener(this);
    }

    private void initData() {
        fragments.add(LiveFragment.newInstance(titles[0]));
        fragments.add(VideoFragment.newInstance(titles[1]));
        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // Must come after setAdapter, because the tab layout builds its tabs from the pager's
        // adapter.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ImageView_Back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, so callbacks do not reach a destroyed
        // screen.
        NetworkClient.getInstance().cancelTag(this);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("$screen_name", "直播视频");
        object.put("belongTo", "我的");
        return object;
    }

    protected void setImmersionBar() {
        // White status bar with dark font, padding for the top_view title bar, and keyboard
        // handling enabled.
        mImmersionBar.titleBar(R.id.top_view).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
    }
}
