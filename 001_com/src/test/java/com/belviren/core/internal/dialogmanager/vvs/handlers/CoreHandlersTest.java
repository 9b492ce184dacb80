package com.belviren.core.internal.dialogmanager.vvs.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.belviren.core.facade.CoreRegistrar;
import com.belviren.core.internal.dialogmanager.DialogDataType;
import com.belviren.core.internal.dialogmanager.util.WidgetUtil;
import com.belviren.core.internal.dialogmanager.vvs.RecordingHandlerListener;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionKey;
import com.belviren.core.internal.dialogmanager.vvs.handlers.create.ShowComposeMessageHandler;
import com.belviren.core.internal.dialogmanager.types.MessageType;
import com.belviren.core.internal.messages.SMSMMSAlert;
import com.belviren.sdk.internal.vlservice.response.Action;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The core's handlers of the server's dialog actions, under the keys the app's core manager
 * registered them at start, made by the registrar as the dialog flow makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreHandlersTest {
    private RecordingHandlerListener listener;

    @Before
    public void setUp() {
        listener = new RecordingHandlerListener(RuntimeEnvironment.getApplication());
        // the app's core manager maps ShowSystemTurn to its messages widget handler; the core's own
        // handler of it is put back here
        CoreRegistrar.registerHandler(VVSActionKey.SHOW_SYSTEM_TURN, ShowSystemTurnHandler.class);
    }

    private static Action action(String name, String... parameters) {
        Action action = new Action();
        action.setName(name);
        for (int i = 0; i < parameters.length; i += 2) {
            action.addParameter(parameters[i], parameters[i + 1], null);
        }
        return action;
    }

    private boolean run(Action action) {
        VVSActionHandler handler = CoreRegistrar.getHandler(new VVSActionKey(action.getName()));
        return handler.executeAction(action, listener);
    }

    @Test
    public void systemTurnShowsThePromptAndSpeaksItsSpokenForm() {
        assertFalse(run(action("ShowSystemTurn", "action.prompt", "Call Anna?", "action.prompt.spoken", "Shall I call Anna?")));
        assertEquals(Collections.singletonList("Call Anna?"), listener.shown);
        assertEquals(Collections.singletonList("Shall I call Anna?"), listener.spoken);
    }

    @Test
    public void turnParamsSetTheFieldOfTheNextTurn() {
        run(action("SetTurnParams", "fieldid", "dm_sms_contact"));
        assertEquals("dm_sms_contact", listener.fieldId.getFieldId());
    }

    @Test
    public void replyGoesToTheSenderOfTheMessageRead() {
        SMSMMSAlert read = new SMSMMSAlert(7, 1000L, "+15550100", "Anna", "Where are you?", null, "SMS");
        listener.storeState(DialogDataType.MESSAGE_MATCHES, Collections.singletonList(read));
        run(action("ShowReplyMessageWidget", "Message", "On my way"));

        assertEquals(WidgetUtil.WidgetKey.ComposeMessage, listener.widgets.get(0));
        MessageType reply = (MessageType) listener.state.get(DialogDataType.MESSAGE_DATA);
        assertEquals("On my way", reply.getMessage());
        assertEquals("+15550100", reply.getAddress());
        assertEquals("Anna", reply.getContactName());
    }

    @Test
    public void composeTakesTheRawNumbersOfTheRecipients() {
        new ShowComposeMessageHandler().executeAction(
                action("ShowComposeMessageWidget", "Message", "Hi", "recipient", "{\"numbers\":[\"+15550111\"]}"), listener);
        MessageType message = (MessageType) listener.state.get(DialogDataType.MESSAGE_DATA);
        assertEquals("+15550111", message.getAddress());
        assertTrue(message.getRecipients().size() == 1);
    }
}
