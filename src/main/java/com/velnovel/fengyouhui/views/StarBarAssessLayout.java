/*
 * Shows a five-slot star rating as a row of star images that is rebuilt for each score.
 * setAssessScore clears the row and splits the score into full, half and empty counts.
 * setStarStyle only stores size and margin for the next rebuild, so it must be called first to
 * take effect. getFullStartCount rounds a score up to a half step using the inclusive test
 * rangeInDefined.
 */
package com.velnovel.fengyouhui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.velnovel.fengyouhui.R;

public class StarBarAssessLayout extends LinearLayout {
    private float mFullStarCount, mAssessScore;
    private int mHalfStarCount, mEmptyStarCount, mWholeStarCount;
    private int mMargin = 2;
    /**
     * Zero until setStarStyle sets them; they are read only while the stars are being built.
     */
    private int mStarWidth, mStarHeight;

    public StarBarAssessLayout(Context context) {
        this(context, null);
    }

    public StarBarAssessLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void generateAssessStartBar(float score) {
        // Splits the float's decimal text: 3.5 gives [3, 5] and 4.0 gives [4, 0]. Any fraction
        // other than a lone 0 counts as one half star, so 3.2 gives 3 full, 1 half and 1 empty.
        String[] scoreConvert = String.valueOf(score).split("\\.");
        mWholeStarCount = "0".equals(scoreConvert[0]) ? 0 : Integer.parseInt(scoreConvert[0]);
        int index = "0".equals(scoreConvert[scoreConvert.length - 1]) ? 0 : 1;
        mHalfStarCount = index;
        // Fills the row to five; if whole plus half exceeds five this is negative and no empty
        // stars are added.
        mEmptyStarCount = 5 - mWholeStarCount - index;
        for (int i = 0; i < mWholeStarCount; i++) {
            ImageView mImageView = new ImageView(getContext());
            mImageView.setPadding(0, 3, 3, 0);
            // The star is added before its layout params are read because addView gives a child
            // LinearLayout default params; before this call getLayoutParams would return null.
            addView(mImageView);
            mImageView.setImageResource(R.drawable.start_full);
            LinearLayout.LayoutParams imgLp = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
            imgLp.width = mStarWidth;
            imgLp.height = mStarHeight;
            imgLp.rightMargin = mMargin;
            mImageView.setLayoutParams(imgLp);
        }
        for (int i = 0; i < mHalfStarCount; i++) {
            ImageView mImageView = new ImageView(getContext());
            mImageView.setPadding(0, 3, 3, 0);
            addView(mImageView);
            mImageView.setImageResource(R.drawable.start_half);

            LinearLayout.LayoutParams imgLp = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
            imgLp.width = mStarWidth;
            imgLp.height = mStarHeight;
            imgLp.rightMargin = mMargin;
            mImageView.setLayoutParams(imgLp);
        }
        for (int i = 0; i < mEmptyStarCount; i++) {
            ImageView mImageView = new ImageView(getContext());
            mImageView.setPadding(0, 3, 3, 0);
            addView(mImageView);
            mImageView.setImageResource(R.drawable.start_no);

            LinearLayout.LayoutParams imgLp = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
            imgLp.width = mStarWidth;
            imgLp.height = mStarHeight;
            imgLp.rightMargin = mMargin;
            mImageView.setLayoutParams(imgLp);
        }
    }

    private float getFullStartCount(float score) {
        // Rounds up to a half step, so 0.7 gives 1.0. Boundaries take the earlier range, so 1.0
        // stays 1.0; scores outside 0 to 5 keep the previous value.
        if (rangeInDefined(score, 0, 0.5f)) {
            mFullStarCount = 0.5f;
        } else if (rangeInDefined(score, 0.5f, 1.0f)) {
            mFullStarCount = 1.0f;
        } else if (rangeInDefined(score, 1.0f, 1.5f)) {
            mFullStarCount = 1.5f;
        } else if (rangeInDefined(score, 1.5f, 2.0f)) {
            mFullStarCount = 2.0f;
        } else if (rangeInDefined(score, 2.0f, 2.5f)) {
            mFullStarCount = 2.5f;
        } else if (rangeInDefined(score, 2.5f, 3.0f)) {
            mFullStarCount = 3.0f;
        } else if (rangeInDefined(score, 3.0f, 3.5f)) {
            mFullStarCount = 3.5f;
        } else if (rangeInDefined(score, 3.5f, 4.0f)) {
            mFullStarCount = 4.0f;
        } else if (rangeInDefined(score, 4.0f, 4.5f)) {
            mFullStarCount = 4.5f;
        } else if (rangeInDefined(score, 4.5f, 5.0f)) {
            mFullStarCount = 5.0f;
        }
        return mFullStarCount;
    }

    private boolean rangeInDefined(float current, float min, float max) {
        // True exactly when min <= current <= max: inside the range both sides equal current, and
        // outside it one side is the nearer bound.
        return Math.max(min, current) == Math.min(current, max);
    }


    public void setAssessScore(float assessScore) {
        mAssessScore = assessScore;
        this.removeAllViews();
        generateAssessStartBar(mAssessScore);
    }

    public void setStarStyle(int width, int height, int margin) {
        mStarWidth = width;
        mStarHeight = height;
        mMargin = margin;
    }

}
