package com.sec.android.automotive.drivelink.firstaccess.interfaces;

/**
 * Told when the page of a DraggableGridViewPager changes.
 */
public interface OnPageChangeListener {

    void onPageScrollStateChanged(int state);

    void onPageScrolled(int pageNo, float offset, int position);

    void onPageSelected(int position);
}
