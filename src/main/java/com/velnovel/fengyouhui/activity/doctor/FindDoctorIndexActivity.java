/*
 * Shows the find-a-doctor home screen. It is a list of doctors under a header that holds a title,
 * two image banners, a grid of menu entries laid out two per row, a new-user promo image and three
 * search-by entries. onCreate registers with EventBus, builds the views in initView, then initData
 * starts two POST requests with the stored token. The index response fills the header and doctor
 * list, and the department/illness response is kept for the by-area screen. Login, follow-doctor
 * and interest-change events reload the index, and every click goes through one onClick switch on
 * view id.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.tao.log.R;
import com.velnovel.fengyouhui.adapter3.DoctorAdapter;
import com.velnovel.fengyouhui.activity.classroom.IllnessCollectionActivity;
import com.velnovel.fengyouhui.activity.model.InterestChangedEvent;
import com.velnovel.fengyouhui.activity.model.ConcernDoctorEvent;
import com.velnovel.fengyouhui.activity.model.LoginEvent;
import com.velnovel.fengyouhui.activity.home.SortSearchActivity;
import com.velnovel.fengyouhui.activity.movement.MovementActivity;
import com.velnovel.fengyouhui.api2.AreaDataLoader;
import com.velnovel.fengyouhui.api2.JumpDispatcher;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.bean.doctor.FindDepartmentIllnessPositional;
import com.velnovel.fengyouhui.bean.doctor.FindDoctorIndexBean;
import com.velnovel.fengyouhui.bean.homebean.CommonSkipBean;
import com.velnovel.fengyouhui.bean.homebean.HomeBean;
import com.velnovel.fengyouhui.transform.RoundedCornersTransform;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DebouncedClickListener;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.HomeConfigEntranceView;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the back button, search bar, search-by entries, menu cells and
 * new-user image, so onClick must handle every id that registers this activity.
 */
public class FindDoctorIndexActivity extends BaseActivity implements View.OnClickListener {

