package com.ixnotec.sample.handlers.clientdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belviren.core.facade.CoreManager;
import com.belviren.core.facade.CoreRegistrar;
import com.belviren.core.internal.contacts.ContactMatch;
import com.belviren.core.internal.dialogmanager.DialogDataType;
import com.belviren.core.internal.dialogmanager.tasks.PlayTTSTask;
import com.belviren.core.internal.dialogmanager.vvs.RecordingHandlerListener;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionKey;
import com.belviren.sdk.internal.vlservice.response.Action;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * "Call John" with two Johns after the app's first start: the server's ShowContactChoicesWidget
 * reaches the app's handler, which reads the choices out numbered as the user picks them
 * ("1", "first"), each name set off by a space and ended by a dot.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactChoicesPromptTest {

    @Test
    public void choicesAreReadOutNumberedFromOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        // a turn listens, so the prompt waits in the dialog flow's queue until it ends
        CoreManager.dialogFlow().startUserFlow(null);
        RecordingHandlerListener listener = new RecordingHandlerListener(app);
        listener.storeState(DialogDataType.CONTACT_MATCHES, Arrays.asList(
                new ContactMatch("John Smith", null, 1, "a", false),
                new ContactMatch("John Doe", null, 2, "b", false)));
        Action action = new Action();
        action.setName("ShowContactChoicesWidget");
        action.addParameter("choices", "[0,1]", null);

        CoreRegistrar.getHandler(VVSActionKey.SHOW_CONTACT_CHOICES).executeAction(action, listener);

        String prompt = queuedPrompt();
        ShadowLooper.idleMainLooper();
        String intro = app.getString(R.string.core_car_tts_VD_MULTIPLE_CONTACTS_DEMAND, 2);
        assertTrue(prompt, prompt.startsWith(intro));
        assertEquals(" 1,  John Smith. 2,  John Doe.", prompt.substring(intro.length()));
    }

    @SuppressWarnings("unchecked")
    private static String queuedPrompt() throws Exception {
        Object flow = CoreManager.dialogFlow();
        Field queue = flow.getClass().getDeclaredField("taskQueue");
        queue.setAccessible(true);
        Object task = ((List<Object>) queue.get(flow)).get(0);
        Field text = PlayTTSTask.class.getDeclaredField("mTTSText");
        text.setAccessible(true);
        return (String) text.get(task);
    }
}
