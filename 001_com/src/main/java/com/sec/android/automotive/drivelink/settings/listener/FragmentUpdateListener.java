/*
 * Callback that receives a support-library Fragment which the implementer is asked to open.
 */
package com.sec.android.automotive.drivelink.settings.listener;

import android.support.v4.app.Fragment;

public interface FragmentUpdateListener {
    void openFrament(Fragment selectedFragment);
}
