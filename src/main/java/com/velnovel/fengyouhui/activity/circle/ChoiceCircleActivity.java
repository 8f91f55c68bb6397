/*
 * Lets the user pick one circle to publish to and hands it back to the caller as the circleBean
 * extra. The list starts empty. It changes through AddCircleEvent messages from the event bus,
 * which append joined circles and remove circles that are no longer joined. Item clicks keep at
 * most one entry checked, and circleBean holds the last clicked entry. Back and confirm both
 * finish with RESULT_OK and that value, which may be null. onDestroy undoes the bus registration
 * from onCreate and also drops tagged requests and the delayed toast.
 */
package com.velnovel.fengyouhui.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.model.AddCircleEvent;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.circledetail.AddCircleItemBean;
import com.velnovel.fengyouhui.bean.dynamicbean.RecommendList;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceCircleActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private TextView title;
    private XListView listView;
    private TextView addFertilityCircle;

    /**
     * Backing list shared by reference with RecommendAdapter; edits show up after
     * notifyDataSetChanged.
     */
    private List<RecommendList> list = new ArrayList<>();
    /**
     * Selection returned to the caller. It is seeded from the launching intent, replaced by clicks
     * and cleared when its checked circle is removed.
     */
    private RecommendList circleBean;
    private TextView confirm;

    private RecommendAdapter adapter;

    /**
     * Main-thread handler holding the delayed toast from initData; onDestroy removes its
     * callbacks.
     */
    private final Handler handler = new Handler();

    public class RecommendAdapter extends CommonAdapter<RecommendList> {

        protected RecommendAdapter() {
            super(ChoiceCircleActivity.this, R.layout.item_choice_circle, list);
        }

        @Override
        protected void convert(ViewHolder holder, RecommendList recommendList, int position) {
            RelativeLayout rl_circle_image = holder.getView(R.id.rl_circle_image);
            TextView check = rl_circle_image.findViewById(R.id.iv_choice_circle);

            TextView name = holder.getView(R.id.tv_item_recommend_name);
            LinearLayout ll_item_circle_header = holder.getView(R.id.ll_item_circle_header);
            name.setVisibility(View.VISIBLE);
            ll_item_circle_header.setVisibility(View.GONE);

            View itemEnAdd = holder.getView(R.id.fl_circle_item);
            itemEnAdd.setVisibility(View.GONE);

            name.setText(recommendList.getCircle_name());
            if (recommendList.isChecked()) {
                check.setVisibility(View.VISIBLE);
            } else {
                check.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fa_circle_layout);
        // onDestroy unregisters this subscriber, so the pair must stay together.
        EventBus.getDefault().register(this);
        circleBean = (RecommendList) getIntent().getSerializableExtra("circleBean");
        initView();

        initData();
    }

    private void initData() {
        // Schedules a toast after 4000 ms; only the handler cleanup in onDestroy removes it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PromptUtils.showToast(ChoiceCircleActivity.this, "数据获取失败");
            }
        }, 4000);
    }

    private void initView() {
        back = findViewById(R.id.iv_titlebar_back);
        title = findViewById(com.dratezo.call.R.id.tv_title);
        listView = findViewById(R.id.lv_choice_circle);
        confirm = findViewById(R.id.tv_confirm);
        // The inflated footer holds the add-circle link and takes a list position after the
        // circles.
        View inflate = getLayoutInflater().inflate(R.layout.item_footer_fm, null);
        listView.addFooterView(inflate);
        adapter = new RecommendAdapter();
        listView.setAdapter(adapter);
        addFertilityCircle = inflate.findViewById(R.id.tv_item_fm_choice_circle);
        addFertilityCircle.setText(getResources().getString(R.string.label_en));
        addFertilityCircle.setOnClickListener(this);

        back.setOnClickListener(this);
        confirm.setOnClickListener(this);

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the list size, such as the footer, are only tracked, because they
                // hold no RecommendList to cast.
                if (position > list.size()) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                circleBean = (RecommendList) parent.getAdapter().getItem(position);
                // Unchecks every other entry and then toggles the clicked one, so at most one
                // stays checked. A second click on the same row unchecks it while circleBean still
                // points to it.
                for (RecommendList item : list) {
                    if (item != circleBean) {
                        item.setChecked(false);
                    }
                }
                circleBean.setChecked(!circleBean.isChecked());
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public JSONObject getTrackProperties() throws JSONException {
        //<--------------------------神策SDK---------------------------》
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "选择发布到的圈子");
        properties.put("belongTo", "");
        return properties;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCircleEvent(AddCircleEvent event) {
        AddCircleItemBean circle = event.getItem();
        if (null != circle) {

            if (!circle.isWhetherJoin()) {
                String id = circle.getCircle_id();
                RecommendList find = null;
                for (RecommendList bean : list) {
                    // Ids are compared as strings: the event id "12" matches a RecommendList id 12
                    // through "" + 12.
                    if (id.equals("" + bean.getCircle_id())) {
                        find = bean;
                        break;
                    }
                }
                // If no entry matched, find is null, and ArrayList.remove(null) leaves the list as
                // it was.
                list.remove(find);

                // Removing the checked entry also clears the selection, so a circle no longer in
                // the list is not returned.
                if (find != null && find.isChecked()) {
                    circleBean = null;
                }
            } else {
                RecommendList bean = new RecommendList();
                // A non-numeric circle id makes parseInt throw NumberFormatException.
                bean.setCircle_id(Integer.parseInt(circle.getCircle_id()));
                bean.setCircle_image(circle.getCircle_image());
                bean.setCircle_name(circle.getCircle_name());
                bean.setChecked(false);
                list.add(bean);
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Back and confirm take the same path, so leaving by back still returns the current
        // selection. The footer link opens AddCircleActivity and keeps this screen open, and later
        // AddCircleEvent messages update the list here.
        switch (v.getId()) {
            case R.id.iv_titlebar_back:
                Intent data = new Intent();
                setResult(RESULT_OK, data.setPackage(getPackageName()).putExtra("circleBean", circleBean));
                finish();
                break;
            case R.id.tv_confirm:
                setResult(RESULT_OK, new Intent().setPackage(getPackageName()).putExtra("circleBean", circleBean));
                finish();
                break;
            case R.id.tv_item_fm_choice_circle:
                startActivity(new Intent(this, AddCircleActivity.class));
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkClient.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        // Passing null removes every pending callback, including the delayed toast.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
