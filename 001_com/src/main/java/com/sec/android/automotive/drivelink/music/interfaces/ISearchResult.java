/*
 * Search callback that receives an untyped result list together with a string.
 */
package com.sec.android.automotive.drivelink.music.interfaces;

import java.util.List;

public interface ISearchResult {
    boolean isActive();

    void onResultRetrieved(List<Object> list, String str);
}
