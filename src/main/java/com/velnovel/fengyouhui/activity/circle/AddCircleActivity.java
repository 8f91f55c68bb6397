/*
 * Shows the circle list fetched for the stored token, lets the user open a circle's detail screen,
 * and lets them join or quit a circle from its row. loadCircleList fills the shared circleList
 * through refreshList, and the lazily created adapter renders that same list. joinCircle and
 * quitCircle flip the tapped bean's join flag in place, redraw the list, and post an
 * AddCircleEvent carrying that bean. Without a token, join and quit go through goLogin instead,
 * and a return from the login screen under request code 2600 reloads the list. Every request is
 * tagged with the activity, so onDestroy cancels them together.
 */
package com.velnovel.fengyouhui.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.dratezo.model_network.http.NetworkClient;
import com.geetest.onelogin.OneLoginHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.model.AddCircleEvent;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewActivity;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.ResultStatus;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.circledetail.AddCircleFailBean;
import com.velnovel.fengyouhui.bean.circledetail.AddCircleItemBean;
import com.velnovel.fengyouhui.bean.circledetail.AddCircleSuccessBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.api2.AnalyticsEvents;
import com.velnovel.fengyouhui.transform.CircleTransform;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.NetworkUtils2;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCircleActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;//返回按钮
    private XListView listView;
    private TextView footerButton;//列表底部的文字按钮
    /**
     * The adapter is built over this same list object, so refreshList must clear and refill it
     * rather than assign a new list, or the adapter would keep showing the old data.
     */
    private List<AddCircleItemBean> circleList = new ArrayList<>();//所有圈子的数据
    private AddCircleAdapter adapter;

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Analytics page properties: the screen name identifies this page and belongTo is sent
        // empty.
        JSONObject trackProperties = new JSONObject();
        trackProperties.put("$screen_name", "添加圈子");
        trackProperties.put("belongTo", "");
        return trackProperties;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_circle);
        // initView must run before initData, because the list reply ends in refreshList, which
        // needs listView to attach the adapter.
        initView();
        initData();
    }

    private void initView() {
        backButton = this.findViewById(R.id.back_button_iv);
        listView = this.findViewById(R.id.list_view);

        // 设置列表底部的页脚视图。
        View footerView = getLayoutInflater().inflate(R.layout.item_addfooter, null);
        // The footer row is added before any adapter is set; the footer text is then taken from it
        // and kept invisible.
        listView.addFooterView(footerView);
        footerButton = footerView.findViewById(R.id.add_footer_tv);
        footerButton.setVisibility(View.INVISIBLE);
        footerButton.setText(getResources().getString(R.string.txt_add_end));
        footerButton.setOnClickListener(this);

        backButton.setOnClickListener(this);
        // Pull-to-refresh and load-more are both off; the list loads once on create and again only
        // after returning from the login screen.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position past the data, such as the footer row, is tracked but opens nothing.
                if (position > circleList.size()) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // The item is read through the adapter handed to the listener, not from circleList
                // directly; for a ListView with a footer, that adapter wraps the row adapter.
                AddCircleItemBean dataBean = (AddCircleItemBean) parent.getAdapter().getItem(position);
                startActivity(new Intent(AddCircleActivity.this, CircleDetailActivity.class).putExtra("circle_id", dataBean.getCircle_id()));
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    private void initData() {
        loadCircleList();
    }

    private void loadCircleList() {
        // A missing token is read as an empty string and still sent; a WB0015 reply is what leads
        // to the login-state check below.
        String tokenString = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        NetworkClient.request().url(ApiUrls.CIRCLE_LIST).addParams("token", tokenString).tag(AddCircleActivity.this).build().execute(new ProgressResultCallback() {
            @Override
            public void onResponse(String jsonString, int id) {
                // The reply is parsed twice: first only for result_status to pick the branch, then
                // again into the success or failure bean that matches it. A reply that does not
                // parse to a ResultStatus is dropped without any toast.
                ResultStatus resultStatus = JsonUtils.fromJson3(jsonString, ResultStatus.class);
                if (resultStatus != null) {
                    if (TextUtils.equals(resultStatus.result_status, "200")) {
                        AddCircleSuccessBean addCircleSuccessBean = JsonUtils.fromJson3(jsonString, AddCircleSuccessBean.class);
                        List<AddCircleItemBean> list = addCircleSuccessBean.getResult_info();
                        refreshList(list);

                    } else {
                        AddCircleFailBean addCircleSuccessBean = JsonUtils.fromJson3(jsonString, AddCircleFailBean.class);
                        // A trailing space is appended to the server's error message before it is
                        // shown.
                        PromptUtils.showToast(AddCircleActivity.this, addCircleSuccessBean.getResult_info().getError_msg() + " ");
                        // WB0015 is handled as a login problem: the login state is checked and
                        // this screen closes, whereas join and quit stay open on the same code.
                        if ("WB0015".equals(addCircleSuccessBean.getResult_info().getError_code())) {
                            SpUtils.checkLoginState(AddCircleActivity.this);
                            AddCircleActivity.this.finish();
                        }
                    }
                }
            }
        });

        // This check sits right after the request is handed to execute and does not depend on the
        // reply.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void refreshList(List<AddCircleItemBean> list) {
        circleList.clear();
        circleList.addAll(list);
        // The first load creates the adapter and attaches it; later loads only notify, since the
        // adapter already holds circleList.
        if (adapter == null) {
            adapter = new AddCircleAdapter(this, R.layout.item_list_addcircle, circleList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds one circle per row from AddCircleItemBean and wires the row's join button to
     * joinCircle or quitCircle, depending on the current join flag.
     */
    public class AddCircleAdapter extends CommonAdapter<AddCircleItemBean> {
        public AddCircleAdapter(Context context, int layoutId, List<AddCircleItemBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final AddCircleItemBean item, int position) {
            final ImageView imageView = holder.getView(R.id.head_iv);
            ImageLoader.loadImage(mContext, item.getCircle_image(), imageView);
            holder.setText(R.id.tv_circle_name, item.getCircle_name());
            holder.setText(R.id.tv_member, item.getCircle_person_num() + "成员");
            holder.setText(R.id.tv_state, item.getArticle_num() + "动态");
            holder.setText(R.id.tv_sign, item.getCircle_description());

            // Label and background both follow isWhetherJoin, so after the flag changes, a
            // notifyDataSetChanged is enough to redraw the button.
            holder.setText(R.id.btn_join, item.isWhetherJoin() ? "已加入" : "加入");
            holder.getView(R.id.btn_join).setBackgroundResource(item.isWhetherJoin() ? R.drawable.add_circle_joined : R.drawable.add_circle_to_join);

            String txt_supported = getResources().getString(R.string.txt_supported2);
            // The fans count is compared as the string "0". The count text is set in both
            // branches, and only the supported-word view is hidden when the count is zero.
            if ("0".equals(item.getFans_num())) {
                holder.setText(R.id.tv_support, String.format(txt_supported, item.getFans_num()));
                holder.getView(R.id.tv_word_supported).setVisibility(View.GONE);
            } else {
                holder.setText(R.id.tv_support, String.format(txt_supported, item.getFans_num()));
                holder.getView(R.id.tv_word_supported).setVisibility(View.VISIBLE);
            }

            LinearLayout head_group = holder.getView(R.id.lay_head_group);
            // Rows are recycled, so avatars from a previously bound item are removed before this
            // item's avatars are added.
            head_group.removeAllViews();
            List<String> circleHead = item.getFans_portrait();
            if (circleHead != null && circleHead.size() > 0) {
                for (int i = 0; i < circleHead.size(); i++) {
                    ImageView img = new ImageView(getContext());
                    Glide.with(mContext).load(circleHead.get(i)).transform(new CircleTransform(mContext)).into(img);
                    head_group.addView(img);
                    // Layout params are read after addView because the LinearLayout assigns its
                    // own LinearLayout.LayoutParams when the view is added, which makes this cast
                    // valid.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();  //获取布局参数
                    if (i != 0) { // 从第二个CircleImage开始，都需要添加负的左边距
                        // With 28dp avatars and an 8dp negative margin on all but the first, each
                        // extra avatar advances 20dp, so three avatars span 28 + 20 + 20 = 68dp.
                        params.setMargins(DensityUtils3.dp2px(-8f), 0, 0, 0);  //左边距为-8dp
                    }
                    params.width = DensityUtils3.dp2px(28f);  //宽度
                    params.height = DensityUtils3.dp2px(28f);  //高度
                    img.setLayoutParams(params);  //设置参数
                }
            }

            // The spacer under each row is hidden only on the last item, so no extra gap sits
            // above the footer.
            if (position == circleList.size() - 1) {
                holder.getView(R.id.height_view).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.height_view).setVisibility(View.VISIBLE);
            }

            holder.getView(R.id.btn_join).setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // The item is captured as final, so the click acts on the bean this row was
                    // bound to, reading the flag that join or quit last set on it.
                    if (item.isWhetherJoin()) {//如果是退出
                        quitCircle(item);
                    } else {
                        joinCircle(item);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the back button has a case; the footer shares this listener but falls through to
        // tracking alone.
        switch (v.getId()) {
            case R.id.back_button_iv:
                finish();
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void quitCircle(final AddCircleItemBean dataBean) {
        final String tokenString = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        // Without a token no request is sent; the login flow starts instead and the row keeps its
        // current state.
        if (AppUtils.isEmpty(tokenString)) {
            goLogin();
            return;
        }
        NetworkClient.request().url(ApiUrls.QUIT_CIRCLE).addParams("token", tokenString).addParams("circle_id", dataBean.getCircle_id()).tag(this).build()
                .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(this, progressDialog) {

                    @Override
                    public void onResponse(RootBean<GetVerifyCodeBean> response, int id) {
                        final RootBean<GetVerifyCodeBean> objBean = response;
                        // On success, the same bean held in circleList is updated in place, so the
                        // redraw shows the new label and the posted event carries the updated
                        // bean.
                        if ("200".equals(objBean.getResult_status())) {
                            PromptUtils.showToastReplacing(AddCircleActivity.this, AddCircleActivity.this.getResources().getString(R.string.review_circle_exit));
                            dataBean.setWhetherJoin(false);
                            adapter.notifyDataSetChanged();
                            EventBus.getDefault().post(new AddCircleEvent(dataBean));
                        } else {
                            PromptUtils.showToast(AddCircleActivity.this, objBean.getResult_info().getError_msg() + " ");
                            String errorCode = objBean.getResult_info().getError_code();
                            // On WB0015 only the login state is checked; unlike loadCircleList,
                            // this screen stays open.
                            if ("WB0015".equals(errorCode)) {
                                SpUtils.checkLoginState(AddCircleActivity.this);
                            }
                        }
                    }
                });
    }

    private void goLogin() {
        // With no network, a network-error toast replaces the login hint and no login screen is
        // opened.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            PromptUtils.showToastReplacing(this, "网络异常,请重试");
            return;
        }
        PromptUtils.showToastReplacing(this, getString(R.string.login_first_hint));
        //跳转登陆界面
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 1000 ms after the hint toast. One-key login is used while a pre-fetched
                // token is still valid; otherwise the login activity starts with request code
                // 2600, which onActivityResult uses to reload the list.
                if (OneLoginHelper.with().isPreGetTokenResultValidate()) {
                    getModel(LoginViewModel.class).startOneKeyLogin(AddCircleActivity.this);
                } else {
                    Intent intent = new Intent(AddCircleActivity.this, LoginNewActivity.class);
                    intent.putExtra("DetailsFragmentFlag", 4);
                    AddCircleActivity.this.startActivityForResult(intent, 2600);
                }
            }
        }, 1000);
    }

    private void joinCircle(final AddCircleItemBean dataBean) {
        // The click is tracked before the token check, so taps from users who are not logged in
        // are counted too.
        AnalyticsEvents.trackCommunityClick(getContext(), dataBean.getCircle_id(), dataBean.getCircle_name(), "");
        String tokenString = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(tokenString)) {
            goLogin();
            return;
        }
        NetworkClient.request().url(ApiUrls.JOIN_CIRCLE).addParams("token", tokenString).addParams("circle_id", dataBean.getCircle_id()).tag(this).build()
                .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(this, progressDialog) {
                    @Override
                    public void onResponse(RootBean<GetVerifyCodeBean> response, int id) {
                        final RootBean<GetVerifyCodeBean> objBean = response;
                        if ("200".equals(objBean.getResult_status())) {
                            PromptUtils.showToastReplacing(AddCircleActivity.this, AddCircleActivity.this.getResources().getString(R.string.txt_Joined));
                            // Mirrors quitCircle: the shared bean's flag is set to true, the list
                            // is redrawn, and the event is posted with that bean.
                            dataBean.setWhetherJoin(true);
                            adapter.notifyDataSetChanged();
                            EventBus.getDefault().post(new AddCircleEvent(dataBean));
                        } else {
                            PromptUtils.showToast(AddCircleActivity.this, objBean.getResult_info().getError_msg() + " ");
                            String errorCode = objBean.getResult_info().getError_code();
                            if ("WB0015".equals(errorCode)) {
                                SpUtils.checkLoginState(AddCircleActivity.this);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity; the list load, join and quit all use it
        // as their tag.
        NetworkClient.getInstance().cancelTag(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 2600 reloads the list, whatever resultCode is, so a token stored
        // by the login screen is picked up.
        if (requestCode == 2600) {
            loadCircleList();
        }
    }
}
