package com.sec.android.automotive.drivelink.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belviren.core.facade.CoreManager;
import com.ixnotec.sample.CCFieldIds;
import com.sec.android.automotive.drivelink.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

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

    @Test
    public void groupRowShowsTitleAndSubtitleAndExampleRowOnlyTheExample() {
        WhatCanISayActivity help = Robolectric.buildActivity(WhatCanISayActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) help.findViewById(R.id.lstWhatCanISay);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<CharSequence> group = new ArrayList<>();
        texts(adapter.getGroupView(0, false, null, list), group);
        assertEquals("[Phone, \"Call John\"]", group.toString());
        List<CharSequence> child = new ArrayList<>();
        texts(adapter.getChildView(0, 1, false, null, list), child);
        assertEquals("[\"Call Mom mobile\"]", child.toString());
    }

    /** The help lists what can be said on the home, so its voice turn listens as the home's does. */
    @Test
    public void helpListensOnTheHomesField() {
        Robolectric.buildActivity(WhatCanISayActivity.class).setup();
        assertEquals(CCFieldIds.CC_MAIN.getValue(), CoreManager.dialogFlow().getFieldID().getFieldId());
    }

    private static void texts(View view, List<CharSequence> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
