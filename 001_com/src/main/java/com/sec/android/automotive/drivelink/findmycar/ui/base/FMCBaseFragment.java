package com.sec.android.automotive.drivelink.findmycar.ui.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.sec.android.automotive.drivelink.findmycar.ui.interfaces.FMCActivityMethods;
import com.sec.android.automotive.drivelink.findmycar.ui.interfaces.FMCStateListener;

/**
 * Base of the find-my-car screens: while attached to the find-my-car activity it is registered
 * there, so the activity's save/edit/delete clicks reach the fragments that listen for them.
 */
public abstract class FMCBaseFragment extends Fragment {

    protected FMCActivityMethods mFMCActivityMethods;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FMCActivityMethods) {
            mFMCActivityMethods = (FMCActivityMethods) context;
            mFMCActivityMethods.registerFMCBaseFragment(this);
        }
    }

    @Override
    public void onDetach() {
        if (mFMCActivityMethods != null) {
            mFMCActivityMethods.unregisterFMCBaseFragment(this);
            mFMCActivityMethods = null;
        }
        super.onDetach();
    }

    /**
     * Shows again what the working copy of the parking holds; the activity calls it on every
     * registered fragment.
     */
    public abstract void refreshView();

    /**
     * @return this fragment when it follows the save/edit/delete state, else null.
     */
    public FMCStateListener getFMCStateListener() {
        return this instanceof FMCStateListener ? (FMCStateListener) this : null;
    }
}
