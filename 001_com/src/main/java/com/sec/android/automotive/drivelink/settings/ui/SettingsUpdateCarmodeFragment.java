/*
 * Shows a fixed car-mode update screen. It inflates one layout, titles its header in the app font,
 * and on every resume hands knob focus to the host activity's back button. The host must be a
 * SettingsDetailActivity, because focus is moved through a cast to that type.
 */
package com.sec.android.automotive.drivelink.settings.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.utils.Log;

public class SettingsUpdateCarmodeFragment extends Fragment {

    private static final String TAG = SettingsUpdateCarmodeFragment.class.getSimpleName();
    Typeface mFont;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here because onCreate runs before onViewCreated, where initializeHeader applies
        // the font.
        mFont = DLFonts.getFont(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.carmode_update_mlsession, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initializeHeader(view);
    }

    private void initializeHeader(final View view) {
        // Header
        RelativeLayout headerLayout = (RelativeLayout) view.findViewById(R.id.header);
        headerLayout.setVisibility(View.VISIBLE);
        TextView headerText = (TextView) view.findViewById(R.id.settings_header_view_title);
        headerText.setTypeface(mFont);
        headerText.setText(R.string.settings_update_car_mode_title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so focus also returns to the back button when the user comes back
        // to this screen.
        initializeKnobFocus();
    }

    private void initializeKnobFocus() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        Log.d(TAG, "initializeKnobFocus");
        ((SettingsDetailActivity) getActivity()).transferFocusToGNBBackButton ();
    }
}
