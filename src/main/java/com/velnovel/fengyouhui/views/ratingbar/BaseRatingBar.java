/*
 * Draws a horizontal row of PartialView stars and keeps them in step with one rating value. A
 * change to the star count, padding or drawables calls initRatingView, which throws away every
 * star, builds new ones and repaints the current rating through fillRatingBar. Ratings come in
 * through setRating, from code or from touches mapped to a star, and subclasses can override
 * fillRatingBar to add effects.
 */
package com.velnovel.fengyouhui.views.ratingbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of mNumStars stars (5 unless set) spaced mPadding apart. A touch sets the rating to the
 * touched star, in whole stars; the listener hears each change.
 */
public class BaseRatingBar extends LinearLayout implements SimpleRatingBar {

    /**
     * Called after mRating holds the new value, and only when the value really changed.
     */
    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    protected int mNumStars = 5;
    protected int mPadding = 0;
    protected int mStarWidth = 0;
    protected int mStarHeight = 0;
    protected float mRating = 0;
    protected Drawable mEmptyDrawable;
    protected Drawable mFilledDrawable;
    /**
     * Star n sits at index n-1 and carries n as its tag; the whole list is replaced on each
     * rebuild.
     */
    protected List<PartialView> mPartialViews = new ArrayList<>();
    private OnRatingChangeListener mOnRatingChangeListener;
    /**
     * When true, touches are ignored, but setRating from code still works.
     */
    private boolean mIsIndicator = false;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        mEmptyDrawable = ContextCompat.getDrawable(context, android.R.drawable.btn_star_big_off);
        mFilledDrawable = ContextCompat.getDrawable(context, android.R.drawable.btn_star_big_on);
        initRatingView();
    }

    private void initRatingView() {
        removeAllViews();
        mPartialViews = new ArrayList<>();
        for (int i = 1; i <= mNumStars; i++) {
            PartialView partialView = getPartialView(i, mFilledDrawable, mEmptyDrawable);
            addView(partialView, generatePartialViewLayoutParams(i));
            mPartialViews.add(partialView);
        }
        fillRatingBar(mRating);
    }

    protected ViewGroup.LayoutParams generatePartialViewLayoutParams(int ratingViewId) {
        LayoutParams params = new LayoutParams(
                mStarWidth == 0 ? LayoutParams.WRAP_CONTENT : mStarWidth,
                mStarHeight == 0 ? LayoutParams.WRAP_CONTENT : mStarHeight);
        // Every star but the last gets the gap as its right margin, so 5 stars with padding 8 give
        // four 8 px gaps and none after the row.
        if (ratingViewId != mNumStars) {
            params.rightMargin = mPadding;
        }
        return params;
    }

    protected PartialView getPartialView(int ratingViewId, Drawable filledDrawable, Drawable emptyDrawable) {
        PartialView partialView = new PartialView(getContext());
        partialView.setTag(ratingViewId);
        partialView.setFilledDrawable(filledDrawable);
        partialView.setEmptyDrawable(emptyDrawable);
        return partialView;
    }

    /**
     * Example for rating 2.5: stars 1 and 2 are filled, star 3 is half filled (2.5 - 2 = 0.5), and
     * stars 4 and 5 are empty.
     */
    protected void fillRatingBar(float rating) {
        for (PartialView partialView : mPartialViews) {
            int ratingViewId = (int) partialView.getTag();
            if (ratingViewId <= rating) {
                partialView.setFilled();
            } else if (ratingViewId - 1 < rating) {
                partialView.setPartialFilled(rating - (ratingViewId - 1));
            } else {
                partialView.setEmpty();
            }
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mOnRatingChangeListener = listener;
    }

    public void setIsIndicator(boolean isIndicator) {
        mIsIndicator = isIndicator;
    }

    @Override
    public void setRating(float rating) {
        // Clamped to 0..mNumStars: -1 becomes 0, and 7 on a 5-star bar becomes 5. The equality
        // check means a drag that stays on one star notifies the listener only once.
        float newRating = Math.max(0, Math.min(rating, mNumStars));
        if (newRating == mRating) {
            return;
        }
        // Filled before mRating changes, so fillRatingBar can compare with the old rating.
        fillRatingBar(newRating);
        mRating = newRating;
        if (mOnRatingChangeListener != null) {
            mOnRatingChangeListener.onRatingChange(this, mRating);
        }
    }

    @Override
    public float getRating() {
        return mRating;
    }

    @Override
    public void setNumStars(int numStars) {
        // Zero or negative counts are ignored, which keeps the bar at one star or more.
        if (numStars <= 0) {
            return;
        }
        mNumStars = numStars;
        initRatingView();
    }

    @Override
    public int getNumStars() {
        return mNumStars;
    }

    @Override
    public void setStarPadding(int padding) {
        mPadding = Math.max(0, padding);
        initRatingView();
    }

    @Override
    public int getStarPadding() {
        return mPadding;
    }

    @Override
    public void setFilledDrawableRes(int drawableResId) {
        setFilledDrawable(ContextCompat.getDrawable(getContext(), drawableResId));
    }

    @Override
    public void setEmptyDrawableRes(int drawableResId) {
        setEmptyDrawable(ContextCompat.getDrawable(getContext(), drawableResId));
    }

    @Override
    public void setFilledDrawable(Drawable drawable) {
        mFilledDrawable = drawable;
        initRatingView();
    }

    @Override
    public void setEmptyDrawable(Drawable drawable) {
        mEmptyDrawable = drawable;
        initRatingView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false keeps the bar out of the whole gesture.
        if (mIsIndicator || !isEnabled()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float x = event.getX();
            // Walks the stars from left to right. A touch left of a star's left edge gives the
            // star before it, so the gap between stars 2 and 3 gives 2 and a touch before star 1
            // gives 0. A touch inside a star gives that star, and a touch right of the last star
            // changes nothing.
            for (PartialView partialView : mPartialViews) {
                if (x < partialView.getLeft()) {
                    setRating((int) partialView.getTag() - 1);
                    break;
                }
                if (x <= partialView.getRight()) {
                    setRating((int) partialView.getTag());
                    break;
                }
            }
            // Consuming down, move and up keeps the rest of the gesture coming here, so dragging
            // across the row follows the finger.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
