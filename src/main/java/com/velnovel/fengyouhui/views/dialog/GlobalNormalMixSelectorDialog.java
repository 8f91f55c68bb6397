/*
 * Asks the user which group of cart items to check out when domestic and cross-border goods are
 * mixed, showing the item count for each and reporting choices through OnMixSelectedClickListener.
 * The window is centred and sized in onCreate, and initView then fills the counts, builds the
 * cross-border radio label and wires the listeners. The label is a SpannableString in which part
 * of a string resource is replaced by a picture drawn from an inflated tag layout;
 * convertViewToBitmap renders that picture. Radio changes only report the selection, and the pay
 * and back-to-cart buttons report and close the dialog.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.jzvd.JZUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.utils.ScreenUtils;
import com.velnovel.fengyouhui.views.TagCenterImageSpan;

public class GlobalNormalMixSelectorDialog extends Dialog implements View.OnClickListener {
    /**
     * This Activity is used for resources, inflation and the dp conversion in onCreate, not
     * getContext().
     */
    private Activity context;
    int unGlobalCount;//非国际商品数量
    int globalCount;//国际商品数量
    /**
     * Never assigned or read here.
     */
    StringBuffer content_buffer;
    TextView tvDialogBuyGlobalCount;
    TextView getTvDialogBuyNotGlobalCount;

    RadioButton radioButtonGlobal;
    RadioButton radioButtonNotGlobal;
    TextView tvToPay;
    TextView tvBackCart;
    private OnMixSelectedClickListener onMixSelectedClickListener;
    /**
     * Counts are fixed at construction and shown once by initView.
     */
    public GlobalNormalMixSelectorDialog(Activity context, int unGlobalCount, int globalCount) {
        super(context, R.style.AllSelectDialogTheme);
        this.context = context;
        this.unGlobalCount = unGlobalCount;
        this.globalCount = globalCount;
    }
    /**
     * This constructor leaves context null, while getSpannableString and onCreate both dereference
     * it.
     */
    private GlobalNormalMixSelectorDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * view转化为bitmap
     */
    private Bitmap convertViewToBitmap(View view) {
        //按固定宽高测量
        int mWidth = JZUtils.dip2px(getContext(), 37.0F);
        // Measuring with EXACTLY specs forces the tag view to 37 by 15 dp, whatever its layout
        // asks for.
        int mHeight = JZUtils.dip2px(getContext(), 15.0F);
        view.measure(View.MeasureSpec.makeMeasureSpec(mWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(mHeight, View.MeasureSpec.EXACTLY));
        // Laying out at the origin gives the child TextView its size, which getSpannableString
        // later reads for the drawable bounds.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // The drawing cache belongs to the view and is returned without copying.
        Bitmap bitmap = view.getDrawingCache();

        return bitmap;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_global_normal_mix_selector);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Centres the dialog on screen.
        lp.gravity = Gravity.CENTER;
        onWindowAttributesChanged(lp);
        // Width is the screen width less JZUtils.dip2px(context, 96.0F). Height wraps the content.
        getWindow().setLayout(ScreenUtils.getScreenWidth() - JZUtils.dip2px(context, 96.0F), WindowManager.LayoutParams.WRAP_CONTENT);
        initView();
    }
    private void initView() {
        radioButtonGlobal = findViewById(R.id.radio_button_global);
        radioButtonNotGlobal = findViewById(R.id.radio_button_not_global);
        tvToPay = findViewById(R.id.tv_to_pay);
        tvBackCart = findViewById(R.id.tv_back_cart);
        tvDialogBuyGlobalCount = findViewById(R.id.tv_dialog_buy_global_count);
        getTvDialogBuyNotGlobalCount = findViewById(R.id.tv_dialog_buy_not_global_count);

        // Counts are shown with the suffix 件 appended, e.g. 3 becomes "3件".
        tvDialogBuyGlobalCount.setText(globalCount+"件");
        getTvDialogBuyNotGlobalCount.setText(unGlobalCount+"件");
        radioButtonGlobal.setText(getSpannableString());
        tvToPay.setOnClickListener(this);
        tvBackCart.setOnClickListener(this);
        radioButtonGlobal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Reported only on becoming checked, so unchecking this button when the other is
                // picked sends nothing.
                if (onMixSelectedClickListener != null && isChecked) {
                    onMixSelectedClickListener.onGlobalSelected();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });

        radioButtonNotGlobal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Same rule: only the button that becomes checked reports.
                if (onMixSelectedClickListener != null && isChecked) {
                    onMixSelectedClickListener.onNotGlobalSelected();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
    }
    /**
     * Builds the label for the cross-border radio button, with the tag image standing in for part
     * of the tip text.
     */
    public SpannableString getSpannableString() {
        SpannableString spannableString = null;
        // The tip string must be at least nine characters long, or setSpan below throws
        // IndexOutOfBoundsException.
        String tag_str = context.getResources().getString(R.string.global_buy_tip_content);
        spannableString = new SpannableString(tag_str);
        View tagView = LayoutInflater.from(context).inflate(R.layout.global_buy_tag_view_layout, null);
        final TextView tag_text = tagView.findViewById(R.id.global_but_tag_tv);
        tag_text.setText(context.getResources().getString(R.string.global_buy_tag));

        Bitmap bitmap = convertViewToBitmap(tagView);
        Drawable drawable = new BitmapDrawable(bitmap);
        //必须设置图片大小，否则不显示
        drawable.setBounds(0, 0, tag_text.getWidth(), tag_text.getHeight());
        //要让图片替代指定的文字就要用ImageSpan
        TagCenterImageSpan span = new TagCenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        // Characters 6 to 8 of the tip text (end index 9 is exclusive) are drawn as the tag image;
        // exclusive flags keep text typed at either edge outside the span.
        spannableString.setSpan(span, 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Without a listener the buttons do nothing but get tracked, and the dialog stays open.
        if (onMixSelectedClickListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_to_pay:
                // The listener is called before dismiss, so it runs while the dialog is still
                // showing.
                onMixSelectedClickListener.onToPayClicked();
                dismiss();
                break;
            case R.id.tv_back_cart:
                onMixSelectedClickListener.onBackCartClicked();
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Callbacks from the two radio buttons and the two action buttons; only the action buttons
     * close the dialog.
     */
    public interface  OnMixSelectedClickListener{
        /***
         * 点击国际商品
         */
        void onGlobalSelected();

        /***
         * 点击非国际商品
         */
        void onNotGlobalSelected();

        /***
         * 去付款
         */
        void onToPayClicked();

        /***
         * 返回购物车
         */
        void onBackCartClicked();
    }

    /**
     * Without it, radio changes are silent and the action buttons leave the dialog open.
     */
    public void setOnMixSelectedClickListener(OnMixSelectedClickListener onMixSelectedClickListener) {
        this.onMixSelectedClickListener = onMixSelectedClickListener;
    }
}
