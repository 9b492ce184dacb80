/*
 * Sends one audio file to the speech server through an SVoice session on its own thread and
 * reports one result per normal run to a SpeechResultListener. The caller queues every chunk with
 * addItemToQueue and then calls start(). run opens and prepares the session, sends each chunk,
 * asks for processing, and then waits up to 30 seconds on mLockObject for SVoiceCallback to
 * deliver the final utterance. mResultDelivered, guarded by the same lock, keeps the callback and
 * the timeout path from both reporting. Every SVoice call also holds that lock, so they are
 * serialized with the callback.
 */
package com.samsung.vsf.svoice.voiceupload;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.samsung.vsf.constants.ServiceConstants;
import com.samsung.vsf.shared.logging.VSFLog;
import com.samsung.vsf.utils.DeviceInfoUtils;
import com.sec.svoice.api.SVoice;
import com.sec.svoice.api.SVoiceDNSLookupException;
import com.sec.svoice.api.SVoiceFatalException;
import com.sec.svoice.api.SVoiceIncompatibilityException;
import com.sec.svoice.api.SVoiceRPCTimeoutException;
import com.sec.svoice.api.SVoiceResetException;
import com.sec.svoice.api.SVoiceRuntimeException;
import com.sec.svoice.api.SVoiceSentinel;
import com.sec.svoice.api.SVoiceTcpConnectionException;