    private XListView listView;
    private DoctorAdapter adapter;
    /**
     * The same list instance is handed to the adapter on the first load and refilled in place
     * afterwards, so it must not be reassigned.
     */
    private List<DoctorBean> doctors = new ArrayList<>();
    private JumpDispatcher skipHelper;
    /**
     * Left and right banner clicks read entries 0 and 1. It is null until an index request
     * succeeds.
     */
    private List<CommonSkipBean> banners;
    private TextView titleView;
    private ImageView leftBannerView;
    private ImageView rightBannerView;
    private LinearLayout menuContainer;
    private ImageView newUserActivityView;
    /**
     * Filled by loadDepartmentPositional. It stays null until that request succeeds, and while
     * null it is passed as null to the by-area screen.
     */
    private FindDepartmentIllnessPositional departmentIllnessPositional;
    /**
     * Index i of this list matches the view tag i + 900 that buildMenuRows sets.
     */
    private List<HomeBean.ConsultMenuListBean> menus;
    /**
     * Assigned from every index response, even one with a failing status. openNewUserActivity and
     * bindNewUserBanner read it later.
     */
    private FindDoctorIndexBean indexData;
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * it runs on the main looper. Message 0 is how onLoginEvent moves the reload back onto that
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                loadIndexData();
            }
        }
    };


    /**
     * Refills the shared doctors list instead of replacing it. The adapter is created only on the
     * first call, and later calls only ask it to redraw, so an empty list clears the rows.
     */
    private void updateDoctors(List<DoctorBean> beans) {
        doctors.clear();
        doctors.addAll(beans);
        if (adapter == null) {
            adapter = new DoctorAdapter(this, R.layout.item_doctor, doctors);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void loadDepartmentPositional() {
        // The token defaults to an empty string when none is stored, and the request is still sent
        // with it.
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        // Tagged with this activity so onDestroy can cancel it. Unlike loadIndexData, no progress
        // dialog is passed to the callback.
        NetworkClient.getInstance().createPOSTRequest(ApiUrls.FIND_DEPARTMENT_ILLNESS_POSITIONAL)
                .addParam("token", token)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<FindDepartmentIllnessPositional>>() {

                    @Override
                    public void onResponse(boolean isSuccess, RootBean<FindDepartmentIllnessPositional> response, Request request, Response rawResponse) {
                        if (response != null) {
                            // Only status "200" stores the result. Any other status shows the
                            // error message carried in the same result_info object as a short
                            // toast.
                            if ("200".equals(response.getResult_status())) {
                                FindDoctorIndexActivity.this.departmentIllnessPositional = response.getResult_info();
                            } else {
                                Toast.makeText(FindDoctorIndexActivity.this, response.getResult_info().getError_msg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Runs from initData, the three event handlers and the handler message, so it can run many
     * times. Each successful response redraws the title, menus, promo image and doctor rows.
     */
    private void loadIndexData() {
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        // The callback receives the activity's progressDialog, which the department request does
        // not get.
        NetworkClient.getInstance().createPOSTRequest(ApiUrls.FIND_DOCTOR_INDEX)
                .addParam("token", token)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<FindDoctorIndexBean>>(getApplicationContext(), progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<FindDoctorIndexBean> response, Request request, @Nullable Response rawResponse) {
                        if (response != null) {
                            // Stored before the status check so the error branch can read its
                            // message from it.
                            indexData = response.getResult_info();
                            if ("200".equals(response.getResult_status())) {
                                titleView.setText(indexData.getTitle());
                                banners = indexData.getBanner();
                                menus = indexData.getMenu();
                                // Menus are rebuilt before the promo image and the doctor list. A
                                // null doctor list leaves the current rows as they are.
                                refreshMenu();
                                bindNewUserBanner();
                                List<DoctorBean> beanList = indexData.getDoctorList();
                                if (beanList != null) {
                                    updateDoctors(beanList);
                                }
                            } else {
                                PromptUtils.showToastReplacing(FindDoctorIndexActivity.this.getContext(), indexData.getError_msg());
                            }
                        }
                    }
                });
    }

    /**
     * Opens the web activity for the new-user promo. When there is no promo or its URL is empty,
     * the intent carries only the three flags.
     */
    private void openNewUserActivity() {
        Intent intent;
        intent = new Intent(getContext(), MovementActivity.class);
        if (indexData != null && indexData.getNewuser_activity() != null && !TextUtils.isEmpty(indexData.getNewuser_activity().getUrl())) {
            intent.putExtra("url", indexData.getNewuser_activity().getUrl());
        }
        intent.putExtra("urlFlag", true);
        intent.putExtra("isShare", false);
        intent.putExtra("isShowClose", false);
        startActivity(intent);
    }

    /**
     * The tag comes from the clicked cell; for example, tag 903 selects menus.get(3). Jump type 1
     * starts another instance of this screen, 2 and 3 open condition search with type key 1 or 0,
     * 4 opens the web page at url, and 5 starts a quick consult. Other types and a null jump type
     * do nothing.
     */
    private void onMenuItemClick(int tag) {
        Intent intent;
        if (menus != null) {
            //tag 为菜单索引加 900
            HomeBean.ConsultMenuListBean bean = menus.get(tag - 900);
            HomeBean.ConsultMenuListBean.JumpTypeBean jumpTypeBean = bean.getJump_type();
            if (jumpTypeBean != null) {
                int type = jumpTypeBean.getType();
                String url = jumpTypeBean.getUrl();
                switch (type) {
                    case 1:
                        startActivity(new Intent(getContext(), FindDoctorIndexActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(getContext(), FindDoctorByConditionNewActivity.class).putExtra(AppConstants.typeKey, 1));
                        break;
                    case 3:
                        startActivity(new Intent(getContext(), FindDoctorByConditionNewActivity.class).putExtra(AppConstants.typeKey, 0));
                        break;
                    case 4:
                        intent = new Intent(getContext(), MovementActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("urlFlag", true);
                        intent.putExtra("isShare", false);
                        intent.putExtra("isShowClose", false);
                        startActivity(intent);
                        break;
                    case 5:
                        new AreaDataLoader().startConsult(getContext(), "首页快速咨询", "");
                        break;


                }

            }
        }
    }

    /**
     * removeAllViews runs before the rebuild so a reload does not append a second set of rows. A
     * null or empty list hides the container.
     */
    private void refreshMenu() {
        if (menus != null && menus.size() > 0) {
            menuContainer.setVisibility(View.VISIBLE);
            menuContainer.removeAllViews();
            buildMenuRows();
        } else {
            menuContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Each cell registers the activity as its listener, and the click is routed by the shared id
     * plus the tag.
     */
    private void bindMenuItem(HomeConfigEntranceView container, int index) {
        container.setOnClickListener(this);
        HomeBean.ConsultMenuListBean bean = menus.get(index);
        String icon = bean.getIcon();
        String title = bean.getTitle();
        String digest = bean.getDigest();
        container.setThumbImg(icon);
        container.setName(title);
        container.setDesc(digest);
    }

    /**
     * Walks the menus two at a time: each even index starts a row holding that item and, if it
     * exists, the next one. With 5 menus, rows start at 0, 2 and 4. The last row holds one cell
     * whose weight of 1 makes it fill the width.
     */
    private void buildMenuRows() {
        for (int i = 0; i < menus.size(); i++) { //每行只放两个
            if (i % 2 == 0) {//偶数索引开始新的一行
                // A 1 px horizontal divider goes between rows and never above the first row.
                if (i != 0) {
                    //上下分割线
                    View line = new View(this);
                    LinearLayout.LayoutParams juli = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    juli.setMargins(0, 0, 0, 0);
                    menuContainer.addView(line, juli);
                    line.setBackgroundResource(R.color.divider);
                }

                LinearLayout menurow = new LinearLayout(this);
                LinearLayout.LayoutParams row_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.find_doctor_menu_row_height));
                row_params.setLayoutDirection(LinearLayout.HORIZONTAL);
                menuContainer.addView(menurow, row_params);
                //每行渲染第一列
                HomeConfigEntranceView view = new HomeConfigEntranceView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                params.setMargins(0, 0, 0, 0);
                menurow.addView(view, params);
                // Both cells in a row share this id, so onClick tells them apart only by their
                // tag.
                view.setId(R.id.buzz_head_ll_gridview);
                view.setTag(i + 900);
                bindMenuItem(view, i);
                // The vertical divider and the right cell are added only when a next menu item
                // exists.
                if (i + 1 < menus.size()) {
                    //列间的分割线
                    View line = new View(this);
                    LinearLayout.LayoutParams juli = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                    juli.setMargins((int) getResources().getDimension(R.dimen.dimen_7f070127),
                            (int) getResources().getDimension(R.dimen.global_pading_30_y),
                            (int) getResources().getDimension(R.dimen.global_pading_24_2_x),
                            (int) getResources().getDimension(R.dimen.global_pading_30_y));
                    menurow.addView(line, juli);
                    line.setBackgroundResource(R.color.divider);
                    //每行渲染第二列
                    HomeConfigEntranceView view_right = new HomeConfigEntranceView(this);
                    LinearLayout.LayoutParams params_right = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                    int pading_r = (int) getResources().getDimension(R.dimen.global_pading_24_2_x);
                    menurow.addView(view_right, params_right);
                    view_right.setId(R.id.buzz_head_ll_gridview);
                    view_right.setTag(i + 1 + 900);
                    bindMenuItem(view_right, i + 1);
                }
            }
        }
    }

    /**
     * Shows the promo only when the index data has a new-user activity with a non-empty image URL.
     * Otherwise the view is hidden, so a reload without a promo clears an earlier one. Glide
     * applies center crop, then rounded corners of 5, and uses head_default as both placeholder
     * and error image.
     */
    private void bindNewUserBanner() {
        if (indexData != null && indexData.getNewuser_activity() != null && !TextUtils.isEmpty(indexData.getNewuser_activity().getImg())) {
            newUserActivityView.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(indexData.getNewuser_activity().getImg())
                    .transform(new CenterCrop(), new RoundedCornersTransform(getContext(), 5))
                    .placeholder(R.drawable.head_default).error(R.drawable.head_default)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .into(newUserActivityView);
        } else {
            newUserActivityView.setVisibility(View.GONE);
        }
    }

    /**
     * Both requests are started without waiting for each other, so their callbacks may arrive in
     * either order.
     */
    private void initData() {
        loadIndexData();
        loadDepartmentPositional();
    }

    private void initView() {
        ImageView backBtn = findViewById(R.id.back);
        ImageView chatBtn = findViewById(R.id.message);
        LinearLayout searchView = findViewById(R.id.query);
        listView = findViewById(R.id.xlistview_findfactor);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions 0 and 1 open nothing. From position 2 up, the item is read from the
                // list's own adapter at that position, and only its doctor id is passed to
                // DoctorIndexActivity.
                if (i > 1) {
                    DoctorBean doctorBean = (DoctorBean) adapterView.getAdapter().getItem(i);
                    StringBuilder tempTag = new StringBuilder();
                    if (doctorBean.getTagList() != null) {
                        for (int j = 0; j < doctorBean.getTagList().size(); j++) {
                            if (j == doctorBean.getTagList().size() - 1) {
                                tempTag.append(doctorBean.getTagList().get(j).getTagName());
                            } else {
                                tempTag.append(doctorBean.getTagList().get(j).getTagName() + ",");
                            }
                        }
                    }
                    startActivity(new Intent(FindDoctorIndexActivity.this, DoctorIndexActivity.class).putExtra(AppConstants.doctorIdKey, doctorBean.getDoctor_id()));
                }
                // Tracking runs for every row click, including the skipped positions.
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                //ListView 的Item的点击事件
            }
        });
        chatBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        searchView.setOnClickListener(this);
        // Inflated without a parent and attached as a list header below, so its children are found
        // through headView rather than findViewById.
        View headView = getLayoutInflater().inflate(R.layout.activity_findfactor_head, null);
        titleView = headView.findViewById(com.dratezo.call.R.id.tv_title);
        menuContainer = headView.findViewById(R.id.menu_wrap);
        leftBannerView = headView.findViewById(R.id.left_banner);
        rightBannerView = headView.findViewById(R.id.right_banner);
        View by_department = headView.findViewById(R.id.xlistview_findfactor_bydepartment);
        View by_ill = headView.findViewById(R.id.xlistview_findfactor_byill);
        View by_area = headView.findViewById(R.id.xlistview_findfactor_byarea);

        int screenWidthInt = getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams leftParam = (LinearLayout.LayoutParams) leftBannerView.getLayoutParams();
        // Each banner takes half the width left after 35 dp, at a 2.1 width-to-height ratio. For
        // example, with a 1080 px screen and 35 dp equal to 105 px, each height is about (1080 -
        // 105) / 2 / 2.1, roughly 232 px.
        leftParam.height = (int) ((screenWidthInt - DensityUtils3.dp2px(35.0f)) / 2 / 2.1f);
        leftBannerView.setLayoutParams(leftParam);
        LinearLayout.LayoutParams rightParam = (LinearLayout.LayoutParams) rightBannerView.getLayoutParams();
        rightParam.height = (int) ((screenWidthInt - DensityUtils3.dp2px(35.0f)) / 2 / 2.1f);
        // A 5 dp gap separates the right banner from the left.
        rightParam.leftMargin = DensityUtils3.dp2px(5.0f);
        rightBannerView.setLayoutParams(rightParam);

        leftBannerView.setOnClickListener(new DebouncedClickListener(this, 2000L, new DebouncedClickListener.ThrottleCallback() {
            @Override
            public void onThrottledClick() {
            }
        }));
        rightBannerView.setOnClickListener(new DebouncedClickListener(this, 2000L, new DebouncedClickListener.ThrottleCallback() {
            @Override
            public void onThrottledClick() {
            }
        }));
        by_department.setOnClickListener(this);
        by_ill.setOnClickListener(this);
        by_area.setOnClickListener(this);
        // The header is added after all its views are wired, and the new-user image is looked up
        // from it next.
        listView.addHeaderView(headView);
        newUserActivityView = headView.findViewById(R.id.new_user);
        newUserActivityView.setOnClickListener(this);
    }


    /**
     * Page properties for the analytics SDK: screen name and title use the same label, plus the
     * module the page belongs to.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "找医生首页");
        properties.put("$title", "找医生首页");
        properties.put("belongTo", "问诊模块");
        return properties;
    }

    /**
     * Dispatches on view id. After the switch, every click, including unmatched ids, is reported
     * to analytics.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Intent temp;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.xlistview_findfactor_byarea:
                temp = new Intent(FindDoctorIndexActivity.this, FindHospital4AreaActivity.class);
                // Passes whatever loadDepartmentPositional stored, which is null if that response
                // has not arrived or failed.
                temp.putExtra("depIllPosList", departmentIllnessPositional);
                startActivity(temp);
                break;
            case R.id.xlistview_findfactor_bydepartment:
                temp = new Intent(FindDoctorIndexActivity.this, FindDoctorByDepartmentActivity.class);
                startActivity(temp);
                break;

            case R.id.xlistview_findfactor_byill:
                temp = new Intent(FindDoctorIndexActivity.this, IllnessCollectionActivity.class);
                startActivity(temp);
                break;

            //搜索框跳转
            case R.id.query:
                startActivity(new Intent(getContext(), SortSearchActivity.class).putExtra("searchType", 2));
                break;
            case R.id.buzz_head_ll_gridview:
                // Menu cells always carry an Integer tag set in buildMenuRows, which
                // onMenuItemClick turns back into a list index.
                onMenuItemClick((Integer) v.getTag());
                break;
            case R.id.new_user:
                openNewUserActivity();
                break;
            case R.id.left_banner:
                // Banners are used only when exactly two entries exist. Any other count makes both
                // banner cases do nothing.
                if (banners != null && banners.size() == 2) {
                    skipHelper.openSkipBean(this, banners.get(0), "找医生首页");
                }
                break;
            case R.id.right_banner:
                if (banners != null && banners.size() == 2) {
                    skipHelper.openSkipBean(this, banners.get(1), "找医生首页");
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Following or unfollowing a doctor reloads the index data on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConcernDoctorEvent(ConcernDoctorEvent event) {
        loadIndexData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findfactor);
        // Immersion bar setup is optional, but setImmersionBar is always applied afterwards.
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();
        // Registered here and unregistered in onDestroy. An event that arrives while the first
        // load is in flight starts another load.
        EventBus.getDefault().register(this);
        skipHelper = new JumpDispatcher();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same activity tag given to both requests, so their pending calls are cancelled
        // together.
        NetworkClient.getCallManager().cancelRequest(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * ASYNC delivery runs off the main thread, so the reload is posted as message 0 to the
     * main-thread handler instead of touching views here.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onLoginEvent(LoginEvent loginEvent) {
        //切回主线程刷新数据
        handler.sendEmptyMessage(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateInterestEvent(InterestChangedEvent event) {
        loadIndexData();
    }


    /**
     * Applies status-bar settings around the title bar: a white status bar with dark font, and
     * keyboard handling enabled.
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(com.dratezo.R.id.titlebar)
                .statusBarColor(com.dratezo.call.R.color.white)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .init();
    }
}
