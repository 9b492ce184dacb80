/*
 * Abstract callback that takes parsed local-search data and returns a boolean.
 */
package com.sec.android.automotive.drivelink.voice.vsf30;

import com.samsung.vsf.database30.LocalSearchData;

public abstract class ResponseHandler {
    public abstract boolean handleResponse(LocalSearchData localSearchData);
}
