/*
 * Custom bottom bar that inflates a fixed layout into itself and exposes setters for two address
 * text lines and two image buttons. Every constructor calls init(), which inflates the layout and
 * caches the child views. Each setter afterwards works on those cached views, so none of them can
 * be used before init() has run.
 */
package com.sec.android.automotive.drivelink.findmycar.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;

public class FMCBottomBarLayout
        extends LinearLayout {
    private Context mContext;
    private ViewGroup mLayout;

    private TextView mAddressTitle;
    private TextView mAddressSubTitle;

    private ImageButton mLeftButton;
    private ImageButton mRightButton;

    public FMCBottomBarLayout(Context context) {
        super(context);
        // getContext() returns the context handed to super, so init() inflates with the same
        // context the view was built with.
        this.mContext = getContext();
        init();
    }

    public FMCBottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = getContext();
        init();
    }

    public FMCBottomBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = getContext();
        init();
    }

    public void init() {
        // Inflating with this as the root attaches the layout's children to this LinearLayout, and
        // the returned ViewGroup is this view itself. The findViewById lookups below therefore
        // search the newly attached children.
        this.mLayout = (ViewGroup) LayoutInflater.from(this.mContext).inflate(R.layout.findmycar_bottom_menu, this);
        this.mAddressTitle = (TextView) this.mLayout.findViewById(R.id.textViewTitle);
        this.mAddressSubTitle = (TextView) this.mLayout.findViewById(R.id.textViewSubTitle);
        this.mLeftButton = (ImageButton) this.mLayout.findViewById(R.id.common_left_button);
        this.mRightButton = (ImageButton) this.mLayout.findViewById(R.id.common_right_button);
    }

    /**
     * Visibility 0 is View.VISIBLE and 8 is View.GONE. Hiding the title with GONE also frees the
     * space it took in the layout.
     */
    public void setShowTitleAddress(boolean show) {
        if (show) {
            this.mAddressTitle.setVisibility(0);
        } else {
            this.mAddressTitle.setVisibility(8);
        }
    }

    /**
     * Works like setShowTitleAddress, but for the subtitle line.
     */
    public void setShowSubTitleAddress(boolean show) {
        if (show) {
            this.mAddressSubTitle.setVisibility(0);
        } else {
            this.mAddressSubTitle.setVisibility(8);
        }
    }

    public void setAddressTitle(String address) {
        this.mAddressTitle.setText(address);
    }

    public void setAddressSubTitle(String address) {
        this.mAddressSubTitle.setText(address);
    }

    public void setLeftButtonImageResource(int id) {
        this.mLeftButton.setImageResource(id);
    }

    public void setRightButtonImageResource(int id) {
        this.mRightButton.setImageResource(id);
    }

    public void setOnClickLeftButtonListener(View.OnClickListener listener) {
        this.mLeftButton.setOnClickListener(listener);
    }

    public void setOnClickRightButtonListener(View.OnClickListener listener) {
        this.mRightButton.setOnClickListener(listener);
    }

    /**
     * Only the left button has an enable toggle here. While it is disabled, a listener set through
     * setOnClickLeftButtonListener gets no clicks.
     */
    public void setEnableLeftButton(boolean enable) {
        this.mLeftButton.setEnabled(enable);
    }
}
