package com.samsung.android.sdk.smp.push;

import android.content.Context;

/**
 * A push platform the SDK registers with. The result comes back asynchronously through
 * PushHelper.handlePushRegistrationSuccess / handlePushRegistrationFail.
 */
public interface PushPlatformRegistrable {
    void register(Context context);
}
