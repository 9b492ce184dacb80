package com.belviren.sdk.filedownload;

import java.util.HashMap;
import java.util.Map;

/**
 * Common service with download functionality
 *
 */
public interface VLDownloadService {
    /**
     * Each index is a single bit (1, 2, 4, 8, 16). Lookup needs an exact value, so a combined
     * value such as 3, or an unknown code, returns null.
     */
    public enum DownloadStatus {
        FAILED(16),
        PAUSED(4),
        PENDING(1),
        RUNNING(2),
        SUCCESSFUL(8);

        private int index;

        DownloadStatus(int index) {
            this.index = index;
        }

        private static final Map<Integer, DownloadStatus> STATUSES;

        static {
            // All constants exist before this static block runs, so values() is complete and every
            // index is registered.
            STATUSES = new HashMap<Integer, DownloadStatus>();
            for (DownloadStatus status : DownloadStatus.values()) {
                STATUSES.put(status.getIndex(), status);
            }
        }

        public int getIndex() {
            return this.index;
        }

        public static DownloadStatus getStatusByIndex(int index) {
            return DownloadStatus.STATUSES.get(index);
        }
    }

    void registerFilter(VLDownloadFilter filter);

    boolean removeFilter(VLDownloadFilter filter);

    /**
     * Download file from uri value from VLDownloadData
     *
     * @param downloadUri data for download
     * @return ID of this download
     */
    public Long download(VLDownloadData downloadUri);

    /**
     * Download file from uri value from VLDownloadData with specified listener
     *
     * @param downloadUri data for download
     * @return ID of this download
     */
    public Long download(VLDownloadData downloadUri, VLDownloadListener listener);

    /**
     * Set listener for download with specified ID.
     * If download is already has a listener then old listener will be replaced by this one
     * and old one will be returned
     *
     * @param downloadId id of download
     * @param listener listener for this download
     * @return listener added to this download - old one or specified
     */
    public VLDownloadListener addListener(Long downloadId, VLDownloadListener listener);

    /**
     * Remove listener from specified download
     *
     * @param downloadId id of download
     * @return true if download found and listener was removed
     */

    boolean removeListener(Long downloadId);

    /**
     * Get listener from specified download
     *
     * @param downloadId id of download
     * @return listener for this download if it is
     */
    public VLDownloadListener getListener(Long downloadId);

    /**
     * Get status
     *
     * @param downloadId id of download
     * @return status of specified download
     */
    public DownloadStatus getStatus(Long downloadId);

    /**
     * Remove download for specified ID from service.
     * If download has a listener then this listener will be removed
     *
     * @param downloadId id of download
     * @return true operation was successful
     */
    public boolean remove(Long downloadId);
}
