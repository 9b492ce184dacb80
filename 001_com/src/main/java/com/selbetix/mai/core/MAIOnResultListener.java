package com.selbetix.mai.core;

import com.selbetix.mai.event.MAIEventBase;

/**
 * Receives the answer event of a request packet.
 */
public interface MAIOnResultListener {
	void onResult(MAIEventBase event);
}
