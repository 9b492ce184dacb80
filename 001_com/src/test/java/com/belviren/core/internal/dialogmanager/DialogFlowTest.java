package com.belviren.core.internal.dialogmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.belviren.core.facade.CoreManager;
import com.belviren.core.facade.dialogflow.IDialogFlow;
import com.belviren.core.internal.dialogmanager.grammar.GrammarContext;
import com.belviren.core.internal.dialogmanager.util.WidgetUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.dialogmanager.vvs.WidgetActionListener;
import com.belviren.core.internal.domain.DomainName;
import com.belviren.core.internal.logging.EventLog;
import com.belviren.core.internal.messages.SMSMMSAlert;
import com.belviren.core.internal.safereader.SafeReaderAlert;
import com.belviren.core.internal.util.ClientSuppliedValues;
import com.belviren.core.internal.util.ClientSuppliedValuesInterface;
import com.belviren.sdk.recognition.NBestData;
import com.belviren.sdk.recognition.VLAction;
import com.belviren.sdk.recognition.VLRecognitionErrors;
import com.belviren.sdk.recognition.VLRecognitionStates;
import com.belviren.sdk.recognition.VLRecognitionWarnings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A dialog turn of the flow the app drives: incoming messages reach CoreManager.dialogFlow(), the
 * client's safe reader handler runs in the turn, shows text, keeps state and ends the dialog; the
 * screen's listener sees the flow go BUSY and back to IDLE.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogFlowTest {

    /** The screen: records what the flow shows. */
    static class RecordingListener implements DialogFlowListener {
        final List<String> events = new ArrayList<String>();

        public void enteredDomain(DomainName domain) {
        }

        public void showError(VLRecognitionErrors errorType, String message) {
            events.add("error " + errorType);
        }

        public ShowWarningResult showWarning(VLRecognitionWarnings warning, String message) {
            return null;
        }

        public void showRMSChange(int rmsValue) {
        }

        public void showReceivedResults(EventLog log) {
        }

        public void onResultsNoAction() {
            events.add("no action");
        }

        public void showRecoStateChange(VLRecognitionStates newState) {
        }

        public void showDialogFlowStateChange(DialogFlow.DialogFlowState newState) {
            events.add(newState.toString());
        }

        public void showBelvirenText(String text) {
            events.add("text " + text);
        }

        public void showUserText(String text, NBestData nbest) {
        }

        public void onRecoCancelled() {
        }

        public boolean onInterceptStartReco() {
            return false;
        }

        public void userCancel() {
        }

        public GrammarContext getGrammarContext() {
            return null;
        }

        public void onRecoToneStopped(boolean startTone) {
        }

        public long onRecoToneStarting(boolean startTone) {
            return 0;
        }

        public void onASRRecorderOpened() {
        }

        public void onASRRecorderClosed() {
        }
    }

    /** The client's safe reader handler: announces the senders and ends the dialog. */
    static class ReadoutHandler extends VVSActionHandler {
        final LinkedList<SafeReaderAlert> alerts;

        ReadoutHandler(LinkedList<SafeReaderAlert> alerts) {
            this.alerts = alerts;
        }

        @Override
        public boolean executeAction(VLAction action, VVSActionHandlerListener listener) {
            super.executeAction(action, listener);
            StringBuilder senders = new StringBuilder();
            for (SafeReaderAlert alert : alerts) {
                senders.append(alert.getSenderDisplayName());
            }
            listener.storeState(DialogDataType.MESSAGE_DATA, alerts);
            listener.setFieldId(DialogFieldID.buildFromString(FieldIds.VP_CAR_SAFEREADER_READBACKMSG.getValue()));
            listener.showBelvirenText("message from " + senders);
            listener.finishDialog();
            return false;
        }
    }

    private final List<Boolean> singleAlertFlags = new ArrayList<Boolean>();

    /** Puts the readout handler above in place of the app's safe reader handler. */
    private void useReadoutHandler() {
        ClientSuppliedValues.setInterface((ClientSuppliedValuesInterface) Proxy.newProxyInstance(
                ClientSuppliedValuesInterface.class.getClassLoader(), new Class<?>[] {ClientSuppliedValuesInterface.class},
                new InvocationHandler() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if ("getSafeReaderHandler".equals(method.getName())) {
                            singleAlertFlags.add((Boolean) args[0]);
                            return new ReadoutHandler((LinkedList<SafeReaderAlert>) args[1]);
                        }
                        throw new UnsupportedOperationException(method.getName());
                    }
                }));
    }

    @After
    public void tearDown() {
        DialogFlow.destroyInstance();
    }

    private static LinkedList<SafeReaderAlert> alertFrom(String sender) {
        LinkedList<SafeReaderAlert> alerts = new LinkedList<SafeReaderAlert>();
        alerts.add(new SMSMMSAlert(1, 1000, "+15550100", sender, "see you", null, "SMS"));
        return alerts;
    }

    @Test
    public void incomingMessageTurnShowsTheReadoutAndEndsTheDialog() {
        useReadoutHandler();
        Context context = RuntimeEnvironment.getApplication();
        RecordingListener screen = new RecordingListener();
        IDialogFlow flow = CoreManager.dialogFlow();
        flow.initFlow(context, screen, null, null);

        LinkedList<SafeReaderAlert> alerts = alertFrom("Anna");
        flow.handleAlert(alerts);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[BUSY, text message from Anna, IDLE]", screen.events.toString());
        assertEquals("[true]", singleAlertFlags.toString());
        assertTrue(flow.isIdle());
        // the dialog ended: what it kept is preserved; the field the handler moved to stays
        @SuppressWarnings("unchecked")
        Map<DialogDataType, Object> preserved = (Map<DialogDataType, Object>) flow.getPreservedState();
        assertSame(alerts, preserved.get(DialogDataType.MESSAGE_DATA));
        assertEquals(FieldIds.VP_CAR_SAFEREADER_READBACKMSG.getValue(), flow.getFieldID().getFieldId());
    }

    @Test
    public void messagesArrivingDuringATurnAreReadOutOnceTheFlowIsIdle() {
        useReadoutHandler();
        Context context = RuntimeEnvironment.getApplication();
        RecordingListener screen = new RecordingListener();
        DialogFlow flow = DialogFlow.getInstance();
        flow.initFlow(context, screen, null, null);
        // a handler's turn that goes on asynchronously keeps the flow busy
        flow.queuePauseableTask(new com.belviren.core.internal.dialogmanager.tasks.PausableTask() {
            @Override
            public void run() {
                notifyStarted();
            }
        });
        flow.handleAlert(alertFrom("Ben"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[BUSY]", screen.events.toString());

        flow.cancelAudio();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[BUSY, IDLE, BUSY, text message from Ben, IDLE]", screen.events.toString());
    }

    @Test
    public void flowBecomesIdleWhenTheScreenTakesOverTheNextTurn() {
        ClientSuppliedValues.setInterface((ClientSuppliedValuesInterface) Proxy.newProxyInstance(
                ClientSuppliedValuesInterface.class.getClassLoader(), new Class<?>[] {ClientSuppliedValuesInterface.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if ("getSafeReaderHandler".equals(method.getName())) {
                            // the handler asks for a reply turn
                            return new VVSActionHandler() {
                                @Override
                                public boolean executeAction(VLAction action, VVSActionHandlerListener listener) {
                                    super.executeAction(action, listener);
                                    listener.startReco();
                                    return false;
                                }
                            };
                        }
                        throw new UnsupportedOperationException(method.getName());
                    }
                }));
        RecordingListener screen = new RecordingListener() {
            @Override
            public boolean onInterceptStartReco() {
                return true;
            }
        };
        DialogFlow flow = DialogFlow.getInstance();
        flow.initFlow(RuntimeEnvironment.getApplication(), screen, null, null);

        flow.handleAlert(alertFrom("Cleo"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[BUSY, IDLE]", screen.events.toString());
        assertTrue(flow.isIdle());
    }
}
