/*
 * Stacks two centered images: the empty star below and the filled star above. The filled star is
 * wrapped in a horizontal ClipDrawable, so its image level decides how much of it shows from the
 * start edge.
 */
package com.velnovel.fengyouhui.views.ratingbar;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * One star: the empty image with the filled image over it, the filled one shown from the left up
 * to the given part (0 to 1).
 */
public class PartialView extends RelativeLayout {

    private final ImageView filledView;
    private final ImageView emptyView;

    public PartialView(Context context) {
        super(context);
        emptyView = new ImageView(context);
        filledView = new ImageView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(emptyView, params);
        addView(filledView, new LayoutParams(params));
        setEmpty();
    }

    public void setFilledDrawable(Drawable drawable) {
        if (drawable == null || drawable.getConstantState() == null) {
            return;
        }
        // newDrawable gives each star its own drawable instance, so setting one star's level
        // leaves the others alone. Drawables without a constant state are skipped, and the old
        // image stays.
        filledView.setImageDrawable(new ClipDrawable(drawable.getConstantState().newDrawable(), Gravity.START, ClipDrawable.HORIZONTAL));
    }

    public void setEmptyDrawable(Drawable drawable) {
        if (drawable == null || drawable.getConstantState() == null) {
            return;
        }
        emptyView.setImageDrawable(drawable.getConstantState().newDrawable());
    }

    public void setFilled() {
        setPartialFilled(1f);
    }

    public void setEmpty() {
        setPartialFilled(0f);
    }

    public void setPartialFilled(float part) {
        // The part is clamped to 0..1 and scaled to the 0..10000 level range: 0.3 gives 3000 for
        // the filled image and 7000 for the empty one.
        int level = (int) (Math.max(0f, Math.min(1f, part)) * 10000);
        filledView.setImageLevel(level);
        emptyView.setImageLevel(10000 - level);
    }
}
