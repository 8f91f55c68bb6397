/*
 * Shows one of four lists, chosen by intent extras read in onCreate: the signed-in user's follows
 * or fans, or another user's follows or fans. init wires a pull-to-refresh list to one of four
 * loaders. Each loader posts a paged request with the stored token, clears the backing list when
 * pageIndex is 0, appends the results and refreshes the adapter. Row adapters draw each entry and
 * send follow-button taps to toggleFollow, which asks the server to follow or unfollow and then
 * edits the same shared list in place. attentionFlag and currentUser must be set before init,
 * because init picks the adapter and loader from them, and requests tagged with the activity are
 * cancelled in onDestroy.
 */
package com.velnovel.fengyouhui.activity.personal;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratezo.model_network.http.NetworkClient;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.my.MyFansBean;
import com.velnovel.fengyouhui.bean.personal.MyAttentionBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/* Activity: User follow and fan lists. */
public class AttentionListActivty extends BaseActivity {

    /**
     * The pull-to-refresh list, bound by ButterKnife.bind in onCreate, so it is null before that
     * call.
     */
    @BindView(R.id.mLv)
    XListView mLv;

    /**
     * Starts from the "attentionCount" extra and drops by one each time a successful toggle
     * removes a row from the current user's own follow list.
     */
    private int attentionCount;
    private String userId;
    /**
     * Read once in onCreate and sent by every loader; toggleFollow reads its own fresh copy from
     * preferences instead.
     */
    private String token;
    /**
     * true selects the follow list and false the fan list; it drives the title, the tracked screen
     * name, the adapter and the loader choice.
     */
    private boolean attentionFlag;
    /**
     * true when the list belongs to the signed-in user, which selects the "my" endpoints that send
     * only the token rather than a user_id.
     */
    private boolean currentUser;

    /**
     * init creates only the adapter that matches attentionFlag, so the other one stays null for
     * the life of the screen.
     */
    private AttentionAdapter attentionAdapter;
    private FansAdapter fansAdapter;

