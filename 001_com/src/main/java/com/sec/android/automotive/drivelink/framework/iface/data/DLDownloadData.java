package com.sec.android.automotive.drivelink.framework.iface.data;

/**
 * Progress of the application update download.
 */
public abstract class DLDownloadData extends DLObject {

	private static final long serialVersionUID = 1L;

	public abstract long getTotalSize();

	public abstract long getDownloadSize();

	public abstract long getDownloadRate();
}
