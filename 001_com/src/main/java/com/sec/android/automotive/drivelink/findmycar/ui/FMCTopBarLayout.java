/*
 * Custom top bar that inflates a fixed header layout into itself and caches its back button,
 * titles, text buttons and button containers. Callers choose a mode with showSaveBtn,
 * showEditDeleteBtn, showNoneBtn or showOnlyHeading; each one sets the visibility of an
 * overlapping group of views. A mode changes only the views it names, so anything left by an
 * earlier mode or by setPreviousBtnVisibility carries over to the others. Click listeners are
 * wired per button through the set...Click methods.
 */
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

public class FMCTopBarLayout
        extends RelativeLayout {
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
        // Unlike the bottom bar, this stores the context argument directly rather than calling
        // getContext().
        this.mContext = context;
        init();
    }

    public FMCTopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public FMCTopBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    public void init() {
        // Inflating with this as the root attaches the header's children to this RelativeLayout,
        // so the lookups below find them.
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
    }

    public void setPreviousBtnVisibility(int visibility) {
        // The margin view is kept opposite to the back button. When the button is GONE (8), the
        // margin view becomes VISIBLE (0) to fill its place. Any other value, for example 0 or
        // INVISIBLE (4), hides the margin view.
        if (visibility == 8) {
            this.mMarginView.setVisibility(0);
        } else {
            this.mMarginView.setVisibility(8);
        }
        this.mPreviousBtn.setVisibility(visibility);
        // The button margin layout takes the same visibility as the back button. For example,
        // passing 0 shows both and hides the margin view.
        this.mButtonMarginLayout.setVisibility(visibility);
    }

    /**
     * Takes a string resource id and sets the title bar. The CharSequence overload below sets the
     * same view from text, while setPageTitleText sets a separate page-title view.
     */
    public void setTitleText(int resid) {
        this.mTitleBar.setText(resid);
    }

    public void setPageTitleText(int resid) {
        this.mPageTitle.setText(resid);
    }

    public void setTitleText(CharSequence title) {
        this.mTitleBar.setText(title);
    }

    /**
     * Changes only whether save is enabled; whether it is shown is set by the mode methods.
     */
    public void setEnableSave(boolean enable) {
        this.mSave.setEnabled(enable);
    }

    /**
     * New-parking mode: the save and cancel buttons are shown in their container, while edit,
     * delete, the title bar and the saved-parking container are hidden.
     */
    public void showSaveBtn() {
        this.fmcNewParkingButtonContainer.setVisibility(0);
        this.mSave.setVisibility(0);
        this.mCancel.setVisibility(0);
        this.mEdit.setVisibility(8);
        this.mDelete.setVisibility(8);
        this.mTitleBar.setVisibility(8);
        this.fmcSavedParkingButtonContainer.setVisibility(8);
    }

    /**
     * Saved-parking mode, the reverse of showSaveBtn: edit, delete, the title bar and their
     * container are shown, and save, cancel and their container are hidden.
     */
    public void showEditDeleteBtn() {
        this.mSave.setVisibility(8);
        this.mCancel.setVisibility(8);
        this.fmcNewParkingButtonContainer.setVisibility(8);
        this.mEdit.setVisibility(0);
        this.mDelete.setVisibility(0);
        this.mTitleBar.setVisibility(0);
        this.fmcSavedParkingButtonContainer.setVisibility(0);
    }

    /**
     * Hides every button and both containers but leaves the title bar, page title and back button
     * as they were.
     */
    public void showNoneBtn() {
        this.mSave.setVisibility(8);
        this.mCancel.setVisibility(8);
        this.fmcNewParkingButtonContainer.setVisibility(8);
        this.mEdit.setVisibility(8);
        this.mDelete.setVisibility(8);
        this.fmcSavedParkingButtonContainer.setVisibility(8);
    }

    /**
     * Hides the same views as showNoneBtn, then forces the button margin layout, page title and
     * margin view to be visible. The back button is not touched, so it keeps whatever
     * setPreviousBtnVisibility last gave it.
     */
    public void showOnlyHeading() {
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
    }

    public void setPreviousBtnClick(View.OnClickListener listener) {
        this.mPreviousBtn.setOnClickListener(listener);
    }

    public void setSaveBtnClick(View.OnClickListener listener) {
        this.mSave.setOnClickListener(listener);
    }

    public void setCancelBtnClick(View.OnClickListener listener) {
        this.mCancel.setOnClickListener(listener);
    }

    public void setEditBtnClick(View.OnClickListener listener) {
        this.mEdit.setOnClickListener(listener);
    }

    public void setDeleteBtnClick(View.OnClickListener listener) {
        this.mDelete.setOnClickListener(listener);
    }
}
