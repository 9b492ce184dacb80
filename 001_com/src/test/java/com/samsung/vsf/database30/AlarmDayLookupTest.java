package com.samsung.vsf.database30;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.belviren.core.internal.util.ReadOnlyProvider;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.sec.android.automotive.drivelink.framework.TableProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** Alarm lookups by day of the 3.0 alarm handler over the clock app's alarm table. */
@RunWith(RobolectricTestRunner.class)
public class AlarmDayLookupTest {

    /** The clock's alarm table: two alarms without an alert time, at 00:00 and at 23:59. */
    public static class ClockAlarms extends ReadOnlyProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[] {"_id", "name", "active", "alarmtime", "repeattype", "alerttime", "alarmsound"});
            rows.addRow(new Object[] {1, "Midnight", 1, "0", 0, -1L, ""});
            rows.addRow(new Object[] {2, "Late", 1, "2359", 0, -1L, ""});
            return rows;
        }
    }

    /** An alarm without an alert time is found on the day it rings next: today while its time is ahead, else tomorrow. */
    @Test
    public void alarmWithoutAlertTimeIsFoundOnTheDayItRingsNext() {
        Robolectric.setupContentProvider(ClockAlarms.class, "com.samsung.sec.android.clockpackage");
        N66_CommonHandler.setApplicationContext(RuntimeEnvironment.getApplication());
        Calendar day = Calendar.getInstance();
        assertEquals(Collections.singletonList("Late"), alarmNamesOn(day));
        day.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(Collections.singletonList("Midnight"), alarmNamesOn(day));
    }

    /** Alarms asked for over a Sunday are the weekend's alarms, not the weekdays'. */
    @Test
    public void timespanOnASundayFindsTheWeekendAlarms() {
        Robolectric.setupContentProvider(TableProvider.class, "com.samsung.sec.android.clockpackage")
                .table("/alarm", "alarm", "_id INTEGER, name TEXT, active INTEGER, alarmtime TEXT, repeattype INTEGER, alerttime INTEGER, alarmsound TEXT")
                .row("alarm", "_id", 1, "name", "Sundays", "active", 1, "alarmtime", "900", "repeattype", 0x10000005, "alerttime", 1L, "alarmsound", "")
                .row("alarm", "_id", 2, "name", "Weekdays", "active", 1, "alarmtime", "700", "repeattype", 0x1111105, "alerttime", 1L, "alarmsound", "");
        N66_CommonHandler.setApplicationContext(RuntimeEnvironment.getApplication());
        AlarmInfoData request = new AlarmInfoData("Alarms by Timespan Request");
        request.setUseDate(1);
        request.setEndTime("2024-06-09 23:59");
        request.setStartTime("2024-06-09 00:00");
        assertEquals(Collections.singletonList("Sundays"), alarmNames(request));
    }

    private static List<String> alarmNamesOn(Calendar day) {
        AlarmInfoData request = new AlarmInfoData("Alarms By Day Request");
        request.setDay(String.valueOf(day.get(Calendar.DAY_OF_WEEK)));
        return alarmNames(request);
    }

    private static List<String> alarmNames(AlarmInfoData request) {
        AlarmInfoData answer = (AlarmInfoData) new AlarmNativeDataHandler()
                .dataActionExecutor(new ArrayList<>(Collections.singletonList(request)));
        List<String> names = new ArrayList<>();
        if (answer.getEntries() != null) {
            for (Alarm alarm : answer.getEntries()) {
                names.add(alarm.getName());
            }
        }
        return names;
    }
}
