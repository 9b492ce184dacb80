/*
 * Saves and reads the repeat and shuffle settings in CommonSharedPreferences under the keys
 * "repeat" and "shuffle". It holds no state of its own, so any instance reads what another
 * instance wrote. Values never set read back as repeat 0 and shuffle false.
 */
package com.sec.android.automotive.drivelink.music.backend;

import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.utils.Log;

public class MusicPreferencesDAO {

    private final String logTag = MusicPreferencesDAO.class.getSimpleName();

    /**
     * Stores the int as given, with no range check. restorePlayerSettings can write -1 here when
     * the session extras lack the repeat key.
     */
    public void setRepeatState(int RepeatState) {
        Log.e(logTag, "PlayerSettings - saveRepeatState "+String.valueOf(RepeatState));
        CommonSharedPreferences.getInstance().put("repeat", RepeatState);
    }

    public int getRepeatState() {
        return CommonSharedPreferences.getInstance().getValue("repeat", 0);
    }

    public void setShuffleState(boolean ShuffleState) {
        Log.e(logTag, "PlayerSettings - saveShuffleState "+String.valueOf(ShuffleState));
        CommonSharedPreferences.getInstance().put("shuffle", ShuffleState);
    }

    public boolean getShuffleState()
    {
        return CommonSharedPreferences.getInstance().getValue("shuffle", false);
    }
}
