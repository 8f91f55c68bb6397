/*
 * Hosts a two-page ViewPager with two text tabs above it, and colors the tab that matches the
 * current page. The tab state lives in currentTab, and updateTabColors changes it from three
 * places: tab clicks, page swipes through onPageSelected, and the public selectTab. The screen
 * opens on the second page. The subscription button reads a stored token: an empty token sends the
 * user to login, otherwise it opens the subscription manager. On destroy, any network requests
 * tagged with this activity are cancelled.
 */
package com.velnovel.fengyouhui.activity.classroom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.adapter.TabPagerAdapter;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.fragment.classroom.ClassKnowledgeFragment;
import com.velnovel.fengyouhui.fragment.classroom.RecommendFragment;
import com.velnovel.fengyouhui.utils.SpUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//疾病课堂
public class ClassroomTodayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index of the highlighted tab, where 0 is the first tab and 1 is the second; init overwrites
     * this default with 1 before the screen is shown.
     */
    private int currentTab = 0;
    private LinearLayout backButton;

    private TextView recommendTab;
    private TextView knowledgeTab;

    private LinearLayout subscriptionButton;
    private ViewPager viewPager;

    private RecommendFragment recommendFragment;
    private ClassKnowledgeFragment knowledgeFragment;

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "疾病课堂");
        jsonObject.put("belongTo", "首页");
        return jsonObject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classroom_today_layout);

        // initViews must run first because init uses the pager and the tab views it looks up.
        initViews();
        init();
    }

    private void initViews() {
        backButton = findViewById(R.id.ll_back);
        recommendTab = findViewById(R.id.classroom_today_tab_1);
        knowledgeTab = findViewById(R.id.classroom_today_tab_2);
        subscriptionButton = findViewById(R.id.layout_subscription);
        viewPager = findViewById(R.id.view_pager);
    }

    /**
     * 初始化选项卡的位置和样式
     */
    private void refreshTabSelection() {
        // Any value other than 0 or 1 calls updateTabColors(2), which matches neither tab, so both
        // tabs get the unselected color.
        switch (currentTab) {
            case 0:
                updateTabColors(0);
                break;
            case 1:
                updateTabColors(1);
                break;
            default:
                updateTabColors(2);
                break;
        }
    }

    /**
     * 更新标签状态和颜色
     */
    private void updateTabColors(int position) {
        // Each tab is colored on its own test; for example, position 1 gives the first tab the
        // unselected color and the second the highlight color.
        currentTab = position;

        if (currentTab == 0) {
            recommendTab.setTextColor(Color.parseColor("#3F54D4"));
        } else {
            recommendTab.setTextColor(Color.parseColor("#333333"));
        }
        if (currentTab == 1) {
            knowledgeTab.setTextColor(Color.parseColor("#3F54D4"));
        } else {
            knowledgeTab.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * 切换标签
     */
    public void selectTab(int position) {
        // When the item changes, setCurrentItem also fires onPageSelected, which applies the same
        // colors again.
        updateTabColors(position);
        viewPager.setCurrentItem(position);
    }

    public void init() {

        ArrayList<Fragment> fragments = new ArrayList<>();
        recommendFragment = new RecommendFragment();
        knowledgeFragment = new ClassKnowledgeFragment();

        // The order of this list sets the page indices: page 0 is the recommend fragment and page
        // 1 the knowledge fragment, matching the tab ids and the two titles below.
        fragments.add(recommendFragment);
        fragments.add(knowledgeFragment);

        String[] pageTitle = new String[]{"推荐", "知识"};

        TabPagerAdapter mPageAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, pageTitle);
        viewPager.setAdapter(mPageAdapter);

        //设置当前标签 [默认为知识]
        updateTabColors(1);
        // The page-change listener is attached only further down, so this jump does not go through
        // onPageSelected; the colors come from the explicit call just above.
        viewPager.setCurrentItem(1);

        backButton.setOnClickListener(this);
        subscriptionButton.setOnClickListener(this);
        recommendTab.setOnClickListener(this);
        knowledgeTab.setOnClickListener(this);

        //滑动事件
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Keeps currentTab and the tab colors in step when the user swipes instead of
                // tapping a tab.
                updateTabColors(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.layout_subscription) {
            //订阅
            String token = (String) SpUtils.get(getContext(), AppConstants.tokenKey, "");
            // With no stored token, the user is sent to login instead of the subscription screen;
            // click tracking is recorded here because the early return skips the call at the end.
            if (TextUtils.isEmpty(token)) {
                LoginViewModel.RegisterCallback.goLogin(getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            Intent intent = new Intent(getContext(), SubscriptionManagerAct.class);
            startActivity(intent);


        } else if (id == R.id.classroom_today_tab_1) {
            // A tap on the tab that is already selected changes nothing; otherwise currentTab is
            // set first so refreshTabSelection colors the new tab, and then the pager follows.
            if (currentTab != 0) {
                currentTab = 0;
                refreshTabSelection();
                viewPager.setCurrentItem(0);
            }
        } else if (id == R.id.classroom_today_tab_2) {
            if (currentTab != 1) {
                currentTab = 1;
                refreshTabSelection();
                viewPager.setCurrentItem(1);
            }
        }

        // Records the click for analytics on every path except the login redirect, which records
        // it itself.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests the network client holds under this activity as their tag.
        NetworkClient.getInstance().cancelTag(this);
    }


}
