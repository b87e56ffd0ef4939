// Stand-in for the FlycoAnimation library (com.flyco.animation): an animation that a dialog
// plays on its content view when it shows or leaves. Only what the app's dialogs use.
package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {
    /** Length of the whole animation in milliseconds. */
    protected long duration = 500;

    /** The animators that move the given view; built anew each time the set is played. */
    protected abstract Animator[] createAnimators(View view);

    /**
     * Plays the animation on the view, then runs onEnd (if any) once it has finished or been
     * cancelled.
     */
    public void playOn(View view, final Runnable onEnd) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(createAnimators(view));
        set.setDuration(duration);
        if (onEnd != null) {
            set.addListener(new AnimatorListenerAdapter() {
                private boolean done;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!done) {
                        done = true;
                        onEnd.run();
                    }
                }
            });
        }
        set.start();
    }

    protected static float dp(View view, float dp) {
        return dp * view.getResources().getDisplayMetrics().density;
    }
}
