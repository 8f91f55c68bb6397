/*
 * Shows a live-stream home screen: a list of current lives above a tabbed pager of video lists,
 * with a sticky tab bar that appears once the user scrolls past the list. onCreate inflates the
 * layout and wires the views in initView, and every onResume requests the index again from the
 * network with the stored token. Each accepted response refills the live list. The tag tabs and
 * their fragments are built only on the first load that returns a non-null tag list, and both tab
 * layouts are bound to the one pager. The measured height of the live list is state shared by
 * loading, layout and scrolling, and onScrollChanged compares the scroll offset against it to
 * toggle the sticky bar.
 */
package com.velnovel.fengyouhui.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.TitledFragmentPagerAdapter;
import com.velnovel.fengyouhui.adapter2.LiveAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.live.LiveBean;
import com.velnovel.fengyouhui.bean.live.LiveIndexBean;
import com.velnovel.fengyouhui.bean.live.TagBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.fragment.video.VideoListFragment;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.home.view.widget.AutoAdjustHeightViewPager;
import com.velnovel.fengyouhui.views.refreshview.ExtraListView;
import com.velnovel.fengyouhui.views.scroll.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description : 直播首页
 */
public class OldLiveIndexActivity extends BaseLiveAct implements View.OnClickListener, ObservableScrollView.ScrollViewListener {

    private ImageView backButton;
    private ExtraListView liveList;
    private TextView moreButton;

    private SlidingTabLayout topTabLayout;
    private SlidingTabLayout secondTabLayout;
    private AutoAdjustHeightViewPager contentPager;
    private ObservableScrollView scrollView;

    private View stickyBar;
    private View footerView;

    /**
     * Payload of the latest response with status "200"; replaced on each such load.
     */
    private LiveIndexBean indexInfo;
    private LiveAdapter liveAdapter;
    private String[] tagTitles;
    private TitledFragmentPagerAdapter pagerAdapter;

    /**
     * One VideoListFragment per entry of tags, in the same order as tagTitles; filled once,
     * alongside tags.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private List<LiveBean> lives = new ArrayList<>();
    /**
     * Pixel height of the live list, written by measureListHeight; it stays 0 until a layout pass
     * runs after a measurement request, so until then any scroll with y > 0 shows the sticky bar.
     */
    private int listHeight = 0;

    /**
     * Tags behind the tabs; its emptiness is the guard that keeps the tabs from being built twice
     * across reloads.
     */
    private List<TagBean> tags = new ArrayList<>();


