package com.sec.android.automotive.drivelink.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.FrameworkTestSupport;
import com.sec.android.automotive.drivelink.framework.TableProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLContactImp;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.home.ui.HomeSettingsTileTest;
import com.sec.android.automotive.drivelink.home.ui.HomeActivity;
import com.sec.android.automotive.drivelink.home.ui.HomeApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

/**
 * The phone screen: the home's phone tile opens it on the suggested contacts, and a tapped one is
 * dialled.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneActivityTest {

    /** The contacts provider with Anna Berg and her numbers; the framework's cache is read from it. */
    public static TableProvider contacts(String[][] numbers) {
        TableProvider contacts = Robolectric.setupContentProvider(TableProvider.class, ContactsContract.AUTHORITY);
        contacts.table("/contacts", "contacts", "_id INTEGER, display_name TEXT, phonetic_name TEXT, has_phone_number INTEGER, in_visible_group INTEGER, starred INTEGER, times_contacted INTEGER, photo_id INTEGER, photo_uri TEXT")
                .table("/contacts/1/data", "contact_data", "data1 TEXT, is_super_primary INTEGER")
                .table("/data/phones", "phones", "contact_id INTEGER, data1 TEXT, data2 TEXT, data3 TEXT, mimetype TEXT, display_name TEXT, is_primary INTEGER")
                .table("/data", "names", "contact_id INTEGER, data1 TEXT, data2 TEXT, data3 TEXT, mimetype TEXT")
                .row("contacts", "_id", 1, "display_name", "Anna Berg", "has_phone_number", 1);
        for (String[] number : numbers) {
            contacts.row("phones", "contact_id", 1, "data1", number[0], "data2", number[1],
                    "mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        }
        return contacts;
    }

    /** Waits for the framework that the start brought up to have read the contacts. */
    public static DriveLinkServiceInterface awaitContactCache(Application app) throws Exception {
        DriveLinkServiceInterface service = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
        final AtomicReference<ArrayList<DLContact>> cached = new AtomicReference<ArrayList<DLContact>>();
        service.setOnDriveLinkContactListener(new DriveLinkServiceInterface.OnDriveLinkContactListener() {
            @Override
            public void onResponseRequestSearchedContactList(ArrayList<DLContact> results) {
            }

            @Override
            public void onResponseRequestContactList(ArrayList<DLContact> results) {
                cached.set(results);
            }
        });
        FrameworkTestSupport.idleUntil(() -> {
            if (cached.get() != null && !cached.get().isEmpty()) {
                return true;
            }
            service.requestContactList(app, 0);
            return false;
        });
        return service;
    }

    /** The page of the pager that is on screen. */
    static View shownPage(ViewPager pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getId() == pages.getCurrentItem()) {
                return pages.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the first contact on the shown page, Anna: the dial flow starts for her number. */
    static void tapFirstAndCheckDialled(ViewPager pages) {
        View first = shownPage(pages).findViewById(1);
        assertEquals("Anna Berg", ((TextView) first.findViewById(R.id.tv_contact_name)).getText().toString());
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        FlowParams dialled = IntegratedFlowManager.getFlowParams("DM_DIAL");
        assertEquals("Anna Berg", dialled.mContactMatch.primaryDisplayName);
        assertEquals("+4930123451", dialled.mContactMatch.getAllData().get(dialled.mUserPhoneTypeIndex).address);
    }

    /** The phone screen as started, on top of car mode's task. */
    static PhoneActivity show(Application app, Intent opened) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = opened.getComponent();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        PhoneActivity screen = Robolectric.buildActivity(PhoneActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The home's phone tile, tapped on the home where the start ends: the phone screen it opens. */
    static PhoneActivity openFromHome(Application app) {
        tapHomeTile(app, HomeApp::isPhone);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneActivity.class.getName(), opened.getComponent().getClassName());
        return show(app, opened);
    }

    /** Taps the tile that {@code tile} picks on the home where the start ends. */
    public static void tapHomeTile(Application app, Predicate<HomeApp> tile) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("CREATE_HOME_ACTIVITY", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        GridView grid = HomeSettingsTileTest.findShownGrid(home.getWindow().getDecorView());
        int picked = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (tile.test((HomeApp) grid.getAdapter().getItem(i))) {
                picked = i;
            }
        }
        grid.performItemClick(grid.getAdapter().getView(picked, null, grid), picked, picked);
    }

    @Test
    public void homePhoneTile_opensTheSuggestedContacts_andATappedOneIsDialled() throws Exception {
        contacts(new String[][] {{"+4930123451", "2"}});
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        DriveLinkServiceInterface service = awaitContactCache(app);
        // suggested contacts set to the favourites, with Anna among them
        BaseSharedPreferences.getInstance(app).put("PREF_SETTINGS_SUGGEST_CONTACTS", false);
        assertTrue(service.addFavoriteContact(app, new DLContactImp(1, "Anna Berg")));
        PhoneActivity screen = openFromHome(app);
        final ViewPager pages = (ViewPager) screen.findViewById(R.id.suggestionsViewPager);
        FrameworkTestSupport.idleUntil(() -> shownPage(pages) != null);
        tapFirstAndCheckDialled(pages);
    }
}
