/*
 * Loading overlay view. Every constructor takes its context from getContext and calls init, which
 * inflates location_loading_layout into this layout and swallows taps.
 */
package com.sec.android.automotive.drivelink.location.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;

public class LoadingLayout extends RelativeLayout {
    private ViewGroup mLayout = null;
    private TextView mTextLoading = null;
    private Context mContext;

    public LoadingLayout(Context context) {
        super(context);
        mContext = getContext();
        init();
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = getContext();
        init();
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = getContext();
        init();
    }

    public void init() {
        // With a non-null root, the inflater attaches the layout and returns the root. So mLayout
        // is this view itself, and the click listener below covers the whole overlay.
        mLayout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.location_loading_layout, this);
        mTextLoading = (TextView) mLayout.findViewById(R.id.text_location_loading);
        this.mLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Consumes clicks so they don't reach the views below
            }
        });
    }
}
