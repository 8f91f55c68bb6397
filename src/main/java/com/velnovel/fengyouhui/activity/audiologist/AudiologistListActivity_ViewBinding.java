/*
 * Binds the activity's seven annotated view fields to views in its inflated layout and clears them
 * again. The constructor looks each one up by id and expected type in the source view and assigns
 * it straight to the activity's field. unbind nulls the same fields and drops the activity
 * reference, so it can succeed only once per binding.
 */
package com.velnovel.fengyouhui.activity.audiologist;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratezo.call.R;

public class AudiologistListActivity_ViewBinding implements Unbinder {
    private AudiologistListActivity target;

    @UiThread
    public AudiologistListActivity_ViewBinding(AudiologistListActivity target, View source) {
        // The target is kept so that unbind clears the fields of this same activity.
        this.target = target;

        // Each lookup fails with the quoted field name when the id is missing from the layout or
        // the view has another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
        target.ibRightMore = Utils.findRequiredViewAsType(source, R.id.ib_right_more, "field 'ibRightMore'", ImageButton.class);
        target.tvConsumerGoto = Utils.findRequiredViewAsType(source, R.id.tv_consumer_goto, "field 'tvConsumerGoto'", TextView.class);
        target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
        target.lvShowListRight = Utils.findRequiredViewAsType(source, R.id.lv_show_list_right, "field 'lvShowListRight'", ListView.class);
        target.tvGotoUse = Utils.findRequiredViewAsType(source, R.id.tv_goto_use, "field 'tvGotoUse'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudiologistListActivity target = this.target;
        // A second call throws, because the first one cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ibBack = null;
        target.ibRightMore = null;
        target.tvConsumerGoto = null;
        target.rlTitleBar = null;
        target.lvShowListRight = null;
        target.tvGotoUse = null;
    }
}
