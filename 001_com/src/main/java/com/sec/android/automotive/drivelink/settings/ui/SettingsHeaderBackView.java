package com.sec.android.automotive.drivelink.settings.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;

/**
 * Header back image whose background is replaced by the styled resource only if a DrabeFen
 * session exists when the view is inflated.
 */
public class SettingsHeaderBackView extends ImageView {
    private boolean isMLConnected ;
    private Context mContext ;

    public SettingsHeaderBackView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context ;
        SetAttrsView(attrs);
    }

    public SettingsHeaderBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context ;
        SetAttrsView(attrs);
    }

    public SettingsHeaderBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context ;
        SetAttrsView(attrs);
    }

    /**
     * This constructor skips SetAttrsView, so a view built in code never gets the DrabeFen
     * background.
     */
    public SettingsHeaderBackView(Context context) {
        super(context);
        mContext = context ;
    }


    private void SetAttrsView(AttributeSet attrs) {
        TypedArray mArray = mContext.obtainStyledAttributes(attrs, R.styleable.CustomButton);

        // The session state is read once here. A later connect or disconnect does not change the
        // background.
        isMLConnected = DrabeFenManager.getInstance().isMLSessionEstablished();


        // Apply the DrabeFen background only while a DrabeFen session is active
        if(isMLConnected) {
            int seekbarid = mArray.getResourceId(0, -1);
            // getResourceId returns the -1 default when the attribute is unset, so only positive
            // ids are applied.
            if(seekbarid > 0) {
                this.setBackgroundResource(seekbarid);
            }
        }
        mArray.recycle();
    }
}
