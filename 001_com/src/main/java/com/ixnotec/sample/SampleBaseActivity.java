/*
 * Base activity that deletes the temporary TTS file through TTSCache each time a subclass pauses.
 * The deletion runs before the normal pause.
 */
package com.ixnotec.sample;

import android.app.Activity;
import android.util.Log;

import com.belviren.core.internal.audio.TTSCache;

public class SampleBaseActivity extends Activity {
	
	private static final String TAG = SampleAppApplication.class.getSimpleName();

    @Override
    protected void onPause() {
        

    	// Remove any temporary TTS files we may have created
        final boolean deleted = TTSCache.deleteTempFile(getApplicationContext());
        // The result only reports whether a file was deleted; pausing continues either way.
        Log.d(TAG, "deleteTempFile deleted="+deleted);

        super.onPause();
    }
	
}
