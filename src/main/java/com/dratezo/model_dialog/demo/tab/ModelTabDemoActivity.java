/*
 * Builds a demo screen of fourteen FHCommonTab bars that all drive one shared ViewPager. onCreate
 * inflates the layout, looks up every view, then calls fourteen setup methods in turn. Each setup
 * builds a title list, installs a new TabPagerAdapter on the shared pager, and configures its own
 * tab through a chained builder that ends with bindViewPager and build. Every setup replaces the
 * pager's adapter, so the pager ends up holding the adapter from the last call, the ten-title
 * two-level setup. The clickable tab adds a lazily created TagPopupWindow whose chosen tag is
 * passed to that tab's selectItem.
 */
package com.dratezo.model_dialog.demo.tab;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.milatro.tabs.enums.IndicatorType;
import com.milatro.tabs.enums.TabType;
import com.milatro.tabs.view.FHCommonTab;
import com.milatro.tabs.view.TagPopupWindow;
import com.dratezo.model_dialog.R;
import com.dratezo.model_dialog.demo.tab.adapter.TabPagerAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ModelTabDemoActivity extends AppCompatActivity {
    FHCommonTab tab1; //两选项默认指示器 等分TAB
    FHCommonTab tab2; //三选项默认指示器 等分TAB
    FHCommonTab tab3; //十选项默认指示器 滚动TAB
    FHCommonTab tab4; //两选项默认指示器 等分TAB 字号不动态变化
    FHCommonTab tab5; //三选项默认指示器 等分TAB 字号不动态变化
    FHCommonTab tab6; //四选项默认指示器 等分TAB 字号不动态变化
    FHCommonTab tab7; //十选项默认指示器 滚动TAB 字号不动态变化
    FHCommonTab tab8; //十选项默认指示器 滚动TAB 可点击按钮
    FHCommonTab tab9; //两选项背景指示器 等分TAB
    FHCommonTab tab10; //三选项背景指示器 等分TAB
    FHCommonTab tab11; //四选项背景指示器 等分TAB
    FHCommonTab tab12; //十选项背景指示器 滚动TAB
    FHCommonTab tab13; //十选项背景指示器 滚动TAB
    FHCommonTab tab14; //十选项特殊指示器 滚动TAB

    /**
     * One pager is shared by every tab, and each setup method calls setAdapter on it, so whichever
     * setup runs last decides which adapter it keeps. It has to be assigned in onCreate before any
     * setup method runs, because every setup dereferences it.
     */
    ViewPager viewPager;

    /**
     * 两选项默认指示器 等分TAB
     */
    private void setupFixedDefaultTwo() {
        // Both entries are the same string. The same list reference is handed to both the adapter
        // and the tab.
        List<String> titles = new ArrayList<>();
        titles.add("选项选项");
        titles.add("选项选项");
        // A fresh adapter is made per setup and replaces whatever adapter the previous setup put
        // on the shared pager.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(titles);
        //为ViewPager设置Adapter
        viewPager.setAdapter(tabPagerAdapter);
        // The adapter is already on the pager when bindViewPager is called, and build() is the
        // last call in this chain, as in every other chain in this file.
        tab1.setTitles(titles)
                .setTabType(TabType.TABTYPE_FIXED)
                .setIndicatorType(IndicatorType.INDICATORTYPE_DEFAULT)
                .bindViewPager(viewPager)
                .build();
    }

    /**
     * 三选项默认指示器 等分TAB
     */
    private void setupFixedDefaultThree() {
        List<String> titles = new ArrayList<>();
        titles.add("选项一");
        titles.add("选项二");
        titles.add("选项三");
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(titles);
        //为ViewPager设置Adapter
        viewPager.setAdapter(tabPagerAdapter);
        // The chain matches tab1's, with three titles instead of two.
        tab2.setTitles(titles)
                .setTabType(TabType.TABTYPE_FIXED)
                .setIndicatorType(IndicatorType.INDICATORTYPE_DEFAULT)
                .bindViewPager(viewPager)
                .build();
    }

    /**
     * 十选项默认指示器 滚动TAB
     */
    private void setupScrollDefaultTen() {
        List<String> titles = new ArrayList<>();
        titles.add("选项1");
        titles.add("选项2");
        titles.add("选项3");
        titles.add("选项4");
        titles.add("选项5");
        titles.add("选项6");
        titles.add("选项7");
        titles.add("选项8");
        titles.add("选项9");
        titles.add("选项10");
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(titles);
        //为ViewPager设置Adapter
        viewPager.setAdapter(tabPagerAdapter);
        // getDimension returns pixels as a float and the int cast drops the fraction. For example,
        // a dimension resolving to 4.5 px passes 4 to both setSidePadding arguments.
        tab3.setTitles(titles)
                .setTabType(TabType.TABTYPE_SCROLL)
                .setIndicatorType(IndicatorType.INDICATORTYPE_DEFAULT)
                .setSidePadding((int)getResources().getDimension(R.dimen.dp_2),
                        (int)getResources().getDimension(R.dimen.dp_2))
                .bindViewPager(viewPager)
                .build();
    }

    /////////////////////////不动态适配字号（文字大小无法根据选中状态变化）////////////////////////

    /**
     * 两选项默认指示器 等分TAB 字号不动态变化
     */
    private void setupFixedDefaultTwoUnanimated() {
        List<String> titles = new ArrayList<>();
        titles.add("选项1");
        titles.add("选项2");
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(titles);
        //为ViewPager设置Adapter
        viewPager.setAdapter(tabPagerAdapter);
        // This is the same fixed default setup as tab1, plus dp32 side padding and
        // setBigTextStyle(false). The false flag is what sets tabs 4 to 8 apart from the first
        // three.
        tab4.setTitles(titles)
                .setTabType(TabType.TABTYPE_FIXED)
                .setIndicatorType(IndicatorType.INDICATORTYPE_DEFAULT)
                .setSidePadding((int) getResources().getDimension(R.dimen.dp32),
                        (int) getResources().getDimension(R.dimen.dp32))
                .setBigTextStyle(false)
                .bindViewPager(viewPager)
                .build();
    }

    /**
     * 三选项默认指示器 等分TAB 字号不动态变化
     */
    private void setupFixedDefaultThreeUnanimated() {
        List<String> titles = new ArrayList<>();
        titles.add("选项1");
        titles.add("选项2");
        titles.add("选项3");
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(titles);
        //为ViewPager设置Adapter
        viewPager.setAdapter(tabPagerAdapter);
        // This matches tab4 except for the three titles and dp_15 instead of dp32 for both padding
        // arguments.
        tab5.setTitles(titles)
                .setTabType(TabType.TABTYPE_FIXED)
                .setIndicatorType(IndicatorType.INDICATORTYPE_DEFAULT)
                .setSidePadding((int) getResources().getDimension(R.dimen.dp_15),
                        (int) getResources().getDimension(R.dimen.dp_15))
                .setBigTextStyle(false)
                .bindViewPager(viewPager)
                .build();
    }

    /**
     * 四选项默认指示器 等分TAB 字号不动态变化
     */
    private void setupFixedDefaultFourUnanimated() {
        List<String> titles = new ArrayList<>();
        titles.add("选项1");
        titles.add("选项2");
        titles.add("选项3");
        titles.add("选项4");
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(titles);
        //为ViewPager设置Adapter
        viewPager.setAdapter(tabPagerAdapter);
        // It is the only tab in the unanimated group with no setSidePadding call, so it keeps the
        // tab's own default padding.
        tab6.setTitles(titles)
                .setTabType(TabType.TABTYPE_FIXED)
                .setIndicatorType(IndicatorType.INDICATORTYPE_DEFAULT)
                .setBigTextStyle(false)
                .bindViewPager(viewPager)
                .build();
    }

    /**
     * 十选项默认指示器 滚动TAB 字号不动态变化
     */
    private void setupScrollDefaultTenUnanimated() {
        List<String> titles = new ArrayList<>();
        titles.add("选项1");
        titles.add("选项2");
        titles.add("选项3");
        titles.add("选项4");
        titles.add("选项5");
        titles.add("选项6");
        titles.add("选项7");
        titles.add("选项8");
        titles.add("选项9");
        titles.add("选项10");
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(titles);
        //为ViewPager设置Adapter
        viewPager.setAdapter(tabPagerAdapter);
        // The chain is identical to tab3's, including the dp_2 side padding, with
        // setBigTextStyle(false) added.
        tab7.setTitles(titles)
                .setTabType(TabType.TABTYPE_SCROLL)
                .setIndicatorType(IndicatorType.INDICATORTYPE_DEFAULT)
                .setSidePadding((int)getResources().getDimension(R.dimen.dp_2),
                        (int)getResources().getDimension(R.dimen.dp_2))
                .setBigTextStyle(false)
                .bindViewPager(viewPager)
                .build();
    }

    /////////////////////////////////////////可点击形式十选项默认指示器 滚动TAB/////////////////////////////////////////

    private TagPopupWindow tagPopupWindow;
    /**
     * It is set only inside onTagSelected and cleared only by the dismiss listener in
     * showTagPopup, so it is true from a popup selection until that popup reports its dismissal.
     * Nothing else in this class reads it.
     */
    private boolean tagSelectionPending = false; // 标记是否有待处理的选择

    /**
     * 十选项默认指示器 滚动TAB 可点击按钮
     */
    private void setupClickableScrollDefaultTen() {
        // titles is effectively final, so the anonymous click listener below captures this same
        // list and passes it to showTagPopup on every click.
        List<String> titles = new ArrayList<>();
        titles.add("选项1");
        titles.add("选项2");
        titles.add("选项3");
        titles.add("选项4");
        titles.add("选项5");
        titles.add("选项6");
        titles.add("选项7");
        titles.add("选项8");
        titles.add("选项9");
        titles.add("选项10");

        // As in the other setups, this adapter displaces tab7's on the shared pager.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(titles);
        // 为ViewPager设置Adapter
        viewPager.setAdapter(tabPagerAdapter);
        // Of all fourteen tabs, only tab8 has a setMoreButton call, and its listener opens the tag
        // popup.
        tab8.setTitles(titles)
                .setTabType(TabType.TABTYPE_SCROLL)
                .setIndicatorType(IndicatorType.INDICATORTYPE_DEFAULT)
                .setMoreButton(true, true, new View.OnClickListener() {
                    // A new listener object is built once per setup call. It does not create the
                    // popup itself, which is left to showTagPopup.
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The tag popup opens first with the ten titles, and then the click is
                        // reported to the Sensors Data auto-track helper.
                        showTagPopup(v, titles);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setBigTextStyle(false)
                .bindViewPager(viewPager)
                .build();
    }

    /**
     * 显示标签列表弹窗
     *
     * @param anchorView 被点击的视图
     * @param titles     标签列表
     */
    private void showTagPopup(View anchorView, List<String> titles) {
        // The popup and its tag-selected listener are created only on the first click and reused
        // afterwards, so that listener is attached exactly once for the life of the activity.
        if (tagPopupWindow == null) {
            tagPopupWindow = new TagPopupWindow(this);
            tagPopupWindow.setOnTagSelectedListener(new TagPopupWindow.OnTagSelectedListener() {
                @Override
                public void onTagSelected(int position) {
                    // The flag is raised before the tab is moved and the popup dismissed, so the
                    // dismiss listener can tell a dismissal that follows a selection from one that
                    // does not.
                    tagSelectionPending = true; // 标记有选择操作待处理
                    // The popup was filled from the same titles list that tab8 was built with, so
                    // position refers to the same entry in both.
                    tab8.selectItem(position);
                    tagPopupWindow.dismiss();
                }
            });
        }

        // 设置弹窗的消失监听器
        tagPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // This dismiss listener is replaced on every showTagPopup call, unlike the
            // tag-selected listener, which is set only once when the popup is created.
            @Override
            public void onDismiss() {
                if (tagSelectionPending) {
                    // Inside this branch the flag is true, so negating it always sets it back to
                    // false. A dismissal without a selection leaves it false and skips the branch.
                    tagSelectionPending = !tagSelectionPending;
                }
            }
        });

        // Tags and the highlighted tag are refreshed on every show, so the popup always marks
        // tab8's current selected index rather than the one from the previous opening.
        tagPopupWindow.setTags(titles);
        tagPopupWindow.selectTag(tab8.getSelectedIndex());
        // The popup is shown relative to tab8 itself.
        tagPopupWindow.showWithAnimation(tab8);
    }

    /////////////////////////背景指示器////////////////////////

    /**
     * 自定义slider的宽度以及位置
     */
    private void setupFixedBackgroundThreePadded() {
        // Only two titles are added here, matching the onCreate note for this call.
        List<String> titles = new ArrayList<>();
        titles.add("选项一");
        titles.add("选项二");
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(titles);
        //为ViewPager设置Adapter
        viewPager.setAdapter(tabPagerAdapter);
        // Instead of setSidePadding, this background-indicator tab gets four dimensions through
        // setPaddingAndMargins: dp_6 twice, then dp_9 twice. Each value is truncated to whole
        // pixels by the int casts.
        tab9.setTitles(titles)
                .setTabType(TabType.TABTYPE_FIXED)
                .setIndicatorType(IndicatorType.TINDICATORTYPE_BACKGROUND)
                .setPaddingAndMargins((int)getResources().getDimension(R.dimen.dp_6),
                        (int)getResources().getDimension(R.dimen.dp_6),(int)getResources().getDimension(R.dimen.dp_9),
                        (int)getResources().getDimension(R.dimen.dp_9))
                .bindViewPager(viewPager)
                .build();
    }

    /**
     * 三选项背景指示器 等分TAB
     */
    private void setupFixedBackgroundThree() {
        List<String> titles = new ArrayList<>();
        titles.add("选项一");
        titles.add("选项二");
        titles.add("选项三");
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(titles);
        //为ViewPager设置Adapter
        viewPager.setAdapter(tabPagerAdapter);
        // It is a fixed tab with the background indicator and dp_6 on both setSidePadding
        // arguments.
        tab10.setTitles(titles)
                .setTabType(TabType.TABTYPE_FIXED)
                .setIndicatorType(IndicatorType.TINDICATORTYPE_BACKGROUND)
                .setSidePadding((int)getResources().getDimension(R.dimen.dp_6),
                        (int)getResources().getDimension(R.dimen.dp_6))
                .bindViewPager(viewPager)
                .build();
    }

    /**
     * 四选项背景指示器 等分TAB
     */
    private void setupFixedBackgroundFour() {
        List<String> titles = new ArrayList<>();
        titles.add("选项一");
        titles.add("选项二");
        titles.add("选项三");
        titles.add("选项四");
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(titles);
        //为ViewPager设置Adapter
        viewPager.setAdapter(tabPagerAdapter);
        // The configuration matches tab10's, with four titles instead of three.
        tab11.setTitles(titles)
                .setTabType(TabType.TABTYPE_FIXED)
                .setIndicatorType(IndicatorType.TINDICATORTYPE_BACKGROUND)
                .setSidePadding((int)getResources().getDimension(R.dimen.dp_6),
                        (int)getResources().getDimension(R.dimen.dp_6))
                .bindViewPager(viewPager)
                .build();
    }

    /**
     * 十选项背景指示器 滚动TAB
     */
    private void setupScrollBackgroundTen() {
        // The first title is shorter than the other nine, so the scrolling tabs get labels of
        // differing lengths.
        List<String> titles = new ArrayList<>();
        titles.add("选项");
        titles.add("选项二");
        titles.add("选项三");
        titles.add("选项四");
        titles.add("选项五");
        titles.add("选项六");
        titles.add("选项七");
        titles.add("选项八");
        titles.add("选项九");
        titles.add("选项十");
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(titles);
        //为ViewPager设置Adapter
        viewPager.setAdapter(tabPagerAdapter);
        // The scroll type and background indicator are combined here with dp_6 on both sides.
        tab12.setTitles(titles)
                .setTabType(TabType.TABTYPE_SCROLL)
                .setIndicatorType(IndicatorType.TINDICATORTYPE_BACKGROUND)
                .setSidePadding((int)getResources().getDimension(R.dimen.dp_6),
                        (int)getResources().getDimension(R.dimen.dp_6))
                .bindViewPager(viewPager)
                .build();
    }

    /**
     * 十选项背景指示器 滚动TAB
     */
    private void setupScrollBackgroundPaddedTen() {
        // The ten titles are identical to tab12's.
        List<String> titles = new ArrayList<>();
        titles.add("选项");
        titles.add("选项二");
        titles.add("选项三");
        titles.add("选项四");
        titles.add("选项五");
        titles.add("选项六");
        titles.add("选项七");
        titles.add("选项八");
        titles.add("选项九");
        titles.add("选项十");
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(titles);
        //为ViewPager设置Adapter
        viewPager.setAdapter(tabPagerAdapter);
        // It differs from tab12 only by using setPaddingAndMargins with dp_6, dp_6, dp_7, dp_7
        // instead of setSidePadding.
        tab13.setTitles(titles)
                .setTabType(TabType.TABTYPE_SCROLL)
                .setIndicatorType(IndicatorType.TINDICATORTYPE_BACKGROUND)
                .setPaddingAndMargins((int)getResources().getDimension(R.dimen.dp_6),
                        (int)getResources().getDimension(R.dimen.dp_6),
                        (int)getResources().getDimension(R.dimen.dp_7),
                        (int)getResources().getDimension(R.dimen.dp_7))
                .bindViewPager(viewPager)
                .build();
    }

    ///////////////////////////////////支持主副标题///////////////////////////////////

    private void setupSpecialTwoLevel(){
        // All ten main titles are the same string.
        List<String> titles = new ArrayList<>();
        titles.add("主标题");
        titles.add("主标题");
        titles.add("主标题");
        titles.add("主标题");
        titles.add("主标题");
        titles.add("主标题");
        titles.add("主标题");
        titles.add("主标题");
        titles.add("主标题");
        titles.add("主标题");

        // There are ten secondary titles, the same count as titles. Only titles go to the adapter,
        // while the tab receives both lists.
        List<String> secondaryTitles = new ArrayList<>();
        secondaryTitles.add("二级标题");
        secondaryTitles.add("二级标题");
        secondaryTitles.add("二级标题");
        secondaryTitles.add("二级标题");
        secondaryTitles.add("二级标题");
        secondaryTitles.add("二级标题");
        secondaryTitles.add("二级标题");
        secondaryTitles.add("二级标题");
        secondaryTitles.add("二级标题");
        secondaryTitles.add("二级标题");

        // This is the last setup onCreate runs, so this adapter is the one left on the shared
        // pager once onCreate returns.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(titles);
        //为ViewPager设置Adapter
        viewPager.setAdapter(tabPagerAdapter);
        // setSubTitles and TINDICATORTYPE_SPECAIL appear only in this chain.
        tab14.setTitles(titles)
                .setSubTitles(secondaryTitles)
                .setTabType(TabType.TABTYPE_SCROLL)
                .setIndicatorType(IndicatorType.TINDICATORTYPE_SPECAIL)
                .setSidePadding((int)getResources().getDimension(R.dimen.dp_6),
                        (int)getResources().getDimension(R.dimen.dp_6))
                .bindViewPager(viewPager)
                .build();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The superclass onCreate runs before anything else.
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before the findViewById lookups below, which search this
        // content view.
        setContentView(R.layout.activity_demo_tab);

        // Every view is looked up before any setup call, because each setup dereferences viewPager
        // and its own tab field.
        tab1 = findViewById(R.id.common_tab1);
        tab2 = findViewById(R.id.common_tab2);
        tab3 = findViewById(R.id.common_tab3);
        tab4 = findViewById(R.id.common_tab4);
        tab5 = findViewById(R.id.common_tab5);
        tab6 = findViewById(R.id.common_tab6);
        tab7 = findViewById(R.id.common_tab7);
        tab8 = findViewById(R.id.common_tab8);
        tab9 = findViewById(R.id.common_tab9);
        tab10 = findViewById(R.id.common_tab10);
        tab11 = findViewById(R.id.common_tab11);
        tab12 = findViewById(R.id.common_tab12);
        tab13 = findViewById(R.id.common_tab13);
        tab14 = findViewById(R.id.common_tab14);

        // After this lookup the setup calls run in a fixed order, and each one overwrites the
        // pager's adapter. Reordering them changes which adapter the pager keeps.
        viewPager = findViewById(R.id.view_pager);

        //------------------- 默认Indicator -------------------
        /**
         * 两选项默认指示器 等分TAB
         */
        setupFixedDefaultTwo();

        /**
         * 三选项默认指示器 等分TAB
         */
        setupFixedDefaultThree();

        /**
         * 十选项默认指示器 滚动TAB
         */
        setupScrollDefaultTen();

        //------------------- 默认Indicator 不动态适配字号（文字大小无法根据选中状态变化） -------------------
        /**
         * 两选项默认指示器 等分TAB 字号不动态变化
         */
        setupFixedDefaultTwoUnanimated();

        /**
         * 三选项默认指示器 等分TAB 字号不动态变化
         */
        setupFixedDefaultThreeUnanimated();

        /**
         * 四选项默认指示器 等分TAB 字号不动态变化
         */
        setupFixedDefaultFourUnanimated();

        /**
         * 十选项默认指示器 滚动TAB 字号不动态变化
         */
        setupScrollDefaultTenUnanimated();

        //------------------- 可点击形式滚动TAB -------------------

        /**
         * 十选项默认指示器 滚动TAB 可点击按钮
         */
        setupClickableScrollDefaultTen();

        /**
         * 两选项背景指示器 等分TAB
         */
        setupFixedBackgroundThreePadded();

        /**
         * 三选项背景指示器 等分TAB
         */
        setupFixedBackgroundThree();

        /**
         * 四选项背景指示器 等分TAB
         */
        setupFixedBackgroundFour();

        /**
         * 十选项背景指示器 滚动TAB
         */
        setupScrollBackgroundTen();

        /**
         * 十选项背景指示器 滚动TAB
         */
        setupScrollBackgroundPaddedTen();

        /**
         * 主副标题 特殊指示器 滚动TAB
         */
        setupSpecialTwoLevel();
    }

}
