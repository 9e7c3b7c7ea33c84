// A small working replacement of FlycoDialog's BaseDialog (library not served here): a Dialog whose
// content view comes from onCreateView, with an optional animation on show and on dismiss.
package com.flyco.dialog.widget.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.flyco.animation.BaseAnimatorSet;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    private BaseAnimatorSet showAnim;
    private BaseAnimatorSet dismissAnim;
    private View contentView;
    private boolean dismissing;

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Builds the dialog's content view; called once, when the dialog is first created. */
    public abstract View onCreateView();

    /** Called with the content view right after it is set. */
    public void onViewCreated(View view) {
    }

    /** Called each time before the dialog shows. */
    public abstract void setUiBeforShow();

    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet anim) {
        showAnim = anim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dismissAnim(BaseAnimatorSet anim) {
        dismissAnim = anim;
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = onCreateView();
        setContentView(contentView);
        onViewCreated(contentView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
        if (showAnim != null) showAnim.playOn(contentView, null);
    }

    /** With a dismiss animation, the dialog closes when the animation ends. */
    @Override
    public void dismiss() {
        if (dismissAnim == null || contentView == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (dismissing) return;
        dismissing = true;
        dismissAnim.playOn(contentView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismissing = false;
                superDismiss();
            }
        });
    }

    private void superDismiss() {
        super.dismiss();
    }
}
