/*
 * Loads the user's subscription tags from the server into a flow layout, lets the user toggle
 * them, and sends the chosen ids back. onCreate finds the views, attaches listeners, then requests
 * the list. A reply whose result_status is "200" builds the adapter over the returned list. Tag
 * clicks flip is_choice on those list items in place, and confirm reads the same list to build a
 * comma-separated id string for the save request. Until the list loads the adapter is null, so tag
 * clicks and confirm do nothing. A successful save posts InterestSavedEvent, shows a toast and
 * closes the screen.
 */
package com.velnovel.fengyouhui.activity.classroom;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.model.InterestSavedEvent;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.ResultStatus;
import com.velnovel.fengyouhui.bean.SubscriptionResult;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionManagerAct extends BaseActivity implements View.OnClickListener{
    private TextView closeButton;
    private TextView confirmButton;
    private TagFlowLayout tagLayout;
    /**
     * Stays null until a list reply with status "200" and a non-null result_info arrives; the
     * tag-click and confirm handlers both check it first.
     */
    private SubscriptionTagAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_subscription_manager);
        initViews();
        // Must follow initViews, because it sets listeners on the views that initViews looks up;
        // swapping the two would leave those fields null here.
        bindListeners();
        loadSubscriptions();
    }

    private void initViews(){
        closeButton = this.findViewById(R.id.tv_close_act);
        confirmButton = this.findViewById(R.id.tv_confirm_subscription);
        tagLayout = this.findViewById(R.id.ftl_subscription);
    }

    private void loadSubscriptions(){
        // The stored token, or "" when none is saved, is sent as the token parameter of the list
        // request.
        String token = (String) SpUtils.getPreference(getContext(),AppConstants.tokenKey,"");
        NetworkClient.newRequest().url(ApiUrls.SUBSCRIPTION_LIST)
                .addParam("token",token)
                .withContext(getContext())
                .build()
                .execute(new ProgressResultCallback() {
                    @Override
                    public void onResponse(boolean isSuccess, String json, Request request, @Nullable Response response) {
                        // The body is first parsed only for its status; the tags are shown only
                        // when the status is "200". A null parse result or any other status leaves
                        // the layout empty with no message, and isSuccess is not consulted.
                        ResultStatus resultStatus = JsonUtils.fromJson3(json,ResultStatus.class);
                        if(resultStatus!=null){
                            if(TextUtils.equals(resultStatus.result_status,"200")){
                                // The same json is parsed a second time, now into the list type.
                                SubscriptionResult subscriptionResult = JsonUtils.fromJson3(json,SubscriptionResult.class);
                                showSubscriptions(subscriptionResult);
                            }
                        }
                    }
                });
    }

    private void bindListeners(){
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if(adapter!=null){
                    //首推的逻辑特殊 不可点击
                    if(position!=0){
                        // Position 0 is never toggled, so its is_choice keeps the value the server
                        // sent, and confirm still counts it when that value is "1".
                        SubscriptionResult.SubscriptionInfo subscriptionInfo = (SubscriptionResult.SubscriptionInfo) adapter.getItem(position);
                        // "1" becomes "0"; any other value, including "0" or null, becomes "1".
                        String isChoice = TextUtils.equals(subscriptionInfo.is_choice,"1")?"0":"1";
                        subscriptionInfo.is_choice = isChoice;
                        // The item was changed in the list the adapter holds, so redrawing makes
                        // getView pick the new colour and background.
                        adapter.notifyDataChanged();
                    }
                }
                return false;
            }
        });
    }

    private void showSubscriptions(SubscriptionResult subscriptionResult){
        if(subscriptionResult!=null){
            List<SubscriptionResult.SubscriptionInfo> subscriptionList = subscriptionResult.result_info;
            if(subscriptionList!=null){
                // The adapter wraps the very list object from the reply, so tag toggles change
                // what confirm later reads.
                adapter = new SubscriptionTagAdapter(subscriptionList);
                tagLayout.setAdapter(adapter);
            }
        }
    }

    /**
     * ids is a comma-separated string of chosen ids and may be "" when nothing is chosen.
     */
    private void saveSubscriptions(String ids){
        String token = (String) SpUtils.getPreference(getContext(),AppConstants.tokenKey,"");
        NetworkClient.newRequest().url(ApiUrls.SUBSCRIPTION_SAVE)
                .addParam("token",token)
                .addParam("ids",ids)
                .withContext(getContext())
                .build()
                .execute(new ProgressResultCallback() {
                    @Override
                    public void onResponse(boolean isSuccess, String json, Request request, @Nullable Response response) {
                        ResultStatus resultStatus = JsonUtils.fromJson3(json,ResultStatus.class);
                        if(resultStatus!=null){
                            if(TextUtils.equals(resultStatus.result_status,"200")){
                                // Only a "200" reply posts the event, shows the toast and closes
                                // the screen; any other reply leaves the screen open with no
                                // message.
                                EventBus.getDefault().post(new InterestSavedEvent());
                                PromptUtils.showToastReplacing(getContext(),"订阅修改成功");
                                finish();
                            }
                        }
                    }
                });
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name","订阅管理");
        jsonObject.put("belongTo","首页");
        return jsonObject;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_close_act:{
                // Closing sends nothing, so any toggles made on this screen are not saved.
                finish();
            }
            break;
            case R.id.tv_confirm_subscription:{
                if(adapter!=null){
                    if(adapter.getSubscriptions()!=null){
                        // Each chosen id is written with a leading comma: chosen ids 3 and 7 give
                        // ",3,7".
                        StringBuilder sb = new StringBuilder();
                        List<SubscriptionResult.SubscriptionInfo> list = adapter.getSubscriptions();
                        for(SubscriptionResult.SubscriptionInfo subscriptionInfo:list){
                            if(TextUtils.equals(subscriptionInfo.is_choice,"1")){
                                sb.append(",");
                                sb.append(subscriptionInfo.id);
                            }
                        }
                        // Dropping the first character turns ",3,7" into "3,7"; with nothing
                        // chosen the builder is empty and ids is "".
                        String ids = sb.length()>0?sb.toString().substring(1):"";
                        // The save request is sent even when ids is "".
                        saveSubscriptions(ids);
                    }
                }

            }
            break;
        }
        // Runs after the switch for every click, including views whose id matches neither case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private class SubscriptionTagAdapter extends TagAdapter<SubscriptionResult.SubscriptionInfo>{
        List<SubscriptionResult.SubscriptionInfo> subscriptions;

        public SubscriptionTagAdapter(List<SubscriptionResult.SubscriptionInfo> dataLists) {
            super(dataLists);
            // The list is kept so getSubscriptions can hand confirm the same objects that tag
            // clicks edit.
            subscriptions = dataLists;
        }

        public List<SubscriptionResult.SubscriptionInfo> getSubscriptions() {
            return subscriptions;
        }

        @Override
        public View getView(FlowLayout parent, int position, SubscriptionResult.SubscriptionInfo subscriptionInfo) {
            // A new view is inflated for each call; the item layout's root must be a TextView or
            // this cast fails.
            TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_subscription_tag,parent,false);
            view.setText(subscriptionInfo.name);
            boolean isSubscribed = TextUtils.equals(subscriptionInfo.is_choice,"1");
            // White text when is_choice is "1", grey otherwise.
            view.setTextColor(Color.parseColor(isSubscribed?"#ffffff":"#555555"));
            // A tag whose name is "推荐" always gets the same background whatever its choice, so
            // only its text colour changes.
            if(TextUtils.equals(subscriptionInfo.name,"推荐")){
                view.setBackgroundResource(R.drawable.bg_subscription_recommend);
            }else{
                view.setBackgroundResource(isSubscribed?R.drawable.bg_subscription_tag_subscribed:R.drawable.bg_subscription_tag_no_subscribed);
            }
            return view;
        }
    }
}
