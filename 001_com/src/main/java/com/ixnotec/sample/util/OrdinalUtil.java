package com.ixnotec.sample.util;

import android.content.Context;

import com.sec.android.automotive.drivelink.R;

/**
 * Provides some aux methods to be used in dealing with ordinals.
 *
 */
public class OrdinalUtil {

    /**
     * Always the same string as the displayed form.
     */
    public static String getSpokenOrdinal(Context c, int ordinal) {
        // reuses the displayed ordinal
        return OrdinalUtil.getDisplayedOrdinal(c, ordinal);
    }

    /**
     * Examples: 1 gives "1st", 13 gives "13th", 22 gives "22nd", 10 gives "10th". Negative values
     * keep their sign under %, so they always take "th".
     */
    public static String getDisplayedOrdinal(Context c, int ordinal) {
        String suffix;

        // Only last two digits 11 to 17 are special-cased. 18 and 19 reach the switch and take
        // "th" through the default case.
        if (10 < ordinal % 100 && ordinal % 100 < 18) {
            // suffix is 'th' for 11-17
            suffix = c.getString(R.string.ordinal_displayed_suffix_th);
        } else {

            switch (ordinal % 10) {
                case 1: {
                    suffix = c.getString(R.string.ordinal_displayed_suffix_st);
                    break;
                }
                case 2: {
                    suffix = c.getString(R.string.ordinal_displayed_suffix_nd);
                    break;
                }
                case 3: {
                    suffix = c.getString(R.string.ordinal_displayed_suffix_rd);
                    break;
                }
                default: {
                    suffix = c.getString(R.string.ordinal_displayed_suffix_th);
                    break;
                }
            }
        }
        // The number is appended as a plain decimal, with no locale formatting.
        return ordinal + suffix;
    }
}
