/*
 * Wraps the common_price_arrow layout and exposes only setText for its price_text view.
 */
package com.velnovel.fengyouhui.home.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velnovel.fengyouhui.R;

public class PriceArrowView extends RelativeLayout {
    private TextView priceText;

    public PriceArrowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceArrowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        RelativeLayout.inflate(context, R.layout.common_price_arrow, this);
        priceText = findViewById(R.id.price_text);
    }

    public void setText(CharSequence text) {
        // TextUtils.isEmpty is true for both null and zero-length text, so either one displays "0"
        // instead of a blank price.
        if (TextUtils.isEmpty(text)) {
            priceText.setText("0");
        } else {
            priceText.setText(text);
        }
    }
}
