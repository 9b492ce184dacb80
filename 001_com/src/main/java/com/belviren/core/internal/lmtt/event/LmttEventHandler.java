package com.belviren.core.internal.lmtt.event;

import android.util.Log;

import com.belviren.core.facade.lmtt.ILmttClientEventHandler;
import com.belviren.core.internal.BelvirenAndroidCore;
import com.belviren.core.internal.lmttvocon.VoconLmttServiceHelper;
import com.belviren.core.internal.terms.TermsManager;
import com.belviren.sdk.recognition.RecognitionMode;

/**
 * Turns what happens in the client (launch, screen shown, terms accepted, language changed, user
 * data cleared) into vocabulary uploads of the embedded recognizer. Nothing is uploaded for a
 * cloud-only recognizer or before the terms are accepted.
 */
public final class LmttEventHandler implements ILmttClientEventHandler {
    private static final String TAG = LmttEventHandler.class.getSimpleName();
    private static final LmttEventHandler instance = new LmttEventHandler();

    private LmttEventHandler() {
    }

    public static LmttEventHandler getInstance() {
        return instance;
    }

    private boolean isUploadAllowed() {
        RecognitionMode mode = BelvirenAndroidCore.getSDKRecoMode();
        return mode != null && mode != RecognitionMode.CLOUD && TermsManager.getInstance().isTOSAccepted();
    }

    @Override
    public void onAppLaunched() {
        if (isUploadAllowed()) {
            VoconLmttServiceHelper.sendUpdate(false);
        }
    }

    @Override
    public void onUiShown() {
        if (isUploadAllowed()) {
            VoconLmttServiceHelper.notifyApplicationActivity();
        }
    }

    @Override
    public void onTosAccepted() {
        if (isUploadAllowed()) {
            VoconLmttServiceHelper.sendUpdate(false);
        }
    }

    /** The grammar is of the new language: everything is uploaded again. */
    @Override
    public void onLanguageChanged() {
        if (isUploadAllowed()) {
            VoconLmttServiceHelper.sendUpdate(true);
        }
    }

    /** The uploaded vocabulary belonged to the user whose data is gone. */
    public void onUserDataCleared() {
        Log.d(TAG, "onUserDataCleared");
        VoconLmttServiceHelper.release();
    }
}
