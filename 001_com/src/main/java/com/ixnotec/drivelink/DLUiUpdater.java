/*
 * Extends UiUpdater with microphone UI hooks: a listener told the view and its new MicState, a
 * MicState query, and boolean callbacks for clickability, mic display and phrase-spotter state.
 */
package com.ixnotec.drivelink;

import android.view.View;

import com.ixnotec.sample.MicState;
import com.ixnotec.sample.UiUpdater;

public interface DLUiUpdater extends UiUpdater {

    public void setOnMicStateChangeListener(OnMicStateChangeListener l);

    public interface OnMicStateChangeListener {
        void onMicStateChanged(View v, MicState micState);
    }

    public MicState getMicState();

    public void onClickable(boolean clickable);

    void onDisplayMic(boolean pmt);

    void onPhraseSpotterStateChanged(boolean enabled);
}
