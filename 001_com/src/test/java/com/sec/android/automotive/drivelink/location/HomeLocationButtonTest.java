package com.sec.android.automotive.drivelink.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The home's navigation button, after the first start: it starts the location voice flow
 * (DM_LOCATION), which opens the voice place list screen; with no places saved yet, its first
 * slot is the home to set, and its last, my places, is offered to the voice by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLocationButtonTest {

    @Test
    public void theHomeNavigationButtonOpensTheVoicePlaceList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.install(app);
        Start.walk(app);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens of the first start
        }

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_navigation_btn_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LocationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("DM_LOCATION", next.getStringExtra("EXTRA_FLOW_ID"));

        LocationActivity places = Robolectric.buildActivity(LocationActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) places.findViewById(R.id.locationViewPager);
        TextView first = (TextView) pager.getChildAt(0).findViewById(R.id.tv_contact_name);
        assertEquals(places.getString(R.string.location_home), first.getText().toString());
        // The list's last entry, my places, is offered to the voice by its name.
        List<String> spoken = IntegratedFlowManager.getFlowParams("DM_LOCATION").mSuggestionList;
        assertEquals(places.getString(R.string.location_myplaces), spoken.get(spoken.size() - 1));
    }
}
