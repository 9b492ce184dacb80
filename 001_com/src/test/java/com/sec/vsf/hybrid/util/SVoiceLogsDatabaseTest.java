package com.sec.vsf.hybrid.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The offline recognition layer's log store: a QA log saved to it is read back.
 */
@RunWith(RobolectricTestRunner.class)
public class SVoiceLogsDatabaseTest {

    @Test
    public void savedQaLogIsReadBack() {
        SVoiceLogsDatabase database = new SVoiceLogsDatabase();
        database.saveQALogsToDB("10:00", "tc1 passed");
        assertEquals(Arrays.asList("tc1 passed"), database.getAllQALogsList());
        database.closeAllDbs();
    }
}
