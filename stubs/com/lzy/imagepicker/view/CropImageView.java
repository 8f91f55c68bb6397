// Stand-in for lzy ImagePicker CropImageView (com.lzy.imagepicker.view): only the crop frame shapes
// are used by the app; the crop itself is made by ImagePicker.
package com.lzy.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
