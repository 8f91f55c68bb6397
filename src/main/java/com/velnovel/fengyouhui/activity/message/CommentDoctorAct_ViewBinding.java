/*
 * Wires twenty-five view fields of a CommentDoctorAct to views found by id under a root view, and
 * undoes that in unbind. The constructor runs on the UI thread after the layout holding all these
 * ids has been inflated into source. unbind may be called once; after it, the activity holds no
 * reference to any bound view. Each field set in the constructor is cleared in unbind, so a field
 * added to one method belongs in the other as well.
 */
package com.velnovel.fengyouhui.activity.message;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratezo.call.R;
import com.velnovel.fengyouhui.views.EditTextWithScrollView;
import com.velnovel.fengyouhui.views.ratingbar.ScaleRatingBar;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentDoctorAct_ViewBinding implements Unbinder {
  private CommentDoctorAct target;

  @UiThread
  public CommentDoctorAct_ViewBinding(CommentDoctorAct target, View source) {
    this.target = target;

    // Each lookup finds the view with the given id under source and casts it to the stated class.
    // A missing id, or a view of another type, makes the call throw with the quoted field name in
    // the message. The constructor then stops at that field, and the fields after it stay
    // unassigned.
    target.ivHeadSmall = Utils.findRequiredViewAsType(source, R.id.iv_head_small, "field 'ivHeadSmall'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.srbRateBar = Utils.findRequiredViewAsType(source, R.id.srbRateBar, "field 'srbRateBar'", ScaleRatingBar.class);
    target.tvDescContent = Utils.findRequiredViewAsType(source, R.id.tv_descContent, "field 'tvDescContent'", TextView.class);
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_titleBar, "field 'rlTitleBar'", RelativeLayout.class);
    target.tvMoreEv = Utils.findRequiredViewAsType(source, R.id.tv_moreEv, "field 'tvMoreEv'", TextView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    // Both message inputs are cast to the custom EditTextWithScrollView. The layout must declare
    // etMsg1_in and etMsg2_in with that class or a subclass of it.
    target.etMsg1In = Utils.findRequiredViewAsType(source, R.id.etMsg1_in, "field 'etMsg1In'", EditTextWithScrollView.class);
    target.etMsg2In = Utils.findRequiredViewAsType(source, R.id.etMsg2_in, "field 'etMsg2In'", EditTextWithScrollView.class);
    target.llInEv = Utils.findRequiredViewAsType(source, R.id.ll_in_ev, "field 'llInEv'", LinearLayout.class);
    target.tvNuberShow1 = Utils.findRequiredViewAsType(source, R.id.tvNuberShow1, "field 'tvNuberShow1'", TextView.class);
    target.tvNuberShow2 = Utils.findRequiredViewAsType(source, R.id.tvNuberShow2, "field 'tvNuberShow2'", TextView.class);
    target.nsvAct = Utils.findRequiredViewAsType(source, R.id.nsv_act, "field 'nsvAct'", NestedScrollView.class);
    target.rlMsg1 = Utils.findRequiredViewAsType(source, R.id.rl_msg1, "field 'rlMsg1'", RelativeLayout.class);
    target.rlMsg2 = Utils.findRequiredViewAsType(source, R.id.rl_msg2, "field 'rlMsg2'", RelativeLayout.class);
    // The id view_line_black is cast to TextView, so the layout must declare that id on a TextView
    // or a subclass of it.
    target.viewLineBlack = Utils.findRequiredViewAsType(source, R.id.view_line_black, "field 'viewLineBlack'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDoctorAct target = this.target;
    // Throws on a repeated unbind, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference to the activity before clearing the views, so even a
    // partly finished unbind no longer ties the binding to the activity.
    this.target = null;

    // Setting every bound field to null lets the views be released while the activity object lives
    // on. Any code that reads these fields afterwards gets null.
    target.ivHeadSmall = null;
    target.tvName = null;
    target.tvDesc = null;
    target.llTop = null;
    target.srbRateBar = null;
    target.tvDescContent = null;
    target.idFlowlayout = null;
    target.tvSubmit = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.rlTitleBar = null;
    target.tvMoreEv = null;
    target.llEdit = null;
    target.etMsg1In = null;
    target.etMsg2In = null;
    target.llInEv = null;
    target.tvNuberShow1 = null;
    target.tvNuberShow2 = null;
    target.nsvAct = null;
    target.rlMsg1 = null;
    target.rlMsg2 = null;
    target.viewLineBlack = null;
    target.etInput = null;
    target.tvOne = null;
    target.tvTwo = null;
  }
}
