/*
 * Drives the chat tab of a live room: a host header with a follow button, the message list,
 * floating gifts, and either a text input or a login prompt. createView caches every view.
 * initData wires the clicks and creates the GiftControl. The hosting activity then pushes data in
 * through bindLiveInfo, setMessageAdapter, addGift and scrollToMessage. Clicks are passed back to
 * that activity, cast to LiveVideoAct or BaseLiveAct, for sending, login, the gift panel, the host
 * popup and follow requests. The liveInfo field is shared by the click handlers and
 * toggleAttention, and stays null until bindLiveInfo runs.
 */
package com.velnovel.fengyouhui.activity.live;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.live.ChatListAdapter;
import com.velnovel.fengyouhui.base.BaseLazyFragment;
import com.velnovel.fengyouhui.bean.LiveInfo;
import com.velnovel.fengyouhui.entities.PrefKeys;
import com.velnovel.fengyouhui.utils.KeyboardUtils;
import com.velnovel.fengyouhui.utils.CountFormatter;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ToastUtils;
import com.velnovel.fengyouhui.views.CircleImageView;
import com.velnovel.fengyouhui.views.ImMsgListView;
import com.velnovel.fengyouhui.views.gift.GiftControl;
import com.velnovel.fengyouhui.views.gift.GiftModel;

/**
 * The fragment is its own OnClickListener, so one switch on the view id in onClick serves all six
 * views registered in initData.
 */
public class LiveIMFragment extends BaseLazyFragment implements View.OnClickListener {

    private CircleImageView headImage;
    private TextView doctorNameView;
    private TextView fansNumView;
    private TextView placeView;
    private TextView attentionButton;
    private ImMsgListView messageList;
    private LinearLayout giftLayout;
    private ImageView giftButton;
    private ImageView upButton;
    private EditText inputEdit;
    private LinearLayout notLoginLayout;
    private LinearLayout textLayout;
    private LinearLayout hostContentLayout;
    private TextView sendButton;

    /**
     * Created in initData and cleared in onDestroy; addGift checks for null, so gifts that arrive
     * outside that window are dropped.
     */
    private GiftControl giftControl;

