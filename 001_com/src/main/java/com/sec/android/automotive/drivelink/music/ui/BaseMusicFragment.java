/*
 * Shared base for the music list fragments: it builds the list header and keeps it in step with
 * phone, driving and DrabeFen state. A subclass calls setHeader with its inflated view. That finds
 * the header views and wires the back button to the host's callback and the search button to
 * MusicSearchActivity. Listeners follow the lifecycle: phone state from onResume to onPause, and
 * DrabeFen and driving from onStart to onStop. The search button is enabled only while the phone
 * is idle, and a DrabeFen session decides the header drawables and whether the landscape scroll
 * bar shows. showAddedToQueue reports queued tracks by speech when idle, and by toast without
 * DrabeFen.
 */
package com.sec.android.automotive.drivelink.music.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.common.receiver.PhoneStateBroadcastListener;
import com.sec.android.automotive.drivelink.common.receiver.PhoneStateManager;
import com.sec.android.automotive.drivelink.settings.ui.SettingsCustomScrollBar;
import com.sec.android.automotive.drivelink.common.ui.DLToast;
import com.sec.android.automotive.drivelink.driving.DrivingManager;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.drabefen.IMLStateObserver;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.utils.DrawableUtil;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.TTSUtils;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.constant.VoiceConstants;

/**
 * Base for music list screens. It sets up the shared header and reacts to phone state (search
 * button), driving status, and DrabeFen (scroll bar and drawables).
 */
public abstract class BaseMusicFragment extends Fragment implements PhoneStateBroadcastListener, IDrivingStatusChange.OnDrivingChangeListener, IMLStateObserver {

    final String tag = BaseMusicFragment.class.getSimpleName();
    /**
     * Set in onAttach only if the host activity implements MusicFragmentCallBack, and cleared in
     * onDetach. Otherwise it stays null.
     */
    protected MusicFragmentCallBack callBack = null;
    private TextView parentText;

    protected ImageButton backButton;
    protected View rootView;
    protected ListView listView;
    protected ImageButton searchButton;
    private String title;
    protected SettingsCustomScrollBar scrollBar;
    /**
     * When true, updateScrollBar hides the bar even while a DrabeFen session is up.
     */
    private boolean scrollBarDisabled = false;

    /**
     * Call after the view is inflated and while attached, since setupViews uses getActivity().
     * Until then the header fields stay null and the search-button updates only log.
     */
    public void setHeader(View v, String title) {
        this.rootView = v;
        this.title = title;
        setupViews();
    }

