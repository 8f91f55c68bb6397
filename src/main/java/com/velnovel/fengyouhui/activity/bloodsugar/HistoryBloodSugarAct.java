/*
 * Shows blood sugar history as a two-tab pager: a calendar fragment and a list fragment, under a
 * header with a back icon and title. The target parcelable passed in the intent under
 * "blood_sugar_target_key" goes into one argument Bundle that both fragments receive. A
 * TabPagerAdapter pairs those fragments with tabTitles by position, and the tab layout is bound to
 * the pager after the adapter is set.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.dratezo.call.R;
import com.velnovel.fengyouhui.adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryBloodSugarAct extends BaseBloodSugarAct {

    /**
     * Tab labels by position. Index 0 labels the calendar fragment and index 1 the list fragment,
     * so this order must match the order fragments are added below.
     */
    public static final String[] tabTitles = {"血糖表格", "每日记录"};

    private SlidingTabLayout tabLayout;

    private ViewPager viewPager;

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "血糖记录");
        properties.put("belongTo", "首页");
        return properties;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_history_blood_sugar);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();

        ib_left.setImageResource(R.drawable.ic_blood_sugar_back);
        setTitleName("血糖记录");
        initViews();

        try {
            Parcelable target = getIntent().getParcelableExtra("blood_sugar_target_key");
            List<Fragment> fragments = new ArrayList<>();
            Bundle bundle = new Bundle();
            // The same Bundle instance becomes the arguments of both fragments, so both read the
            // same target; a missing extra is stored as null.
            bundle.putParcelable("blood_sugar_target_key", target);

            BloodSugarCalendarFragment calendarFragment = new BloodSugarCalendarFragment();
            calendarFragment.setArguments(bundle);
            fragments.add(calendarFragment);
            BloodSugarListFragment fragment = new BloodSugarListFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);


            TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
            viewPager.setAdapter(tabPagerAdapter);

        } catch (Exception ignored) {
        }

        tabLayout.setViewPager(viewPager);

    }

    /**
     * Pads the title bar below the status bar, uses a white status bar with dark icons, and
     * enables keyboard handling.
     */
    protected void setImmersionBar() {
        mImmersionBar
                .titleBar(R.id.ll_title)
                .statusBarColor(R.color.white)
                .keyboardEnable(true).
                statusBarDarkFont(true)
                .init();
    }

    private void initViews() {
        tabLayout = findViewById(R.id.id_tablayout);
        viewPager = findViewById(R.id.id_viewpager);
    }

}
