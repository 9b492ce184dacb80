package com.sec.android.automotive.drivelink.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.firstaccess.RegulationsActivity;
import com.sec.android.automotive.drivelink.framework.FrameworkTestSupport;
import com.sec.android.automotive.drivelink.phone.PhoneActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The settings hub (the home's more menu opens it), after the first start: its language,
 * suggested contacts and terms entries open their screens, and a reject message switched on and
 * written in its screen shows in the hub; a contact picked in the add screen of the suggested
 * contacts becomes a favourite.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {

    @Test
    public void theHubOpensItsEntriesAndShowsTheRejectMessageWrittenInItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        ActivityController<SettingsActivity> hubController = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity hub = hubController.get();

        open(app, hub, R.id.settings_layout_language, SettingsLanguageActivity.class);
        open(app, hub, R.id.settings_layout_suggested_contacts, SettingsSuggestedContactsActivity.class);
        open(app, hub, R.id.settings_layout_terms_of_use, RegulationsActivity.class);

        SettingsRejectMessageActivity reject = open(app, hub, R.id.settings_layout_reject_message,
                SettingsRejectMessageActivity.class);
        ((Switch) reject.findViewById(R.id.switchRejectMessage)).setChecked(true);
        ((EditText) reject.findViewById(R.id.etSettingsRejectMessage)).setText("Driving, call you later");
        reject.findViewById(R.id.btnRejectButtonOk).performClick();
        assertTrue(reject.isFinishing());

        hubController.pause().resume();
        assertEquals("Driving, call you later",
                ((TextView) hub.findViewById(R.id.settings_reject_message_summary)).getText().toString());
    }

    @Test
    public void aContactPickedInTheAddScreenBecomesAFavourite() throws Exception {
        PhoneActivityTest.contacts(new String[][] {{"+4930123451", "2"}});
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        PhoneActivityTest.awaitContactCache(app);
        SettingsActivity hub = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsSuggestedContactsActivity contacts = open(app, hub, R.id.settings_layout_suggested_contacts,
                SettingsSuggestedContactsActivity.class);
        contacts.findViewById(R.id.layoutSetFavorite).performClick();

        SettingsAddContactsActivity add = open(app, contacts, R.id.layoutAddContacts, SettingsAddContactsActivity.class);
        ListView list = (ListView) add.findViewById(R.id.lvFavoriteContacts);
        FrameworkTestSupport.idleUntil(() -> list.getAdapter() != null);
        // a header row (the initial), then Anna's row
        list.getAdapter().getView(1, null, list).findViewById(R.id.layoutAddFavoriteContacts).performClick();
        add.findViewById(R.id.btnAddContactsDone).performClick();
        assertTrue(add.isFinishing());

        // the suggested contacts, shown again, list the favourites
        contacts = Robolectric.buildActivity(SettingsSuggestedContactsActivity.class).setup().get();
        LinearLayout favourites = (LinearLayout) contacts.findViewById(R.id.layoutFavoriteContacts);
        FrameworkTestSupport.idleUntil(() -> favourites.getChildCount() > 0);
        assertEquals("Anna Berg", ((TextView) favourites.getChildAt(0).findViewById(R.id.tvFavoriteContacts)).getText().toString());
    }

    private static <T extends Activity> T open(Application app, Activity hub, int entry, Class<T> screen) {
        hub.findViewById(entry).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        assertFalse(activity.isFinishing());
        return activity;
    }
}
