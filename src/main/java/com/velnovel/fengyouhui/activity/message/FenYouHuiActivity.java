/*
 * Shows the user's in-app messages in a pull-to-refresh list and opens a message's jump target
 * when its row is tapped. loadMessages posts the stored token and an offset, then parses the reply
 * into the shared messages list. The adapter reads that same list and renders it after
 * notifyDataSetChanged. Pull-to-refresh requests offset 0 and replaces the list on success.
 * Load-more passes the current item count and appends the results. Requests carry the activity as
 * their tag so onDestroy can cancel them.
 */
package com.velnovel.fengyouhui.activity.message;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.homebean.CommonSkipBean;
import com.velnovel.fengyouhui.bean.message.FindStationMessageBean;
import com.velnovel.fengyouhui.bean.message.StationMessageBean;
import com.velnovel.fengyouhui.entities.PrefKeys;
import com.velnovel.fengyouhui.api2.JumpDispatcher;
import com.velnovel.fengyouhui.utils.JsonCallback;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.TimeUtils;
import com.velnovel.fengyouhui.utils.ToastUtils;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 站内消息
 */
public class FenYouHuiActivity extends BaseActivity {

    @BindView(R.id.mLv)
    XListView mLv;//站内消息
    @BindView(R.id.bg)
    LinearLayout bg;
    /**
     * Shared by the adapter, the click handler and the loader; its size is the offset sent on
     * load-more.
     */
    private List<StationMessageBean> messages = new ArrayList<StationMessageBean>();
    private StationMessageAdapter adapter;

    /**
     * reTracker请求参数
     * @return JSONObject
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Fixed screen labels for the tracker.
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "消息");
        properties.put("belongTo", "消息");
        return properties;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_attention_list);
        ButterKnife.bind(this);
        ib_left.setImageResource(R.drawable.left_arrow);

        // initTitleBar below uses mImmersionBar, which initImmersionBar sets up.
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        initTitleBar();
        initView();
        loadData();
    }

    private void initTitleBar() {
        // Keeps the top bar clear of the status bar, with a white status bar and dark icons.
        mImmersionBar.titleBarMarginTop(R.id.rl_top)//解决状态栏和布局重叠问题
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    private void initView() {
        setTitleName(getResources().getString(R.string.app_name));
        bg.setBackgroundDrawable(new ColorDrawable(0xfff5f5f5));
        mLv.setDivider(new ColorDrawable(getResources().getColor(R.color.sliding_menu_item_release)));

        // The adapter holds the same list object, so items added to or cleared from messages
        // appear after notifyDataSetChanged.
        adapter = new StationMessageAdapter(getApplicationContext(), R.layout.activity_fenyouhui_item, messages);
        mLv.setAdapter(adapter);
        mLv.setPullRefreshEnable(true);
        mLv.setPullLoadEnable(true);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第0项为列表头部
                if(position > 0){
                    // The list header takes row 0, so row n maps to messages[n - 1]. Tapping row 3
                    // opens messages[2] with the source label ending in 2.
                    StationMessageBean stationBean = messages.get(position - 1);
                    CommonSkipBean banner = stationBean.getBanner();
                    new JumpDispatcher().openSkipBean(FenYouHuiActivity.this, banner,"站内消息" + (position-1));
                }
            }
        });
        mLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks from offset 0, which makes the reply replace the list.
                loadMessages(0);
            }

            @Override
            public void onLoadMore() {
                // With 40 messages held, this sends page_index 40, asking for items after those
                // already shown.
                loadMessages(messages.size());
            }
        });
    }

    private void loadData(){
        loadMessages(0);

    }
    private void loadMessages(int page){
        // Falls back to an empty token when none is stored.
        String token = (String)SpUtils.get(getApplicationContext(),PrefKeys.TOKEN,"");
        // Each call asks for 20 items. The activity is the request tag so onDestroy can cancel it.
        OkHttpUtils.post().url(ApiUrls.STATION_MESSAGE_LIST).addParams("token",token)
                .addParams("page_index",page+"").addParams("page_count",20+"")
                .tag(FenYouHuiActivity.this).build().execute(new JsonCallback() {
            @Override
            public void onResponse(boolean isSuccess, String responseData, Request request, @Nullable Response response) {
                // Runs on every reply, even an empty or failed one, so both loading indicators
                // always stop.
                finishLoading(mLv);
                if(!TextUtils.isEmpty(responseData)){
                    try {
                        JSONObject responseJson = new JSONObject(responseData);
                        if ("SUCCESS".equals(responseJson.getString("result_status"))) {
                            // The list is cleared only on a successful refresh, so a failed
                            // refresh keeps the old items on screen.
                            if(page ==0 ){
                                messages.clear();
                            }
                            FindStationMessageBean findStationMessageBean = JsonUtils.fromJson(responseData,FindStationMessageBean.class);
                            List<StationMessageBean> stations = findStationMessageBean.getResult_info();
                            // A null or empty result leaves the list as it is, but the view is
                            // still told to redraw.
                            if(stations != null && stations.size() >0){
                                messages.addAll(stations);
                            }
                            adapter.notifyDataSetChanged();
                        }else {
                            // Shows the server's error message; error code WB0015 also clears the
                            // stored login. A missing field throws JSONException, which is printed
                            // below.
                            ToastUtils.show(getContext(),responseJson.getJSONObject("result_info").getString("error_msg"));
                            if( "WB0015".equals((responseJson.getJSONObject("result_info").getString("error_code"))))
                                SpUtils.clearLogin(getApplicationContext());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * 结束加载
     */
    private void finishLoading(XListView mLv) {
        // Re-enables both pull gestures and stops both indicators, whichever one started the load,
        // then stamps the refresh time.
        mLv.setPullLoadEnable(true);
        mLv.setPullRefreshEnable(true);
        mLv.stopRefresh();
        mLv.stopLoadMore();
        mLv.setRefreshTime(TimeUtils.now());
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still in flight for this screen so their callbacks do not update views
        // after it is gone.
        OkHttpUtils.getInstance().cancelTag(FenYouHuiActivity.this);
    }

