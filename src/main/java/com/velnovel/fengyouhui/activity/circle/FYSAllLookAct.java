/*
 * Shows the "everyone is watching" list in a vertical RecyclerView loaded once from ALL_LOOK_LIST.
 * onCreate sets the back icon and title, finds the list view, attaches the layout manager and then
 * sends the request. A response with status "200" replaces the adapter with a CircleHomeAdapter
 * built from the result's read, topic and daren lists; any other status shows the returned error
 * message. There is no refresh or paging, so the content is fetched only once per creation.
 */
package com.velnovel.fengyouhui.activity.circle;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.velnovel.fengyouhui.adapter.circle.CircleHomeAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.AllLookResult;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FYSAllLookAct extends BaseActivity {

    private RecyclerView recyclerView;

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "大家一起看");
        jsonObject.put("preseat1", "");
        jsonObject.put("preseat2", "");
        jsonObject.put("belongTo", "");
        return jsonObject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView(R.layout.activity_fys_all_look);

        ib_left.setImageResource(R.drawable.ic_blood_sugar_back);
        setTitleName("大家都在看");

        // Must run before the layout manager is attached, because it assigns recyclerView.
        initRecyclerView();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        loadAllLook();
    }

    private void initRecyclerView(){
        recyclerView = findViewById(R.id.rv_content);
    }

    private void loadAllLook(){
        NetworkClient.post().url(ApiUrls.ALL_LOOK_LIST).tag(this).build()
                .execute(new ResultCallback<RootBean<AllLookResult>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<AllLookResult> rootBean, Request request, @Nullable Response response) {
                        // A null body or result_info ends the callback silently, and the list
                        // stays empty.
                        if(rootBean == null) {
                            return;
                        }
                        if(rootBean.getResult_info() == null) {
                            return;
                        }
                        if (TextUtils.equals(rootBean.getResult_status(),"200")) {
                            AllLookResult result = rootBean.getResult_info();
                            // A new adapter is set on each successful response instead of updating
                            // an existing one.
                            recyclerView.setAdapter(new CircleHomeAdapter(FYSAllLookAct.this.getContext(), result.read_list, result.topic_list, result.daren_list));
                        } else {
                            PromptUtils.showToast(FYSAllLookAct.this.getContext(), rootBean.getResult_info().error_msg);
                        }
                    }
                });
    }

}
