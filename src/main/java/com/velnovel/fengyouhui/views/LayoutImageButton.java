package com.velnovel.fengyouhui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A sort button of the goods search: text with an arrow picture beside it, drawn as selected while
 * its sort is in use.
 */
public class LayoutImageButton extends AppCompatTextView {

    public LayoutImageButton(Context context) {
        super(context);
    }

    public LayoutImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
