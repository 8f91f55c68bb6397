/*
 * Feeds a chat list through BaseAdapter by turning each TimeGroupListBean into one row kind and
 * binding it. getItemViewType picks the kind from chatInfoType, and for text, image and voice
 * messages also from the sender and submit flag. createItemView inflates the matching layout,
 * getView caches that layout's views in a ViewHolder2, and bindItem hands the row to one bind
 * method per kind. getView also shows the top spacer on row 0 only, and shows a time stamp only
 * when a message is at least timeGapMillis after the one before it. Card taps either open pages
 * and activities directly or report a code and the bean to the OnItemActionListener, and failed
 * sends reach the resend listener after a confirm dialog. Some state spans rows: playingView
 * tracks the one playing voice clip, touchY links the touch listener to the copy popup, and
 * evaluateDialog links an evaluation tap to its asynchronous load.
 */
package com.velnovel.fengyouhui.adapter3;

import com.velnovel.fengyouhui.R;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.ui.dialog.widget.RoundImageView;
import com.velnovel.fengyouhui.activity.doctor.ChatDetailActivity;
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity;
import com.velnovel.fengyouhui.activity.doctor.IllnessIntroBrowserActivity;
import com.velnovel.fengyouhui.activity.doctor.PictureConsultActivity;
import com.velnovel.fengyouhui.activity.doctor.ShowSaveImageActivity;
import com.velnovel.fengyouhui.activity.doctor.VideoConsultationPlayActivity;
import com.velnovel.fengyouhui.activity.message.CommentDoctorAct;
import com.velnovel.fengyouhui.api2.AnalyticsEvents;
import com.velnovel.fengyouhui.api2.AreaDataLoader;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorEvShowBean;
import com.velnovel.fengyouhui.bean.doctor.FindDoctorInfoBean;
import com.velnovel.fengyouhui.bean.doctor.TagListX;
import com.velnovel.fengyouhui.bean.wechat.TimeGroupListBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.home.utils.FontManager;
import com.velnovel.fengyouhui.transform.RoundedCornersTransform;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.DateUtils2;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.DialogFactory;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.PageJumper;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.ScreenUtils;
import com.velnovel.fengyouhui.utils.SensorsTracker;
import com.velnovel.fengyouhui.utils.ViewUtils2;
import com.velnovel.fengyouhui.fragment.shopmall.CustomRoundAngleImageView;
import com.velnovel.fengyouhui.views.chatrecorder.MediaManager;
import com.velnovel.fengyouhui.views.dialog.DoctorEvShowDialog;
import com.velnovel.fengyouhui.views.pop.CommonPopupWindow;
import com.velnovel.fengyouhui.webinterface.TimeGroupListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, start Glide requests, show toasts and start activities. Several click
     * paths do extra work only when it is a ChatDetailActivity: reading consult state, showing
     * loading dialogs and starting screens for a result.
     */
    private Context context;


    /**
     * The caller's list is stored as is, not copied, so rows show whatever the owner adds or
     * removes once the list is notified. getCount treats a null list as empty, but getItem and
     * getItemViewType index it directly.
     */
    private List<TimeGroupListBean> messages;
    private LayoutInflater inflater;
    private String groupName;

    //最大最小气泡宽度
    private int maxBubbleWidth;
    private int minBubbleWidth;


    //播放录音时标记播放对象
    private ImageView playingView;

    //图片需要的集合
    private ArrayList<String> imageUrls = new ArrayList<>();

    //点击的图片在集合中的位置
    private int clickPosition;


    //记录点击时候的坐标
    private int touchX;
    /**
     * touchX and touchY hold the ACTION_DOWN offset inside the last pressed text row.
     * TouchPositionListener writes them and calcPopupPosition reads them when the copy popup is
     * placed; only touchY affects the result.
     */
    private int touchY;

    /**
     * Named view-kind and chatInfoType values used as switch labels. A name and its Alt twin below
     * hold the same number, so either spelling matches the same case.
     */
    private final int itemTypeMinusOne = -1;
    private final int itemTypeMinusTwo = -2;
    private final int itemTypeMinusFour = -4;

    private final int itemTypeOne = 1;
    private final int itemTypeTwo = 2;
    private final int itemTypeFour = 4;
    private final int itemTypeFive = 5;
    private final int itemTypeSix = 6;
    private final int itemTypeSeven = 7;
    private final int itemTypeEight = 8;
    private final int itemTypeEleven = 11;
    private final int itemTypeTwentyOne = 21;
    private final int itemTypeTwentyTwo = 22;
    private final int itemTypeTwentyFour = 24;
    private final int itemTypeTwentyEight = 28;

    /**
     * A second set of labels for row kinds. Equal values across the two sets, for example
     * itemTypeTwo and itemTypeTwoAlt (both 2), are interchangeable in the switches of getView and
     * bindItem.
     */
    private final int itemTypeZero = 0;
    private final int itemTypeOneAlt = 1;
    private final int itemTypeTwoAlt = 2;//用户图片
    private final int itemTypeThree = 3;//医生图片
    private final int itemTypeFourAlt = 4;//用户语音
    private final int itemTypeFiveAlt = 5;//医生语音
    private final int itemTypeSixAlt = 6;
    private final int itemTypeSevenAlt = 7;
    private final int itemTypeEightAlt = 8;
    private final int itemTypeNine = 9;
    private final int itemTypeTen = 10;
    private final int AUTO_SEND_TYPE_DUMMY = 11;

    /**
     * Fallback kind that getItemViewType returns for any chatInfoType it does not list. getView
     * returns such rows as an empty View without binding them.
     */
    private final int itemTypeMinusThree = -3;
    private final int itemTypeTwelve = 12;
    private final int itemTypeThirteen = 13;
    private final int itemTypeFourteen = 14;
    private final int itemTypeFifteen = 15;
    private final int itemTypeSixteen = 16;
    private final int itemTypeSeventeen = 17;
    private final int itemTypeEighteen = 18;
    private final int itemTypeNineteen = 19;
    private final int itemTypeTwenty = 20;
    private final int itemTypeTwentyOneAlt = 21;
    private final int itemTypeTwentyTwoAlt = 22;
    private final int itemTypeTwentyThree = 23;
    private final int itemTypeTwentyFive = 25;
    private final int itemTypeTwentySix = 26;
    private final int itemTypeTwentySeven = 27;
    private final int itemTypeTwentyEightAlt = 28;
    private final int itemTypeTwentyNine = 29;
    private final int itemTypeThirty = 30;

    /**
     * Supplied by the constructor and handed to every ItemClickListener, where 5 opens a URL from
     * the activity, 1 does nothing and any other value opens the doctor's home page.
     */
    private int chatType;

    /**
     * The default is 2 * 60 * 1000 = 120 000 ms. setTimeGapMillis replaces it, and the next
     * getView pass uses the new value.
     */
    private long timeGapMillis = 2 * 60 * 1000;//用于判断两次消息发送的时间间隔

    /**
     * Receives resend requests from ResendClickListener once the user confirms. When it is null,
     * the confirm button only reports the click to tracking.
     */
    private TimeGroupListener resendListener;

    /**
     * Callback for card actions the adapter does not handle itself. type is either a fixed code
     * (36, 37, 50, 55) or the bean's chatInfoType, depending on which bind method fires it.
     */
    public interface OnItemActionListener {
        void onItemAction(int type, TimeGroupListBean bean);
    }

    /**
     * Null until setItemActionListener runs. onDetailClick, onReferralClick, onActionClick and the
     * report-authority button check for null. Hash-text taps, type 32 card taps and listen-card
     * taps call it directly, so it must be set before those rows are tapped.
     */
    OnItemActionListener itemActionListener;

    /**
     * Empty until setDoctorId runs. ItemClickListener skips all navigation while it is empty and
     * otherwise parses it as an int, so a non-numeric id makes an avatar tap throw
     * NumberFormatException.
     */
    private String doctorId = "";
    private String doctorName = "";
    private String submitId = "";
    private String patientId = "";
    /**
     * Read only when a tip-style system message is tapped, to pick a status label. Values 7, 0 and
     * anything above 8 give an empty label.
     */
    private int doctorStatus;

    /**
     * Reads the screen width once, at construction. The voice bubble limits computed here do not
     * follow later rotation or window resizing.
     */
    public ChatMessageAdapter(Context context, List<TimeGroupListBean> messages, int chatType) {
        super();
        this.context = context;
        this.messages = messages;
        inflater = LayoutInflater.from(context);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        // Example: a 1080 px wide screen gives maxBubbleWidth (int)(1080 * 0.4) = 432 and
        // minBubbleWidth (int)(1080 * 0.2) = 216. bindVoiceLeft and bindVoiceRight use these
        // widths.
        int widthPixels = outMetrics.widthPixels;
        //最大的语音气泡的宽度
        maxBubbleWidth = (int) (widthPixels * 0.4f);
        //最小语音气泡的宽度
        minBubbleWidth = (int) (widthPixels * 0.2f);

        this.chatType = chatType;

    }

    /**
     * Shows a heart card's details in a full-screen popup: the doctor avatar, the formatted price
     * and the heart name. A new popup and view are built on every tap.
     */
    private void showHeartPopup(TimeGroupListBean messageBean, View anchor) {
        View heartPopupView = LayoutInflater.from(context).inflate(R.layout.pop_chat_heart, null);
        // Passing true makes the popup focusable at construction, so it takes focus when shown;
        // the setFocusable call below sets the same value again.
        PopupWindow heartPopup = new PopupWindow(heartPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置动画效果
        heartPopup.setAnimationStyle(R.style.PopupShowAnimation);
        ColorDrawable cd = new ColorDrawable(0xAA000000);
        heartPopup.setFocusable(true);

        // The popup is centered on the window that holds anchor; anchor serves only to find that
        // window.
        heartPopup.showAtLocation(anchor, Gravity.CENTER, 0, 0);


        // The close icon dismisses the popup and reports the click to the auto-track helper.
        heartPopupView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                heartPopup.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Glide is started only while the context passes ImageLoader.isContextValid; otherwise no
        // avatar request is made.
        if (ImageLoader.isContextValid(context)) {
            Glide.with(context)
                    .load(messageBean.getDoctorHeadimgurl())
                    .error(R.drawable.head_placeholder)
                    .dontAnimate()
                    .into((ImageView) heartPopupView.findViewById(R.id.iv_heart_doctor_avatar));
        }
        TextView tv_heart_price = heartPopupView.findViewById(R.id.tv_heart_price);
        // The price text comes preformatted from the bean; onHeartClick sends the same value to
        // analytics.
        tv_heart_price.setText(messageBean.getHeartPriceFormat());

        TextView tv_heart_name = heartPopupView.findViewById(R.id.tv_heart_name);
        tv_heart_name.setText(messageBean.getHeartName());
    }

    @Override
    public int getViewTypeCount() {
        // Reports 45 view kinds so the list keeps separate recycle pools. The numbers
        // getItemViewType returns must stay in step with the cases in createItemView and getView,
        // or a recycled row would carry holder fields from another layout.
        return 45;
    }

    /**
     * Chooses the row kind from chatInfoType. Only types 1, 2 and 4 also look at visitChatSender,
     * where 1 selects the send-side layouts and any other value the doctor-side ones. Several
     * chatInfoTypes share a kind: 5, 26 and 28 all give 6, and 54 gives 1.
     */
    @Override
    public int getItemViewType(int position) {
        TimeGroupListBean messageBean = messages.get(position);
        int chatInfoType = messageBean.getChatInfoType();
        int chatSender = messageBean.getVisitChatSender();
        switch (chatInfoType) {
            case -5:
                return -5;
            case itemTypeMinusFour:
                return itemTypeMinusFour;
            case itemTypeMinusTwo:
                return itemTypeMinusTwo;
            case itemTypeMinusOne:
                return itemTypeMinusOne;
            case 11:
                return 11;
            case 1:
                if (chatSender == 1) {
                    // Example: a text with sender 1 and isSubmitMsg 1 becomes kind 9, the
                    // case-record layout. Sender 1 with any other flag becomes kind 0, the plain
                    // sent text.
                    return messageBean.getIsSubmitMsg() == 1 ? 9 : 0;
                } else {
                    return 1;
                }
            case 2:
                if (chatSender == 1) {
                    return 2;
                } else {
                    return 3;
                }
            case 3:
                // Video messages use kind 35, which bindVideo binds.
                return 35;
            case 4:
                if (chatSender == 1) {
                    return 4;
                } else {
                    return 5;
                }
            case 5:
                return itemTypeSix;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 10;
            case 21:
                return 12;
            case 22:
                return 13;
            case 23:
                return 14;
            case 24:
                return 15;
            case 25:
                return 16;
            case 26:
            // Fall-through: 26 and 28 render exactly like 5, through bindRpCard.
            case 28:
                return itemTypeSix;
            case 27:
                return 17;
            case 31:
                return 18;
            case 32:
                return 19;
            case 33:
                return 20;
            case 34:
                return 21;
            case 37:
                return 22;
            case 38:
                return 23;
            case 44:
                return 24;
            case 50:
                return 25;
            case 51:
                return 26;
            case 52:
                return 28;
            case 53:
                return 29;
            case 54:
                // 54 reuses the doctor text kind 1, so bindDoctorText handles it and falls back to
                // content when visitChatInfo is empty.
                return 1;
            case 55:
                return 30;
            case 68:
                return 27;
            case 77:
                return 33;
            case 78:
                return 32;
            case 81:
                return 39;
            case 504:
                return 31;
            case 506:
                return 34;
            case 601:
                return 36;
            case 602:
                return 37;
            case 603:
                return 38;
            default:
                // Unknown types become -3; getView returns them as a bare View before any binding.
                return itemTypeMinusThree;
        }
    }

    /**
     * Inflates the layout for the row's kind. The holder lookups in getView depend on the ids each
     * layout contains, so kinds sharing a layout here (12–17; and 32–34, 37 and 39) need matching
     * lookups there.
     */
    private View createItemView(int position) {
        View itemView;
        int type = getItemViewType(position);
        switch (type) {
            case -5:
                // inflate with a null root ignores the layout root's layout_* attributes; the list
                // supplies default params when it attaches the row.
                itemView = inflater.inflate(R.layout.chat_row_loading, null);
                break;
            case itemTypeMinusFour:
                itemView = inflater.inflate(R.layout.chat_row_privacy_notice, null);
                break;
            case itemTypeMinusTwo:
                itemView = inflater.inflate(R.layout.chat_row_system_text, null);
                break;
            case itemTypeMinusOne:
                itemView = inflater.inflate(R.layout.chat_row_notice, null);
                break;
            case itemTypeZero:
                itemView = inflater.inflate(R.layout.chat_row_send_text, null);
                break;
            case itemTypeOne:
            case 54:
                itemView = inflater.inflate(R.layout.chat_row_doctor_text, null);
                break;
            case itemTypeTwo://消息发送方(用户)的图片消息
                itemView = inflater.inflate(R.layout.chat_row_send_image, null);
                break;
            case itemTypeThree://消息接收方(医生)的图片信息
                itemView = inflater.inflate(R.layout.chat_row_receive_image, null);
                break;
            case itemTypeFour://消息发送方(用户)的语音信息
                itemView = inflater.inflate(R.layout.chat_row_send_voice, null);
                break;
            case itemTypeFive://消息接收方(医生)的语音信息
                itemView = inflater.inflate(R.layout.chat_row_receive_voice, null);
                break;
            case itemTypeSix:
                itemView = inflater.inflate(R.layout.chat_row_rp_card, null);
                break;
            case itemTypeSeven:
                itemView = inflater.inflate(R.layout.chat_row_illness_intro, null);
                break;
            case itemTypeEight:
                itemView = inflater.inflate(R.layout.chat_row_illness_card, null);
                break;
            case itemTypeNine:
                itemView = inflater.inflate(R.layout.chat_row_sick_message, null);
                break;
            case itemTypeTen://打赏
                itemView = inflater.inflate(R.layout.chat_row_heart_card, null);
                break;
            case itemTypeEleven://单独显示医生头像
                itemView = inflater.inflate(R.layout.chat_row_avatar_only, null);
                break;
            case itemTypeTwelve:
            case itemTypeThirteen:
            case itemTypeFourteen:
            case itemTypeFifteen:
            case itemTypeSixteen:
            case itemTypeSeventeen:
                itemView = inflater.inflate(R.layout.chat_row_hash_text, null);
                break;
            case itemTypeEighteen:
                itemView = inflater.inflate(R.layout.chat_row_medicine_apply, null);
                break;
            case itemTypeNineteen:
                itemView = inflater.inflate(R.layout.chat_row_doctor_sign, null);
                break;
            case itemTypeTwenty:
                itemView = inflater.inflate(R.layout.chat_row_sick_report, null);
                break;
            case itemTypeTwentyOne:
                itemView = inflater.inflate(R.layout.chat_row_consult_change, null);
                break;
            case itemTypeTwentyTwo:
                itemView = inflater.inflate(R.layout.chat_row_action_card, null);
                break;
            case itemTypeTwentyThree://问诊中的就诊人信息
                itemView = inflater.inflate(R.layout.chat_row_patient_info, null);
                break;
            case itemTypeTwentyFour:
                itemView = inflater.inflate(R.layout.chat_row_service_pack, null);
                break;
            case itemTypeTwentyFive:
                itemView = inflater.inflate(R.layout.chat_row_doctor_content, null);
                break;
            case itemTypeTwentySix:
                itemView = inflater.inflate(R.layout.chat_row_content, null);
                break;
            case itemTypeTwentySeven:
                itemView = inflater.inflate(R.layout.chat_row_activity_card, null);
                break;
            case itemTypeTwentyEightAlt://报告卡片
                itemView = inflater.inflate(R.layout.chat_row_report_card, null);
                break;
            case itemTypeTwentyNine:
                itemView = inflater.inflate(R.layout.chat_row_plain_text, null);
                break;
            case itemTypeThirty:
                itemView = inflater.inflate(R.layout.chat_row_referral, null);
                break;
            case 31:
                itemView = inflater.inflate(R.layout.chat_row_sign_card, null);
                break;
            case 32:
            case 33:
            case 34:
            case 39:
                // The generic card layout serves 32, 33, 34, 37 and 39; bindCardAction and
                // bindListenCard tell them apart by kind.
                itemView = inflater.inflate(R.layout.chat_row_card, null);
                break;
            case 35://视频卡片
                itemView = inflater.inflate(R.layout.chat_row_video, null);
                break;
            case 36://报告权限
                itemView = inflater.inflate(R.layout.chat_row_report_authority, null);
                break;
            case 37:
            case 81:
                itemView = inflater.inflate(R.layout.chat_row_card, null);
                break;
            case 38://评价卡片
                itemView = inflater.inflate(R.layout.chat_row_evaluate_card, null);
                break;
            default:
                // Kinds without a layout, -3 included, get an empty View.
                itemView = new View(context);
        }
        return itemView;
    }

    /**
     * Reuses convertView when the list offers one; otherwise it builds the row and stores a
     * ViewHolder2 as the view's tag. It then handles the spacer and the time stamp, and finally
     * calls bindItem. Bind methods must reset anything they change, because a recycled view keeps
     * its earlier state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        ViewHolder2 holder;
        int itemViewType = getItemViewType(position);
        if (convertView == null) {
            holder = new ViewHolder2();
            itemView = createItemView(position);
            // Each case looks up only the ids in that kind's layout. Fields it does not look up
            // stay null for that holder, which is why emptyView and sendTimeText are null-checked
            // further down.
            switch (itemViewType) {
                case -5:
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.sendTimeText = (TextView) itemView.findViewById(R.id.tv_chat_send_time);
                    holder.loadingAnimation = (LottieAnimationView) itemView.findViewById(R.id.lottie_chat_loading);
                    break;
                case itemTypeMinusFour:
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.sendTimeText = (TextView) itemView.findViewById(R.id.tv_chat_send_time);
                    holder.titleText = (TextView) itemView.findViewById(com.dratezo.call.R.id.tv_title);
                    break;
                case itemTypeOneAlt:
                case 54:
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.sendTimeText = (TextView) itemView.findViewById(R.id.tv_chat_send_time);
                    holder.avatarImage = (CircleImageView) itemView.findViewById(R.id.iv_chat_avatar);
                    holder.contentText = (TextView) itemView.findViewById(R.id.tv_chat_content);
                    break;
                case itemTypeMinusTwo:
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.systemText = (TextView) itemView.findViewById(R.id.tv_chat_system);
                    break;
                case itemTypeMinusOne:
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.noticeText = (TextView) itemView.findViewById(R.id.tv_chat_notice);
                    break;
                case itemTypeZero:
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.sendTimeText = (TextView) itemView.findViewById(R.id.tv_chat_send_time);
                    holder.failImage = (ImageView) itemView.findViewById(R.id.iv_chat_send_fail);
                    holder.sendingImage = (ImageView) itemView.findViewById(R.id.iv_chat_sending);
                    holder.contentText = (TextView) itemView.findViewById(R.id.tv_chat_content);
                    break;
                case itemTypeTwo:
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.sendTimeText = (TextView) itemView.findViewById(R.id.tv_chat_send_time);
                    holder.chatImage = (ImageView) itemView.findViewById(R.id.iv_chat_image);
                    holder.sendFailText = (TextView) itemView.findViewById(R.id.tv_chat_send_fail);
                    holder.sendingImage = (ImageView) itemView.findViewById(R.id.iv_chat_sending);
                    holder.failImage = (ImageView) itemView.findViewById(R.id.iv_chat_send_fail);
                    break;
                case itemTypeThree:
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.sendTimeText = (TextView) itemView.findViewById(R.id.tv_chat_send_time);
                    holder.avatarImage = (CircleImageView) itemView.findViewById(R.id.iv_chat_avatar);
                    holder.chatImage = (ImageView) itemView.findViewById(R.id.iv_chat_image);
                    break;
                case itemTypeFour:
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.sendTimeText = (TextView) itemView.findViewById(R.id.tv_chat_send_time);
                    holder.contentText = (TextView) itemView.findViewById(R.id.tv_chat_content);
                    holder.voiceImage = (ImageView) itemView.findViewById(R.id.voice_iv);
                    holder.voiceLayout = (FrameLayout) itemView.findViewById(R.id.voice_fl);
                    holder.voiceTimeText = (TextView) itemView.findViewById(R.id.voice_length_tv);
                    holder.failImage = (ImageView) itemView.findViewById(R.id.iv_chat_send_fail);
                    holder.sendingImage = (ImageView) itemView.findViewById(R.id.iv_chat_sending);
                    break;
                case itemTypeFive:
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.sendTimeText = (TextView) itemView.findViewById(R.id.tv_chat_send_time);
                    holder.avatarImage = (CircleImageView) itemView.findViewById(R.id.iv_chat_avatar);
                    holder.contentText = (TextView) itemView.findViewById(R.id.tv_chat_content);
                    holder.voiceImage = (ImageView) itemView.findViewById(R.id.voice_iv);
                    holder.voiceLayout = (FrameLayout) itemView.findViewById(R.id.voice_fl);
                    holder.voiceFailImage = (ImageView) itemView.findViewById(R.id.iv_chat_voice_fail);
                    holder.voiceTimeText = (TextView) itemView.findViewById(R.id.voice_length_tv);
                    break;
                case itemTypeSix:
                case itemTypeSeven:
                case itemTypeEight:
                case itemTypeEleven://仅包含头像的消息
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.sendTimeText = (TextView) itemView.findViewById(R.id.tv_chat_send_time);
                    holder.avatarImage = (CircleImageView) itemView.findViewById(R.id.iv_chat_avatar);
                    holder.titleText = (TextView) itemView.findViewById(com.dratezo.call.R.id.tv_title);
                    holder.subText = (TextView) itemView.findViewById(R.id.tv_chat_sub);
                    holder.linkLayout = (LinearLayout) itemView.findViewById(R.id.ll_chat_link);
                    break;
                case itemTypeNine:
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.sendTimeText = (TextView) itemView.findViewById(R.id.tv_chat_send_time);
                    holder.sickInfoText = (TextView) itemView.findViewById(R.id.tv_chat_sick_info);
                    holder.dividerView = itemView.findViewById(R.id.view_divider);
                    holder.contentText = (TextView) itemView.findViewById(R.id.tv_chat_content);
                    holder.touchLayout = (LinearLayout) itemView.findViewById(R.id.ll_submit_content);
                    break;
                case itemTypeTen:
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.sendTimeText = (TextView) itemView.findViewById(R.id.tv_chat_send_time);
                    holder.failImage = (ImageView) itemView.findViewById(R.id.iv_chat_send_fail);
                    holder.sendingImage = (ImageView) itemView.findViewById(R.id.iv_chat_sending);
                    holder.heartNameText = (TextView) itemView.findViewById(R.id.tv_chat_heart_name);
                    holder.heartLayout = (RelativeLayout) itemView.findViewById(R.id.rl_chat_heart);
                    break;
                case itemTypeTwelve:
                case itemTypeThirteen:
                case itemTypeFourteen:
                case itemTypeFifteen:
                case itemTypeSixteen:
                case itemTypeSeventeen:
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.sendTimeText = (TextView) itemView.findViewById(R.id.tv_chat_send_time);
                    holder.hintText = (TextView) itemView.findViewById(R.id.tv_chat_hash_hint);
                    break;
                case itemTypeEighteen:
                case itemTypeTwenty:
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.sendTimeText = (TextView) itemView.findViewById(R.id.tv_chat_send_time);
                    holder.sickInfoText = (TextView) itemView.findViewById(R.id.tv_chat_sick_info);
                    holder.contentText = (TextView) itemView.findViewById(R.id.tv_chat_content);
                    holder.photoCountText = (TextView) itemView.findViewById(R.id.tv_chat_photo_count);
                    holder.photoRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_chat_photo);
                    holder.photoLayout = (ConstraintLayout) itemView.findViewById(R.id.layout_condition_img);
                    break;
                case itemTypeNineteen:
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.sendTimeText = (TextView) itemView.findViewById(R.id.tv_chat_send_time);
                    holder.avatarImage = (CircleImageView) itemView.findViewById(R.id.iv_chat_avatar);
                    holder.sickReportText = (TextView) itemView.findViewById(R.id.tv_chat_sick_report);
                    holder.conclusionText = (TextView) itemView.findViewById(R.id.tv_chat_conclusion);
                    holder.virtualConsultText = (TextView) itemView.findViewById(R.id.tv_chat_virtual_consult);
                    holder.doctorSignImage = (ImageView) itemView.findViewById(R.id.iv_chat_doctor_sign);
                    holder.doctorSignLayout = (LinearLayout) itemView.findViewById(R.id.ll_doctor_sgin);
                    holder.patientSummaryText = (TextView) itemView.findViewById(R.id.tv_chat_sick_info);
                    holder.patientSummaryLayout = (LinearLayout) itemView.findViewById(R.id.ll_patient_info);
                    break;
                case itemTypeTwentyOne:
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.sendTimeText = (TextView) itemView.findViewById(R.id.tv_chat_send_time);
                    holder.hintText = (TextView) itemView.findViewById(R.id.tv_chat_change_hint);
                    holder.consultChangeText = (TextView) itemView.findViewById(R.id.tv_chat_consult_change);
                    break;
                case itemTypeTwentyTwo:
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.sendTimeText = (TextView) itemView.findViewById(R.id.tv_chat_send_time);
                    holder.avatarImage = (CircleImageView) itemView.findViewById(R.id.iv_chat_avatar);
                    holder.activityTitleText = (TextView) itemView.findViewById(R.id.tv_chat_activity_title);
                    holder.messageText = (TextView) itemView.findViewById(R.id.tv_chat_message);
                    holder.activityLayout = (LinearLayout) itemView.findViewById(R.id.layout_to_certificate);
                    break;
                case itemTypeTwentyThree://就诊人信息
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.sendTimeText = (TextView) itemView.findViewById(R.id.tv_chat_send_time);
                    holder.patientTitleText = (TextView) itemView.findViewById(R.id.tv_chat_patient_title);
                    holder.patientInfoText = (TextView) itemView.findViewById(R.id.tv_chat_patient_info);
                    break;
                case itemTypeTwentyFour:
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.sendTimeText = (TextView) itemView.findViewById(R.id.tv_chat_send_time);
                    holder.titleText = (TextView) itemView.findViewById(com.dratezo.call.R.id.tv_title);
                    holder.subText = (TextView) itemView.findViewById(R.id.tv_chat_sub);
                    holder.doctorNameText = (TextView) itemView.findViewById(R.id.tv_chat_doctor_name);
                    holder.dateText = (TextView) itemView.findViewById(R.id.tv_chat_date);
                    holder.rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_server_click);
                    break;
                case 25:
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.sendTimeText = (TextView) itemView.findViewById(R.id.tv_chat_send_time);
                    holder.avatarImage = (CircleImageView) itemView.findViewById(R.id.iv_chat_avatar);
                    holder.messageText = (TextView) itemView.findViewById(R.id.tv_chat_message);
                    holder.activityLayout = (LinearLayout) itemView.findViewById(R.id.layout_to_certificate);
                    holder.actionText = (TextView) itemView.findViewById(R.id.tv_chat_action);
                    break;
                case 26:
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.sendTimeText = (TextView) itemView.findViewById(R.id.tv_chat_send_time);
                    holder.patientInfoText = (TextView) itemView.findViewById(R.id.tv_chat_patient_info);
                    break;
                case itemTypeTwentySeven:
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.sendTimeText = (TextView) itemView.findViewById(R.id.tv_chat_send_time);
                    holder.titleText = (TextView) itemView.findViewById(com.dratezo.call.R.id.tv_title);
                    holder.subText = (TextView) itemView.findViewById(R.id.tv_chat_sub);
                    holder.rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_server_click);
                    holder.activityImage = (RoundImageView) itemView.findViewById(R.id.iv_chat_activity);
                    break;
                case itemTypeTwentyEightAlt:
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.sendTimeText = (TextView) itemView.findViewById(R.id.tv_chat_send_time);
                    holder.touchLayout = (LinearLayout) itemView.findViewById(R.id.ll_submit_content);
                    holder.titleText = (TextView) itemView.findViewById(com.dratezo.call.R.id.tv_title);
                    holder.subText = (TextView) itemView.findViewById(R.id.tv_chat_sub);
                    holder.dateText = (TextView) itemView.findViewById(R.id.tv_chat_date);
                    break;
                // Kind 29 fills only contentText, so getView logs the missing spacer and time
                // views for these rows.
                case 29://纯文本
                    holder.contentText = (TextView) itemView.findViewById(R.id.tv_chat_content);
                    break;

                case 30:
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.avatarImage = (CircleImageView) itemView.findViewById(R.id.iv_chat_avatar);
                    holder.activityLayout = (LinearLayout) itemView.findViewById(R.id.layout_to_certificate);
                    holder.messageText = (TextView) itemView.findViewById(R.id.tv_chat_message);
                    holder.actionText = (TextView) itemView.findViewById(R.id.tv_chat_action);
                    break;

                case 31:
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.sendTimeText = (TextView) itemView.findViewById(R.id.tv_chat_send_time);
                    holder.avatarImage = (CircleImageView) itemView.findViewById(R.id.iv_chat_avatar);
                    holder.signIcon = (ImageView) itemView.findViewById(R.id.iv_chat_sign_icon);
                    holder.signTitleText = (TextView) itemView.findViewById(R.id.tv_chat_sign_title);
                    holder.signSubTitleText = (TextView) itemView.findViewById(R.id.tv_chat_sign_sub_title);
                    holder.signContentText = (TextView) itemView.findViewById(R.id.tv_chat_sign_content);
                    break;

                case 32:
                case 33:
                case 34:
                case 39:
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.sendTimeText = (TextView) itemView.findViewById(R.id.tv_chat_send_time);
                    holder.avatarImage = (CircleImageView) itemView.findViewById(R.id.iv_chat_avatar);
                    holder.linkLayout = (LinearLayout) itemView.findViewById(R.id.ll_chat_link);
                    holder.cardTitleText = (TextView) itemView.findViewById(com.dratezo.call.R.id.tv_title);
                    holder.cardContentText = (TextView) itemView.findViewById(R.id.tv_content);
                    holder.cardActionText = (TextView) itemView.findViewById(R.id.tv_chat_card_action);
                    holder.cardIconImage = (ImageView) itemView.findViewById(R.id.iv_chat_card_icon);
                    holder.cardContentLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_root);
                    break;
                case 35: //视频
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.sendTimeText = (TextView) itemView.findViewById(R.id.tv_chat_send_time);
                    holder.avatarImage = (CircleImageView) itemView.findViewById(R.id.iv_chat_avatar);
                    holder.linkLayout = (LinearLayout) itemView.findViewById(R.id.ll_chat_link);
                    holder.videoCoverImage = (CustomRoundAngleImageView) itemView.findViewById(R.id.iv_chat_video_cover);
                    holder.videoTimeText = (TextView) itemView.findViewById(R.id.tv_chat_video_time);
                    holder.videoFrame = (FrameLayout) itemView.findViewById(R.id.fl_chat_video);
                    break;

                case 36:
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.avatarImage = (CircleImageView) itemView.findViewById(R.id.iv_chat_avatar);
                    holder.sendTimeText = (TextView) itemView.findViewById(R.id.tv_chat_send_time);
                    holder.subText = (TextView) itemView.findViewById(R.id.tv_chat_sub);
                    holder.actionText = (TextView) itemView.findViewById(R.id.tv_chat_action);
                    break;

                case 37:
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.sendTimeText = (TextView) itemView.findViewById(R.id.tv_chat_send_time);
                    holder.avatarImage = (CircleImageView) itemView.findViewById(R.id.iv_chat_avatar);
                    holder.linkLayout = (LinearLayout) itemView.findViewById(R.id.ll_chat_link);
                    holder.cardTitleText = (TextView) itemView.findViewById(com.dratezo.call.R.id.tv_title);
                    holder.cardContentText = (TextView) itemView.findViewById(R.id.tv_content);
                    holder.cardActionText = (TextView) itemView.findViewById(R.id.tv_chat_card_action);
                    holder.cardIconImage = (ImageView) itemView.findViewById(R.id.iv_chat_card_icon);
                    holder.cardContentLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_root);
                    break;

                case 38://评价
                    holder.emptyView = itemView.findViewById(R.id.view_chat_spacer);
                    holder.avatarImage = (CircleImageView) itemView.findViewById(R.id.iv_chat_avatar);
                    holder.sendTimeText = (TextView) itemView.findViewById(R.id.tv_chat_send_time);
                    holder.titleText = (TextView) itemView.findViewById(com.dratezo.call.R.id.tv_title);
                    holder.subText = (TextView) itemView.findViewById(R.id.tv_chat_sub);
                    holder.actionText = (TextView) itemView.findViewById(R.id.tv_chat_action);
                    break;

            }
            // The tag carries the holder, so a recycled convertView skips every findViewById call.
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            // Assumes the list hands back only views created for the same kind, so the cached
            // fields match the layout.
            holder = (ViewHolder2) itemView.getTag();
        }
        // -3 rows have an empty holder, so returning here keeps the code below from touching null
        // views.
        switch (itemViewType) {
            case itemTypeMinusThree:
                return itemView;
            default:
                break;
        }

        //用来显示第一个Item的间隔线
        if (holder.emptyView != null) {
            // Only row 0 shows the spacer; bindPrivacyNotice later hides it again for its own row.
            holder.emptyView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        } else {
            Log.e("===", "getView:  mViewEmpty 对象为空了");
        }

        TimeGroupListBean msgItem = messages.get(position);
        //用来显示时间戳的textView
        if (holder.sendTimeText != null) {
            // The stamp starts hidden for every message that is not a notice (-1) or system text
            // (-2). The blocks below may show it again.
            if (msgItem.getChatInfoType() != itemTypeMinusOne && msgItem.getChatInfoType() != itemTypeMinusTwo) {
                holder.sendTimeText.setVisibility(View.GONE);
            }
            // Example: a first row with visitChatTime 600 formats new Date(600 000 ms) and shows
            // it. A time of 0 or less leaves the stamp hidden.
            if (position == 0 && msgItem.getChatInfoType() != itemTypeMinusOne) {
                if (msgItem.getVisitChatTime() > 0) {
                    long millis = msgItem.getVisitChatTime() * 1000L;
                    holder.sendTimeText.setText(DateUtils2.formatChatTime(new Date(millis)));
                    holder.sendTimeText.setVisibility(View.VISIBLE);
                }
            }
            // For later rows the gap test is skipped whenever this or the previous message is a
            // notice or system text, which leaves the stamp hidden.
            if (position >= 1) { //只显示时间大于一定间隔的
                if (!(messages.get(position - 1).getChatInfoType() == itemTypeMinusOne) && !(msgItem.getChatInfoType() == itemTypeMinusTwo)
                        && !(messages.get(position - 1).getChatInfoType() == itemTypeMinusTwo) && !(msgItem.getChatInfoType() == itemTypeMinusOne)) {
                    long currTime = msgItem.getVisitChatTime() * 1000L;
                    holder.sendTimeText.setText(DateUtils2.formatChatTime(new Date(currTime)));//将时间转化为字符串
                    // Seconds are multiplied by 1000L, so the product is a long. Example: a
                    // previous message at 1000 s and this one at 1090 s are 90 000 ms apart.
                    // isWithinInterval compares that with the default 120 000 ms gap; a near
                    // result hides the stamp, any other shows it.
                    boolean isNear = DateUtils2.isWithinInterval(currTime, messages.get(position - 1).getVisitChatTime() * 1000L, timeGapMillis);
                    if (isNear) {
                        holder.sendTimeText.setVisibility(View.GONE);
                    } else {
                        holder.sendTimeText.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            Log.e("===", "getView:  mSendTimeTxt 对象为空了");
        }
        // Service pack (24) and activity card (27) rows hide the stamp whatever the checks above
        // decided; both layouts do have the view.
        if (24 == itemViewType || itemViewType == 27) {
            holder.sendTimeText.setVisibility(View.GONE);
        }

        // Binding runs last, so bind methods such as hideLoadingView and bindPrivacyNotice can
        // override the visibility set above.
        bindItem(itemViewType, holder, msgItem, itemView, position);
        return itemView;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Ids passed to ItemClickListener and to the system-text click are read from this field, so
     * later calls change where already bound rows navigate.
     */
    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDoctorStatus(int doctorStatus) {
        this.doctorStatus = doctorStatus;
    }

    /**
     * Holds the most recently created evaluation dialog. loadEvaluation's callback and
     * showEvaluationTags fill whichever dialog is stored here when the response arrives.
     */
    DoctorEvShowDialog evaluateDialog = null;// 评价dialog

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return messages != null ? messages.size() : 0;
    }

    @Override
    public TimeGroupListBean getItem(int position) {
        // Indexes the list directly, so out-of-range positions throw IndexOutOfBoundsException.
        return messages.get(position);

    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever messages are inserted above a row.
        return position;
    }


    /**
     * Routes a row to its bind method by kind. It is public, but it relies on holder fields that
     * getView looked up for the same kind.
     */
    public void bindItem(int type, ViewHolder2 holder, TimeGroupListBean msgItem, View itemView, int position) {
        switch (type) {
            case itemTypeMinusOne:
                holder.noticeText.setText(msgItem.getVisitChatInfo());
                break;
            case itemTypeMinusTwo://消息通知
                bindSystemText(holder, msgItem);
                break;
            case itemTypeMinusFour:
                bindPrivacyNotice(holder);
                break;
            case itemTypeNine://文字 展开病历消息
                bindSickMessage(holder, msgItem);
                break;
            case itemTypeZero://发送的文字
                bindText(holder, msgItem);
                break;
            case itemTypeTwoAlt://发送的图片
                bindImageWithStatus(holder, msgItem);
                break;
            case itemTypeThree://接收的图片
                bindImage(holder, msgItem);
                break;
            case itemTypeFourAlt://发送的语音
                bindVoiceLeft(holder, msgItem);
                break;
            case itemTypeFiveAlt://接受的语音
                bindVoiceRight(holder, msgItem);
                break;
            case itemTypeSixAlt:
                bindRpCard(holder, msgItem);
                break;
            case itemTypeSevenAlt://接收的病情介绍
                bindIllnessIntro(holder, msgItem);
                break;
            case itemTypeEightAlt://接收的病情卡片
                bindIllnessCard(holder, msgItem);
                break;
            case itemTypeTen://打赏
                bindHeartCard(holder, msgItem);
                break;
            case itemTypeEleven://仅仅显示头像
                bindAvatarOnly(holder, msgItem);
                break;
            case itemTypeOneAlt:
            case 54:
                bindDoctorText(holder, msgItem);
                break;
            case itemTypeTwelve:
            case itemTypeThirteen:
            case itemTypeFourteen:
            case itemTypeFifteen:
            case itemTypeSixteen:
            case itemTypeSeventeen:
                bindHashText(type, holder, msgItem);
                break;

            case itemTypeEighteen:
            case itemTypeTwenty:
                bindSickReport(holder, msgItem, type);
                break;
            case itemTypeNineteen:
                bindDoctorSign(holder, msgItem);
                break;
            case itemTypeTwentyOneAlt:
                bindConsultChange(holder, msgItem);
                break;
            case itemTypeTwentyTwo:
                bindActionCard(holder, msgItem);
                break;
            case itemTypeTwentyThree:
                bindPatientInfo(holder, msgItem);
                break;
            case itemTypeTwentyFour:
                bindServicePack(holder, msgItem);
                break;
            case itemTypeTwentyFive:
                bindDoctorContent(holder, msgItem);
                break;
            case itemTypeTwentySix:
                bindContent(holder, msgItem);
                break;
            case itemTypeTwentySeven:
                bindActivityCard(holder, msgItem);
                break;
            case itemTypeTwentyEightAlt:
                bindReportCard(holder, msgItem);
                break;
            case itemTypeTwentyNine:
                bindPlainText(holder, msgItem);
                break;
            case itemTypeThirty:
                bindReferral(holder, msgItem);
                break;
            case 31:
                bindDoctorSignAlt(holder, msgItem);
                break;
            case 32:
            case 33:
            case 34:
            case 39:
                bindCardAction(holder, msgItem, type, itemView);
                break;
            case 35:
                bindVideo(holder, msgItem);
                break;
            case 36:
                bindReportAuthority(holder, msgItem);
                break;
            case 37:
                bindListenCard(holder, msgItem, type, itemView);
                break;
            case 38:
                bindEvaluateCard(holder, msgItem, position);
                break;
            // The loading row: every bind hides its stamp and starts the Lottie animation.
            case -5:
                hideLoadingView(holder);
                break;
        }
    }


    /**
     * One holder class serves every kind. Each instance has only the fields its kind's case in
     * getView filled; all others stay null.
     */
    static class ViewHolder2 {

        TextView sendTimeText;//显示时间的标签
        ImageView failImage;
        ImageView sendingImage;
        TextView contentText;
        CircleImageView avatarImage;
        ImageView chatImage;
        TextView sendFailText;
        ImageView voiceImage;
        FrameLayout voiceLayout;//播放语音的framelayout
        TextView voiceTimeText;
        ImageView voiceFailImage;
        TextView titleText;
        TextView subText;
        TextView dateText;
        LinearLayout rootLayout;
        TextView doctorNameText;
        LinearLayout linkLayout;
        TextView noticeText;
        TextView systemText;
        TextView sickInfoText;
        View dividerView;
        View emptyView;
        LinearLayout touchLayout;
        TextView heartNameText;
        RelativeLayout heartLayout;
        TextView hintText;
        TextView photoCountText;
        RecyclerView photoRecyclerView;
        ConstraintLayout photoLayout;
        TextView sickReportText;
        TextView conclusionText;
        TextView consultChangeText;
        TextView virtualConsultText;
        LinearLayout activityLayout;
        TextView activityTitleText;
        TextView messageText;
        TextView patientTitleText;
        TextView patientInfoText;
        TextView actionText;
        RoundImageView activityImage;
        ImageView signIcon;
        TextView signTitleText;
        TextView signSubTitleText;
        TextView signContentText;
        CustomRoundAngleImageView videoCoverImage;
        TextView videoTimeText;
        TextView cardTitleText;
        TextView cardContentText;
        TextView cardActionText;
        ImageView cardIconImage;
        FrameLayout videoFrame;
        /**
         * These two are private, but the enclosing adapter still reads them, because Java lets an
         * outer class access a nested class's private members.
         */
        private LinearLayout cardContentLayout;
        private LottieAnimationView loadingAnimation;
        ImageView doctorSignImage;
        LinearLayout doctorSignLayout;
        TextView patientSummaryText;
        LinearLayout patientSummaryLayout;
    }

