// Stand-in for the Leonids library (com.plattysoft.leonids): a simple particle effect. Copies of
// a drawable are emitted from an edge of a view, move with a random start speed and a constant
// acceleration, fade out at the end of their life, and are drawn on a view laid over the whole
// window, which is removed when the last particle has gone.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ParticleSystem {
    private final Activity activity;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private final Random random = new Random();

    // speeds in pixels per millisecond, acceleration in pixels per millisecond squared
    private float minSpeedX, maxSpeedX, minSpeedY, maxSpeedY;
    private float accelerationX, accelerationY;
    private long fadeOutMillis;
    private Interpolator fadeOutInterpolator;

    private final List<Particle> particles = new ArrayList<>();
    private int emitted;

    /**
     * At most maxParticles are alive at once; each lives timeToLive milliseconds and is drawn
     * with the drawable of the given resource id.
     */
    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawable = activity.getResources().getDrawable(drawableResId).mutate();
        this.timeToLive = timeToLive;
    }

    /** Constant acceleration, in pixels per ms², towards angle degrees (0 right, 90 down). */
    public ParticleSystem setAcceleration(float acceleration, int angle) {
        double radians = Math.toRadians(angle);
        accelerationX = (float) (acceleration * Math.cos(radians));
        accelerationY = (float) (acceleration * Math.sin(radians));
        return this;
    }

    /** Each particle starts with a speed drawn from these ranges, in pixels per millisecond. */
    public ParticleSystem setSpeedByComponentsRange(float speedMinX, float speedMaxX,
                                                    float speedMinY, float speedMaxY) {
        minSpeedX = speedMinX;
        maxSpeedX = speedMaxX;
        minSpeedY = speedMinY;
        maxSpeedY = speedMaxY;
        return this;
    }

    /** Particles fade out over the last millis milliseconds of their life. */
    public ParticleSystem setFadeOut(long millis, Interpolator interpolator) {
        fadeOutMillis = millis;
        fadeOutInterpolator = interpolator;
        return this;
    }

    /**
     * Emits particlesPerSecond particles for emittingTime milliseconds from the side of emitter
     * that gravity names (e.g. Gravity.BOTTOM: anywhere along its bottom edge).
     */
    public void emitWithGravity(View emitter, int gravity, int particlesPerSecond, final int emittingTime) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final ParticleView overlay = new ParticleView(activity);
        decor.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int[] emitterPos = new int[2];
        emitter.getLocationInWindow(emitterPos);
        int[] decorPos = new int[2];
        decor.getLocationInWindow(decorPos);
        final int left = emitterPos[0] - decorPos[0];
        final int top = emitterPos[1] - decorPos[1];
        final int right = left + emitter.getWidth();
        final int bottom = top + emitter.getHeight();
        final int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        final int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        final float perMillisecond = particlesPerSecond / 1000f;
        final int total = (int) Math.ceil(emittingTime * perMillisecond);

        ValueAnimator clock = ValueAnimator.ofInt(0, (int) (emittingTime + timeToLive));
        clock.setDuration(emittingTime + timeToLive);
        clock.setInterpolator(new LinearInterpolator());
        clock.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long now = (Integer) animation.getAnimatedValue();
                // one particle at time 0, then one every 1/particlesPerSecond seconds
                int due = Math.min(total, 1 + (int) (now * perMillisecond));
                while (now < emittingTime && emitted < due && particles.size() < maxParticles) {
                    float x = pick(horizontal, Gravity.LEFT, Gravity.RIGHT, Gravity.CENTER_HORIZONTAL, left, right);
                    float y = pick(vertical, Gravity.TOP, Gravity.BOTTOM, Gravity.CENTER_VERTICAL, top, bottom);
                    particles.add(new Particle(now, x, y, between(minSpeedX, maxSpeedX),
                            between(minSpeedY, maxSpeedY)));
                    emitted++;
                }
                Iterator<Particle> it = particles.iterator();
                while (it.hasNext()) {
                    if (it.next().update(now)) {
                        it.remove();
                    }
                }
                overlay.invalidate();
            }
        });
        clock.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                particles.clear();
                decor.removeView(overlay);
            }
        });
        clock.start();
    }

    /** A coordinate on the side named by gravity, or anywhere between min and max. */
    private float pick(int gravity, int start, int end, int center, int min, int max) {
        if (gravity == start) {
            return min;
        } else if (gravity == end) {
            return max;
        } else if (gravity == center) {
            return (min + max) / 2f;
        }
        return between(min, max);
    }

    private float between(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    private class Particle {
        final long born;
        final float startX, startY, speedX, speedY;
        float x, y;
        int alpha = 255;

        Particle(long born, float startX, float startY, float speedX, float speedY) {
            this.born = born;
            this.startX = startX;
            this.startY = startY;
            this.speedX = speedX;
            this.speedY = speedY;
            x = startX;
            y = startY;
        }

        /** Moves the particle to the given time; true once its life is over. */
        boolean update(long now) {
            long age = now - born;
            if (age >= timeToLive) {
                return true;
            }
            x = startX + speedX * age + accelerationX * age * age / 2;
            y = startY + speedY * age + accelerationY * age * age / 2;
            long fadeStart = timeToLive - fadeOutMillis;
            if (fadeOutMillis > 0 && age > fadeStart) {
                float progress = (age - fadeStart) / (float) fadeOutMillis;
                if (fadeOutInterpolator != null) {
                    progress = fadeOutInterpolator.getInterpolation(progress);
                }
                alpha = (int) (255 * (1 - Math.min(1f, progress)));
            } else {
                alpha = 255;
            }
            return false;
        }
    }

    /** Draws the live particles, each centred on its position; takes no touches. */
    private class ParticleView extends View {
        private final int width;
        private final int height;

        ParticleView(Context context) {
            super(context);
            int fallback = (int) (24 * context.getResources().getDisplayMetrics().density);
            width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : fallback;
            height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : fallback;
            setClickable(false);
            setFocusable(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (Particle particle : particles) {
                int l = (int) (particle.x - width / 2f);
                int t = (int) (particle.y - height / 2f);
                drawable.setBounds(l, t, l + width, t + height);
                drawable.setAlpha(particle.alpha);
                drawable.draw(canvas);
            }
        }
    }
}
