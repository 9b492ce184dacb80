package com.samsung.android.sdk.smp.task;

import android.os.Bundle;

/**
 * A task about one marketing message, named by its mid.
 */
public class SMarketingTask extends STask {
    private final String mMid;

    public SMarketingTask(MarketingAction action, Bundle extras, String mid) {
        super(action, extras);
        mMid = mid;
    }

    @Override
    public String getMid() {
        return mMid;
    }
}
