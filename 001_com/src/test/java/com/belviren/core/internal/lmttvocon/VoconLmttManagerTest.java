package com.belviren.core.internal.lmttvocon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.provider.ContactsContract;

import com.belviren.core.internal.contacts.ContactMatcherTest;
import com.belviren.core.internal.lmttvocon.vocon.GrammarUpdaterFactory;
import com.belviren.core.internal.lmttvocon.vocon.GrammarUpdaterStrategy;
import com.belviren.core.internal.lmttvocon.vocon.VoconGrammarUpdater;
import com.belviren.sdk.trainingembedded.VLEmbeddedTrainer;
import com.belviren.sdk.trainingembedded.VLEmbeddedTrainerCallback;
import com.belviren.sdk.trainingembedded.VLEmbeddedTrainerControl;
import com.belviren.sdk.trainingembedded.VLEmbeddedTrainerSlotTerminal;
import com.belviren.sdk.trainingembedded.VLEmbeddedTrainerSlotsUpdate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Vocabulary upload of the contacts: the first upload adds every name, a changed contact makes
 * the next upload rebuild the slot (the engine removes no terminals), and unchanged contacts
 * upload nothing. The engine's trainer is replaced at the grammar updater's own seam.
 */
@RunWith(RobolectricTestRunner.class)
public class VoconLmttManagerTest {

    static final LinkedBlockingQueue<VLEmbeddedTrainerSlotsUpdate> UPDATES = new LinkedBlockingQueue<VLEmbeddedTrainerSlotsUpdate>();

    /** The Vocon grammar updater with the engine's trainer recording the slot updates. */
    public static class RecordingGrammarUpdater extends VoconGrammarUpdater {
        public RecordingGrammarUpdater(GrammarUpdaterStrategy strategy) {
            super(strategy);
        }

        @Override
        protected VLEmbeddedTrainer getSdkVoconSlotUpdater() {
            return new VLEmbeddedTrainer() {
                @Override
                public VLEmbeddedTrainerControl updateSlots(VLEmbeddedTrainerCallback callback, VLEmbeddedTrainerSlotsUpdate update) {
                    callback.onStarted();
                    callback.onFinished(null, null);
                    UPDATES.add(update);
                    return new VLEmbeddedTrainerControl() {
                        @Override
                        public void cancel() {
                        }

                        @Override
                        public boolean isCancelled() {
                            return false;
                        }
                    };
                }
            };
        }
    }

    private VoconLmttManager manager;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(ContactMatcherTest.ContactsProvider.class, ContactsContract.AUTHORITY);
        GrammarUpdaterFactory.override(RecordingGrammarUpdater.class);
        UPDATES.clear();
    }

    @After
    public void tearDown() {
        if (manager != null) {
            manager.release();
        }
        GrammarUpdaterFactory.override(null);
    }

    private static List<String> orthographies(List<VLEmbeddedTrainerSlotTerminal> terminals) {
        List<String> result = new ArrayList<String>();
        for (VLEmbeddedTrainerSlotTerminal terminal : terminals) {
            result.add(terminal.getId() + ":" + terminal.getOrthography());
        }
        return result;
    }

    @Test
    public void uploadSendsOnlyWhatChangedSinceTheLastUpload() throws Exception {
        ContactMatcherTest.addContact(1, "John Smith", "John", "Smith", false);
        ContactMatcherTest.addContact(2, "Anna Lee", "Anna", "Lee", false);
        manager = new VoconLmttManager(RuntimeEnvironment.getApplication(), EnumSet.of(UploadType.CONTACT));

        manager.upload(UploadType.CONTACT, false);
        VLEmbeddedTrainerSlotsUpdate first = UPDATES.poll(5, TimeUnit.SECONDS);
        assertEquals("contacts", first.getSlotName());
        assertFalse(first.isStartFromScratch());
        assertEquals(4, first.getAddedTerminals().size());
        assertTrue(orthographies(first.getAddedTerminals()).contains("1:John"));
        assertTrue(orthographies(first.getAddedTerminals()).contains("2:Lee"));

        // nothing changed: no slot update
        manager.upload(UploadType.CONTACT, false);
        assertNull(UPDATES.poll(1, TimeUnit.SECONDS));

        // Anna changes her family name: the slot is rebuilt from all contacts
        ContentValues values = new ContentValues();
        values.put("data3", "Park");
        ContactMatcherTest.ContactsProvider.db.update("data", values, "contact_id=2 AND mimetype=?",
                new String[] { ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE });
        manager.upload(UploadType.CONTACT, false);
        VLEmbeddedTrainerSlotsUpdate second = UPDATES.poll(5, TimeUnit.SECONDS);
        assertTrue(second.isStartFromScratch());
        assertEquals(0, second.getRemovedTerminals().size());
        assertEquals(4, second.getAddedTerminals().size());
        assertTrue(orthographies(second.getAddedTerminals()).contains("2:Park"));
        assertFalse(orthographies(second.getAddedTerminals()).contains("2:Lee"));
    }
}
