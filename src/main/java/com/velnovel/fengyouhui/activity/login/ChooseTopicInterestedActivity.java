/*
 * Lets the user pick disease interest topics, shown as chips in a RecyclerView, and sends the
 * chosen ids to the server. The "flag" extra sets pageMode: 1 shows group data passed in the
 * intent, 0 loads a flat topic list, and 3 loads grouped topics for the stored token.
 * showTopicGroups and loadInterestTopics build listItems, a flat list of header beans and topic
 * beans. The adapter, the confirm handler and selectSearchTag all index that list by position,
 * reading the chosen topics from index 1 onwards. Confirm sends the ids to saveTopics in mode 0 or
 * to submitTopics in modes 1 and 3, and IllnessTopicBean events from EventBus add topics to the
 * selection.
 */
package com.velnovel.fengyouhui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.home.SortSearchActivity;
import com.velnovel.fengyouhui.activity.model.InterestChangedEvent;
import com.velnovel.fengyouhui.activity.model.InterestSavedEvent;
import com.velnovel.fengyouhui.adapter.topic.IllnessTopicAdapter;
import com.velnovel.fengyouhui.adapter.topic.IllnessTopicListener;
import com.velnovel.fengyouhui.api2.JumpDispatcher;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseLoginActivity;
import com.velnovel.fengyouhui.bean.Result_info;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.homebean.CommonSkipBean;
import com.velnovel.fengyouhui.bean.message.FindInterestTopicBean;
import com.velnovel.fengyouhui.bean.message.FindInterestTopicGroupBean;
import com.velnovel.fengyouhui.bean.message.IllnessTopicBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ActivityStack;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on the back button, the confirm button and the title.
 */
public class ChooseTopicInterestedActivity extends BaseLoginActivity implements View.OnClickListener {

    private ImageView backButton;

    private RelativeLayout headerBar;
    RecyclerView topicRecyclerView;
    private TextView confirmButton;
    /**
     * Read from the "topicList" extra and displayed only when pageMode is 1.
     */
    private FindInterestTopicGroupBean topicGroupData;
    /**
     * Optional target from the "advSkipBean" extra, opened through JumpDispatcher right after
     * MainActivity is started.
     */
    private CommonSkipBean advSkipData;
    ChipsLayoutManager layoutManager;
    /**
     * Filled only in mode 0, with every fetched topic, before those topics are grouped into
     * listItems.
     */
    private List<FindInterestTopicBean.InterestTopicBean> selectedTopics = new ArrayList<>();
    /**
     * Comes from the "flag" extra and defaults to -1 when that key is absent. Values 1, 0 and 3
     * are handled. Any other value only shows the header views and loads no topics.
     */
    private int pageMode;
    /**
     * From the "from" extra. In mode 3, a value of 1 makes a successful submit just finish this
     * screen instead of opening MainActivity.
     */
    private int fromSource;
    private String screenName = "选标签";


