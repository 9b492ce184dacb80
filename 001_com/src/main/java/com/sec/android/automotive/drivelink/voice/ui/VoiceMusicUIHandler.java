/*
 * Turns recognized music voice commands into on-screen results. Every IMusicCommandListener
 * callback runs the same setup first: it resets the activity's utterance miss count, stops voice
 * listening, hides the wrong-command and hint text, and makes sure a GlobalVoiceMusicFragment is
 * in the response container. It then forwards the same call to that fragment's command listener.
 * The fragment is found by its class-name tag in the activity's FragmentManager, so one that is
 * already attached is reused rather than replaced. mMusicCommandListener is refreshed by that
 * setup, so the setup must run before the forward. Only onHandlePlay also writes a usage log
 * entry.
 */
package com.sec.android.automotive.drivelink.voice.ui;

import android.app.FragmentManager;
import android.content.Context;
import android.media.session.MediaController;
import android.text.TextUtils;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.GlobalVoiceMusicFragment;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.common.Logging;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMusicCommandListener;

public class VoiceMusicUIHandler implements IMusicCommandListener {
    private static final String TAG = VoiceMusicUIHandler.class.getSimpleName();
    /**
     * The application context, not the activity, is used here, and only for the usage log in
     * onHandlePlay.
     */
    private Context mContext = DLApplication.getInstance().getApplicationContext();
    private FragmentManager mFragmentManager;
    /**
     * Set by addMusicFragment, either to the fragment found by tag or to a newly created one, so
     * the getter returns null until the first command has been handled.
     */
    private GlobalVoiceMusicFragment mVoiceMusicFragment;
    /**
     * Every callback forwards its command here. It is null until addMusicFragment runs and is
     * reassigned from the current fragment on each command.
     */
    private IMusicCommandListener mMusicCommandListener;
    private VoiceDetailactivity mVoiceDetailactivity;

    /**
     * The fragment manager is read once from the activity passed in, so all fragment work goes
     * through that activity.
     */
    public VoiceMusicUIHandler(VoiceDetailactivity voiceDetailactivity) {
        this.mVoiceDetailactivity = voiceDetailactivity;
        mFragmentManager = mVoiceDetailactivity.getFragmentManager();
    }

    protected void setmMusicCommandListener(
            IMusicCommandListener musicCommandListener) {
        this.mMusicCommandListener = musicCommandListener;
    }

    protected GlobalVoiceMusicFragment getmVoiceMusicFragment() {
        return mVoiceMusicFragment;
    }

    /**
     * The steps run in a fixed order: reset the miss count, stop listening, then set up the
     * fragment. The fragment step also sets the listener that the calling callback uses next.
     */
    private void setMusicCmdHandling() {
        Log.d(TAG, "setMusicCmdHandling ");
        mVoiceDetailactivity.resetUtteranceMissCount();
        CarmodeVoiceEngine.getInstance().stopListening();
        addMusicFragment();
    }

    private void addMusicFragment() {
        Log.v(TAG, "addMusicFragment");
        mVoiceDetailactivity.hideWrongCommandHandleText();
        mVoiceDetailactivity.hideHintCommandHandleText();

        // The lookup uses the same tag that replace() uses below. A second command while the
        // fragment is attached therefore reuses that instance and takes its listener, with no new
        // transaction.
        mVoiceMusicFragment = (GlobalVoiceMusicFragment) mFragmentManager.findFragmentByTag(GlobalVoiceMusicFragment.class.getSimpleName());
        if (mVoiceMusicFragment == null) {

            Log.v(TAG, " Add Music Fragment");
            mVoiceMusicFragment = new GlobalVoiceMusicFragment();
            // The package is chosen like this: a non-empty intent extra wins. If the extra is null
            // or "", the package of the current MediaController is used. If there is no controller
            // either, no package is set on the fragment.
            String pkg = mVoiceDetailactivity.getIntent().getStringExtra("KEY_MUSIC_PACKAGE_NAME");
            if (!TextUtils.isEmpty(pkg)) {
                mVoiceMusicFragment.setMusicAppPackageName(pkg);
            } else {
                MediaController currentController = MusicUtils.getCurrentMediaController();
                if (currentController != null) {
                    mVoiceMusicFragment.setMusicAppPackageName(currentController.getPackageName());
                }
            }
            // The listener is read from the new fragment straight away. commit() only schedules
            // the transaction, so the caller forwards the command before the fragment is
            // necessarily attached.
            mMusicCommandListener = mVoiceMusicFragment.getCommandListener();
            mFragmentManager.beginTransaction()
                    .replace(R.id.lvc_reponse_container, mVoiceMusicFragment, GlobalVoiceMusicFragment.class.getSimpleName())
                    .commit();
            setmMusicCommandListener(mMusicCommandListener);

        } else {
            // If the fragment was already present, the listener is taken from that fragment so the
            // calling onHandle method forwards this command to it.
            Log.v(TAG, "mMusicCommandListener set from existing fragment ");
            mMusicCommandListener = mVoiceMusicFragment.getCommandListener();

        }
    }

