/*
 * Switches the backgrounds of a common header's back and search buttons between the connected and
 * stand-alone styles. Each method expects the header to contain views with both ids; if either is
 * missing, findViewById returns null and the call fails.
 */
package com.sec.android.automotive.drivelink.utils;

import android.view.View;
import android.widget.ImageButton;

import com.sec.android.automotive.drivelink.R;

public class DrawableUtil {
    /**
     * In connected mode both buttons share one selector drawable.
     */
    public static void setConnectedCommonHeaderDrawable(View commonHeader) {
        ImageButton backImageButton = (ImageButton)commonHeader.findViewById(R.id.back);
        ImageButton searchButton = (ImageButton)commonHeader.findViewById(R.id.search_icon);
        backImageButton.setBackgroundResource(R.drawable.mlconnected_common_selector);
        searchButton.setBackgroundResource(R.drawable.mlconnected_common_selector);
    }

    /**
     * In stand-alone mode each button gets its own ripple drawable, one for back items and one for
     * tab items.
     */
    public static void setStandAloneCommonHeaderDrawable(View commonHeader) {
        ImageButton backImageButton = (ImageButton)commonHeader.findViewById(R.id.back);
        ImageButton searchButton = (ImageButton)commonHeader.findViewById(R.id.search_icon);
        backImageButton.setBackgroundResource(R.drawable.ripple_back_item);
        searchButton.setBackgroundResource(R.drawable.ripple_tab_item);
    }

}
