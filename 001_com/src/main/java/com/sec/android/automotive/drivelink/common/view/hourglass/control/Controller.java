/*
 * Runs the hourglass as an endless two-phase loop of animators on the layout and its sand views. A
 * drop phase animates a value from 0 to 1.4 and feeds it to the upper, lower and stream views on
 * each frame. When the drop ends, a rotate phase turns the whole layout from 0 to 180 degrees, and
 * when that ends a new drop starts with no delay. The shared mbStopped flag is checked only when a
 * phase ends, so stop lets the running phase finish and only keeps the next one from starting.
 */
package com.sec.android.automotive.drivelink.common.view.hourglass.control;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import com.sec.android.automotive.drivelink.common.view.hourglass.easing.QuadEaseOut;
import com.sec.android.automotive.drivelink.common.view.hourglass.model.AbstractView;

public class Controller {

    private final int DROP_DURATION = 1000;
    private final int ROTATE_DURATION = 400;
    private final int ROTATE_DELAY = 300;

    /**
     * The drop runs past 1.0. The lower sand ignores values above 1, and the stream view divides
     * by 1.4, so the stream spans the whole phase while the lower sand settles earlier.
     */
    private final float DROP_FROM_RATIO = 0.0f;
    private final float DROP_TO_RATIO = 1.4f;

    private final TimeInterpolator QUADEASEOUT = new QuadEaseOut();

    private final DropAnimateUpdater mDropUpdateListener;
    private final RotateAnimateUpdater mRotateUpdateListener;

    private final View mLayout;
    private final AbstractView mUpperSandView;
    private final AbstractView mLowerSandView;
    private final AbstractView mDropSandView;

    private ValueAnimator mDropAnimator;
    private ObjectAnimator mRotateAnimator;

    private boolean mbStopped;

    public Controller(View layout, AbstractView upperSandView, AbstractView lowerSandView, AbstractView dropSandView) {
        mLayout = layout;
        mUpperSandView = upperSandView;
        mLowerSandView = lowerSandView;
        mDropSandView = dropSandView;
        mDropUpdateListener = new DropAnimateUpdater();
        mRotateUpdateListener = new RotateAnimateUpdater();
    }

    public void play(int delay) {
        mbStopped = false;
        playDrop(DROP_DURATION, delay);
    }

    public void stop() {
        mbStopped = true;
    }

    /**
     * Listeners are removed before cancel so the end callback that cancel fires cannot start the
     * next phase; afterwards a new animator must be built.
     */
    private void stopDropAnimator() {
        if (mDropAnimator != null) {
            mDropAnimator.removeAllListeners();
            mDropAnimator.removeAllUpdateListeners();
            mDropAnimator.cancel();
            mDropAnimator = null;
        }
    }

    private void stopRotateAnimator() {
        if (mRotateAnimator != null) {
            mRotateAnimator.removeAllListeners();
            mRotateAnimator.removeAllUpdateListeners();
            mRotateAnimator.cancel();
            mRotateAnimator = null;
        }
    }

    /**
     * Rotation is reset to 0 and the sand to a full upper and empty lower before animating, so
     * every drop starts from the same picture.
     */
    private void playDrop(int duration, int delay) {
        stopDropAnimator();
        stopRotateAnimator();

        recoveryForDropAnimator();

        // The updater reads FROM and TO on every frame, so they are set before the animator
        // starts.
        mDropUpdateListener.FROM = DROP_FROM_RATIO;
        mDropUpdateListener.TO = DROP_TO_RATIO;

        mDropAnimator = ValueAnimator.ofFloat(mDropUpdateListener.FROM, mDropUpdateListener.TO);
        mDropAnimator.addListener(mDropUpdateListener);
        mDropAnimator.addUpdateListener(mDropUpdateListener);
        mDropAnimator.setInterpolator(QUADEASEOUT);
        mDropAnimator.setDuration(duration);
        mDropAnimator.setStartDelay(delay);
        mDropAnimator.start();
    }

    private void playRotate(int duration, int delay) {
        stopDropAnimator();
        stopRotateAnimator();

        recoveryForRotateAnimator();

        mRotateAnimator = ObjectAnimator.ofFloat(mLayout, "rotation", 0.0f, 180.0f);
        mRotateAnimator.addListener(mRotateUpdateListener);
        mRotateAnimator.setInterpolator(QUADEASEOUT);
        mRotateAnimator.setDuration(duration);
        mRotateAnimator.setStartDelay(delay);
        mRotateAnimator.start();
    }

    private void recoveryForDropAnimator() {
        mLayout.setRotation(0.0f);
        mUpperSandView.render(1.0f);
        mLowerSandView.render(0.0f);
    }

    /**
     * Sets the end-of-drop picture at exactly 0 and 1; the lower view still draws 1.0 because it
     * only skips values above 1.
     */
    private void recoveryForRotateAnimator() {
        mLayout.setRotation(0.0f);
        mUpperSandView.render(0.0f);
        mLowerSandView.render(1.0f);
    }

    private class DropAnimateUpdater implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

        public float FROM;
        public float TO;

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Example: with QuadEaseOut at half time the fraction is 0.75, so ratio is 1.05. The
            // upper view gets -0.05, the lower view skips it as above 1, and the stream gets 1.05
            // / 1.4 = 0.75.
            float ratio = (Float)animation.getAnimatedValue();
            mUpperSandView.render(1.0f - ratio, FROM, TO);
            mLowerSandView.render(ratio, FROM, TO);
            mDropSandView.render(ratio, FROM, TO);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!mbStopped) {
                playRotate(ROTATE_DURATION, ROTATE_DELAY);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }
    }

    private class RotateAnimateUpdater implements Animator.AnimatorListener {

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!mbStopped) {
                playDrop(DROP_DURATION, 0);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }
    }

}
