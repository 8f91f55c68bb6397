/*
 * Shows the call records for one or more consult orders. onCreate binds the views, then initView
 * sets up SpringView pull-to-refresh and a RecyclerView adapter over the shared messages list,
 * then initData reads the "ids" and optional "taskId" extras and starts the request.
 * requestMessages sends orderIds to ApiRequester.queryConsultOrder. Its callback appends the
 * results to messages, hands them to the adapter and switches between the list and the empty hint.
 * taskId controls leaving the screen: a positive value reopens VideoCallingActivity with the same
 * order ids, and any other value just finishes. initView must run before initData because the
 * response callback uses the adapter it creates.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratezo.call.R;
import com.liaoinstan.springview.widget.SpringView;
import com.velnovel.fengyouhui.adapter3.VideoPhoneMessageAdapter;
import com.velnovel.fengyouhui.activity.video.VideoCallingActivity;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.doctor.VideoPhoneMessageBean;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.FreshFootHeader.AliFooter;
import com.velnovel.fengyouhui.views.FreshFootHeader.AliHeader;
import com.velnovel.fengyouhui.views.SmoothScrollLayoutManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPhoneMessageActivity extends BaseActivity implements SpringView.OnFreshListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.listView)
    RecyclerView recyclerView;
    @BindView(R.id.springView_item)
    SpringView springViewItem;
    @BindView(R.id.rl_empty_hint)
    RelativeLayout rlEmptyHint;

    /**
     * Handed to the adapter once and appended to on each successful response, so the empty-or-not
     * check after a response reads the accumulated count.
     */
    private List<VideoPhoneMessageBean> messages = new ArrayList<>();
    private VideoPhoneMessageAdapter adapter;
    /**
     * Raw value of the "ids" extra, passed unchanged to the query and, as consultOrderId, to
     * VideoCallingActivity.
     */
    private String orderIds;
    /**
     * Stays 0 unless the launching intent carries an int "taskId"; only values above 0 route back
     * navigation to VideoCallingActivity.
     */
    private int taskId=0;

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties =new JSONObject();
        properties.put("$screen_name","通话记录");
        properties.put("$title","通话记录");
        properties.put("belongTo","问诊模块");
        return  properties;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_phone_grupd);

        ButterKnife.bind(this);

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();

        initView();
        initData();
    }

    public void initData() {
        try{
            Intent intent = getIntent();
            orderIds = intent.getStringExtra("ids");
            Bundle bundle = getIntent().getExtras();
            if (bundle != null&&bundle.containsKey("taskId")) {
                taskId = bundle.getInt("taskId");
            }

            // With no ids nothing is requested: the list is hidden and the empty hint is shown at
            // once.
            if (!TextUtils.isEmpty(orderIds)) {
                requestMessages();
            } else {
                PromptUtils.showToast(this, "数据获取失败");
                recyclerView.setVisibility(View.GONE);
                rlEmptyHint.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){

        }

    }

    public void initView() {
        if (springViewItem != null) {
            springViewItem.setListener(this);
            springViewItem.setHeader(new AliHeader(this));
            // The header is on for the first pull-to-refresh; the footer stays off here and after
            // each load, so paging is never offered.
            springViewItem.setEnableHeader(true);
            springViewItem.setFooter(new AliFooter(this));
            springViewItem.setEnableFooter(false);
        }

        if (recyclerView != null) {
            recyclerView.setLayoutManager(new SmoothScrollLayoutManager(this));
            adapter = new VideoPhoneMessageAdapter(this, messages);
            recyclerView.setAdapter(adapter);
        }
    }


    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.rl_title_bar).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
    }

    @Override
    public void onLoadmore() {

    }

    @Override
    public void onRefresh() {
        // A pull runs the same query again, and its results are appended to messages rather than
        // replacing them.
        requestMessages();
    }


    //获取通话消息数据
    private void requestMessages() {
        // String.valueOf would turn a null orderIds into the text "null", but initData only calls
        // this with a non-empty value.
        ApiRequester.getInstance().queryConsultOrder(String.valueOf(orderIds), new ResultCallback<BaseDataResponseBean<List<VideoPhoneMessageBean>>>() {
            @Override
            public void onResponse(BaseDataResponseBean<List<VideoPhoneMessageBean>> bean, int id) {
                super.onResponse(bean, id);
                if (bean != null && bean.isSuccess()) {
                    List<VideoPhoneMessageBean> thisdata = bean.getData();
                    if (springViewItem != null) {
                        if (thisdata != null) {
                            // Any non-null data list, even an empty one, ends the refresh
                            // animation and turns the header off, so pull-to-refresh works only
                            // until the first successful load.
                            springViewItem.onFinishFreshAndLoadDelay();
                            springViewItem.setEnableHeader(false);
                        }
                        if (thisdata != null && thisdata.size() > 0) {
                            messages.addAll(thisdata);
                            adapter.setVideos(messages);
                            springViewItem.setEnableFooter(false);
                        }
                    }

                }
                // Also runs for null or failed responses, so visibility follows what messages
                // already holds: a failed refresh after 3 loaded rows keeps the list visible.
                if (messages.size() == 0) {
                    rlEmptyHint.setVisibility(View.VISIBLE);
                    springViewItem.setVisibility(View.GONE);
                } else {
                    rlEmptyHint.setVisibility(View.GONE);
                    springViewItem.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Only the refresh animation is stopped; list and empty-hint visibility stay as
                // they were.
                if (springViewItem != null) {
                    springViewItem.onFinishFreshAndLoadDelay();
                }
                PromptUtils.showToast(VideoPhoneMessageActivity.this, "网络错误");

            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(taskId>0){
            Intent intent = new Intent(this,VideoCallingActivity.class);
            intent.putExtra("consultOrderId",orderIds);
            startActivity(intent);
            finish();
            overridePendingTransition(0,0);
        }else{
            finish();
        }

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        if(taskId>0){
            Intent intent = new Intent(this,VideoCallingActivity.class);
            intent.putExtra("consultOrderId",orderIds);
            startActivity(intent);
            finish();
            overridePendingTransition(0,0);
        }else{
            finish();
        }

    }

}
