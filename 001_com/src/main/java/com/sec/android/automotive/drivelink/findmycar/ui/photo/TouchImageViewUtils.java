/*
 * Sizing and panning helpers: one picks a measured size from a MeasureSpec mode, and two work on
 * the pan offset of scaled content.
 */
package com.sec.android.automotive.drivelink.findmycar.ui.photo;

import android.view.View;

public class TouchImageViewUtils {

    /**
     * EXACTLY takes the given size, AT_MOST caps the image size at it (image 800 with limit 600
     * gives 600), and UNSPECIFIED uses the image size.
     */
    public static int setViewSize(int mode, int size, int imageSize) {
        int viewSize;
        switch (mode) {
            case View.MeasureSpec.EXACTLY:
                viewSize = size;
                break;

            case View.MeasureSpec.AT_MOST:
                viewSize = Math.min(imageSize, size);
                break;

            case View.MeasureSpec.UNSPECIFIED:
                viewSize = imageSize;
                break;

            default:
                viewSize = size;
                break;
        }
        return viewSize;
    }



    /**
     * Return fixed scroll size
     * 
     * @param trans horizontal or vertical translation
     * @param viewSize
     * @param contentSize slideably size(zoomed size)
     * @return fixed scroll size
     */
    public static float getFixDragTrans(float trans, float viewSize, float contentSize) {
        // Content that fits within the view cannot be dragged along this axis, so the drag becomes
        // 0.
        if (contentSize <= viewSize) {
            return 0;
        }
        return trans;
    }

    /**
     * Returns the amount to add to trans to bring it into range, not the clamped value. With view
     * 100 and content 300 the range is -200 to 0, so -250 gives 50, 20 gives -20 and -50 gives 0.
     */
    public static float getFixTrans(float trans, float viewSize, float contentSize) {
        float minTrans, maxTrans;

        if (contentSize <= viewSize) {
            minTrans = 0;
            maxTrans = viewSize - contentSize;

        } else {
            minTrans = viewSize - contentSize;
            maxTrans = 0;
        }

        if (trans < minTrans)
            return -trans + minTrans;
        if (trans > maxTrans)
            return -trans + maxTrans;
        return 0;
    }
}