    private void setupViews() {
        RelativeLayout rl = (RelativeLayout) rootView.findViewById(R.id.list_header);
        rl.setVisibility(View.VISIBLE);

        parentText = (TextView) rl.findViewById(R.id.parent_text);
        parentText.setText(title);
        parentText.setTypeface(DLFonts.getFont(getActivity().getApplicationContext()));

        backButton = (ImageButton) rl.findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e(tag, "Back Button Pressed");
                callBack.onBackPressed();
            }
        });

        searchButton = (ImageButton) rl.findViewById(R.id.search_icon);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(tag, "Search Button Pressed");
                Intent dlIntent = new Intent(getActivity(), MusicSearchActivity.class);
                dlIntent.putExtra("errorType", -1);
                // SINGLE_TOP with CLEAR_TOP brings an existing search activity to the front and
                // clears the activities above it, instead of stacking a second one. errorType -1
                // is passed with it.
                dlIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(dlIntent);

            }
        });
        updateSearchButton();

        updateDrawables();
    }

    /**
     * parentText is assigned in setupViews, so call setHeader first.
     */
    public void setTitle(String title) {
        parentText.setText(title);
    }

    protected final boolean isDriving() {
        Log.e(tag, "Driving status: " + DrivingManager.getInstance().getMovementStatus());
        // Only STATUS_IN_MOVEMENT counts as driving. Every other movement status returns false.
        return DrivingManager.getInstance().getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MusicFragmentCallBack) {
            callBack = (MusicFragmentCallBack) activity;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PhoneStateManager.getInstance().registerPhoneStateListener(this);
        // Phone state may have changed while paused with no listener registered, so the button is
        // brought up to date here.
        updateSearchButton();
        Log.e(tag, "Inside onResume ");
    }

    @Override
    public void onPause() {
        super.onPause();
        PhoneStateManager.getInstance().unregisterPhoneStateListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(tag, "onStart() - DrabeFenManager.getInstance(context).registerMLDataChange ");
        // DrabeFen and driving listeners live from start to stop. onStop removes both before
        // calling super.
        DrabeFenManager.getInstance(getActivity().getApplicationContext()).registerMLDataChange(this);
        DrivingManager.getInstance().addOnDrivingChangeListener(this);
    }

    @Override
    public void onStop() {
        Log.i(tag, "onStop() - DrabeFenManager.getInstance(context).unRegisterMLDataChange ");
        DrabeFenManager.getInstance(getActivity().getApplicationContext()).unRegisterMLDataChange(this);
        DrivingManager.getInstance().removeOnDrivingChangeListener(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Also unregisters here, as onPause does, so the phone listener is removed even if the
        // fragment is destroyed without a matching pause.
        PhoneStateManager.getInstance().unregisterPhoneStateListener(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callBack = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The scroll bar is looked up only in landscape. In portrait scrollBar stays null, so
        // updateScrollBar only logs a warning.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            scrollBar = (SettingsCustomScrollBar) getView().findViewById(R.id.custom_scroll_bar);
        }
    }

    /**
     * Shows the bar only with DrabeFen connected, the bar not disabled, and at least one list
     * item. Every other case hides it.
     */
    protected void updateScrollBar() {
        Log.i(tag, "toggleVerticalScrollBar()");
        // The null checks come first so that getAdapter().getCount() is reached only with a scroll
        // bar, a list and an adapter all present.
        if (scrollBar == null) {
            Log.w(tag, "custom scroll bar is null!");
        } else if (listView == null) {
            Log.w(tag, "list view is null");
        } else if (listView.getAdapter() == null) {
            Log.w(tag, "list adapter is null");
        } else if (DrabeFenManager.getInstance(getActivity()).isMLSessionEstablished() &&
                !scrollBarDisabled && listView.getAdapter().getCount() > 0) {
            scrollBar.setVisibility(View.VISIBLE);
        } else {
            scrollBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRinging() {
        // Ringing and an active call disable search, and onIdle enables it again, because
        // updateSearchButton reads the current idle state each time.
        updateSearchButton();
    }

    @Override
    public void onIdle() {
        updateSearchButton();
    }

    @Override
    public void onCall() {
        updateSearchButton();
    }

    private void updateDrawables() {
        // rootView is null until setHeader, so DrabeFen changes before then leave the header as it
        // is.
        if(rootView != null) {
            if (DrabeFenManager.getInstance(getActivity()).isMLSessionEstablished()) {
                DrawableUtil.setConnectedCommonHeaderDrawable(rootView);
            } else {
                DrawableUtil.setStandAloneCommonHeaderDrawable(rootView);
            }
        }
    }

    /**
     * Overridable entry point for redrawing on a DrabeFen session change. The base version only
     * updates the header.
     */
    protected void refreshDrawables() {
        updateDrawables();
    }

    @Override
    public void onDataChanged(CarStateEventTypeEnum event) {
        Log.e(tag, "Drabefen State Observer");
        // Only DrabeFen session changes affect the scroll bar and drawables.
        if (event == CarStateEventTypeEnum.ML_SESSION_CHANGE) {
            updateScrollBar();
            refreshDrawables();
        }
    }

    /**
     * Any count up to 1, including 0, uses the single-track string. A count of 3 uses the
     * formatted string with 3.
     */
    protected void showAddedToQueue(int tracksNum) {

        Context appCtx = DLApplication.getInstance().getApplicationContext();

        String stringAdded = appCtx.getResources().getString(R.string.tts_srib_1_tracks_add_to_queue);

        if (tracksNum > 1) {
            stringAdded = appCtx.getString(R.string.tts_srib_num_tracks_add_to_queue, tracksNum);
        }

        // The message is spoken only while the phone is idle. The voice engine is stopped first so
        // the announcement does not overlap current speech or listening.
        if (PhoneStateManager.getInstance().isIdleState()) {
            pauseVoiceEngine();
            TTSUtils.playTTSAndDoNothing(stringAdded);
        }

        // The toast appears only without DrabeFen. With DrabeFen connected the message is only
        // spoken, and only when the phone is idle.
        if (!DrabeFenManager.getInstance(appCtx).isMLSessionEstablished()) {
            DLToast.makeText(DLApplication.getInstance().getCurrentActivity(), stringAdded, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cancels the engine's current state and any speech, and sets the mic to IDLE, so a new TTS
     * message can play at once.
     */
    protected void pauseVoiceEngine() {

        Log.i(getTag(), "TTSPlaying state = " + CarmodeVoiceEngine.getInstance().isTTSPlaying() + ", mic state = " + CarmodeVoiceEngine.getInstance().getMicState());

        CarmodeVoiceEngine.getInstance().cancelCurrentState();
        CarmodeVoiceEngine.getInstance().cancelTTS();
        CarmodeVoiceEngine.getInstance().setMicState(VoiceConstants.MicState.IDLE);

    }

    private void updateSearchButton() {
        if (searchButton != null) {
            // Search is enabled only in the idle phone state. Ringing and an ongoing call disable
            // it.
            searchButton.setEnabled(PhoneStateManager.getInstance().isIdleState());
        }
        else {
            Log.e(tag, " !!! Search Button is NULL !!!");
        }
    }

    static class DynamicListRange {
        public int startIndex;
        public int endIndex;
    }

}
