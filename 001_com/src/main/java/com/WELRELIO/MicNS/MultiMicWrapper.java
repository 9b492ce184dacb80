/*
 * Hands out one shared MultiMic and loads its native library on the first request. getInstance is
 * synchronized, so concurrent first calls create one instance and run init once.
 */
package com.WELRELIO.MicNS;

import android.util.Log;

public class MultiMicWrapper {
    private static MultiMic uniqueInstance = null;
    
    private MultiMicWrapper() {}
    
    public static synchronized MultiMic getInstance() {
        if(uniqueInstance == null) {
            Log.e("MultiMicWrapper", "getInstance() : make new MultiMic");
            MultiMic.init();
            uniqueInstance = new MultiMic();
        }
        else {
            Log.e("MultiMicWrapper", "getInstance() : get existed MultiMic");
        }
            
        return uniqueInstance;
    }
}
