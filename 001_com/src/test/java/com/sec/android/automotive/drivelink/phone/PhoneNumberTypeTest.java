package com.sec.android.automotive.drivelink.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belviren.core.internal.contacts.ContactData;
import com.belviren.core.internal.contacts.ContactMatch;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The number type picker: cancelling the dial countdown of a contact with several numbers opens
 * the phone screen on that contact's numbers (the DM_DIAL_TYPE flow), and a tapped number is
 * dialled.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberTypeTest {

    @Test
    public void dialCountdownCancelled_numberListDialsTheTappedNumber() throws Exception {
        String[][] numbers = {{"+4930123451", "2"}, {"+4930123452", "1"}};
        PhoneActivityTest.contacts(numbers);
        ContactMatch anna = new ContactMatch("Anna Berg", null, 1L, null, false);
        for (String[] number : numbers) {
            anna.addPhone(new ContactData(anna, ContactData.Kind.Phone, number[0], Integer.parseInt(number[1]), 0));
        }
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        PhoneActivityTest.awaitContactCache(app);
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        // the dial screen for the contact's first number; the user cancels its countdown
        FlowParams params = new FlowParams();
        params.mContactMatch = anna;
        IntegratedFlowManager.setIntegratedFlow("DM_DIAL", params);
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(app).getNextStartedActivity();
        PrepareDialActivity countdown = Robolectric.buildActivity(PrepareDialActivity.class, dial).setup().get();
        countdown.findViewById(R.id.phone_prepare_layout_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        while (opened != null && !PhoneActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(opened);
        PhoneActivity screen = PhoneActivityTest.show(app, opened);
        View page = PhoneActivityTest.shownPage((ViewPager) screen.findViewById(R.id.numberViewPager));
        View second = page.findViewById(2);
        String shown = ((TextView) second.findViewById(R.id.tv_phone_number)).getText().toString();
        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        FlowParams dialled = IntegratedFlowManager.getFlowParams("DM_DIAL");
        assertEquals(shown, dialled.mContactMatch.getAllData().get(dialled.mUserPhoneTypeIndex).address);
        assertTrue(!shown.equals(((TextView) page.findViewById(1).findViewById(R.id.tv_phone_number)).getText().toString()));
    }
}
