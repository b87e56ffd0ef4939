// Stand-in for the FlycoAnimation library (com.flyco.animation): the view drops in from above,
// bounces a little past its place and settles, while fading in.
package com.flyco.animation.BounceEnter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class BounceTopEnter extends BaseAnimatorSet {

    public BounceTopEnter() {
        duration = 700;
    }

    @Override
    protected Animator[] createAnimators(View view) {
        float drop = dp(view, 250);
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "translationY", -drop, dp(view, 30), -dp(view, 10), 0),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1)
        };
    }
}
