// Stand-in for AdditiveAnimator, which no registry serves: chains of view animations handed on
// to the view's own ViewPropertyAnimator.
package at.wirecube.additiveanimations.additive_animator;

import android.view.View;
import android.view.ViewPropertyAnimator;

/** One part of a chain of animations of a view; {@link #then()} starts the next part. */
public class AdditiveAnimator {
    /** Duration in ms of a first part that sets none; later parts take the one before theirs. */
    private static final long DEFAULT_DURATION = 300;

    private final View view;
    private final AdditiveAnimator previous;
    private AdditiveAnimator next;
    private Float translationY, alpha;
    private long duration = -1;

    private AdditiveAnimator(View view, AdditiveAnimator previous) {
        this.view = view;
        this.previous = previous;
    }

    /** A chain of animations of the view. */
    public static AdditiveAnimator animate(View view) { return new AdditiveAnimator(view, null); }

    /** Moves the view to this vertical translation (px). */
    public AdditiveAnimator translationY(float y) {
        translationY = y;
        return this;
    }

    /** Fades the view to this alpha. */
    public AdditiveAnimator alpha(float a) {
        alpha = a;
        return this;
    }

    /** Duration in ms of this part. */
    public AdditiveAnimator setDuration(long ms) {
        duration = ms;
        return this;
    }

    /** A new part that runs when this one ends. */
    public AdditiveAnimator then() { return next = new AdditiveAnimator(view, this); }

    /** Starts the chain from its first part. */
    public void start() {
        AdditiveAnimator first = this;
        while (first.previous != null) first = first.previous;
        first.run(DEFAULT_DURATION);
    }

    private void run(long fallback) {
        long ms = duration >= 0 ? duration : fallback;
        if (translationY == null && alpha == null) {
            if (next != null) next.run(ms);
            return;
        }
        ViewPropertyAnimator a = view.animate().setDuration(ms);
        if (translationY != null) a.translationY(translationY);
        if (alpha != null) a.alpha(alpha);
        if (next != null) a.withEndAction(() -> next.run(ms));
        a.start();
    }
}
