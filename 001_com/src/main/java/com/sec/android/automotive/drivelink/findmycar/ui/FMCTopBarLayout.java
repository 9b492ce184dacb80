package com.sec.android.automotive.drivelink.findmycar.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;

import org.jacoco.agent.rt.internal_773e439.Offline;

/**
 * Top bar with two exclusive button groups, Save/Cancel for a new parking and Edit/Delete for a
 * saved one, plus a back button, a title and a page title. The show* methods switch between these
 * modes, and each sets only the views it lists.
 */
public class FMCTopBarLayout
        extends RelativeLayout {
    private static transient boolean[] $jacocoData;
    private Context mContext;
    private ViewGroup mLayout;

    private View mPreviousBtn;
    private View mMarginView;
    private TextView mTitleBar;
    private TextView mPageTitle;
    private TextView mSave;
    private TextView mCancel;
    private TextView mEdit;
    private TextView mDelete;

    private LinearLayout fmcNewParkingButtonContainer;
    private RelativeLayout fmcSavedParkingButtonContainer;
    private LinearLayout mButtonMarginLayout;

    public FMCTopBarLayout(Context context) {
        super(context);
        boolean[] probes = $jacocoInit();
        // Must be set before init(), which inflates with this context.
        this.mContext = context;
        init();
        probes[0] = true;
    }

    public FMCTopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        boolean[] probes = $jacocoInit();
        this.mContext = context;
        init();
        probes[1] = true;
    }

    public FMCTopBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        boolean[] probes = $jacocoInit();
        this.mContext = context;
        init();
        probes[2] = true;
    }

    public void init() {
        boolean[] probes = $jacocoInit();
        // Because inflate with a non-null root attaches the children here and returns the root,
        // mLayout is this view. An id missing from findmycar_top_menu leaves its field null, and
        // the matching setter then throws.
        this.mLayout = (ViewGroup) LayoutInflater.from(this.mContext).inflate(R.layout.findmycar_top_menu, this);
        this.mPreviousBtn = this.mLayout.findViewById(R.id.fmc_image_previous);
        this.mMarginView = this.mLayout.findViewById(R.id.view_margin);
        this.mTitleBar = (TextView) this.mLayout.findViewById(R.id.fmc_title_bar);
        this.mPageTitle = (TextView) this.mLayout.findViewById(R.id.fmc_page_title);
        this.mSave = (TextView) this.mLayout.findViewById(R.id.fmc_btn_save);
        this.mCancel = (TextView) this.mLayout.findViewById(R.id.fmc_btn_cancel);
        this.mEdit = (TextView) this.mLayout.findViewById(R.id.fmc_btn_edit);
        this.mDelete = (TextView) this.mLayout.findViewById(R.id.fmc_btn_delete);
        this.fmcNewParkingButtonContainer = (LinearLayout) this.mLayout.findViewById(R.id.fmc_new_parking_button_container);
        this.fmcSavedParkingButtonContainer = (RelativeLayout) this.mLayout.findViewById(R.id.fmc_saved_parking_button_container);
        this.mButtonMarginLayout = (LinearLayout) this.mLayout.findViewById(R.id.button_margin_layout);
        probes[3] = true;
    }

    public void setPreviousBtnVisibility(int visibility) {
        boolean[] probes = $jacocoInit();
        // 8 is View.GONE, so the margin view takes the back button's place only when the button is
        // gone; for VISIBLE (0) or INVISIBLE (4) it is hidden. The button margin layout always
        // follows the button.
        if (visibility == 8) {
            this.mMarginView.setVisibility(0);
            probes[4] = true;
        } else {
            this.mMarginView.setVisibility(8);
            probes[5] = true;
        }
        this.mPreviousBtn.setVisibility(visibility);
        this.mButtonMarginLayout.setVisibility(visibility);
        probes[6] = true;
    }

    /**
     * resid must be a string resource id; the CharSequence overload takes literal text.
     */
    public void setTitleText(int resid) {
        boolean[] probes = $jacocoInit();
        this.mTitleBar.setText(resid);
        probes[7] = true;
    }

    public void setPageTitleText(int resid) {
        boolean[] probes = $jacocoInit();
        this.mPageTitle.setText(resid);
        probes[8] = true;
    }

    public void setTitleText(CharSequence title) {
        boolean[] probes = $jacocoInit();
        this.mTitleBar.setText(title);
        probes[9] = true;
    }

    /**
     * Changes only the enabled state; whether Save is visible depends on showSaveBtn.
     */
    public void setEnableSave(boolean enable) {
        boolean[] probes = $jacocoInit();
        this.mSave.setEnabled(enable);
        probes[10] = true;
    }

    /**
     * New-parking mode hides the title bar and the saved-parking group, so only Save and Cancel
     * appear.
     */
    public void showSaveBtn() {
        boolean[] probes = $jacocoInit();
        this.fmcNewParkingButtonContainer.setVisibility(0);
        this.mSave.setVisibility(0);
        this.mCancel.setVisibility(0);
        this.mEdit.setVisibility(8);
        this.mDelete.setVisibility(8);
        this.mTitleBar.setVisibility(8);
        this.fmcSavedParkingButtonContainer.setVisibility(8);
        probes[11] = true;
    }

    /**
     * Saved-parking mode is the inverse of showSaveBtn, showing the title bar and Edit/Delete.
     */
    public void showEditDeleteBtn() {
        boolean[] probes = $jacocoInit();
        this.mSave.setVisibility(8);
        this.mCancel.setVisibility(8);
        this.fmcNewParkingButtonContainer.setVisibility(8);
        this.mEdit.setVisibility(0);
        this.mDelete.setVisibility(0);
        this.mTitleBar.setVisibility(0);
        this.fmcSavedParkingButtonContainer.setVisibility(0);
        probes[12] = true;
    }

    /**
     * Hides both button groups but leaves the title bar, page title and margins as the previous
     * mode set them.
     */
    public void showNoneBtn() {
        boolean[] probes = $jacocoInit();
        this.mSave.setVisibility(8);
        this.mCancel.setVisibility(8);
        this.fmcNewParkingButtonContainer.setVisibility(8);
        this.mEdit.setVisibility(8);
        this.mDelete.setVisibility(8);
        this.fmcSavedParkingButtonContainer.setVisibility(8);
        probes[13] = true;
    }

    /**
     * Works like showNoneBtn and also shows the page title and both margin views. The title bar
     * and back button are left unchanged.
     */
    public void showOnlyHeading() {
        boolean[] probes = $jacocoInit();
        this.mSave.setVisibility(8);
        this.mCancel.setVisibility(8);
        this.fmcNewParkingButtonContainer.setVisibility(8);
        this.mEdit.setVisibility(8);
        this.mDelete.setVisibility(8);
        this.fmcSavedParkingButtonContainer.setVisibility(8);
        this.fmcNewParkingButtonContainer.setVisibility(8);
        this.mButtonMarginLayout.setVisibility(0);
        this.mPageTitle.setVisibility(0);
        this.mMarginView.setVisibility(0);
        probes[14] = true;
    }

    public void setPreviousBtnClick(View.OnClickListener listener) {
        boolean[] probes = $jacocoInit();
        this.mPreviousBtn.setOnClickListener(listener);
        probes[15] = true;
    }

    public void setSaveBtnClick(View.OnClickListener listener) {
        boolean[] probes = $jacocoInit();
        this.mSave.setOnClickListener(listener);
        probes[16] = true;
    }

    public void setCancelBtnClick(View.OnClickListener listener) {
        boolean[] probes = $jacocoInit();
        this.mCancel.setOnClickListener(listener);
        probes[17] = true;
    }

    public void setEditBtnClick(View.OnClickListener listener) {
        boolean[] probes = $jacocoInit();
        this.mEdit.setOnClickListener(listener);
        probes[18] = true;
    }

    public void setDeleteBtnClick(View.OnClickListener listener) {
        boolean[] probes = $jacocoInit();
        this.mDelete.setOnClickListener(listener);
        probes[19] = true;
    }

    // Coverage probes, fetched once from the offline agent
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        // 20 slots cover probe indices 0 to 19.
        probes = Offline.getProbes(-5783488971452387634L,
                "com/sec/android/automotive/drivelink/findmycar/ui/FMCTopBarLayout", 20);
        $jacocoData = probes;
        return probes;
    }
}