    /**
     * Renders one message row; convert hands each item to bindItem.
     */
    class StationMessageAdapter extends CommonAdapter<StationMessageBean> {

        public StationMessageAdapter(Context context, int layoutId, List<StationMessageBean> data) {
            super(context, layoutId, data);

        }
        @Override
        protected void convert(ViewHolder holder, StationMessageBean item, int position) {
            bindItem(holder,item,position);
        }

        protected void bindItem(ViewHolder holder,final StationMessageBean item,final int position){
            // 图片
            ImageView image = (ImageView) holder.getView(R.id.image);
            String message_img = item.getImg();
            // Visibility is set in both branches because a reused row may still carry the state of
            // an earlier item.
            if("".equals(message_img)||message_img == null){
                image.setVisibility(View.GONE);
            }else{
                image.setVisibility(View.VISIBLE);
                ImageLoader.display(getApplicationContext(),message_img, image);
            }
            // 标题
            holder.setText(io.rong.imlib.R.id.title,item.getTitle());
            // 描述
            View describe = holder.getView(R.id.describe);
            // Hidden when the content is null or empty, and shown again otherwise for reused rows.
            describe.setVisibility(TextUtils.isEmpty(item.getContent())? View.GONE :View.VISIBLE);//根据描述决定是否隐藏描述
            holder.setText(R.id.describe,item.getContent());
            // 时间：同一年内不显示年份
            try {
                // push_time is in seconds. Multiplying by 1000L gives milliseconds as a long, so
                // 1,000 seconds becomes 1,000,000 ms.
                String dataNow = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(item.getPush_time()*1000L));
                // The first four characters of this pattern are the year, so comparing them tells
                // whether the message is from the current year.
                String yearStr = dataNow.substring(0,4);
                String date_now = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(System.currentTimeMillis()));
                String yearNow = date_now.substring(0,4);
                // In the same year the year is left out; otherwise the full date with the year is
                // shown.
                if(yearStr.equals(yearNow)){
                    holder.setText(cn.jzvd.R.id.time,new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(item.getPush_time()*1000L)));
                }else{
                    holder.setText(cn.jzvd.R.id.time,new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(item.getPush_time()*1000L)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
