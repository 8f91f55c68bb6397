/*
 * Shows an introduction screen for one illness: a title bar, then a list whose two added header
 * views hold the introduction text, a four-column grid of topic links, shortcut panels and a tab
 * strip, with article rows below them. The illness comes from the launching intent, and nothing is
 * wired up without it. initView builds the headers and the list, and the tab header already
 * requests articles; initData then requests share info and the introduction details. Responses
 * fill the shared items and articles lists and the introduceBean field, which the click handlers
 * read later. Requests tagged with this activity are cancelled in onDestroy.
 */
package com.velnovel.fengyouhui.activity.classroom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.doctor.FindDoctorByConditionNewActivity;
import com.velnovel.fengyouhui.activity.movement.ShareInfoList;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.adapter.classroom.IllnessArticleAdapter;
import com.velnovel.fengyouhui.api2.ShareListLoader;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.classroom.FindIllnessIntroduceBean;
import com.velnovel.fengyouhui.bean.classroom.IllnessArticleBean;
import com.velnovel.fengyouhui.bean.common.IllnessBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.entities.TabEntity;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.netcall.BaseDataResponseCallback;
import com.velnovel.fengyouhui.utils.PageJumper;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.views.dialog.ShareDialog;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.velnovel.fengyouhui.views.textview.UnExpandableTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class IllnessIntroduceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "illness" intent extra. Every request uses its manage id, and every jump uses
     * its id or name.
     */
    private IllnessBean.IllnessCollectionBean illness;

    private TextView titleView;
    private ImageView backButton;
    private ImageView shareButton;
    private XListView listView;

    private RecyclerView itemsRecyclerView;
    private UnExpandableTextView introduceText;
    private LinearLayout consultDoctorLayout;
    private LinearLayout consultLayout;
    private LinearLayout drugLayout;
    private LinearLayout circleLayout;

    private int selectedTab;
    private CommonTabLayout tabLayout;

    /**
     * Set only by a successful loadIntroduce response. bindIntroduce and the introduction text's
     * expand handler read its fields.
     */
    private FindIllnessIntroduceBean introduceBean;
    /**
     * Backing list for itemsAdapter. It is refilled in place with clear then addAll, so the
     * adapter keeps the same list reference.
     */
    private List<FindIllnessIntroduceBean.ItemsBean> items = new ArrayList<>();
    private BaseAdapter2<FindIllnessIntroduceBean.ItemsBean> itemsAdapter;

    /**
     * Backing list for articleAdapter, refilled in place in the same way by loadArticles.
     */
    private List<IllnessArticleBean> articles = new ArrayList<>();
    private IllnessArticleAdapter articleAdapter;

    /**
     * Null until loadShareInfo succeeds. The share button gets its click listener only then, so
     * taps before that reach no handler from this class.
     */
    private List<ShareInfoList> shareInfoList;


    /**
     * Screen properties handed to the analytics SDK: the screen name and the module it belongs to.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject trackJson = new JSONObject();
        trackJson.put("$screen_name","疾病介绍");
        trackJson.put("belongTo","内容模块");
        return trackJson;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illness_introduce);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();
        // Without an illness the method returns early. The layout is shown, but no views are
        // bound, no listeners are set and no request starts.
        illness = (IllnessBean.IllnessCollectionBean) getIntent().getSerializableExtra("illness");
        if (illness == null) return;
        initView();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels outstanding network requests tagged with this activity once it is destroyed.
        NetworkClient.getInstance().cancelTag(this);
    }

    private void initView() {
        backButton = findViewById(R.id.iv_header_center_back);
        titleView= findViewById(R.id.tv_header_center_center_title);
        shareButton = findViewById(R.id.iv_header_right);
        listView = findViewById(R.id.lv_content);
        titleView.setText(illness.getIllnessName());

        // The items header is added before the tab header, so the introduction block sits above
        // the tab strip and both sit above the article rows.
        initItemsHeader();
        initTabHeader();

        backButton.setOnClickListener(this);
        // Pull-to-refresh and load-more are both off. Articles load only from tab selection, with
        // no paging.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.getNoMoreLayout().setBackgroundColor(Color.parseColor("#EFEFEF"));
        // A tap opens the article's URL in a web page. The position is shifted by three, so the
        // first article row (position 3) reads articles.get(0), and a tap at position 5 reads
        // articles.get(2).
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the list's header rows before the articles
                PageJumper.openWebPage(getContext(),"文章科普", articles.get(position - 3).getUrl());
                // Reports the item click to the analytics SDK after the page is opened.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        articleAdapter = new IllnessArticleAdapter(getContext(), articles);
        listView.setAdapter(articleAdapter);
    }

    private void initItemsHeader() {
        // Inflating against the list with attachToRoot false gives the header the list's layout
        // params, while addHeaderView does the actual attaching.
        View itemsHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.header_illness_items, listView, false);
        listView.addHeaderView(itemsHeaderView);
        introduceText = itemsHeaderView.findViewById(R.id.tv_introduce);
        itemsRecyclerView = itemsHeaderView.findViewById(R.id.rv_items);
        consultDoctorLayout = itemsHeaderView.findViewById(R.id.ll_consult_doctor);
        drugLayout = itemsHeaderView.findViewById(R.id.ll_drug);
        circleLayout = itemsHeaderView.findViewById(R.id.ll_circle);
        consultLayout = itemsHeaderView.findViewById(R.id.ll_consult);
        // consultLayout gets no listener here; bindIntroduce only toggles its visibility.
        consultDoctorLayout.setOnClickListener(this);
        drugLayout.setOnClickListener(this);
        circleLayout.setOnClickListener(this);
        // Expanding the introduction opens the full introduction URL in a page titled with the
        // illness name. String.valueOf turns a null name or URL into the text "null" rather than
        // throwing.
        introduceText.setExpandListener(new UnExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(UnExpandableTextView view) {
                PageJumper.openWebPage(IllnessIntroduceActivity.this,String.valueOf(illness.getIllnessName()),String.valueOf(introduceBean.getIntroduceUrl()));
            }

            @Override
            public void onShrink(UnExpandableTextView view) {

            }
        });
        // Four columns, vertical and not reversed, so the topic items fill rows of four: six items
        // take two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),4,GridLayoutManager.VERTICAL,false);
        itemsRecyclerView.setLayoutManager(layoutManager);
        // Each cell shows its item's type name. On a click it opens that item's URL, reading the
        // shared items list at click time by the position captured at bind.
        itemsAdapter = new BaseAdapter2<FindIllnessIntroduceBean.ItemsBean>(R.layout.item_item, items) {
            @Override
            protected void bindItem(BaseViewHolder2 viewHolder, final int position) {
                TextView typeNameView = (TextView) viewHolder.getView(R.id.tv_type_name);
                typeNameView.setText(items.get(position).getTypeName());
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        PageJumper.openWebPage(IllnessIntroduceActivity.this,String.valueOf(illness.getIllnessName()),String.valueOf(items.get(position).getUrl()));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        itemsRecyclerView.setAdapter(itemsAdapter);
    }

    private void initTabHeader() {
        View illnessTabView = LayoutInflater.from(getContext()).inflate(R.layout.header_illness_tab, listView, false);
        listView.addHeaderView(illnessTabView);
        tabLayout = illnessTabView.findViewById(R.id.tl_type);
        ArrayList<CustomTabEntity> arrayList = new ArrayList<>();
        // Only one tab entity is built, so the strip holds a single article tab at position 0.
        String[] title = new String[] { "科普文章" };
        for (int i = 0; i < 1; i++) {
            arrayList.add(new TabEntity(title[i], 0, 0));
        }
        tabLayout.setTabData(arrayList);
        // Selecting position 0 reloads the articles, and position 1 only shows a toast.
        // selectedTab keeps the latest position.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectedTab = position;
                if (selectedTab == 1) {
                    PromptUtils.showToast(IllnessIntroduceActivity.this, "问答列表");
                } else if (selectedTab == 0) {
                    loadArticles();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // selectedTab still holds its default of 0 here, so the first article load starts as soon
        // as the tab header is built.
        if (selectedTab == 0) {
            loadArticles();
        }
    }

    private void loadArticles() {
        // Requests the article collection by the illness manage id and parses the raw JSON string
        // by hand.
        ApiRequester.getInstance().queryIllnessManage(this, String.valueOf(illness.getIllnessManageId()), new ProgressResultCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                PromptUtils.showToast(IllnessIntroduceActivity.this,"网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                // Path taken: the "status" value must be the string "200", then "data" is parsed
                // as an object, and its "IllnessArticleCollection" string goes to Gson as a list
                // of IllnessArticleBean. A missing key makes getString throw JSONException, which
                // is caught below and leaves articles unchanged.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String statusCode = jsonObject.getString("status");
                        if ("200".equals(statusCode)){
                            String data = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject dataObject = new JSONObject(data);
                                String collections = dataObject.getString("IllnessArticleCollection");
                                if (!TextUtils.isEmpty(collections)) {
                                    Gson gson = new Gson();
                                    List<IllnessArticleBean> articleBeans = gson.fromJson(collections, new TypeToken<List<IllnessArticleBean>>() {}.getType());
                                    // A null or empty parse result keeps the previous articles,
                                    // but the adapter is refreshed either way.
                                    if (articleBeans != null && articleBeans.size() >0) {
                                        articles.clear();
                                        articles.addAll(articleBeans);
                                    }
                                    articleAdapter.refresh();
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Runs after every response, including unparsable ones, but not on onError. When
                // no articles are held, the tab strip is hidden; nothing in this class makes it
                // visible again.
                if (articles != null && articles.size() == 0 && tabLayout != null) {
                    tabLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadIntroduce() {
        // The wrapped response is parsed into FindIllnessIntroduceBean only when
        // isSuccessAndNotNull holds. Otherwise nothing changes, and the header panels keep their
        // layout defaults.
        ApiRequester.getInstance().queryIllnessDetail(this, String.valueOf(illness.getIllnessManageId()), new BaseDataResponseCallback<FindIllnessIntroduceBean>() {
            @Override
            public void onResponse(BaseDataResponseBean<FindIllnessIntroduceBean> response, int id) {
                if (response.isSuccessAndNotNull()) {
                    introduceBean = response.getDataParse(FindIllnessIntroduceBean.class);
                    if (introduceBean != null) {
                        bindIntroduce();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                PromptUtils.showToast(IllnessIntroduceActivity.this,"网络异常");
            }
        });
    }

    private void loadShareInfo() {
        // The share button's listener is attached only when this list arrives. On failure only a
        // toast appears, and the button stays without a handler.
        new ShareListLoader().fetchShareList(String.valueOf(illness.getIllnessManageId()), new ShareListLoader.ShareInfoCallback() {
            @Override
            public void onLoaded(List<ShareInfoList> shareInfoLists) {
                shareInfoList = shareInfoLists;
                shareButton.setOnClickListener(IllnessIntroduceActivity.this);
            }

            @Override
            public void fail(Object error) {
                PromptUtils.showToast(IllnessIntroduceActivity.this, "获取分享信息失败");
            }
        });
    }

    private void bindIntroduce() {
        // An empty or null introduction hides the text view. Otherwise the view is shown with the
        // text.
        if (TextUtils.isEmpty(introduceBean.getIntroduce())) {
            introduceText.setVisibility(View.GONE);
        } else {
            introduceText.setText(introduceBean.getIntroduce());
            introduceText.setVisibility(View.VISIBLE);
        }
        List<FindIllnessIntroduceBean.ItemsBean> itemsBeans = introduceBean.getItems();
        // The grid is refilled and shown only when the server sends at least one item. Otherwise
        // it is hidden and the previous items remain in the list.
        if (itemsBeans != null && itemsBeans.size() > 0) {
            items.clear();
            items.addAll(itemsBeans);
            itemsAdapter.notifyDataSetChanged();
            itemsRecyclerView.setVisibility(View.VISIBLE);
        } else {
            itemsRecyclerView.setVisibility(View.GONE);
        }
        // Each panel is shown only when its flag equals exactly 1. Any other value, such as 0 or
        // 2, hides it.
        consultLayout.setVisibility(introduceBean.getConsultFlag() == 1 ? View.VISIBLE : View.GONE);
        consultDoctorLayout.setVisibility(introduceBean.getConsultDoctorFlag() == 1 ? View.VISIBLE : View.GONE);
        circleLayout.setVisibility(introduceBean.getCircleFlag() == 1 ? View.VISIBLE : View.GONE);
        drugLayout.setVisibility(introduceBean.getDrugFlag() == 1 ? View.VISIBLE : View.GONE);
    }

    private void initData() {
        // Both requests start back to back with no ordering between their responses. Each callback
        // touches only its own fields and views.
        loadShareInfo();
        loadIntroduce();
    }

    protected void setImmersionBar(){
        // Configures the shared immersion bar: rlMainView as the title bar, a white status bar
        // with dark font, and keyboard handling enabled.
        mImmersionBar.titleBar(R.id.rlMainView).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_center_back:
                finish();
                break;
            case R.id.iv_header_right:
                // The share dialog opens only when loadShareInfo delivered a non-empty list. It
                // can be cancelled by the user.
                if (shareInfoList != null && shareInfoList.size() > 0) {
                    ShareDialog shareDialog = new ShareDialog(IllnessIntroduceActivity.this, shareInfoList);
                    shareDialog.setOnShareClickListener(new ShareDialog.OnShareClickListener() {
                        @Override
                        public void onShareClick(String shareType) {
                        }
                    });
                    shareDialog.setCancelable(true);
                    shareDialog.show();
                }
                break;
            case R.id.ll_consult_doctor:
                // Opens the doctor search filtered by this illness: its id and name, with the
                // value 2 passed under both "sourceType" and AppConstants.typeKey.
                Intent consultIntent = new Intent();
                consultIntent.setClass(this, FindDoctorByConditionNewActivity.class);
                consultIntent.putExtra("diseaseId", illness.getIllnessId());
                consultIntent.putExtra("illName", illness.getIllnessName());
                consultIntent.putExtra("sourceType",2);
                consultIntent.putExtra(AppConstants.typeKey,2);
                startActivity(consultIntent);
                break;
            case R.id.ll_drug:
                // The drug page receives the illness manage id as a string under "illness_id". The
                // doctor search above is passed the plain illness id instead.
                startActivity(new Intent(this, RelativeDrugActivity.class)
                        .putExtra("illness_id",String.valueOf(illness.getIllnessManageId())));
                break;
            default:
                break;
        }
        // Every click that reaches this method is reported to the analytics SDK, whichever case
        // ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
