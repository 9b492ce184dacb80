package com.sec.android.automotive.drivelink.common.ui;

import android.app.Fragment;
import android.view.View;

/**
 * The Class BaseFragment.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Instantiates a new base fragment.
     */
    public BaseFragment() {
        // The no-argument constructor stays public because the framework recreates fragments
        // through it.
        super();
    }

    /**
     * On voice bar click.
     *
     * @param v the clicked view
     */
    public abstract void onVoiceBarClick(View v);

}
