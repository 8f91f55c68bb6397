package com.velnovel.fengyouhui.activity.doctor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.circle.LGImgCompressor;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.adapter3.ChatMessageAdapter;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.chat.ConsultOrderIdBean;
import com.velnovel.fengyouhui.bean.wechat.TimeGroupListBean;
import com.velnovel.fengyouhui.callback.VoiceInputListener;
import com.velnovel.fengyouhui.callback.VoiceOverlayListener;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.KeyboardHelper;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.ScreenUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.voice.VoiceView;
import com.velnovel.fengyouhui.webinterface.TimeGroupListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat screen for a consult. It handles text, voice and image sending, the emoji panel, and the
 * voice-to-text overlay, and it reloads history when a new consult is opened or an event asks for
 * it.
 */
public class ChatDetailActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        LGImgCompressor.CompressCallback, TimeGroupListener, VoiceOverlayListener, VoiceInputListener {

    private TextView rightTextView;
    private TextView leftTextView;
    private ImageButton backButton;
    private TextView titleText;
    private LinearLayout bottomBar;

    private EditText inputEditText;
    private ImageButton emojiButton;
    private ImageView attachImage;
    private ImagePicker imagePicker;

    private LinearLayout emojiLayout2;
    private int chatSequence;
    private String equityStatusBuyUrl;
    private String doctorId;
    private TextView moreButton;

    private TextView consultTipText;
    private ConstraintLayout bottomLayout3;
    private LinearLayout cardLayout;

    private boolean isEmojiVisible = false;
    private boolean isPlaying = false;
    private boolean isSending = false;
    private PopupWindow floatPopup;
    private ChatMessageAdapter chatAdapter;
    private List<TimeGroupListBean> chatList = new ArrayList<>();
    private boolean firstLoad = true;

    public String chatId;
    private String otherId = "";
    public String catalogId;
    private String documentId = "";
    private String defaultInquirerId = "";
    private String consultOrderId = "";

    private int consultingType = 1;
    private String diseaseDesc = "";
    private boolean isConsultFinished;
    private int currentPage2 = 0;
    private boolean isDataLoaded = false;
    private VoiceView voiceView = null;
    LinearLayout llQuickReply;
    String extraText = "";
    private int pageIndex = 1;

    /**
     * 查询问诊人信息
     */
    private void requestInquirerInfo(TimeGroupListBean msgBean) {
        String userId = (String) SpUtils.getPreference(this, "primaryUserId", "");
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        String inquirerId = msgBean.getInquirerId() + "";

        // An empty id or "0" means the message carries no inquirer. It then falls back to
        // defaultInquirerId, which is set from the consult's documentId.
        if (TextUtils.isEmpty(inquirerId) || (inquirerId.equals("0"))) {
            inquirerId = defaultInquirerId;//默认使用默认问诊人
        }
        ApiRequester.getInstance().queryInquirerInfo(this, inquirerId, token,
                new AuthStatusCallback(this, this, progressDialog, msgBean));

    }

