/*
 * Connects VideoCallingActivity's view fields to the views of its layout and later releases them,
 * following ButterKnife's Unbinder contract. The constructor looks up each resource id under the
 * given source view, casts the result to the listed class and assigns it to the matching activity
 * field. unbind sets every one of those fields back to null. The only state held here is the
 * target reference: it is set once in the constructor and cleared by the first unbind, so unbind
 * works at most once per binding.
 */
package com.velnovel.fengyouhui.activity.video;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratezo.call.R;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.velnovel.fengyouhui.views.chat.BadgeTextView;
import com.velnovel.fengyouhui.views.ratingbar.ScaleRatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoCallingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind and null afterwards, which is what unbind
   * checks to reject a second call.
   */
  private VideoCallingActivity target;

  /**
   * Must run on the main thread, as the annotation requires. source must be a view tree that
   * contains every id below, or the lookup for the first missing id throws.
   */
  @UiThread
  public VideoCallingActivity_ViewBinding(VideoCallingActivity target, View source) {
    // Stored before any lookup. If a lookup below throws, the constructor does not complete, and
    // the fields already assigned on the activity stay set.
    this.target = target;

    // Each call finds the view with the given id inside source and casts it to the given class. A
    // missing id, or a view of another class, raises an IllegalStateException whose message
    // includes the quoted field text, which names the field to check in the layout.
    target.civDoctorHead = Utils.findRequiredViewAsType(source, R.id.civ_doctor_head, "field 'civDoctorHead'", CircleImageView.class);
    target.civDoctorHeadSmall = Utils.findRequiredViewAsType(source, R.id.civ_doctor_head_small, "field 'civDoctorHeadSmall'", CircleImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvVideoFinish = Utils.findRequiredViewAsType(source, R.id.tv_video_finish, "field 'tvVideoFinish'", TextView.class);
    target.tvTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_tip_title, "field 'tvTipTitle'", TextView.class);
    target.tvOperate1 = Utils.findRequiredViewAsType(source, R.id.tv_operate_1, "field 'tvOperate1'", TextView.class);
    target.tvOperate2 = Utils.findRequiredViewAsType(source, R.id.tv_operate_2, "field 'tvOperate2'", TextView.class);
    target.btnMuteVideo = Utils.findRequiredViewAsType(source, R.id.btn_mute_video, "field 'btnMuteVideo'", Button.class);
    target.llController = Utils.findRequiredViewAsType(source, R.id.ll_controller, "field 'llController'", LinearLayout.class);
    target.btnMuteAudio = Utils.findRequiredViewAsType(source, R.id.btn_mute_audio, "field 'btnMuteAudio'", Button.class);
    target.btnAudioRoute = Utils.findRequiredViewAsType(source, R.id.btn_audio_route, "field 'btnAudioRoute'", Button.class);
    target.ivRedline = Utils.findRequiredViewAsType(source, R.id.iv_redline, "field 'ivRedline'", ImageView.class);
    target.llTipTop = Utils.findRequiredViewAsType(source, R.id.ll_tip_top, "field 'llTipTop'", LinearLayout.class);
    target.civDoctorHeadEv = Utils.findRequiredViewAsType(source, R.id.civ_doctor_head_ev, "field 'civDoctorHeadEv'", CircleImageView.class);
    target.srbRateBar = Utils.findRequiredViewAsType(source, R.id.srb_rate_bar, "field 'srbRateBar'", ScaleRatingBar.class);
    target.llDoctorEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_doctor_evaluate, "field 'llDoctorEvaluate'", LinearLayout.class);
    target.llSubscribeTime = Utils.findRequiredViewAsType(source, R.id.ll_subscribe_time, "field 'llSubscribeTime'", LinearLayout.class);
    // The class passed in, not the field's prefix, decides the cast: ivMenuLeft is fetched as an
    // ImageButton while ivMenuRight on the next line is an ImageView, so the activity's field
    // types must accept these classes.
    target.ivMenuLeft = Utils.findRequiredViewAsType(source, R.id.iv_menu_left, "field 'ivMenuLeft'", ImageButton.class);
    target.ivMenuRight = Utils.findRequiredViewAsType(source, R.id.iv_menu_right, "field 'ivMenuRight'", ImageView.class);
    target.llConsultList = Utils.findRequiredViewAsType(source, R.id.ll_consult_list, "field 'llConsultList'", LinearLayout.class);
    target.messageNum = Utils.findRequiredViewAsType(source, R.id.message_num, "field 'messageNum'", BadgeTextView.class);
    target.ibSwitchCamera = Utils.findRequiredViewAsType(source, R.id.ib_switch_camera, "field 'ibSwitchCamera'", ImageButton.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageButton.class);
    target.tvRoomNumber = Utils.findRequiredViewAsType(source, R.id.tv_room_number, "field 'tvRoomNumber'", TextView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    // Two views of the same class, under txcvv_rmote and txcvv_local. Swapping the ids would swap
    // which field each view lands in, and no error would be raised.
    target.txcvvRmote = Utils.findRequiredViewAsType(source, R.id.txcvv_rmote, "field 'txcvvRmote'", TXCloudVideoView.class);
    target.txcvvLocal = Utils.findRequiredViewAsType(source, R.id.txcvv_local, "field 'txcvvLocal'", TXCloudVideoView.class);
    // btnToast is cast to TextView, so the layout may put a TextView or any subclass of it, such
    // as Button, under btn_toast.
    target.btnToast = Utils.findRequiredViewAsType(source, R.id.btn_toast, "field 'btnToast'", TextView.class);
    target.tvMsgTip = Utils.findRequiredViewAsType(source, R.id.tv_msg_tip, "field 'tvMsgTip'", TextView.class);
    target.ivMsgMore = Utils.findRequiredViewAsType(source, R.id.iv_msg_more, "field 'ivMsgMore'", ImageView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.ivWatermark = Utils.findRequiredViewAsType(source, R.id.iv_watermark, "field 'ivWatermark'", ImageView.class);
    target.ivFloatDoctorHead = Utils.findRequiredViewAsType(source, R.id.iv_float_doctor_head, "field 'ivFloatDoctorHead'", CircleImageView.class);
    target.tvFloatDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_float_doctor_name, "field 'tvFloatDoctorName'", TextView.class);
    target.tvFloatCallTip = Utils.findRequiredViewAsType(source, R.id.tv_float_call_tip, "field 'tvFloatCallTip'", TextView.class);
    target.ivFloatRefuse = Utils.findRequiredViewAsType(source, R.id.iv_float_refuse, "field 'ivFloatRefuse'", ImageView.class);
    target.ivFloatAnswer = Utils.findRequiredViewAsType(source, R.id.iv_float_answer, "field 'ivFloatAnswer'", ImageView.class);
    target.llCall = Utils.findRequiredViewAsType(source, R.id.ll_call, "field 'llCall'", LinearLayout.class);
    target.rbvDiscovery = Utils.findRequiredViewAsType(source, R.id.rbv_discovery, "field 'rbvDiscovery'", RelativeLayout.class);
    target.ivVideoIcon = Utils.findRequiredViewAsType(source, R.id.iv_video_icon, "field 'ivVideoIcon'", ImageView.class);
    target.tvFloatRefuse = Utils.findRequiredViewAsType(source, R.id.tv_float_refuse, "field 'tvFloatRefuse'", TextView.class);
    target.llFloatRefuse = Utils.findRequiredViewAsType(source, R.id.ll_float_refuse, "field 'llFloatRefuse'", LinearLayout.class);
    target.tvFloatAnswer = Utils.findRequiredViewAsType(source, R.id.tv_float_answer, "field 'tvFloatAnswer'", TextView.class);
    target.llFloatAnswer = Utils.findRequiredViewAsType(source, R.id.ll_float_answer, "field 'llFloatAnswer'", LinearLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tvView'", TextView.class);
    target.tvStartTitleTime = Utils.findRequiredViewAsType(source, R.id.tv_start_title_time, "field 'tvStartTitleTime'", TextView.class);
  }

  /**
   * The CallSuper annotation requires overrides to call this version. It removes the activity's
   * references to its views and calls no method on the views themselves.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the activity's fields are, while the
    // assignments below still reach the activity.
    VideoCallingActivity target = this.target;
    // A second call finds null here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here in the same order. A binding added to
    // the constructor needs its matching line in this list, or that view stays referenced by the
    // activity.
    target.civDoctorHead = null;
    target.civDoctorHeadSmall = null;
    target.tvTime = null;
    target.tvDoctorName = null;
    target.tvVideoFinish = null;
    target.tvTipTitle = null;
    target.tvOperate1 = null;
    target.tvOperate2 = null;
    target.btnMuteVideo = null;
    target.llController = null;
    target.btnMuteAudio = null;
    target.btnAudioRoute = null;
    target.ivRedline = null;
    target.llTipTop = null;
    target.civDoctorHeadEv = null;
    target.srbRateBar = null;
    target.llDoctorEvaluate = null;
    target.llSubscribeTime = null;
    target.ivMenuLeft = null;
    target.ivMenuRight = null;
    target.llConsultList = null;
    target.messageNum = null;
    target.ibSwitchCamera = null;
    target.ivBack = null;
    target.tvRoomNumber = null;
    target.rlTitleBar = null;
    target.txcvvRmote = null;
    target.txcvvLocal = null;
    target.btnToast = null;
    target.tvMsgTip = null;
    target.ivMsgMore = null;
    target.rlBottom = null;
    target.ivWatermark = null;
    target.ivFloatDoctorHead = null;
    target.tvFloatDoctorName = null;
    target.tvFloatCallTip = null;
    target.ivFloatRefuse = null;
    target.ivFloatAnswer = null;
    target.llCall = null;
    target.rbvDiscovery = null;
    target.ivVideoIcon = null;
    target.tvFloatRefuse = null;
    target.llFloatRefuse = null;
    target.tvFloatAnswer = null;
    target.llFloatAnswer = null;
    target.llRoot = null;
    target.tvView = null;
    target.tvStartTitleTime = null;
  }
}
