/*
 * Plays one live broadcast and runs its chat room. The live id comes from the intent or a push
 * bundle. A detail request then fetches the broadcast, user and gift data, and showLiveInfo enters
 * the chat room and picks one outcome: play the stream, show the buy prompt, or show the ended or
 * stopped state. Chat history is pulled after the room is entered, and only then is the receive
 * observer registered, so incoming messages flow through onChatMessages into one list shared by
 * the overlay list and the chat tab. Tip messages, login and payment events reload the details,
 * which repeats this whole path. Leaving while playing can hand the stream to a floating window,
 * depending on a stored preference and the overlay permission.
 */
package com.velnovel.fengyouhui.activity.live;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.event.LivePayEvent;
import com.velnovel.fengyouhui.activity.model.LoginEvent;
import com.velnovel.fengyouhui.activity.movement.ShareInfoList;
import com.velnovel.fengyouhui.adapter.live.ChatListAdapter;
import com.velnovel.fengyouhui.adapter.live.MessageListAdapter;
import com.velnovel.fengyouhui.adapter.TabPagerAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.bean.Gift;
import com.velnovel.fengyouhui.bean.LiveInfo;
import com.velnovel.fengyouhui.bean.LiveInfoResult;
import com.velnovel.fengyouhui.bean.ResultStatus;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.media.proxy.PullUrlProxy;
import com.velnovel.fengyouhui.media.ControlVisibilityListener;
import com.velnovel.fengyouhui.media.LiveControlListener;
import com.velnovel.fengyouhui.media.LivePlayer;
import com.velnovel.fengyouhui.media.NELiveControlLayout;
import com.velnovel.fengyouhui.media.NEVideoView;
import com.velnovel.fengyouhui.media.PlayerCallback;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.DialogUtil;
import com.velnovel.fengyouhui.utils.ActivityUtils;
import com.velnovel.fengyouhui.utils.DensityUtils;
import com.velnovel.fengyouhui.utils.ToastUtils2;
import com.velnovel.fengyouhui.utils.StringUtils;
import com.velnovel.fengyouhui.utils.floatwindow.PermissionHelper;
import com.velnovel.fengyouhui.views.ImMsgListView;
import com.velnovel.fengyouhui.views.dialog.GiftHDialog;
import com.velnovel.fengyouhui.views.dialog.GiftShowDialog;
import com.velnovel.fengyouhui.views.dialog.GiftVDialog;
import com.velnovel.fengyouhui.views.dialog.SendGiftListener;
import com.velnovel.fengyouhui.views.floatutil.FloatContentView;
import com.velnovel.fengyouhui.views.floatutil.FloatWindow;
import com.velnovel.fengyouhui.views.floatutil.Util;
import com.velnovel.fengyouhui.views.gift.GiftControl;
import com.velnovel.fengyouhui.views.gift.GiftModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveVideoAct extends BaseLiveImAct implements PlayerCallback, View.OnClickListener {
    /**
     * Tab titles in the same order as the three fragments added in setupViewPager; its length also
     * sets the pager's offscreen limit so all pages stay alive.
     */
    public static final String[] TAB_TITLES = {"聊天", "主播", "提问"};
    private NEVideoView videoView;
    private ImageView coverImage;
    private RelativeLayout overlayLayout;
    private ImageView backButton;
    private TextView titleText;
    private ImageView shareButton;
    private ImMsgListView msgListView;
    private LinearLayout giftLayout;
    private NELiveControlLayout controlLayout;
    private LinearLayout bottomBar;
    private TextView liveTitleText;
    private TextView onlineCountText;
    private TextView buyText;
    private LinearLayout endedLayout;
    private TextView exitButton;
    private LinearLayout networkErrorLayout;
    private TextView retryButton;
    private LinearLayout loadErrorLayout;
    private TextView refreshButton;
    private TextView streamStoppedText;
    private ProgressBar loadingBar;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView couponButton;
    /**
     * Set in onCreate from the intent, or from the push bundle when one is present; when empty the
     * activity only shows its layout and no detail load, player or chat setup happens.
     */
    private String liveId;
    /**
     * Proxied pull address last passed to startPlayer, kept so showFloatWindow can hand the same
     * stream to the floating window.
     */
    private String pullUrl;
    /**
     * Present only when launched from a push; it overrides both the live id and the finish flag.
     */
    private Bundle pushBundle;
    private boolean useHardwareDecode;
    /**
     * Room id from the latest live details; used for entering and exiting the room, pulling
     * history, fetching the online count, sending text and sending gifts.
     */
    private String chatRoomId;

    /**
     * Latest details passed to showLiveInfo; click handlers and playStream read it, so it stays
     * null until the first successful detail load.
     */
    private LiveInfo liveInfo;
    private List<ShareInfoList> shareInfos;
    private String userName;
    private String userId;
    private List<Gift> gifts;
    /**
     * Coin balance as a numeric string from the detail response; it is reduced locally after each
     * accepted gift and passed to the gift dialogs.
     */
    private String totalFyb;

    private LivePlayer livePlayer;
    private GiftControl giftControl;

    private LiveIMFragment chatFragment;
    private LiverInfoFragment detailFragment;

    /**
     * Both gift dialogs report the chosen gift and count here, which forwards them to the
     * send-gift request.
     */
    SendGiftListener sendGiftListener = new SendGiftListener() {
        @Override
        public void sendGift(Gift gift, int count) {
            sendGift2(gift, count);
        }
    };
    /**
     * Registered only after history loading ends and removed before each room entry and in
     * onDestroy; each batch is handed to onChatMessages.
     */
    Observer<List<ChatRoomMessage>> messageObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            onChatMessages(messages);
        }
    };

    private ChatListAdapter chatListAdapter;
    private MessageListAdapter messageListAdapter;
    /**
     * Single message list shared by both adapters, so every change to it must be followed by
     * notifying both adapters.
     */
    private List<ChatRoomMessage> chatMessages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_live_play);

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }

        ActivityUtils.setStatusBarTransparent(LiveVideoAct.this, null);
        bindViews();
        // Removes any floating window first, so opening this screen from the floating window's
        // click does not leave a second copy of the stream playing.
        FloatWindow.destroy();
        liveId = getIntent().getStringExtra("live_id");
        pushBundle = getIntent().getBundleExtra("pushBundle");
        if (pushBundle != null) {
            // A push bundle wins over the plain intent extra, even if it holds no live id.
            liveId = pushBundle.getString("live_id");
        }
        useHardwareDecode = App.hardwareDecode;
        // Gift control, pager and listeners are created only for a non-empty id; later code such
        // as showLiveInfo and handleGiftMessage uses these objects without null checks.
        if (!TextUtils.isEmpty(liveId)) {
            giftControl = new GiftControl(getContext());
            giftControl.setGiftLayout(giftLayout);
            giftControl.setShow(false);
            setupViewPager();
            bindListeners();
            loadLiveDetail();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Util.hasPermission(this)) {
                showFloatWindow();
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Leaves the room and stops message delivery before the player is released, so no message
        // callback touches views of a destroyed activity.
        exitChatRoom(chatRoomId);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, false);
        if (livePlayer != null) {
            livePlayer.destroy();
        }
        super.onDestroy();
    }

    private void bindViews() {
        videoView = findViewById(R.id.video_view);
        coverImage = findViewById(R.id.cover_img);
        overlayLayout = findViewById(R.id.overlay_layout);
        backButton = findViewById(R.id.back_btn);
        titleText = findViewById(R.id.live_title);
        shareButton = findViewById(R.id.share_img);
        msgListView = findViewById(R.id.msg_listview);
        giftLayout = findViewById(R.id.gift_layout);
        controlLayout = findViewById(R.id.floating_view);
        bottomBar = findViewById(R.id.bottom_bar);
        liveTitleText = findViewById(R.id.play_title);
        onlineCountText = findViewById(R.id.play_online);
        buyText = findViewById(R.id.buy_video_text);
        endedLayout = findViewById(R.id.end_layout);
        exitButton = findViewById(R.id.exit_play_text);
        networkErrorLayout = findViewById(R.id.net_error_layout);
        retryButton = findViewById(R.id.retry_text_view);
        loadErrorLayout = findViewById(R.id.error_layout);
        refreshButton = findViewById(R.id.error_reflush_text);
        streamStoppedText = findViewById(R.id.status_msg_view);
        loadingBar = findViewById(R.id.loading_progressbar);
        tabLayout = findViewById(R.id.chat_tl);
        viewPager = findViewById(R.id.pager_chat);
        couponButton = findViewById(R.id.coupon_image_view);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        buyText.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        couponButton.setOnClickListener(this);
        // When the playback controls hide, the top overlay and bottom bar hide too; when they show
        // again, the bottom bar returns only outside full screen.
        controlLayout.setChangeVisibleListener(new ControlVisibilityListener() {
            @Override
            public void onHidden() {
                overlayLayout.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
            }

            @Override
            public void onShown() {
                overlayLayout.setVisibility(View.VISIBLE);
                if (!controlLayout.isFullScreen()) {
                    bottomBar.setVisibility(View.VISIBLE);
                }
            }
        });
        controlLayout.setLiveControlLayoutListener(new LiveControlListener() {
            @Override
            public void onControlVisibilityChanged(boolean visible) {
                giftControl.setShow(visible);
                titleText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                msgListView.setVisibility(visible ? View.VISIBLE : View.GONE);
                bottomBar.setVisibility(!visible ? View.VISIBLE : View.GONE);
                overlayLayout.setBackgroundColor(visible ? Color.parseColor("#b4000000") : Color.TRANSPARENT);
                if (visible) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // Stops before scrolling when there are no messages, since the last index
                    // would be -1.
                    if (chatMessages.isEmpty()) {
                        return;
                    }
                    msgListView.smoothScrollToPosition(chatMessages.size() - 1);
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }

            @Override
            public void onSendText(String text) {
                sendTextMessage(text);
            }

            @Override
            public void onGiftClicked(boolean isFullScreenState) {
                showGiftPanel();
            }

            @Override
            public void onCoverClicked() {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void setLoading(boolean loading) {
        loadingBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNetworkError() {
        networkErrorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Back and the back button share this path. Full screen is left first. Otherwise, if playback
     * is active and no floating window exists, the stored choice decides between asking, floating
     * or exiting. Any other stored value leaves the activity open.
     */
    private void onExitRequested() {
        if (controlLayout != null && controlLayout.isFullScreen()) {
            controlLayout.exitFullScreen();
        } else {
            if (livePlayer != null && livePlayer.isPlaying()) {
                // A floating window already exists, so this one just closes instead of creating
                // another.
                if (FloatWindow.get() != null) {
                    finish();
                } else {
                    // 0: ask the user, 1: keep playing in a floating window, 2: just exit
                    int isShowWindow = (int) SpUtils.get(getContext(), "is_show_window", 0);
                    if (isShowWindow == 0) {
                        // The chosen answer is saved before acting, so later exits skip the dialog
                        // and follow branch 1 or 2 directly.
                        DialogUtil.showDialog(getContext(), "小窗口提示", "退出播放后，默认小屏幕", "显示", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SpUtils.put(getContext(), "is_show_window", 1);
                                tryFloatWindow();
                            }
                        }, "不显示", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SpUtils.put(getContext(), "is_show_window", 2);
                                finish();
                            }
                        }, false);
                    } else if (isShowWindow == 1) {
                        tryFloatWindow();
                    } else if (isShowWindow == 2) {
                        finish();
                    }

                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void finish() {
        int flag = getIntent().getIntExtra("flag", 0);
        if (pushBundle != null) {
            flag = pushBundle.getInt("flag", 1);
        }
        if (flag == 1) {
            startActivity(new Intent(getContext(), LiveIndexActivity.class));
        }
        super.finish();
    }

    /**
     * Applies one detail result. It records the room, re-enters it, updates texts and the coupon
     * button, then picks a state: status 3 shows the ended layout, push tag 0 shows the stopped
     * text, a zero price plays at once, and a paid broadcast plays only for a logged-in user whose
     * is_buyed is 1.
     */
    private void showLiveInfo(LiveInfo liveInfo) {
        if (liveInfo == null) {
            return;
        }
        this.liveInfo = liveInfo;
        ImageLoader.loadImage(getContext(), liveInfo.cover_img, coverImage);
        titleText.setText(liveInfo.live_title);
        liveTitleText.setText(liveInfo.live_title);
        updateFragmentsWithLiveInfo();
        chatRoomId = liveInfo.room_id;
        // showLiveInfo runs again after every detail reload (retry, login, payment, a restart
        // tip), so the observer is removed before re-entering the room. It is added back once the
        // history request finishes, so live messages are never doubled.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, false);
        enterChatRoom(liveInfo.room_id, buildUserParams());
        buyText.setText("立即购买 ¥ " + this.liveInfo.live_price);
        // The coupon button shows only when a coupon can be claimed and the user has not shared
        // yet; the share button checks the same pair.
        if (this.liveInfo.could_get_coupon == 1 && this.liveInfo.is_shared == 0) {
            couponButton.setVisibility(View.VISIBLE);
        } else {
            couponButton.setVisibility(View.GONE);
        }
        if (this.liveInfo.live_status == 3){
            endedLayout.setVisibility(View.VISIBLE);
        }else {
            if (liveInfo.push_tag == 0) {
                streamStoppedText.setVisibility(View.VISIBLE);
            } else {
                if (liveInfo.live_price == 0) {
                    buyText.setVisibility(View.GONE);
                    coverImage.setVisibility(View.GONE);
                    playStream();
                } else {
                    String token = (String) SpUtils.get(getContext(), AppConstants.TOKEN_KEY, "");
                    // Without a login token a paid broadcast only shows the buy prompt over the
                    // cover; the login event later reloads the details and comes back here.
                    if (TextUtils.isEmpty(token)) {
                        buyText.setVisibility(View.VISIBLE);
                        coverImage.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (liveInfo.is_buyed == 1) {
                        buyText.setVisibility(View.GONE);
                        // Clears any running animation on the cover before hiding it, so the
                        // hidden cover does not keep animating over the player.
                        coverImage.clearAnimation();
                        coverImage.setVisibility(View.GONE);
                        playStream();
                    } else {
                        buyText.setVisibility(View.VISIBLE);
                        coverImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Both fragments must already exist from setupViewPager, which onCreate runs before the first
     * detail load.
     */
    private void updateFragmentsWithLiveInfo() {
        detailFragment.bindLiveInfo(liveInfo);
        chatFragment.bindLiveInfo(liveInfo);
    }

    /**
     * Used both as the room entry parameters and as the remote extension of each sent text
     * message. The name and id come from the latest detail response and are null before it
     * arrives.
     */
    private Map<String, Object> buildUserParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_name", userName);
        params.put("user_id", userId);
        params.put("user_role", 1);
        params.put("user_type", 2);
        return params;
    }

    @Override
    protected void onChatRoomEntered() {
        loadChatHistory();
    }

    private void loadChatHistory() {
        // Pulls up to 30 messages before now and keeps only text and custom ones; each message
        // matches at most one type, so none is added twice.
        MsgTypeEnum[] typeEnums = new MsgTypeEnum[]{MsgTypeEnum.text, MsgTypeEnum.custom};
        long time = System.currentTimeMillis();
        NIMClient.getService(ChatRoomService.class)
                .pullMessageHistory(chatRoomId, time, 30)
                .setCallback(new RequestCallback<List<ChatRoomMessage>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMessage> chatRoomMessages) {
                        if (chatRoomMessages != null) {
                            List<ChatRoomMessage> kept = new ArrayList<>();
                            for (ChatRoomMessage message : chatRoomMessages) {
                                for (MsgTypeEnum typeEnum : typeEnums) {
                                    if (message.getMsgType() == typeEnum) {
                                        kept.add(message);
                                    }
                                }
                            }
                            chatRoomMessages = kept;
                            // Reversed so that history sits in the same order as live messages,
                            // which appendChatMessage adds at the end and the views scroll to by
                            // last index.
                            Collections.reverse(chatRoomMessages);
                            chatMessages.clear();
                            chatMessages.addAll(chatRoomMessages);
                        }
                        // Adapters are created on the first history load and attached to the chat
                        // tab and overlay list; later reloads reuse them and only notify, since
                        // both wrap the same list.
                        if (chatListAdapter == null) {
                            chatListAdapter = new ChatListAdapter(getContext(), chatMessages);
                            messageListAdapter = new MessageListAdapter(getContext(), chatMessages);
                            chatFragment.setMessageAdapter(chatListAdapter);
                            msgListView.setAdapter(messageListAdapter);
                            msgListView.setSelection(chatMessages.size() - 1);
                        } else {
                            chatListAdapter.notifyDataSetChanged();
                            messageListAdapter.notifyDataSetChanged();
                        }
                        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, true);
                    }

                    @Override
                    public void onFailed(int i) {
                        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, true);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, true);
                    }
                });
    }

    /**
     * Triggered by notification messages. Only a successful fetch updates the count text; failures
     * keep the last shown number.
     */
    private void refreshOnlineCount() {
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(chatRoomId).setCallback(new RequestCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo chatRoomInfo) {
                int onlineCount = chatRoomInfo.getOnlineUserCount();
                // The shown viewer count is derived from, and larger than, the real online count
                int tmpCount = 205 + (int) (Math.log(onlineCount + 1) * 2) + (onlineCount * 2);
                onlineCountText.setText(String.valueOf(tmpCount) + "人在看");
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    private void loadLiveDetail() {
        // The cover is hidden while loading; showLiveInfo shows it again only for a paid broadcast
        // that cannot play yet.
        coverImage.setVisibility(View.GONE);
        String token = (String) SpUtils.get(LiveVideoAct.this, AppConstants.TOKEN_KEY, "");
        OkHttpUtils.post()
                .url(ApiUrls.LIVE_DETAIL)
                .addParams("token", token)
                .addParams("live_id", liveId)
                .addParams("type", String.valueOf(1))
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<LiveInfoResult>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<LiveInfoResult> liveInfoRootBean, Request request, @Nullable Response response) {
                        // Only a result status of "200" with a non-null body counts as success.
                        // The user fields stored here feed the room parameters, gift dialogs and
                        // sharing before showLiveInfo runs.
                        if (liveInfoRootBean != null && TextUtils.equals(liveInfoRootBean.getResult_status(), "200") && liveInfoRootBean.getResult_info() != null) {
                            shareInfos = liveInfoRootBean.getResult_info().shareInfos;
                            userName = liveInfoRootBean.getResult_info().user_name;
                            userId = liveInfoRootBean.getResult_info().cur_login_user_id;
                            gifts = liveInfoRootBean.getResult_info().gifts;
                            totalFyb = liveInfoRootBean.getResult_info().user_total_fyb;
                            showLiveInfo(liveInfoRootBean.getResult_info().live);
                        } else {
                            toast("获取点播视频详情失败");
                        }
                    }
                });
    }

    /**
     * Reads the sender, gift name, icon and count from the message's remote extension; missing or
     * wrong-typed values become null or 0. A separate model goes to the chat tab and to the
     * overlay animation control.
     */
    private void handleGiftMessage(ChatRoomMessage giftMsg) {
        Map<String, Object> extension = giftMsg.getRemoteExtension();
        String userName = getStringExtra(extension, "user_name");
        String giftName = getStringExtra(extension, "gift_name");
        String giftIcon = getStringExtra(extension, "gift_icon");
        int num = getIntExtra(extension, "gift_num", 0);
        String giftAction = "送出   " + giftName;
        chatFragment.addGift(new GiftModel(userName, giftAction, giftIcon, num));
        giftControl.addGift(new GiftModel(userName, giftAction, giftIcon, num));
        int isSpecialEffect = getIntExtra(extension, "is_gift_special_effects", 0);
        // The large effect dialog is shown only when the flag is exactly 1, and showGiftEffect
        // also skips an empty effect name.
        if (isSpecialEffect == 1) {
            showGiftEffect(getStringExtra(extension, "gift_special_effects_name"));
        }
    }

    /**
     * Accepts any Number and truncates it with intValue, so 2.0 becomes 2; a null map, missing key
     * or non-number gives the default.
     */
    private static int getIntExtra(Map<String, Object> extension, String key, int defaultValue) {
        if (extension == null) {
            return defaultValue;
        }
        Object value = extension.get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    /**
     * Returns the value only when it is a String; anything else, including a number, gives null.
     */
    private static String getStringExtra(Map<String, Object> extension, String key) {
        if (extension == null) {
            return null;
        }
        Object value = extension.get(key);
        return value instanceof String ? (String) value : null;
    }

    private void appendChatMessage(ChatRoomMessage message) {
        // Caps the list at 200 entries: at exactly 200 the oldest item at index 0 is dropped
        // before the new one is added.
        if (chatMessages.size() == 200) {
            chatMessages.remove(0);
        }
        chatMessages.add(message);
        if (chatListAdapter != null) {
            chatListAdapter.notifyDataSetChanged();
        }
        // The adapters are null until history loading first succeeds, so messages arriving earlier
        // are kept in the list but not yet shown.
        if (messageListAdapter != null) {
            messageListAdapter.notifyDataSetChanged();
        }
        // Both the overlay list and the chat tab are scrolled to the newest message.
        msgListView.setSelection(chatMessages.size() - 1);
        chatFragment.scrollToMessage(chatMessages.size() - 1);
    }

    /**
     * Pushes the follow state to both fragments so the host tab and the chat tab stay consistent.
     */
    public void setAttentionState(int isAttented) {
        detailFragment.updateAttentionState(isAttented);
        chatFragment.updateAttentionState(isAttented);
    }

    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        chatFragment = new LiveIMFragment();
        detailFragment = new LiverInfoFragment();
        // Despite the variable name this is the question fragment, and it is the only one that
        // gets the live id through arguments.
        Fragment liveInfoFragment = new LiveQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("live_id", liveId);
        liveInfoFragment.setArguments(bundle);

        fragments.add(chatFragment);
        fragments.add(detailFragment);
        fragments.add(liveInfoFragment);
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, LiveVideoAct.TAB_TITLES);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps all three fragments alive, so the activity can
        // call into the chat and host fragments while another tab is showing.
        viewPager.setOffscreenPageLimit(LiveVideoAct.TAB_TITLES.length);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Creates the player only after the storage permission is granted. Any earlier player is
     * stopped and dropped first, so a reload from retry, login or payment does not leave two
     * players on the same view.
     */
    private void startPlayer(String playUrl) {
        pullUrl = playUrl;
        PermissionHelper.getInstance()
                .requestPermissions(LiveVideoAct.this, new PermissionHelper.PermissionResultListener() {
                    @Override
                    public void resultStats(boolean isAllPassed) {
                        if (isAllPassed) {
                            if (livePlayer != null) {
                                livePlayer.stopPlay();
                                livePlayer = null;
                            }
                            livePlayer = new LivePlayer(LiveVideoAct.this, LiveVideoAct.this, videoView,
                                    controlLayout, playUrl, 1, true, false, useHardwareDecode);
                            livePlayer.startPlay();
                        }
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public boolean onCompletion() {
        // Playback reaching its end shows the same ended layout as a live status of 3 or an end
        // tip.
        endedLayout.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public void onRetry() {

    }

    @Override
    public boolean onError(String s, int i) {
        // Errors after the activity starts finishing are ignored so no layouts are changed on a
        // closing screen. Codes -1001 and -1002 show the network error layout, -3001 shows the
        // stopped text, and any other code shows the load error layout.
        if (!isFinishing() && !isDestroyed()) {
            if (i == -1001 || i == -1002) {
                networkErrorLayout.setVisibility(View.VISIBLE);
            } else {
                if (i == -3001) {
                    streamStoppedText.setVisibility(View.VISIBLE);
                } else {
                    loadErrorLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        return true;
    }

    @Override
    public void onStatusMessage(String s) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onPlayStateChanged(boolean playing) {

    }

    @Override
    public void onPlayerReleased() {

    }

    /**
     * Checks the push tag again because showLiveInfo is not the only caller that may reach here
     * with stale details. The pull address is routed through the proxy, and an empty result starts
     * nothing.
     */
    private void playStream() {
        if (liveInfo == null) {
            return;
        }
        if (liveInfo.push_tag == 0) {
            streamStoppedText.setVisibility(View.VISIBLE);
        } else {
            streamStoppedText.setVisibility(View.GONE);
            String playUrl = PullUrlProxy.getInstance(getContext()).getProxyUrl(liveInfo.rtmp_pull_url);
            if (!TextUtils.isEmpty(playUrl)) {
                startPlayer(playUrl);
            }
        }
    }

    /**
     * Synchronized so batches are handled one at a time. Custom messages are kept only when
     * is_gift is 1; text is appended; notifications refresh the online count; other types are
     * dropped.
     */
    private synchronized void onChatMessages(List<ChatRoomMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        for (ChatRoomMessage message : messages) {
            MsgTypeEnum type = message.getMsgType();
            Map<String, Object> extension = message.getRemoteExtension();
            if (type == MsgTypeEnum.custom) {
                int isGift = getIntExtra(extension, "is_gift", 0);
                if (isGift == 1) {
                    appendChatMessage(message);
                    handleGiftMessage(message);
                }
            } else if (type == MsgTypeEnum.text) {
                appendChatMessage(message);
            } else if (type == MsgTypeEnum.notification) {
                refreshOnlineCount();
            } else if (type == MsgTypeEnum.tip) {
                // Tip type 2 ends the broadcast: the ended layout replaces the stopped text and
                // playback stops. Type 1 is a push change: tag 0 stops playback and shows the
                // stopped text, and any other value reloads the details to restart it.
                int annonceType = getIntExtra(extension, "type", 0);
                if (annonceType == 2) {
                    endedLayout.setVisibility(View.VISIBLE);
                    streamStoppedText.setVisibility(View.GONE);
                    if (livePlayer != null) {
                        livePlayer.stopPlay();
                    }
                } else if (annonceType == 1) {
                    // A missing push tag defaults to 1, so a type 1 tip without it triggers a
                    // detail reload.
                    int pushTag = getIntExtra(extension, "push_tag", 1);
                    if (pushTag == 0) {
                        streamStoppedText.setVisibility(View.VISIBLE);
                        if (livePlayer != null) {
                            livePlayer.stopPlay();
                        }
                    } else {
                        loadLiveDetail();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        loadLiveDetail();
    }


    /**
     * The message is added to the local list only after the send succeeds; a failed send just
     * shows a toast and leaves the list unchanged.
     */
    protected void sendChatMessage(ChatRoomMessage message) {
        NIMClient.getService(ChatRoomService.class)
                .sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        appendChatMessage(message);
                    }

                    @Override
                    public void onFailed(int i) {
                        toast("发送失败");
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        toast("发送失败");
                    }
                });
    }

    protected void sendTextMessage(String text) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(chatRoomId, text);
        // The sender's name, id, role and type ride along in the remote extension, the same map
        // used to enter the room.
        message.setRemoteExtension(buildUserParams());
        sendChatMessage(message);
    }

    private void tryFloatWindow() {
        // On Android 6.0 and later without overlay permission the user is asked first. Accepting
        // opens the system settings and finishing is left to onActivityResult; cancelling finishes
        // at once. Otherwise the window shows and the activity finishes right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Util.hasPermission(this)) {
            DialogUtil.showDialog(getContext(), "", "开启小屏模式，边看视频边刷帖子", "去开启", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestOverlayPermission();
                    }
                }
            }, "取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }, false);
        } else {
            showFloatWindow();
            finish();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestOverlayPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        // Request code 1 brings the user back through onActivityResult.
        startActivityForResult(intent, 1);
    }

    /**
     * Reports the gift to the server; on a "200" result the local balance drops by gift price
     * times count. For example, a balance of "100" after 3 gifts priced "5" becomes "85". Both
     * strings must hold integers for parseInt.
     */
    private void sendGift2(final Gift gift, final int sendNum) {
        String token = (String) SpUtils.get(LiveVideoAct.this, AppConstants.TOKEN_KEY, "");

        OkHttpUtils.post()
                .url(ApiUrls.SEND_LIVE_GIFT)
                .addParams("token", token)
                .addParams("num", String.valueOf(sendNum))
                .addParams("gift_id", gift.id)
                .addParams("room_id", chatRoomId)
                .addParams("live_id", liveId)
                .addParams("user_name", userName)
                .tag(this)
                .build()
                .execute(new ResultCallback<ResultStatus>() {
                    @Override
                    public void onResponse(boolean isSuccess, ResultStatus status, Request request, @Nullable Response response) {
                        if (status != null && TextUtils.equals(status.result_status, "200")) {
                            totalFyb = "" + (Integer.parseInt(totalFyb) - Integer.parseInt(gift.gift_fyb) * sendNum);
                        } else {
                            toast("赠送礼物失败");
                        }
                    }
                });
    }

    /**
     * Sending gifts requires a login token; otherwise the login screen opens. The dialog gets the
     * balance and gift list from the latest detail load or the last local deduction.
     */
    protected void showGiftPanel() {
        String token = (String) SpUtils.get(getContext(), AppConstants.TOKEN_KEY, "");
        if (StringUtils.isEmpty(token)) {
            toLogin();
        } else {
            GiftHDialog giftHDialog = new GiftHDialog(getContext(), totalFyb,gifts);
            giftHDialog.setSendGiftListener(sendGiftListener);
            giftHDialog.show();
        }
    }

    /**
     * Same flow as showGiftPanel, using the vertical dialog.
     */
    protected void showVerticalGiftPanel() {
        String token = (String) SpUtils.get(getContext(), AppConstants.TOKEN_KEY, "");
        if (StringUtils.isEmpty(token)) {
            toLogin();
        } else {
            GiftVDialog giftVDialog = new GiftVDialog(getContext(), totalFyb,gifts);
            giftVDialog.setSendGiftListener(sendGiftListener);
            giftVDialog.show();
        }
    }

    private void showGiftEffect(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Effect dialogs are not opened on a finishing or destroyed activity, since a message can
        // arrive while it closes.
        if (!isFinishing() && !isDestroyed()) {
            GiftShowDialog giftShowDialog = new GiftShowDialog(getContext(), name);
            giftShowDialog.show();
        }
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "直播页");
        jsonObject.put("preseat1", "首页");
        jsonObject.put("preseat2", "直播");
        jsonObject.put("belongTo", "首页");
        return jsonObject;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onExitRequested();
                break;
            case R.id.exit_play_text:
                finish();
                break;
            // Both error buttons reload the details, which re-enters the room and restarts
            // playback through showLiveInfo, then hide their own error layout.
            case R.id.error_reflush_text:
                loadLiveDetail();
                loadErrorLayout.setVisibility(View.GONE);
                break;
            case R.id.retry_text_view:
                loadLiveDetail();
                networkErrorLayout.setVisibility(View.GONE);
                break;
            case R.id.coupon_image_view:
                // Claiming needs both the details and the share info list from a successful detail
                // load.
                if (liveInfo == null || shareInfos == null) {
                    return;
                }
                claimCoupon();
                break;
            case R.id.share_img:
                String userToken = (String) SpUtils.get(getContext(), AppConstants.TOKEN_KEY, "");
                if (StringUtils.isEmpty(userToken)) {
                    toLogin();
                } else {
                    if (shareInfos == null || shareInfos.isEmpty()) {
                        return;
                    }
                    // Full screen is left first so the share or coupon dialog appears over the
                    // normal layout.
                    if (controlLayout != null && controlLayout.isFullScreen()) {
                        controlLayout.exitFullScreen();
                    }
                    // While a coupon is still claimable and the user has not shared, the share
                    // button claims the coupon instead of opening the share dialog.
                    if (liveInfo.could_get_coupon == 1 && liveInfo.is_shared == 0) {
                        claimCoupon();
                    } else {
                        showShareDialog(shareInfos);
                    }
                }
                break;
            case R.id.buy_video_text:
                String token = (String) SpUtils.get(getContext(), AppConstants.TOKEN_KEY, "");
                // A buy tap without a login token opens the login screen.
                if (StringUtils.isEmpty(token)) {
                    toLogin();
                } else {
                    if (liveInfo == null) {
                        return;
                    }
                }
                break;
        }
    }

    private void claimCoupon() {
        // The button is hidden only on success, so a failed claim leaves it available for another
        // try.
        requestShareCoupons("1", liveId, shareInfos, new BaseLiveAct.OperationCallback() {
            @Override
            public void success(Object data) {
                couponButton.setVisibility(View.GONE);
                ToastUtils2.show(LiveVideoAct.this, "优惠券领取成功");
            }

            @Override
            public void fail(Object data) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveReserveWeChatPayEvent(LivePayEvent livePayEvent) {
        if (livePayEvent.getPayStatus() == 1) {
            buyText.setVisibility(View.GONE);
            toast("购买成功");
            loadLiveDetail();
        }
    }

    private void showFloatWindow() {
        // Built on the application context so the floating window can outlive this activity, which
        // finishes right after showing it; the view gets the same proxied address and live id.
        FloatContentView iv = new FloatContentView(getApplicationContext(), pullUrl, liveId);
        FloatWindow
                .with(getApplicationContext())
                .setView(iv)
                .setWidth(DensityUtils.dp2px(190))
                .setHeight(DensityUtils.dp2px(106))
                .setX(0, 0.8f)
                .setY(1, 0.3f)
                .setMoveType(2)
                .setFilter(false)
                .setMoveStyle(500, new BounceInterpolator())
                .setOnWindowClick(new FloatWindow.OnWindowClick() {
                    @Override
                    public void click() {
                        // Tapping the window reopens this screen for the same broadcast with flag
                        // 0, so finishing it later does not also open the index. onCreate then
                        // destroys the floating window.
                        Intent intent = new Intent(getContext(), LiveVideoAct.class);
                        intent.putExtra("live_id", liveId);
                        intent.putExtra("flag", 0);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    }
                })
                .build();
        FloatWindow.get().show();
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same exit rules as the on-screen back button.
        onExitRequested();
    }

}
