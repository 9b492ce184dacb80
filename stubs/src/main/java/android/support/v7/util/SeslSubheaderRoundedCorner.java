/*
 * Stand-in for the device's support library's android.support.v7.util.SeslSubheaderRoundedCorner:
 * the rounded corners of a list's subheader.
 */
package android.support.v7.util;

import android.content.Context;

public class SeslSubheaderRoundedCorner extends SeslRoundedCorner {
    public SeslSubheaderRoundedCorner(Context context, boolean isMutate) {
        super(context, isMutate);
    }
}