    // Moves the voice-to-text panel when the soft keyboard shows or hides.
    private void setKeyboardListener( Activity ctx ) {

        // The keyboard listener is registered only when the quick-reply row exists. Without it the
        // voice panel never moves.
        if (llQuickReply != null) {
            KeyboardHelper.addKeyboardListener(ctx, new KeyboardHelper.KeyboardListener() {
                @Override
                public void keyBoardHide( int height ) {
                    if (voiceView != null) {
                        TextView tvHolder = voiceView.getTvHolder();
                        if (tvHolder != null) {
                            // Hiding the keyboard collapses the spacer to 1 px and pins the panel
                            // 354.5 dp above the bottom.
                            tvHolder.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
                        }
                        LinearLayout rlVoiceToText = voiceView.getRlVoiceToText();
                        if (rlVoiceToText != null) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
                            params.bottomMargin = DensityUtils3.dp2px(354.5f);
                            params.leftMargin = DensityUtils3.dp2px(15.0f);
                            params.rightMargin = DensityUtils3.dp2px(15.0f);
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            rlVoiceToText.setLayoutParams(params);
                        }
                    }
                }

                @Override
                public void keyBoardShow( int height ) {
                    if (voiceView != null) {
                        TextView tvHolder = voiceView.getTvHolder();
                        if (tvHolder != null) {
                            // The spacer fills the keyboard height minus 50 dp. Example: a 900 px
                            // keyboard at density 3 gives 900 − 150 = 750 px.
                            tvHolder.setLayoutParams(new LinearLayout.LayoutParams(-1, height - DensityUtils3.dp2px(50.0f)));
                        }
                        LinearLayout rlVoiceToText = voiceView.getRlVoiceToText();
                        if (rlVoiceToText != null) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
                            // The panel sits at half the screen height left above the keyboard.
                            // Example: a 2400 px screen with a 900 px keyboard gives (2400 − 900)
                            // / 2 = 750 px.
                            params.bottomMargin = (ScreenUtils.getScreenHeight() - height) / 2;
                            params.leftMargin = DensityUtils3.dp2px(15.0f);
                            params.rightMargin = DensityUtils3.dp2px(15.0f);
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            rlVoiceToText.setLayoutParams(params);
                        }
                    }
                }
            });
        }

    }

    /**
     * 创建快速问诊
     */
    public void createQuickConsult( String inquirerId, String mRealName, String mAge, String mSex, String mRemark ) {

        // The keyboard is hidden before the request goes out, so it is not still open when the
        // screen is replaced.
        KeyboardUtils2.hideKeyboard(inputEditText, ChatDetailActivity.this);
        updateNetworkState();
        ApiRequester.getInstance().submitConsultInfo(
                inquirerId,
                mRealName,
                mAge,
                mSex,
                diseaseDesc,
                mRemark,
                new ResultCallback<BaseDataResponseBean<ConsultOrderIdBean>>() {
                    @Override
                    public void onResponse( BaseDataResponseBean<ConsultOrderIdBean> response, int id ) {
                        super.onResponse(response, id);
                        // The dialog is closed before any check, so every return path below leaves
                        // it dismissed.
                        dismissLoadingDialog();
                        if (response == null) {
                            PromptUtils.showToast(ChatDetailActivity.this, "网络不佳");
                            return;
                        }
                        if (!response.isSuccess()) {//失败
                            PromptUtils.showToast(ChatDetailActivity.this, response.getStatus() + ":" + response.getMessage());
                            return;
                        }
                        ConsultOrderIdBean orderIdInfo = response.getData();
                        if (orderIdInfo == null) {
                            return;
                        }
                        // Appending "" turns a null id into the text "null", which is why that
                        // string is checked next.
                        String consultOrderId2 = orderIdInfo.getConsultOrderId() + "";

                        if (TextUtils.isEmpty(consultOrderId2) || (TextUtils.isEmpty(consultOrderId2) || (consultOrderId2.equals("null")))) {
                            PromptUtils.showToast(ChatDetailActivity.this, "创建快速咨询 consultOrderId为空 = " + consultOrderId2);
                            return;
                        }

                        // These fields describe the newly created consult; chatSequence -1 means
                        // no message sequence has been seen for it yet.
                        ChatDetailActivity.this.isConsultFinished = false;
                        ChatDetailActivity.this.consultOrderId = consultOrderId2;
                        chatId = orderIdInfo.getConsultOrderId() + "";
                        catalogId = orderIdInfo.getCatalogId() + "";
                        defaultInquirerId = orderIdInfo.getDocumentId() + "";
                        otherId = catalogId;
                        documentId = defaultInquirerId;
                        chatSequence = -1;

                        // Stops before the relaunch when no catalogId came back, so no new screen
                        // is opened.
                        if (TextUtils.isEmpty(catalogId)) {
                            PromptUtils.showToast(ChatDetailActivity.this, "catalogId = " + catalogId);
                            return;
                        }
                        ChatDetailActivity.this.showSystemMessage("好的，请等待医生回复咨询，需要1分钟左右", 2);
                        String userId = (String) SpUtils.getPreference(ChatDetailActivity.this, "primaryUserId", "");
                        AppConstants.pendingHeadUrl = "";
                        AppConstants.pendingHeadUrl = "";
                        AppConstants.pendingHeadUrl = "";
                        // The loading row is removed before this activity finishes.
                        removeLoadingItem();
                        // Reopens this activity with the same "pushBundle" extras and
                        // consultingType 3. Calling finish afterwards keeps the quick-consult
                        // screen out of the back stack.
                        Intent data = new Intent(ChatDetailActivity.this, ChatDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("otherId", catalogId);
                        bundle.putString("documentId", documentId);
                        data.putExtra("pushBundle", bundle);
                        data.putExtra("consultingType", 3);
                        startActivity(data);
                        finish();
                    }
                });
    }

    public int getConsultingType() {
        return consultingType;
    }

    public String getChatTitle() {
        return equityStatusBuyUrl;
    }

    public int getCurrentPage() {
        return currentPage2;
    }

    public String getOtherId() {
        return otherId;
    }

    @Override
    public void endVoice( float time, String filePath ) {
        Log.e("==", "endVoice:   time = " + time + "  filePath= " + filePath);
        // Posted on a Handler bound to the calling thread's looper, so the file is sent 500 ms
        // after recording ends rather than inside this callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The duration is floored to whole seconds, so 3.8 s is sent as 3.
                sendVoiceFile(new File(filePath), (int) Math.floor(time));//向下取整
            }
        }, 500L);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("$screen_name", "IM聊天页");
        obj.put("$title", "IM聊天页");
        obj.put("belongTo", "问诊模块");
        return obj;
    }

    @Override
    public void hideFloatView() {
        if (floatPopup != null) {
            floatPopup.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needRefreshEquityEvent( MessageEvent event ) {
        // Only event type 9 triggers a reload, and the reload always restarts from page 1.
        if (event.getType() == 9) {
            isDataLoaded = true;
            pageIndex = 1;
            loadChatRecords();
        }
    }

    @SuppressLint("AutoDispose")
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 (RESULT_CANCELED) returns before any branch, so the overlay check and
        // the pushBundle reload below also run only for non-zero results.
        if (resultCode == 0) return;
        if (resultCode == 1004) {
            //添加图片返回
            if (data != null && requestCode == 102) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images == null || images.size() <= 0) {
                    return;
                }
                // Each image is compressed and sent on its own io-scheduler subscription, so the
                // send order follows compression finish order, not the order picked.
                for (int i = 0; i < images.size(); i++) {
                    ImageItem item = images.get(i);
                    //压缩图片
                    new f.a.a.a(this).b(new File(item.path))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<File>() {
                                @Override
                                public void accept( File file ) {
                                    sendImageFile(file);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept( Throwable throwable ) {
                                    // A failed compression is only printed; that image is not sent
                                    // and the user is not told.
                                    throwable.printStackTrace();
                                }
                            });
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 1001) {
            //发送拍照返回.
            ImagePicker.galleryAddPic(this, imagePicker.getTakeImageFile());
            String imgFile = imagePicker.getTakeImageFile().getAbsolutePath();
            if (imgFile != null) {
                //压缩图片
                new f.a.a.a(this).b(new File(LGImgCompressor.getInstance(this).compressImage(imgFile)))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<File>() {
                            @Override
                            public void accept( File file ) {
                                sendImageFile(file);
                            }
                        }, new Consumer<Throwable>() {
                            @SuppressLint("AutoDispose")
                            @Override
                            public void accept( Throwable throwable ) {
                                throwable.printStackTrace();
                            }
                        });
            }

        } else if (requestCode == 10) {
            // Overlay permission only exists from API 23, so older devices skip the check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(ChatDetailActivity.this)) {// SYSTEM_ALERT_WINDOW permission not
                    // granted
                    Toast.makeText(ChatDetailActivity.this, "not granted", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 10020) {
            if (data != null) {
                // Missing extras or a missing pushBundle throw here and are swallowed; fields read
                // before the failure stay updated and the reload below still runs.
                try {
                    Bundle bundle = data.getExtras().getBundle("pushBundle");
                    if (bundle.containsKey("otherId")) {
                        otherId = bundle.getString("otherId");
                        catalogId = otherId;
                    }

                    if (bundle.containsKey("documentId")) {
                        documentId = bundle.getString("documentId");
                        defaultInquirerId = documentId;
                    }

                    if (bundle.containsKey(AppConstants.doctorIdKey)) {
                        doctorId = bundle.getString(AppConstants.doctorIdKey);
                    }

                } catch (Exception e) {
                }
                //清空历史，重置数据
                chatList.clear();
                chatAdapter.notifyDataSetChanged();
                pageIndex = 1;
                loadChatRecords();//加载首页聊天记录
            }
        } else if (requestCode == 10021 && resultCode == 100) {
            if (data == null)
                return;
            //更新评价状态
            try {
                Bundle extras = data.getExtras();
                if (extras.containsKey("refreshIndex")) {
                    int refreshIndex = extras.getInt("refreshIndex");
                    // refreshIndex is only used when it points at an existing row; any other value
                    // leaves the list untouched.
                    if (chatList != null && chatList.size() > 0 && refreshIndex > -1 && refreshIndex < chatList.size()) {
                        TimeGroupListBean chatBean = chatList.get(refreshIndex);
                        if (chatBean != null) {
                            Map<String, Object> cardExt = chatBean.getCardExt();
                            if (cardExt != null) {
                                // evaluateStatus 1 marks the card as evaluated so the adapter
                                // redraws it in that state.
                                cardExt.put("evaluateStatus", 1);
                            }
                            chatBean.setCardExt(cardExt);
                        }
                        chatList.set(refreshIndex, chatBean);
                        chatAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Each back press clears one state, in this order: emoji panel, then sending mode, then
        // playback. The activity closes only when none is set.
        if (isEmojiVisible) {
            isEmojiVisible = false;
            emojiLayout2.setVisibility(View.GONE);
        } else if (isSending) {
            isSending = false;
            attachImage.setImageResource(R.drawable.wechat_icon_send_circle_normal);
        } else if (isPlaying) {
            isPlaying = false;
        } else {
            super.onBackPressed();
        }
        int currentType = consultingType;
    }
}
