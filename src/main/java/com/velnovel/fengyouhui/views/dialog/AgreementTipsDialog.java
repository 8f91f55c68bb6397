/*
 * Non-cancellable modal telling the user that agreements were updated and asking them to agree or
 * quit. The constructor builds everything through initView: the text lists each agreement with a
 * non-empty description in 《》, and each name becomes a clickable span that opens that agreement's
 * jump URL. Agreeing tracks the click, dismisses and then calls the supplied listener. Refusing
 * tracks the click and calls App's finishAllActivities without dismissing. configSize runs last,
 * after setContentView, to centre and size the window.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.velnovel.fengyouhui.utils.ScreenUtils;
import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.bean.login.AgreementDataBean;
import com.velnovel.fengyouhui.bean.login.AgreementInfoBean;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.PageJumper;
import com.velnovel.fengyouhui.utils.ShapeDrawables;
import com.velnovel.fengyouhui.utils.SensorsTracker;

public class AgreementTipsDialog extends HomeDialog {

    /**
     * The constructor casts the context to Activity, so passing any other Context fails with
     * ClassCastException.
     */
    private final Activity mContext;
    private ClickListener mAgreeListener;
    private AgreementDataBean mDataBean;

    public AgreementTipsDialog(@NonNull Context context, AgreementDataBean dataBean, int priority, ClickListener agreeListener) {
        super(context, R.style.OpeningAnimDialogStyle);
        mContext = (Activity) context;
        mDataBean = dataBean;
        mAgreeListener = agreeListener;

        initView();
    }

    /**
     * Centres the window with wrap-content height; the width rule is described at the assignment
     * below.
     */
    private void configSize() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Width is ScreenUtils.getScreenWidth() minus 74 dp. For example, 1080 px at 3x density gives 1080
            // − 222 = 858 px.
            params.width = ScreenUtils.getScreenWidth() - DensityUtils3.dp2px(74);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @SuppressLint("InflateParams")
    private void initView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_agreement_tips, null);
        TextView tvAgree = rootView.findViewById(R.id.tv_agree);
        TextView tvDontAgree = rootView.findViewById(R.id.tv_dont_agree);

        // 同意提交
        tvAgree.setOnClickListener(v -> {
            // Both buttons send the same event id and differ in position_name and element_id,
            // which is "1" for agree and "0" for refuse.
            SensorsTracker.obtainInstance().trackClick(
                    "17_001_012_000_01",
                    "患者APP主端_APP首页_弹窗_无点位_点击",
                    "popup_type", "协议更新弹窗", "position_name", "同意并继续","element_id","1"
            );
            // Dismissing before the callback means the listener runs with the dialog already
            // closed.
            dismiss();
            if (mAgreeListener != null) {
                mAgreeListener.onClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvDontAgree.setOnClickListener(v -> {
            SensorsTracker.obtainInstance().trackClick(
                    "17_001_012_000_01",
                    "患者APP主端_APP首页_弹窗_无点位_点击",
                    "popup_type", "协议更新弹窗", "position_name", "拒绝并退出","element_id","0"
            );
            // The dialog stays open here; because it cannot be cancelled, these two buttons are
            // the only way out.
            App.getInstance().finishAllActivities(0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        GradientDrawable shapeDrawable = ShapeDrawables.createSolidDrawable(
                R.color.white,
                DensityUtils3.dp2px(14)
        );
        rootView.findViewById(R.id.cl_container).setBackground(shapeDrawable);

        TextView tvContent = rootView.findViewById(R.id.tv_content);
        // Pressing a link shows R.color.trans as its highlight instead of the default highlight
        // color.
        tvContent.setHighlightColor(ContextCompat.getColor(mContext, R.color.trans));

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        // Example: with agreements named A and B the text reads prefix《A》《B》suffix, and entries
        // with a null or empty description add nothing.
        StringBuilder contentBuilder = new StringBuilder("尊敬的用户，我们根据最新法律法规要求更新了");
        mDataBean.getQueryAgreementInfoResDTOList();
        for (AgreementInfoBean dataBean : mDataBean.getQueryAgreementInfoResDTOList()) {
            if (dataBean.getAgreementDescribe() != null && !dataBean.getAgreementDescribe().isEmpty()) {
                contentBuilder.append("《")
                        .append(dataBean.getAgreementDescribe())
                        .append("》");
            }
        }

        contentBuilder.append("内容条款，需要您重新阅读并同意相关条款方可使用。");
        CharSequence contentStr = contentBuilder.toString();
        spannableStringBuilder.append(contentStr);

        // 为不同的部分设置不同颜色
        try {
            String content = spannableStringBuilder.toString();
            // Spans are placed on the finished text using the first indexOf match of each name,
            // covering the name but not the brackets. The prefix is 21 characters, so a first name
            // of length 4 sits at 22 to 26, after 《 at index 21.
            for (AgreementInfoBean dataBean : mDataBean.getQueryAgreementInfoResDTOList()) {
                if (dataBean.getAgreementDescribe() != null && !dataBean.getAgreementDescribe().isEmpty()) {
                    String agreementName = dataBean.getAgreementDescribe();
                    ClickSpan agreeClickSpan = new ClickSpan();
                    int agreeIndex = content.indexOf(agreementName);
                    final int AGREE_SIZE = agreementName.length();
                    // The lambda captures this iteration's dataBean, so each span opens its own
                    // agreement URL, with an empty title.
                    agreeClickSpan.setClickListener(() -> {
                        PageJumper.openWebPage(mContext, "", dataBean.getJoinAgreementJumpUrl());
                    });
                    spannableStringBuilder.setSpan(agreeClickSpan, agreeIndex, agreeIndex + AGREE_SIZE, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvContent.setText(spannableStringBuilder);
        // LinkMovementMethod is what delivers taps on the text to the ClickableSpans; without it
        // the names would not respond.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        setContentView(rootView);
        // Neither an outside tap nor the back key closes the dialog, so the user must pick one of
        // the two buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        configSize();
    }

    /**
     * 协议点击事件
     */
    private static class ClickSpan extends ClickableSpan {

        private ClickListener clickListener;

        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View widget) {
            if (clickListener != null) {
                clickListener.onClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        public void setClickListener(ClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * Draws the links without underline, in style_color_primary_text. The color comes from the
         * application context, so the static span keeps no Activity reference.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
            int color = ContextCompat.getColor(App.getInstance().getApplicationContext(), R.color.style_color_primary_text);
            ds.setColor(color);
        }
    }

    /**
     * Shared by the agree callback and the spans, each of which only needs a no-argument click
     * signal.
     */
    public interface ClickListener {
        void onClick();
    }
}
