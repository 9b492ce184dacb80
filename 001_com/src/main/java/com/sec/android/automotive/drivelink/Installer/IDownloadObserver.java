package com.sec.android.automotive.drivelink.Installer;

public interface IDownloadObserver {

    //! DownloadResult
    /*!
      defines the download result
      */
    public enum DownloadResult {
        /**
         * INSTALL_FAILURE also appears in DownloadFailure. Here it is an event kind, not a failure
         * code.
         */
        DOWNLOAD_COMPLETE, DOWNLOAD_FAILURE, DOWNLOAD_PROGRESS, INSTALL_COMPLETE, 	INSTALL_FAILURE
    }

    //! DownloadFailure
    /*!
      defines the failure types
      */
    public enum DownloadFailure {
        /**
         * The codes are explicit and start at 1, unlike ordinal(). For example, INSTALL_FAILURE
         * has ordinal 3 but value 4, so reordering the constants keeps the codes unchanged.
         */
        DOWNLOAD_FAILURE_GENERIC(0x01),
        DOWNLOAD_FAILURE_HTTP_TIMEOUT(0x02),
        DOWNLOAD_FAILURE_NETWORK_ERROR(0x03),
        INSTALL_FAILURE(0x04);

        private final int value;

        private DownloadFailure(int value) {
            this.value = value;
        }

        public int getValue() { return value; }
    }

    /**
     * Callback implemented by the user in order to get the download status.
     * <p/>
     * The result tells which event occurred:
     * 1> DownloadResult.DOWNLOAD_COMPLETE: download is completed.
     * 2> DownloadResult.DOWNLOAD_FAILURE: download failed.
     * 3> DownloadResult.DOWNLOAD_PROGRESS: download progress so far.
     * 4> DownloadResult.INSTALL_COMPLETE: install of the downloaded apk is completed.
     * 5> DownloadResult.INSTALL_FAILURE: install of the downloaded apk failed.
     *
     * @param downloadId download ID
     * @param apiResult download result
     * @param arg1 download progress
     * @param arg2 completed download
     */
    public void onStatusUpdate(long downloadId, DownloadResult apiResult, float arg1, float arg2);

}