import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class MyVoiceServerConnection extends Thread {

    private BlockingQueue<byte[]> mQueue = null;
    private final Object mLockObject = new Object();
    private SVoice mSVoice = null;
    private String mFileName = null;
    private SVoiceCallback cb = null;
    /**
     * Static, so it counts instances across all connections; it is only logged.
     */
    private static int count = 0;
    private SpeechResultListener mListener;
    private Context mContext;
    /**
     * Set by whichever side reports first, either the final ASR callback or run after its wait.
     */
    private boolean mResultDelivered = false;

    public MyVoiceServerConnection(Context context,
                                   String FileName,
                                   SpeechResultListener listener) {
        mListener = listener;
        mQueue = new LinkedBlockingQueue<byte[]>();
        mFileName = FileName;
        // cb must exist before createSession, which passes it to the SVoice constructor; swapping
        // the two lines would register a null callback.
        cb = new SVoiceCallback();
        mSVoice = createSession(context);
        mContext = context;
        Log.d("MyVoiceServerConnection", "server connection object # " + (++count));
        Log.d("MyVoiceServerConnection", "server object " + mSVoice.GetDeviceID());
    }

    private void release() {
        if (mSVoice != null) {
            mSVoice.destroy();
            mSVoice = null;
        }
        cb = null;
        mFileName = null;
        mQueue = null;
        mContext = null;
        mListener = null;
    }

    private SVoice createSession(Context context) {
        Log.d("MyVoiceServerConnection", "createSession() connect to server " + ServiceConstants.SERVER_HOST_IP);
        return new SVoice(ServiceConstants.SERVER_HOST_IP, ServiceConstants.PORT, DeviceInfoUtils.getUniqueDeviceIdentifier(), cb, true, "/system/etc/security/cacerts/399e7759.0");
    }

    /**
     * Adds byte[] data to the queue which is to be read in run()
     */
    public void addItemToQueue(byte[] data) {
        // Null data, and calls made after release has cleared mQueue, are ignored.
        if (data != null) {
            if (mQueue != null) {
                mQueue.add(data);
            }
        }
    }

    /**
     * Takes byte[] data from the mQueue and sends the data to server
     */
    public void run() {
        super.run();
        try {
            if (mQueue != null) {
                openSession();
                prepareSession();
                // The queue is iterated without removing items, so only chunks added before
                // start() are sure to be sent.
                for (byte[] buffer : mQueue) {
                    sendBuffer(buffer);
                }
                processSession();
                boolean timedOut;
                synchronized (mLockObject) {
                    if (!mResultDelivered) {
                        // If the callback already reported, the wait is skipped; otherwise it
                        // lasts up to 30000 ms or until the callback's notify.
                        mLockObject.wait(30000);
                    }
                    // Decided from the flag rather than from the wait, so a wakeup without a
                    // result still counts as a timeout.
                    timedOut = !mResultDelivered;
                    // Marking it delivered stops a late callback from calling mListener, which
                    // release sets to null.
                    mResultDelivered = true;
                }
                if (timedOut) {
                    // A null result on timeout lets the picker's wait loop move to the next file.
                    mListener.onResult(null, mFileName);
                }
                closeSession();
            } else {
                VSFLog.debug("MyVoiceServerConnection", "error: No audio buffer to send");
            }
        } catch (Exception dEx) {
            Log.d("MyVoiceServerConnection", "Exception " + dEx.toString());
            VSFLog.debug("MyVoiceServerConnection", "error happened : " + dEx.getMessage());
            // Any failure in open, prepare, send, process or close is reported as a null result
            // for this file.
            mListener.onResult(null, mFileName);
        }
        // Runs on both the normal path and the error path, and destroys the session once.
        release();
    }

    private boolean openSession() throws SVoiceTcpConnectionException, SVoiceDNSLookupException, SVoiceRPCTimeoutException, SVoiceRuntimeException, SVoiceIncompatibilityException {
        // These session properties go to open: locale and model/version come from DeviceInfoUtils,
        // and usehash is fixed.
        Properties p = new Properties();
        p.put("locale", DeviceInfoUtils.getLocale());
        p.put("serviceinfo", DeviceInfoUtils.getModelAndVersion());
        p.put("usehash", "true");
        synchronized (mLockObject) {
            mSVoice.open(p);
        }
        return true;
    }

    private boolean prepareSession() throws SVoiceTcpConnectionException, SVoiceFatalException, SVoiceResetException {
        int bufferType = 1;
        int sampleRate = 16000;
        boolean isLittleEndian = true;
        String locale = DeviceInfoUtils.getLocale();
        String censor = "true";

        // Because the content type is "audio/wav", getAsrParams stores it as is, and sampleRate
        // and isLittleEndian do not reach the request.
        Properties config = getAsrParams("audio/wav", sampleRate, isLittleEndian, locale, censor);
        Properties constraint = new Properties();

        synchronized (mLockObject) {
            mSVoice.prepare(bufferType, config, constraint, new Properties());
        }
        return true;
    }

    private boolean sendBuffer(byte[] audioData) throws SVoiceFatalException, SVoiceResetException {
        synchronized (mLockObject) {
            mSVoice.send(audioData);
        }
        return true;
    }

    private boolean processSession() throws SVoiceTcpConnectionException, SVoiceFatalException, SVoiceResetException, SVoiceRuntimeException {
        Properties config = new Properties();
        synchronized (mLockObject) {
            mSVoice.process(config);
        }
        return true;
    }

    private boolean closeSession() {
        synchronized (mLockObject) {
            mSVoice.close();
        }
        return true;
    }

    class SVoiceCallback extends SVoiceSentinel {

        @Override
        public void resultASR(int audioHandle, Properties asr) {
            String msg = asr.getProperty("utterance");
            String uttId = asr.getProperty("utteranceid");
            String islast = asr.getProperty("islast");

            if ("true".equalsIgnoreCase(islast)) {
                Log.d("MyVoiceServerConnection", uttId + " " + msg + " for file : " + mFileName);
                synchronized (mLockObject) {
                    if (!mResultDelivered) {
                        mResultDelivered = true;
                        mListener.onResult(msg, mFileName);
                    }
                    // Notifies even when a result was already delivered, so a waiting run always
                    // wakes.
                    mLockObject.notify();
                }
            } else {
                Log.d("MyVoiceServerConnection", uttId + " " + msg);
            }
        }

        @Override
        public void resultNLU(int audioHandle, Properties nlu) {
            // NOT USED
        }

        @Override
        public void resultNLU(int audioHandle, Properties asr, int error, Properties config, byte[] result) {
            // NOT USED
        }
    }

    /**
     * Method giving the properties for ASR
     *
     * @param contentType
     * @param sampleRate
     * @param isLittleEndian
     * @param locale
     * @param censor
     */
    private Properties getAsrParams(String contentType, int sampleRate, boolean isLittleEndian, String locale, String censor) {
        // Example: "audio/raw", 16000 and true give
        // "audio/raw;coding=linear;sampleRate=16000;byteorder=LE".
        // "audio/x-speex-with-header-byte" becomes "...;rate=16000", and any other type is stored
        // unchanged.
        Properties prop = new Properties();
        String byteorder = isLittleEndian ? "LE" : "BE";
        if (contentType.compareTo("audio/raw") == 0)
            prop.put("contenttype", contentType + ";coding=linear;sampleRate=" + sampleRate + ";byteorder=" + byteorder);
        else if (contentType.compareTo("audio/x-speex-with-header-byte") == 0)
            prop.put("contenttype", contentType + ";rate=" + sampleRate);
        else
            prop.put("contenttype", contentType);
        prop.put("locale", locale);
        Location currentLocation = DeviceInfoUtils.getLatLong();
        // No coordinates are sent for the ko-KR locale. For any other locale, "0.0" is sent when
        // no location is known.
        if (!locale.equalsIgnoreCase("ko-KR")) {
            prop.put("longitude", currentLocation == null ? "0.0" : "" + currentLocation.getLongitude());
            prop.put("latitude", currentLocation == null ? "0.0" : "" + currentLocation.getLatitude());
        }
        prop.put("censor", censor);
        prop.put("rampcode", "dash");
        prop.put("prewakeupword", "true");

        return prop;
    }

}
