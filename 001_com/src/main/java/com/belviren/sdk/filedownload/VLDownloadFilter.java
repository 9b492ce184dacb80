package com.belviren.sdk.filedownload;

/**
 * A listener registered with the download service for every download it accepts, rather than
 * for one download.
 */
public interface VLDownloadFilter extends VLDownloadListener {
    /** Whether this filter wants to hear about the download. */
    boolean apply(VLDownloadData data);
}
