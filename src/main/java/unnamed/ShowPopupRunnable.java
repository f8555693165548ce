/*
 * Shows the owner's action-mode popup anchored on actionModeView, then reveals the view either
 * through a fade-in animator or immediately at full opacity. The fade is used only when the
 * owner's sub-decor is installed, non-null and laid out; otherwise alpha is set straight to 1.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.WeakHashMap;

public final class ShowPopupRunnable implements Runnable {
    public final CompatDelegate owner;

    public ShowPopupRunnable(CompatDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        CompatDelegate owner = this.owner;
        owner.actionModePopup.showAtLocation(owner.actionModeView, 55, 0, 0);
        this.owner.endFadeAnimation();
        boolean animate = this.owner.subDecorInstalled;
        CompatDelegate delegate = this.owner;
        ViewGroup viewGroup = delegate.subDecor;
        if (viewGroup != null && animate) {
            WeakHashMap<View, ViewAnimator> weakHashMap = ViewHelper.animatorMap;
            animate = ViewHelper.LayoutApi.isLaidOut(viewGroup);
        } else {
            animate = false;
        }
        if (animate) {
            // Starting from transparent makes the animation toward alpha 1 a fade-in; the animator
            // is kept in owner.fadeAnimator, where the listener later clears it.
            delegate.actionModeView.setAlpha(0.0f);
            CompatDelegate delegate2 = this.owner;
            ViewAnimator animator = ViewHelper.animate(delegate2.actionModeView);
            animator.alpha(1.0f);
            delegate2.fadeAnimator = animator;
            this.owner.fadeAnimator.setListener(new AnimationListenerAdapter() {
                @Override
                public final void onAnimationEnd() {
                    ShowPopupRunnable.this.owner.actionModeView.setAlpha(1.0f);
                    ShowPopupRunnable.this.owner.fadeAnimator.setListener(null);
                    ShowPopupRunnable.this.owner.fadeAnimator = null;
                }

                @Override
                public final void onAnimationStart() {
                    ShowPopupRunnable.this.owner.actionModeView.setVisibility(0);
                }
            });
            return;
        }
        delegate.actionModeView.setAlpha(1.0f);
        this.owner.actionModeView.setVisibility(0);
    }
}
