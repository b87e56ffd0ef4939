// Stand-in for the FlycoAnimation library (com.flyco.animation): the view slides down out of
// sight while fading out.
package com.flyco.animation.SlideExit;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideBottomExit extends BaseAnimatorSet {

    public SlideBottomExit() {
        duration = 400;
    }

    @Override
    protected Animator[] createAnimators(View view) {
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "translationY", 0, dp(view, 250)),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0)
        };
    }
}
