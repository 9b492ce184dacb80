/*
 * Callback interface that receives a single MAIEventBase result through onResult.
 */
package com.selbetix.mai.core;

import com.selbetix.mai.event.MAIEventBase;

public interface MAIStreamOnResultListener {
	void onResult(MAIEventBase event);
}
