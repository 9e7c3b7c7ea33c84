// A small working replacement of FlycoAnimation's BaseAnimatorSet (library not served here):
// a set of property animators played on one view.
package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {
    protected AnimatorSet animatorSet;
    protected long duration = 300;

    /** Fills animatorSet with the animators of this effect for the view. */
    public abstract void setAnimation(View view);

    public void playOn(View view, Animator.AnimatorListener listener) {
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        if (listener != null) animatorSet.addListener(listener);
        animatorSet.start();
    }
}
