package com.sec.android.automotive.drivelink.framework.manager.update;

import com.sec.android.automotive.drivelink.framework.iface.data.DLDownloadData;

/**
 * Download progress: total and downloaded bytes and the percentage done.
 */
public class DownloadDataImpl extends DLDownloadData {

    private static final long serialVersionUID = 1L;

    private long mTotalSize;
    private long mDownloadSize;
    private long mDownloadRate;

    public DownloadDataImpl(long totalSize, long downloadSize, long downloadRate) {
        mTotalSize = totalSize;
        mDownloadSize = downloadSize;
        mDownloadRate = downloadRate;
    }

    @Override
    public long getTotalSize() {
        return mTotalSize;
    }

    @Override
    public long getDownloadSize() {
        return mDownloadSize;
    }

    @Override
    public long getDownloadRate() {
        return mDownloadRate;
    }
}
