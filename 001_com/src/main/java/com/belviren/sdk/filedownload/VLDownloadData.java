/*
 * Holds the settings for one file download, built through Builder, whose defaults are MD5 hashing,
 * Wi-Fi only and not visible. build() requires a URI and derives a local file name from it when
 * none was set. It accepts only names made of a base name, optional dot-digit parts, a dot and a
 * three-letter extension.
 */
package com.belviren.sdk.filedownload;

import android.text.TextUtils;

/**
 * Data needed to download some file
 *
 */
public final class VLDownloadData {
    private String uri;
    private String localFileName;
    private String checkSum;
    private boolean visible;
    private boolean wifiOnly;
    private String hashAlgorithm;

    private VLDownloadData(Builder builder) {
        this.uri = builder.uri;
        this.localFileName = builder.localFileName;
        this.checkSum = builder.checkSum;
        this.visible = builder.visible;
        this.wifiOnly = builder.wifiOnly;
        this.hashAlgorithm = builder.hashAlgorithm;
    }

    public String getUri() {
        return uri;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public String getHashAlgorithm() {
        return hashAlgorithm;
    }

    public static Builder getDataBuilder() {
        return new Builder();
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public static class Builder {
        private String uri;
        private String localFileName;
        private String checkSum;
        private boolean visible = false;
        private boolean wifiOnly = true;
        private String hashAlgorithm = "MD5";

        public Builder() {
        }

        public Builder url(String url) {
            this.uri = url;
            return this;
        }

        public Builder localFileName(String localFileName) {
            this.localFileName = localFileName;
            return this;
        }

        public Builder checkSum(String checkSum) {
            this.checkSum = checkSum;
            return this;
        }

        public Builder visible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder wifiOnly(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
            return this;
        }

        public Builder hashAlgorithm(String hashAlgorithm) {
            this.hashAlgorithm = hashAlgorithm;
            return this;
        }

        public VLDownloadData build() {
            // A null or empty URI fails before any name is derived.
            if (TextUtils.isEmpty(uri)) {
                throw new IllegalStateException("Download uri should be initialized");
            }
            if (TextUtils.isEmpty(localFileName)) {
                // The greedy match removes everything through the last slash or backslash; a URI
                // with neither is kept whole. Example: "a/b/model.bin?v=2" becomes
                // "model.bin?v=2".
                String specialSymbols = "^(.*[\\\\\\/])"; // remove all before last '/' symbol
                localFileName = uri.replaceAll(specialSymbols, "");
                // Continuing the example, "model.bin?v=2" loses "?v=2" and becomes "model.bin".
                specialSymbols = "\\?(.*)$"; // remove all after first '?' symbol
                localFileName = localFileName.replaceAll(specialSymbols, "");
            }
            // The whole name must match: word characters, commas, spaces or hyphens, then any
            // ".digit" groups, then a dot and exactly three letters. "lib.1.2.dat" and "model.bin"
            // pass; "model.json" and "model.tar.gz" do not.
            String specialSymbols = "^[\\w,\\s-]+(\\.\\d)*\\.[A-Za-z]{3}$";
            // A full match is replaced by nothing, so any leftover text means the name failed; a
            // name set explicitly is checked the same way.
            if (!TextUtils.isEmpty(localFileName.replaceAll(specialSymbols, ""))) {
                throw new IllegalStateException("localFileName value isn't a file name");
            }
            return new VLDownloadData(this);
        }
    }
}
