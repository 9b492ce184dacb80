package com.selbetix.mai;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The map app interface as the car mode app starts it (connect type 1 with AuthInfo): the map app
 * is not on this machine, so no connection and no permission; every request is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MappyAppInterfaceTest {

    @Test
    public void authenticatedConnectNeedsAuthInfo() {
        Context context = RuntimeEnvironment.getApplication();
        MappyAppInterface mai = new MappyAppInterface();

        assertFalse(mai.init(context, 1, context.getPackageName(), null));
    }

    @Test
    public void requestsAreRefusedWithoutMapAppPermission() {
        Context context = RuntimeEnvironment.getApplication();
        MappyAppInterface mai = new MappyAppInterface();

        assertFalse(mai.init(context, 1, context.getPackageName(), new AuthInfo()));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(mai.requestRP(2.35, 48.85, null));
        assertFalse(mai.search("Paris"));
        assertFalse(mai.cancelRG(null));
        mai.destroy();
    }
}