    /**
     * Fixed analytics properties for this screen, the same on every call.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "直播视频");
        properties.put("preseat1", "首页");
        properties.put("preseat2", "直播");
        properties.put("belongTo", "首页");
        return properties;
    }

    private void loadData() {
        // An empty string is sent as the token when none is stored.
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        NetworkClient.get().url(ApiUrls.LIVE_INDEX)
                .addParams("token", token)
                .tag(this).build()
                .execute(new ResultCallback<RootBean<LiveIndexBean>>() {
            @Override
            public void onResponse(boolean success, RootBean<LiveIndexBean> result, final Request request, Response response) {
                // Any result other than a non-null one with status string "200" is ignored, so the
                // previous list and tabs stay on screen.
                if (result != null
                        && "200".equals(result.getResult_status())) {
                    indexInfo = result.getResult_info();
                    if (indexInfo != null) {
                        // lives may become null here; the check below hides the list for null as
                        // well as for an empty list.
                        lives = indexInfo.getLives();
                        if (lives != null && lives.size() > 0) {
                            liveList.setVisibility(View.VISIBLE);
                            // The field holds a new list on every load, so the adapter is rebuilt around it.
                            liveAdapter = new LiveAdapter(OldLiveIndexActivity.this, R.layout.item_live, lives);
                            liveList.setAdapter(liveAdapter);
                        } else {
                            liveList.setVisibility(View.GONE);
                        }

                        // Runs only while tags is empty, so reloads from onResume keep the
                        // existing tabs and fragments instead of appending a second set.
                        if (tags.isEmpty() && indexInfo.getTags() != null) {
                            tags.addAll(indexInfo.getTags());
                            if (tags != null) {
                                // 添加一个全部
                                TagBean tagAll = new TagBean();
                                tagAll.setId("-1");
                                tagAll.setTag_content("全部");
                                // Inserted at index 0 so the 全部 tab with id "-1" comes first; for
                                // example, server tags A and B give tabs 全部, A and B at positions
                                // 0, 1 and 2.
                                tags.add(0, tagAll);

                                tagTitles = new String[tags.size()];
                                for (int i = 0; i < tags.size(); i++) {
                                    tagTitles[i] = tags.get(i).getTag_content();
                                    // Each fragment gets its tag id, the pager and its position,
                                    // which is the same index later passed to resetHeight when
                                    // that page is selected.
                                    fragments.add(VideoListFragment.newInstance(tags.get(i).getId(), contentPager, i));
                                }

                                pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments, tagTitles);
                                contentPager.setAdapter(pagerAdapter);
                                // Both tab layouts follow the same pager, so the sticky copy and
                                // the in-content copy stay on the same selected tab.
                                secondTabLayout.setViewPager(contentPager);
                                topTabLayout.setViewPager(contentPager);
                                contentPager.setCurrentItem(0);
                            }
                        }

                        // Measures again, since the list contents may have changed size.
                        measureListHeight();
                    }
                }
            }
        });
    }

    // 测量直播列表的高度
    private void measureListHeight() {
        // Registers a one-shot layout listener; the height is read only after the next layout
        // pass, when getHeight reflects the current contents.
        liveList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so that each registration records the height once rather than on
                // every later layout.
                liveList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                listHeight = liveList.getHeight();
            }
        });
    }

    private void initView() {
        backButton = findViewById(R.id.back_button);
        liveList = findViewById(R.id.live_list);
        stickyBar = findViewById(R.id.sticky_bar);
        topTabLayout = findViewById(R.id.top_tab_layout);
        secondTabLayout = findViewById(R.id.second_tab_layout);
        contentPager = findViewById(R.id.content_pager);
        scrollView = findViewById(R.id.scroll_view);

        backButton.setOnClickListener(this);
        // Inflated without a parent and added as a non-selectable footer, so the "more" row sits
        // after the last live item.
        footerView = getLayoutInflater().inflate(R.layout.footer_live, null);
        liveList.addFooterView(footerView, null, false);
        moreButton = footerView.findViewById(R.id.more_view);
        moreButton.setOnClickListener(this);
        scrollView.setScrollViewListener(this);
        contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position here is the tag index that was used when the page's fragment was
                // created.
                contentPager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Set explicitly for the first page, because onPageSelected does not fire for the starting
        // item.
        contentPager.resetHeight(0);

        measureListHeight();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.more_view:
                Intent intent = new Intent(this, MoreLiveActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        // Reported after the switch for every click, including unmatched ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_live_index);
        if (isImmersionBarEnabled()){
            initImmersionBar();
        }
        setImmersionBar();
        initView();
    }

    /**
     * Anchors the status bar on title_bar, with white color, dark icons and keyboard handling,
     * through the base class's mImmersionBar.
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.title_bar).statusBarColor(com.dratezo.call.R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here refreshes the live list each time the screen returns to the foreground.
        loadData();
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Each scroll event queues another measurement so that listHeight follows later size
        // changes; the comparison below still uses the value from the last completed layout.
        measureListHeight();
        // For example, with listHeight 600, y = 600 keeps the bar hidden and y = 601 shows it.
        if (y <= listHeight) {
            stickyBar.setVisibility(View.GONE);
        } else {
            stickyBar.setVisibility(View.VISIBLE);
        }
    }
}
