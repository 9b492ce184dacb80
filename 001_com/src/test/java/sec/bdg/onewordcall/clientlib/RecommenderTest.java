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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sec.bdg.fresco.logging.enumtype.LogCategory;
import sec.bdg.fresco.logging.enumtype.LogType;
import sec.bdg.fresco.logging.model.ActivityLog;
import sec.bdg.onewordcall.clientlib.constants.Constants;
import sec.bdg.onewordcall.core.model.ContextExtractorType;
import sec.bdg.onewordcall.core.model.SparseVector;
import sec.bdg.onewordcall.core.model.TypedContextSparseVector;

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

    @Test
    public void buildModel_spreadsCallOverNeighbouringTimeslotsWithFallingScores() {
        // One outgoing call to contact 11, the model built at the time of the call (no decay).
        OneWordCallProvider.contactIdSet = "[\"11\"]";
        Robolectric.setupContentProvider(OneWordCallProvider.class, "com.samsung.fresco.logging.onewordcall");
        ActivityLog call = new ActivityLog();
        call.setTimestamp(1700000000000L);
        call.setType(LogType.TYPE_CONTACT.getValue());
        call.setCategory(LogCategory.CATEGORY_OUTGOINGCALL.getValue());
        call.setMeta("{\"id\":\"11\"}");

        TypedContextSparseVector model = new ModelManager().buildModel(RuntimeEnvironment.getApplication(), Arrays.asList(call), 1700000000000L);

        // Five timeslots: the call's own slot, then 0.67 and 0.34 on either side.
        List<Float> scores = new ArrayList<Float>();
        for (SparseVector callees : model.get(ContextExtractorType.HourContextExtractor.toString()).values()) {
            scores.add(callees.get("11"));
        }
        Collections.sort(scores);
        assertEquals(Arrays.asList(0.34f, 0.34f, 0.67f, 0.67f, 1.0f), scores);
    }
}
