package com.sec.vsf.hybrid.util;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.os.Message;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The offline recognition layer's log store: a QA log saved to it is read back, also through the
 * log writer's queue, which exports it to a file.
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

    /** A QA log posted to the started writer is saved, and the export writes it to the file asked for. */
    @Test
    public void qaLogPostedToTheWriterIsExported() throws Exception {
        new SVoiceLogWriter(RuntimeEnvironment.getApplication()).start();
        Message save = Message.obtain(null, 3);
        save.getData().putString("time", "10:00");
        save.getData().putString("log_data", "tc1 passed");
        for (int i = 0; i < 500 && !SVoiceLogWriter.logWriterThread.addActionToQueue(save); i++) {
            Thread.sleep(10);
        }
        Message export = Message.obtain(null, 4);
        export.getData().putString("folder", "SVoiceLogs");
        export.getData().putString("fileName", "qa.txt");
        SVoiceLogWriter.logWriterThread.addActionToQueue(export);
        File file = new File(new File(Environment.getExternalStorageDirectory(), "SVoiceLogs"), "qa.txt");
        String exported = "";
        for (int i = 0; i < 500 && !exported.equals("tc1 passed"); i++) {
            Thread.sleep(10);
            exported = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        }
        assertEquals("tc1 passed", exported);
    }
}
