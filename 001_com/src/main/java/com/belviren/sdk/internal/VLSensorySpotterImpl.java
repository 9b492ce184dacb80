package com.belviren.sdk.internal;

import android.os.Handler;
import android.util.Log;

import com.belviren.client.phrasespotter.SensoryJNI;
import com.belviren.sdk.recognition.spotter.VLSpotterContext;

/**
 * The SDK's own wake-up spotter: starting loads the context's acoustic model and grammar into the
 * Sensory engine and makes it ready to take audio.
 */
public class VLSensorySpotterImpl extends VLSpotterImpl {
    private static final String TAG = VLSensorySpotterImpl.class.getSimpleName();

    private static final float ABS_BEAM = 40.0f;
    private static final float AOFFSET = 0.0f;
    private static final float DELAY = 100.0f;

    public VLSensorySpotterImpl(VLComponentManager componentManager, Handler sdkHandler) {
        super(componentManager, sdkHandler);
    }

    @Override
    public synchronized void startSpotter(VLSpotterContext context) {
        checkContext(context);
        mSpotterContext = context;
        mSensoryJNI.Initialize(context.getAcousticModelPath(), context.getGrammarPath(),
                SensoryJNI.GRAMMAR_FORMALITY_DEFAULT, context.getBeam(), ABS_BEAM, AOFFSET, DELAY, null, 0);
        if (!mSensoryJNI.MakeReady()) {
            Log.e(TAG, "Sensory engine not ready: " + context.getAcousticModelPath());
        }
        mIsStarted = true;
    }

    @Override
    void onDestroy() {
        mIsStarted = false;
    }
}
