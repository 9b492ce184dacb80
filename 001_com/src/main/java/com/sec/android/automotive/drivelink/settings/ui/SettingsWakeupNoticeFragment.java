/*
 * Shows a settings notice screen for voice wake-up. It inflates its layout, shows the header with
 * the wake-up title, and wires the header's back button to pop the fragment back stack. The fields
 * only keep references to the inflated views; the fragment holds no other state.
 */
package com.sec.android.automotive.drivelink.settings.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;

public class SettingsWakeupNoticeFragment extends Fragment {
    private View rootView;
    private RelativeLayout headerLayout;
    private TextView titleView;
    private ImageView backButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        Log.v("[SettingsWakeupNoticeFragment]", " Inside onCreateView ");
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.settings_wakeup_notice_fragment, container, false);
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.header);
        // Setting VISIBLE here means the header shows whatever visibility the layout file
        // declares.
        headerLayout.setVisibility(View.VISIBLE);
        titleView = (TextView) rootView.findViewById(R.id.settings_header_view_title);
        titleView.setText(R.string.settings_voice_wake_up_title);
        backButton = (ImageView) rootView.findViewById(R.id.settings_header_view_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the top back-stack entry, which returns to the previous screen when this
                // fragment's transaction was added to the back stack; with an empty stack the call
                // does nothing.
                getFragmentManager().popBackStack();
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

}
