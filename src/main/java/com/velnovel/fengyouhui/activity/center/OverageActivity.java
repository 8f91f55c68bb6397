/*
 * Shows the user's balance: the account text comes from the "userAccount" intent extra, and three
 * pages (all, income, expense) sit under a SlidingTabLayout. Each page is a BalanceDetailFragment
 * created with its index as a string. The back button finishes the activity; other registered
 * clicks are only reported to analytics.
 */
package com.velnovel.fengyouhui.activity.center;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.TitledFragmentPagerAdapter;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.fragment.lists.BalanceDetailFragment;
import com.velnovel.fengyouhui.views.CustomViewPager;
import com.velnovel.fengyouhui.views.scroll.ObservableScrollView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：我的余额
 */

public class OverageActivity extends BaseActivity implements View.OnClickListener, ObservableScrollView.ScrollViewListener {

    /**
     * Titles are in page order; a title's index is the argument its fragment receives.
     */
    private String[] titles = {"全部", "收入", "支出"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TitledFragmentPagerAdapter pagerAdapter;

    private ImageView backButton;
    private TextView rightText, accountText;
    private SlidingTabLayout topTabLayout;
    private SlidingTabLayout tabLayout;
    private CustomViewPager viewPager;
    private ObservableScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overage);
        initView();
        initData();
    }

    private void initView() {
        backButton = findViewById(R.id.ImageView_Back);
        rightText = findViewById(R.id.textView_right);
        accountText = findViewById(R.id.textView_account);
        topTabLayout = findViewById(R.id.tabLayout_top);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        scrollView = findViewById(R.id.scrollView);

        backButton.setOnClickListener(this);
        rightText.setOnClickListener(this);

        initListeners();
        // The activity receives scroll-position callbacks from the scroll view through
        // onScrollChanged.
        scrollView.setScrollViewListener(this);
    }

    private void initData() {
        // Null when the intent has no "userAccount" extra.
        String userAccount = getIntent().getStringExtra("userAccount");
        accountText.setText(userAccount);
        for (int i = 0; i < titles.length; i++) {
            // i + "" gives "0", "1" and "2", matching the title order: all, income, expense.
            fragments.add(BalanceDetailFragment.newInstance(i+""));
        }
        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter, because the tab layout builds its tabs from the pager's
        // adapter.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    private void initListeners() {

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the back button is handled; a click on the right-hand text falls through to
        // analytics reporting alone.
        if (v.getId() == R.id.ImageView_Back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject object = new JSONObject();
        // Sets the screen name and the section it belongs to for analytics page tracking.
        object.put("$screen_name", "余额");
        object.put("belongTo", "我的");
        return object;
    }
}
