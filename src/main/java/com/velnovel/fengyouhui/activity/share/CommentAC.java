/*
 * Shows a screen with a list of comments. onCreate sets the layout, injects the annotated views
 * and sets up the title bar. Every onResume rebuilds a fixed list of four sample comments and
 * attaches a new adapter to the list view. The class also supplies page properties for analytics
 * and reports clicks to the analytics SDK.
 */
package com.velnovel.fengyouhui.activity.share;

import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.CommentAdapter;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.CommentBean;
import com.velnovel.fengyouhui.views.refreshview.ExtraListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentAC extends BaseActivity implements View.OnClickListener {
    /**
     * ViewUtils.inject in onCreate assigns this field, so it is null until then; loadComments
     * depends on that, which holds because onResume runs after onCreate.
     */
    @ViewInject(R.id.xListview)
    private ExtraListView listView;
    private CommentAdapter adapter;
    private ArrayList<CommentBean> comments;
    private void initTitleBar() {
        // ib_left and ib_right come from BaseActivity; the right button is made visible here and
        // given its icon.
        ib_left.setImageResource(R.drawable.left_arrow);
        setTitleName(getResources().getString(R.string.share1));
        ib_right.setVisibility(View.VISIBLE);
        ib_right.setImageResource(R.drawable.pingj);
    }
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // These are the properties the analytics SDK reports for this screen; the three extra keys
        // are sent as empty strings.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name","评论");
        jsonObject.put("preseat1","");
        jsonObject.put("preseat2","");
        jsonObject.put("belongTo","");
        return jsonObject;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_comment);
        ViewUtils.inject(this);
        initTitleBar();
    }

   @Override
    protected void onResume() {
        super.onResume();
       loadComments();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    //填充示例评论数据
    private void loadComments(){
        // Each call builds a new list and a new adapter, so coming back to the screen replaces the
        // items instead of adding to them, and the count stays at four.
        comments=new ArrayList<>();
        CommentBean c1 = new CommentBean();
        c1.setContent("请下午联系我");
        c1.setName("测试用户A");
        c1.setTime("03-21  9:28");
        CommentBean c2 = new CommentBean();
        c2.setContent("你好，我想问下关于我的问题");
        c2.setName("TestUser_B");
        c2.setTime("03-21  9:28");
        CommentBean c3 = new CommentBean();
        c3.setContent("请下午联系我");
        c3.setName("测试用户A");
        c3.setTime("03-21  9:28");
        CommentBean c4= new CommentBean();
        c4.setContent("你好，我想问下关于我的问题");
        c4.setName("测试用户C");
        c4.setTime("03-21  9:28");

        comments.add(c1);
        comments.add(c2);
        comments.add(c3);
        comments.add(c4);
        adapter=new CommentAdapter(this,comments);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void ibClickRight() {
        super.ibClickRight();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The click is recorded with the analytics SDK before it is dispatched by view id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.ib_right:
                break;
        }
    }
}