    @Override
    public void onHandlePlay() {
        Log.d(TAG, "onHandlePlay");
        // getInstance is called with the application context before the static insertLog, and its
        // return value is not used.
        Logging.getInstance(mContext);
        Logging.insertLog("CM37", "v_Music", 0);
        setMusicCmdHandling();
        // If the listener is null here, the command goes no
        // further than the UI setup above.
        if (mMusicCommandListener != null) {
            mMusicCommandListener.onHandlePlay();
        }
    }

    @Override
    public void onHandleResume() {
        Log.d(TAG, "onHandleResume");
        setMusicCmdHandling();

        if (mMusicCommandListener != null) {
            mMusicCommandListener.onHandleResume();
        }
    }

    @Override
    public void onHandlePlayAll() {
        Log.d(TAG, "onHandlePlayAll");
        setMusicCmdHandling();
        if (mMusicCommandListener != null) {
            mMusicCommandListener.onHandlePlayAll();
        }
    }

    @Override
    public void onHandleNext() {
        Log.d(TAG, "onHandleNext");
        setMusicCmdHandling();
        if (mMusicCommandListener != null) {
            mMusicCommandListener.onHandleNext();
        }
    }

    @Override
    public void onHandlePrevious() {
        Log.d(TAG, "onHandlePrevious");
        setMusicCmdHandling();
        if (mMusicCommandListener != null) {
            mMusicCommandListener.onHandlePrevious();
        }
    }

    @Override
    public void onHandlePause() {
        Log.d(TAG, "onHandlePause");
        setMusicCmdHandling();

        if (mMusicCommandListener != null) {
            mMusicCommandListener.onHandlePause();
        }
    }

    @Override
    public void onHandleStop() {
        Log.d(TAG, "onHandleStop");
        setMusicCmdHandling();

        if (mMusicCommandListener != null) {
            mMusicCommandListener.onHandleStop();
        }
    }

    @Override
    public void onKeywordNoMatch(String name) {
        Log.d(TAG, "onKeyWordNoMatch");
        setMusicCmdHandling();

        if (mMusicCommandListener != null) {
            mMusicCommandListener.onKeywordNoMatch(name);
        }
    }

    @Override
    public void onPlaySearchedKeyword(String keyWord) {
        Log.d(TAG, "onPlaySearchedKeyword keyword " + keyWord);
        setMusicCmdHandling();

        if (mMusicCommandListener != null) {
            mMusicCommandListener.onPlaySearchedKeyword(keyWord);
        }
    }

    @Override
    public void onPlaySearchedArtistKeyword(String artistname) {
        Log.d(TAG, "onPlaySearchedArtistKeyword keyword " + artistname);
        setMusicCmdHandling();

        if (mMusicCommandListener != null) {
            mMusicCommandListener.onPlaySearchedArtistKeyword(artistname);
        }
    }

    @Override
    public void onPlaySearchedAlbumKeyword(String albumname) {
        Log.d(TAG, "onPlaySearchedAlbumKeyword keyword " + albumname);
        setMusicCmdHandling();

        if (mMusicCommandListener != null) {
            mMusicCommandListener.onPlaySearchedAlbumKeyword(albumname);
        }
    }

    @Override
    public void onPlaySearchedPlaylistKeyword(String playlistname) {
        Log.d(TAG, "onPlaySearchedPlaylistKeyword keyword " + playlistname);
        setMusicCmdHandling();

        if (mMusicCommandListener != null) {
            mMusicCommandListener.onPlaySearchedPlaylistKeyword(playlistname);
        }
    }

    @Override
    public void onPlaySearchedGenre(String keyword) {
        Log.d(TAG, "onPlaySearchedGenre keyword " + keyword);
        setMusicCmdHandling();

        if (mMusicCommandListener != null) {
            mMusicCommandListener.onPlaySearchedGenre(keyword);
        }
    }

    @Override
    public void onPlaySearchedMood(String keyword) {
        Log.d(TAG, "onPlaySearchedMood keyword " + keyword);
        setMusicCmdHandling();

        if (mMusicCommandListener != null) {
            mMusicCommandListener.onPlaySearchedMood(keyword);
        }
    }

    @Override
    public void onHandleNoSongs() {
        Log.d(TAG, "onHandleNoSongs");
        setMusicCmdHandling();

        if (mMusicCommandListener != null) {
            mMusicCommandListener.onHandleNoSongs();
        }
    }

    @Override
    public void onHandlePlaylistEmpty() {
        Log.d(TAG, "onHandlePlaylistEmpty");
        setMusicCmdHandling();

        if (mMusicCommandListener != null) {
            mMusicCommandListener.onHandlePlaylistEmpty();
        }
    }

    @Override
    public void onHandleNoMusicPlaying() {
        Log.d(TAG, "onHandleNoMusicPlaying");
        setMusicCmdHandling();

        if (mMusicCommandListener != null) {
            mMusicCommandListener.onHandleNoMusicPlaying();
        }
    }
}
