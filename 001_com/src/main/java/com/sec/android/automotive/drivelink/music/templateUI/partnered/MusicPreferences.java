/*
 * Keeps music shuffle and repeat choices in the shared preferences under the keys "shuffle" and
 * "repeat".
 */
package com.sec.android.automotive.drivelink.music.templateUI.partnered;

import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;

public class MusicPreferences {

    public MusicPreferences() {
    }

    public void saveShuffleState(boolean state) {
        CommonSharedPreferences.getInstance().put("shuffle", state);
    }

    public boolean getShuffleState() {
        // Returns false when no shuffle value has been stored.
        return CommonSharedPreferences.getInstance().getValue(
                "shuffle", false);
    }

    public void saveRepeatState(int state) {
        CommonSharedPreferences.getInstance().put("repeat", state);
    }

    public int getRepeatState() {
        // Returns 0 when no repeat value has been stored. The meaning of other values is left to
        // the callers that save them.
        return CommonSharedPreferences.getInstance().getValue(
                "repeat", 0);
    }
}
