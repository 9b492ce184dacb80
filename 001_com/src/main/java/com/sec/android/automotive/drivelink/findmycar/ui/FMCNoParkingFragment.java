/*
 * Fragment shown when no parking place is stored, offering one button that starts saving a new
 * one. On attach it keeps the host activity as a ValueCallback if the host implements one, and
 * reports a Boolean voice-fragment state through it: false when the view is built, true when a new
 * parking is started. The button click logs the event and, if a parked photo with a thumbnail path
 * exists, deletes that file and the voice record. It then swaps the map and bottom-bar containers
 * to new fragments.
 */
package com.sec.android.automotive.drivelink.findmycar.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.Button;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedPhoto;
import com.sec.android.automotive.drivelink.findmycar.backend.manager.FindMyCarManager;
import com.sec.android.automotive.drivelink.findmycar.ui.interfaces.FMCActivityMethods;
import com.sec.android.automotive.drivelink.findmycar.ui.map.FMCMapFragment;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.utils.FileUtils;

public class FMCNoParkingFragment
        extends Fragment
        implements View.OnClickListener {private static final String TAG;
    Button mSaveParking;
    private ValueCallback mCallback;
    private FMCActivityMethods fmcActivityMethods;

    static
    {
        TAG = FMCNoParkingFragment.class.getSimpleName();
    }

    public FMCNoParkingFragment()
    {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the host activity does not implement
        // FMCActivityMethods.
        this.fmcActivityMethods = ((FMCActivityMethods)getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fmc_noparking, container, false);
        this.mSaveParking = ((Button)rootView.findViewById(R.id.newparking_button_fmc));
        this.mSaveParking.setOnClickListener(this);
        // onAttach runs before onCreateView, so mCallback is already set, or known to be null,
        // when false is reported here.
        setVoiceFragmentState(false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        Log.d(TAG, "onAttach");
        // If the host does not implement ValueCallback, mCallback stays null and
        // setVoiceFragmentState does nothing.
        if (activity instanceof ValueCallback)
        {
            this.mCallback = ((ValueCallback)activity);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, so the view event is logged each time the fragment comes back to
        // the foreground, not only on first display.
        SALogging.sendSAViewLog("701", "Find My Car_No parking location");
    }

    public void setVoiceFragmentState(boolean voiceFragmentState)
    {
        if (this.mCallback != null)
        {
            this.mCallback.onReceiveValue(Boolean.valueOf(voiceFragmentState));
        }
    }

    @Override
    public void onClick(View view)
    {
        // Only the new-parking button is handled; any other id reaches default and nothing
        // happens.
        switch (view.getId())
        {
            default:
                break;
            case R.id.newparking_button_fmc:
                Log.d(TAG, "Button on click");
                Log.d(TAG, "screenIdForSAFMC = 701");
                SALogging.sendSALog("701", 7000, "FindCar_New parking");
                onNewparking();
        }
    }

    public void onNewparking()
    {
        IParkedPhoto tempParkedPhoto = FindMyCarManager.getInstance().getParkedPhoto();
        // Cleanup happens only when a parked photo exists and its thumbnail path is non-empty. The
        // voice record is deleted only in that same case; otherwise both stay in place.
        if (tempParkedPhoto == null)
        {
        }
        else if (TextUtils.isEmpty(tempParkedPhoto.getThumbnailPath()))
        {
        }
        else
        {
            FileUtils.deleteFile(tempParkedPhoto.getThumbnailPath());
            FindMyCarManager.getInstance().deleteVoiceRecord();
        }
        setVoiceFragmentState(true);
        SALogging.sendSAViewLog("702", "Find My Car_Save new parking location");
        // Both replacements are in one transaction, so the map and bottom bar change together.
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state, though the change may then be lost if that state is restored.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragmentMapContainer, new FMCMapFragment()).replace(R.id.fragmentBottomBarContainer, new FMCBottomFragment()).commitAllowingStateLoss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        Log.d(TAG, "orientation changed");
        super.onConfigurationChanged(newConfig);
    }
}
