/*
 * Backs a chat list with Time_group_list records, picking a row layout from each record's content
 * type (1 text, 2 image, 3 voice, 4 other) and its session type. getView inflates a row through
 * createViewByType on first use, stores that content type's child views in a ViewHolder, then
 * passes the row to one of the handle* methods to bind it. Voice rows get a BtnOrTxtListener, and
 * every voice row drives the one shared MediaPlayer. mPosition, mSetData and mVoiceAnimation
 * record which row the player holds, whether its source is prepared, and which bubble animation to
 * stop. playVoice loads and prepares a clip, and its completion listener can move along mIndexList
 * while autoPlay is set.
 */
package com.velnovel.fengyouhui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.doctor.BrowserViewPagerActivity;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.bean.visit.Time_group_list;
import com.velnovel.fengyouhui.entities.LocalStr;
import com.velnovel.fengyouhui.interfaces.CallBack;
import com.velnovel.fengyouhui.utils.TimeUtil;
import com.velnovel.fengyouhui.utils.Util;
import com.velnovel.fengyouhui.views.CircleImageView;
import com.velnovel.fengyouhui.views.chart.BubbleImageView;
import com.velnovel.fengyouhui.views.chart.record.FileHelper;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

    /**
     * Click handler for a voice bubble; it keeps the row position and holder it was bound with, so
     * a click always acts on that row's message.
     */
    class BtnOrTxtListener implements View.OnClickListener {
        private int position;
        private ViewHolder holder;

        public BtnOrTxtListener(int pos, ViewHolder holder) {
            position = pos;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            Time_group_list msg = data.get(position);
            // Reacts only when the clicked view is the bubble text itself and the message is a
            // voice clip (content type 3); other clicks fall through silently.
            if (holder.txtContent != null
                    && v.getId() == holder.txtContent.getId()) {
                if (msg.getContentType() == 3) {
                    // A missing SD card blocks playback only for session type 2; other rows go on
                    // and may still fail later in playVoice with a file-not-found toast.
                    if (!FileHelper.isSdCardExist()) {
                        if (msg.getSessionType() ==2) {
                            Toast.makeText(
                                    context,
                                    context.getString(R.string.sdcard_not_exist_toast),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // Any running bubble animation is stopped first, so at most one bubble
                    // animates, whichever row was playing before.
                    if (mVoiceAnimation != null)
                        mVoiceAnimation.stop();
                    // Tapping the row that is currently playing pauses it: the icon is swapped
                    // back to the animation drawable and that animation is stopped, while the
                    // player keeps its data so a later tap can resume.
                    if (mp.isPlaying() && mPosition == position) {
                        if (msg.getSessionType() == 1) {
                            holder.voice.setImageResource(R.drawable.voice_send);
                        }
                        // 接收
                        else {
                            holder.voice
                                    .setImageResource(R.drawable.voice_receive);
                        }
                        mVoiceAnimation = (AnimationDrawable) holder.voice
                                .getDrawable();
                        pauseVoice();
                        mVoiceAnimation.stop();

                    } else {
                        // 发送
                        if (msg.getSessionType() == 1) {

                            holder.voice.setImageResource(R.drawable.voice_send);
                            mVoiceAnimation = (AnimationDrawable) holder.voice
                                    .getDrawable();
                            // mSetData together with a matching mPosition means the player is
                            // still prepared with this row's clip (for example, after a pause), so
                            // playback resumes without reloading; any other case reloads through
                            // playVoice.
                            if (mSetData && mPosition == position) {
                                mVoiceAnimation.start();
                                mp.start();
                            } else {
                                playVoice(position, holder, true);
                            }
                        }
                        // 接收
                        else {
                            // Errors thrown by the player while starting or loading a received
                            // clip are only printed, leaving the row in its static state.
                            try {

                                if (mSetData && mPosition == position) {
                                    if (mVoiceAnimation != null)
                                        mVoiceAnimation.start();
                                    mp.start();
                                } else {
                                    // Messages with voiceRead 0 start with autoPlay set, so when
                                    // this clip finishes, playback continues through the queue in
                                    // mIndexList.
                                    if (msg.getVoiceRead()==0) {
                                        autoPlay = true;
                                        playVoice(position, holder, false);
                                    } else {
                                        holder.voice
                                                .setImageResource(R.drawable.voice_receive);
                                        mVoiceAnimation = (AnimationDrawable) holder.voice
                                                .getDrawable();
                                        playVoice(position, holder, false);
                                    }
                                }
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (SecurityException e) {
                                e.printStackTrace();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }

                        }

                    }
                }
            }

        }
    }
    /**
     * Values compared with getContentType(): 1 text, 2 image, 3 voice, 4 end-of-visit row.
     */
    private final int TYPE_TEXT = 1;
    private final int TYPE_IMAGE = 2;
    private final int TYPE_VOICE = 3;
    private final int TYPE_OTHER = 4;

    private final int TYPE_LEFT = 2;
    private final int TYPE_RIGHT = 1;

    /**
     * View type ids returned by getItemViewType; they run 0 to 6, inside the 11 declared by
     * getViewTypeCount.
     */
    private final int TYPE_RECEIVE_TXT = 0;
    private final int TYPE_SEND_TXT = 1;
    private final int TYPE_SEND_IMAGE = 2;
    private final int TYPE_RECEIVER_IMAGE = 3;
    private final int TYPE_SEND_VOICE = 4;
    private final int TYPE_RECEIVER_VOICE = 5;
    private final int TYPE_ON_OTHER = 6;

    private Context context;
    private List<Time_group_list> data;
    private LayoutInflater mInflater;
    private float mDensity;

    /**
     * True once the shared player has been prepared with the clip for mPosition; cleared on reset,
     * completion and stop so the next tap reloads.
     */
    private boolean mSetData = false;
    private Activity mActivity;
    private FileDescriptor mFD;
    private FileInputStream mFIS;
    /**
     * When true, playVoice marks the clip as read and the completion handler looks up the next
     * queued position in mIndexList.
     */
    private boolean autoPlay = false;
    private int nextPlayPosition = 0;
    /**
     * Queue of row positions for auto-play; the completion handler reads entries by index and
     * removes the one just finished.
     */
    private List<Integer> mIndexList = new ArrayList<Integer>();
    private boolean mIsEarPhoneOn;
    private int mStart;
    private AnimationDrawable mVoiceAnimation;

    /**
     * Row whose clip the player was last loaded with; -1 means no row yet.
     */
    private int mPosition = -1;
    /**
     * One player for the whole list, so starting any clip replaces whatever was loaded before.
     */
    private final MediaPlayer mp = new MediaPlayer();

    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public CallBack callback;
    /**
     * Cleared when a picture is opened in the image viewer.
     */
    public boolean isRefersh = true;
    private String doctorId;

    public MessageAdapter(Context context, List<Time_group_list> msgData,
                          CallBack callback) {
        super();
        this.context = context;
        this.callback = callback;
        data = msgData;
        // The context must be an Activity; addMsgToList posts through it, and any other Context
        // fails this cast with ClassCastException.
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mDensity = dm.density;
    }

    public List<Time_group_list> getAdapterList() {
        return data;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String background_info_title) {
        this.doctorId = background_info_title;
    }

    /**
     * A null list counts as empty rather than throwing.
     */
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    public Time_group_list getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Session type 2 maps to the SEND_ ids and any other value to the RECEIVE ids; for example
     * content 3 with session 2 gives TYPE_SEND_VOICE (4), content 4 gives 6, and an unknown
     * content type falls back to TYPE_SEND_TXT (1).
     */
    @Override
    public int getItemViewType(int position) {
        int type = TYPE_SEND_TXT;
        Time_group_list reply = data.get(position);
        System.out.println("---内容类型"+reply.getContentType());
           switch (reply.getContentType()) {
                case TYPE_TEXT:
                    if (reply.getSessionType()==2) {
                        type = TYPE_SEND_TXT;
                    } else {
                        type = TYPE_RECEIVE_TXT;
                      }
                       break;
                   case TYPE_IMAGE:
                       if (reply.getSessionType()==2) {
                        type = TYPE_SEND_IMAGE;
                    } else {
                        type = TYPE_RECEIVER_IMAGE;
                    }
                       break;
                   case TYPE_VOICE:
                       if (reply.getSessionType()==2) {
                        type = TYPE_SEND_VOICE;
                    } else {
                        type = TYPE_RECEIVER_VOICE;
                    }
                       break;
                   case TYPE_OTHER:
                       type=TYPE_ON_OTHER;
                       break;
           }

        return type;
    }


    /**
     * Cached child views for one row; only the fields for that row's content type are filled, and
     * the rest stay null.
     */
    static class ViewHolder {
        CircleImageView headIcon;
        TextView displayName;
        TextView txtContent;
        BubbleImageView picture;
        ImageView sendingIv;
        ImageButton resend;
        TextView progressTv;
        TextView voiceLength;
        ImageView voice;
        View view_line;
        ImageView readStatus;
        TextView endTip,endTime;
        Button startConsultation;
    }

    @Override
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {

        final Time_group_list msg = data.get(position);
        ViewHolder holder;
        // A recycled view comes from a row of the same view type, which follows from content type,
        // so its tagged holder already has the right fields filled.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = createViewByType(msg, position);
                 switch (msg.getContentType()) {
                     case TYPE_TEXT:
                         System.out.println("文字4");
                         holder.headIcon = (CircleImageView) convertView
                                 .findViewById(R.id.avatar_iv);
                         holder.txtContent = convertView.findViewById(R.id.msg_content);
                         holder.progressTv = convertView.findViewById(R.id.progress_tv);
                         holder.resend = convertView.findViewById(R.id.fail_resend_ib);
                         break;
                     case TYPE_IMAGE:
                         System.out.println("图片2");
                         holder.headIcon = (CircleImageView) convertView
                                 .findViewById(R.id.avatar_iv);
                         holder.picture = convertView.findViewById(R.id.pic_iv);
                         holder.progressTv = convertView.findViewById(R.id.progress_tv);
                         holder.resend = convertView.findViewById(R.id.fail_resend_ib);
                         break;
                     case TYPE_VOICE:
                         holder.headIcon = convertView.findViewById(R.id.avatar_iv);
                         holder.displayName = convertView.findViewById(R.id.display_name_tv);
                         holder.txtContent = (TextView) convertView
                                 .findViewById(R.id.msg_content);
                         holder.voice = (ImageView) convertView
                                 .findViewById(R.id.voice_iv);
                         holder.sendingIv = (ImageView) convertView
                                 .findViewById(R.id.sending_iv);
                         holder.voiceLength = (TextView) convertView
                                 .findViewById(R.id.voice_length_tv);
                         holder.readStatus = (ImageView) convertView
                                 .findViewById(R.id.read_status_iv);
                         holder.resend = (ImageButton) convertView
                                 .findViewById(R.id.fail_resend_ib);
                         break;
                     case TYPE_OTHER:
                         System.out.println("其他4");
                         holder.endTip = convertView.findViewById(R.id.tv_endtip);
                         holder.endTime = convertView.findViewById(R.id.tv_endTime);
                         break;
                 }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The time label is looked up on every call rather than kept in the holder, and may be
        // absent from some layouts.
        TextView msgTime=(TextView) convertView
                .findViewById(R.id.send_time_txt);
        if (msgTime != null) {
            if (position == 0 ) {
                msgTime.setText("2015-08-12   15:03:27");
                msgTime.setVisibility(View.GONE);
            }
        }


        // Binding runs on both fresh and recycled views, so each handler must reset every view it
        // touches for the current row.
        switch (msg.getContentType()) {
            case TYPE_TEXT:
                System.out.println("文字布局");
                handleTextMsg(msg, holder, position,msgTime);
                break;
            case TYPE_IMAGE:
                System.out.println("图片布局");
                handleImgMsg(msg, holder, position,msgTime);
                break;
            case TYPE_VOICE:
                handleVoiceMsg(msg, holder, position);
                break;
            case TYPE_OTHER:
                System.out.println("其他布局");
                handleOther(msg, holder, position);
                break;



        }


        return convertView;
    }

    /**
     * On the last row the end tip shows and the time hides; every other row shows the formatted
     * time. With a single row, position 0 is also the last, so the tip wins.
     */
    private void handleOther(final Time_group_list msg, final ViewHolder holder,final int position) {
        System.out.println("其他4");
        String times = TimeUtil.timeStamp2Date(msg.getVisit_chat_time(), "yyyy年MM月dd日 HH:mm");
        holder.endTime.setText(times);
        if (position==data.size()-1) {
            holder.endTip.setVisibility(View.VISIBLE);
            holder.endTime.setVisibility(View.GONE);
        }else if (position==0) {
            holder.endTip.setVisibility(View.GONE);
            holder.endTime.setVisibility(View.VISIBLE);
        }else{
            holder.endTip.setVisibility(View.GONE);
            holder.endTime.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Binds an image row: avatar, picture and a click that opens the full-size viewer.
     */
    private void handleImgMsg(final Time_group_list msg, final ViewHolder holder,final int position, TextView time) {
        String times = TimeUtil.timeStamp2Date(msg.getVisit_chat_time(), "yyyy年MM月dd日 HH:mm");
        if (position==0&&!"".equals(times)&&null!=times) {
            time.setVisibility(View.GONE);
        }else{
            time.setVisibility(View.GONE);
        }
        // Session type 1 shows the user's avatar and any other value shows the doctor's, falling
        // back to a default image if loading fails.
        if (msg.getSessionType()==1) {
            Glide.with(context)
                    .load(msg.getUser_headimgurl())
                    .error(R.drawable.photoh)
                    .dontAnimate()
                    .into(holder.headIcon);
        }else{
            Glide.with(context)
                    .load(msg.getDoctor_headimgurl())
                    .error(R.drawable.photoh)
                    .dontAnimate()
                    .into(holder.headIcon);
        }
        // With no image URL, the loading placeholder is shown, so a recycled view does not keep
        // the previous row's picture.
        if (!Util.isNull(msg.getVisit_chat_info())) {
            Glide.with(context)
                    .load(msg.getVisit_chat_info())
                    .error(R.drawable.image_loading)
                    .dontAnimate()
                    .into(holder.picture);
        }else{
            Glide.with(context)
                    .load(R.drawable.image_loading)
                    .error(R.drawable.image_loading)
                    .into(holder.picture);
        }
        final String path=msg.getVisit_chat_info();
        // The click listener is cleared for rows with no path, so a recycled view cannot open the
        // previous row's picture.
        if (path==null||"".equals(path)) {
            holder.picture.setOnClickListener(null);
            return;
        }
        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefersh =false;
                context.startActivity(new Intent(context, BrowserViewPagerActivity.class)
                        .putExtra(LocalStr.PathFile,path));
            }
        });
    }

    /**
     * Binds a text row: hides the time label, loads the avatar by session type and sets the
     * message text.
     */
    private void handleTextMsg(final Time_group_list msg, ViewHolder holder, final int position, TextView msgTime) {
        String times = TimeUtil.timeStamp2Date(msg.getVisit_chat_time(), "yyyy年MM月dd日 HH:mm");
        if (position==0&&!"".equals(times)&&null!=times) {
            msgTime.setVisibility(View.GONE);
        }else{
            msgTime.setVisibility(View.GONE);
        }
        if (msg.getSessionType()==1) {
            Glide.with(context)
                    .load(msg.getUser_headimgurl())
                    .error(R.drawable.photoh)
                    .dontAnimate()
                    .into(holder.headIcon);
        }else{
            Glide.with(context)
                    .load(msg.getDoctor_headimgurl())
                    .error(R.drawable.photoh)
                    .dontAnimate()
                    .into(holder.headIcon);
        }
        holder.txtContent.setText(msg.getVisit_chat_info());
        // The position is stored on the text view as its tag for code that reads the row from the
        // view.
        holder.txtContent.setTag(position);

    }

    /**
     * Binds a voice row: duration label, a bubble width that grows with the clip length, an icon
     * by direction, and the play click.
     */
    private void handleVoiceMsg(final Time_group_list msg, ViewHolder holder, final int position) {
        int length = msg.getVoicetime();
        String voiceLength = length + context.getString(R.string.symbol_second);
        holder.voiceLength.setText(voiceLength);
        // Quadratic width in dp, scaled by screen density; for a 10-second clip, 0.04·100 +
        // 4.526·10 + 75.214 ≈ 124 dp.
        int unscaledWidth = (int) ((0.04 * length * length) + (4.526 * length) + 75.214);
        holder.txtContent.setWidth((int) (unscaledWidth * mDensity));
        holder.txtContent.setTag(position);

        // The layout params width is applied after setWidth: a seventh of the screen plus a third
        // of the screen per 60 seconds; with a 1080-pixel screen a 10-second clip gives about 154
        // + 6·10 = 214 pixels.
        ViewGroup.LayoutParams lParams = holder.txtContent.getLayoutParams();
        float minWidth = App.screenW / 7;
        lParams.width = (int) (minWidth + ((App.screenW / 3) / 60.0F) * length);
        holder.txtContent.setLayoutParams(lParams);

        // Session type 1 rows get the sent icon and a resend button that only toasts; other rows
        // get the received icon and an unread dot when voiceRead is 0.
        if (msg.getSessionType()==1) {
            holder.voice.setImageResource(R.drawable.send_3);
            holder.resend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (msg.getVoicePath() != null) {
                        Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context,
                                context.getString(R.string.sdcard_not_exist_toast),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            holder.voice.setImageResource(R.drawable.receive_3);
            if (msg.getVoiceRead()==0) {
                holder.readStatus.setVisibility(View.VISIBLE);
            } else {
                holder.readStatus.setVisibility(View.GONE);
            }
        }

        // A new listener is attached on each bind, so it always carries the current position and
        // holder.
        holder.txtContent
                .setOnClickListener(new BtnOrTxtListener(position, holder));
    }

    /**
     * Declares more types than the 0 to 6 that getItemViewType can return, which keeps every
     * returned id inside the range the list requires.
     */
    @Override
    public int getViewTypeCount() {
        return 11;
    }

    /**
     * Session type 1 inflates the send layouts and any other value the receive layouts. Views are
     * inflated with no parent, so their root layout attributes do not size them, and an unknown
     * content type returns null.
     */
    private View createViewByType(Time_group_list msg, int position) {
        View view = null;
        System.out.println("----创建view-类型"+msg.getContentType());
        switch (msg.getContentType()) {
            case TYPE_TEXT:
                System.out.println("文字1右"+msg.getSessionType());
                if (msg.getSessionType()==1) {
                    view = mInflater.inflate(R.layout.chat_item_send_text,null);
                }
                else {
                    view = mInflater.inflate(R.layout.chat_item_receive_text,null);
                }
                break;
            case TYPE_IMAGE:
                System.out.println("图片1右"+msg.getSessionType());
                if (msg.getSessionType()==1) {
                    view = mInflater.inflate(R.layout.chat_item_send_image,null);
                }
                else {
                    view = mInflater.inflate(R.layout.chat_item_receive_image, null);
                }
                break;
            case TYPE_VOICE:
                System.out.println("语音1右"+msg.getSessionType());
                if (msg.getSessionType()==1) {
                    view = mInflater.inflate(R.layout.chat_item_send_voice,null);
                }
                else {
                    view = mInflater.inflate(R.layout.chat_item_receive_voice, null);
                }
                break;
            case TYPE_OTHER:
                view = mInflater.inflate(R.layout.chat_item_other, null);
                break;
        }
        return view;
    }

    /**
     * Posts the refresh to the UI thread, so it can be called from background threads after the
     * backing list changes.
     */
    public void addMsgToList() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                notifyDataSetChanged();
            }
        });
    }


    /**
     * Loads the message's local file into the shared player and prepares it. isSender picks which
     * static icon is restored when the clip ends.
     */
    private void playVoice(final int position, final ViewHolder holder,
                           final boolean isSender) {
        // mPosition is set before loading, so even a failed load points the pause and resume
        // checks at this row.
        mPosition = position;
        final Time_group_list msg = (Time_group_list) data.get(position);
        // In auto-play the clip counts as read at once: the unread dot is hidden and the previous
        // animation is replaced by this row's bubble.
        if (autoPlay) {
            msg.setVoiceRead(1);
            holder.readStatus.setVisibility(View.GONE);

            if (mVoiceAnimation != null) {
                mVoiceAnimation.stop();
                mVoiceAnimation = null;
            }

            holder.voice.setImageResource(R.drawable.voice_receive);
            mVoiceAnimation = (AnimationDrawable) holder.voice.getDrawable();
        }

        try {

            // reset returns the player to idle so a new data source can be set, whatever state it
            // was left in.
            mp.reset();
            mSetData = false;
            Log.i("语音", "content.getLocalPath:" + msg.getVoicePath());
            // A missing path goes through the same catch as a missing file and shows the not-found
            // toast.
            if (msg.getVoicePath() == null) {
                throw new FileNotFoundException();
            }
            mFIS = new FileInputStream(msg.getVoicePath());
            mFD = mFIS.getFD();
            // The player holds its own reference to the descriptor once setDataSource returns,
            // which is why the stream can be closed in finally.
            mp.setDataSource(mFD);
            // 在播放前判断是否是扬声器播放还是听筒播放
            if (mIsEarPhoneOn) {
                mp.setAudioStreamType(AudioManager.STREAM_VOICE_CALL); // 设置为听筒播放
            } else {
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC); // 设置为扬声器播放
            }
            // Synchronous prepare; mSetData is set only if it returns without throwing.
            mp.prepare();
            mSetData = true;
            // Starts the bubble animation and playback once the player reports it is prepared.
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    mVoiceAnimation.start();
                    mp.start();
                }
            });

            // On completion the player is reset and mSetData is cleared, so the next tap on any
            // row reloads its clip through playVoice.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mVoiceAnimation.stop();
                    mp.reset();
                    mSetData = false;
                    if (isSender) {
                        holder.voice.setImageResource(R.drawable.send_3);
                    } else {
                        holder.voice.setImageResource(R.drawable.receive_3);
                    }


                    if (autoPlay) {
                        // Worked case: with mIndexList [3, 5, 8] and position 5, curCount is 1,
                        // nextPlayPosition becomes 8, and the list becomes [3, 8]; finishing
                        // position 8 instead gives nextPlayPosition -1 and turns autoPlay off.
                        int curCount = mIndexList.indexOf(position);
                        Log.d("语音索引", "curCount = " + curCount);
                        if ((curCount + 1) >= mIndexList.size()) {
                            nextPlayPosition = -1;
                            autoPlay = false;
                        } else {
                            nextPlayPosition = mIndexList.get(curCount + 1);
                            notifyDataSetChanged();
                        }
                        // position may not be queued in the list
                        if (curCount >= 0) {
                            // curCount is an int, so remove takes it as an index, not as the
                            // stored position value.
                            mIndexList.remove(curCount);
                        }
                    }

                }
            });

        } catch (FileNotFoundException e) {

            // Both a missing file and any other I/O error while loading show the same not-found
            // toast; the player stays reset with mSetData false.
            Toast.makeText(context, context.getString(R.string.file_not_found_toast),
                    Toast.LENGTH_SHORT).show();
        } catch (IOException e) {

            Toast.makeText(mActivity, context.getString(R.string.file_not_found_toast),
                    Toast.LENGTH_SHORT).show();
        } finally {
            // mFIS may still hold the stream from an earlier call when this call failed before
            // opening one; closing it again is harmless.
            try {
                if (mFIS != null)
                    mFIS.close();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }

    }

    /**
     * Pause keeps the loaded source, and mSetData stays true, so the resume branch in the click
     * handler can call start directly.
     */
    private void pauseVoice() {
        mp.pause();
    }

    /**
     * After stop the player cannot start again without being prepared, so mSetData is cleared to
     * force the next tap through playVoice.
     */
    public void stopMediaPlayer() {
        if (mp.isPlaying()) {
            mp.stop();
        }
        mSetData = false;
    }
}
