/*
 * Shows the user's channels in an editable ChannelView and uploads the edited order. onCreate
 * reads the tab id passed by the caller, then initData fetches both channel lists.
 * applyChannelData turns them into ChannelView items, records the name of the channel matching
 * that tab id for highlighting, and installs the adapter and listener. Closing, pressing back,
 * finishing an edit and tapping a channel all go through saveChannels. That maps the view's
 * current channels back to beans by name and posts their ids as one comma-separated string. On
 * success it broadcasts the list and a position over EventBus, then finishes if asked.
 */
package com.velnovel.fengyouhui.activity.mychannel;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.cheng.channel.ChannelView;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.mychannel.adapter.MyChannelAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.mychannel.MyChannelBean;
import com.velnovel.fengyouhui.bean.mychannel.MyChannelBean.ChannelBean;
import com.velnovel.fengyouhui.bean.mychannel.MyChannelEventBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的频道
 */
public class MyChannelActivity extends BaseActivity implements View.OnClickListener {

    private ChannelView channelView;
    private ImageView closeButton;

    /**
     * Filled by buildMyChannelItems and buildRecommendChannelItems and handed to the adapter
     * through channelGroups.
     */
    List<com.cheng.channel.Channel> myChannelItems = new ArrayList<com.cheng.channel.Channel>();
    List<com.cheng.channel.Channel> recommendChannelItems = new ArrayList<com.cheng.channel.Channel>();

    private int currentTabId;  //tab的id   通过这个判断是否进入改频道
    private int currentIndex; //频道页面点击改变位置时,后置为呆改变的位置

    /**
     * The payload of the last successful load; it stays null until then, and prepareChannelSave
     * treats null as nothing to save.
     */
    private MyChannelBean channelBean;
    private List<ChannelBean> myChannels = new ArrayList<>();
    private List<ChannelBean> recommendChannels = new ArrayList<>();
    private String currentChannelName;
    /**
     * Insertion order sets the group order: my channels first, recommendations second.
     */
    private LinkedHashMap<String, List<com.cheng.channel.Channel>> channelGroups = new LinkedHashMap<>();

    /**
     * 是否处于编辑状态
     */
    private boolean editing;
    private List<ChannelBean> selectedChannels;//当前我的频道对应的数据

    /**
     * Builds the analytics properties that name this screen and the module it belongs to.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "频道页");
        properties.put("belongTo", "内容模块");
        return properties;
    }

    private void initEvents() {

    }

    /**
     * Only the close button gets a listener here; channel events are wired in applyChannelData
     * once data has arrived.
     */
    private void initViews() {
        channelView = findViewById(R.id.myChannelView);
        closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(this);
    }

