package com.belviren.core.internal.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.belviren.core.internal.dialogmanager.vvs.RecordingHandlerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The ordinals users say ("Which") resolved against the list a turn showed, as the open-app and
 * music handlers keep it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdinalUtilTest {
    private static final List<String> APPS = Arrays.asList("Maps", "Music", "Memo", "Messages", "Mail", "Market", "Magnifier");

    @Test
    public void ordinalsInWordsAndNumbersPickFromTheList() {
        assertEquals("Music", OrdinalUtil.getElementFromList(APPS, "2nd"));
        assertEquals("Memo", OrdinalUtil.getElementFromList(APPS, "third"));
        assertEquals("Messages", OrdinalUtil.getElementFromList(APPS, "4"));
        assertEquals("Magnifier", OrdinalUtil.getElementFromList(APPS, "last"));
        assertNull(OrdinalUtil.getElementFromList(APPS, "9th"));
        assertNull(OrdinalUtil.getElementFromList(APPS, "0th"));
        assertNull(OrdinalUtil.getElementFromList(APPS, "Music"));
        assertEquals(-1, OrdinalUtil.ordinalToInt("8th", APPS.size()));
    }

    @Test
    public void whichCountsFromThePageOnScreen() {
        RecordingHandlerListener listener = new RecordingHandlerListener(RuntimeEnvironment.getApplication());
        OrdinalUtil.storeOrdinalData(listener, APPS);
        OrdinalUtil.storeListControlData(listener, new ListControlData(APPS.size(), 3));
        assertEquals("Maps", OrdinalUtil.getElement(listener, "first"));

        // the user scrolled the widget to the fifth app: its page is on screen
        OrdinalUtil.storeOrdinalData(listener, 4);
        assertEquals(2, OrdinalUtil.getListControlData(listener).getCurrentPage());
        assertEquals("Messages", OrdinalUtil.getElement(listener, "1st"));
        assertEquals("Market", OrdinalUtil.getElement(listener, "last"));
        assertNull(OrdinalUtil.getElement(listener, "4th"));

        OrdinalUtil.clearOrdinalData(listener);
        assertNull(OrdinalUtil.getElement(listener, "1st"));
    }

    @Test(expected = ListControlData.PageExceptionBoundReached.class)
    public void pagingStopsAfterTheLastPage() throws ListControlData.PageExceptionBoundReached {
        ListControlData controlData = new ListControlData(APPS.size(), 3);
        controlData.incCurrentPage();
        controlData.incCurrentPage();
        assertEquals(3, controlData.getCurrentPage());
        controlData.incCurrentPage();
    }
}
