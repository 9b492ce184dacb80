/*
 * Forwards recognition, error and user-data events from the voice service to remote callbacks held
 * in static fields. Each kind of event has one slot, and registering replaces whatever listener
 * was there, so only the latest registrant is notified. Each dispatch method checks its slot for
 * null, calls the callback, and logs rather than rethrows the exception it catches, so a failing
 * client does not break the caller. Recognition events such as ready, beginning, buffers, results,
 * end, cancel, wake-up and tone completion share one listener, while errors and user-data sync
 * each have their own.
 */
package com.samsung.vsf.core;

import android.os.Bundle;
import android.os.RemoteException;

import com.samsung.voicecontroller.IVoiceServiceCallBack;
import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.shared.logging.VSFLog;

/**
 * Handles callbacks to the registered listeners
 */
public class SVClientInternal {

    // ------ List of listeners per message type that the SV client handles ------
    public static IVoiceServiceCallBack mRecognitionResultListener;
    /**
     * Receives errors through onError and is independent of mRecognitionResultListener, so either
     * may be null while the other is set.
     */
    public static IVoiceServiceCallBack mErrorListener;
    /**
     * Private, unlike the other slots, so it can be changed only through the register and
     * unregister pair below.
     */
    private static IVoiceServiceCallBack mUserDataChangeListener;
    public static IVoiceServiceCallBack mServiceResultListener;

    /**
     * Overwrites any earlier recognition listener; passing null clears the slot just as unregister
     * does.
     */
    public static void registerRecognitionResultListener(IVoiceServiceCallBack listener) {
        VSFLog.info("SVI", "registerRecognitionResultListener " + listener);
        mRecognitionResultListener = listener;
    }

    /**
     * The argument is only logged; the slot is cleared even if it holds a different listener than
     * the one passed.
     */
    public static void unRegisterRecognitionResultListener(IVoiceServiceCallBack listener) {
        VSFLog.info("SVI", "unRegisterRecognitionResultListener " + listener);
        mRecognitionResultListener = null;
    }

    public static void registerErrorResultListener(IVoiceServiceCallBack listener) {
        VSFLog.info("SVI", "registerErrorResultListener" + listener);
        mErrorListener = listener;
    }

    /**
     * As with recognition, the passed listener is only logged and the slot is cleared
     * unconditionally.
     */
    public static void unRegisterErrorResultListener(IVoiceServiceCallBack listener) {
        VSFLog.info("SVI", "unRegisterErrorResultListener " + listener);
        mErrorListener = null;
    }

    /**
     * Replaces the listener used by the three user-data sync and wipe callbacks below.
     */
    public static void registerUserDataChangeListener(IVoiceServiceCallBack listener) {
        VSFLog.info("SVI", "mUserDataChangeListener" + listener);
        mUserDataChangeListener = listener;
    }

    public static void unRegisterUserDataChangeListener(IVoiceServiceCallBack listener) {
        VSFLog.info("SVI", "unRegisterUserDataChangeListener " + listener);
        mUserDataChangeListener = null;
    }

    public static void registerServiceResultListener (IVoiceServiceCallBack listener) {
        VSFLog.info("SVI", "registerServiceResultListener" + listener);
        mServiceResultListener = listener;
    }

    public static void unRegisterServiceResultListener (IVoiceServiceCallBack listener) {
        VSFLog.info("SVI", "unRegisterServiceResultListener " + listener);
        mServiceResultListener = null;
    }

    /**
     * Passes the spotted wake-up index and the ASR flag straight to the client; with no listener
     * registered the event is dropped without a log.
     */
    public static void onSoftwareVoiceWakeupCommandRecognized(String locale, int spottedIndex, boolean asrNeeded) {
        VSFLog.info("SVI", "onSoftwareVoiceWakeupCommandRecognized ");
        if (mRecognitionResultListener != null) {
            try {
                mRecognitionResultListener.onSoftwareVoiceWakeupCommandRecognized(locale, spottedIndex, asrNeeded);
            } catch (RemoteException re) {
                VSFLog.info("SVI", "Exception: " + re.getMessage());
            }
        }
    }

    /**
     * Always reports readiness with the fixed argument 0.
     */
    public static void onReady() {
        VSFLog.info("SVI", "onReady ");
        if (mRecognitionResultListener != null) {
            try {
                mRecognitionResultListener.onReady(0);
            } catch (RemoteException re) {
                VSFLog.info("SVI", "Exception: " + re.getMessage());
            }
        }
    }

    /**
     * Shorthand that sends no error details, so the listener receives a null Bundle.
     */
    public static void onError(int errorCode) {
        onError(errorCode, null);
    }

