/*
 * Location subclass supplies no contact recommendation: getRecommendedList always returns null, so
 * callers must handle null.
 */
package com.sec.android.automotive.drivelink.framework.manager.recommendation;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;

import java.util.ArrayList;

public class RecommendationManagerForLocation extends RecommendationManager {

    @Override
    public ArrayList<DLContact> getRecommendedList(Context context, int itemCount) {
        return null;
    }
}
