package com.sec.android.automotive.drivelink.firstaccess.ui.FMC;

import com.sec.android.automotive.drivelink.findmycar.ui.FindMyCarActivity;

/**
 * Find my car opened from outside car mode for saving a new parking place: the find my car screen, under its own
 * name so that car mode starts only the managers find my car needs (see InitCarmode).
 */
public class FMCNewActivity extends FindMyCarActivity {
}
