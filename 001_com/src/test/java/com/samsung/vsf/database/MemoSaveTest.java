package com.samsung.vsf.database;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** Memo saves of the voice framework's memo handler over the memo app. */
@RunWith(RobolectricTestRunner.class)
public class MemoSaveTest {

    /** With the memo app installed but no service for its memo action, a save binds nothing and returns. */
    @Test
    public void saveWithoutMemoServiceBindsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo memoApp = new PackageInfo();
        memoApp.packageName = "com.samsung.android.app.memo";
        shadowOf(app.getPackageManager()).installPackage(memoApp);
        MemoData memo = new MemoData("", "Groceries", "milk", "false", "false", false, null, "Save Memo", 0, 0);

        new MemoNativeDataHandler(app).dataActionExecutor(new ArrayList<>(Collections.singletonList(memo)));

        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
