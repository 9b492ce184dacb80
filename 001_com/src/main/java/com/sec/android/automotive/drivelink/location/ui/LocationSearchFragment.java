/*
 * Fragment with two buttons, backed by the location_search layout. The SIP button only shows a
 * toast, and the location menu button opens LocationActivity. onCreate stores the host activity
 * and its application context, and the click listener relies on that context.
 */
package com.sec.android.automotive.drivelink.location.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.BaseActivity;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * This class provides template to search new Location information.
 */
public class LocationSearchFragment extends Fragment {
    public static final String TAG = LocationSearchFragment.class.getSimpleName();
    private Button mSIPButton;
    private Button mLocationMenuButton;

    /**
     * One listener serves both buttons and branches on view id; other ids are ignored. It reads
     * mContext only when a click happens, which is after onCreate has set it.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            switch (view.getId()) {

                case R.id.button_sip:
                    // Only shows a message; no activity is started for this button.
                    Toast.makeText(mContext, "Search SIP Activity will be launched", Toast.LENGTH_SHORT).show();
                    break;

                case R.id.button_location_menu:
                    Intent locationMainIntent = new Intent(mContext, LocationActivity.class);
                    // Launched through the fragment's startActivity, so the host activity starts
                    // it even though the intent was built with the application context.
                    startActivity(locationMainIntent);
                    break;

            }
        }
    };
    private BaseActivity mActivity;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v(TAG, "Inside onCreate ");
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        mActivity = (BaseActivity) getActivity();
        // The application context is kept for the toast and the LocationActivity intent, and is
        // set before super.onCreate.
        mContext = mActivity.getApplicationContext();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.v(TAG, "Inside onCreateView ");

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View searchView = inflater.inflate(R.layout.location_search, container, false);

        mSIPButton = (Button) searchView.findViewById(R.id.button_sip);
        mLocationMenuButton = (Button) searchView.findViewById(R.id.button_location_menu);
        mSIPButton.setOnClickListener(mOnClickListener);
        mLocationMenuButton.setOnClickListener(mOnClickListener);

        return searchView;
    }

    @Override
    public void onResume() {
        Log.v(TAG, "Inside onResume ");
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        Log.v(TAG, "Inside onDestroyView ");
        super.onDestroyView();
    }
}
