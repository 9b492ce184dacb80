package com.sec.android.automotive.drivelink.framework;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCallLog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The call log the framework answers a request with, from the phone's log provider: newest first,
 * with call kind and log kind (call, message) decoded.
 */
@RunWith(RobolectricTestRunner.class)
public class CallLogTest {

    @After
    public void stop() {
        FrameworkTestSupport.stopFramework();
    }

    @Test
    public void callLogIsNewestFirstWithDecodedTypes() throws Exception {
        TableProvider logs = Robolectric.setupContentProvider(TableProvider.class, "logs");
        logs.table("/historys", "historys", "_id INTEGER PRIMARY KEY, type INTEGER, name TEXT, number TEXT, duration TEXT, date INTEGER, logtype INTEGER, new INTEGER")
                .row("historys", "type", 1, "name", "Anna", "number", "0301", "duration", "65", "date", 1000, "logtype", 100)
                .row("historys", "type", 3, "name", "Ben", "number", "0302", "duration", "0", "date", 3000, "logtype", 100)
                .row("historys", "type", 2, "name", "Cleo", "number", "0303", "duration", "0", "date", 2000, "logtype", 300);

        Context context = RuntimeEnvironment.getApplication();
        DriveLinkServiceInterface service = FrameworkTestSupport.startFramework();
        final AtomicReference<ArrayList<DLCallLog>> result = new AtomicReference<ArrayList<DLCallLog>>();
        service.setOnDriveLinkCallLogListener(new DriveLinkServiceInterface.OnDriveLinkCallLogListener() {
            @Override
            public void onResponseRequestCallLogList(ArrayList<DLCallLog> list) {
                result.set(list);
            }
        });

        service.requestCallLogList(context, 10);
        FrameworkTestSupport.idleUntil(() -> result.get() != null);

        ArrayList<DLCallLog> list = result.get();
        assertEquals(3, list.size());
        assertEquals("Ben", list.get(0).getName());
        assertEquals(DLCallLog.CALLLOG_TYPE.MISSED_TYPE, list.get(0).getType());
        assertEquals(DLCallLog.LOG_TYPE.LOG_TYPE_SMS, list.get(1).getLogType());
        assertEquals(DLCallLog.CALLLOG_TYPE.OUTGOING_TYPE, list.get(1).getType());
        assertEquals("65", list.get(2).getDuration());
    }
}
