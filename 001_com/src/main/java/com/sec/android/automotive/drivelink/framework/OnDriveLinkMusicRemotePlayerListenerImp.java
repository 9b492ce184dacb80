/*
 * Relays remote playback control requests to one registered delegate listener: play, stop, pause,
 * play/pause toggle, rewind, fast forward, previous, next, position updates, shuffle and error
 * stop. Each request is posted as a Runnable to the handler from getListenerHandler(), so the
 * delegate is invoked on that handler's dispatch thread rather than the caller's. As in the local
 * player relay, the delegate is checked for null before posting and again inside the Runnable, and
 * posted requests reach it in arrival order.
 */
package com.sec.android.automotive.drivelink.framework;

import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;

public class OnDriveLinkMusicRemotePlayerListenerImp extends OnDriveLinkBaseListenerImp implements
        DriveLinkServiceInterface.OnDriveLinkMusicRemotePlayerListener {
    /**
     * Single delegate for all remote control requests; set only through setDriveLinkListener.
     */
    private DriveLinkServiceInterface.OnDriveLinkMusicRemotePlayerListener mOnDriveLinkMusicRemotePlayerListener;

    /**
     * A listener of another type fails the cast with ClassCastException; null clears the delegate,
     * turning queued and future requests into no-ops.
     */
    @Override
    public void setDriveLinkListener(DriveLinkServiceInterface.OnDriveLinkBaseListener onDriveLinkListener) {
        mOnDriveLinkMusicRemotePlayerListener = (DriveLinkServiceInterface.OnDriveLinkMusicRemotePlayerListener) onDriveLinkListener;
    }

    @Override
    public void onMusicRemotePlayerPlay() {
        // Requests made before a delegate is registered are discarded, not buffered for later
        // delivery.
        if (mOnDriveLinkMusicRemotePlayerListener != null) {
            getListenerHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Re-checked at run time since the delegate can be cleared after the post;
                    // skipping this would risk a NullPointerException on the handler thread.
                    if (mOnDriveLinkMusicRemotePlayerListener != null)
                        mOnDriveLinkMusicRemotePlayerListener.onMusicRemotePlayerPlay();
                }
            });
        }
    }

    @Override
    public void onMusicRemotePlayerStop() {
        if (mOnDriveLinkMusicRemotePlayerListener != null) {
            getListenerHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mOnDriveLinkMusicRemotePlayerListener != null)
                        mOnDriveLinkMusicRemotePlayerListener.onMusicRemotePlayerStop();
                }
            });
        }
    }

    @Override
    public void onMusicRemotePlayerPause() {
        if (mOnDriveLinkMusicRemotePlayerListener != null) {
            getListenerHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mOnDriveLinkMusicRemotePlayerListener != null)
                        mOnDriveLinkMusicRemotePlayerListener.onMusicRemotePlayerPause();
                }
            });
        }
    }

    /**
     * A separate event from play and pause, and it is forwarded as its own call; this relay does
     * not split it into play or pause.
     */
    @Override
    public void onMusicRemotePlayerPlayPause() {
        if (mOnDriveLinkMusicRemotePlayerListener != null) {
            getListenerHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mOnDriveLinkMusicRemotePlayerListener != null)
                        mOnDriveLinkMusicRemotePlayerListener.onMusicRemotePlayerPlayPause();
                }
            });
        }
    }

    /**
     * The flag is a final parameter, so the Runnable captures it directly without a local copy;
     * its true or false value reaches the delegate unchanged.
     */
    @Override
    public void onMusicRemotePlayerRewind(final boolean flag) {
        if (mOnDriveLinkMusicRemotePlayerListener != null) {
            getListenerHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mOnDriveLinkMusicRemotePlayerListener != null)
                        mOnDriveLinkMusicRemotePlayerListener.onMusicRemotePlayerRewind(flag);
                }
            });
        }
    }

    /**
     * Forwards the boolean flag exactly as received, the same way rewind does.
     */
    @Override
    public void onMusicRemotePlayerFForward(final boolean flag) {
        if (mOnDriveLinkMusicRemotePlayerListener != null) {
            getListenerHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mOnDriveLinkMusicRemotePlayerListener != null)
                        mOnDriveLinkMusicRemotePlayerListener.onMusicRemotePlayerFForward(flag);
                }
            });
        }
    }

    @Override
    public void onMusicRemotePlayerPrevious() {
        if (mOnDriveLinkMusicRemotePlayerListener != null) {
            getListenerHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mOnDriveLinkMusicRemotePlayerListener != null)
                        mOnDriveLinkMusicRemotePlayerListener.onMusicRemotePlayerPrevious();
                }
            });
        }
    }

    @Override
    public void onMusicRemotePlayerNext() {
        if (mOnDriveLinkMusicRemotePlayerListener != null) {
            getListenerHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mOnDriveLinkMusicRemotePlayerListener != null)
                        mOnDriveLinkMusicRemotePlayerListener.onMusicRemotePlayerNext();
                }
            });
        }
    }

    /**
     * The position is copied at call time, so rapid updates such as 1000, then 2000, are delivered
     * as two separate calls in that order, not merged.
     */
    @Override
    public void onMusicRemotePositionUpdate(final int newPositionMs) {
        if (mOnDriveLinkMusicRemotePlayerListener != null) {
            final int _newPositionMs = newPositionMs;
            getListenerHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mOnDriveLinkMusicRemotePlayerListener != null)
                        mOnDriveLinkMusicRemotePlayerListener
                                .onMusicRemotePositionUpdate(_newPositionMs);
                }
            });
        }
    }

    /**
     * Delivers the shuffle state given by the caller; this relay keeps no shuffle state of its own
     * and does not toggle it.
     */
    @Override
    public void onMusicRemotePlayerShuffle(final boolean bShuffle) {
        if (mOnDriveLinkMusicRemotePlayerListener != null) {
            final boolean _bShuffle = bShuffle;
            getListenerHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mOnDriveLinkMusicRemotePlayerListener != null)
                        mOnDriveLinkMusicRemotePlayerListener.onMusicRemotePlayerShuffle(_bShuffle);
                }
            });
        }
    }

    /**
     * Forwarded like any other control request, with no extra cleanup or state change in this
     * relay.
     */
    @Override
    public void onMusicRemotePlayerErrorStop() {
        if (mOnDriveLinkMusicRemotePlayerListener != null) {
            getListenerHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mOnDriveLinkMusicRemotePlayerListener != null)
                        mOnDriveLinkMusicRemotePlayerListener.onMusicRemotePlayerErrorStop();
                }
            });
        }
    }
}
