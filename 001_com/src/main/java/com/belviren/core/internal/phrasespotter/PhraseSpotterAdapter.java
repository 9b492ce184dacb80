package com.belviren.core.internal.phrasespotter;

import com.belviren.core.internal.CoreAdapter;
import com.belviren.sdk.recognition.spotter.VLSpotter;

/**
 * The wake-up engine the client registers as the PhraseSpotter adapter.
 */
public interface PhraseSpotterAdapter extends CoreAdapter {

    VLSpotter createSpotter();
}