    /**
     * Loads both channel lists using the stored token, or an empty string if there is none. A
     * "200" status stores the payload and builds the view, and "FAIL" shows a toast. Any other
     * status, or a null body, leaves the screen empty.
     */
    private void initData() {
        String token = (String) SpUtils.getPreference(getApplicationContext(), AppConstants.tokenKey, "");

        NetworkClient.getInstance().url(ApiUrls.GET_MY_CHANNELS)
                .addParam("token", token)
                .tag(getApplicationContext())
                .build()
                .execute(new ResultCallback<RootBean<MyChannelBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<MyChannelBean> mobileResponse, Request request, @Nullable Response response) {
                        if (mobileResponse != null) {
                            if ("200".equals(mobileResponse.getResult_status())) {
                                channelBean = mobileResponse.getResult_info();
                                applyChannelData();
                            } else if ("FAIL".equals(mobileResponse.getResult_status())) {
                                PromptUtils.showToastReplacing(getContext(), "请求失败");
                            }
                        }
                    }
                });
    }


    //根据频道数据设置频道视图
    private void applyChannelData() {
        // Runs only after a successful load. Each list is converted only when it is non-empty, but
        // both groups are always added, so an empty list gives an empty group.
        if (null != channelBean) {
            myChannels = channelBean.getMyChannel();
            recommendChannels = channelBean.getChannelRecommend();

            if (null != myChannels && myChannels.size() > 0) {
                buildMyChannelItems();
            }
            if (null != recommendChannels && recommendChannels.size() > 0) {
                buildRecommendChannelItems();
            }

            // Cleared and refilled so the map holds exactly the two groups in display order.
            channelGroups.clear();
            channelGroups.put("我的频道", myChannelItems);
            channelGroups.put("频道推荐", recommendChannelItems);

            // Counts channels whose is_default is 1; for example, three such entries among eight
            // channels give a fixed count of 3.
            channelView.setChannelFixedCount(countDefaultChannels());

            // currentChannelName must be set by buildMyChannelItems before this point, because the
            // adapter stores the name it is given.
            MyChannelAdapter commonAdapter = new MyChannelAdapter(this, channelGroups, currentChannelName);
            channelView.setStyleAdapter(commonAdapter);

            //设置频道编辑与点击监听
            channelView.setOnChannelListener(new ChannelView.OnChannelListener() {
                @Override
                public void channelEditFinish(List<com.cheng.channel.Channel> defaultSelectedItems) {
                    editing = false;
                    Log.i("xxxxxxxx", defaultSelectedItems.toString());
                    Log.i("xxxxxxxx", channelView.isChange() + "");
                    Log.i("xxxxxxxx", channelView.getOtherChannel().toString());
                    saveChannels(false, -1);
                }

                @Override
                public void channelItemClick(int position, com.cheng.channel.Channel channelItem) {
                    Log.i("xxxxxxxx", position + ".." + channelItem);
                    //跳去频道  并关闭频道
                    saveChannels(true, position);
                }

                @Override
                public void channelEditStateItemClick(int position, com.cheng.channel.Channel channelItem) {
                    Log.i("xxxxxxxxEditState:", position + ".." + channelItem);
                    channelView.notifyDataSetChanged();
                }

                @Override
                public void channelEditStart() {
                    editing = true;
                    Log.i("xxxxxxxx", "channelEditStart");
                }
            });
        }
    }

    //我的频道数据处理
    private void buildMyChannelItems() {
        // currentChannelName stays null when no id equals currentTabId, so no tile is highlighted;
        // if several ids match, the last one's name is kept.
        for (int i = 0; i < myChannels.size(); i++) {
            ChannelBean bean = myChannels.get(i);
            //上个页面点击频道的tabID和当前频道的ID一致,则title置为高亮
            if (currentTabId == bean.getId()) {
                currentChannelName = bean.getChannel_name();
            }
            // Each item gets the channel name and its position in the server list.
            com.cheng.channel.Channel channelItem = new com.cheng.channel.Channel(bean.getChannel_name(), i);
            myChannelItems.add(channelItem);
        }
    }

    //频页频道推荐
    private void buildRecommendChannelItems() {
        for (int i = 0; i < recommendChannels.size(); i++) {
            ChannelBean bean = recommendChannels.get(i);
            com.cheng.channel.Channel channelItem = new com.cheng.channel.Channel(bean.getChannel_name());
            recommendChannelItems.add(channelItem);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ChannelView.editState is static, so it still holds the editing flag from the last save on any
        // earlier page. It is cleared below so the adapter can highlight again.
        setContentView(R.layout.activity_mychannel);

        //设置 标记状态为当前非编辑状态
        ChannelView.editState = false;

        if (null != getIntent()) {
            // -999 is used when the caller passes no tab id.
            currentTabId = getIntent().getIntExtra("currentTabID", -999);
        }

        // Views must exist before initData, because its callback writes into channelView.
        initViews();
        initEvents();
        initData();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Close saves with finish requested, so the activity closes only once the upload returns
        // "200"; position -1 leaves the index to joinChannelIds.
        switch (v.getId()) {
            case R.id.closeButton:
                //关闭并退出   柔性保存
                saveChannels(true, -1);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //准备数据 用于保存, 判断当前是否处于 编辑状态
    private void saveChannels(boolean isFinish, int position) {
        if (editing) {
            prepareChannelSave(isFinish, position);
        } else {
            prepareChannelSave(isFinish, position);
        }
    }

    //收集我的频道对应的数据并上传
    private void prepareChannelSave(boolean isFinish, int position) {
        // Nothing was loaded, so nothing is uploaded; the activity closes directly if that was
        // asked for.
        if (null == channelBean) {
            if (isFinish) {
                finish();
            }
            return;
        }
        if (null != channelView) {
            List<com.cheng.channel.Channel> myChannel = channelView.getMyChannel();
            // The view's current my-channel order is mapped back to beans and kept in
            // selectedChannels, for both the upload and the event sent afterwards.
            collectSelectedChannels(selectedChannels = new ArrayList<>(), myChannel);
            uploadChannelIds(isFinish, position);
        }
    }

    // 上传我的频道 id
    private void uploadChannelIds(boolean isFinish, int position) {
        String token = (String) SpUtils.getPreference(getApplicationContext(), AppConstants.tokenKey, "");
        // currentIndex must be set before joinChannelIds, which fills it in from currentTabId only
        // while it is -1.
        currentIndex = position;

        String ids = joinChannelIds();

        // The ids are sent as a single comma-separated parameter.
        NetworkClient.getInstance().url(ApiUrls.SAVE_MY_CHANNELS)
                .addParam("token", token)
                .addParam("ids", ids)
                .tag(getApplicationContext())
                .build()
                .execute(new ResultCallback<RootBean<Object>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<Object> mobileResponse, Request request, @Nullable Response response) {
                        if (mobileResponse != null) {
                            if ("200".equals(mobileResponse.getResult_status())) {
                                // The event carries selectedChannels and currentIndex as they
                                // stand when the response arrives.
                                EventBus.getDefault().post(new MyChannelEventBean(selectedChannels, currentIndex));  //传递 频道列表和当前位置
                                ChannelView.editState = editing;

                                // With isFinish set, the activity closes only on "200"; "FAIL" or
                                // any other status keeps it open so the user can try again.
                                if (isFinish) {
                                    MyChannelActivity.this.finish();
                                }
                            } else if ("FAIL".equals(mobileResponse.getResult_status())) {
                                PromptUtils.showToastReplacing(getContext(), "报错数据失败,请重试");
                            }
                        }
                    }
                });
    }

    //把当前我的频道对应的频道数据保存到指定集合中
    private void collectSelectedChannels(List<ChannelBean> selectedChannels, List<com.cheng.channel.Channel> myChannels) {
        // Beans from both server lists are searched, so a channel now in my channels is found even
        // if the server listed it as a recommendation.
        List<ChannelBean> channelBeans = new ArrayList<>();
        if (null != channelBean) {
            if (channelBean.getMyChannel() != null)
                channelBeans.addAll(channelBean.getMyChannel());
            if (channelBean.getChannelRecommend() != null)
                channelBeans.addAll(channelBean.getChannelRecommend());
        }
        // The result follows the view's order; names with no matching bean are dropped.
        for (int i = 0; i < myChannels.size(); i++) {
            ChannelBean tempBean = findChannelByName(myChannels.get(i).getChannelName(), channelBeans);
            if (null != tempBean)
                selectedChannels.add(tempBean);
        }
    }


    //按名称查找频道
    private ChannelBean findChannelByName(String channelName, List<ChannelBean> tempList) {
        // Returns the first bean whose name matches exactly. An empty or null name, or a null or
        // empty list, gives null.
        if (tempList != null && tempList.size() > 0)
            for (int i = 0; i < tempList.size(); i++) {
                ChannelBean bean = tempList.get(i);
                String channel_name = bean.getChannel_name();
                if (!TextUtils.isEmpty(channelName) && channelName.equals(channel_name)) {
                    return bean;
                }
            }
        return null;
    }

    //计算集合中默认(固定)频道的个数
    private int countDefaultChannels() {
        int count = 0;
        if (null != myChannels)
            for (int i = 0; i < myChannels.size(); i++) {
                if (myChannels.get(i).getIs_default() == 1) {
                    count++;
                }
            }
        return count;
    }

    /**
     * Example: selected ids 5, 8 and 12, with currentTabId 8 and currentIndex -1, give "5,8,12"
     * and set currentIndex to 1. A tab id not in the list leaves currentIndex at -1, and an empty
     * selection gives an empty string.
     */
    private String joinChannelIds() {
        String ids = "";
        if (null != selectedChannels && selectedChannels.size() > 0) {
            for (int i = 0; i < selectedChannels.size(); i++) {
                int id = selectedChannels.get(i).getId();
                if (currentIndex == -1 && currentTabId == id) {
                    currentIndex = i;
                }
                // ids is empty only before the first id is added, so the first id gets no leading
                // comma.
                if (TextUtils.isEmpty(ids)) {
                    ids += id;
                } else {
                    ids += "," + id;
                }
            }
        }
        return ids;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and sent through the same save as the close button, so the screen stays
        // open until the upload succeeds.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //关闭并退出   柔性保存
            saveChannels(true, -1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
