package sec.bdg.onewordcall.clientlib;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.belviren.core.internal.util.ReadOnlyProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sec.bdg.onewordcall.clientlib.constants.Constants;

@RunWith(RobolectricTestRunner.class)
public class RecommenderTest {

    /** The logging service's one-word call provider: one JSON row per URI. */
    public static class OneWordCallProvider extends ReadOnlyProvider {
        static String model;
        static String contactIdSet;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            if (uri.equals(Constants.MODEL_VECTOR_URI)) {
                MatrixCursor cursor = new MatrixCursor(new String[]{Constants.COLUMN_MODELJSON, Constants.COLUMN_LASTUPDATE_TIME});
                cursor.addRow(new Object[]{model, 1L});
                return cursor;
            } else if (uri.equals(Constants.CONTACT_ID_SET_URI)) {
                MatrixCursor cursor = new MatrixCursor(new String[]{Constants.COLUMN_CONTACT_ID_SET});
                cursor.addRow(new Object[]{contactIdSet});
                return cursor;
            }
            return null;
        }
    }

    @Test
    public void getCalleeListByTopK_ranksModelCalleesAndDropsDeletedContacts() {
        // Recent-call model: contact 12 called most, then 11; contact 99 was deleted from contacts.
        OneWordCallProvider.model = "{\"RecentCallContextExtractor\":{\"\":{\"11\":1.0,\"12\":3.0,\"99\":5.0}}}";
        OneWordCallProvider.contactIdSet = "[\"11\",\"12\"]";
        Robolectric.setupContentProvider(OneWordCallProvider.class, "com.samsung.fresco.logging.onewordcall");
        Context context = RuntimeEnvironment.getApplication();

        String json = new Recommender().getCalleeListByTopK(context, 2);

        JsonArray scores = new Gson().fromJson(json, JsonObject.class).getAsJsonArray("calleeScores");
        assertEquals(2, scores.size());
        assertEquals("12", scores.get(0).getAsJsonObject().get("contactId").getAsString());
        assertEquals("11", scores.get(1).getAsJsonObject().get("contactId").getAsString());
    }
}
