// Stand-in for Leonids (com.plattysoft.leonids), a particle animation library no registry serves.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shoots particles (drawables picked at random from the given ones) out of a view. Each lives
 * timeToLive ms, starting with a random scale, speed (dp per ms) and direction (degrees, 0 = right,
 * 90 = down) from the set ranges, turning at a random rotation speed (degrees per s), pulled by the
 * acceleration (dp per ms squared, at an angle), and fading out over its last milliseconds.
 */
public class ParticleSystem {

    private final ViewGroup mParentView;
    private final int mMaxParticles;
    private final Drawable[] mDrawables;
    private final long mTimeToLive;
    private final float mDpToPx;
    private final Random mRandom = new Random();

    private float mMinScale = 1f, mMaxScale = 1f;
    private float mSpeedMin, mSpeedMax;
    private int mMinAngle, mMaxAngle;
    private float mAcceleration;
    private int mAccelerationAngle;
    private float mMinRotationSpeed, mMaxRotationSpeed;
    private long mFadeOutMillis;
    private Interpolator mFadeOutInterpolator = new LinearInterpolator();

    public ParticleSystem(Activity a, int maxParticles, int[] drawableResIds, long timeToLive) {
        mParentView = a.findViewById(android.R.id.content);
        mMaxParticles = maxParticles;
        mDrawables = new Drawable[drawableResIds.length];
        for (int i = 0; i < drawableResIds.length; i++) {
            mDrawables[i] = a.getResources().getDrawable(drawableResIds[i]);
        }
        mTimeToLive = timeToLive;
        mDpToPx = a.getResources().getDisplayMetrics().density;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        mMinScale = minScale;
        mMaxScale = maxScale;
        return this;
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        mSpeedMin = speedMin;
        mSpeedMax = speedMax;
        mMinAngle = minAngle;
        mMaxAngle = maxAngle;
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        mAcceleration = acceleration;
        mAccelerationAngle = angle;
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        mMinRotationSpeed = minRotationSpeed;
        mMaxRotationSpeed = maxRotationSpeed;
        return this;
    }

    public ParticleSystem setFadeOut(long millisecondsBeforeEnd, Interpolator interpolator) {
        mFadeOutMillis = millisecondsBeforeEnd;
        mFadeOutInterpolator = interpolator;
        return this;
    }

    private float between(float min, float max) {
        return min + mRandom.nextFloat() * (max - min);
    }

    /** Shoots numParticles particles from the centre of emitter at once. */
    public void oneShot(View emitter, int numParticles) {
        if (mParentView == null || mDrawables.length == 0) return;
        int[] emitterLocation = new int[2];
        emitter.getLocationInWindow(emitterLocation);
        int[] parentLocation = new int[2];
        mParentView.getLocationInWindow(parentLocation);
        float x0 = emitterLocation[0] - parentLocation[0] + emitter.getWidth() / 2f;
        float y0 = emitterLocation[1] - parentLocation[1] + emitter.getHeight() / 2f;
        final List<Particle> particles = new ArrayList<>();
        for (int i = 0; i < Math.min(numParticles, mMaxParticles); i++) {
            Particle p = new Particle();
            p.drawable = mDrawables[mRandom.nextInt(mDrawables.length)];
            p.x0 = x0;
            p.y0 = y0;
            p.scale = between(mMinScale, mMaxScale);
            double angle = Math.toRadians(between(mMinAngle, mMaxAngle));
            float speed = between(mSpeedMin, mSpeedMax) * mDpToPx;
            p.vx = (float) (speed * Math.cos(angle));
            p.vy = (float) (speed * Math.sin(angle));
            p.rotationSpeed = between(mMinRotationSpeed, mMaxRotationSpeed);
            particles.add(p);
        }
        final double accelerationAngle = Math.toRadians(mAccelerationAngle);
        final float ax = (float) (mAcceleration * mDpToPx * Math.cos(accelerationAngle));
        final float ay = (float) (mAcceleration * mDpToPx * Math.sin(accelerationAngle));
        final ParticleField field = new ParticleField(mParentView.getContext(), particles);
        mParentView.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, mTimeToLive);
        animator.setDuration(mTimeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float alpha = 1f;
                if (mFadeOutMillis > 0 && t > mTimeToLive - mFadeOutMillis) {
                    alpha = 1f - mFadeOutInterpolator.getInterpolation((t - (mTimeToLive - mFadeOutMillis)) / mFadeOutMillis);
                }
                for (Particle p : particles) {
                    p.x = p.x0 + p.vx * t + ax * t * t / 2;
                    p.y = p.y0 + p.vy * t + ay * t * t / 2;
                    p.rotation = p.rotationSpeed * t / 1000;
                    p.alpha = (int) (255 * Math.max(0f, Math.min(1f, alpha)));
                }
                field.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mParentView.removeView(field);
            }
        });
        animator.start();
    }

    private static final class Particle {
        Drawable drawable;
        float x0, y0, x, y, vx, vy, scale, rotation, rotationSpeed;
        int alpha = 255;
    }

    /** The overlay view the particles are drawn on. */
    private static final class ParticleField extends View {
        private final List<Particle> particles;

        ParticleField(Context context, List<Particle> particles) {
            super(context);
            this.particles = particles;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (Particle p : particles) {
                int w = p.drawable.getIntrinsicWidth(), h = p.drawable.getIntrinsicHeight();
                canvas.save();
                canvas.translate(p.x, p.y);
                canvas.rotate(p.rotation);
                canvas.scale(p.scale, p.scale);
                p.drawable.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
                p.drawable.setAlpha(p.alpha);
                p.drawable.draw(canvas);
                canvas.restore();
            }
        }
    }
}
