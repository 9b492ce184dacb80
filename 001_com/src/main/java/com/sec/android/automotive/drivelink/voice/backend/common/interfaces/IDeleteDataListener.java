/*
 * Reports whether a data deletion succeeded or failed; neither callback carries any detail.
 */
package com.sec.android.automotive.drivelink.voice.backend.common.interfaces;

public interface IDeleteDataListener {
    public void onSuccess();

    public void onFailure();
}
