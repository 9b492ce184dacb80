package com.sec.android.automotive.drivelink.settings.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Up and down buttons beside a list or a scroll view, for the DrabeFen screens, where the list
 * cannot be dragged: each press scrolls by one page. Outside a DrabeFen session the bar stays
 * hidden and the view keeps its own scrollbar.
 */
public class SettingsCustomScrollBar extends LinearLayout {

    private static final String TAG = SettingsCustomScrollBar.class.getSimpleName();

    private ImageView mUpButton;
    private ImageView mDownButton;
    private AbsListView mListView;
    private ScrollView mScrollView;

    public SettingsCustomScrollBar(Context context) {
        super(context);
        configureLayout(context);
    }

    public SettingsCustomScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureLayout(context);
    }

    public SettingsCustomScrollBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configureLayout(context);
    }

    private void configureLayout(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mUpButton = new ImageView(context);
        mUpButton.setImageResource(android.R.drawable.arrow_up_float);
        mDownButton = new ImageView(context);
        mDownButton.setImageResource(android.R.drawable.arrow_down_float);
        addView(mUpButton, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f));
        addView(mDownButton, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f));
        mUpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollByPage(-1);
            }
        });
        mDownButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollByPage(1);
            }
        });
        setVisibility(GONE);
    }

    private boolean isDrabeFen() {
        return DrabeFenManager.getInstance().isMLSessionEstablished();
    }

    public void setScrollBarDrabeFenMode(AbsListView listView) {
        mListView = listView;
        mScrollView = null;
        applyMode(listView);
    }

    public void setScrollBarDrabeFenMode(ScrollView scrollView) {
        mScrollView = scrollView;
        mListView = null;
        applyMode(scrollView);
    }

    private void applyMode(View scrolled) {
        boolean drabeFen = isDrabeFen();
        Log.d(TAG, "setScrollBarDrabeFenMode " + drabeFen);
        if (scrolled != null) {
            scrolled.setVerticalScrollBarEnabled(!drabeFen);
        }
        setVisibility(drabeFen ? VISIBLE : GONE);
    }

    /**
     * Switches between this bar and the view's own scrollbar, following the DrabeFen session.
     */
    public void toggleVerticalScrollBar() {
        applyMode(mListView != null ? mListView : mScrollView);
    }

    private void scrollByPage(int direction) {
        if (mListView != null) {
            mListView.smoothScrollBy(direction * mListView.getHeight(), 200);
        } else if (mScrollView != null) {
            mScrollView.smoothScrollBy(0, direction * mScrollView.getHeight());
        }
    }
}
