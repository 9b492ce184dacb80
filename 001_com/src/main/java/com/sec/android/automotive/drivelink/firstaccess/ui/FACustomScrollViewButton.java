/*
 * Builds a vertical strip of up and down buttons that scrolls a separate CustomScrollView, but
 * only when DrabeFenManager.getMLState() is true at construction; otherwise the strip is set to
 * GONE and has no children. setScrollBarDrabeFenMode links the strip to a scroll view. After that
 * view's first child is laid out once, the strip shows itself only if the content is taller than
 * the viewport. It then registers a listener that enables or disables the buttons as the scroll
 * position changes. Each click scrolls by a fixed dp step. The strip's own scroll position is
 * saved and restored through a Bundle, and when its first child is a TextView it also keeps a
 * character offset.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.CustomVerticalBar;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.utils.Log;

public class FACustomScrollViewButton extends LinearLayout {
    private static final String TAG = FACustomScrollViewButton.class.getSimpleName();
    /**
     * Scroll step in dp for each click. It is static, so all instances share it. At density 2.0,
     * 198 dp becomes 396 px, and the down click then scrolls 390 px.
     */
    private static int mScroll_height = 198;
    private ImageView mUpButton;
    private ImageView mDownButton;
    private CustomVerticalBar mCustomVerticalBar;
    private CustomScrollView mScrollView;
    private View mChildView;
    /**
     * Captured once in the constructor. When false, configureLayout never runs, so the button
     * fields and mCustomVerticalBar stay null.
     */
    private boolean mIsDrabeFenEnabled = false;


    public FACustomScrollViewButton(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        Log.d(TAG, "isMLSessionEstablished == " + DrabeFenManager.getInstance().isMLSessionEstablished());
        Log.d(TAG, "getMLState ==" + DrabeFenManager.getInstance().getMLState());
        // The state is read only here, so a later change does not inflate or hide the strip.
        mIsDrabeFenEnabled = DrabeFenManager.getInstance().getMLState();
        if (mIsDrabeFenEnabled) {
            configureLayout(context);
        } else {
            // Calls the private boolean overload, which maps false to GONE so the empty strip
            // takes no space.
            setVisibility(false);
        }
    }

    public FACustomScrollViewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.d(TAG, "isMLSessionEstablished == " + DrabeFenManager.getInstance().isMLSessionEstablished());
        Log.d(TAG, "getMLState ==" + DrabeFenManager.getInstance().getMLState());
        mIsDrabeFenEnabled = DrabeFenManager.getInstance().getMLState();
        // Only this constructor, the one Android uses for XML inflation, turns focus off.
        setFocusable(false);
        if (mIsDrabeFenEnabled) {
            configureLayout(context);
        } else {
            setVisibility(false);
        }
    }

    public FACustomScrollViewButton(Context context) {
        super(context);
        Log.d(TAG, "isMLSessionEstablished == " + DrabeFenManager.getInstance().isMLSessionEstablished());
        Log.d(TAG, "getMLState ==" + DrabeFenManager.getInstance().getMLState());
        mIsDrabeFenEnabled = DrabeFenManager.getInstance().getMLState();
        if (mIsDrabeFenEnabled) {
            configureLayout(context);
        } else {
            setVisibility(false);
        }
    }

    /**
     * Inflates with attachToRoot set to true so the buttons become children of this strip and
     * findViewById can reach them.
     */
    private void configureLayout(Context aContext) {
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOrientation(LinearLayout.VERTICAL);
        setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
        LayoutInflater.from(aContext).inflate(R.layout.first_access_custom_scrollview_button, this, true);
        mUpButton = (ImageView) findViewById(R.id.scroll_up_button);
        mCustomVerticalBar = (CustomVerticalBar) findViewById(R.id.custom_scroll_bar);
        mDownButton = (ImageView) findViewById(R.id.scroll_down_button);
        mUpButton.setOnClickListener(getmOnClickListener());
        mDownButton.setOnClickListener(getmOnClickListener());
    }

    /**
     * Returns a new listener on each call. Both buttons get their own instance, and each instance
     * decides what to do from the clicked view's id.
     */
    private OnClickListener getmOnClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick");
                // The progress is only logged and does not affect the scroll amount.
                int currentProgress = mCustomVerticalBar.getProgress();
                Log.w(TAG, "mCustomVerticalBar currentProgress = " + currentProgress);

                switch (v.getId()) {
                    case R.id.scroll_down_button:
                        // The 6 px is taken off after the dp conversion, so it does not scale with
                        // density. mScrollView is set only by setScrollBarDrabeFenMode, so that
                        // must run before any click.
                        mScrollView.smoothScrollBy(0, dipToPixels(mScroll_height) - 6);
                        break;

                    case R.id.scroll_up_button:
                        // Mirrors the down step. At density 2.0 this is -396 + 6 = -390 px.
                        mScrollView.smoothScrollBy(0, -dipToPixels(mScroll_height) + 6);
                        break;

                    // Clicks from any other id return before the trailing log.
                    default:
                        return;
                }
                int nextProgress = 0;
                Log.w(TAG, "CustomVerticalBar next progress = " + nextProgress);
            }
        };
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putInt("X_POS", this.getScrollX());
        bundle.putInt("Y_POS", this.getScrollY());

        if (this.getChildAt(0) instanceof TextView) {
            TextView textView = (TextView) this.getChildAt(0);
            if (textView.getLayout() != null) {
                Log.d(TAG, "textView.getLayout() not null");
                int firstVisibleLineNumber = textView.getLayout().getLineForVertical(this.getScrollY());
                bundle.putInt("OFFSET", textView.getLayout().getLineStart(firstVisibleLineNumber));
            }
        }

        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Log.d(TAG, "onRestoreInstanceState");
        if (state instanceof Bundle) {
            Log.d(TAG, "state instanceof Bundle");
            Bundle bundle = (Bundle) state;

            int xPos = bundle.getInt("X_POS");
            int yPos = bundle.getInt("Y_POS");
            // Bundle.getInt returns 0 for a missing key, so without a saved OFFSET the restore
            // targets the line holding offset 0, which is the top.
            int firstVisibleCharacterOffset = bundle.getInt("OFFSET");

            // Deferred with post so it runs after the current restore call, giving the TextView a
            // chance to be laid out first.
            post(new Runnable() {
                public void run() {

                    if (getChildAt(0) instanceof TextView) {
                        Log.d(TAG, "childview is textview");
                        TextView textView = (TextView) getChildAt(0);
                        int lineNumber = textView.getLayout().getLineForOffset(firstVisibleCharacterOffset);
                        int yPos = textView.getLayout().getLineTop(lineNumber);
                        // Restores by the text position rather than the saved pixel Y, so the same
                        // first line stays visible even if line heights changed.
                        scrollTo(0, yPos);
                    }
                }
            });

            // The superclass receives its own wrapped state, not this Bundle, just as it produced
            // it.
            super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
            return;

        }

        super.onRestoreInstanceState(state);
    }

    /**
     * applyDimension multiplies by the display density, and the cast truncates. For example, 198
     * dp at 1.5 gives 297 px.
     */
    private int dipToPixels(int dipValue) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }


    /**
     * Must run before any button click, because it sets mScrollView. The scroll view needs a child
     * at this point. The layout listener removes itself after its first call, so the scrollable
     * check happens once.
     */
    public void setScrollBarDrabeFenMode(CustomScrollView scrollView) {
        Log.d(TAG, "setScrollBarDrabeFenMode");
        mScrollView = scrollView;
        mChildView = mScrollView.getChildAt(0);
        mChildView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Log.i(TAG, "view.getBottom() == " + mChildView.getBottom() + "  mScrollView.getHeight() == " + mScrollView.getHeight());
                // For example, a child bottom of 1200 against a viewport height of 800 makes the
                // view scrollable, so the strip is shown.
                if (mChildView.getBottom() > mScrollView.getHeight()) {
                    Log.d(TAG, "Scrollview is scrollable");
                    setVisibility(true);
                    mScrollView.setVerticalScrollBarEnabled(true);
                    // Resets this strip's own scroll, then enables the up button only if the
                    // scroll view is not at the top.
                    setScrollY(0);
                    if (mScrollView.getScrollY() == 0) {
                        mUpButton.setEnabled(false);
                    } else {
                        mUpButton.setEnabled(true);
                    }
                    // The listener is added only in the scrollable case, so the down button's
                    // state is first set on the first scroll change.
                    mScrollView.setScrollViewListener(sVListener);
                } else {
                    Log.d(TAG, "Scrollview is not scrollable ; hide scrollViewButton");
                    setVisibility(false);
                }
                mChildView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    /**
     * Field initializers run before the constructor body, so the listener already exists when
     * setScrollBarDrabeFenMode registers it.
     */
    private ScrollViewListener sVListener = new ScrollViewListener() {
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            Log.i(TAG, "sVListener : onScrollChanged");
            handleScrollandUpdateButtonState();
        }
    };

    /**
     * Measures against the scroll view's last child, whereas setScrollBarDrabeFenMode uses its
     * first child.
     */
    private void handleScrollandUpdateButtonState() {
        Log.d(TAG, "handleScrollandUpdateButtonState");
        View view = mScrollView.getChildAt(mScrollView.getChildCount() - 1);
        Log.d(TAG, "view.getBottom() = " + view.getBottom());
        Log.d(TAG, "scView.getBottom() = " + mScrollView.getBottom());
        Log.d(TAG, "view.getHeight() = " + view.getHeight());
        Log.d(TAG, "scView.getHeight() = " + mScrollView.getHeight());
        // diff is the number of pixels still hidden below the viewport. With a bottom of 1200, a
        // height of 800 and a scrollY of 400, diff is 0 and the down button is disabled.
        int diff = ((view.getBottom() - (mScrollView.getHeight() + mScrollView.getScrollY())));

        int topDetector = view.getBottom();
        int bottomDetector = mScrollView.getHeight();
        int scrollY = mScrollView.getScrollY();

        if (diff <= 0) {
            // Scroll view is at bottom
            mDownButton.setEnabled(false);
        } else {
            mDownButton.setEnabled(true);
        }

        int scroll_start = mScrollView.getScrollY();

        // A scrollY of 0 means the view is at the top, so there is nothing left to scroll up.
        if (scroll_start == 0) {
            mUpButton.setEnabled(false);

        } else {
            mUpButton.setEnabled(true);
        }
    }

    /**
     * A private overload taking a boolean, separate from View.setVisibility(int). It only maps
     * true to VISIBLE and false to GONE.
     */
    private void setVisibility(boolean value) {
        if (value) {
            Log.d(TAG, "scrollbutton visibility set to true");
            setVisibility(View.VISIBLE);
        } else {
            Log.d(TAG, "scrollbutton visibility set to false");
            setVisibility(View.GONE);
        }

    }
}
