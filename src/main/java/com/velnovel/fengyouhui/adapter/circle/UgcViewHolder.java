/*
 * Binds one feed post (a Ugc) into a list row. The row shows the author header, a follow or delete
 * button, a title with a clickable topic, and either expandable text or a doctor-style block.
 * Below that come a forward card, an image grid, the circle name, a like button and a short reply
 * preview. bind() is the entry point and runs the bind steps in a fixed order. Each click handler
 * closes over the Ugc it was bound with and writes results back into that object (follow flag,
 * like flag and count, comment count, reply list, expand state), so a later rebind shows the same
 * state. Most actions check login first, then post through NetworkClient and update views from the
 * response, reporting row changes through ItemChangeListener.
 */
package com.velnovel.fengyouhui.adapter.circle;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qcloud.tim.tuiofflinepush.R;
import com.velnovel.fengyouhui.activity.circle.CircleDetailActivity;
import com.velnovel.fengyouhui.activity.circle.FYSUgcCommentAct;
import com.velnovel.fengyouhui.activity.circle.TopicDetailActivity;
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.activity.model.ConcernDoctorEvent;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.CommentResult;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.Ugc;
import com.velnovel.fengyouhui.bean.circledetail.ReplyListBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.ClickCountOverlay;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.ViewUtils3;
import com.velnovel.fengyouhui.views.TextViewExpandableAnimation;
import com.velnovel.fengyouhui.views.dialog.ShowImageDialog;
import com.velnovel.fengyouhui.views.spannable.SpannableClickable;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is reused for many posts, so every bind step resets visibility, text and listeners
 * instead of assuming fresh views.
 */
public class UgcViewHolder extends BaseFollowViewHolder<Ugc> {

    private ImageView jinghuaIcon;
    private CircleImageView avatar;
    private ImageView badgeIcon;
    private TextView nameText;
    private TextView timeText;
    private TextView followText;

    private TextView titleText;

    private LinearLayout imagesLayout;

    private TextView circleNameText;
    private ImageView likeIcon;
    private TextView likeCountText;
    private ImageView commentIcon;
    private TextView commentCountText;

    private LinearLayout replyContainer;
    private TextView viewAllText;
    private LinearLayout replyListLayout;

    private LinearLayout likeLayout;

    private TextViewExpandableAnimation contentText;

    private LinearLayout forwardLayout;
    private TextView forwardTitleText;
    private ImageView forwardImage;

    private LinearLayout doctorLayout;
    private TextView doctorContentText;
    private ImageView doctorImage;
    /**
     * Set at the start of bind() and read by trackClick, which reports it as a 1-based position
     * (row 0 is sent as "1").
     */
    private int position;
    /**
     * Guards requestToggleLike. It becomes true just before a like request is sent and is cleared
     * in that request's onAfter callback, so taps in between send nothing.
     */
    private boolean likeRequestPending;

