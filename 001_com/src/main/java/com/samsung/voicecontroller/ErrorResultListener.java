/*
 * Callback for reporting an integer error code with a Bundle of details.
 */
package com.samsung.voicecontroller;

import android.os.Bundle;

public interface ErrorResultListener
{
    public void onError(int errorCode, Bundle errorResultData);
}