/*-------------------------消息卡片分割线------------------------*/

    /**
     * 显示系统消息
     *
     * @param holder
     * @param currBean
     */
    private void bindSystemText(ViewHolder2 holder, final TimeGroupListBean currBean) {
        // Tip messages (isCheckTipMsg 1) color the part wrapped in braces and become clickable to
        // start a picture consult. All other system messages show their text unstyled.
        if (currBean.getIsCheckTipMsg() == 1) {
            String visitChatInfo = currBean.getVisitChatInfo();
            // Example: "ab{CD}e" gives indexOf 2 and indexOf2 5. Removing the braces yields
            // "abCDe", and the span 2..4 covers exactly "CD", because the closing brace moves left
            // by one once the opening one is gone. The text must contain both braces in that
            // order.
            int indexOf = visitChatInfo.indexOf("{");
            int indexOf2 = visitChatInfo.indexOf("}", indexOf);
            String printStr = visitChatInfo.replace("{", "").replace("}", "");
            SpannableString spannableString_signedStatus = new SpannableString(printStr);
            ForegroundColorSpan purpleSpan = new ForegroundColorSpan(Color.parseColor("#576BE9"));
            spannableString_signedStatus.setSpan(purpleSpan, indexOf, indexOf2 - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.systemText.setText(spannableString_signedStatus);
            holder.systemText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String imType = "";
                    // Turns doctorStatus into a label for the analytics object: 1–6 and 8 each
                    // have one, and other values leave it empty.
                    if (doctorStatus == 1) {
                        imType = "已取消";
                    } else if (doctorStatus == 2) {
                        imType = "已交流";
                    } else if (doctorStatus == 3) {
                        imType = "交流中";
                    } else if (doctorStatus == 4) {
                        imType = "待交流";
                    } else if (doctorStatus == 5) {
                        imType = "已评价";
                    } else if (doctorStatus == 6) {
                        imType = "审核不通过被取消";
                    } else if (doctorStatus == 8) {
                        imType = "主动取消";
                    }

                    try {
                        JSONObject sensorDataObj = new JSONObject();
                        sensorDataObj.put("imNotice", currBean.getVisitChatInfo());
                        sensorDataObj.put("imType", imType);
                        sensorDataObj.put("doctorName", doctorName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Fetches the doctor's settings on every tap. On failure it shows the server's
                    // error_msg; on success it checks whether picture consult is supported before
                    // navigating.
                    new AreaDataLoader().fetchDoctorInfo(context, doctorId, new AreaDataLoader.ConsultCallback() {
                        @Override
                        public void fail(Object bean) {
                            FindDoctorInfoBean doctorInfoBean = (FindDoctorInfoBean) bean;
                            Toast.makeText(context, doctorInfoBean.getError_msg(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void success(Object bean) {
                            FindDoctorInfoBean doctorInfoBean = (FindDoctorInfoBean) bean;
                            int doctor_is_support_twvisit = doctorInfoBean.getDoctor_is_support_twvisit();
                            // Support flag 1 starts PictureConsultActivity with an empty
                            // DoctorBean, the message's submit info and consultType 0. isFree is
                            // true exactly when tw_price is 0; any other flag only shows a toast.
                            if (doctor_is_support_twvisit == 1) {
                                Intent intent = new Intent(context, PictureConsultActivity.class);
                                intent.putExtra(AppConstants.doctorIdKey, doctorId);
                                intent.putExtra("doctorBean", new DoctorBean());
                                intent.putExtra("submitContent", currBean.getSubmitInfo());
                                intent.putExtra("consultType", 0);
                                intent.putExtra("isFree", doctorInfoBean.getTw_price() == 0);
                                intent.putExtra("fromPage", "IM聊天页");
                                context.startActivity(intent);
                            } else {
                                Toast.makeText(context, "医生已关闭图文咨询服务", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Non-tip messages show visitChatInfo unstyled.
            holder.systemText.setText(currBean.getVisitChatInfo());
        }
    }

    /**
     * Shared by kinds 18 and 20. Kind 20 takes its heading from sickInfo, and kind 18 uses a fixed
     * heading.
     */
    private void bindSickReport(ViewHolder2 holder, TimeGroupListBean msgItem, int itemType) {

        String cardName = (itemType == itemTypeTwenty ? msgItem.getSickInfo() : "开药申请单");
        holder.sickInfoText.setText(cardName);

        String describe = msgItem.getDescribe();
        // A missing description, or the literal text "null", falls back to visitChatInfo; an empty
        // result clears the view.
        if (TextUtils.isEmpty(describe) || (!TextUtils.isEmpty(describe) && describe.equals("null"))) {
            describe = msgItem.getVisitChatInfo();
        }
        if (!TextUtils.isEmpty(describe)) {
            holder.contentText.setText(describe);
        } else {
            holder.contentText.setText("");
        }

        // With attachments the count reads "(N张)", so 3 images give "(3张)", and a new horizontal
        // adapter is built on every bind. Without attachments the whole photo block is hidden.
        if (msgItem.getAttachImg() != null && msgItem.getAttachImg().size() > 0) {
            holder.photoLayout.setVisibility(View.VISIBLE);
            holder.photoCountText.setText("(" + msgItem.getAttachImg().size() + "张)");
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            ImageHorizontalAdapter adapter = new ImageHorizontalAdapter(msgItem.getAttachImg(), context);
            // Thumbnail taps pass the list and the tapped index to openImagePreview.
            adapter.setListener(this::openImagePreview);
            holder.photoRecyclerView.setLayoutManager(layoutManager);
            holder.photoRecyclerView.setAdapter(adapter);
        } else {
            holder.photoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the full-screen image viewer with the same "images" and "clickPosition" extras the
     * chat image rows use.
     */
    private void openImagePreview(ArrayList<String> list, int position) {
        context.startActivity(new Intent(context, ShowSaveImageActivity.class).putExtra("images", list)
                .putExtra("clickPosition", position));
    }


    /**
     * Report card (kind 28, chatInfoType 52): report name, patient name and date, with the whole
     * row opening the report URL.
     */
    private void bindReportCard(ViewHolder2 holder, TimeGroupListBean msgItem) {
        if (msgItem == null) {
            return;
        }

        String title = msgItem.getReportName();
        if (!TextUtils.isEmpty(title)) {
            holder.titleText.setText(title);
        } else {
            holder.titleText.setText("");
        }

        String sub = msgItem.getName();
        if (!TextUtils.isEmpty(sub)) {
            holder.subText.setText(sub);
        } else {
            holder.subText.setText("");
        }

        String reportDate = msgItem.getReportDate();
        // String.valueOf turns a null date into the text "null".
        holder.dateText.setText(String.valueOf(reportDate));
        //点击卡片跳转到详情页面
        final String jumpUrl = msgItem.getReportUrl();
        holder.touchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty URL only shows a toast. Otherwise the page opens through
                // openWebPageWithType with the item's title and the fixed arguments 5, null and
                // false.
                if (TextUtils.isEmpty(jumpUrl)) {
                    PromptUtils.showToast(context, "报告详情  跳转地址为空reportUrl=" + jumpUrl);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ChatDetailActivity chatDetailActivity = context instanceof ChatDetailActivity ? (ChatDetailActivity) context : null;
                String primaryUserId = (String) SpUtils.get(context, "primaryUserId", "");
                PageJumper.openWebPageWithType(context, "" + msgItem.getTitle(), jumpUrl, 5, null, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }

    /**
     * 病历消息
     *
     * @param holder
     * @param currItem
     */
    private void bindSickMessage(ViewHolder2 holder, final TimeGroupListBean currItem) {
        // Case-record summary (kind 9): visitChatInfo is the body, sickInfo an optional heading
        // with its divider, and a long press copies the body.
        String describe = currItem.getVisitChatInfo();
        if (!TextUtils.isEmpty(describe)) {
            holder.contentText.setText(describe);
        } else {
            holder.contentText.setText("");
        }

        String sickInfo = currItem.getSickInfo();
        if (!TextUtils.isEmpty(sickInfo)) {
            holder.sickInfoText.setText(sickInfo);
            holder.sickInfoText.setVisibility(View.VISIBLE);
            holder.dividerView.setVisibility(View.VISIBLE);
        } else {
            holder.sickInfoText.setText("");
        }
        // The touch listener records the press point before the long press fires, so the copy
        // popup can be placed near the finger.
        holder.touchLayout.setOnTouchListener(new TouchPositionListener());
        holder.touchLayout.setOnLongClickListener(new CopyLongClickListener(currItem.getVisitChatInfo()));
    }

    /**
     * 发送的文字消息
     */
    private void bindText(ViewHolder2 holder, TimeGroupListBean currItem) {
        // A null item leaves the recycled row as it was.
        if (currItem == null) {
            return;
        }
        String visitChatInfo = currItem.getVisitChatInfo();
        if (!TextUtils.isEmpty(visitChatInfo)) {
            holder.contentText.setText(visitChatInfo);
        }
        // Press order matters: TouchPositionListener stores touchY on ACTION_DOWN, and
        // CopyLongClickListener reads it when the long press places the popup.
        holder.contentText.setOnTouchListener(new TouchPositionListener());
        holder.contentText.setOnLongClickListener(new CopyLongClickListener(currItem.getVisitChatInfo()));
        // The 1 here is the message kind handed on to the resend listener, not a list position.
        bindSendStatus(holder, 1, currItem);
    }

    /**
     * Heart card (kind 10): a tap logs the amount and opens the popup built by showHeartPopup.
     */
    private void bindHeartCard(ViewHolder2 holder, TimeGroupListBean msgItem) {
        holder.heartNameText.setText(msgItem.getHeartName());
        holder.heartLayout.setOnClickListener(view -> onHeartClick(msgItem, view));
    }

    /**
     * Doctor signature card (kind 19): avatar, three report texts, a joined patient line and an
     * optional signature image.
     */
    private void bindDoctorSign(ViewHolder2 holder, TimeGroupListBean msgItem) {
        if (msgItem == null) {
            return;
        }

        if (ImageLoader.isContextValid(context)) { //头像
            Glide.with(context)
                    .load(msgItem.getDoctorHeadimgurl())
                    .centerCrop()
                    .error(R.drawable.head_placeholder)
                    .dontAnimate()
                    .into(holder.avatarImage);
        }
        holder.avatarImage.setOnClickListener(new ItemClickListener(submitId, chatType));

        // String.valueOf turns null values into the text "null".
        holder.conclusionText.setText(String.valueOf(msgItem.getConclusionSuggestion()));
        holder.sickReportText.setText(String.valueOf(msgItem.getSickReport()));
        holder.virtualConsultText.setText(String.valueOf(msgItem.getVirtularConsult()));

        String name = msgItem.getName();
        String age = msgItem.getAge();
        String sex = msgItem.getSex();

        // Joins only the non-empty parts, in the order name, sex, age. Example: name "A" and age
        // "30" give "A ｜ 30"; with no parts the whole patient line is hidden.
        List<String> lineInfo = new ArrayList<>();
        if (!TextUtils.isEmpty(name)) {
            lineInfo.add(name);
        }
        if (!TextUtils.isEmpty(sex)) {
            lineInfo.add(sex);
        }
        if (!TextUtils.isEmpty(age)) {
            lineInfo.add(age);
        }

        if (lineInfo.size() > 0) {
            String infoLine = ViewUtils2.joinWithSeparator(lineInfo, " ｜ ");
            holder.patientSummaryText.setText(infoLine);
            holder.patientSummaryLayout.setVisibility(View.VISIBLE);
        } else {
            holder.patientSummaryLayout.setVisibility(View.GONE);
        }

        String doctorSign = msgItem.getDoctorSign();
        Object sign = doctorSign;
        // With a signature URL the image is center-cropped and rounded with radius 8, and the
        // block is shown; without one the signature block is hidden.
        if (!TextUtils.isEmpty(doctorSign)) {
            Glide.with(context)
                    .load(TextUtils.isEmpty(doctorSign) ? Integer.valueOf(R.mipmap.icon_sort_ascend_blue) : sign) // 加载的图片
                    .transform(
                            new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new RoundedCornersTransform(context, 8)) // 设置圆角
                    .placeholder(R.drawable.head_placeholder)
                    .error(R.mipmap.default_holder)
                    .placeholder(R.mipmap.default_holder)
                    .into(holder.doctorSignImage);
            holder.doctorSignLayout.setVisibility(View.VISIBLE);
        } else {
            holder.doctorSignLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Signing card (kind 31, chatInfoType 504): icon from cardIcon, the title with a fixed suffix,
     * the content and an optional subtitle.
     */
    private void bindDoctorSignAlt(ViewHolder2 holder, TimeGroupListBean msgItem) {
        if (ImageLoader.isContextValid(context)) {
            Glide.with(context)
                    .load(msgItem.getCardIcon())
                    .dontAnimate()
                    .error(R.mipmap.faster_head)
                    .into(holder.signIcon);
        }
        holder.signTitleText.setText(msgItem.getCardTitle() + "医生");
        holder.signContentText.setText(msgItem.getCardContent());
        String subTitle = msgItem.getSubTitle();
        if (!TextUtils.isEmpty(subTitle)) {
            holder.signSubTitleText.setText(subTitle);
        } else {
            holder.signSubTitleText.setText("");
        }
    }

    /**
     * Consult status change (kind 21, chatInfoType 34). An empty field shows a diagnostic string
     * naming it instead of blank text.
     */
    private void bindConsultChange(ViewHolder2 holder, TimeGroupListBean msgItem) {
        String consultDesc = msgItem.getConsultChangeDesc();
        if (!TextUtils.isEmpty(consultDesc)) {
            holder.hintText.setText(consultDesc);
        } else {
            holder.hintText.setText("咨询状态提醒 consultChangeDesc =" + consultDesc);
        }

        String consultType = msgItem.getConsultChange();
        if (!TextUtils.isEmpty(consultType)) {
            holder.consultChangeText.setText(consultType);
        } else {
            holder.consultChangeText.setText("咨询状态提醒 consultChange =" + consultType);
        }
    }

    /**
     * Kinds 12–17 share one layout. Only 14 and 16 (chatInfoType 23 and 25) get a colored tail,
     * and only 14 reacts to taps.
     */
    private void bindHashText(int type, ViewHolder2 holder, TimeGroupListBean msgItem) {
        String visitChatInfo = msgItem.getVisitChatInfo();
        // Example: "open #link" gives index 5. After '#' is removed the text is "open link", so
        // left is "open " and right is "link". The text must contain '#', because the substring
        // calls use its index.
        if (type == 14 || type == 16) {
            int index = visitChatInfo.indexOf("#");
            visitChatInfo = visitChatInfo.replace("#", "");
            String left = visitChatInfo.substring(0, index);
            String right = visitChatInfo.substring(index);
            SpanUtils builder = new SpanUtils();
            // SpanUtils applies setForegroundColor to the segment appended just before it, so only
            // the right part is colored.
            builder.append(left).append(right).setForegroundColor(Color.parseColor("#3F54D4"));
            holder.hintText.setText(builder.create());
            holder.hintText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 14) {
                        try {
                            JSONObject sensorDataObj = new JSONObject();
                            sensorDataObj.put("pageName", "IM聊天页");
                            sensorDataObj.put("doctorName", doctorName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reports chatInfoType 23 without a null check, so setItemActionListener
                        // must have run first.
                        itemActionListener.onItemAction(msgItem.getChatInfoType(), msgItem);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Other kinds show the raw text, '#' included.
            holder.hintText.setText(visitChatInfo);
        }
    }

    /**
     * Doctor content card (kind 25, chatInfoType 50): avatar, content or a diagnostic text, and an
     * action button.
     */
    private void bindDoctorContent(ViewHolder2 holder, TimeGroupListBean msgItem) {
        if (ImageLoader.isContextValid(context)) {
            Glide.with(context)
                    .load(msgItem.getDoctorHeadimgurl())
                    .error(R.drawable.head_placeholder)
                    .dontAnimate()
                    .into(holder.avatarImage);
        }

        String content = msgItem.getContent();
        if (!TextUtils.isEmpty(content)) {
            holder.messageText.setText(content);
        } else {
            holder.messageText.setText("content为空content = " + content);
        }

        // Taps on the action send code 50 through onDetailClick.
        holder.actionText.setOnClickListener(view -> onDetailClick(msgItem, view));

        // Only ChatDetailActivity decides the action's visibility: isSeeDoctor 0 shows it,
        // anything else hides it. In any other context, the recycled visibility stays as it was.
        ChatDetailActivity chatDetectActivity = null;
        if (context instanceof ChatDetailActivity) {
            chatDetectActivity = (ChatDetailActivity) context;
        }
        if (chatDetectActivity != null) {
            int consultOfflineStatus = chatDetectActivity.getIsSeeDoctor();
            if (consultOfflineStatus == 0) {
                holder.actionText.setVisibility(View.VISIBLE);
            } else if (consultOfflineStatus == 1) {
                holder.actionText.setVisibility(View.GONE);
            } else {
                holder.actionText.setVisibility(View.GONE);
            }
        }

        holder.avatarImage.setOnClickListener(new ItemClickListener(doctorId, chatType));
    }

    /**
     * Forwards code 50, the chatInfoType of the card that owns this button.
     */
    private void onDetailClick(TimeGroupListBean msgItem, View view) {
        if (itemActionListener != null) {
            itemActionListener.onItemAction(50, msgItem);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 服务包详情
     *
     * @param holder
     * @param currBean
     */
    private void bindServicePack(ViewHolder2 holder, TimeGroupListBean currBean) {
        // Service pack card (kind 24, chatInfoType 44): title, description, doctor name and date,
        // with the row opening the order confirmation URL.
        if (currBean == null) {
            return;
        }

        String title = currBean.getServerPackTitle();
        if (!TextUtils.isEmpty(title)) {
            holder.titleText.setText(title);
        } else {
            holder.titleText.setText("");
        }

        String content = currBean.getServerPackDesc();
        if (!TextUtils.isEmpty(content)) {
            holder.subText.setText(content);
        } else {
            holder.subText.setText("");
        }

        // String.format with "%s" turns a null name into "null".
        String doctorName = String.format("%s", currBean.getDoctorName());
        holder.doctorNameText.setText(doctorName);
        // Seconds are turned into milliseconds for the card's own date, since getView hides the
        // regular stamp for this kind.
        long time = currBean.getVisitChatTime() * 1000L;
        holder.dateText.setText(DateUtils2.formatChatTime(new Date(time)));

        //点击卡片跳转到详情页面
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read from the bean at tap time; an empty one only shows a toast.
                String jumpUrl = currBean.getOrderConfirmUrl();
                if (TextUtils.isEmpty(jumpUrl)) {
                    PromptUtils.showToast(context, "点击服务包： orderConfirmUrl为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                PageJumper.openWebPage(context, "" + currBean.getTitle(), jumpUrl);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Activity card (kind 27, chatInfoType 68): title, subtitle, image, and a tap that opens
     * jumpUrl.
     */
    private void bindActivityCard(ViewHolder2 holder, TimeGroupListBean currBean) {
        if (currBean == null) {
            return;
        }

        String title = currBean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            holder.titleText.setText(title);
        } else {
            holder.titleText.setText("");
        }

        String content = currBean.getSubTitle();
        if (!TextUtils.isEmpty(content)) {
            holder.subText.setText(content);
        } else {
            holder.subText.setText("");
        }

        //点击卡片跳转到详情页面
        final String jumpUrl = currBean.getJumpUrl();
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(jumpUrl)) {
                    PromptUtils.showToast(context, "活动详情  跳转地址为空jumpUrl=" + jumpUrl);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                ChatDetailActivity chatDetailActivity = context instanceof ChatDetailActivity ? (ChatDetailActivity) context : null;
                String primaryUserId = (String) SpUtils.get(context, "primaryUserId", "");
                // isShowTop 1 opens the page with openWebPage; any other value uses
                // openWebPageWithType with 5, null and false.
                if (currBean != null && currBean.getIsShowTop() == 1) {
                    PageJumper.openWebPage(context, "" + currBean.getTitle(), jumpUrl);
                } else if (currBean != null) {
                    PageJumper.openWebPageWithType(context, "" + currBean.getTitle(), jumpUrl, 5, null, false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        String imageUrl = currBean.getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            // The application context keeps this request apart from the activity's lifecycle, and
            // this path does not check isContextValid.
            Glide.with(context.getApplicationContext())
                    .load(imageUrl)
                    .centerCrop()
                    .transform(new RoundedCornersTransform(context, 5))
                    .into(holder.activityImage);
        } else {
            // A missing image URL loads the placeholder with a cross-fade and full disk caching.
            Glide.with(context.getApplicationContext())
                    .load(R.drawable.head_placeholder)
                    .centerCrop()
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.head_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.activityImage);
        }
    }

    /**
     * Forwards code 55, the chatInfoType of referral messages (kind 30).
     */
    private void onReferralClick(TimeGroupListBean msgItem, View view) {
        if (itemActionListener != null) {
            itemActionListener.onItemAction(55, msgItem);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Plain text (kind 29, chatInfoType 53): content, or an empty string.
     */
    private void bindPlainText(ViewHolder2 holder, TimeGroupListBean msgItem) {
        if (msgItem == null) {
            return;
        }

        String content = msgItem.getContent();
        if (!TextUtils.isEmpty(content)) {
            holder.contentText.setText(content);
        } else {
            holder.contentText.setText("");
        }
    }

    /**
     * Referral card (kind 30, chatInfoType 55): avatar, content, and an action whose visibility
     * follows referralStatus.
     */
    private void bindReferral(ViewHolder2 holder, TimeGroupListBean msgItem) {
        if (msgItem == null) {
            return;
        }

        if (ImageLoader.isContextValid(context)) {
            Glide.with(context)
                    .load(msgItem.getDoctorHeadimgurl())
                    .error(R.drawable.head_placeholder)
                    .dontAnimate()
                    .into(holder.avatarImage);
        }

        // Concatenating with "" makes a null content appear as "null".
        holder.messageText.setText("" + msgItem.getContent());

        holder.actionText.setOnClickListener(view -> onReferralClick(msgItem, view));

        // Only status "0" shows the action; "1", null and any other value hide it.
        String status = msgItem.getReferralStatus();
        if ("0".equals(status)) {
            holder.actionText.setVisibility(View.VISIBLE);
        } else if ("1".equals(status)) {
            holder.actionText.setVisibility(View.GONE);
        } else {
            holder.actionText.setVisibility(View.GONE);
        }
        holder.avatarImage.setOnClickListener(new ItemClickListener(doctorId, chatType));
    }

    /**
     * Forwards code 37, the chatInfoType behind kind 22 action cards.
     */
    private void onActionClick(TimeGroupListBean msgItem, View view) {
        if (itemActionListener != null) {
            itemActionListener.onItemAction(37, msgItem);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Logs the formatted price with the doctor name, then shows the popup on the tapped view's
     * window.
     */
    private void onHeartClick(TimeGroupListBean msgItem, View view) {
        AnalyticsEvents.trackMoneyNumber(context, doctorName, msgItem.getHeartPriceFormat());
        showHeartPopup(msgItem, view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Action card (kind 22, chatInfoType 37): avatar, title, content, and a tap on the block that
     * reports code 37.
     */
    private void bindActionCard(ViewHolder2 holder, TimeGroupListBean msgItem) {
        if (ImageLoader.isContextValid(context)) {
            Glide.with(context)
                    .load(msgItem.getDoctorHeadimgurl())
                    .error(R.drawable.head_placeholder)
                    .dontAnimate()
                    .into(holder.avatarImage);
        }

        holder.activityTitleText.setText("" + msgItem.getTitle());
        holder.messageText.setText("" + msgItem.getContent());

        holder.activityLayout.setOnClickListener(view -> onActionClick(msgItem, view));

        holder.avatarImage.setOnClickListener(new ItemClickListener(doctorId, chatType));
    }

    /**
     * Card for kind 6 (chatInfoType 5, 26 or 28): avatar, title, description, and a link that
     * opens rpUrl.
     */
    private void bindRpCard(ViewHolder2 holder, TimeGroupListBean msgItem) {
        if (ImageLoader.isContextValid(context)) {
            Glide.with(context)
                    .load(msgItem.getDoctorHeadimgurl())
                    .error(R.drawable.head_placeholder)
                    .dontAnimate()
                    .into(holder.avatarImage);
        }

        holder.titleText.setText(msgItem.getTitle());
        holder.subText.setText(msgItem.getDescribe());
        holder.linkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is checked at tap time; an empty one shows a toast and stops there.
                String rpUrl = msgItem.getRpUrl();
                if (TextUtils.isEmpty(rpUrl)) {
                    PromptUtils.showToast(context, "H5地址为空visitChatInfo = " + rpUrl);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                String primaryUserId = (String) SpUtils.get(context, "primaryUserId", "");
                if (context instanceof ChatDetailActivity) {
                    ChatDetailActivity chatDetailActivity = (ChatDetailActivity) context;
                }
                PageJumper.openWebPage(context, "" + msgItem.getTitle(), rpUrl);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });
        holder.avatarImage.setOnClickListener(new ItemClickListener(doctorId, chatType));
    }

    /**
     * Illness introduction (kind 7, chatInfoType 6). visitChatInfo goes to the browser activity
     * without an empty check.
     */
    private void bindIllnessIntro(ViewHolder2 holder, final TimeGroupListBean msgItem) {
        if (ImageLoader.isContextValid(context)) {
            Glide.with(context)
                    .load(msgItem.getDoctorHeadimgurl())
                    .error(R.drawable.head_placeholder)
                    .dontAnimate()
                    .into(holder.avatarImage);
        }
        holder.titleText.setText(msgItem.getTitle());
        holder.subText.setText(msgItem.getDescribe());
        holder.linkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras carry the raw visitChatInfo and the title under "illnessIntro" and
                // "illName".
                context.startActivity(new Intent(context, IllnessIntroBrowserActivity.class)
                        .putExtra("illnessIntro", msgItem.getVisitChatInfo())
                        .putExtra("illName", msgItem.getTitle()));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });
        holder.avatarImage.setOnClickListener(new ItemClickListener(doctorId, chatType));
    }

    /**
     * Illness card (kind 8, chatInfoType 7). It opens the same activity as bindIllnessIntro, but
     * an empty visitChatInfo only shows a toast.
     */
    private void bindIllnessCard(ViewHolder2 holder, final TimeGroupListBean msgItem) {
        if (ImageLoader.isContextValid(context)) {
            Glide.with(context)
                    .load(msgItem.getDoctorHeadimgurl())
                    .error(R.drawable.head_placeholder)
                    .dontAnimate()
                    .into(holder.avatarImage);
        }
        holder.titleText.setText(msgItem.getTitle());
        holder.subText.setText(msgItem.getDescribe());
        holder.linkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String illnessIntro = msgItem.getVisitChatInfo();
                if (TextUtils.isEmpty(illnessIntro)) {
                    PromptUtils.showToast(context, "H5地址为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                String primaryUserId = (String) SpUtils.get(context, "primaryUserId", "");
                if (context instanceof ChatDetailActivity) {
                    ChatDetailActivity chatDetailActivity = (ChatDetailActivity) context;
                }
                context.startActivity(new Intent(context, IllnessIntroBrowserActivity.class)
                        .putExtra("illnessIntro", illnessIntro)
                        .putExtra("illName", msgItem.getTitle()));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });
        holder.avatarImage.setOnClickListener(new ItemClickListener(doctorId, chatType));
    }

    /**
     * User-side voice row (kind 4): shows the duration, sizes the bubble by length, toggles
     * playback on tap and shows send status.
     */
    private void bindVoiceLeft(final ViewHolder2 holder, final TimeGroupListBean msgItem) {
        // Math.round gives whole seconds, so 12.6 shows as 13".
        holder.voiceTimeText.setText(Math.round(msgItem.getDuration()) + "\"");
        ViewGroup.LayoutParams lp = holder.voiceLayout.getLayoutParams();
        // Width = min + max / 60 × seconds. On a 1080 px screen a 30 s clip gives 216 + 7.2 × 30 =
        // 432 px, and a 60 s clip 648 px. Nothing caps it, so 90 s gives 864 px. The params object
        // is changed in place and applies at the next layout.
        lp.width = (int) (minBubbleWidth + (maxBubbleWidth / 60f * msgItem.getDuration()));//录音长度
        holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // playingView is shared by all voice rows. Its tag (1 for user, 2 for doctor)
                // picks which idle icon to restore before anything else happens.
                if (playingView != null) {
                    playingView.setBackgroundResource(
                            (Integer) playingView.getTag() == 2 ? R.drawable.chat_voice_doctor_idle :
                                    R.drawable.chat_voice_user_idle);
                    // Tapping the clip that is playing releases the player and stops, so a second
                    // tap works as stop.
                    if (playingView == holder.voiceImage) {
                        MediaManager.release();
                        playingView = null;
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else {
                        playingView = null;
                    }
                }
                // For any other clip, the icon switches to the animated playing drawable and
                // MediaManager plays the URL. An empty URL does nothing on this side.
                String url = msgItem.getVisitChatInfo();
                try {
                    if (!TextUtils.isEmpty(url)) {
                        holder.voiceImage.setTag(1);
                        playingView = holder.voiceImage;
                        playingView.setBackgroundResource(R.drawable.chat_voice_user_playing);
                        AnimationDrawable animationDrawable = (AnimationDrawable) playingView.getBackground();
                        animationDrawable.start();
                        // On completion the icon returns to idle, and playingView keeps pointing
                        // at this view.
                        MediaManager.playSound(url, new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                playingView.setBackgroundResource(R.drawable.chat_voice_user_idle);
                            }
                        });
                    }
                } catch (IOException e) {
                    // A failed start shows the URL and the error, releases the player and resets
                    // the icon.
                    PromptUtils.showTipToastById(context, "播放失败[" + url + "]" + e.getMessage());
                    MediaManager.release();
                    playingView.setBackgroundResource(R.drawable.chat_voice_user_idle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 4 is the kind code handed on to the resend listener.
        bindSendStatus(holder, 4, msgItem);
    }

    /**
     * Sets the sending spinner and the failure icon from getStatus: -1 sending, 2 failed, 1 sent.
     * Any other status leaves both hidden by the reset at the top. The position parameter carries
     * the caller's kind code (1, 2 or 4) into ResendClickListener.
     */
    private void bindSendStatus(final ViewHolder2 holder, int position, TimeGroupListBean msgItem) {
        holder.sendingImage.setVisibility(View.GONE);
        holder.failImage.setVisibility(View.GONE);
        // The resend listener is attached on every bind, but the icon can only be tapped while
        // status 2 shows it.
        holder.failImage.setOnClickListener(new ResendClickListener(position, msgItem));
        switch (msgItem.getStatus()) {
            case -1://发送中
                holder.sendingImage.setVisibility(View.VISIBLE);
                holder.failImage.setVisibility(View.GONE);
                Animation ani = holder.sendingImage.getAnimation();
                // The rotation starts only when no animation is attached, so rebinding a row that
                // is still sending does not restart it.
                if (ani == null) {
                    ani = AnimationUtils.loadAnimation(context, R.anim.voice_playing);
                    ani.setInterpolator(new LinearInterpolator());
                    holder.sendingImage.startAnimation(ani);
                }
                break;
            case 2://发送失败
                // clearAnimation stops the rotation that status -1 started when the same view
                // later shows another status.
                holder.sendingImage.clearAnimation();
                holder.sendingImage.setVisibility(View.GONE);
                holder.failImage.setVisibility(View.VISIBLE);
                break;
            case 1://发送成功
                holder.sendingImage.clearAnimation();
                holder.sendingImage.setVisibility(View.GONE);
                holder.failImage.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Doctor-side voice row (kind 5). It toggles playback like bindVoiceLeft, but with tag 2, the
     * doctor icons, and a toast for an empty URL.
     */
    private void bindVoiceRight(final ViewHolder2 holder, final TimeGroupListBean msgItem) {
        if (ImageLoader.isContextValid(context)) {
            Glide.with(context)
                    .load(msgItem.getDoctorHeadimgurl())
                    .error(R.drawable.head_placeholder)
                    .dontAnimate()
                    .into(holder.avatarImage);
        }
        holder.voiceTimeText.setText(Math.round(msgItem.getDuration()) + "\"");
        ViewGroup.LayoutParams lp = holder.voiceLayout.getLayoutParams();
        // Fixed width: minBubbleWidth plus 15 dp converted for the density, for example 216 px
        // plus that margin, whatever the duration.
        lp.width = minBubbleWidth + DensityUtils3.dip2px(15f);
        holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playingView != null) {
                    playingView.setBackgroundResource(
                            (Integer) playingView.getTag() == 2 ? R.drawable.chat_voice_doctor_idle :
                                    R.drawable.chat_voice_user_idle);
                    if (playingView == holder.voiceImage) {
                        MediaManager.release();
                        playingView = null;
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else {
                        playingView = null;
                    }
                }
                try {
                    String url = msgItem.getVisitChatInfo();
                    if (!TextUtils.isEmpty(url)) {
                        holder.voiceImage.setTag(2);
                        playingView = holder.voiceImage;
                        playingView.setBackgroundResource(R.drawable.chat_voice_doctor_playing);
                        AnimationDrawable animationDrawable = (AnimationDrawable) playingView.getBackground();
                        animationDrawable.start();
                        MediaManager.playSound(url, new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                playingView.setBackgroundResource(R.drawable.chat_voice_doctor_idle);
                            }
                        });
                    } else {
                        PromptUtils.showToast(context, "信息为空，无法播放");
                    }
                } catch (IOException e) {
                    PromptUtils.showTipToastById(context, "播放失败");
                    MediaManager.release();
                    playingView.setBackgroundResource(R.drawable.chat_voice_doctor_idle);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.avatarImage.setOnClickListener(new ItemClickListener(doctorId, chatType));
    }

    /**
     * User image row (kind 2): loads the picture, opens the gallery on tap and shows send status.
     */
    private void bindImageWithStatus(final ViewHolder2 holder, final TimeGroupListBean msgItem) {
        // ImageLoader.loadImage gets the URL with the fixed argument 3, whether or not the URL is
        // empty.
        if (!AppUtils.isEmpty(msgItem.getVisitChatInfo())) {
            if (ImageLoader.isContextValid(context)) {
                ImageLoader.loadImage(context, msgItem.getVisitChatInfo(), holder.chatImage, 3);
            }
        } else {
            if (ImageLoader.isContextValid(context)) {
                ImageLoader.loadImage(context, msgItem.getVisitChatInfo(), holder.chatImage, 3);
            }
        }

        // The gallery tap is attached only when the URL is non-empty.
        if (msgItem.getVisitChatInfo() != null && !"".equals(msgItem.getVisitChatInfo())) {
            holder.chatImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebuilds the gallery on every tap from every chatInfoType 2 message, in list
                    // order; that type covers both senders' images. Example: types [1, 2, 4, 2]
                    // with the last one tapped give two URLs and clickPosition 1.
                    imageUrls.clear();
                    for (TimeGroupListBean item : messages) {
                        if (item.getChatInfoType() == 2) {
                            imageUrls.add(item.getVisitChatInfo());
                            if (msgItem == item) {
                                clickPosition = imageUrls.size() - 1;
                            }
                        }
                    }
                    context.startActivity(new Intent(context, ShowSaveImageActivity.class)
                            .putExtra("images", imageUrls)
                            .putExtra("clickPosition", clickPosition));

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // 2 is the kind code handed on to the resend listener.
        bindSendStatus(holder, 2, msgItem);
    }

    /**
     * 仅显示头像
     *
     * @param holder
     * @param currItem
     */
    private void bindAvatarOnly(ViewHolder2 holder, TimeGroupListBean currItem) {
        // Avatar-only row (kind 11, chatInfoType 11); a tap opens the doctor's page through
        // ItemClickListener.
        if (ImageLoader.isContextValid(context)) {
            Glide.with(context)
                    .load(currItem.getDoctorHeadimgurl())
                    .error(R.drawable.head_placeholder)
                    .dontAnimate()
                    .into(holder.avatarImage);
        }
        holder.avatarImage.setOnClickListener(new ItemClickListener(doctorId, chatType));
    }

    /**
     * Doctor text (kind 1, from chatInfoType 1 with a sender other than 1, or from 54).
     */
    private void bindDoctorText(ViewHolder2 holder, TimeGroupListBean currBean) {
        // The avatar is loaded only inside ChatDetailActivity, where consultingType 1 picks a
        // different placeholder; elsewhere no request is made.
        if (context instanceof ChatDetailActivity) {
            int consultingType = ((ChatDetailActivity) context).getConsultingType();
            if (consultingType == 1) {
                Glide.with(context)
                        .load(currBean.getDoctorHeadimgurl())
                        .placeholder(R.mipmap.icon_faster_head)
                        .error(R.mipmap.icon_faster_head)
                        .dontAnimate()
                        .into(holder.avatarImage);
            } else {
                Glide.with(context)
                        .load(currBean.getDoctorHeadimgurl())
                        .placeholder(R.mipmap.faster_head)
                        .error(R.mipmap.faster_head)
                        .dontAnimate()
                        .into(holder.avatarImage);
            }
        }


        // visitChatInfo is shown when present; content is used only when visitChatInfo is empty.
        String content = (TextUtils.isEmpty(currBean.getVisitChatInfo()) ? currBean.getContent() : currBean.getVisitChatInfo());
        holder.contentText.setText(content);
        holder.contentText.setOnTouchListener(new TouchPositionListener());
        // A long press copies visitChatInfo, not the content fallback shown in its place.
        holder.contentText.setOnLongClickListener(new CopyLongClickListener(currBean.getVisitChatInfo()));

        holder.avatarImage.setOnClickListener(new ItemClickListener(doctorId, chatType));
    }

    /**
     * Doctor image row (kind 3): the avatar plus the same gallery behavior as bindImageWithStatus,
     * without send status.
     */
    private void bindImage(final ViewHolder2 holder, final TimeGroupListBean msgItem) {
        if (ImageLoader.isContextValid(context)) {
            Glide.with(context)
                    .load(msgItem.getDoctorHeadimgurl())
                    .error(R.mipmap.icon_sort_ascend_blue)
                    .dontAnimate()
                    .into(holder.avatarImage);
        }

        if (!AppUtils.isEmpty(msgItem.getVisitChatInfo())) {
            if (ImageLoader.isContextValid(context)) {
                ImageLoader.loadImage(context, msgItem.getVisitChatInfo(), holder.chatImage, 3);
            }
        } else {
            if (ImageLoader.isContextValid(context)) {
                ImageLoader.loadImage(context, msgItem.getVisitChatInfo(), holder.chatImage, 3);
            }
        }
        if (msgItem.getVisitChatInfo() != null && !"".equals(msgItem.getVisitChatInfo())) {
            holder.chatImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    imageUrls.clear();
                    for (TimeGroupListBean item : messages) {
                        if (item.getChatInfoType() == 2) {
                            imageUrls.add(item.getVisitChatInfo());
                            if (msgItem == item) {
                                clickPosition = imageUrls.size() - 1;
                            }
                        }
                    }
                    context.startActivity(new Intent(context, ShowSaveImageActivity.class)
                            .putExtra("images", imageUrls)
                            .putExtra("clickPosition", clickPosition));

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        holder.avatarImage.setOnClickListener(new ItemClickListener(doctorId, chatType));
    }

    /**
     * Report authority card (kind 36, chatInfoType 601): avatar, text, and an action that reports
     * code 36.
     */
    private void bindReportAuthority(ViewHolder2 holder, TimeGroupListBean msgItem) {

        if (ImageLoader.isContextValid(context)) {
            Glide.with(context)
                    .load(msgItem.getDoctorHeadimgurl())
                    .error(R.mipmap.faster_head)
                    .dontAnimate()
                    .into(holder.avatarImage);
        }
        if (msgItem != null) {
            String authority = msgItem.getContent();
            if (!TextUtils.isEmpty(authority)) {
                holder.subText.setText(authority);
            } else {
                holder.subText.setText("");
            }
            int reportAuthority = msgItem.getReportAuthority();
            // Authority 1 or 3 shows the button; 2 and any other value hide it.
            if (reportAuthority == 1 || reportAuthority == 3) {
                holder.actionText.setVisibility(View.VISIBLE);
            } else if (reportAuthority == 2) {
                holder.actionText.setVisibility(View.GONE);
            } else {
                holder.actionText.setVisibility(View.GONE);
            }

            holder.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemActionListener != null) {
                        itemActionListener.onItemAction(36, msgItem);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Kind 26 (chatInfoType 51) shows content, or a diagnostic text when the content or the item
     * is missing.
     */
    private void bindContent(ViewHolder2 holder, TimeGroupListBean msgItem) {
        if (msgItem != null) {
            String content = msgItem.getContent();
            if (!TextUtils.isEmpty(content)) {
                holder.patientInfoText.setText(content);
            } else {
                holder.patientInfoText.setText("content为空 content = " + content);
            }
        } else {
            holder.patientInfoText.setText("msgItem为空 msgItem = " + msgItem);
        }
    }

    /**
     * Patient info (kind 23, chatInfoType 38): name, age and sex on one line, where null fields
     * appear as "null".
     */
    private void bindPatientInfo(final ViewHolder2 holder, TimeGroupListBean currBean) {
        if (currBean != null) {
            holder.patientTitleText.setText(currBean.getTitle());
            holder.patientInfoText.setText("姓名：" + currBean.getName() + "    年龄：" + currBean.getAge() + "    性别：" + currBean.getSex());
        }
    }

    /**
     * Kinds 32, 33, 34 and 39 (chatInfoType 78, 77, 506 and 81) share one layout. type picks the
     * default title, the tap action and the row height.
     */
    private void bindCardAction(ViewHolder2 holder, TimeGroupListBean bean, int type, View itemView) {
        if (ImageLoader.isContextValid(context)) {
            Glide.with(context)
                    .load(bean.getDoctorHeadimgurl())
                    .error(R.mipmap.faster_head)
                    .dontAnimate()
                    .into(holder.avatarImage);
            // Each image view gets two requests. Glide clears an earlier request when a new one
            // targets the same view, so the later requests, with placeholders, are the ones that
            // complete.
            Glide.with(context)
                    .load(bean.getCardIcon())
                    .dontAnimate()
                    .into(holder.cardIconImage);

            Glide.with(context)
                    .load(bean.getDoctorHeadimgurl())
                    .placeholder(R.mipmap.faster_head)
                    .error(R.mipmap.faster_head)
                    .dontAnimate()
                    .into(holder.avatarImage);
            Glide.with(context)
                    .load(bean.getCardIcon())
                    .placeholder(R.mipmap.faster_head)
                    .dontAnimate()
                    .into(holder.cardIconImage);
        }

        holder.avatarImage.setOnClickListener(new ItemClickListener(doctorId, chatType));

        String title = bean.getCardTitle();
        if (!TextUtils.isEmpty(title)) {
            holder.cardTitleText.setText(title);
        } else {
            // An empty cardTitle falls back to a fixed title per type; any other type gets an
            // empty title.
            String text = type == 32 ? "转诊卡" : type == 33 ? "推荐商品" : type == 34 ? "随访卡" : type == 39 ? "健康计划" : "";
            holder.cardTitleText.setText(text);
        }

        holder.cardContentText.setText(bean.getCardContent());

        holder.cardActionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button and the whole card run the same branch. 32 reports its chatInfoType,
                // 33 and 39 open the goods page from cardExt, and 34 only shows a not-supported
                // toast.
                if (type == 32) {
                    itemActionListener.onItemAction(bean.getChatInfoType(), bean);
                } else if (type == 33) {
                    openGoodsPage(bean);
                } else if (type == 34) {
                    PromptUtils.showToast(context, "暂不支持该业务，敬请期待！");
                } else if (type == 39) {
                    openGoodsPage(bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.linkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 32) {
                    itemActionListener.onItemAction(bean.getChatInfoType(), bean);
                } else if (type == 33) {
                    openGoodsPage(bean);
                } else if (type == 34) {
                    PromptUtils.showToast(context, "暂不支持该业务，敬请期待！");
                } else if (type == 39) {
                    openGoodsPage(bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Every branch sets fresh params and VISIBLE, because a recycled card view may have served
        // another of these four types.
        if (type == 32) {
            // Type 34 gets a 1 px height, so that card is collapsed while still VISIBLE.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemView.setVisibility(View.VISIBLE);
        } else if (type == 33) {
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemView.setVisibility(View.VISIBLE);
        } else if (type == 34) {
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            itemView.setVisibility(View.VISIBLE);
        } else if (type == 39) {
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Listen card (kind 37, chatInfoType 602). The button and the card both report chatInfoType
     * 602 to the listener without a null check.
     */
    private void bindListenCard(ViewHolder2 holder, TimeGroupListBean msgItem, int type, View view) {
        if (ImageLoader.isContextValid(context)) {
            Glide.with(context)
                    .load(msgItem.getDoctorHeadimgurl())
                    .error(R.mipmap.faster_head)
                    .dontAnimate()
                    .into(holder.avatarImage);
            Glide.with(context)
                    .load(msgItem.getCardIcon())
                    .dontAnimate()
                    .into(holder.cardIconImage);
        }
        holder.avatarImage.setOnClickListener(new ItemClickListener(doctorId, chatType));


        String title = msgItem.getCardTitle();
        if (!TextUtils.isEmpty(title)) {
            holder.cardTitleText.setText(title);
        } else {
            // An empty cardTitle falls back to a fixed title.
            holder.cardTitleText.setText("听力咨询");
        }

        holder.cardContentText.setText(msgItem.getCardContent());
        holder.cardActionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemActionListener.onItemAction(msgItem.getChatInfoType(), msgItem);
                ChatDetailActivity chatDetailActivity = context instanceof ChatDetailActivity ? (ChatDetailActivity) context : null;
                if (chatDetailActivity != null) {
                    String primaryUserId = (String) SpUtils.get(context, "primaryUserId", "");

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.linkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatDetailActivity chatDetailActivity = context instanceof ChatDetailActivity ? (ChatDetailActivity) context : null;
                if (chatDetailActivity != null) {
                    String primaryUserId = (String) SpUtils.get(context, "primaryUserId", "");

                }
                itemActionListener.onItemAction(msgItem.getChatInfoType(), msgItem);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Video card (kind 35, chatInfoType 3). The thumbnail is loaded into a custom target, so the
     * cover can be sized from the picture's own dimensions before it is shown.
     */
    private void bindVideo(ViewHolder2 holder, TimeGroupListBean msgItem) {
        if (ImageLoader.isContextValid(context)) {
            String thumbnailUrl = msgItem.getVideoThumbnail();
            Glide.with(context)
                    .load(msgItem.getDoctorHeadimgurl())
                    .error(R.mipmap.faster_head)
                    .dontAnimate()
                    .into(holder.avatarImage);

            // The SimpleTarget receives the decoded drawable instead of Glide setting it, which
            // lets the layout params be chosen first.
            Glide.with(context).asDrawable().load(thumbnailUrl).dontAnimate().into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {

                    //视频宽度
                    int videoWidth = resource.getMinimumWidth();
                    //视频高度
                    int videoHeight = resource.getMinimumHeight();

                    //视频为竖屏
                    if (videoWidth < videoHeight) {
                        // Covers narrower than tall are limited to 120 dp wide; square and wide
                        // ones are limited to 160 dp.
                        Log.e("===", "setResource: 竖屏 ");
                        //转化为dp单位，判断是否超过120dp
                        if (DensityUtils3.px2dp(videoWidth) > 120) {

                            // The width is fixed at 120 dp. The height becomes the cover's dp
                            // height times 120 / dp width, truncated by intValue, and both go back
                            // to pixels through dp2px.
                            BigDecimal scaleRatio = new BigDecimal(120 / DensityUtils3.px2dp(videoWidth) + "");//目标宽度/原始宽度  得到缩放比例
                            BigDecimal originalHeight = new BigDecimal(DensityUtils3.px2dp(videoHeight) + "");  //接受原始高度的字符串

                            BigDecimal multiply = scaleRatio.multiply(originalHeight); //原始高度*缩放比例 得到缩放后的高度
                            int scaledHeight = multiply.intValue();

                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils3.dp2px(120), DensityUtils3.dp2px(scaledHeight));
                            holder.videoCoverImage.setLayoutParams(layoutParams);

                        } else {//没超过120dp 不做缩放
                            // A cover within the limit keeps its pixel size.
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(videoWidth, videoHeight);
                            holder.videoCoverImage.setLayoutParams(layoutParams);
                        }

                    } else {
                        // The same scaling, with a 160 dp limit, for covers at least as wide as
                        // tall.
                        if (DensityUtils3.px2dp(videoWidth) > 160) {
                            BigDecimal scaleRatio = new BigDecimal(String.valueOf(160 / DensityUtils3.px2dp(videoWidth)));  //目标宽度/原始宽度  得到缩放比例
                            BigDecimal originalHeight = new BigDecimal(DensityUtils3.px2dp(videoHeight) + "");

                            BigDecimal multiply = scaleRatio.multiply(originalHeight); //原始高度*缩放比例 得到缩放后的高度
                            int scaledHeight = multiply.intValue();

                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils3.dp2px(160), DensityUtils3.dp2px(scaledHeight));
                            holder.videoCoverImage.setLayoutParams(layoutParams);

                        } else {//没超过160dp 不做缩放
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(videoWidth, videoHeight);
                            holder.videoCoverImage.setLayoutParams(layoutParams);
                        }
                    }
                    // The drawable is set after the params, so it is laid out at the computed
                    // size.
                    holder.videoCoverImage.setImageDrawable(resource);


                }
            });
        }
        holder.avatarImage.setOnClickListener(new ItemClickListener(doctorId, chatType));


        // Concatenation shows getVideoTime as it is, "null" included.
        String time = "" + msgItem.getVideoTime();
        holder.videoTimeText.setText(time);
        holder.linkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The player gets the video URL from visitChatInfo, plus the thumbnail URL.
                Intent intent = new Intent(context, VideoConsultationPlayActivity.class);
                intent.putExtra("VideoUrl", msgItem.getVisitChatInfo());
                intent.putExtra("ImageUrl", msgItem.getVideoThumbnail());

                context.startActivity(intent);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Evaluation card (kind 38, chatInfoType 603). The button's label and what it opens come from
     * cardExt's evaluateStatus.
     */
    private void bindEvaluateCard(ViewHolder2 holder, TimeGroupListBean msgItem, int position) {
        if (ImageLoader.isContextValid(context)) {
            Glide.with(context)
                    .load(msgItem.getDoctorHeadimgurl())
                    .error(R.mipmap.faster_head)
                    .dontAnimate()
                    .into(holder.avatarImage);

        }
        holder.avatarImage.setOnClickListener(new ItemClickListener(doctorId, chatType));

        String cardTitle = msgItem.getCardTitle();
        if (!TextUtils.isEmpty(cardTitle)) {
            holder.titleText.setText(cardTitle);
        } else {
            holder.titleText.setText("问诊服务已结束");
        }

        holder.subText.setText(String.valueOf(msgItem.getCardContent()));

        // Without cardExt the method returns here, before the button is configured.
        Map<String, Object> ext = msgItem.getCardExt();
        if (ext == null) {
            return;
        }

        if (ext.containsKey("evaluateStatus")) {
            Object statusValue = ext.get("evaluateStatus");
            // evaluateStatus may be a Double or an Integer; any other type keeps -1. Example: 0.0
            // becomes 0 and gets the rate label, while 1.0 or -1 gets the view label.
            int status = -1;
            if (statusValue instanceof Double) {

                status = ((Double) statusValue).intValue();
            } else if (statusValue instanceof Integer) {

                status = (Integer) statusValue;
            }

            if (status == 0) {
                holder.actionText.setText("服务评价");
                holder.actionText.setVisibility(View.VISIBLE);
            } else {
                holder.actionText.setText("查看评价");
                holder.actionText.setVisibility(View.VISIBLE);
            }
        } else {
            // Without the evaluateStatus key the button is hidden, and its tap does nothing.
            holder.actionText.setText("");
            holder.actionText.setVisibility(View.GONE);
        }


        holder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled for 300 ms after a tap, so a quick second tap cannot open
                // two screens.
                holder.actionText.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.actionText.setEnabled(true);
                    }
                }, 300);

                // Status and order id are read again from cardExt at tap time with the same
                // Double/Integer handling; a missing order id stays -1.
                if (ext.containsKey("evaluateStatus")) {
                    Object statusValue = ext.get("evaluateStatus");
                    Object orderIdValue = ext.get("consultOrderId");

                    int evaluateStatus = -1;
                    int consultOrderId = -1;
                    if (statusValue instanceof Double) {
                        evaluateStatus = ((Double) statusValue).intValue();
                    } else if (statusValue instanceof Integer) {
                        evaluateStatus = (Integer) statusValue;
                    }

                    if (orderIdValue instanceof Double) {
                        consultOrderId = ((Double) orderIdValue).intValue();
                    } else if (orderIdValue instanceof Integer) {
                        consultOrderId = (Integer) orderIdValue;
                    }
                    // These casts throw ClassCastException if the values are not strings;
                    // String.valueOf later turns null into "null".
                    String doctorPhoto = (String) ext.get("doctorPhoto");
                    String doctorName = (String) ext.get("doctorName");

                    // Status 0 starts the rating screen for a result, and only inside
                    // ChatDetailActivity; any other status opens the read-only evaluation dialog.
                    if (evaluateStatus == 0) {
                        if (context instanceof ChatDetailActivity) {
                            ChatDetailActivity activity = (ChatDetailActivity) context;
                            SensorsTracker.obtainInstance().trackClick("17_023_002_000_01", "患者APP主端_IM消息_服务评价_无点位_点击", "doctor_id", doctorId);
                            // The result returns to the activity under request code 10021, and
                            // refreshIndex carries this row's position.
                            activity.startActivityForResult(new Intent(context, CommentDoctorAct.class).putExtra("doctorName", String.valueOf(doctorName))
                                    .putExtra("refreshIndex", position)
                                    .putExtra("doctorPhotoUrl", String.valueOf(doctorPhoto))
                                    .putExtra("consultId", String.valueOf(consultOrderId)), 10021);
                        }
                    } else {
                        showEvaluateDialog(String.valueOf(consultOrderId));
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Builds a new dialog on every call, stores it in evaluateDialog, sets its title and starts
     * loading its content.
     */
    private void showEvaluateDialog(String consultOrderId) {
        evaluateDialog = new DoctorEvShowDialog(context);
        evaluateDialog.setCameraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        })
                .setAlbumClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setCancelable(true);
        if (!evaluateDialog.isShowing()) {
            evaluateDialog.showContentDialog();
        }

        evaluateDialog.getTv_title().setText("评价留言");
        // The network load fills the dialog after it is already showing.
        loadEvaluation(consultOrderId);
    }

    /**
     * Set by loadEvaluation so the network callbacks can dismiss the loading dialog.
     */
    ChatDetailActivity chatActivity = null;

    /**
     * Needs a ChatDetailActivity context; with any other context nothing loads and the dialog
     * keeps its defaults.
     */
    private void loadEvaluation(String consultOrderId) {
        if (context == null) {
            return;
        }
        if (!(context instanceof ChatDetailActivity)) {
            return;
        }

        chatActivity = (ChatDetailActivity) context;
        chatActivity.showLoadingDialog();

        ApiRequester.getInstance().queryOrderStatus(consultOrderId, new ResultCallback<BaseDataResponseBean<DoctorEvShowBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<DoctorEvShowBean> response, int id) {
                super.onResponse(response, id);
                // Both the success and the error paths dismiss the loading dialog before doing
                // anything else.
                chatActivity.dismissLoadingDialog();
                if (response == null) {
                    PromptUtils.showToast(context, "数据获取失败");
                    return;
                }
                if (!response.isSuccess()) {
                    PromptUtils.showToast(context, response.getMessage());
                    return;
                }

                DoctorEvShowBean bean = response.getData();
                // The response fills whichever dialog is stored when it arrives.
                if (bean == null || evaluateDialog == null) {
                    return;
                }

                String suggestDesc = bean.getSuggestDesc();
                // Missing text, or the literal "null", gets placeholder text for both the
                // suggestion and the comment.
                if (TextUtils.isEmpty(suggestDesc) || "null".equals(suggestDesc)) {
                    evaluateDialog.getEt_msg2().setText("暂无建议");
                } else {
                    evaluateDialog.getEt_msg2().setText(String.valueOf(suggestDesc));
                }

                String evaluationContent = bean.getEvaluationContent();
                if (TextUtils.isEmpty(evaluationContent) || "null".equals(evaluationContent)) {
                    evaluateDialog.getEt_msg1().setText("暂无留言");
                } else {
                    evaluateDialog.getEt_msg1().setText(String.valueOf(evaluationContent));
                }

                List<TagListX> tagList = bean.getTagList();
                // Tags are shown only when the list is non-empty.
                if (tagList != null && tagList.size() > 0) {
                    showEvaluationTags(tagList);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                chatActivity.dismissLoadingDialog();
                PromptUtils.showToast(context, "数据获取失败");
            }
        });
    }

    /**
     * Fills the dialog's flow layout with one view per tag: the label, plus a star and the score
     * unless the score is "0".
     */
    private void showEvaluationTags(List<TagListX> tagListXES) {
        TagAdapter<TagListX> tagAdapter = new TagAdapter<TagListX>(tagListXES) {
            @Override
            public View getView(FlowLayout parent, int position, TagListX tagListX) {
                LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = mInflater.inflate(R.layout.layout_chat_evaluate_tag, evaluateDialog.getId_flowlayout(), false);
                ImageView iv_star = view.findViewById(R.id.iv_evaluate_star);
                TextView tv_sub_title = view.findViewById(R.id.tv_evaluate_sub_title);
                TextView tv_title = view.findViewById(R.id.tv_evaluate_title);
                if (tagListX != null) {
                    tv_title.setText(String.valueOf(tagListX.getLabelName()));
                    String evaluationScore = tagListX.getEvaluationScore();
                    // Only the exact string "0" hides the score; null or "0.0" still shows it.
                    if ("0".equals(evaluationScore)) {
                        iv_star.setVisibility(View.GONE);
                        tv_sub_title.setVisibility(View.GONE);
                    } else {
                        iv_star.setVisibility(View.VISIBLE);
                        tv_sub_title.setVisibility(View.VISIBLE);
                        tv_sub_title.setText(String.valueOf(evaluationScore));
                    }
                }
                tv_title.setEllipsize(TextUtils.TruncateAt.END);
                return view;
            }
        };
        evaluateDialog.getId_flowlayout().setAdapter(tagAdapter);
    }


    /**
     * 重发消息
     */
    class ResendClickListener implements View.OnClickListener {
        /**
         * position carries the kind code from bindSendStatus (1 text, 2 image, 4 voice), not a
         * list index.
         */
        private int position;
        private TimeGroupListBean bean;

        public ResendClickListener(int position, TimeGroupListBean bean) {
            this.position = position;
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // A confirm dialog comes first. The resend goes out only when its confirm button is
            // tapped; the cancel button gets no listener.
            DialogFactory.showTwoButtonDialog(context, "重发该消息?", "重发", new
                    View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (resendListener != null) {
                                resendListener.onTimeGroupChanged(position, bean);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }, "取消", null, false, 0.75f);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


    /**
     * Avatar tap handler; where it navigates depends on chatType and on the adapter's doctorId at
     * tap time.
     */
    class ItemClickListener implements View.OnClickListener {

        private String doctorId = "";
        private int chatType;

        public ItemClickListener(String doctorId, int chatType) {
            this.doctorId = doctorId;
            this.chatType = chatType;
        }

        @Override
        public void onClick(View view) {
            // Reads the adapter's doctorId field when tapped; an empty id skips all navigation.
            if (!TextUtils.isEmpty(ChatMessageAdapter.this.doctorId)) {
                switch (chatType) {
                    // chatType 5 opens the URL from getEquityStatusBuyUrl with mode 1, and only
                    // inside ChatDetailActivity.
                    case 5:
                        if (context instanceof ChatDetailActivity) {
                            ChatDetailActivity activity = (ChatDetailActivity) context;
                            PageJumper.openWebPageWithType(context, "", String.valueOf(activity.getEquityStatusBuyUrl()), 1, null, false);
                        }
                        break;
                    case 1:
                        break;
                    default:
                        Intent intent = new Intent(context, DoctorIndexActivity.class);
                        // The id must parse as an int; otherwise parseInt throws
                        // NumberFormatException.
                        intent.putExtra(AppConstants.doctorIdKey, Integer.parseInt(ChatMessageAdapter.this.doctorId));
                        context.startActivity(intent);
                        break;
                }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Opens cardExt's goodsH5Url. A missing map, a missing key or an empty value each show a
     * diagnostic toast instead.
     */
    private void openGoodsPage(TimeGroupListBean msgItem) {
        Map<String, Object> ext = msgItem.getCardExt();
        if (ext == null) {
            PromptUtils.showToast(context, "cardExt为空");
            return;
        }
        if (ext.containsKey("goodsH5Url")) {
            String goodsH5Url = (String) ext.get("goodsH5Url");
            if (TextUtils.isEmpty(goodsH5Url)) {
                PromptUtils.showToast(context, "goodsH5Url为空 goodsH5Url = " + goodsH5Url);
                return;
            }
            PageJumper.openWebPage(context, "", goodsH5Url);
        } else {
            PromptUtils.showToast(context, "cardExt不包含goodsH5Url字段" + ext);
        }
    }

    /**
     * 复制消息的长按事件
     */
    class CopyLongClickListener implements View.OnLongClickListener {

        /**
         * Holds the text to copy, fixed when the row was bound.
         */
        private String copyText;

        public CopyLongClickListener(String copyText) {
            this.copyText = copyText;
        }

        @Override
        public boolean onLongClick(View v) {
            // This separate inflation of the popup layout is used only for measuring; the popup
            // itself gets the same layout id.
            View contentView = LayoutInflater.from(context).inflate(R.layout.pop_chat_copy, null, false);
            int[] position = calcPopupPosition(v, contentView);
            CommonPopupWindow popupWindow = createCopyPopup(R.layout.pop_chat_copy, copyText);
            popupWindow.getPopupWindow().showAtLocation(v, Gravity.START | Gravity.TOP
                    , position[0], position[1]);
            // Returning false reports the long press as not consumed.
            return false;
        }
    }

    /**
     * 长按手指放置的地方弹出弹窗
     */
    private int[] calcPopupPosition(View view, View contentView) {
        // Centers the popup horizontally on the view and places it above the press point. Example:
        // a view at (100, 800), 400 px wide, a popup 200×100 and touchY 40 give x = 100 + 200 −
        // 100 = 200 and y = 800 − 100 + 40 − 50 = 690.
        int[] position = new int[2];

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int viewHeight = view.getHeight();
        int viewWidth = view.getWidth();

        int screenHeight = ScreenUtils.getScreenHeight();
        int screenWidth = ScreenUtils.getScreenWidth();

        // measure(0, 0) passes UNSPECIFIED specs, so the measured size is the content's natural
        // size.
        contentView.measure(0, 0);
        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();
        position[0] = location[0] + viewWidth / 2 - popupWidth / 2;
        position[1] = location[1] - popupHeight + touchY - 50;
        return position;
    }

    /**
     * 记录按下位置的监听
     */
    class TouchPositionListener implements View.OnTouchListener {
        /**
         * Stores the ACTION_DOWN point, in the view's own coordinates, into touchX and touchY.
         */
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchX = (int) event.getX();
                touchY = (int) event.getY();
            }
            // Returning false lets the view's own click and long-press handling run.
            return false;
        }
    }

    /**
     * Builds a wrap-content popup from layoutRes whose copy button puts text on the clipboard,
     * shows a toast and dismisses the popup.
     */
    private CommonPopupWindow createCopyPopup(final int layoutRes, final String text) {
        return new CommonPopupWindow(context, layoutRes
                , ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT) {
            TextView copyButton;

            @Override
            protected void initView() {
                View view = getContentView();
                // initEvent uses copyButton, so initView must run before it.
                copyButton = view.findViewById(R.id.tv_chat_copy);
            }

            @Override
            protected void initEvent() {
                copyButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // From API 11 up, the android.text.ClipboardManager setText path runs; the
                        // ClipData branch runs only below API 11.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            //获取剪贴板管理器：
                            android.text.ClipboardManager cm = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setText(text);
                        } else {
                            android.content.ClipboardManager cm = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            // 创建普通字符型ClipData
                            ClipData mClipData = ClipData.newPlainText(null, text);
                            // 将ClipData内容放到系统剪贴板里。
                            cm.setPrimaryClip(mClipData);
                        }
                        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
                        getPopupWindow().dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        };
    }

    /**
     * 设置相邻两条消息显示时间的间隔
     *
     * @param timeGapMillis
     */
    public void setTimeGapMillis(long timeGapMillis) {
        // Applies from the next getView; rows already on screen keep their stamps until they are
        // bound again.
        this.timeGapMillis = timeGapMillis;
    }

    /**
     * Receives confirmed resends, as described in ResendClickListener.
     */
    public void setResendListener(TimeGroupListener resendListener) {
        this.resendListener = resendListener;
    }

    /**
     * bindDoctorSign passes this value to its avatar listener.
     */
    public void setSubmitId(String submitId) {
        this.submitId = submitId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    /**
     * Runs on every bind of the loading row (-5): hides its stamp and starts the Lottie animation.
     */
    private void hideLoadingView(ViewHolder2 holder) {
        holder.sendTimeText.setVisibility(View.GONE);
        holder.loadingAnimation.playAnimation();
    }

    /**
     * Must be set before type 32, type 37 or hash-link rows are tapped, since those taps call it
     * without a null check.
     */
    public void setItemActionListener(OnItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    /**
     * Privacy notice (kind -4): fixed text whose range 19..31 is clickable and recolored and opens
     * the consultation URL from AppStaticConfig.
     */
    private void bindPrivacyNotice(ViewHolder2 holder) {
        // The spacer is hidden here on every bind, overriding getView's row-0 rule.
        holder.emptyView.setVisibility(View.GONE);
        String text = "根据国家互联网诊疗相关规定，请仔细阅读《互联网诊疗知情同意书》，如非复诊，我们仅提供医疗咨询服务，继续咨询即表示您已知悉相关内容。您的信息我们将严格保密，仅医生可见。";
        SpannableString dialogInfo = new SpannableString(text);
        //设置可点击文字
        ClickableSpan spanOne = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (context instanceof ChatDetailActivity) {
                    ChatDetailActivity activity = (ChatDetailActivity) context;
                }

                PageJumper.openWebPage(context, "", AppStaticConfig.getInstance().getQuickConsultationUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The clickable range draws in the paint's link color without an underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);  //去掉底部下划线
            }
        };
        // Offsets 19..31 (end exclusive) count characters in the fixed string above. If the text
        // changes, they must be recounted, or the link covers the wrong characters.
        dialogInfo.setSpan(spanOne, 19, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //更改超链接处颜色
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.black_202020));
        dialogInfo.setSpan(span, 19, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.titleText.setText(dialogInfo);
        // LinkMovementMethod routes touches to the ClickableSpan; without it the link text does
        // not respond.
        holder.titleText.setMovementMethod(LinkMovementMethod.getInstance());
        holder.titleText.setTypeface(FontManager.getInstance().getTypeface());
    }
}
