package com.velnovel.fengyouhui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.event.UnreadCountEvent;
import com.velnovel.fengyouhui.activity.doctor.ChatDetailActivity;
import com.velnovel.fengyouhui.activity.login.LoginActivity;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.message.MessageBean;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.TimeUtils;
import com.velnovel.fengyouhui.utils.ToastUtils;
import com.velnovel.fengyouhui.utils.StringUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.DialogCallback;
import com.velnovel.fengyouhui.entities.IntentKeys;
import com.velnovel.fengyouhui.api.ApiConstants;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mLv)
    XListView messageList;
    private List<MessageBean.MessagesBean> messages = new ArrayList<>();
    private int praiseCount, commentCount;
    private TextView likesNumView, discussNumView;
    private MessageAdapter adapter;
    private int totalNumber;

    private int fromFlag;

    /**
     * 请求消息列表
     */
    private void loadMessages(final int pageIndex) {
        String token = (String) SpUtils.get(getApplicationContext(), IntentKeys.TOKEN, "");
        // Without a token no request is made; the progress dialog is closed and login opens after
        // a short delay.
        if (StringUtils.isEmpty(token)) {
            hideProgressDialog();
            redirectToLogin();
        } else {
            OkHttpUtils.post(ApiConstants.MESSAGE_LIST)
                    .params("token", token)
                    .params("page_index", pageIndex + "")
                    .params("page_count", 20 + "")
                    .tag(getApplicationContext())
                    .execute(new DialogCallback(getApplicationContext(), progressDialog) {
                        public void handleResponse(boolean isFromCache, RootBean<MessageBean> messageRootBean, Request request, Response response) {
                            // A null body or a failed status leaves the list unchanged; only
                            // success reaches showMessages.
                            if (messageRootBean != null) {
                                if (ApiConstants.SUCCESS_CODE.equals(messageRootBean.getResult_status())) {
                                    // Page 0 replaces the whole list: it is cleared, the admin and
                                    // then the system message are pinned on top (each only if
                                    // present and fromFlag is not 9), and the page's messages are
                                    // appended after them by showMessages.
                                    if (pageIndex == 0) {
                                        messages.clear();
                                        // Pinned admin and system messages are only added outside
                                        // fromFlag 9, matching the header and counts that are also
                                        // skipped in that mode.
                                        if(fromFlag != 9) {
                                            MessageBean.MessagesBean adminMessage = messageRootBean.getResult_info().getAdmin_message();
                                            if (adminMessage != null) {
                                                messages.add(adminMessage);
                                            }
                                            MessageBean.MessagesBean systemMessage = messageRootBean.getResult_info().getSystem_message();
                                            if (systemMessage != null) {
                                                messages.add(systemMessage);
                                            }
                                        }
                                    }
                                    Log.d("---", messageRootBean.getResult_info().toString());
                                    showMessages(messageRootBean.getResult_info());
                                } else {
                                    ToastUtils.showMessage(getApplicationContext(), messageRootBean.getResult_info().getError_msg());
                                    String errorCode = messageRootBean.getResult_info().getError_code();
                                    // Only this error code clears the stored login; other errors
                                    // just show the message.
                                    if ("WB0015".equals(errorCode)) {
                                        //登陆过期
                                        SpUtils.clearLogin(MessageActivity.this);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onResponse(boolean isFromCache, Object result, Request request, Response response) {
                            // The library delivers an untyped object; it is cast and passed to the
                            // typed handler.
                            handleResponse(isFromCache, (RootBean) result, request, response);
                        }
                    });
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * 查看聊天
     */
    private void openChatWithDoctor(final MessageBean.MessagesBean messagesBean, String openid) {
        String token = (String) SpUtils.get(getApplicationContext(), IntentKeys.TOKEN, "");
        OkHttpUtils.post(ApiConstants.READ_DOCTOR_REPLY)
                .params("token", token)
                .params("doctor_openid", openid + "")
                .tag(getApplicationContext())
                .execute(new DialogCallback(getApplicationContext(), progressDialog) {
                    public void handleResponse(boolean isFromCache, RootBean<Object> rootBean, Request request, Response response) {
                        if (rootBean != null) {
                            if (ApiConstants.SUCCESS_CODE.equals(rootBean.getResult_status())) {
                                //更新未读消息总数
                                EventBus.getDefault().post(new UnreadCountEvent(totalNumber - messagesBean.getMessageCount()));
                                Bundle bundle = new Bundle();
                                bundle.putString(IntentKeys.DOCTOR_ID, messagesBean.getDestinationId() + "");//医生id
                                bundle.putString(IntentKeys.OTHER_ID, messagesBean.getOtherId() + "");
                                bundle.putString(IntentKeys.DOCTOR_NAME, messagesBean.getMessageTitle());
                                bundle.putString(IntentKeys.DOCTOR_AVATAR, messagesBean.getAvatarUrl());
                                bundle.putBoolean("readDoctorReplyFlag", true);
                                bundle.putString("fromPage", "消息通知页");
                                openActivity(ChatDetailActivity.class, bundle);
                            } else {
                                // On failure, the result info is re-parsed only to read the error
                                // message shown to the user.
                                GetVerifyCodeBean getVerifyCodeBean = new Gson().fromJson(rootBean.getResult_info().toString(), GetVerifyCodeBean.class);
                                ToastUtils.showToast(MessageActivity.this, getVerifyCodeBean.getError_msg());
                            }
                        }
                    }

                    @Override
                    public void onResponse(boolean isFromCache, Object result, Request request, Response response) {
                        handleResponse(isFromCache, (RootBean) result, request, response);
                    }
                });
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 请求接口后打开系统消息
     */
    private void openSystemMessages(int typeId, final Bundle bundle) {
        String token = (String) SpUtils.get(getApplicationContext(), IntentKeys.TOKEN, "");
        // With no token nothing happens: no request, no navigation.
        if (!StringUtils.isEmpty(token)) {
            OkHttpUtils.post(ApiConstants.READ_SYSTEM_MESSAGE)
                    .params("token", token)
                    .params("type_id[0]", typeId + "")
                    .tag(getApplicationContext())
                    .execute(new DialogCallback() {
                        public void handleResponse(boolean isFromCache, RootBean<Object> rootBean, Request request, Response response) {
                            if (rootBean != null) {
                                // System messages open only after the server confirms they were
                                // read; on failure the user stays here and sees the error.
                                if (ApiConstants.SUCCESS_CODE.equals(rootBean.getResult_status())) {
                                    openActivity(SystemMsgAct.class, bundle);
                                } else {
                                    GetVerifyCodeBean getVerifyCodeBean = new Gson().fromJson(rootBean.getResult_info().toString(), GetVerifyCodeBean.class);
                                    ToastUtils.showToast(MessageActivity.this, getVerifyCodeBean.getError_msg());
                                }
                            }
                        }

                        @Override
                        public void onResponse(boolean isFromCache, Object result, Request request, Response response) {
                            handleResponse(isFromCache, (RootBean) result, request, response);
                        }
                    });
        }
    }

    /**
     * 显示消息
     */
    private void showMessages(MessageBean messageBean) {
        // The view may already be reset when a late response arrives, hence the null check before
        // touching it.
        if (messageList != null) {
            messageList.setPullLoadEnable(true);
            messageList.setPullRefreshEnable(true);
            messageList.stopRefresh();
            messageList.stopLoadMore();
            messageList.setRefreshTime(TimeUtils.getCurrentTime());
        }
        // The like and comment views exist only when the header was inflated in init, i.e. when
        // fromFlag is not 9; touching them otherwise would throw.
        if (fromFlag != 9) {
            // A count of 0 hides the number and leaves praiseCount/commentCount at their previous
            // value.
            if (messageBean.getPraise_count() != 0) {
                likesNumView.setVisibility(View.VISIBLE);
                praiseCount = messageBean.getPraise_count();
                likesNumView.setText(praiseCount + "");
            } else {
                likesNumView.setVisibility(View.GONE);
            }
            if (messageBean.getComment_count() != 0) {
                discussNumView.setVisibility(View.VISIBLE);
                commentCount = messageBean.getComment_count();
                discussNumView.setText(commentCount + "");
            } else {
                discussNumView.setVisibility(View.GONE);
            }
        }
        // New rows are appended, so callers must clear the list first when reloading page 0.
        messages.addAll(messageBean.getMessages());
        adapter.notifyDataSetChanged();
    }

    /**
     * 自定义消息Adapter
     */
    private class MessageAdapter extends CommonAdapter<MessageBean.MessagesBean> {

        public MessageAdapter(Context context, int layoutId, List<MessageBean.MessagesBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder helper, MessageBean.MessagesBean item, int position) {
            bindItem(helper, item, position);
        }

        //绑定数据
        private void bindItem(ViewHolder helper, MessageBean.MessagesBean item, int position) {
            ImageView avaterImg = helper.getView(R.id.civ_head);
            TextView messageNums = helper.getView(R.id.message_num);
            String avatar_url = item.getAvatarUrl() + "";
            // Despite its name, message_count holds the item's type, not its unread count; the
            // count comes from getMessage_count() below.
            int message_count = item.getMessageType();
            if (message_count == 65 || message_count == 66 || message_count == 67 || message_count == 68 || message_count == 69 || message_count == 70) {
                Glide.with(getApplicationContext()).load(Integer.valueOf(R.drawable.ic_systerm_msg)).into(avaterImg);
            } else {
                if (!"".equals(avatar_url) && avatar_url != null)
                    ImageLoader.loadAvatar(getApplicationContext(), item.getAvatarUrl(), avaterImg);
            }

            // Type 63 always ends with the system icon, replacing any avatar loaded just above.
            if (message_count == 63) {

                Glide.with(getApplicationContext()).load(Integer.valueOf(R.drawable.ic_systerm_icon)).into(avaterImg);
            }
            // Rows are recycled, so the badge visibility is set on every path; otherwise a
            // previous row's badge could remain.
            if (item.getMessageCount() > 0) {
                if (message_count == 63) {

                    String openid = (String) SpUtils.get(getApplicationContext(), "openid", "");
                    // Type 63 ignores the server's count for the badge and shows the larger of the
                    // two stored push counters, e.g. 2 and 5 shows 5; the badge is hidden only
                    // when both are 0.
                    int pushNumber1 = (int) SpUtils.get(getApplicationContext(), "pushNumber" + openid, 0);
                    int pushNumber2 = (int) SpUtils.get(getApplicationContext(), "pushNumber", 0);
                    Log.d("---", "消息的数量" + (pushNumber2 > pushNumber1 ? pushNumber2 : pushNumber1) + "---" + pushNumber1 + "---" + pushNumber2);

                    messageNums.setVisibility((pushNumber2 > pushNumber1 ? pushNumber2 : pushNumber1) > 0 ? View.VISIBLE : View.GONE);
                    helper.setText(R.id.message_num, pushNumber1 < pushNumber2 ? pushNumber2 + "" : pushNumber1 + "");
                } else {
                    messageNums.setVisibility(View.VISIBLE);
                    helper.setText(R.id.message_num, item.getMessageCount() + "");
                }
            } else {
                messageNums.setVisibility(View.GONE);
            }
            helper.setText(R.id.title, "" + item.getMessageTitle());
            helper.setText(R.id.coment, item.getMessageContent());
            helper.setText(R.id.time, "" + TimeUtils.getTimeAgo(item.getUpdateTime(), System.currentTimeMillis() / 1000));
        }
    }

    /**
     * 初始化界面
     */
    private void init() {
        fromFlag = getIntent().getIntExtra("fromFlag", 0);

        // fromFlag 9 changes the title here, and elsewhere drops the header, the pinned messages
        // and the push-counter reset.
        setTitleName(getResources().getString(fromFlag == 9 ? R.string.personal_consult : R.string.message));

        // Read once per creation; later unread totals are computed from this value.
        totalNumber = (int) SpUtils.get(getApplicationContext(), "totalNumber", 0);
        loadMessages(0);
        showProgressDialog();
        messageList.setPullRefreshEnable(true);
        messageList.setPullLoadEnable(true);
        messageList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                loadMessages(0);
            }

            @Override
            public void onLoadMore() {
                // Load more passes the number of rows already held as page_index, pinned admin and
                // system rows included, rather than a page number.
                loadMessages(messages.size());
            }
        });
        // The header holds the comment, like and health-manager entries and is added before the
        // adapter is set.
        if(fromFlag != 9) {
            View header = LayoutInflater.from(this).inflate(R.layout.activity_message_header, null);
            header.findViewById(R.id.ll_discuss).setOnClickListener(this);
            discussNumView = (TextView) header.findViewById(R.id.discuss_num);
            header.findViewById(R.id.ll_likes).setOnClickListener(this);
            likesNumView = header.findViewById(R.id.likes_num);
            header.findViewById(R.id.ll_health_manager).setOnClickListener(this);
            messageList.addHeaderView(header);
        }
        adapter = new MessageAdapter(getApplicationContext(), R.layout.activity_message_item, messages);
        messageList.setAdapter(adapter);
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows before the first message are not data: with the inflated header, positions
                // 0 and 1 are skipped and position p maps to messages.get(p - 2); with fromFlag 9,
                // one leading row is still counted, so p maps to p - 1. For example, position 3
                // with the header opens messages.get(1).
                if (position > (fromFlag != 9 ? 1 : -1)) {
                    MessageBean.MessagesBean messageBean = messages.get(position-(fromFlag == 9 ? 1 : 2));
                    int messageType = messageBean.getMessageType();
                    Bundle bundle = new Bundle();
                    if (messageType == 63) {
                        if(fromFlag != 9) {//从个人咨询页进入时不清除推送计数
                            String openid = (String) SpUtils.get(getApplicationContext(), "openid", "");
                            int pushNumber1 = (int) SpUtils.get(getApplicationContext(), "pushNumber" + openid, 0);
                            int pushNumber2 = (int) SpUtils.get(getApplicationContext(), "pushNumber", 0);
                            // Opening type 63 resets both push counters to 0 and broadcasts an
                            // unread total of 0, which clears the badge drawn by bindItem on the
                            // next bind.
                            SpUtils.put(getApplicationContext(), "pushNumber" + openid, 0);
                            SpUtils.put(getApplicationContext(), "pushNumber", 0);
                            EventBus.getDefault().post(new UnreadCountEvent(0));
                        }
                        //神策埋点--点击推送消息
                        try {
                            JSONObject property = new JSONObject();
                            property.put("noticeNumber", String.valueOf(messageBean.getMessageCount()));
                            SensorsDataAPI.sharedInstance(getContext()).track("noticeFyyClick", property);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        bundle.putInt("messageType", messageType);//消息类型
                        bundle.putString("systemUserId", messageBean.getDestinationId() + "");
                        bundle.putString("publisherId", messageBean.getOtherId() + "");
                        bundle.putInt("messageType", 63);

                        openActivity(FenYouHuiActivity.class, bundle);
                    } else if (messageType == 64) {
                        //神策埋点--点击联系医生消息
                        try {
                            JSONObject property = new JSONObject();
                            property.put("doctorName", messageBean.getMessageTitle());
                            SensorsDataAPI.sharedInstance(getContext()).track("seekDoctorClick", property);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if(fromFlag != 9) {
                            // With unread replies, the chat opens only after the server marks them
                            // read; with none it opens at once with the same bundle. Under
                            // fromFlag 9 the read call is always skipped.
                            if (messageBean.getMessageCount() > 0) {
                                openChatWithDoctor(messageBean, messageBean.getDestinationId() + "");
                            } else {
                                bundle.putString(IntentKeys.DOCTOR_ID, messageBean.getDestinationId() + "");//医生id
                                bundle.putString(IntentKeys.OTHER_ID, messageBean.getOtherId() + "");
                                bundle.putString(IntentKeys.DOCTOR_NAME, messageBean.getMessageTitle());
                                bundle.putString(IntentKeys.DOCTOR_AVATAR, messageBean.getAvatarUrl());
                                bundle.putBoolean("readDoctorReplyFlag", true);
                                bundle.putString("fromPage", "消息通知页");
                                openActivity(ChatDetailActivity.class, bundle);
                            }
                        } else {
                            bundle.putString(IntentKeys.DOCTOR_ID, messageBean.getDestinationId() + "");//医生id
                            bundle.putString(IntentKeys.OTHER_ID, messageBean.getOtherId() + "");
                            bundle.putString(IntentKeys.DOCTOR_NAME, messageBean.getMessageTitle());
                            bundle.putString(IntentKeys.DOCTOR_AVATAR, messageBean.getAvatarUrl());
                            bundle.putBoolean("readDoctorReplyFlag", true);
                            bundle.putString("fromPage", "消息通知页");
                            openActivity(ChatDetailActivity.class, bundle);
                        }
                    } else if (messageType == 65 || messageType == 66 || messageType == 67 || messageType == 68 || messageType == 69 || messageType == 70) {
                        //神策埋点--点击系统消息
                        try {
                            JSONObject property = new JSONObject();
                            property.put("noticeNumber", String.valueOf(messageBean.getMessageCount()));
                            SensorsDataAPI.sharedInstance(getContext()).track("noticeSystemClick", property);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        bundle.putInt("messageType", messageType);//系统消息
                        bundle.putString("title", "系统消息");
                        // Reading is reported to the server only when there are unread messages;
                        // otherwise the list opens directly.
                        if (messageBean.getMessageCount() > 0) {
                            openSystemMessages(messageType, bundle);
                        } else {
                            openActivity(SystemMsgAct.class, bundle);
                        }
                    }
                }
            }
        });
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name","消息通知页");
        properties.put("belongTo","其他模块");
        return properties;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_attention_list);
        ButterKnife.bind(this);
        ib_left.setImageResource(R.drawable.left_arrow);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * 请求接口后打开点赞或评论列表
     */
    private void openLikesOrDiscuss(final int flag) {
        String token = (String) SpUtils.get(getApplicationContext(), IntentKeys.TOKEN, "");
        if (!StringUtils.isEmpty(token)) {
            OkHttpUtils.post(ApiConstants.READ_INTERACTION_MESSAGE)
                    .params("token", token)
                    .params("type", flag + "")
                    .tag(getApplicationContext())
                    .execute(new DialogCallback(getApplicationContext(), progressDialog) {
                        public void handleResponse(boolean isFromCache, RootBean<Object> rootBean, Request request, Response response) {
                            if (rootBean != null) {
                                if (ApiConstants.SUCCESS_CODE.equals(rootBean.getResult_status())) {
                                    if (flag == 62) {//点赞
                                        // The unread total is lowered by the count last shown in
                                        // the header, e.g. 10 - 4 posts 6.
                                        EventBus.getDefault().post(new UnreadCountEvent(totalNumber - praiseCount));
                                        startActivity(new Intent(MessageActivity.this, LikesActivity.class));
                                    } else if (flag == 61) {//评论
                                        EventBus.getDefault().post(new UnreadCountEvent(totalNumber - commentCount));
                                        startActivity(new Intent(MessageActivity.this, DiscussActivity.class));
                                    }
                                } else {
                                    GetVerifyCodeBean getVerifyCodeBean = new Gson().fromJson(rootBean.getResult_info().toString(), GetVerifyCodeBean.class);
                                    ToastUtils.showToast(MessageActivity.this, getVerifyCodeBean.getError_msg());
                                }
                            }
                        }

                        @Override
                        public void onResponse(boolean isFromCache, Object result, Request request, Response response) {
                            handleResponse(isFromCache, (RootBean) result, request, response);
                        }
                    });
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_discuss:
                //神策埋点--查看评论消息
                try {
                    JSONObject property = new JSONObject();
                    property.put("noticeNumber", String.valueOf(commentCount));
                    SensorsDataAPI.sharedInstance(getContext()).track("noticeCommentClick", property);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A zero count opens the list directly without telling the server anything was
                // read; 61 and 62 select comments and likes on the server.
                if (commentCount > 0) {
                    openLikesOrDiscuss(61);
                } else {
                    startActivity(new Intent(MessageActivity.this, DiscussActivity.class));
                }
                break;
            case R.id.ll_likes:
                //神策埋点--查看点赞消息
                try {
                    JSONObject property = new JSONObject();
                    property.put("noticeNumber", String.valueOf(praiseCount));
                    SensorsDataAPI.sharedInstance(getContext()).track("noticeLikeClick", property);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (praiseCount > 0) {
                    openLikesOrDiscuss(62);
                } else {
                    startActivity(new Intent(MessageActivity.this, LikesActivity.class));
                }
                break;
            case R.id.ll_health_manager:
                sendSensorsData("healthHousekeeperClick","pageName","消息通知页");
                startActivity(new Intent(MessageActivity.this, HealthManagerActivity.class));
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume.
        MobclickAgent.onPageEnd(fromFlag == 9 ? "我的咨询": "消息中心");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page 0 is requested on every resume, so counts and rows refresh when returning from a
        // detail page.
        loadMessages(0);
        MobclickAgent.onPageStart(fromFlag == 9 ? "我的咨询": "消息中心");
        MobclickAgent.onResume(this);
    }

    /**
     * 跳转登录界面
     */
    public void redirectToLogin() {
        ToastUtils.showToast(getApplicationContext(), getString(R.string.unlogin));
        // Login opens 1000 ms later, after the "not logged in" toast has appeared.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openActivity(LoginActivity.class);
            }
        }, 1000);
    }

}
