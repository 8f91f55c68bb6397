/*
 * Connects OrganizationDetailActivity to its layout. The constructor looks up each bound view by
 * id in the source view and assigns it to the matching activity field. On four of those views it
 * also attaches a debouncing click listener that forwards to onViewClicked. It keeps the target
 * and those four clicked views, so unbind can clear every field and detach the listeners. unbind
 * works once; a second call throws because the target is already null.
 */
package com.velnovel.fengyouhui.activity.classroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.dratezo.call.R;
import com.velnovel.fengyouhui.views.CircleImageView;

public class OrganizationDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; its nullness is the only record of whether the bindings were already
     * cleared.
     */
    private OrganizationDetailActivity target;

    /**
     * Kept only so unbind can remove the click listeners set on these views.
     */
    private View viewBack;
    private View viewAttention;
    private View viewConfirm;
    private View viewIntroduce;

    /**
     * Every lookup is required: a missing id, or a view of the wrong class, throws with the field
     * description in the message, so layout ids and field types must stay in step.
     */
    @UiThread
    public OrganizationDetailActivity_ViewBinding(final OrganizationDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView plus castView is used where the same view needs both a field and a
        // click listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewBack = view;
        // DebouncingOnClickListener drops clicks that arrive while a previous click is still being
        // handled, and passes the rest to onViewClicked with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler go through findRequiredViewAsType, which does the lookup
        // and the cast in one step.
        target.tvOrganizationName = Utils.findRequiredViewAsType(source, R.id.tv_organization_name, "field 'tvOrganizationName'", TextView.class);
        target.civImage = Utils.findRequiredViewAsType(source, R.id.civ_image, "field 'civImage'", CircleImageView.class);
        target.ivV = Utils.findRequiredViewAsType(source, R.id.iv_v, "field 'ivV'", ImageView.class);
        target.tvContentNum = Utils.findRequiredViewAsType(source, R.id.tv_content_num, "field 'tvContentNum'", TextView.class);
        target.tvAttentionNum = Utils.findRequiredViewAsType(source, R.id.tv_attention_num, "field 'tvAttentionNum'", TextView.class);
        target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
        target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'tvZanNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onViewClicked'");
        target.tvAttention = Utils.castView(view, R.id.tv_attention, "field 'tvAttention'", TextView.class);
        viewAttention = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_confirm, "field 'llConfirm' and method 'onViewClicked'");
        target.llConfirm = Utils.castView(view, R.id.ll_confirm, "field 'llConfirm'", LinearLayout.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_introduce, "field 'llIntroduce' and method 'onViewClicked'");
        target.llIntroduce = Utils.castView(view, R.id.ll_introduce, "field 'llIntroduce'", LinearLayout.class);
        viewIntroduce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.channelTabs = Utils.findRequiredViewAsType(source, R.id.channel_tabs, "field 'channelTabs'", SlidingTabLayout.class);
        target.channelsViewpager = Utils.findRequiredViewAsType(source, R.id.channels_viewpager, "field 'channelsViewpager'", ViewPager.class);
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
        target.tvErrorRetry = Utils.findRequiredViewAsType(source, R.id.tv_error_retry, "field 'tvErrorRetry'", TextView.class);
        target.llNetError = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'llNetError'", LinearLayout.class);
    }

    /**
     * Nulls the stored target before clearing, so a second call hits the check and throws. It then
     * clears every bound field and removes the four listeners, so those views no longer reach the
     * activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        OrganizationDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.tvOrganizationName = null;
        target.civImage = null;
        target.ivV = null;
        target.tvContentNum = null;
        target.tvAttentionNum = null;
        target.tvFansNum = null;
        target.tvZanNum = null;
        target.tvAttention = null;
        target.tvConfirm = null;
        target.llConfirm = null;
        target.tvIntroduce = null;
        target.llIntroduce = null;
        target.channelTabs = null;
        target.channelsViewpager = null;
        target.mainContent = null;
        target.tvErrorRetry = null;
        target.llNetError = null;

        // The saved view references are used here because the activity's fields were nulled just
        // above.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewAttention.setOnClickListener(null);
        viewAttention = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewIntroduce.setOnClickListener(null);
        viewIntroduce = null;
    }
}