    public static void onInitialTonePlayingCompleted() {
        VSFLog.info("SVI", "onInitialTonePlayingCompleted");
        if (mRecognitionResultListener != null) {
            try {
                mRecognitionResultListener.onInitialTonePlayingCompleted();
            } catch (RemoteException re) {
                VSFLog.info("SVI", "Exception: " + re.getMessage());
            }
        }
    }

    /**
     * Catches Exception rather than only RemoteException, so any failure inside the callback,
     * including a runtime one, is logged and swallowed.
     */
    public static void onError(int errorCode, Bundle errorDetails) {
        VSFLog.info("SVI", "onError : " + errorCode);
        if (mErrorListener != null) {
            try {
                mErrorListener.onError(errorCode, errorDetails);
            } catch (Exception re) {
                VSFLog.info("SVI", "Exception: " + re.getMessage());
            }
        }
    }

    /**
     * termsRevision is logged and passed through unchanged.
     */
    public static void onBeginning(int termsRevision) {
        VSFLog.info("SVI", "onBeginning : " + termsRevision);
        if (mRecognitionResultListener != null) {
            try {
                mRecognitionResultListener.onBeginning(termsRevision);
            } catch (RemoteException re) {
                VSFLog.info("SVI", "Exception: " + re.getMessage());
            }
        }

    }

    /**
     * Hands the same byte array to the callback; no copy is made here.
     */
    public static void onBufferReceived(byte[] buffer) {
        VSFLog.info("SVI", "onBufferReceived");
        if (mRecognitionResultListener != null) {
            try {
                mRecognitionResultListener.onBufferReceived(buffer);
            } catch (RemoteException re) {
                VSFLog.info("SVI", "Exception: " + re.getMessage());
            }
        }
    }

    public static void onCancel() {
        VSFLog.info("SVI", "onCancel");
        if (mRecognitionResultListener != null) {
            try {
                mRecognitionResultListener.onCancel();
            } catch (RemoteException re) {
                VSFLog.info("SVI", "Exception: " + re.getMessage());
            }
        }

    }

    /**
     * Like onReady, always sends 0 as the argument.
     */
    public static void onEnd() {
        VSFLog.info("SVI", "onEnd");
        if (mRecognitionResultListener != null) {
            try {
                mRecognitionResultListener.onEnd(0);
            } catch (RemoteException re) {
                VSFLog.info("SVI", "Exception: " + re.getMessage());
            }
        }
    }

    /**
     * Unlike the events above, a missing listener is logged here, making dropped partial results
     * visible.
     */
    public static void onPartialResults(SVResult info) {
        VSFLog.info("SVI", "onPartialResults");
        if (mRecognitionResultListener != null) {
            try {
                mRecognitionResultListener.onPartialResults(info);
            } catch (RemoteException re) {
                VSFLog.info("SVI", "Exception: " + re.getMessage());
            }
        } else {
            VSFLog.info("SVI", "onPartialResults listener is null");
        }
    }

    /**
     * Also catches a NullPointerException thrown by the callback, which the other recognition
     * events would let escape.
     */
    public static void onResults(SVResult info) {
        VSFLog.info("SVI", "onResults");
        if (mRecognitionResultListener != null) {
            try {
                mRecognitionResultListener.onResults(info);
            } catch (RemoteException re) {
                VSFLog.info("SVI", "Exception: " + re.getMessage());
            } catch (NullPointerException npe) {
                VSFLog.info("SVI", "Exception: " + npe.getMessage());
            }
        } else {
            VSFLog.info("SVI", "onResults listener is null");
        }
    }


    /**
     * The germ flag is forwarded as is; the ended and wipe events below follow the same pattern.
     */
    public static void onUserDataSyncStarted(boolean germ) {
        VSFLog.info("SVI", "onUserDataSyncStarted ");
        if (mUserDataChangeListener != null) {
            try {
                mUserDataChangeListener.onUserDataSyncStarted(germ);
            } catch (RemoteException re) {
                VSFLog.info("SVI", "Exception: " + re.getMessage());
            }
        }

    }

    public static void onUserDataSyncEnded(boolean germ) {
        VSFLog.info("SVI", "onUserDataSyncEnded ");
        if (mUserDataChangeListener != null) {
            try {
                mUserDataChangeListener.onUserDataSyncEnded(germ);
            } catch (RemoteException re) {
                VSFLog.info("SVI", "Exception: " + re.getMessage());
            }
        }

    }

    /**
     * Wipe notification reaches the same user-data listener; if none is registered, nothing is
     * logged beyond the entry message.
     */
    public static void onUserDataWipe(boolean germ) {
        VSFLog.info("SVI", "onUserDataWipe ");
        if (mUserDataChangeListener != null) {
            try {
                mUserDataChangeListener.onUserDataWipe(germ);
            } catch (RemoteException re) {
                VSFLog.info("SVI", "Exception: " + re.getMessage());
            }
        }
    }
}
