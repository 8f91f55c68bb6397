/*
 * Shows the user's collections on two pages, doctors and articles, in a ViewPager under a
 * CommonTabLayout. A tab-select listener moves the pager, and a page-change listener moves the
 * tab, which keeps the two in step both ways. The fragments are created once in onCreate, and the
 * inner adapter serves them from the shared fragments list and titles array. onDestroy cancels
 * pending network requests tagged with this activity.
 */
package com.velnovel.fengyouhui.activity.center;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.entities.TabEntity;
import com.velnovel.fengyouhui.fragment.classroom.CollectedArticlesFragment;
import com.velnovel.fengyouhui.fragment.classroom.MyDoctorFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：我的收藏
 * 1、tabLayout（医生、文章）
 */

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {

    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Index order matches the titles and tab positions: 0 is doctors, 1 is articles.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private CollectionPagerAdapter pagerAdapter;
    private String[] titles = {"医生", "文章"};
    private ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        // Styles the status bar through setImmersionBar after the optional base-class
        // initialisation.
        setImmersionBar();
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);
        backButton = findViewById(R.id.ImageButton_Back);

        backButton.setOnClickListener(this);

        ArrayList<CustomTabEntity> tabData = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // One tab entry per title, in the same order as the fragments list.
            tabData.add(new TabEntity(titles[i], 0, 0));
        }

        tabLayout.setTabData(tabData);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab to pager: selecting a tab shows the page at the same index.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        fragments.add(new MyDoctorFragment());
        fragments.add(new CollectedArticlesFragment());
        pagerAdapter = new CollectionPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager to tab: swiping to a page highlights its tab.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Both are set to position 0 so the first tab and page match at start.
        viewPager.setCurrentItem(0);
        tabLayout.setCurrentTab(0);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, so their callbacks do not arrive after it is
        // destroyed.
        NetworkClient.getInstance().cancelTag(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("$screen_name", "我的收藏");
        object.put("belongTo", "我的");
        return object;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Finishes on any click without checking the id; only the back button is registered with
        // this listener.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reads the outer fragments and titles fields, so fragments must be filled before setAdapter,
     * as onCreate does.
     */
    private class CollectionPagerAdapter extends FragmentPagerAdapter {
        public CollectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instance for a position every time; FragmentPagerAdapter calls this
            // only when it holds no fragment for that position.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    protected void setImmersionBar() {
        // White status bar with dark font, padding for the top_view title bar, and keyboard
        // handling enabled.
        mImmersionBar.titleBar(R.id.top_view).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
    }
}
