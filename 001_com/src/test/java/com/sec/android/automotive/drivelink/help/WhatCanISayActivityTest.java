package com.sec.android.automotive.drivelink.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;

import com.sec.android.automotive.drivelink.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The help the home's more menu opens: the example commands of phone, messages, navigation and
 * music, each quoted; opening a group closes the one open before.
 */
@RunWith(RobolectricTestRunner.class)
public class WhatCanISayActivityTest {

    @Test
    public void listsTheQuotedExamplesAndKeepsOneGroupOpen() {
        WhatCanISayActivity help = Robolectric.buildActivity(WhatCanISayActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) help.findViewById(R.id.lstWhatCanISay);
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        assertEquals("\"Call John\"", list.getExpandableListAdapter().getChild(0, 0));

        list.expandGroup(0);
        list.expandGroup(3);
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(3));
    }
}
