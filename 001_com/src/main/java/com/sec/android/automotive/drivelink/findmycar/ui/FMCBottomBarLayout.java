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

import org.jacoco.agent.rt.internal_773e439.Offline;

/**
 * Bottom strip of the find-my-car screen, with an address title, a subtitle and two image buttons,
 * all inflated into this layout itself. Every setter uses a view found in init, so each id must
 * exist in findmycar_bottom_menu, or the first call on it throws NullPointerException.
 */
public class FMCBottomBarLayout
        extends LinearLayout {
    private static transient boolean[] $jacocoData;
    private Context mContext;
    private ViewGroup mLayout;

    private TextView mAddressTitle;
    private TextView mAddressSubTitle;

    private ImageButton mLeftButton;
    private ImageButton mRightButton;

    public FMCBottomBarLayout(Context context) {
        super(context);
        boolean[] probes = $jacocoInit();
        // Taken from the view after super() rather than from the argument. init() inflates with
        // this context, so it must be set first.
        this.mContext = getContext();
        init();
        probes[0] = true;
    }

    public FMCBottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        boolean[] probes = $jacocoInit();
        this.mContext = getContext();
        init();
        probes[1] = true;
    }

    public FMCBottomBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        boolean[] probes = $jacocoInit();
        this.mContext = getContext();
        init();
        probes[2] = true;
    }

    public void init() {
        boolean[] probes = $jacocoInit();
        // With a non-null root, the two-argument inflate attaches the children to this view and
        // returns the root, so mLayout is this layout, not a separate child.
        this.mLayout = (ViewGroup) LayoutInflater.from(this.mContext).inflate(R.layout.findmycar_bottom_menu, this);
        this.mAddressTitle = (TextView) this.mLayout.findViewById(R.id.textViewTitle);
        this.mAddressSubTitle = (TextView) this.mLayout.findViewById(R.id.textViewSubTitle);
        this.mLeftButton = (ImageButton) this.mLayout.findViewById(R.id.common_left_button);
        this.mRightButton = (ImageButton) this.mLayout.findViewById(R.id.common_right_button);
        probes[3] = true;
    }

    public void setShowTitleAddress(boolean show) {
        boolean[] probes = $jacocoInit();
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden title gives its space to the other
        // views instead of leaving a blank.
        if (show) {
            this.mAddressTitle.setVisibility(0);
            probes[4] = true;
        } else {
            this.mAddressTitle.setVisibility(8);
            probes[5] = true;
        }
        probes[6] = true;
    }

    public void setShowSubTitleAddress(boolean show) {
        boolean[] probes = $jacocoInit();
        if (show) {
            this.mAddressSubTitle.setVisibility(0);
            probes[7] = true;
        } else {
            this.mAddressSubTitle.setVisibility(8);
            probes[8] = true;
        }
        probes[9] = true;
    }

    public void setAddressTitle(String address) {
        boolean[] probes = $jacocoInit();
        this.mAddressTitle.setText(address);
        probes[10] = true;
    }

    public void setAddressSubTitle(String address) {
        boolean[] probes = $jacocoInit();
        this.mAddressSubTitle.setText(address);
        probes[11] = true;
    }

    /**
     * id must be a drawable resource id, and the image stays until it is replaced.
     */
    public void setLeftButtonImageResource(int id) {
        boolean[] probes = $jacocoInit();
        this.mLeftButton.setImageResource(id);
        probes[12] = true;
    }

    public void setRightButtonImageResource(int id) {
        boolean[] probes = $jacocoInit();
        this.mRightButton.setImageResource(id);
        probes[13] = true;
    }

    public void setOnClickLeftButtonListener(View.OnClickListener listener) {
        boolean[] probes = $jacocoInit();
        this.mLeftButton.setOnClickListener(listener);
        probes[14] = true;
    }

    public void setOnClickRightButtonListener(View.OnClickListener listener) {
        boolean[] probes = $jacocoInit();
        this.mRightButton.setOnClickListener(listener);
        probes[15] = true;
    }

    /**
     * Only the left button can be toggled here; the right one keeps whatever enabled state it
     * already has.
     */
    public void setEnableLeftButton(boolean enable) {
        boolean[] probes = $jacocoInit();
        this.mLeftButton.setEnabled(enable);
        probes[16] = true;
    }

    // Coverage probes, fetched once from the offline agent
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        // 17 slots cover probe indices 0 to 16, so a new probe index needs a larger count.
        probes = Offline.getProbes(-3686811586086982793L,
                "com/sec/android/automotive/drivelink/findmycar/ui/FMCBottomBarLayout", 17);
        $jacocoData = probes;
        return probes;
    }
}
