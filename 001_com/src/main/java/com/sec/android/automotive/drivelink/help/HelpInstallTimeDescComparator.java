/*
 * Sorts help app rows newest install first by comparing the installTime of each row's PackageInfo.
 */
package com.sec.android.automotive.drivelink.help;

import java.io.Serializable;
import java.util.Comparator;

public class HelpInstallTimeDescComparator implements Serializable, Comparator<HelpAvailableAppsRowItem> {

    @Override
    public int compare(final HelpAvailableAppsRowItem object1, final HelpAvailableAppsRowItem object2) {
        // Both rows need a non-null PackageInfo. Explicit comparison avoids the overflow a long
        // subtraction could cause. Times 200 and 100 give -1, so 200 sorts first.
        if (object1.getPackageInfo().installTime > object2.getPackageInfo().installTime) {
            return -1;
        } else if (object1.getPackageInfo().installTime < object2.getPackageInfo().installTime) {
            return 1;
        } else {
            return 0;
        }
    }
}
