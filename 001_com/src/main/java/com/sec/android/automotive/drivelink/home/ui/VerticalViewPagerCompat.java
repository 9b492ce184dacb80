/*
 * Static helper that registers a PagerDataSetObserver on a PagerAdapter. The observer subclass
 * only narrows the type that callers may pass.
 */
package com.sec.android.automotive.drivelink.home.ui;

import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;

/**
 * A helper for setting an observer on ViewPager data changes.
 */
public final class VerticalViewPagerCompat {

    /**
     * Private, so the class is used only through its static method.
     */
    private VerticalViewPagerCompat() {
    }

    public static void setDataSetObserver(PagerAdapter adapter,
            PagerDataSetObserver dataSetObserver) {
        adapter.registerDataSetObserver(dataSetObserver);
    }

    abstract static public class PagerDataSetObserver extends DataSetObserver {
        public PagerDataSetObserver() {
            super();
        }
    }
}
