/*
 * Fragment that shows the help page about deregistering a car. onCreateView inflates the layout,
 * shows the header with its title, fills three help text views and wires the header back button.
 * That button returns through the host activity and sends an analytics event. Each onResume sends
 * a screen-view log. setText reads rootView, so it works only after onCreateView has assigned that
 * field.
 */
package com.sec.android.automotive.drivelink.help;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.ui.SettingsHeaderBackView;

public class HelpDeregisterFragment extends Fragment {

    private View rootView;
    private TextView headerTitle;
    private SettingsHeaderBackView mBackBtn;
    private RelativeLayout headerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("[SettingsHelpDeregisterFragment]", " Inside onCreateView ");

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.settings_help_deregister_layout, container, false);

        headerView = (RelativeLayout) rootView.findViewById(R.id.settings_mode_header_view);
        headerView.setVisibility(View.VISIBLE);

        headerTitle = (TextView) rootView.findViewById(R.id.settings_mode_header_hdr_text);
        headerTitle.setText(R.string.settings_help_desc7);

        // This call must come after rootView is assigned above; earlier, rootView would still be
        // null.
        setText();

        mBackBtn = (SettingsHeaderBackView) rootView.findViewById(R.id.header_back_text);

        mBackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Log.d("[SettingsHelpDeregisterFragment]", "back pressed");
                // getActivity returns null once the fragment is detached, and in that case neither
                // the back call nor the log happens.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                    // The click event is sent only after the back press has been delivered to the
                    // activity.
                    SALogging.sendSALog("835", 8000, "Help_Back_click");
                }
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back to the page logs another view.
        SALogging.sendSAViewLog("835", "Help_deregistering_car");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // View is created in the view hierarchy. access views.
        view.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * It uses getResources, so the fragment must be attached to a context when this runs.
     */
    public void setText() {

        // Set text for TextView
        ((TextView) rootView.findViewById(R.id.settings_help_txt1))
                .setText(getResources().getString(
                        R.string.settings_help_desc));
        ((TextView) rootView.findViewById(R.id.settings_help_txt2))
                .setText(getResources().getString(
                        R.string.settings_help_desc2));
        ((TextView) rootView.findViewById(R.id.settings_help_txt3))
                .setText(getResources().getString(
                        R.string.settings_help_desc3));

    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.v("[SettingsHelpDeregisterFragment]", " Inside onActivityCreated ");

    }

}
