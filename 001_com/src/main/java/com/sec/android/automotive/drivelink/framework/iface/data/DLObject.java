package com.sec.android.automotive.drivelink.framework.iface.data;

import java.io.Serializable;

/**
 * Root of every data object the framework hands to its callers; they travel in intents and bundles.
 */
public abstract class DLObject implements Serializable {

	private static final long serialVersionUID = 1L;
}
