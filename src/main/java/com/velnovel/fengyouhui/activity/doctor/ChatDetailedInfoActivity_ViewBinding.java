/*
 * Connects ChatDetailedInfoActivity's view fields to the views in an inflated layout and sends
 * clicks from five of them to the activity's single onViewClicked method, following the
 * ButterKnife Unbinder contract. The constructor looks up each required view in source and casts
 * it into the matching activity field. For each clickable view it also keeps a private reference
 * and installs a debouncing listener. unbind reverses this by nulling every activity field and
 * removing each listener through the saved references, and it may run only once per binding.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratezo.call.R;
import com.velnovel.fengyouhui.views.CircleImageView;

public class ChatDetailedInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private ChatDetailedInfoActivity target;
    /**
     * These five views are the clickable ones, held here so unbind can still detach their
     * listeners after the activity's own fields have been nulled.
     */
    private View ibBackView;
    private View llDoctorDetailedView;
    private View llDoctorEvaluateView;
    private View tvConsultationHistoryView;
    private View tvConsultationListView;

    /**
     * Must run on the UI thread. Each findRequired lookup throws if the id is absent from source,
     * and the quoted description names the field and method so that error shows which binding
     * broke.
     */
    @UiThread
    public ChatDetailedInfoActivity_ViewBinding(final ChatDetailedInfoActivity target2, View source) {
        this.target = target2;
        target2.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Looked up as a plain View first so the same object can be cast into the field, saved for
        // unbind and given a listener.
        View view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
        target2.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
        this.ibBackView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
        // handled. Every wired view forwards to the same onViewClicked with the clicked view, so
        // the activity must tell them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onViewClicked(v);
            }
        });
        // These views are display-only: they are bound into fields with no listener and no saved
        // reference.
        target2.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
        target2.ivHeadSmall = Utils.findRequiredViewAsType(source, R.id.iv_head_small, "field 'ivHeadSmall'", CircleImageView.class);
        target2.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
        target2.tvDoctorPosition = Utils.findRequiredViewAsType(source, R.id.tv_doctor_position, "field 'tvDoctorPosition'", TextView.class);
        target2.tvDoctorHospital = Utils.findRequiredViewAsType(source, R.id.tv_doctor_hospital, "field 'tvDoctorHospital'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.ll_doctor_detailed, "field 'llDoctorDetailed' and method 'onViewClicked'");
        target2.llDoctorDetailed = Utils.castView(view2, R.id.ll_doctor_detailed, "field 'llDoctorDetailed'", LinearLayout.class);
        this.llDoctorDetailedView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.ll_doctor_evaluate, "field 'llDoctorEvaluate' and method 'onViewClicked'");
        target2.llDoctorEvaluate = Utils.castView(view3, R.id.ll_doctor_evaluate, "field 'llDoctorEvaluate'", LinearLayout.class);
        this.llDoctorEvaluateView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onViewClicked(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.tv_consultation_list, "field 'tvConsultationList' and method 'onViewClicked'");
        target2.tvConsultationList = Utils.castView(view4, R.id.tv_consultation_list, "field 'tvConsultationList'", TextView.class);
        this.tvConsultationListView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onViewClicked(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.tv_consultation_history, "field 'tvConsultationHistory' and method 'onViewClicked'");
        target2.tvConsultationHistory = Utils.castView(view5, R.id.tv_consultation_history, "field 'tvConsultationHistory'", TextView.class);
        this.tvConsultationHistoryView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onViewClicked(v);
            }
        });
    }

    /**
     * Nulling target first turns any second call into an IllegalStateException instead of a
     * repeated cleanup.
     */
    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        ChatDetailedInfoActivity target2 = this.target;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.tvTitle = null;
        target2.ibBack = null;
        target2.rlTitleBar = null;
        target2.ivHeadSmall = null;
        target2.tvDoctorName = null;
        target2.tvDoctorPosition = null;
        target2.tvDoctorHospital = null;
        target2.llDoctorDetailed = null;
        target2.llDoctorEvaluate = null;
        target2.tvConsultationList = null;
        target2.tvConsultationHistory = null;
        // Each anonymous listener captures the activity, so removing it stops the view from
        // keeping the activity reachable.
        this.ibBackView.setOnClickListener(null);
        this.ibBackView = null;
        this.llDoctorDetailedView.setOnClickListener(null);
        this.llDoctorDetailedView = null;
        this.llDoctorEvaluateView.setOnClickListener(null);
        this.llDoctorEvaluateView = null;
        this.tvConsultationListView.setOnClickListener(null);
        this.tvConsultationListView = null;
        this.tvConsultationHistoryView.setOnClickListener(null);
        this.tvConsultationHistoryView = null;
    }
}
