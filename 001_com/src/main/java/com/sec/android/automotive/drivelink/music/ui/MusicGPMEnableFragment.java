/*
 * Shows a dialog telling the user to enable the Google Play Music app, and its one OK button
 * closes it. The message names the app by its installed label, shown twice, followed by the
 * application manager string. The fragment instance is kept across configuration changes.
 * onDestroyView clears the dismiss message of the retained dialog, because when the view is
 * destroyed during recreation that message would otherwise close the dialog.
 */
package com.sec.android.automotive.drivelink.music.ui;

import android.app.DialogFragment;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;

public class MusicGPMEnableFragment extends DialogFragment
        implements View.OnClickListener {

            private final String tag = MusicGPMEnableFragment.class.getSimpleName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
    	
        View rootView = inflater.inflate(R.layout.music_gpm_enable, container, false /* attachToRoot */);
        		        
        Typeface typeFace = DLFonts.getFont(getActivity());
        TextView mSwitchOneMusicTitle = (TextView) rootView.findViewById(R.id.enable_text);
        mSwitchOneMusicTitle.setTypeface(typeFace);
                
        try {
			// If that package is not installed, NameNotFoundException is caught and the text keeps
			// whatever the layout set.
			ApplicationInfo gmusic = getActivity().getPackageManager().getApplicationInfo("com.google.android.music" , 0);
			// The label fills two placeholders in the format string, and the application manager
			// text fills the third.
			mSwitchOneMusicTitle.setText(getResources().getString(R.string.music_enable_gpm, 
					getActivity().getPackageManager().getApplicationLabel(gmusic),
					getActivity().getPackageManager().getApplicationLabel(gmusic),
					getResources().getString(R.string.music_application_mgr)));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        
        Button bToDestry = (Button) rootView.findViewById(R.id.ok);
        bToDestry.setOnClickListener(this);
        bToDestry.setTypeface(typeFace);

        // Removing the title has to happen before the dialog's content is shown, and onCreateView
        // runs before that.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    	// Touches outside do not close the dialog, so the OK button is the way it is meant to be
    	// dismissed.
    	getDialog().setCanceledOnTouchOutside(false);
        return rootView;
    }

    @Override
    public void onClick(View v) {
       
    	getDialog().dismiss();
    	
    }

    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
