package com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.gear.filetransfer;

/**
 * Callbacks of a file transfer with Gear (parking photo or voice memo).
 */
public interface FileAction {

    void onProgress(long progress);

    void onError(String errorMsg, int transId);

    void onTransferComplete(String path);

    void onTransferRequested(int transId, String path);
}
