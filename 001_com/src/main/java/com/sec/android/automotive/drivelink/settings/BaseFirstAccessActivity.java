/*
 * Base for the first-access setup screens: while the app is in first-access mode, the back key is
 * replaced by a fixed chain of screens, and otherwise it behaves normally. When the instance state
 * is saved, the exit-dialog state is handed to SettingsUtils, and it is read back on restore so
 * that an open exit dialog comes back after the activity is recreated. Subclasses record whether
 * that dialog is open through the protected accessors.
 */
package com.sec.android.automotive.drivelink.settings;

import android.content.Intent;
import android.os.Bundle;

import com.sec.android.automotive.drivelink.common.base.BaseActivity;
import com.sec.android.automotive.drivelink.firstaccess.DisclaimerActivity;
import com.sec.android.automotive.drivelink.firstaccess.HomeFirstFlowManager;
import com.sec.android.automotive.drivelink.firstaccess.RegulationsActivity;
import com.sec.android.automotive.drivelink.firstaccess.SplashScreenActivity;
import com.sec.android.automotive.drivelink.firstaccess.TutorialGuideActivity01;

public class BaseFirstAccessActivity extends BaseActivity {
	/**
	 * Flag when exit dialog is open
	 */
	private boolean exitDialogOpen;

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        //check if exit dialog was open and make it appear again.
        SettingsUtils.initDialogExit(this, savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //save whether the exit dialog is open
        SettingsUtils.onSaveInstanceStateIsExitDialogOpen(this, outState);
    }

    @Override
    public void onBackPressed() {
        //during first access back goes to the previous setup screen
        if (SettingsUtils.isFirstAccess(this)){
            // Each listed first-access screen starts the screen before it and finishes itself, so
            // the earlier screen is launched fresh rather than popped from the back stack. The
            // chain runs tutorial to car setup, car setup to disclaimer, disclaimer to
            // regulations, and regulations to splash. Any other subclass ignores back entirely
            // during first access.
            if (this instanceof TutorialGuideActivity01) {
                Intent mIntent = new Intent(this.getApplicationContext(), SetupWizardMyCarActivity.class);
                mIntent.putExtra("EXTRA_NAME_FIRST_ACCESS", true);
                this.startActivity(mIntent);
                this.finish();
            }else if (this instanceof SetupWizardMyCarActivity) {
                // Only the presence of this extra is checked, not its value; when it is present,
                // the normal back behavior runs instead of the jump to the disclaimer.
                if (getIntent().hasExtra("NAME_BT_STATE_UNREGISTERED"))
                    super.onBackPressed();
                else {
                    Intent mIntent = new Intent(this.getApplicationContext(), DisclaimerActivity.class);
                    mIntent.putExtra("EXTRA_NAME_FIRST_ACCESS", true);
                    // BACK is set only on this route into the disclaimer, so the disclaimer can
                    // tell it was reached by going back.
                    mIntent.putExtra("BACK", true);
                    this.startActivity(mIntent);
                    this.finish();
                }
            } else if (this instanceof DisclaimerActivity){
                // Once the user touring guide is done, back on the disclaimer does nothing at all:
                // the screen neither leaves nor finishes.
                if (!HomeFirstFlowManager.getUserTouringGuideDone()) {
                    Intent mIntent = new Intent(this.getApplicationContext(), RegulationsActivity.class);
                    mIntent.putExtra("EXTRA_NAME_FIRST_ACCESS", true);
                    this.startActivity(mIntent);
                    this.finish();
                }
            } else if (this instanceof RegulationsActivity){
                Intent mIntent = new Intent(this.getApplicationContext(), SplashScreenActivity.class);
                mIntent.putExtra("EXTRA_NAME_FIRST_ACCESS", true);
                this.startActivity(mIntent);
                this.finish();

            }
        }else{
            // Outside first access, every subclass gets the platform back behavior.
            super.onBackPressed();
        }
    }
    /**
     * Get exit dialog state.
     */
	protected boolean isExitDialogOpen() {
		return exitDialogOpen;
	}

	/**
	 * Set exit dialog state.
	 */
	protected void setExitDialogOpen(boolean exitDialogOpen) {
		this.exitDialogOpen = exitDialogOpen;
	}
}
