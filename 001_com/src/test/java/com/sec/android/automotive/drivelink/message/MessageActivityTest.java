package com.sec.android.automotive.drivelink.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.belviren.core.internal.contacts.ContactData;
import com.belviren.core.internal.contacts.ContactMatch;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.component.DotIndicatorLayout;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.FrameworkTestSupport;
import com.sec.android.automotive.drivelink.framework.TableProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLContactImp;
import com.sec.android.automotive.drivelink.music.MusicService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Texting a contact by voice: the DM_SMS_TYPE flow opens the message screen on the contact's
 * numbers, four a page.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @After
    public void stop() {
        FrameworkTestSupport.stopFramework();
    }

    @Test
    public void numberTypePages_aTappedDotTurnsToItsPage() throws Exception {
        TableProvider contacts = Robolectric.setupContentProvider(TableProvider.class, ContactsContract.AUTHORITY);
        contacts.table("/contacts", "contacts", "_id INTEGER, display_name TEXT, phonetic_name TEXT, has_phone_number INTEGER, in_visible_group INTEGER, starred INTEGER, times_contacted INTEGER, photo_id INTEGER, photo_uri TEXT")
                .table("/contacts/1/data", "contact_data", "data1 TEXT, is_super_primary INTEGER")
                .table("/data/phones", "phones", "contact_id INTEGER, data1 TEXT, data2 TEXT, data3 TEXT, mimetype TEXT, display_name TEXT, is_primary INTEGER")
                .row("contacts", "_id", 1, "display_name", "Anna Berg", "has_phone_number", 1);
        ContactMatch anna = new ContactMatch("Anna Berg", null, 1L, null, false);
        for (int i = 1; i <= 5; i++) {
            String number = "+493012345" + i;
            contacts.row("phones", "contact_id", 1, "data1", number, "data2", "2",
                    "mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            anna.addPhone(new ContactData(anna, ContactData.Kind.Phone, number, 2, 0));
        }
        Application app = RuntimeEnvironment.getApplication();
        DriveLinkServiceInterface service = FrameworkTestSupport.startFramework();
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
        // the framework's contact cache is built on its own thread
        FrameworkTestSupport.idleUntil(() -> {
            if (cached.get() != null) {
                return true;
            }
            service.requestContactList(app, 0);
            return false;
        });
        assertEquals(5, service.getPhoneNumberList(app, new DLContactImp(1, "Anna Berg")).size());

        // the car mode screen showing when the voice dialog picks the contact hands its context over
        IntegratedFlowManager.setContext(app);
        FlowParams params = new FlowParams();
        params.mContactMatch = anna;
        IntegratedFlowManager.setIntegratedFlow("DM_SMS_TYPE", params);
        shadowOf(Looper.getMainLooper()).idle();
        Intent screen = shadowOf(app).getNextStartedActivity();
        while (screen != null && !MessageActivity.class.getName().equals(screen.getComponent().getClassName())) {
            screen = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(screen);
        // the app holds its manifest's permissions; the message screen is on top of car mode's task
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.setupService(MusicService.class).onBind(null));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = screen.getComponent();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pages = (ViewPager) activity.findViewById(R.id.searchTypeViewPager);
        ViewGroup navigation = (ViewGroup) activity.findViewById(R.id.searchTypePageNavigationLayout);
        DotIndicatorLayout dots = null;
        for (int i = 0; i < navigation.getChildCount(); i++) {
            if (navigation.getChildAt(i) instanceof DotIndicatorLayout) {
                dots = (DotIndicatorLayout) navigation.getChildAt(i);
            }
        }
        int first = pages.getCurrentItem();
        dots.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(first + 1, pages.getCurrentItem());
    }
}
