package com.belviren.sdk.filedownload;

import java.util.HashMap;
import java.util.Map;

/**
 * Interfaces for listeners of download status
 *
 */
public interface VLDownloadListener {
    /**
     * getByIndex uses the keys put in the static block, not each constant's index. 1008 gives
     * ERROR_CANNOT_RESUME and 1007 gives ERROR_DEVICE_NOT_FOUND, even though both constants hold
     * 1008.
     */
    public enum DownloadFailReason {
        ERROR_CANNOT_RESUME(1008),
        ERROR_DEVICE_NOT_FOUND(1008),
        ERROR_FILE_ERROR(1001),
        ERROR_HTTP_DATA_ERROR(1004),
        ERROR_INSUFFICIENT_SPACE(1006),
        ERROR_TOO_MANY_REDIRECTS(1005),
        ERROR_UNHANDLED_HTTP_CODE(1002),
        ERROR_UNKNOWN(1000),
        /**
         * Its index stays 0 and it has no map entry, so getByIndex never returns it.
         */
        DOWNLOADED_FILE_NOT_FOUND
        ;

        private int index;
        private static final Map<Integer, DownloadFailReason> DOWNLOAD_REASONS;

        DownloadFailReason() {
        }

        DownloadFailReason(int index) {
            this.index = index;
        }

        static {
            DOWNLOAD_REASONS = new HashMap<Integer, DownloadFailReason>(8);
            DOWNLOAD_REASONS.put(ERROR_CANNOT_RESUME.index, ERROR_CANNOT_RESUME);
            DOWNLOAD_REASONS.put(1007, ERROR_DEVICE_NOT_FOUND);
            DOWNLOAD_REASONS.put(ERROR_FILE_ERROR.index, ERROR_FILE_ERROR);
            DOWNLOAD_REASONS.put(ERROR_HTTP_DATA_ERROR.index, ERROR_HTTP_DATA_ERROR);
            DOWNLOAD_REASONS.put(ERROR_INSUFFICIENT_SPACE.index, ERROR_INSUFFICIENT_SPACE);
            DOWNLOAD_REASONS.put(ERROR_TOO_MANY_REDIRECTS.index, ERROR_TOO_MANY_REDIRECTS);
            DOWNLOAD_REASONS.put(ERROR_UNHANDLED_HTTP_CODE.index, ERROR_UNHANDLED_HTTP_CODE);
            DOWNLOAD_REASONS.put(ERROR_UNKNOWN.index, ERROR_UNKNOWN);
        }

        /**
         * A code that is not registered returns null.
         */
        public static DownloadFailReason getByIndex(int index) {
            return DOWNLOAD_REASONS.get(index);
        }
    }

    /**
     * Handle failed download
     *
     * @param reason reason of fail
     */
    void onDownloadFailed(DownloadFailReason reason);

    /**
     * Handle successful download
     *
     * @param fileName file name for successfully downloaded file
     */
    void onDownloadSuccessful(String fileName);

    /**
     * Handle download with wrong checksum
     *
     * @param data data used for download
     * @param fileName file name for file which checksum is wrong
     */
    void onCheckSumFailed(VLDownloadData data, String fileName);
}
