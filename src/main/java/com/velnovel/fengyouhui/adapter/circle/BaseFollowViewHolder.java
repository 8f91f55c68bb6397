/*
 * Base view holder for list rows that can follow or unfollow a user. The constructor takes the
 * row's context and at once hands the row view to the subclass's initViews. setFollowState then
 * reads the saved login token, sends the toggle request, and on success passes the new state to
 * the caller's ToggleCallback. Without a token it skips the request and runs showLoginPrompt,
 * which shows a toast and opens the login screen a second later.
 */
package com.velnovel.fengyouhui.adapter.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.model_network.http.NetworkClient;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewActivity;
import com.velnovel.fengyouhui.api2.AnalyticsEvents;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;

import okhttp3.Request;
import okhttp3.Response;

/**
 *
 * 支持关注和取关的抽象BaseViewHolder
 */
public abstract class BaseFollowViewHolder<T> extends RecyclerView.ViewHolder {
    /**
     * 用来抽离关注/取关成功以后的业务逻辑，比如说根据父类容器定制的方法
     */
    public interface ToggleCallback {
        /**
         * Called only after the server reports status "200". The argument is the state that was
         * asked for, not one read back from the response.
         */
        void onResult(boolean isFollowing);
    }
    /**
     * Lets a row tell its owning adapter to refresh or to drop the row. CircleFeedAdapter
     * implements it by notifying the adapter, and on removal it also deletes the post from its
     * list.
     */
    public interface ItemChangeListener {
        /**
         * 用以通知用户切换了关注
         */
        void onDataChanged();
        /**
         * 用以通知条目已被移除
         */
        void onItemRemoved();
    }

    protected Context context;
    public BaseFollowViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        // initViews runs inside this superclass constructor, before any field initializers of the
        // subclass run. A subclass field that has an initializer would overwrite whatever
        // initViews stored in it.
        initViews(itemView);
    }

    /**
     * 初始化试图
     */
    protected abstract void initViews(View itemView);

    /**
     * 显示未登录提示，并延时跳转到登录页
     */
    protected void showLoginPrompt() {
        PromptUtils.showToastReplacing(context, context.getResources().getString(R.string.login_prompt));
        // A Handler built with no Looper posts to the calling thread's looper, so this must run on
        // a thread that has one, normally the main thread. The login screen opens 1000 ms after
        // the toast.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, LoginNewActivity.class);
                context.startActivity(intent);
            }
        }, 1000);
    }

    /**
     *  关注或取关方法
     * @param writerId              用户id
     * @param writerName            用户名
     * @param isFollowingNow        改变后的关注状态
     * @param callback              操作成功后，执行必要的业务逻辑
     */
    protected void setFollowState(String writerId , String writerName, final boolean isFollowingNow, final ToggleCallback callback) {
        final String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            showLoginPrompt();
            return;
        }
        if(isFollowingNow){
            AnalyticsEvents.trackWriterClick(context,writerId,writerName,"");
        }
        // The value 1 asks the server to follow and 2 asks it to unfollow.
        int toogle = isFollowingNow ? 1 : 2;
        NetworkClient.newBuilder().url(ApiUrls.TOGGLE_FOLLOW_USER).addParam("user_id", writerId).addParam("qrcode", "").addParam("toggle", "" + toogle).addParam("token", token).withContext(context).build()
                .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>() {
                    @Override
                    public void onResponse(boolean success, RootBean<GetVerifyCodeBean> rootBean, Request request, Response response) {
                        if (null == rootBean) {
                            return;
                        }
                        // Only the literal status "200" counts as success. Any other status shows
                        // the server's error message, and an error code of "FAIL" also triggers a
                        // login-state check.
                        if ("200".equals(rootBean.getResult_status())) {
                            if (null == callback) {
                                return;
                            }
                            callback.onResult(isFollowingNow);
                        } else {
                            PromptUtils.showToast(context, rootBean.getResult_info().getError_msg() + " ");
                            if ("FAIL".equals(rootBean.getResult_info().getError_code())) {
                                SpUtils.checkLoginState(context);
                            }
                        }
                    }
              });
    }
}