    public UgcViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View itemView) {
        // Looks up every child view once. The bind methods dereference these fields without null
        // checks, so the row layout must declare each id.
        jinghuaIcon = itemView.findViewById(R.id.iv_jinghua);
        avatar = itemView.findViewById(R.id.civ_avatar);
        badgeIcon = itemView.findViewById(R.id.iv_badge);
        nameText = itemView.findViewById(R.id.tv_name);
        timeText = itemView.findViewById(R.id.tv_time);
        followText = itemView.findViewById(R.id.tv_follow);

        // Unlike the other lookups, this id is taken from com.dratezo.call.R rather than the R
        // class imported above.
        titleText = itemView.findViewById(com.dratezo.call.R.id.tv_title);

        imagesLayout = itemView.findViewById(R.id.ll_images);

        circleNameText = itemView.findViewById(R.id.tv_circle_name);

        likeIcon = itemView.findViewById(R.id.iv_like);
        likeCountText = itemView.findViewById(R.id.tv_like_count);
        commentIcon = itemView.findViewById(R.id.iv_comment);
        commentCountText = itemView.findViewById(R.id.tv_comment_count);

        // Despite its id, this is a LinearLayout. It is the container CircleReplyView draws the
        // reply preview into, while replyListLayout only controls whether the preview area is
        // shown.
        replyContainer = itemView.findViewById(R.id.rv_reply_list);
        viewAllText = itemView.findViewById(R.id.tv_view_all_reply);
        replyListLayout = itemView.findViewById(R.id.ll_reply_list);

        likeLayout = itemView.findViewById(R.id.ll_like);

        contentText = itemView.findViewById(R.id.tev_content);

        forwardLayout = itemView.findViewById(R.id.ll_forward);
        forwardTitleText = itemView.findViewById(R.id.tv_forward_title);
        forwardImage = itemView.findViewById(R.id.iv_forward_image);

        doctorLayout = itemView.findViewById(R.id.ll_doctor);
        doctorContentText = itemView.findViewById(R.id.tv_doctor_content);
        doctorImage = itemView.findViewById(R.id.iv_doctor_image);
    }

    /**
     * position is stored before anything else because the listeners installed below call
     * trackClick, which reads it. Every step replaces the listeners on its views, so a recycled
     * row never acts on the post it showed before.
     */
    protected void bind(int position,Ugc ugc, String loginUserId, String loginUserName, ItemChangeListener callBack) {
        this.position = position;
        bindHeader(ugc);
        bindFollowButton(ugc, loginUserId, callBack);
        bindTitle(ugc);
        bindContent(ugc);
        bindForward(ugc);
        bindImages(ugc);
        bindCircle(ugc);
        bindLikeButton(ugc, callBack);
        bindReplies(ugc, loginUserId, loginUserName, callBack);

        // A tap on the row itself only records an analytics zone through onContentClicked; it does
        // not navigate.
        itemView.setOnClickListener(
            new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    onContentClicked(ugc);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
                                    }
        );
    }

    private void bindHeader(Ugc ugc) {
        // Only the value 1 shows the icon; any other value hides it.
        jinghuaIcon.setVisibility(ugc.is_jinghua == 1 ? View.VISIBLE : View.GONE);

        // The avatar loads with a cross-fade and shows the default head drawable until the image
        // arrives or if it fails.
        Glide.with(context)
            .load(ugc.user_portrait)
            .transition(DrawableTransitionOptions.withCrossFade())
            .placeholder(R.drawable.ic_new_default_head)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(avatar);

        nameText.setText(ugc.user_name);
        timeText.setText(DateUtils.friendlyTimeAgo(ugc.create_time, 0L));
        // is_daren is checked first, so it wins over user_role. For example, is_daren=1 with
        // user_role=1 shows the first badge, not the doctor one. Only when both checks fail is the
        // badge hidden.
        if (ugc.is_daren == 1) {
            badgeIcon.setVisibility(View.VISIBLE);
            badgeIcon.setBackgroundResource(R.drawable.dongtai_icon_quanzhuguan);
        } else {
            if (ugc.user_role == 1) {
                badgeIcon.setVisibility(View.VISIBLE);
                badgeIcon.setBackgroundResource(R.drawable.dynamic_yishi);
            } else {
                badgeIcon.setVisibility(View.GONE);
            }
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Without a forced-login pass this launches login instead. With login, the tap is
                // tracked, but only doctor authors (user_role 1) open a profile screen; other
                // authors get tracking only.
                if (SpUtils.isLoginForced(context)) {
                    trackClick(ugc, "头像");

                    if (ugc.user_role == 1) {
                        Intent intent = new Intent(context, DoctorIndexActivity.class);
                        intent.putExtra(AppConstants.doctorIdKey, ugc.user_id);
                        context.startActivity(intent);
                    }
                } else {
                    LoginViewModel.RegisterCallback.launchLogin(context);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };
        nameText.setOnClickListener(listener);
        avatar.setOnClickListener(listener);
    }

    private void bindFollowButton(Ugc ugc, String loginUserId, ItemChangeListener callBack) {
        // A followed author's button is hidden entirely; its text and colour are still set so that
        // updateFollowState's look matches if the view is shown again.
        if (ugc.is_attention_user == 1) {
            followText.setText("已关注");
            followText.setTextColor(Color.parseColor("#909090"));
            followText.setVisibility(View.GONE);
        } else {
            followText.setVisibility(View.VISIBLE);
            followText.setText("+关注");
            followText.setTextColor(context.getResources().getColor(R.color.color_blue_152));
        }

        // This runs after the follow branch on purpose: on the user's own post it overrides both
        // cases, making the button visible as a delete action even when is_attention_user is 1.
        if (TextUtils.equals(ugc.user_id, loginUserId)) {
            followText.setVisibility(View.VISIBLE);
            followText.setText("删除");
            followText.setTextColor(Color.parseColor("#909090"));
        }
        followText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (SpUtils.isLoginForced(context)) {
                    // Three paths follow. The user's own post opens the delete confirmation. A
                    // doctor author goes through requestFollow and its own endpoint. Any other
                    // author uses setFollowState with the target state "follow if not followed
                    // yet".
                    if (TextUtils.equals(ugc.user_id, loginUserId)) {
                        showDeleteDialog(ugc, callBack);
                        trackClick(ugc, "删除");
                    } else {
                        trackClick(ugc, ugc.is_attention_user == 1 ? "取消" : "关注");
                        if (ugc.user_role == 1) {
                            requestFollow(ugc);
                        } else {
                            setFollowState(ugc.user_id,
                                ugc.user_name,
                                ugc.is_attention_user == 0,
                                followed -> {
                                    updateFollowState(ugc, followed);
                                }
                            );
                        }
                    }
                } else {
                    LoginViewModel.RegisterCallback.launchLogin(context);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Writes the new flag back into the Ugc so the next bind agrees with the screen. Only text and
     * colour change here, not visibility, so after following the button stays visible until the
     * row is rebound.
     */
    void updateFollowState(Ugc ugc, boolean followed) {
        ugc.is_attention_user = followed ? 1 : 0;
        if (followed) {
            followText.setText("已关注");
            followText.setTextColor(Color.parseColor("#909090"));
        } else {
            followText.setText("+关注");
            followText.setTextColor(context.getResources().getColor(R.color.color_blue_152));
        }
    }

    private void bindTitle(Ugc ugc) {
        // && binds tighter than ||, so the title is hidden when both title and topic are empty, or
        // for any doctor post regardless of content.
        boolean invisible = TextUtils.isEmpty(ugc.dynamic_title) && TextUtils.isEmpty(ugc.topic_name)
            || ugc.user_role == 1;
        titleText.setVisibility(invisible ? View.GONE : View.VISIBLE);

        if (invisible) {
            return;
        }

        // The topic span goes first, then the plain title. For example, topic "A" with title "B"
        // shows "#A#B", where only "#A#" is clickable.
        SpannableStringBuilder span = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(ugc.topic_name)) {
            span.append(buildTopicSpan("#" + ugc.topic_name + "#", ugc.topic_id));
        }
        if (!TextUtils.isEmpty(ugc.dynamic_title)) {
            span.append(ugc.dynamic_title);
        }
        titleText.setText(span);
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the topic text
        // would not respond.
        titleText.setMovementMethod(LinkMovementMethod.getInstance());

        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                onContentClicked(ugc);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * Trims the text, then makes the whole string one clickable span in a fixed blue that opens
     * the topic detail screen with the given topicId.
     */
    private SpannableString buildTopicSpan(String text, String topicId) {
        SpannableString span = new SpannableString(text.trim());
        SpannableClickable clickable = new SpannableClickable(Color.parseColor("#3F54D4")) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = new Intent(context, TopicDetailActivity.class);
                intent.putExtra("topicId", topicId);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };
        span.setSpan(clickable, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }


    private void bindImages(Ugc ugc) {
        // Doctor posts never use the grid; their single image is shown by bindContent instead. An
        // empty image string also hides the grid.
        if (ugc.user_role == 1 || TextUtils.isEmpty(ugc.dynamic_img)) {
            imagesLayout.setVisibility(View.GONE);
            return;
        }
        imagesLayout.setVisibility(View.VISIBLE);

        // Image URLs are ';'-separated. For example, "a.jpg;b.jpg" yields two entries, and a
        // trailing ';' adds none because String.split drops trailing empty strings. The
        // ImageGridView is built only for its effect on imagesLayout.
        String[] images = ugc.dynamic_img.split(";");
        new ImageGridView(imagesLayout, context, images);
    }

    private void bindCircle(Ugc ugc) {
        circleNameText.setText(ugc.circle_name);
        circleNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // For doctor posts the circle name is not a link: the tap is recorded as a view
                // click and nothing else happens.
                if (ugc.user_role == 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                trackClick(ugc, "圈子");

                Intent intent = new Intent(context, CircleDetailActivity.class);
                intent.putExtra("circle_id", ugc.circle_id);
                context.startActivity(intent);

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void bindLikeButton(Ugc ugc, ItemChangeListener callBack) {
        // The icon and count come straight from the Ugc. Later changes go through updateLikeView,
        // which uses the same mapping.
        likeIcon.setImageResource(ugc.is_zan == 1 ? R.drawable.icon_zan_selected : R.drawable.icon_zan);
        likeCountText.setText(String.valueOf(ugc.zan_num));

        // A new overlay is built on each bind, with a 36dp size argument. The cast requires the
        // holder's context to be an Activity; any other context throws ClassCastException here.
        ClickCountOverlay overlay = new ClickCountOverlay(
            likeLayout,
            likeIcon,
            (Activity)context,
            DensityUtils3.dpToPx(36.0F)
        );
        // The overlay listener only ever likes, never unlikes, so repeated taps through the
        // overlay cannot undo a like.
        overlay.setListener(
            () -> {
                likeIfNotLiked(ugc, callBack);
            }
        );

        View.OnClickListener listener = v -> {
            onLikeClicked(ugc, callBack, overlay, v);
        };
        likeLayout.setOnClickListener(listener);
    }

    /**
     * Sends a like only when the post is not yet liked; the toggle logic in requestToggleLike then
     * always sends "like".
     */
    private void likeIfNotLiked(Ugc ugc, ItemChangeListener callBack) {
        if (SpUtils.isLoginForced(context)) {
            if (ugc.is_zan == 0) {
                trackClick(ugc, "点赞");

                requestToggleLike(ugc, callBack);
            }
        } else {
            LoginViewModel.RegisterCallback.launchLogin(context);
        }
    }

    @SensorsDataInstrumented
    private void onLikeClicked(Ugc ugc, ItemChangeListener callBack, ClickCountOverlay overlay, View v) {
        if (SpUtils.isLoginForced(context)) {
            trackClick(ugc, "点赞");

            requestToggleLike(ugc, callBack);
            if (ugc.is_zan == 0) {
                overlay.showParticles();
            }
        } else {
            LoginViewModel.RegisterCallback.launchLogin(context);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows the comment count, the reply preview and the comment entry points. The comment icon
     * and the count text share one listener.
     */
    private void bindReplies(Ugc ugc, String loginUserId, String loginUserName, ItemChangeListener callback) {
        bindCommentCount(ugc);

        // Normalises a missing list so the visibility check, CircleReplyView and submitComment all
        // see a list object.
        if (ugc.reply_list == null) {
            ugc.reply_list = new ArrayList<>();
        }

        replyListLayout.setVisibility(ugc.reply_list.isEmpty() ? View.GONE : View.VISIBLE);

        // CircleReplyView renders the preview into replyContainer. When it reports a changed Ugc,
        // the list is notified and the count is redrawn from that object.
        new CircleReplyView(
            replyContainer,
            context,
            ugc,
            loginUserId,
            loginUserName,
            newUgc -> {
                refreshAfterAction(callback, newUgc);
            }
        );

        View.OnClickListener listener = view -> {
            onCommentClicked(ugc, loginUserId, loginUserName, callback, view);
        };
        commentCountText.setOnClickListener(listener);
        commentIcon.setOnClickListener(listener);

        viewAllText.setOnClickListener(view -> {
            onViewAllCommentsClicked(ugc, view);
        });
    }

    /**
     * The "view all" link appears only above three comments. For example, comment_num 4 shows it
     * with text built from the count 4, while 3 hides it, matching the three-item preview kept by
     * submitComment.
     */
    private void bindCommentCount(Ugc ugc) {
        commentCountText.setText(String.valueOf(ugc.comment_num));

        viewAllText.setVisibility(ugc.comment_num > 3 ? View.VISIBLE : View.GONE);
        viewAllText.setText(String.format(Locale.SIMPLIFIED_CHINESE, "查看全部%d条评论", ugc.comment_num));
    }

    /**
     * Notifies the list first, then redraws this row's counters from the updated post passed back
     * by the reply view.
     */
    private void refreshAfterAction(ItemChangeListener callback, Ugc newUgc) {
        callback.onDataChanged();

        bindCommentCount(newUgc);
    }

    @SensorsDataInstrumented
    private void onViewAllCommentsClicked(Ugc ugc, View v) {
        // Opens the full comment screen with the post id and the current count; without login it
        // launches login instead.
        if (SpUtils.isLoginForced(context)) {
            trackClick(ugc, "查看全部评论");

            Intent intent = new Intent(context, FYSUgcCommentAct.class);
            intent.putExtra("comment_num", ugc.comment_num);
            intent.putExtra("ugc_id", ugc.dynamic_id);
            context.startActivity(intent);
        } else {
            LoginViewModel.RegisterCallback.launchLogin(context);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCommentClicked(Ugc ugc, String loginUserId, String loginUserName, ItemChangeListener callback, View v) {
        if (SpUtils.isLoginForced(context)) {
            trackClick(ugc, "评论");

            showCommentPopup(ugc, loginUserId, loginUserName, callback);
        } else {
            LoginViewModel.RegisterCallback.launchLogin(context);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Both fields are overwritten each time the popup opens. The send handler, the touch listener
     * and the request callback in submitComment read them later, so they always refer to the most
     * recently opened popup.
     */
    private PopupWindow commentPopup;
    private EditText commentInput;

    private void showCommentPopup(Ugc ugc, String loginUserId, String loginUserName, ItemChangeListener callback) {
        // Inflated without a parent because the view becomes the root of a PopupWindow, not part
        // of the row.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_reply, null);

        // Full width and wrap-content height; the final true makes the popup focusable so the text
        // field can take keyboard input.
        commentPopup = new PopupWindow(
            contentView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        );
        commentPopup.setAnimationStyle(R.style.popwindow_bottom_in);
        // Resize mode lets the window shrink above the soft keyboard, so the input stays visible.
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentPopup.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        commentPopup.setFocusable(true);
        // Shown anchored to the bottom edge of the screen, with the keyboard opened right after.
        commentPopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        commentInput = contentView.findViewById(R.id.et_content);
        final TextView sendButton = contentView.findViewById(R.id.tv_send);

        KeyboardUtils2.showKeyboard(commentInput, context);

        // The send button turns active-looking when there is any text and grey when empty. This is
        // only visual; submitComment still checks the trimmed text itself.
        commentInput.addTextChangedListener(
            new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    sendButton.setTextColor(
                        s.length() > 0 ?
                            context.getResources().getColor(com.dratezo.call.R.color.white) :
                            Color.parseColor("#adadad")
                    );
                    sendButton.setBackground(
                        s.length() > 0 ?
                            context.getResources().getDrawable(R.drawable.dialog_single_button_background) :
                            context.getResources().getDrawable(R.drawable.f_reply_button_background_gray)
                    );
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            }
        );

        ViewUtils3.setClickListener(
            sendButton,
            new ViewUtils3.ClickListener() {

                @Override
                public void onClick(View view) {
                    KeyboardUtils2.hideKeyboard(commentInput, context);
                    // The keyboard is hidden before submitting; the popup itself stays open until
                    // the request succeeds.
                    submitComment(ugc, loginUserId, loginUserName, callback);
                }
            }
        );

        // A touch that ends above the ll_container panel, in the dimmed area, closes the keyboard
        // and the popup. For example, with the panel's top at 400px, lifting a finger at y=120
        // dismisses. Returning true consumes every touch on the root view.
        contentView.setOnTouchListener(
            new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int height = contentView.findViewById(R.id.ll_container).getTop();
                    int y = (int)event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            KeyboardUtils2.hideKeyboard(commentInput, context);
                            commentPopup.dismiss();
                        }
                    }
                    return true;
                }
            }
        );
    }

    /**
     * Needs a stored token and non-blank text; a missing token shows the login prompt, and blank
     * text shows a toast. On success it adds the reply locally instead of reloading the post.
     */
    private void submitComment(Ugc ugc, String loginUserId, String loginUserName, ItemChangeListener callback) {
        String token = (String)SpUtils.getPreference(context, AppConstants.tokenKey, "");
        String content = commentInput.getText().toString().trim();

        if (AppUtils.isEmpty(token)) {
            showLoginPrompt();
            return;
        }

        if (TextUtils.isEmpty(content)) {
            PromptUtils.showToast(
                context, context.getResources().getString(R.string.f_ugc_comment_content_cannot_be_empty)
            );
            return;
        }

        NetworkClient
            .Companion
            .instance()
            .post(ApiUrls.ADD_COMMENT)
            .addParam("article_id", ugc.dynamic_id)
            .addParam("token", token)
            .addParam("comment_content", content)
            .bindTo(this)
            .build()
            .enqueue(
                new ResultCallback<RootBean<CommentResult>>() {

                    @Override
                    public void onResponse(boolean success, RootBean<CommentResult> result, Request request, Response response) {
                        // A null parsed result is ignored silently, leaving the popup open.
                        if (result == null) {
                            return;
                        }

                        if ("200".equals(result.getResult_status())) {
                            PromptUtils.showToast(context, "评论成功");

                            KeyboardUtils2.hideKeyboard(commentInput, context);

                            // Without result info there is no new reply id, so the local preview
                            // and count are left unchanged even though the success toast has
                            // shown.
                            if (result.getResult_info() == null) {
                                return;
                            }

                            ReplyListBean newReply = new ReplyListBean();
                            // Both the returned id and loginUserId are parsed as integers, so they
                            // must be numeric strings; otherwise NumberFormatException is thrown
                            // inside this callback.
                            newReply.setReply_id(Integer.parseInt(result.getResult_info().id));
                            newReply.setSend_user_id(Integer.parseInt(loginUserId));
                            newReply.setSend_user_name(loginUserName);
                            newReply.setReply_content(content);

                            List<ReplyListBean> replies = ugc.reply_list;
                            if (replies == null) {
                                replies = new ArrayList<>();
                            }
                            // Keeps the preview at three entries: at exactly three, the oldest is
                            // dropped before appending. For example, [a,b,c] plus d becomes
                            // [b,c,d].
                            if (replies.size() == 3) {
                                replies.remove(0);
                            }
                            replies.add(newReply);

                            // The list is notified before the count changes; the count is then
                            // incremented locally and redrawn, which can also reveal the "view
                            // all" link once it passes three.
                            callback.onDataChanged();

                            ugc.comment_num++;
                            bindCommentCount(ugc);

                            commentPopup.dismiss();
                        } else {
                            PromptUtils.showToast(context, result.getResult_info().error_msg);
                            // This error code makes the app re-check its login state in addition
                            // to showing the message.
                            if ("WB0015".equals(result.getResult_info().error_code)) {
                                SpUtils.checkLoginState(context);
                            }
                        }
                    }
                }
            );
    }

    /**
     * Confirms before deleting. The negative button has no listener, so it only closes the dialog.
     */
    void showDeleteDialog(Ugc ugc, ItemChangeListener callback) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(context.getResources().getString(R.string.tips));
        dialogBuilder.setMessage(context.getResources().getString(R.string.delete_article_tips));
        //设置左边文字及点击后的动作
        dialogBuilder.setNegativeButton(context.getResources().getString(R.string.cancel), null);
        dialogBuilder.setPositiveButton(
            context.getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    deletePost(ugc, callback);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }
        );
        dialogBuilder.show();
    }

    /**
     * With no stored token this returns without any prompt, unlike the like and comment paths,
     * which show the login prompt.
     */
    private void deletePost(Ugc ugc, ItemChangeListener callback) {
        String token = (String)SpUtils.getPreference(context, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            return;
        }

        NetworkClient
            .Companion
            .instance()
            .post(ApiUrls.DELETE_ARTICLE)
            .addParam("token", token)
            .addParam("article_id", ugc.dynamic_id)
            .addParam("publisher_id", ugc.user_id)
            .bindTo(context)
            .build()
            .enqueue(
                new ResultCallback<RootBean<GetVerifyCodeBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> result, Request request, Response response) {
                        if (result != null) {
                            if ("200".equals(result.getResult_status())) {
                                PromptUtils.showToast(context, " 删除文章成功");
                                // Removing the row is left to the listener; this holder does not
                                // touch its views after a successful delete.
                                callback.onItemRemoved();
                            } else {
                                PromptUtils.showToast(context, result.getResult_info().getError_msg() + " ");
                                if ("WB0015".equals(result.getResult_info().getError_code())) {
                                    SpUtils.checkLoginState(context);
                                }
                            }
                        }
                    }
                }
            );
    }

    /**
     * Shows a forward card only when forward_url is non-empty, with its title and a rounded
     * thumbnail.
     */
    private void bindForward(Ugc ugc) {
        if (TextUtils.isEmpty(ugc.forward_url)) {
            forwardLayout.setVisibility(View.GONE);
            // 当不显示的时候, 不再需要绑定事件.
            return;
        }
        forwardLayout.setVisibility(View.VISIBLE);
        forwardTitleText.setText(ugc.forward_title);
        // The last argument is the corner value passed to the image loader.
        ImageLoader.loadRoundedImage(context, ugc.forward_img, forwardImage, 3);

        forwardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Sends the opposite of the current like state and applies the change only after the server
     * accepts it, so the UI never shows a like the server rejected.
     */
    private void requestToggleLike(Ugc ugc, ItemChangeListener callBack) {
        String token = (String)SpUtils.getPreference(context, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            showLoginPrompt();
            return;
        }

        // Only one like request is in flight at a time; further taps wait for its reply.
        if (likeRequestPending) {
            return;
        }
        likeRequestPending = true;

        // Captured before sending so the response handler applies exactly what was requested. For
        // example, is_zan 0 sends type "1", and a success sets is_zan to 1 and raises zan_num by
        // one.
        final int toggled = ugc.is_zan == 0 ? 1 : 0;
        NetworkClient
            .Companion
            .instance()
            .post(ApiUrls.LIKE_ARTICLE)
            .addParam("article_id", ugc.dynamic_id)
            .addParam("type", "" + toggled)
            .addParam("token", token)
            .bindTo(context)
            .build().enqueue(
                new ResultCallback<RootBean<GetVerifyCodeBean>>() {
                    @Override
                    public void onAfter(int id) {
                        // Clearing the pending flag here re-enables the like button for the next
                        // tap.
                        likeRequestPending = false;
                    }

                    @Override
                    public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> result, Request request, Response response) {
                        if (result == null) {
                            return;
                        }

                        if ("200".equals(result.getResult_status())) {
                            // The count moves in step with the flag: plus one on like, minus one
                            // on unlike. Then updateLikeView redraws both.
                            ugc.is_zan = toggled != 0 ? 1 : 0;
                            if (ugc.is_zan != 0) {
                                ugc.zan_num++;
                            } else {
                                ugc.zan_num--;
                            }
                            updateLikeView(ugc);

                        } else {
                            PromptUtils.showToast(context, "" + result.getResult_info().getError_msg());
                            // Here the code "FAIL" triggers the login re-check, whereas the
                            // comment and delete paths test "WB0015".
                            if ("FAIL".equals(result.getResult_info().getError_code())) {
                                SpUtils.checkLoginState(context);
                            }
                        }
                    }
                }
            );
    }

    void updateLikeView(Ugc ugc) {
        likeIcon.setImageResource(ugc.is_zan == 1 ? R.drawable.icon_zan_selected : R.drawable.icon_zan);
        likeCountText.setText(String.valueOf(ugc.zan_num));
    }

    /**
     * Doctor posts hide the expandable text and show a plain text block with a tappable image
     * instead. Other posts hide that block and use the expandable view, hidden when the content is
     * empty.
     */
    private void bindContent(Ugc ugc) {
        if (ugc.user_role == 1) {
            contentText.setVisibility(View.GONE);

            doctorLayout.setVisibility(View.VISIBLE);
            doctorContentText.setText(ugc.dynamic_content);

            // The doctor image loads dynamic_img as a single URL, unlike the ';'-split grid used
            // for other posts.
            ImageLoader.loadImage(context, ugc.dynamic_img, doctorImage);
            doctorImage.setOnClickListener(v -> onImageClicked(ugc, v));
        } else {
            contentText.setVisibility(TextUtils.isEmpty(ugc.dynamic_content) ? View.GONE : View.VISIBLE);
            doctorLayout.setVisibility(View.GONE);

            // The listener is set before setText and resetState. Expanding is tracked, and the
            // current state is stored in ugc.isShrink, so a recycled row reopens in the state the
            // user left it.
            contentText.setOnStateChangeListener(new TextViewExpandableAnimation.OnStateChangeListener() {
                @Override
                public void onStateChange(boolean shrink) {
                    if (!shrink) {
                        trackClick(ugc, "全文");
                    }
                    ugc.isShrink = shrink;
                }
            });
            contentText.setText(ugc.dynamic_content);
            contentText.resetState(ugc.isShrink);
            // Taps on the text that are not the expand control are treated like a tap on the post.
            contentText.setOnOtherClickListener(new TextViewExpandableAnimation.OnOtherClickListener() {
                @Override
                public void onOtherClick() {
                    onContentClicked(ugc);
                }
            });
        }
    }

    /**
     * Only records the analytics zone; no detail screen is opened from here.
     */
    private void onContentClicked(Ugc ugc) {
        trackClick(ugc, "进入详情");
    }

    @SensorsDataInstrumented
    private void onImageClicked(Ugc ugc, View v) {
        // Without an image URL the dialog shows a bundled drawable; otherwise it shows the single
        // dynamic_img URL, starting at index 0.
        if (TextUtils.isEmpty(ugc.dynamic_img)) {
            new ShowImageDialog(context, new int[] {
                R.drawable.figure_small
            }, 0).show();
        } else {
            new ShowImageDialog(context, new String[] {
                ugc.dynamic_img
            }, 0).show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds the click properties: title prefers dynamic_title and falls back to topic_name, then
     * author, circle, counts, 1-based position, content type by role, and flags. A JSONException
     * is only printed.
     */
    void trackClick(Ugc ugc, String clickZone) {
        try {
            JSONObject jsObj = new JSONObject();
            jsObj.put("clickZone", clickZone);

            String title = "";
            if (!TextUtils.isEmpty(ugc.dynamic_title)) {
                title = ugc.dynamic_title;
            } else if (!TextUtils.isEmpty(ugc.topic_name)) {
                title = ugc.topic_name;
            }

            jsObj.put("contentTitle", title);
            jsObj.put("contentAuthor", ugc.user_name);
            jsObj.put("contentGroup", ugc.circle_name);
            jsObj.put("contentLike", String.valueOf(ugc.zan_num));
            jsObj.put("contentComment", String.valueOf(ugc.comment_num));
            jsObj.put("contentPosition", String.valueOf(position + 1));
            jsObj.put("contentType", ugc.user_role == 1 ? "医说" : "帖子");
            jsObj.put("isTop", false);
            jsObj.put("isRecommend", ugc.is_jinghua == 1);
            jsObj.put("isFollow", ugc.is_attention_user == 1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows or unfollows a doctor author. toggle is 1 when following and 2 when unfollowing,
     * based on the flag before the tap. On success it posts a ConcernDoctorEvent on the default
     * EventBus and then updates the button.
     */
    void requestFollow(Ugc ugc) {
        final String token = (String)SpUtils.getPreference(context, AppConstants.tokenKey, "");
        boolean follow = ugc.is_attention_user == 0;
        final int toggled = follow ? 1 : 2;

        if (AppUtils.isEmpty(token)) {
            showLoginPrompt();
            return;
        }

        NetworkClient
            .Companion
            .instance()
            .post(ApiUrls.FOLLOW_DOCTOR)
            .addParam("doctor_id", ugc.user_id)
            .addParam("token", token)
            .addParam("toggle", "" + toggled)
            .bindTo(this)
            .build()
            .enqueue(
                new ResultCallback<RootBean<GetVerifyCodeBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> result, Request request, Response response) {
                        if (result == null) {
                            return;
                        }

                        if ("200".equals(result.getResult_status())) {
                            EventBus.getDefault().post(new ConcernDoctorEvent());
                            updateFollowState(ugc, follow);

                        } else {
                            PromptUtils.showToast(context, result.getResult_info().getError_msg() + " ");
                            if ("FAIL".equals(result.getResult_info().getError_code())) {
                                SpUtils.checkLoginState(context);
                            }
                        }
                    }
                }
            );
    }
}