    //媒体主信息
    private LiveInfo liveInfo;

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // container.
        View view = layoutInflater.inflate(R.layout.fragment_live_im, null);
        headImage = view.findViewById(R.id.civ_head_doctor);
        doctorNameView = view.findViewById(R.id.tv_doctor_name);
        fansNumView = view.findViewById(R.id.tv_g_z_num);
        placeView = view.findViewById(R.id.tv_doctor_place);
        attentionButton = view.findViewById(R.id.tv_g_z);
        messageList = view.findViewById(R.id.rv_i_m);
        giftLayout = view.findViewById(R.id.ll_gift);
        upButton = view.findViewById(R.id.iv_up);
        giftButton = view.findViewById(R.id.iv_gift);
        inputEdit = view.findViewById(R.id.et_content);
        notLoginLayout = view.findViewById(R.id.ll_n_login);
        hostContentLayout = view.findViewById(R.id.ll_host_content);
        textLayout = view.findViewById(R.id.ll_text);
        sendButton = view.findViewById(R.id.tv_send);
        return view;
    }

    @Override
    protected void initData() {
        attentionButton.setOnClickListener(this);
        notLoginLayout.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        upButton.setOnClickListener(this);
        headImage.setOnClickListener(this);
        // Built with the activity context and given giftLayout as the container for the models
        // passed to addGift.
        giftControl = new GiftControl(getActivity());
        giftControl.setGiftLayout(giftLayout);
    }

    public void addGift(GiftModel giftModel) {
        if (giftControl != null) {
            giftControl.addGift(giftModel);
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_up:
                // Collapses the host content area by hand; updateAttentionState also hides it once
                // the host is followed.
                hostContentLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_gift:
                ((LiveVideoAct) getActivity()).showVerticalGiftPanel();
                break;
            case R.id.ll_n_login:
                ((BaseLiveAct) getActivity()).toLogin();
                break;
            case R.id.tv_g_z:
                toggleAttention();
                break;
            case R.id.tv_send:
                // Trimming comes first, so input made only of spaces counts as empty and shows the
                // toast instead of sending.
                String content = inputEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(getContext(), "请输入内容");
                    return;
                }
                ((LiveVideoAct) getActivity()).sendTextMessage(content);
                // The field is cleared and the keyboard hidden only after the text is handed to
                // the activity; the empty-input path returns early and keeps both.
                inputEdit.setText("");
                KeyboardUtils.hide(inputEdit, getContext());
                break;
            case R.id.civ_head_doctor:
                // Before bindLiveInfo there is nothing to show, so the tap is ignored.
                if (liveInfo == null) {
                    return;
                }
                ((BaseLiveAct) getActivity()).showHostPopup(liveInfo.user_type, liveInfo.user_id_str, liveInfo.host_icon, liveInfo.host_name,
                        liveInfo.positional, liveInfo.hospital, liveInfo.signature, liveInfo.host_fans_num,
                        liveInfo.live_user_intro, liveInfo.is_attented, new BaseLiveAct.OperationCallback() {
                            @Override
                            public void success(Object data) {
                                // Success from the popup flips the follow state through the same
                                // path as the header button.
                                toggleAttention();
                            }

                            @Override
                            public void fail(Object data) {

                            }
                        });
                break;
        }
    }

    public void setMessageAdapter(ChatListAdapter adapter) {
        messageList.setAdapter(adapter);
        // Jumps to the last item so the newest message is visible; with an empty adapter the index
        // passed is -1.
        messageList.setSelection(adapter.getCount() - 1);
    }

    public void bindLiveInfo(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
        ImageLoader.load(getContext(), liveInfo.host_icon, headImage);
        doctorNameView.setText(liveInfo.host_name);
        // The follower count is formatted by CountFormatter and shown after a fixed label.
        fansNumView.setText("关注：" + CountFormatter.format(liveInfo.host_fans_num));
        // user_type 1 shows the hospital; any other type shows the signature, or a fallback text
        // when the signature is null or empty.
        if (liveInfo.user_type == 1) {
            //主播是医生
            placeView.setText(liveInfo.hospital);
        } else {
            placeView.setText(TextUtils.isEmpty(liveInfo.signature) ? "这人很懒，什么都没留下" : liveInfo.signature);
        }
        int isAttented = liveInfo.is_attented;
        updateAttentionState(isAttented);
        // Login state comes from the stored token, which defaults to an empty string when missing.
        // An empty token shows the login prompt and hides the input row; any other token does the
        // reverse.
        String token = (String) SpUtils.get(getActivity(), PrefKeys.TOKEN, "");
        if (TextUtils.isEmpty(token)) {
            notLoginLayout.setVisibility(View.VISIBLE);
            textLayout.setVisibility(View.GONE);
        } else {
            notLoginLayout.setVisibility(View.GONE);
            textLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the value 1 counts as followed; 0 or any other value gets the unfollowed text,
     * background and white text, and keeps the host content area visible.
     */
    public void updateAttentionState(int isAttented) {
        attentionButton.setText(isAttented == 1 ? "已关注" : "关注");
        attentionButton.setBackgroundResource(isAttented == 1 ? R.drawable.bg_white_stroke_main_r_3 : R.drawable.live_gz_bg);
        attentionButton.setTextColor(isAttented == 1 ? Color.parseColor("#3f54d4") : Color.WHITE);
        hostContentLayout.setVisibility(isAttented == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Chooses unfollow or follow from the cached is_attented. On success it updates the cached
     * flag and passes the new state to LiveVideoAct. The button here is redrawn only when
     * updateAttentionState is called. Failures are ignored and leave the flag unchanged.
     */
    private void toggleAttention() {
        if (liveInfo != null) {
            if (liveInfo.is_attented == 1) {
                ((BaseLiveAct) getActivity()).unfollowHost(liveInfo.live_host_id, new BaseLiveAct.OperationCallback() {
                    @Override
                    public void success(Object data) {
                        liveInfo.is_attented = 0;
                        ((LiveVideoAct) getActivity()).setAttentionState(0);
                    }

                    @Override
                    public void fail(Object data) {

                    }
                });
            } else {
                ((BaseLiveAct) getActivity()).followHost(liveInfo.live_host_id, new BaseLiveAct.OperationCallback() {
                    @Override
                    public void success(Object data) {
                        liveInfo.is_attented = 1;
                        ((LiveVideoAct) getActivity()).setAttentionState(1);
                    }

                    @Override
                    public void fail(Object data) {

                    }
                });
            }
        }
    }

    /**
     * 滚动到聊天消息的指定位置
     *
     * @param position
     */
    public void scrollToMessage(int position) {
        // The position goes straight to the list with no range check.
        messageList.setSelection(position);
    }

    @Override
    public void onDestroy() {
        // Dropping the reference turns any later addGift call into a no-op.
        giftControl = null;
        super.onDestroy();
    }
}
