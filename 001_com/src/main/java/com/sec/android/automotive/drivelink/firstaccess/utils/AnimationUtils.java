/*
 * Fades a view in or out over a given duration and applies the target visibility once the fade
 * ends.
 */
package com.sec.android.automotive.drivelink.firstaccess.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.view.View;

public class AnimationUtils {

    @SuppressLint("NewApi")
    public static void animateView(final View view, final int toVisibility, float toAlpha, int duration) {
        // When showing, alpha starts at 0 and rises to toAlpha. Otherwise it falls to 0 from its
        // current value.
        boolean show = toVisibility == View.VISIBLE;

        if (show) {
            view.setAlpha(0);
        }
        // Kept visible for the whole fade, so a hide to GONE only takes effect in onAnimationEnd.
        view.setVisibility(View.VISIBLE);
        view.animate()
                .setDuration(duration)
                .alpha(show ? toAlpha : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(toVisibility);
                        view.bringToFront();
                    }
                });
    }
}
