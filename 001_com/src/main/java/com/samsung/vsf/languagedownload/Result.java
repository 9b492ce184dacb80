package com.samsung.vsf.languagedownload;

public class Result {
    public static class U {
        private final String mLocale;
        private Update mType;
        private Error mError;
        private String mExceptionMessage;

        public U(String locale, Update type) {
            mType = type;
            mLocale = locale;
        }

        /**
         * Leaves the update type null. LanguageDownloadManager compares the type to
         * UPDATE_AVAILABLE, so a result built this way never starts a download.
         */
        public U(String locale) {
            mLocale = locale;
        }

        public void setErrorType(Error error) {
            mError = error;
        }

        public void setExceptionMessage(String errorMsg) {
            mExceptionMessage = errorMsg;
        }

        public String getLocale() {
            return mLocale;
        }

        public Update getUpdateType() {
            return mType;
        }

        public Error getErrorType() {
            return mError;
        }

        public String getExceptionMessage() {
            return mExceptionMessage;
        }

        /**
         * Package-private, like the other nested enums, so code outside this package can't name
         * these constants.
         */
        enum Update {
            UPDATE_AVAILABLE, NO_CONTENT_AVAILABLE, NO_UPDATES
        }

        enum Error {
            NETWORK_ERROR, CAUGHT_EXCEPTIONS
        }
    }

    public static class D {
        private final String mLocale;
        /**
         * Logged by LanguageDownloadManager with a KB suffix; it stays 0 until setAppSize is
         * called.
         */
        private float mAppSize;
        private Error mError;
        private String mExceptionMessage;
        /**
         * After a successful download, this value is passed unchanged to the installer thread as
         * its signature argument.
         */
        private String mSignatureFromServer;
        // Download progress
        private int mRatio = 0;

        public D(String locale) {
            mLocale = locale;

        }

        public void setSignature(String signatureFromServer) {
            mSignatureFromServer = signatureFromServer;
        }

        public void setAppSize(float size) {
            mAppSize = size;
        }

        public void setErrorType(Error error) {
            mError = error;
        }

        public void setExceptionMessage(String errorMsg) {
            mExceptionMessage = errorMsg;
        }

        public void setRatio(int ratio) {
            mRatio = ratio;
        }

        public String getLocale() {
            return mLocale;
        }

        public float getAppSize() {
            return mAppSize;
        }

        public String getSignature() {
            return mSignatureFromServer;
        }

        public Error getErrorType() {
            return mError;
        }

        public String getExceptionMessage() {
            return mExceptionMessage;
        }

        enum Error {
            NETWORK_ERROR, RESULT_CODE_ERROR, CAUGHT_EXCEPTIONS
        }
    }

    public static class I {
        private final String mLocale;
        private InstallError mError;
        private String mExceptionMessage;

        public I(String languagePack) {
            mLocale = languagePack;
        }

        public void setErrorType(InstallError error) {
            mError = error;
        }

        public void setExceptionMessage(String errorMsg) {
            mExceptionMessage = errorMsg;
        }

        public String getLocale() {
            return mLocale;
        }

        public InstallError getErrorType() {
            return mError;
        }

        public String getExceptionMessage() {
            return mExceptionMessage;
        }

        enum InstallError {
            SIGNATURE_INVALID, RETURN_CODE_ERROR, FILE_DOES_NOT_EXISTS, CAUGHT_EXCEPTIONS
        }
    }
}
