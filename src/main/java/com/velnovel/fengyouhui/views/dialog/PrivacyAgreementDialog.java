/*
 * A centered consent dialog that cannot be cancelled with back or an outside tap; the caller
 * handles confirm, cancel, the check image and the agreement links through ClickListenerInterface.
 * The views are built in init, which runs from onCreate, so they exist only once the dialog is
 * first shown. The three buttons share one ClickListener that dispatches by view id. One line of
 * text is split into three clickable spans, and each span calls jumpToAgreement with 1, 2 or 3.
 * Confirm does not dismiss the dialog, but cancel calls doCancel and then dismisses it.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dratezo.call.R;
import com.liaoinstan.springview.utils.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PrivacyAgreementDialog extends DalbevioBaseDialog {
    private Context context;
    private ClickListenerInterface clickListenerInterface;

    /**
     * doConfirm receives the dialog so the caller decides when to close it, and isBotton receives
     * the check image so the caller can change how it looks.
     */
    public interface ClickListenerInterface {

        void doConfirm(PrivacyAgreementDialog privacyAgreementDialog);

        void doCancel();

        void isBotton(android.widget.ImageView imageView);

        void jumpToAgreement(int agreementTag);
    }

    /**
     * Assigned in init, so it stays null until onCreate has run.
     */
    private android.widget.ImageView imageView;

    /**
     * The listener may be null; every click handler checks for this before calling it.
     */
    public PrivacyAgreementDialog(Context context, ClickListenerInterface clickListenerInterface) {
        super(context, R.style.PrivacyAgreementDialogTheme);
        this.context = context;
        this.clickListenerInterface = clickListenerInterface;
    }

    private void init() {
        // The view is inflated with no parent, so its root layout params have no effect; the
        // window attributes set below control the size.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_privacy_agreement_layout, null);
        setContentView(view);

        TextView confirm = view.findViewById(R.id.dg_privacy_agreement_tvConfirm);
        TextView cancel = view.findViewById(R.id.dg_privacy_agreement_tvCancel);
        imageView = view.findViewById(R.id.iv_check);
        TextView agreement = view.findViewById(R.id.dg_privacy_agreement_content);

        ClickListener clickListener = new ClickListener();
        confirm.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
        imageView.setOnClickListener(clickListener);


        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.PrivacyAgreementDialogAnimation);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();   //窗口的属性
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        p.width = d.widthPixels - DensityUtil.dp2px(96.0f);   //宽度为屏幕宽度减去左右间距
        // The height is a fixed number of dp and does not depend on the screen height.
        p.height = DensityUtil.dp2px(432.0f);
        dialogWindow.setAttributes(p);
        this.setCancelable(false);

        // The span offsets below count chars of this exact string: 0–13 is the leading space plus
        // the first bracketed title. Editing the text means recomputing the first two ranges; the
        // third always runs to the end.
        String content = " 《青禾医联用户注册协议》\t《青禾医联隐私保护协议》\t《青禾医联云药房服务协议》";
        SpannableString spanBuilder = new SpannableString(content);

        // Tapping the first title passes tag 1; the draw state is theme blue, bold and without
        // underline, and it is the same for all three spans.
        ClickableSpan agreement1Span = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View view) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.jumpToAgreement(1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, com.dratezo.call.R.color.theme_blue));
                ds.setUnderlineText(false);
                ds.setFakeBoldText(true);//设置字体加粗
            }
        };
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at a span's end would join that span. The
        // string is never edited after this, so only the ranges matter.
        spanBuilder.setSpan(agreement1Span, 0, 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ClickableSpan agreement2Span = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View view) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.jumpToAgreement(2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, com.dratezo.call.R.color.theme_blue));
                ds.setUnderlineText(false);
                ds.setFakeBoldText(true);//设置字体加粗
            }
        };
        // Each tab separator belongs to the span after it: 13..26 is the tab plus the second
        // bracketed title, which is 1 + 1 + 10 + 1 = 13 chars.
        spanBuilder.setSpan(agreement2Span, 13, 26, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ClickableSpan agreement3Span = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View view) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.jumpToAgreement(3);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, com.dratezo.call.R.color.theme_blue));
                ds.setUnderlineText(false);
                ds.setFakeBoldText(true);//设置字体加粗
            }
        };

        // The third range starts at 26 and runs to the length, so it covers the last tab and
        // title.
        spanBuilder.setSpan(agreement3Span, 26, spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        agreement.setText(spanBuilder);
        // The spans only receive taps once LinkMovementMethod is set, and the transparent
        // highlight removes the colored background on a tap.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        agreement.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs after super.onCreate, when the window exists for the size and animation
        // settings.
        init();
    }

    private class ClickListener implements View.OnClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // With no listener the click is still tracked but nothing else happens, so even cancel
            // leaves the dialog open.
            if (clickListenerInterface == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            switch (v.getId()) {
                case R.id.dg_privacy_agreement_tvConfirm:
                    // The dialog stays open here; the caller gets it and must dismiss it itself.
                    clickListenerInterface.doConfirm(PrivacyAgreementDialog.this);
                    break;
                case R.id.dg_privacy_agreement_tvCancel:
                    clickListenerInterface.doCancel();
                    dismiss();
                    break;
                case R.id.iv_check:
                    clickListenerInterface.isBotton(imageView);
                    break;
            }

            // Every click that reaches the switch is tracked after its callback, including ids
            // that match no case.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
