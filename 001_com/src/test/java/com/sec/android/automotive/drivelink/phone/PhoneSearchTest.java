package com.sec.android.automotive.drivelink.phone;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.framework.FrameworkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Typed contact search on the phone screen while the car stands: the search button opens the
 * field, Enter searches the contacts (the query stays as typed), the matches show four a page, and
 * a tapped match is dialled.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneSearchTest {

    @Test
    public void typedSearch_showsTheMatches_andATappedOneIsDialled() throws Exception {
        PhoneActivityTest.contacts(new String[][] {{"+4930123451", "2"}});
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        PhoneActivityTest.awaitContactCache(app);
        PhoneActivity screen = PhoneActivityTest.openFromHome(app);

        screen.findViewById(R.id.phone_search_btn).performClick();
        EditText field = (EditText) screen.findViewById(R.id.phone_search_text);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.phone_search_text_layout).getVisibility());
        field.setText("Anna");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        final ViewPager pages = (ViewPager) screen.findViewById(R.id.searchViewPager);
        FrameworkTestSupport.idleUntil(() -> PhoneActivityTest.shownPage(pages) != null);
        // the search field is one line: Enter searches and leaves the query as typed
        assertEquals("Anna", field.getText().toString());

        PhoneActivityTest.tapFirstAndCheckDialled(pages);
    }
}
