/*
 * Shows a dialog telling the user that the app must be updated. onCreateView fills the inherited
 * title, body, button and divider fields from the layout, and it hides the buttons when
 * DrabeFenManager reports its state as true. onClick sends the left button to InitCarmode to stop
 * the application and the right button to updateApp. updateApp checks which store app is
 * installed, opens this app's page in that store, then dismisses the dialog. The Galaxy store is
 * preferred over Play.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.global.InitCarmode;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Dialog to show force application update message
 */
public class ForceAppUpdateDialogFragment extends FirstAccessDialogFragment implements View.OnClickListener {

    private static final String TAG = ForceAppUpdateDialogFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "OnCreateView");
        // Window features must be requested before content is set, so this comes before the
        // inflated view becomes the dialog's content.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View mForceUpdate = inflater.inflate(R.layout.force_app_update_dialog, container);

        // A ColorDrawable of 0 is fully transparent, so the default window frame disappears and
        // only the layout's own background is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDailogTitle = (TextView) mForceUpdate.findViewById(R.id.dailog_title);
        mDailogTitle.setText(DLApplication.getInstance().getString(R.string.app_update_title));
        mDailogbody = (TextView) mForceUpdate.findViewById(R.id.dailog_body);
        mDailogbody.setText(DLApplication.getInstance().getApplicationContext().getResources()
                .getString(R.string.app_update_msg));
        mLeftButton = (TextView) mForceUpdate.findViewById(R.id.left_button);
        mRightButton = (TextView) mForceUpdate.findViewById(R.id.right_button);
        mRightButton.setText(DLApplication.getInstance().getString(R.string.update));
        button_layout = (LinearLayout) mForceUpdate.findViewById(R.id.prompt_button_layout);
        divider = mForceUpdate.findViewById(R.id.divider);

        // With DrabeFen active, the buttons and their row are hidden and the divider stays, so
        // the dialog offers no action. Otherwise the divider is hidden and both buttons are shown.
        if (DrabeFenManager.getInstance().getMLState()) {
            mRightButton.setVisibility(View.GONE);
            mLeftButton.setVisibility(View.GONE);
            button_layout.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.GONE);
            mRightButton.setVisibility(View.VISIBLE);
            mLeftButton.setVisibility(View.VISIBLE);
        }
        // Listeners are attached in both branches, but a button set to GONE receives no clicks, so
        // in the hidden case they never fire.
        mRightButton.setOnClickListener(this);
        mLeftButton.setOnClickListener(this);

        return mForceUpdate;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.left_button:
                Log.d(TAG, "LeftButton click");
                // The left button declines the update and shuts the application down instead of
                // dismissing the dialog.
                InitCarmode.getInstance().stopApplication(false);
                break;
            case R.id.right_button:
                Log.d(TAG, "RightButton click");
                updateApp();
                break;
            default:
                Log.d(TAG, "no action");
                break;
        }

    }

    /**
     * The store apps are probed by package name. If none is installed, nothing is launched and the
     * dialog stays open.
     */
    private void updateApp() {
        PackageManager packageManager = DLApplication.getInstance().getApplicationContext().getPackageManager();
        if (isPackageInstalled("com.sec.android.app.samsungapps", packageManager)) {
            Log.d(TAG, "updateApp() called launching Galaxy app store");
            showGalaxyAppIntent();
        } else if (isPackageInstalled("com.google.market", packageManager) || isPackageInstalled("com.android.vending", packageManager)) {
            Log.d(TAG, "updateApp() called launching play store");
            showplayStoreIntent();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which turns
     * the lookup into a yes/no test. Flags 0 asks for no extra package details.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void showGalaxyAppIntent() {
        Log.d(TAG, "showGalaxyAppIntent");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("samsungapps://ProductDetail/com.sec.android.automotive.drivelink"));
        // NEW_TASK together with CLEAR_TASK starts the store in a fresh task and clears any
        // activities already in that task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        dismiss();
    }

    private void showplayStoreIntent() {
        Log.d(TAG, "showplayStoreIntent");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The market scheme is handled only by an installed store app. If no activity accepts it,
        // ActivityNotFoundException falls back to the same page over https, typically opened in a
        // browser. The fallback call itself is not guarded.
        try {
            intent.setData(Uri.parse("market://details?id=com.sec.android.automotive.drivelink"));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.sec.android.automotive.drivelink"));
            startActivity(intent);
        }
        dismiss();
    }

}