    /**
     * Views are bound before initData, because initData changes their visibility and may call
     * showTopicGroups at once in mode 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_interested_topic_list);
        if (isImmersionBarEnabled())
            initImmersionBar();
        setImmersionBar();
        initView();
        initData();
        // Lets selectSearchTag receive IllnessTopicBean events on the main thread. It is paired
        // with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Supplies the analytics properties for this screen: its screen name and the module it belongs
     * to.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", screenName);
        jsonObject.put("belongTo", "首页模块");
        return jsonObject;
    }

    /**
     * Uses the mImmersionBar inherited from the base class to give a white status bar with dark
     * icons. keyboardEnable lets the layout respond to the soft keyboard.
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.view_status)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }


    private TextView titleText;
    private TextView tipText;
    private View divider;

    private void initView() {
        backButton = findViewById(R.id.iv_interested_topic_back);
        headerBar = findViewById(R.id.rl_interest_topic_header);

        topicRecyclerView = findViewById(R.id.rv_interest_topic);
        confirmButton = findViewById(R.id.tv_interested_topic_confirm);
        titleText = findViewById(R.id.tv_interested_topic_title);
        // The title shares onClick with the other views. There, tapping it opens
        // SortSearchActivity with searchType 5.
        titleText.setOnClickListener(this::onClick);
        tipText = findViewById(R.id.tv_interested_topic_notice);
        divider = findViewById(R.id.divider1);

        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Lays the chip views out horizontally, wrapping them onto new rows as each row fills.
        layoutManager = ChipsLayoutManager.newBuilder(getContext())
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .build();
        topicRecyclerView.setLayoutManager(layoutManager);
        // Lets the shared pool keep up to 100 detached views for each of view types 0, 1 and 2
        // instead of RecyclerView's default of 5, so many chips can be reused while scrolling.
        topicRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 100);
        topicRecyclerView.getRecycledViewPool().setMaxRecycledViews(1, 100);
        topicRecyclerView.getRecycledViewPool().setMaxRecycledViews(2, 100);
        // Uses the same dimension for horizontal and vertical spacing between chips.
        topicRecyclerView.addItemDecoration(new SpacingItemDecoration(
                getResources().getDimensionPixelOffset(R.dimen.interest_item_decoration),
                getResources().getDimensionPixelOffset(R.dimen.interest_item_decoration)));
        topicRecyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Running total of vertical scroll (sum of dy) since the list was created. headerHeight holds
     * the height of the first child, captured while this total is 0.
     */
    int scrollOffset = 0;
    int headerHeight = 0;
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The height is read only while the list is at its top, so it belongs to the view at
            // position 0. If no child exists yet, headerHeight stays 0.
            if (scrollOffset == 0) {
                View firstChild = topicRecyclerView.getChildAt(0);
                if (firstChild != null) {
                    headerHeight = firstChild.getHeight();
                }
            }
            scrollOffset += dy;
            if (pageMode == 1) {
                // The title fades in over the second half of the header height. With headerHeight
                // 200, scrollOffset 100 gives alpha 0, 150 gives 0.5 and 200 gives 1. Below 100
                // the header views are hidden again.
                if (scrollOffset >= (headerHeight * 1 / 2)) {
                    headerBar.setVisibility(View.VISIBLE);
                    titleText.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                    titleText.setAlpha((((float) scrollOffset) / headerHeight * 2) - 1);
                } else {
                    headerBar.setVisibility(View.GONE);
                    titleText.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }
            } else if (pageMode == 0|| pageMode==3){
                if (scrollOffset >= (headerHeight * 1 / 2)) {
                    tipText.setVisibility(View.GONE);
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setAlpha((((float) scrollOffset) / headerHeight * 2) - 1);
                } else {
                    tipText.setVisibility(View.VISIBLE);
                    titleText.setVisibility(View.GONE);
                }
            }
        }
    };


    private void initData() {
        try {
            // If there are no extras, the exception thrown here is swallowed and every field keeps
            // its default. pageMode then stays 0, and the flat list is loaded.
            Bundle bundle = getIntent().getExtras();
            topicGroupData = (FindInterestTopicGroupBean) bundle.getSerializable("topicList");
            pageMode = bundle.getInt("flag", -1);
            fromSource = bundle.getInt("from", 0);
            advSkipData = (CommonSkipBean) bundle.getSerializable("advSkipBean");
        } catch (Exception e) {
        }
        // In mode 1 the header starts in its layout state and is revealed by scrollListener. Other
        // modes show the header, back button, tip and divider from the start, and inset the list
        // by 76dp at the top and 51dp at the bottom.
        if (pageMode == 1) {
            showTopicGroups(topicGroupData);
        } else {
            headerBar.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            // The FrameLayout.LayoutParams copy constructor keeps the current width and height, so
            // only the margins change.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(topicRecyclerView.getLayoutParams());
            params.setMargins(0, DensityUtils3.dpToPx(76.0F), 0,
                    DensityUtils3.dpToPx(51.0F));
            topicRecyclerView.setLayoutParams(params);
            if (pageMode == 0) {
                loadInterestTopics();
            } else if (pageMode == 3) {
                loadTopicGroups();
            }
        }
    }


    /**
     * Requests the flat topic list without a token. Results are used only when the status is "200"
     * and the list is not empty.
     */
    private void loadInterestTopics() {
        NetworkClient.builder()
                .url(ApiUrls.INTEREST_TOPIC_LIST)
                .tag(getApplicationContext()).build()
                .execute(new ResultCallback<RootBean<List<FindInterestTopicBean.InterestTopicBean>>>(App.getInstance().getApplicationContext(),
                        progressDialog) {
                    @Override
                    public void onResponse(RootBean<List<FindInterestTopicBean.InterestTopicBean>> response, int id) {
                        if (response!=null&& "200".equals(response.getResult_status())){
                            List<FindInterestTopicBean.InterestTopicBean> datas = response.getResult_info();
                            if (datas!=null&&datas.size()>0){
                                selectedTopics.addAll(datas);
                                // Listed as unselected topics under a header per group, as in showTopicGroups.
                                for (FindInterestTopicBean.InterestTopicBean topic : selectedTopics) {
                                    // A header is added whenever a topic's group name differs from
                                    // the previous item's. Groups A, A, B give [header A, t1, t2,
                                    // header B, t3]. A group that reappears after another group
                                    // gets a second header.
                                    if (listItems.isEmpty() || !TextUtils.equals(topic.getP_group_name(), listItems.get(listItems.size() - 1).getP_group_name())) {
                                        IllnessTopicBean homeTopicBean = new FindInterestTopicGroupBean.CheckedBean();
                                        homeTopicBean.setP_group_name(topic.getP_group_name());
                                        listItems.add(homeTopicBean);
                                    }
                                    listItems.add(topic);
                                }
                                // Passing 0 as the checked count means no topic starts out as
                                // selected.
                                topicAdapter = new IllnessTopicAdapter(listItems, 0, adapterListener, getContext(), false);
                                topicRecyclerView.setAdapter(topicAdapter);
                            }
                        }
                    }
                });
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sends the stored token (empty string if none). A "200" status hands the grouped result to
     * showTopicGroups. Any other status is shown as a toast of the raw status string, and a null
     * response is ignored.
     */
    private void loadTopicGroups() {
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        NetworkClient.builder()
                .url(ApiUrls.INTEREST_TOPIC_GROUPS)
                .addParam("token", token)
                .tag(getApplicationContext()).build()
                .execute(new ResultCallback<RootBean<FindInterestTopicGroupBean>>(App.getInstance().getApplicationContext(),
                        progressDialog) {
                    @Override
                    public void onResponse(RootBean<FindInterestTopicGroupBean> response, int id) {
                        if (response!=null) {
                            if ("200".equals(response.getResult_status())){
                                FindInterestTopicGroupBean topicListBean= response.getResult_info();
                                showTopicGroups(topicListBean);
                            }else {
                                PromptUtils.showTipToast(ChooseTopicInterestedActivity.this,response.getResult_status());
                            }
                        }
                    }
                });
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Used by modes 1 and 3. On "200" it first posts InterestChangedEvent, then navigates
     * according to pageMode. Any other status shows the server's error_msg.
     */
    private void submitTopics(String ids) {
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        NetworkClient.builder()
                .url(ApiUrls.UPDATE_INTEREST_TOPICS)
                .addParam("token", token)
                .addParam("ids", ids)
                .tag(getApplicationContext()).build()
                .execute(new ResultCallback<RootBean<Result_info>>(App.getInstance().getApplicationContext(),
                        progressDialog) {
                    @Override
                    public void onResponse(RootBean<Result_info> response, int id) {
                        if ("200".equals(response.getResult_status())) {
                            EventBus.getDefault().post(new InterestChangedEvent());
                            // Mode 1 opens MainActivity and the optional skip target, then
                            // ActivityStack.finishAll runs.
                            if (pageMode == 1) {
                                startActivity(new Intent(ChooseTopicInterestedActivity.this, MainActivity.class));
                                if (advSkipData != null) new JumpDispatcher().openSkipBean(ChooseTopicInterestedActivity.this, advSkipData, "广告页");
                                ActivityStack.finishAll();
                            } else if (pageMode == 3) {
                                PromptUtils.showCenteredToast(ChooseTopicInterestedActivity.this, "修改成功");
                                // A fromSource of 1 simply returns to the caller. Otherwise
                                // MainActivity is opened with goHome set to 1, and this activity
                                // is left open.
                                if (fromSource == 1) {
                                    finish();
                                } else {
                                    startActivity(new Intent(getContext(), MainActivity.class)
                                            .putExtra("goHome", 1));
                                    if (advSkipData != null) new JumpDispatcher().openSkipBean(ChooseTopicInterestedActivity.this, advSkipData, "广告页");
                                }
                            }
                        } else {
                            PromptUtils.showCenteredToast(getApplicationContext(),
                                    response.getResult_info().getError_msg());
                        }
                    }
                });
    }

    /**
     * Used only by mode 0. On "200" it posts InterestSavedEvent, shows a toast and finishes. Any
     * other status shows the server's error_msg.
     */
    private void saveTopics(String ids) {
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        NetworkClient.builder()
                .url(ApiUrls.SAVE_INTEREST_TOPICS)
                .addParam("token", token)
                .addParam("ids", ids)
                .tag(getApplicationContext()).build()
                .execute(new ResultCallback<RootBean<Result_info>>(this,
                        progressDialog) {
                    @Override
                    public void onResponse(RootBean<Result_info> response, int id) {
                        if ("200".equals(response.getResult_status())) {
                            EventBus.getDefault().post(new InterestSavedEvent());
                            PromptUtils.showCenteredToast(ChooseTopicInterestedActivity.this, "保存成功");
                            finish();
                        } else {
                            PromptUtils.showCenteredToast(getApplicationContext(),
                                    response.getResult_info().getError_msg());
                        }

                    }
                });
    }

    /**
     * The onClick handler and selectSearchTag treat positions 1 through getSelectedCount() as the
     * chosen topics, so the item at index 0 must be a header and the chosen topics must follow it.
     */
    List<IllnessTopicBean> listItems = new ArrayList<>();
    IllnessTopicAdapter topicAdapter;
    /**
     * Number of topics the server reports as already chosen, handed to the adapter. It is
     * reassigned only when that checked list is not empty.
     */
    int checkedCount = 0;

    /**
     * For checked [x, y] and unchecked groups G1 [a] and G2 [], the list becomes [header "已选疾病",
     * x, y, header G1, a], checkedCount becomes 2, and G2 is skipped because it has no topics.
     * Each call clears the list and attaches a new adapter.
     */
    void showTopicGroups(FindInterestTopicGroupBean topicListBean) {
        if (listItems != null) {
            listItems.clear();
        }
        if (topicListBean != null
                && topicListBean.getChecked() != null && !topicListBean.getChecked().isEmpty()) {
            IllnessTopicBean homeTopicBean = new FindInterestTopicGroupBean.CheckedBean();
            homeTopicBean.setP_group_name("已选疾病");
            listItems.add(homeTopicBean);
            listItems.addAll(topicListBean.getChecked());
            // Subtracting 1 leaves out the header just added, so checkedCount counts only topics.
            checkedCount = listItems.size() - 1;
            if (checkedCount > 0) {
                confirmButton.setBackgroundResource(R.drawable.diagnose_blue);
            } else {
                confirmButton.setBackgroundResource(R.drawable.diagnose_bule_gray);
            }
        }
        if (topicListBean != null
                && topicListBean.getUnchecked() != null && !topicListBean.getUnchecked().isEmpty()) {
            for (int i = 0; i < topicListBean.getUnchecked().size(); i++) {
                if (!topicListBean.getUnchecked().get(i).getInterestTopicList().isEmpty()) {
                    IllnessTopicBean homeTopicBean = new FindInterestTopicGroupBean.CheckedBean();
                    homeTopicBean.setP_group_name(topicListBean.getUnchecked().get(i).getGroup_name());
                    listItems.add(homeTopicBean);
                    listItems.addAll(topicListBean.getUnchecked().get(i).getInterestTopicList());
                }
            }
        }

        // The last argument is true only in mode 1.
        topicAdapter = new IllnessTopicAdapter(listItems, checkedCount, adapterListener, getContext(), pageMode == 1);
        topicRecyclerView.setAdapter(topicAdapter);
    }

    /**
     * Keeps the confirm button's background in step with the adapter's selection: blue once at
     * least one topic is selected, grey when none is.
     */
    private IllnessTopicListener adapterListener = new IllnessTopicListener() {
        @Override
        public void onTopicSelected(int position) {
            if (topicAdapter != null) {
                if (topicAdapter.getSelectedCount() > 0) {
                    confirmButton.setBackgroundResource(R.drawable.diagnose_blue);
                }
            }
        }

        @Override
        public void onTopicDeselected(int position) {
            if (topicAdapter != null && topicAdapter.getSelectedCount() == 0) {
                confirmButton.setBackgroundResource(R.drawable.diagnose_bule_gray);
            }
        }

        // Opens the same search screen as tapping the title.
        @Override
        public void onMoreClicked() {
            startActivity(new Intent(ChooseTopicInterestedActivity.this, SortSearchActivity.class)
                    .putExtra("searchType", 5));
        }

        // Acts only in mode 1. It leaves for MainActivity the same way a successful mode 1 submit
        // does, but sends nothing to the server.
        @Override
        public void onEditClicked() {
            if (pageMode == 1) {
                startActivity(new Intent(ChooseTopicInterestedActivity.this, MainActivity.class));
                if (advSkipData != null)
                    new JumpDispatcher().openSkipBean(ChooseTopicInterestedActivity.this, advSkipData, "广告页");
                ActivityStack.finishAll();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Ignores the event until an adapter exists, and refuses it once 10 topics are selected. A
     * duplicate is detected by id among positions 1 to the selected count: with 3 selected,
     * indices 1, 2 and 3 are checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectSearchTag(IllnessTopicBean tagBean) {
        if (topicAdapter != null && topicAdapter.getSelectedCount() >= 10) {
            PromptUtils.showCenteredToast(this, "超出可选数量");
            return;
        }
        if (topicAdapter == null) {
            return;
        }
        boolean selected = false;
        for (int i = 1; i < topicAdapter.getSelectedCount() + 1; i++) {
            if (listItems.get(i).getId() == tagBean.getId()) {
                selected = true;
                break;
            }
        }
        if (selected) {
            PromptUtils.showCenteredToast(this, "该疾病已选");
        } else {
            // Beans with no group name go through addSelectedTopic. Beans that carry a group name
            // go through selectTopic.
            if (TextUtils.isEmpty(tagBean.getP_group_name())) {
                topicAdapter.addSelectedTopic(tagBean);
            } else {
                topicAdapter.selectTopic(tagBean);
            }
        }

    }

    /**
     * In mode 1 the back key does nothing, so the screen can be left only through confirm or the
     * edit action.
     */
    @Override
    public void onBackPressed() {
        if (pageMode == 1) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * The analytics call at the end runs for every click, including ids not matched by any case.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_interested_topic_title:
                startActivity(new Intent(this, SortSearchActivity.class)
                        .putExtra("searchType", 5));
                break;
            case R.id.tv_interested_topic_confirm:
                StringBuilder builderId = new StringBuilder();
                StringBuilder builderName = new StringBuilder();
                // Mode 0 joins ids with ";" and the other modes use ",". With ids 12 and 7
                // selected, mode 3 builds "12,7," and the trailing separator is then cut, giving
                // "12,7". Mode 0 gives "12;7".
                String split = pageMode != 0 ? "," : ";";
                if (topicAdapter != null &&
                        topicAdapter.getSelectedCount() > 0) {
                    // the first item is the "selected" group header
                    for (int i = 0; i < topicAdapter.getSelectedCount(); i++) {
                        builderId.append(listItems.get(i + 1).getId());
                        builderId.append(split);
                        builderName.append(listItems.get(i + 1).getName());
                        builderName.append(",");
                    }
                }
                for (int i = 0; i < selectedTopics.size(); i++) {}
                // An empty builder means no topic is selected, so only a toast is shown and no
                // request is sent.
                if (!TextUtils.isEmpty(builderId.toString())) {
                    String idStr = builderId.toString()
                            .substring(0, builderId.toString().length() - 1);
                    if (pageMode == 1) {
                        submitTopics(idStr);
                    } else if (pageMode == 0) {
                        saveTopics(idStr);
                    } else if (pageMode == 3) {
                        submitTopics(idStr);
                    }

                } else {
                    PromptUtils.showCenteredToast(getApplicationContext(), "关注的疾病不能为空");
                }

                break;
            case R.id.iv_interested_topic_back:
                finish();
                break;
            // Opens MainActivity and calls ActivityStack.finishAll without saving anything.
            case R.id.tv_more_skip:
                startActivity(new Intent(this, MainActivity.class));
                ActivityStack.finishAll();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
