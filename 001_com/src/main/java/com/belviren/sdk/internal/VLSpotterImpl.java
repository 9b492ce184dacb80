/*
 * Wraps a native phrase spotter engine reached through SensoryJNI and keeps a started flag that
 * decides which calls are allowed. The constructor initialises the native library and creates the
 * engine object. checkContext refuses a null context or a second start, processShortArray and
 * getLastScore require the started state, and stopSpotter returns the engine to ready and clears
 * the flag. stopSpotter, processShortArray and getLastScore are synchronized on the instance.
 */
package com.belviren.sdk.internal;

import android.os.Handler;

import com.belviren.client.phrasespotter.SensoryJNI;
import com.belviren.sdk.internal.settings.Settings;
import com.belviren.sdk.recognition.spotter.VLSpotter;
import com.belviren.sdk.recognition.spotter.VLSpotterContext;

import java.util.Arrays;

public abstract class VLSpotterImpl extends VLComponentImpl implements VLSpotter {

    /**
     * processShortArray and getLastScore throw while this is false, and checkContext throws while
     * it is true.
     */
    protected boolean mIsStarted;
    protected long mSensoryCtx;
    protected VLSpotterContext mSpotterContext;

    protected SensoryJNI mSensoryJNI;

    public VLSpotterImpl(VLComponentManager componentManager, Handler sdkHandler) {
        super(componentManager, sdkHandler);

        SensoryJNI.init();
        mSensoryJNI = new SensoryJNI();
    }

    protected void checkContext(VLSpotterContext context) {
        validateInstance();
        if (context == null) {
            throw new IllegalArgumentException("context must be specified");
        }
        if (mIsStarted) {
            throw new IllegalStateException("Spotter already started");
        }
    }

    @Override
    public synchronized void stopSpotter()
    {
        validateInstance();
        if (mIsStarted) {
            mSensoryJNI.MakeReady();
            mIsStarted = false;
        }
    }

    @Override
    public synchronized String processShortArray(short[] shortArray, int offset, int numSamples)
    {
        validateInstance();
        if (!mIsStarted) {
            throw new IllegalStateException("Cannot call processShortArray when Spotter is not started.");
        }
        // Samples at a positive offset are copied into their own array: offset 160 with 320
        // samples copies indices 160 to 479. At offset 0 the original array is passed unchanged
        // together with numSamples.
        short[] oShortArray = offset > 0 ? Arrays.copyOfRange(shortArray, offset, offset + numSamples)
                : shortArray;
        String phrase = mSensoryJNI.ProcessShortArray(oShortArray, numSamples);
        // An empty result becomes null, so callers need only one check for no phrase.
        if (phrase != null && phrase.length() <= 0) {
            phrase = null;
        }
        return phrase;
    }

    @Override
    public synchronized float getLastScore()
    {
        validateInstance();
        if (!mIsStarted) {
            throw new IllegalStateException("Cannot call getLastScore when Spotter is not started.");
        }

        return mSensoryJNI.GetLastScore();
    }

    @Override
    public synchronized String[] getSupportedLanguageList()
    {
        validateInstance();
        return Settings.SUPPORTED_LANGUAGES;
    }

    @Override
    public boolean doesDependOnSettings() {
        return true;
    }


}
