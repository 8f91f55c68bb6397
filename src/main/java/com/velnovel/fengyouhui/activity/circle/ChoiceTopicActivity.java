/*
 * Lets the user pick a topic in one of three ways: the topic whose id is stored under the topicId
 * preference (shown in a list header), an entry of the full topic list, or a keyword search
 * result. onCreate reads the fromFlag extra into sourceFlag, builds the views and header, then
 * requests the stored topic's detail and the full list. Typing in the search box switches between
 * the full list and the result list and calls searchTopics. Every pick follows sourceFlag: "0"
 * returns the TopicBean to the caller with result code 100, "1" opens EditDynamicActivity with it,
 * and any other value only records the analytics event.
 */
package com.velnovel.fengyouhui.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.circle.TopicAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.ResultStatus;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.circledetail.AddCircleFailBean;
import com.velnovel.fengyouhui.bean.dynamicbean.AllSeeBean;
import com.velnovel.fengyouhui.bean.dynamicbean.SearchTopicSuccessBean;
import com.velnovel.fengyouhui.bean.dynamicbean.TopicBean;
import com.velnovel.fengyouhui.bean.dynamicbean.TopicDetailBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.ClearEditText;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceTopicActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private TextView cancel;
    private ClearEditText search;
    private XListView topicListView;
    private XListView resultListView;
    private TextView topicTag;
    private View divideLine;
    private View selectTopic;
    private ImageView topicImageTopic;
    private TextView topicName;
    private TextView topicArticleNum;
    private TextView topicUserNum;
    private TextView topicContent;
    private View listDivideLine;
    private View endLine;
    private TopicAdapter topicAdapter;

    private TopicAdapter resultAdapter;
    /**
     * Backing list for the full topic list, shared by reference with topicAdapter; showTopicList
     * replaces its contents.
     */
    private List<TopicBean> list = new ArrayList<>();
    /**
     * Backing list for search results, shared by reference with resultAdapter.
     */
    private List<TopicBean> searchList = new ArrayList<>();
    /**
     * Pick mode taken from the fromFlag extra. Null or any value other than "0" or "1" makes picks
     * do nothing beyond tracking.
     */
    private String sourceFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_topic_layout);
        try {
            // A missing extra gives null, which matches neither pick mode.
            sourceFlag = getIntent().getStringExtra("fromFlag");
        } catch (Exception e) {
        }
        initView();
        initData();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "选择话题");
        properties.put("belongTo", "");
        return properties;
    }

    /**
     * The two requests are independent: the detail fills the header, and the list fills the rows
     * below it.
     */
    private void initData() {
        //请求单个话题
        loadTopicDetail();
        //请求全部话题
        loadAllTopics();
    }


    private void loadAllTopics() {
        NetworkClient.post()
                .url(ApiUrls.topicListUrl)
                .tag(this).build().execute(new ResultCallback<RootBean<AllSeeBean>>(App.getInstance().getApplicationContext(), progressDialog) {


            @Override
            public void onResponse(boolean isSuccess, RootBean<AllSeeBean> rootObj, Request request, Response response) {
                // A null body is ignored, which leaves the list empty.
                if (rootObj == null) {
                    return;
                }
                // Status "200" replaces the list; any other status toasts the error message from
                // the server.
                if (TextUtils.equals("200",rootObj.getResult_status())){
                    List<TopicBean> topic_list = rootObj.getResult_info().getTopic_list();
                    showTopicList(topic_list);
                }else {
                    PromptUtils.showToastReplacing(App.getInstance().getApplicationContext(),rootObj.getResult_info().getError_msg());
                }
            }
        });
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void loadTopicDetail() {
        // The token defaults to an empty string, while the stored topic id decides whether the
        // header is filled at all.
        String loginToken = (String) SpUtils.getPreference(this, AppConstants.token, "");
        String topicId = (String) SpUtils.getPreference(this, "topicId", "");
        // With no stored topic id, no request is made and this method never makes the header parts
        // visible.
        if (TextUtils.isEmpty(topicId)) return;
        NetworkClient.post()
                .url(ApiUrls.topicDetailUrl)
                .addParams("token", loginToken)
                .addParams("topic_id", topicId)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<TopicDetailBean>>(App.getInstance().getApplicationContext(), progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<TopicDetailBean> rootObj, Request request, Response response) {
                        if (rootObj == null) {
                            return;
                        }
                        // Only on success are the header title, divider, topic row and lines made
                        // visible and bound to the returned topic.
                        if (TextUtils.equals("200",rootObj.getResult_status())){
                            topicTag.setVisibility(View.VISIBLE);
                            divideLine.setVisibility(View.VISIBLE);
                            selectTopic.setVisibility(View.VISIBLE);
                            listDivideLine.setVisibility(View.VISIBLE);
                            endLine.setVisibility(View.VISIBLE);

                            TopicBean topic = rootObj.getResult_info().getTopic_detail();

                            ImageLoader.display(ChoiceTopicActivity.this, topic.getImg(), topicImageTopic);
                            String format = getResources().getString(R.string.str_topic_title);
                            // The topic name is inserted into the str_topic_title format string.
                            topicName.setText(String.format(format, topic.getName()));
                            topicArticleNum.setText(topic.getArticle_num() + "条动态");
                            topicUserNum.setText(topic.getUser_num() + "人关注");
                            topicContent.setText(topic.getContent());

                            // The click handler captures the topic from this response, and picking
                            // it follows the same sourceFlag rules as the lists.
                            selectTopic.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    if ("0".equals(sourceFlag)){
                                        Intent it = new Intent();
                                        it.putExtra("topicBean", topic);
                                        it.setPackage(getPackageName());
                                        setResult(100, it);
                                        finish();
                                    }else if ("1".equals(sourceFlag)){
                                        startActivity(new Intent(ChoiceTopicActivity.this, EditDynamicActivity.class).putExtra("topicBean",topic));
                                        finish();
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }else {
                            PromptUtils.showToastReplacing(App.getInstance().getApplicationContext(),rootObj.getResult_info().getError_msg());
                        }
                    }
                });
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void initView() {
        search = findViewById(R.id.et_choice_topic_search);
        cancel = findViewById(R.id.tv_choice_topic_cancel);
        topicListView = findViewById(R.id.lv_choice_topic_topic_content);
        resultListView = findViewById(R.id.lv_choice_topic_topic_search_result);
        topicListView.setPullRefreshEnable(false);
        topicListView.setPullLoadEnable(false);
        topicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only positions above 1 are read as topics. Lower positions, which include the
                // detail header added in initView, are only tracked.
                if (position > 1) {
                    TopicBean itemAt = (TopicBean) parent.getAdapter().getItem(position);
                    if ("0".equals(sourceFlag)){
                        Intent it = new Intent();
                        it.setPackage(getPackageName());
                        it.putExtra("topicBean", itemAt);
                        setResult(100, it);
                        finish();
                    }else if ("1".equals(sourceFlag)){//点击进入编辑文章页
                        // Unlike the other pick paths, mode "1" here leaves this activity open
                        // after starting the editor.
                        startActivity(new Intent(ChoiceTopicActivity.this,EditDynamicActivity.class).putExtra("topicBean",itemAt));
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        resultListView.setPullRefreshEnable(false);
        resultListView.setPullLoadEnable(false);
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A search pick follows the same sourceFlag rules, and both modes finish this
                // activity.
                TopicBean itemAt = (TopicBean) parent.getAdapter().getItem(position);
                if ("0".equals(sourceFlag)){
                    Intent it = new Intent();
                    it.putExtra("topicBean", itemAt);
                    it.setPackage(getPackageName());
                    setResult(100, it);
                    finish();
                }else if ("1".equals(sourceFlag)){
                    startActivity(new Intent(ChoiceTopicActivity.this, EditDynamicActivity.class).putExtra("topicBean",itemAt));
                    finish();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        // One inflated header holds the section title, the stored topic row and its divider lines.
        // It is added only to the full list, so it is hidden while search results show.
        View inflate = getLayoutInflater().inflate(R.layout.item_list_hot_title_choice_topic, null);
        topicTag = inflate.findViewById(R.id.tv_item_hot_title);

        divideLine = inflate.findViewById(R.id.view_divide_line);
        selectTopic = inflate.findViewById(R.id.rl_fm_choice_topic_select_topic);
        topicImageTopic = inflate.findViewById(R.id.iv_fm_choice_topic_topic_image);
        topicName = inflate.findViewById(R.id.tv_fm_choice_topic_topic_name);
        topicArticleNum = inflate.findViewById(R.id.tv_fm_choice_topic_topic_article_num);
        topicUserNum = inflate.findViewById(R.id.tv_fm_choice_topic_topic_user_num);
        topicContent = inflate.findViewById(R.id.tv_fm_choice_topic_topic_content);
        listDivideLine = inflate.findViewById(R.id.view_fm_choice_topic_list_divide_line);

        endLine = inflate.findViewById(R.id.view_divide_item_end_line);


        topicListView.addHeaderView(inflate);


        cancel.setOnClickListener(this);
        // The activity itself watches the search box, and only afterTextChanged does any work.
        search.addTextChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, for example when the
        // editor opens.
        KeyboardUtils2.hideKeyboard(search, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Cancel hides the keyboard before finishing, without setting a result.
        switch (v.getId()) {
            case R.id.tv_choice_topic_cancel:
                KeyboardUtils2.hideKeyboard(search, this);
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The key is trimmed, so a box holding only spaces counts as empty.
        String key = search.getText().toString().trim();
        // An empty key shows the full list again and sends no request.
        if (TextUtils.isEmpty(key)) {
            topicListView.setVisibility(View.VISIBLE);
            resultListView.setVisibility(View.GONE);
            return;
        }
        // Keys made only of '#' keep the full list in view but still fall through to a request.
        // "##" keeps the full list shown, while "#abc" shows the result list.
        if (!TextUtils.isEmpty(key.replace("#", ""))) {
            topicListView.setVisibility(View.GONE);
            resultListView.setVisibility(View.VISIBLE);
        } else {
            topicListView.setVisibility(View.VISIBLE);
            resultListView.setVisibility(View.GONE);
        }
        //请求数据
        searchTopics(key);
    }

    private void searchTopics(final String key) {
        ProgressResultCallback resultCallback = new ProgressResultCallback() {
            @Override
            public void onResponse(boolean isSuccess, String response, Request request, @Nullable Response response1) {
                // A response is dropped if its key no longer matches the box. If the user types
                // "ab" and then "abc", a late reply for "ab" is discarded, so only the current key
                // fills the results.
                if (!TextUtils.equals(key, search.getText().toString().trim())) {
                    return;
                }
                // The body is first parsed as a bare status, and a null parse is ignored. On "200"
                // it is parsed again as a topic list; any other status parses it as an error body
                // and toasts its message.
                ResultStatus resultStatus = JsonUtils.fromJson3(response, ResultStatus.class);
                if (resultStatus != null) {
                    if (TextUtils.equals(resultStatus.result_status, "200")) {
                        SearchTopicSuccessBean tagSuccessBean = JsonUtils.fromJson3(response, SearchTopicSuccessBean.class);
                        List<TopicBean> list_info = tagSuccessBean.getResult_info();
                        showSearchResults(key, list_info);
                    } else {
                        AddCircleFailBean tagFailBean = JsonUtils.fromJson3(response, AddCircleFailBean.class);
                        PromptUtils.showToast(ChoiceTopicActivity.this, tagFailBean.getResult_info().getError_msg() + " ");
                    }
                }
            }
        };
        NetworkClient.post()
                .url(ApiUrls.searchTopicUrl)
                .addParams("name", key)
                .tag(this)
                .build()
                .execute(resultCallback);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showTopicList(List<TopicBean> list_info) {
        // The shared list is cleared and refilled rather than replaced, so the adapter keeps
        // pointing at the same data.
        list.clear();
        list.addAll(list_info);

        // The adapter is created on the first data and only notified afterwards.
        if (topicAdapter == null) {
            topicAdapter = new TopicAdapter(this, R.layout.item_list_hot_title, list);
            topicListView.setAdapter(topicAdapter);
        } else {
            topicAdapter.notifyDataSetChanged();
        }
    }

    private void showSearchResults(String key, List<TopicBean> list_info) {
        searchList.clear();
        searchList.addAll(list_info);
        if (resultAdapter == null) {
            resultAdapter = new TopicAdapter(this, R.layout.item_list_hot_title, searchList);
            // '#' is stripped from the keyword handed to the adapter, so "#abc" passes "abc".
            resultAdapter.setKeyword(key.replace("#", ""));
            resultListView.setAdapter(resultAdapter);
        } else {
            resultAdapter.setKeyword(key.replace("#", ""));
            resultAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the activity as the tag that every request in this class was built with.
        NetworkClient.getInstance().cancelTag(this);
    }
}
