/*
 * Repaints stars as its parent does, then briefly enlarges each star that has just become filled.
 * It reads the old rating through getRating, since setRating repaints before it stores the new
 * value.
 */
package com.velnovel.fengyouhui.views.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The rating bar of the evaluation pages: a star that becomes filled grows briefly.
 */
public class ScaleRatingBar extends BaseRatingBar {

    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void fillRatingBar(float rating) {
        float before = getRating();
        super.fillRatingBar(rating);
        for (PartialView partialView : mPartialViews) {
            int ratingViewId = (int) partialView.getTag();
            // Only stars between the old and the new rating pop: going from 2 to 4 scales stars 3
            // and 4 from 1.2 back to 1 over 150 ms, and lowering the rating animates none.
            if (ratingViewId <= rating && ratingViewId > before) {
                partialView.setScaleX(1.2f);
                partialView.setScaleY(1.2f);
                partialView.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
            }
        }
    }
}
