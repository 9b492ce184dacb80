/*
 * Shows a dialog with two radio choices of music player package, each labelled and given an icon
 * from the installed app. Picking one at once makes MusicManager use that package as the default
 * player and starts a remote controller for it. When the MusicManager listener then reports a
 * connection, the dialog closes and the LAUNCH_SCREEN argument selects a follow-up, either opening
 * MusicDetailActivity or one of the MusicCommandManager play commands. The listener is added when
 * the view is built and removed in onDestroy, and the instance is retained across activity
 * recreation.
 */
package com.sec.android.automotive.drivelink.music.ui;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadata;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.music.backend.MusicChangeListener;
import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Class that handles app choosing fragment
 */
public class MusicChooserFragment extends DialogFragment implements View.OnClickListener {
    final String logTag = MusicChooserFragment.class.getSimpleName();
    /**
     * Read from getArguments in onCreateView. When it is null, a connection only closes the
     * dialog.
     */
    Bundle arguments;
    private RadioGroup radioGroup;
    private RadioButton musicAppRadio, googleMusicRadio;
    private Button cancelButton;
    /**
     * Application context taken in onCreate and used for package lookups and for starting the
     * detail activity; unlike the activity, it survives recreation of this retained dialog.
     */
    private Context context;
    /**
     * The same package string goes to both calls, and a checked id other than the two radio
     * buttons changes nothing. The choice applies at once, before any connection is reported.
     */
    protected RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            Log.e(logTag, " onCheckedChanged");

            MusicManager musicManager = MusicManager.getInstance();
            switch (checkedId) {
                case R.id.radio_btn1: {
                    musicManager.setDefaultPlayer("com.sec.android.app.music");
                    musicManager.initializeRemoteController("com.sec.android.app.music");
                    break;
                }
                case R.id.radio_btn2: {
                    musicManager.setDefaultPlayer("com.google.android.music");
                    musicManager.initializeRemoteController("com.google.android.music");
                    break;
                }
            }
        }
    };
    /**
     * Only onConnected does anything; the other callbacks are empty.
     */
    private MusicChangeListener musicListener = new MusicChangeListener() {

        @Override
        public void onPlaybackChanged(PlaybackState state) {
            //No action
        }

        @Override
        public void onMetaDataChanged(MediaMetadata metadata) {
            //No action
        }

        // Once connected, the dialog is dismissed first, then the LAUNCH_SCREEN action runs. An
        // absent key reads as 0 and, like any code outside 1 to 7, does nothing.
        @Override
        public void onConnected(boolean isConnected) {
            // On a failed connection the dialog stays open, so another player can be picked.
            if (!isConnected) {
                return;
            }
            getDialog().dismiss();
            if (arguments != null) {
                switch (arguments.getInt("LAUNCH_SCREEN")) {
                    case 1:
                        Log.e(logTag, " Home Screen should be launched");
                        // Case 1 opens MusicDetailActivity, which is itself started with
                        // LAUNCH_SCREEN 7.
                        openMusicDetail();
                        break;
                    case 2:
                        Log.e(logTag, " Handle Play Music command");
                        MusicCommandManager.getInstance().playFromRemote();
                        break;
                    case 3:
                        Log.e(logTag, "Handle Play All Music command");
                        MusicCommandManager.getInstance().playSongByTitle();
                        break;
                    case 4:
                        Log.e(logTag, " Handle Play Artists Music Command");
                        MusicCommandManager.getInstance().playArtist();
                        break;
                    case 5:
                        Log.e(logTag, " Handle Play Albums Music Command");
                        MusicCommandManager.getInstance().playAlbum();
                        break;
                    case 6:
                        Log.e(logTag, " Handle Play Song Music Command");
                        MusicCommandManager.getInstance().playTrackByName();
                        break;
                    case 7:
                        Log.e(logTag, " Handle Play Playlists Music Command");
                        MusicCommandManager.getInstance().playPlaylist();
                        break;
                }
            }
        }

        @Override
        public void onUpdateRepeatShuffleState() {
            //No action
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(logTag, " Oncreate");
        context = DLApplication.getInstance().getApplicationContext();
        // Retaining the instance keeps arguments, context and the registered listener across
        // activity recreation. onDestroyView checks this flag.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(logTag, " OnCreateView");
        arguments = getArguments();
        View view = inflater.inflate(R.layout.music_choose_app_dialog, container, false);
        Typeface faceNormal = DLFonts.getFont(getActivity());
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setTypeface(faceNormal);

        cancelButton = (Button) view.findViewById(R.id.cancel);
        radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        musicAppRadio = (RadioButton) view.findViewById(R.id.radio_btn1);
        googleMusicRadio = (RadioButton) view.findViewById(R.id.radio_btn2);

        musicAppRadio.setTypeface(faceNormal);
        googleMusicRadio.setTypeface(faceNormal);

        setAppLabels();
        setAppIcons();

        // request a window without the title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A tap outside the dialog does not close it; the cancel button or a successful connection
        // does.
        getDialog().setCanceledOnTouchOutside(false);
        cancelButton.setOnClickListener(this);
        cancelButton.setTypeface(faceNormal);
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
        MusicManager musicManager = MusicManager.getInstance();
        // The listener is added each time the view is built but removed only in onDestroy.
        musicManager.addMusicChangeListener(musicListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        MusicManager musicManager = MusicManager.getInstance();
        musicManager.removeMusicChangeListener(musicListener);
        super.onDestroy();
    }

    private void setAppLabels() {
        // Reused by both lookups; the second assignment replaces the first.
        ApplicationInfo info = null;
        // Each lookup has its own try, so a missing package leaves only its own label unset.
        PackageManager packageManager = context.getPackageManager();
        try {
            info = packageManager.getApplicationInfo("com.sec.android.app.music", 0);
            musicAppRadio.setText(context.getPackageManager().getApplicationLabel(info));
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            info = packageManager.getApplicationInfo("com.google.android.music", 0);
            googleMusicRadio.setText(context.getPackageManager().getApplicationLabel(info));
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void setAppIcons() {
        Drawable musicIcon = null;
        Drawable googleMusicIcon = null;
        // As with the labels, a missing package leaves only its own icon unset.
        try {
            musicIcon = context.getPackageManager().getApplicationIcon("com.sec.android.app.music");
            musicAppRadio.setCompoundDrawablesWithIntrinsicBounds(musicIcon, null, null, null);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            googleMusicIcon = context.getPackageManager().getApplicationIcon("com.google.android.music");
            googleMusicRadio.setCompoundDrawablesWithIntrinsicBounds(googleMusicIcon, null, null, null);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because context is the application context rather than an
     * activity.
     */
    final void openMusicDetail() {
        Intent detailActivity = new Intent(context, MusicDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("LAUNCH_SCREEN", 7);
        detailActivity.putExtras(bundle);
        detailActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(detailActivity);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button uses this listener. Dismissing does not undo a player choice,
        // since the radio listener has already applied it.
        getDialog().dismiss();
    }

    @Override
    public void onDestroyView() {
        // For a retained instance, the dismiss message is cleared before the view goes so that
        // tearing down the dialog on activity recreation is not reported back to this fragment as
        // a dismissal.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
