package sec.bdg.policymanager.clientlib;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

import sec.bdg.fresco.logging.enumtype.LogCollectorType;
import sec.bdg.fresco.logging.model.LogCollectorInfoList;
import sec.bdg.policymanager.constants.Constants;

import com.google.gson.Gson;

@RunWith(RobolectricTestRunner.class)
public class PolicyManagerTest {

    /** The logging service's policy provider, holding the collector policy row. */
    public static class PolicyProvider extends ContentProvider {
        static String collectorPolicy;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"id", "policy_json"});
            if (uri.equals(Constants.COLLECTOR_POLICY_URI) && collectorPolicy != null) {
                cursor.addRow(new Object[]{1, collectorPolicy});
            }
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            if (uri.equals(Constants.COLLECTOR_POLICY_URI)) {
                collectorPolicy = values.getAsString("policy_json");
            }
            return 1;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void updateLogCollectorPolicy_addsThenRemovesConsumerAndBroadcasts() {
        PolicyProvider.collectorPolicy = null;
        Robolectric.setupContentProvider(PolicyProvider.class, "com.samsung.fresco.logging.policy");
        Context context = RuntimeEnvironment.getApplication();
        List<LogCollectorType> types = Arrays.asList(LogCollectorType.CALL, LogCollectorType.PERIODIC_LOCATION);

        new PolicyManager().updateLogCollectorPolicy(context, types, "carmode", true);
        LogCollectorInfoList added = new Gson().fromJson(PolicyProvider.collectorPolicy, LogCollectorInfoList.class);
        assertEquals(2, added.getLogCollectorInfoList().size());

        new PolicyManager().updateLogCollectorPolicy(context, Arrays.asList(LogCollectorType.CALL), "carmode", false);
        LogCollectorInfoList removed = new Gson().fromJson(PolicyProvider.collectorPolicy, LogCollectorInfoList.class);
        assertEquals(1, removed.getLogCollectorInfoList().size());
        assertEquals(LogCollectorType.PERIODIC_LOCATION, removed.getLogCollectorInfoList().get(0).getLogCollectorType());

        List<Intent> sent = Shadows.shadowOf((android.app.Application) context).getBroadcastIntents();
        assertEquals("sec.bdg.policymanager.intent.POLICY_UPDATED", sent.get(sent.size() - 1).getAction());
    }
}
