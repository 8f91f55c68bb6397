/*
 * Declares what a star rating widget exposes: the star count, the padding between stars, the
 * current rating, and the filled and empty star images, given either as drawables or as resource
 * ids.
 */
package com.velnovel.fengyouhui.views.ratingbar;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

/**
 * Simple Rating Bar Interface
 *
 */
interface SimpleRatingBar {

  void setStarPadding(int padding);

  void setRating(float rating);

  void setNumStars(int numStars);

  void setFilledDrawableRes(@DrawableRes int drawableResId);

  void setEmptyDrawableRes(@DrawableRes int drawableResId);

  void setFilledDrawable(Drawable drawable);

  void setEmptyDrawable(Drawable drawable);

  float getRating();

  int getNumStars();

  int getStarPadding();
}
