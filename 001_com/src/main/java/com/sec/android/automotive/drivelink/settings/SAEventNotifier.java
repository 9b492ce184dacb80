/*
 * Holds one SADataNotifier given at construction and passes each result Bundle straight to it, on
 * the calling thread.
 */
package com.sec.android.automotive.drivelink.settings;

import android.os.Bundle;

public class SAEventNotifier {
	public interface SADataNotifier {
	    void notifyDataReady(Bundle resultData);
	}

    private SADataNotifier callback;
    
	public SAEventNotifier(SADataNotifier event) {
		this.callback = event;
	}
	
    public void doNotify(Bundle resultData) {
    	callback.notifyDataReady(resultData);
    }

}
