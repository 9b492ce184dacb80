/*
 * Relays music player events (start, stop, pause, resume, completion, seek, error and environment
 * changes) to one registered delegate listener. Each callback posts a Runnable to the handler from
 * getListenerHandler() instead of calling the delegate directly, so the delegate runs wherever
 * that handler dispatches. The callback checks the delegate for null twice, once before posting
 * and once inside the Runnable. Posts to one handler run in the order they were made, so the
 * delegate sees events in the order they arrived.
 */
package com.sec.android.automotive.drivelink.framework;

import android.media.MediaPlayer;

import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusic;
import com.sec.android.automotive.drivelink.framework.manager.musicplayer.MusicPlayerEnvInfo;

public class OnDriveLinkMusicPlayerListenerImp extends OnDriveLinkBaseListenerImp implements DriveLinkServiceInterface.OnDriveLinkMusicPlayerListener {
    /**
     * Sole delegate for every forwarded event; it is read both when a callback fires and again
     * later when the posted Runnable runs.
     */
    private DriveLinkServiceInterface.OnDriveLinkMusicPlayerListener mOnDriveLinkMusicPlayerListener;

    /**
     * The cast throws ClassCastException if the argument is not a music player listener; passing
     * null is allowed and makes later callbacks, including ones already posted, do nothing.
     */
    @Override
    public void setDriveLinkListener(DriveLinkServiceInterface.OnDriveLinkBaseListener onDriveLinkListener) {
        mOnDriveLinkMusicPlayerListener = (DriveLinkServiceInterface.OnDriveLinkMusicPlayerListener) onDriveLinkListener;
    }

    @Override
    public void onMusicPlayStarted(final DLMusic music, final boolean bPlayNow) {
        // Without a delegate nothing is posted, so events arriving before registration are dropped
        // rather than queued.
        if (mOnDriveLinkMusicPlayerListener != null) {
            final DLMusic _music = music;
            final boolean _bPlayNow = bPlayNow;
            getListenerHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the delegate may be cleared between posting and
                    // running; a queued event then does nothing instead of throwing
                    // NullPointerException.
                    if (mOnDriveLinkMusicPlayerListener != null)
                        mOnDriveLinkMusicPlayerListener.onMusicPlayStarted(_music, _bPlayNow);
                }
            });
        }
    }

    @Override
    public void onMusicPlayStopped(final DLMusic music) {
        if (mOnDriveLinkMusicPlayerListener != null) {
            final DLMusic _music = music;
            getListenerHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mOnDriveLinkMusicPlayerListener != null)
                        mOnDriveLinkMusicPlayerListener.onMusicPlayStopped(_music);
                }
            });
        }
    }

    @Override
    public void onMusicPlayPaused(final DLMusic music, final int position) {
        if (mOnDriveLinkMusicPlayerListener != null) {
            final DLMusic _music = music;
            final int _position = position;
            getListenerHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mOnDriveLinkMusicPlayerListener != null)
                        mOnDriveLinkMusicPlayerListener.onMusicPlayPaused(_music, _position);
                }
            });
        }
    }

    @Override
    public void onMusicPlayResumed(final DLMusic music) {
        if (mOnDriveLinkMusicPlayerListener != null) {
            final DLMusic _music = music;
            getListenerHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mOnDriveLinkMusicPlayerListener != null)
                        mOnDriveLinkMusicPlayerListener.onMusicPlayResumed(_music);
                }
            });
        }
    }

    @Override
    public void onMusicPlayCompleted(final MediaPlayer mp) {
        if (mOnDriveLinkMusicPlayerListener != null) {
            final MediaPlayer _mp = mp;
            getListenerHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mOnDriveLinkMusicPlayerListener != null)
                        mOnDriveLinkMusicPlayerListener.onMusicPlayCompleted(_mp);
                }
            });
        }
    }

    @Override
    public void onMusicPlaySeekComplete(final MediaPlayer mp) {
        if (mOnDriveLinkMusicPlayerListener != null) {
            final MediaPlayer _mp = mp;
            getListenerHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mOnDriveLinkMusicPlayerListener != null)
                        mOnDriveLinkMusicPlayerListener.onMusicPlaySeekComplete(_mp);
                }
            });
        }
    }

    /**
     * All four error values are passed through unchanged; nothing here interprets what, extra or
     * obj.
     */
    @Override
    public void onMusicPlayError(final MediaPlayer mp, final int what, final int extra,
            final Object obj) {
        if (mOnDriveLinkMusicPlayerListener != null) {
            final MediaPlayer _mp = mp;
            final int _what = what;
            final int _extra = extra;
            final Object _obj = obj;
            getListenerHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mOnDriveLinkMusicPlayerListener != null)
                        mOnDriveLinkMusicPlayerListener.onMusicPlayError(_mp, _what, _extra,
                                _obj);
                }
            });
        }
    }

    @Override
    public void onMusicPlayerEnvInfoChanged(final MusicPlayerEnvInfo musicPlayerEnvInfo) {
        if (mOnDriveLinkMusicPlayerListener != null) {
            final MusicPlayerEnvInfo _musicPlayerEnvInfo = musicPlayerEnvInfo;
            getListenerHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mOnDriveLinkMusicPlayerListener != null)
                        mOnDriveLinkMusicPlayerListener
                                .onMusicPlayerEnvInfoChanged(_musicPlayerEnvInfo);
                }
            });
        }
    }
}
