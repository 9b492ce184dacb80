package com.sec.android.automotive.drivelink.music.templateUI.common;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.receiver.PhoneStateManager;
import com.sec.android.automotive.drivelink.common.ui.DLToast;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.drabefen.IMLStateObserver;
import com.sec.android.automotive.drivelink.driving.DrivingManager;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.TTSUtils;

/**
 * Base of the partner-app music lists: the list header with its back button, the host's
 * callback, the added-to-queue notice, and the driving and DrabeFen session changes the lists
 * follow between start and stop.
 */
public abstract class BaseMusicFragment extends Fragment implements IDrivingStatusChange.OnDrivingChangeListener, IMLStateObserver {

    private static final String TAG = BaseMusicFragment.class.getSimpleName();
    protected MusicFragmentCallBack mCallBack;
    protected ListView mListView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MusicFragmentCallBack) {
            mCallBack = (MusicFragmentCallBack) activity;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DrabeFenManager.getInstance(getActivity().getApplicationContext()).registerMLDataChange(this);
        DrivingManager.getInstance().addOnDrivingChangeListener(this);
    }

    @Override
    public void onStop() {
        DrabeFenManager.getInstance(getActivity().getApplicationContext()).unRegisterMLDataChange(this);
        DrivingManager.getInstance().removeOnDrivingChangeListener(this);
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallBack = null;
    }

    /**
     * Shows the list header of the view with the title; its back button goes back one fragment.
     */
    protected void setViewToHeader(View view, String title) {
        View header = view.findViewById(R.id.list_header);
        header.setVisibility(View.VISIBLE);
        ((TextView) header.findViewById(R.id.parent_text)).setText(title);
        ImageButton backButton = (ImageButton) header.findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Back Button Pressed");
                if (mCallBack != null) {
                    mCallBack.onBackFragment();
                }
            }
        });
    }

    protected boolean isInDrivingMode() {
        return DrivingManager.getInstance().getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT;
    }

    /**
     * Tells how many tracks were queued: spoken while the phone is idle, and as a toast when no
     * DrabeFen session shows the screen in the car.
     */
    protected void showAddQueueToast(int tracksNum) {
        Context context = DLApplication.getInstance().getApplicationContext();
        String added = context.getString(R.string.tts_srib_1_tracks_add_to_queue);
        if (tracksNum > 1) {
            added = context.getString(R.string.tts_srib_num_tracks_add_to_queue, tracksNum);
        }
        if (PhoneStateManager.getInstance().isIdleState()) {
            TTSUtils.playTTSAndDoNothing(added);
        }
        if (!DrabeFenManager.getInstance(context).isMLSessionEstablished()) {
            DLToast.makeText(getActivity(), added, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDataChanged(CarStateEventTypeEnum event) {
        if (event == CarStateEventTypeEnum.ML_SESSION_CHANGE) {
            onMLStateChanged();
        }
    }

    /**
     * The DrabeFen session started or ended; lists rebuild their adapters for it.
     */
    protected void onMLStateChanged() {
        Log.d(TAG, "onMLStateChanged");
    }
}