    /**
     * Both lists are shared by reference with their adapters, so the loaders and toggleFollow
     * change them directly and then call notifyDataSetChanged.
     */
    private List<MyAttentionBean.MyAttentionListBean> attentionList = new ArrayList<>();
    private List<MyFansBean.MyFansListBean> fansList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_attention);
        // Must come after contentView so that mLv can be found in the inflated layout.
        ButterKnife.bind(this);
        ib_left.setImageResource(R.mipmap.icon_back_12);
        // Missing extras fall back to 0, null and false, so an intent with no extras opens another
        // user's fan list.
        try {
            //关注数
            attentionCount = getIntent().getIntExtra("attentionCount", 0);
            //用户id
            userId = getIntent().getStringExtra("userId");
            //true-关注列表，false-粉丝列表
            attentionFlag = getIntent().getBooleanExtra("attentionFlag", false);
            //true-本人，false-非本人
            currentUser = getIntent().getBooleanExtra("currentUser", false);
            //token
            token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        } catch (Exception e) {
        }

        // Four possible titles, picked by the two flags; getTrackProperties repeats the same
        // choice for the screen name.
        if (attentionFlag) {
            setTitleName(currentUser ? "我的关注" : "Ta的关注");
        } else {
            setTitleName(currentUser ? "我的粉丝" : "Ta的粉丝");
        }
        // Runs only after the flags are read, because it picks the adapter and the first request
        // from them.
        init();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject mJsonObject = new JSONObject();
        if (attentionFlag) {
            mJsonObject.put("$screen_name", currentUser ? "我的关注" : "Ta的关注");
        } else {
            mJsonObject.put("$screen_name", currentUser ? "我的粉丝" : "Ta的粉丝");
        }
        mJsonObject.put("belongTo", "我的");

        return mJsonObject;
    }

    /**
     * followed is the row's state before the tap, and isAttention tells which list position
     * indexes into. On a "200" status only that row is updated, and the matching adapter is
     * notified.
     */
    final void toggleFollow(String followId, boolean followed, int position, boolean isAttention) {
        // Reads the token fresh from preferences; when none is stored the tap does nothing and
        // shows no prompt.
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            return;
        }
        // toggle is 2 when the target is currently followed and 1 when not; for example, a row
        // with isFollowed 1 sends toggle=2.
        int type = followed ? 2 : 1;
        NetworkClient.post().url(ApiUrls.FOLLOW_TOGGLE)
                .addParams("user_id", "" + followId)
                .addParams("qrcode", "")
                .addParams("toggle", "" + type)
                .addParams("token", token)
                .tag(this).build().execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(this, progressDialog) {
            @Override
            public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> bean, Request request, Response response) {
                if ("200".equals(bean.getResult_status())) {

                    // In the current user's own follow list, a successful toggle drops the row and
                    // lowers attentionCount. In another user's list the row stays and only its
                    // flag flips.
                    if (isAttention) {
                        if (currentUser) {
                            attentionCount -= 1;
                            attentionList.remove(position);
                        } else {
                            // Flips the flag, 1 becoming 0 and anything else becoming 1; convert
                            // then redraws the button from the new value when the adapter rebinds.
                            attentionList.get(position).setIsFollowed(followed ? 0 : 1);
                        }
                        attentionAdapter.notifyDataSetChanged();
                    } else {
                        fansList.get(position).setIsFollowed(followed ? 0 : 1);
                        fansAdapter.notifyDataSetChanged();
                    }
                } else {
                    // The server's message is shown as a toast, and a "FAIL" error code also
                    // triggers the login-state check.
                    PromptUtils.showToast(AttentionListActivty.this, bean.getResult_info().getError_msg() + " ");
                    if ("FAIL".equals(bean.getResult_info().getError_code())) {
                        SpUtils.checkLoginState(AttentionListActivty.this);
                    }
                }
            }
        });
    }

    /**
     * 加载用户关注列表
     */
    private void loadUserAttentionList(int pageIndex, boolean isLoadMore) {
        // Without a token no request is sent; the loading dialog is closed, a toast is shown and
        // the login flow is started.
        if (AppUtils.isEmpty(token)) {
            dismissLoadingDialog();
            PromptUtils.showToast(this, "对不起您还没登陆");
            LoginViewModel.loginHelper.startLogin(this);
            return;
        }
        // Asks for 20 entries per call. page_index is 0 on the first load and on refresh, and the
        // current list size on load-more, e.g. 40 after two full pages.
        NetworkClient.post().url(ApiUrls.USER_ATTENTION_LIST)
                .addParams("page_index", "" + pageIndex)
                .addParams("page_count", "20")
                .addParams("user_id", userId)
                .addParams("token", token)
                .tag(this).build().execute(new ResultCallback<RootBean<MyAttentionBean>>(this, progressDialog) {
            @Override
            public void onResponse(boolean isSuccess, RootBean<MyAttentionBean> bean, Request request, Response response) {
                // The dialog and the list's refresh and load-more indicators are stopped before
                // the bean is checked, so they end even on a null or failed response.
                dismissLoadingDialog();
                finishListLoading(mLv);
                if (bean != null) {
                    if ("200".equals(bean.getResult_status())) {
                        // pageIndex 0 means a first load or a pull-to-refresh, so the old rows are
                        // cleared before the new page is appended; any other index just appends.
                        if (pageIndex == 0) {
                            attentionList.clear();
                        }
                        attentionList.addAll(bean.getResult_info().getMy_attention_list());
                        attentionAdapter.notifyDataSetChanged();
                    } else {
                        PromptUtils.showToast(AttentionListActivty.this, bean.getResult_info().getError_msg() + "");
                        if ("FAIL".equals(bean.getResult_info().getError_code())) {
                            SpUtils.checkLoginState(AttentionListActivty.this);
                        }
                    }
                }
            }
        });
    }

    /**
     * 加载用户粉丝列表
     */
    private void loadUserFansList(int pageIndex, boolean isLoadMore) {
        // Sends user_id so the server returns that user's fans; paging and result handling match
        // the other loaders.
        NetworkClient.post().url(ApiUrls.USER_FANS_LIST)
                .addParams("page_index", "" + pageIndex)
                .addParams("page_count", "20")
                .addParams("user_id", userId)
                .addParams("token", token)
                .tag(this).build().execute(new ResultCallback<RootBean<MyFansBean>>(this, progressDialog) {
            @Override
            public void onResponse(boolean isSuccess, RootBean<MyFansBean> bean, Request request, Response response) {
                dismissLoadingDialog();
                finishListLoading(mLv);
                if (bean != null) {
                    if ("200".equals(bean.getResult_status())) {
                        if (pageIndex == 0) {
                            fansList.clear();
                        }
                        fansList.addAll(bean.getResult_info().getMy_fans_list());
                        fansAdapter.notifyDataSetChanged();
                    } else {
                        PromptUtils.showToast(AttentionListActivty.this, bean.getResult_info().getError_msg() + "");
                        if ("FAIL".equals(bean.getResult_info().getError_code())) {
                            SpUtils.checkLoginState(AttentionListActivty.this);
                        }
                    }
                }
            }
        });
    }

    /**
     * 加载我的关注列表
     */
    private void loadMyAttentionList(int pageIndex, boolean isLoadMore) {
        // The own-list endpoints send only the token, with no user_id; a missing token leads to
        // login, as in loadUserAttentionList.
        if (AppUtils.isEmpty(token)) {
            dismissLoadingDialog();
            PromptUtils.showToast(this, "对不起您还没登陆");
            LoginViewModel.loginHelper.startLogin(this);
            return;
        }
        NetworkClient.post().url(ApiUrls.MY_ATTENTION_LIST)
                .addParams("page_index", "" + pageIndex)
                .addParams("page_count", "20")
                .addParams("token", token)
                .tag(this).build().execute(new ResultCallback<RootBean<MyAttentionBean>>(this, progressDialog) {
            @Override
            public void onResponse(boolean isSuccess, RootBean<MyAttentionBean> bean, Request request, Response response) {
                dismissLoadingDialog();
                finishListLoading(mLv);
                if (bean != null) {
                    if ("200".equals(bean.getResult_status())) {
                        if (pageIndex == 0) {
                            attentionList.clear();
                        }
                        attentionList.addAll(bean.getResult_info().getMy_attention_list());
                        attentionAdapter.notifyDataSetChanged();
                    } else {
                        PromptUtils.showToast(AttentionListActivty.this, bean.getResult_info().getError_msg() + "");
                        if ("FAIL".equals(bean.getResult_info().getError_code())) {
                            SpUtils.checkLoginState(AttentionListActivty.this);
                        }
                    }
                }
            }
        });
    }

    /**
     * 加载我的粉丝列表
     */
    private void loadMyFansList(int pageIndex, boolean isLoadMore) {
        // This guard starts the login flow without showing a toast first.
        if (AppUtils.isEmpty(token)) {
            dismissLoadingDialog();
            LoginViewModel.loginHelper.startLogin(this);
            return;
        }

        NetworkClient.post().url(ApiUrls.MY_FANS_LIST)
                .addParams("page_index", "" + pageIndex)
                .addParams("page_count", "20")
                .addParams("token", token)
                .tag(this).build().execute(new ResultCallback<RootBean<MyFansBean>>(this, progressDialog) {
            @Override
            public void onResponse(boolean isSuccess, RootBean<MyFansBean> bean, Request request, Response response) {
                dismissLoadingDialog();
                finishListLoading(mLv);
                if (bean != null) {
                    if ("200".equals(bean.getResult_status())) {
                        if (pageIndex == 0) {
                            fansList.clear();
                        }
                        fansList.addAll(bean.getResult_info().getMy_fans_list());
                        fansAdapter.notifyDataSetChanged();
                    } else {
                        PromptUtils.showToast(AttentionListActivty.this, bean.getResult_info().getError_msg() + "");
                        if ("FAIL".equals(bean.getResult_info().getError_code())) {
                            SpUtils.checkLoginState(AttentionListActivty.this);
                        }
                    }
                }
            }
        });
    }

    /**
     * Called on every response. It re-enables pull-refresh and load-more, stops both indicators
     * and stamps the header with the current date-time string.
     */
    private void finishListLoading(XListView listView) {
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.currentDateTimeString());
    }

    /**
     * Shows the loading dialog, which the first response's callback dismisses. It then wires the
     * list listeners, attaches the adapter and sends the first page request.
     */
    private void init() {
        showLoadingDialog();
        mLv.setPullRefreshEnable(true);
        mLv.setPullLoadEnable(true);
        mLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onLoadMore() {
                // Load-more passes the current row count as page_index to whichever of the four
                // loaders matches the flags.
                if (attentionFlag) {
                    if (currentUser) {
                        loadMyAttentionList(attentionList.size(), true);
                    } else {
                        loadUserAttentionList(attentionList.size(), true);
                    }
                } else {
                    if (currentUser) {
                        loadMyFansList(fansList.size(), true);
                    } else {
                        loadUserFansList(fansList.size(), true);
                    }
                }
            }

            @Override
            public void onRefresh() {
                // Refresh always restarts from index 0, so the list is cleared when the response
                // arrives.
                if (attentionFlag) {
                    if (currentUser) {
                        loadMyAttentionList(0, false);
                    } else {
                        loadUserAttentionList(0, false);
                    }
                } else {
                    if (currentUser) {
                        loadMyFansList(0, false);
                    } else {
                        loadUserFansList(0, false);
                    }
                }
            }
        });
        // The adapter is attached before the first load, so the callback's notifyDataSetChanged
        // has a bound adapter to refresh.
        if (attentionFlag) {
            attentionAdapter = new AttentionAdapter(this, R.layout.item_list, attentionList);
            mLv.setAdapter(attentionAdapter);
            if (currentUser) {
                loadMyAttentionList(0, false);
            } else {
                loadUserAttentionList(0, false);
            }
        } else {
            fansAdapter = new FansAdapter(this, R.layout.item_list, fansList);
            mLv.setAdapter(fansAdapter);
            if (currentUser) {
                loadMyFansList(0, false);
            } else {
                loadUserFansList(0, false);
            }
        }
        // Tapping a row itself does nothing; only the follow button inside each row reacts.
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * Draws one followed user per row: avatar, nickname, signature (a default string when null)
     * and a follow button styled by isFollowed.
     */
    private class AttentionAdapter extends CommonAdapter<MyAttentionBean.MyAttentionListBean> {

        public AttentionAdapter(Context context, int layoutId, List<MyAttentionBean.MyAttentionListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final MyAttentionBean.MyAttentionListBean attention, final int position) {
            final TextView tvFollow = ((TextView) holder.getView(R.id.fans));
            TextView tvSign = ((TextView) holder.getView(R.id.time));
            ImageView imgIcon = ((ImageView) holder.getView(R.id.img_icon));
            ImageLoader.load(AttentionListActivty.this, attention.getAttention_headimgurl(), imgIcon);
            holder.setText(R.id.title, attention.getAttention_nickname());
            if (attention.getAttention_signature() == null)
                tvSign.setText("" + getResources().getString(R.string.user_sign));
            else
                tvSign.setText("" + attention.getAttention_signature());
            // isFollowed 1 gives the grey "followed" style; any other value gives the highlighted
            // "follow" style.
            final Boolean isFollowed = (attention.getIsFollowed() == 1);
            tvFollow.setBackground(isFollowed ? getResources().getDrawable(R.drawable.shape_8_f7f7f7) : getResources().getDrawable(R.drawable.shape_8_ff3e81));//判断是否已经关注
            tvFollow.setTextColor(isFollowed ? getResources().getColor(R.color.text_hint) : getResources().getColor(R.color.colorWhite));//判断是否已经关注
            tvFollow.setText(isFollowed ? getResources().getString(R.string.followed) : getResources().getString(R.string.attention));//判断是否已经关注

            tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unfollowing asks for confirmation in a dialog, while following goes straight
                    // to toggleFollow. The follow state is read again inside the confirm handler
                    // when it is pressed.
                    if (attention.getIsFollowed() == 1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AttentionListActivty.this);
                        builder.setTitle(getResources().getString(R.string.important));
                        builder.setMessage(getResources().getString(R.string.attention_tips));
                        builder.setNegativeButton(getResources().getString(R.string.cancel), null);
                        builder.setPositiveButton(getResources().getString(R.string.determine), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                boolean isAttention = (attention.getIsFollowed() == 1);//关注为1
                                // true routes the success update to attentionList and
                                // attentionAdapter.
                                toggleFollow(attention.getAttention_id() + "", isAttention, position, true);//关注更新
                            }
                        });
                        builder.show();
                    } else {
                        boolean isAttention = (attention.getIsFollowed() == 1);//关注为1
                        toggleFollow(attention.getAttention_id() + "", isAttention, position, true);//关注更新
                    }
                }
            });
        }
    }


    /**
     * Uses the same row layout for fans; the click handlers send the follow state captured when
     * the row is bound.
     */
    class FansAdapter extends CommonAdapter<MyFansBean.MyFansListBean> {
        public FansAdapter(Context context, int layoutId, List<MyFansBean.MyFansListBean> datas) {
            super(context, layoutId, datas);
        }
        
        @Override
        protected void convert(ViewHolder holder, final MyFansBean.MyFansListBean bean, final int position) {
            final TextView tvFollow = ((TextView) holder.getView(R.id.fans));
            TextView tvSign = ((TextView) holder.getView(R.id.time));
            ImageView imgIcon = ((ImageView) holder.getView(R.id.img_icon));
            ImageLoader.load(AttentionListActivty.this, bean.getUser_headimgurl(), imgIcon);
            holder.setText(R.id.title, bean.getUser_nickname());
            if (bean.getUser_signature() == null)
                tvSign.setText("" + getResources().getString(R.string.user_sign));
            else
                tvSign.setText("" + bean.getUser_signature());
            Boolean isFollowed = (bean.getIsFollowed() == 1);
            tvFollow.setBackground(isFollowed ? getResources().getDrawable(R.drawable.shape_8_f7f7f7) : getResources().getDrawable(R.drawable.shape_8_ff3e81));//判断是否已经关注
            tvFollow.setTextColor(isFollowed ? getResources().getColor(R.color.text_hint) : getResources().getColor(R.color.colorWhite));//判断是否已经关注
            tvFollow.setText(isFollowed ? getResources().getString(R.string.followed) : getResources().getString(R.string.attention));//判断是否已经关注
            // Captured at bind time; each successful toggle ends with notifyDataSetChanged, which
            // rebinds the rows and refreshes this value.
            final boolean followed = (bean.getIsFollowed() == 1);

            tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.getIsFollowed() != 1) {
                        // false routes the success update to fansList and fansAdapter.
                        toggleFollow(bean.getUser_id() + "", followed, position, false);//关注更新
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AttentionListActivty.this);
                        builder.setTitle(getResources().getString(R.string.important));
                        builder.setMessage(getResources().getString(R.string.attention_tips));
                        builder.setNegativeButton(getResources().getString(R.string.cancel), null);
                        builder.setPositiveButton(getResources().getString(R.string.determine), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                toggleFollow(bean.getUser_id() + "", followed, position, false);//关注更新
                            }
                        });
                        builder.show();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests that the loaders and toggleFollow tagged with this activity.
        NetworkClient.getInstance().cancelTag(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
