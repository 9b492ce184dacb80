package com.samsung.vsf.responsehandler30;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.samsung.voicecontroller.SVClientSessionTest;
import com.samsung.voicecontroller.SVResponse;
import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.database.SystemData;
import com.samsung.vsf.database30.AlarmInfoData;
import com.samsung.vsf.database30.ClockData;
import com.samsung.vsf.database30.SamsungHFDNativeHandler;
import com.samsung.vsf.parser.SamsungHFDParser;
import com.samsung.vsf.sharedlib.SVUploadAction;
import com.samsung.vsf.sharedlib.database.ContactData;
import com.samsung.vsf.sharedlib.database.ContactDescData;
import com.samsung.vsf.sharedlib.database.MessageData;
import com.samsung.vsf.sharedlib.database.TypedItemData;
import com.sec.android.automotive.drivelink.framework.TableProvider;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * NLU response handling of the 3.0 voice framework as the app's response handler drives it: the
 * result the voice service delivers is mapped to its application, parsed on the NLU worker thread
 * and handed back to the app's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class NLUResponseHandlerTest {

    private final LinkedBlockingQueue<SVResponse> toApp = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<JSONObject> toVSF = new LinkedBlockingQueue<>();

    private final NLUResponseHandler.ResponseToAppListener appListener = new NLUResponseHandler.ResponseToAppListener() {
        @Override
        public void sendProcessedSVActionToApp(SVResponse svAction) {
            toApp.add(svAction);
        }
    };

    private final NLUResponseHandler.ResponseToVSFListener vsfListener = new NLUResponseHandler.ResponseToVSFListener() {
        @Override
        public void sendDataResponseToVSF(JSONObject svAction) {
            toVSF.add(svAction);
        }

        @Override
        public void clearContext() {
        }

        @Override
        public void setContext(String contextID) {
        }

        @Override
        public void sendListItemClickEventsToVSF(JSONObject eventJson) {
        }

        @Override
        public void sendHapticCommandsToVSF(JSONObject eventJson) {
        }
    };

    @Before
    public void setUp() {
        // the voice engine starts as the voice screen starts it, on the device's voice service
        SVClientSessionTest.bindVoiceFramework();
        CarmodeVoiceEngine.getInstance();
        NLUResponseHandler.getInstance().onInit(vsfListener, appListener);
    }

    @After
    public void tearDown() {
        NLUResponseHandler.getInstance().onDestroy();
    }

    @Test
    public void systemCommandIsParsedOnTheWorkerAndHandedToTheApp() throws Exception {
        SVResult result = new SVResult()
                .setResponseType("Display")
                .setAgentName("System")
                .setActionName("System Mute")
                .setActionType("Task Complete")
                .setResultType(102)
                .setJSONResponse("{\"data\":{\"context\":{\"value\":\"ringer\"},\"agent\":{\"value\":\"Settings\"}}}");

        assertNull(NLUResponseHandler.getInstance().handleNLUResponse(new SVResponse(result)));

        SVResponse processed = toApp.poll(10, TimeUnit.SECONDS);
        assertNotNull(processed);
        assertTrue(processed.getParsedData() instanceof SystemData);
        SystemData systemData = (SystemData) processed.getParsedData();
        assertEquals("System Mute", systemData.getActionName());
        assertEquals("ringer", systemData.getContextValue());
        assertEquals("Settings", systemData.getAgentValue());
        assertEquals(240, processed.getBundleData().getInt("appID"));
        assertEquals("Launch", processed.getBundleData().getString("widgetAction"));
        assertEquals(processed, NLUResponseHandler.getInstance().getPrevSVAction());
    }

    /** A clock answer without server data is filled from the device clock with its day and month names. */
    @Test
    public void clockAnswerWithoutDataShowsTodaysDayAndMonthNames() throws Exception {
        SVResult result = new SVResult()
                .setResponseType("Display")
                .setAgentName("Clock")
                .setActionName("No World Clock")
                .setResultType(102)
                .setJSONResponse("{}");

        NLUResponseHandler.getInstance().handleNLUResponse(new SVResponse(result));

        SVResponse processed = toApp.poll(10, TimeUnit.SECONDS);
        assertNotNull(processed);
        ClockData.ClockInnerData today = (ClockData.ClockInnerData) ((ClockData) processed.getParsedData()).getDataList().get(0);
        Date now = new Date();
        assertEquals(new SimpleDateFormat("EEEE", Locale.US).format(now), today.getDayofWeek());
        assertEquals(new SimpleDateFormat("MMMM", Locale.US).format(now), today.getMonth());
    }

    /**
     * The voice service asks for the alarms named "Gym"; with the context and locale that
     * the voice engine handed on at its start, the alarms are looked up and the reply is sent.
     */
    @Test
    public void alarmRequestIsAnswered() throws Exception {
        SVResult result = new SVResult()
                .setResponseType("Driver Request")
                .setAgentName("Alarm")
                .setActionName("Alarms Request")
                .setResultType(102)
                .setDriverRequestId("7")
                .setJSONResponse("{\"data\":{\"day\":{\"value\":\"\"},\"time\":{\"value\":\"\"},\"name\":{\"value\":\"Gym\"}}}");

        NLUResponseHandler.getInstance().handleNLUResponse(new SVResponse(result));

        JSONObject reply = toVSF.poll(10, TimeUnit.SECONDS);
        assertNotNull(reply);
        assertEquals("7", reply.getString("driverRequestId"));
        assertEquals("Alarms Reply", reply.getJSONObject("driverResponseUploadData").getString("action"));
    }

    /** A page of alarms to confirm for deletion reaches the app with the alarms of that page. */
    @Test
    public void alarmsToConfirmForDeletionReachTheApp() throws Exception {
        SVResult result = new SVResult()
                .setResponseType("Agent Response")
                .setAgentName("Alarm")
                .setActionName("Confirm Delete Alarms")
                .setDataType("Alarm List")
                .setResultType(102)
                .setJSONResponse("{\"data\":{\"pageEndIndex\":{\"value\":\"1\"},\"currentPageIndex\":{\"value\":\"1\"},"
                        + "\"listCount\":{\"value\":\"1\"},\"alarms\":[{\"id\":{\"value\":\"5\"},\"recurrence\":{\"value\":\"Off\"},"
                        + "\"name\":{\"value\":\"Gym\"},\"day\":{\"value\":\"1\"},\"state\":{\"value\":\"On\"},\"time\":{\"value\":\"7:00\"}}]}}");

        NLUResponseHandler.getInstance().handleNLUResponse(new SVResponse(result));

        SVResponse processed = toApp.poll(10, TimeUnit.SECONDS);
        assertNotNull(processed);
        List<?> alarms = (List<?>) processed.getParsedData();
        assertEquals(1, alarms.size());
        assertEquals("Gym", ((AlarmInfoData) alarms.get(0)).getName());
    }

    /** A contact answer of the phone agent reaches the app parsed: the contact, to be called. */
    @Test
    public void hfdContactAnswerReachesTheAppParsed() throws Exception {
        SVResult result = new SVResult()
                .setResponseType("Response")
                .setAgentName("HFD")
                .setActionName("Call Contact Confirmed")
                .setResultType(102)
                .setJSONResponse("{\"action\":{\"name\":\"Call Contact Confirmed\"},\"type\":\"Response\",\"dataType\":\"Contact\","
                        + "\"data\":{\"contactName\":{\"value\":\"Anna\"},\"phoneNumber\":{\"value\":\"+15550100\"},"
                        + "\"phoneTypeID\":{\"value\":\"2\"},\"phoneType\":{\"value\":\"Mobile\"}}}");

        NLUResponseHandler.getInstance().handleNLUResponse(new SVResponse(result));

        SVResponse processed = toApp.poll(10, TimeUnit.SECONDS);
        assertNotNull(processed);
        ContactDescData contact = ((ContactData) processed.getParsedData()).getEntries().get(0);
        assertEquals("Anna", contact.getFullName());
        assertEquals("+15550100", contact.getPhoneNumbers().get(0).getValue());
        assertEquals("Launch", processed.getBundleData().getString("widgetAction"));
    }

    /** The phone agent's reply to new messages from a contact who has none says they are empty. */
    @Test
    public void newMessagesFromContactReplyWithoutMessagesIsEmpty() throws Exception {
        JSONObject reply = new SamsungHFDParser().createJson(new SVUploadAction.SVUploadActionBuilder()
                .setQueryData(new ContactData("1", "New Messages From Contact Reply", null, new ArrayList<ContactDescData>()))
                .createSVUploadAction());

        assertEquals("Empty", reply.getJSONObject("data").getString("Status"));
    }

    /** New messages asked for from one sender (its thread, as the message list names it) are that sender's alone. */
    @Test
    public void newMessagesFromSenderAreThatSendersOnly() {
        Robolectric.setupContentProvider(TableProvider.class, "sms").table("/inbox", "sms",
                "_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT, body TEXT, date INTEGER, read INTEGER")
                .row("sms", "_id", 1, "thread_id", 4, "address", "+15550100", "date", 1000, "read", 0)
                .row("sms", "_id", 2, "thread_id", 5, "address", "+15550199", "date", 2000, "read", 0);
        ContactDescData sender = new ContactDescData();
        sender.setFullName("Anna");
        sender.getPhoneNumbers().add(new TypedItemData(null, null, "4"));
        ArrayList<ContactDescData> entries = new ArrayList<>();
        entries.add(sender);

        ContactData reply = (ContactData) new SamsungHFDNativeHandler().dataActionExecutor(
                new ContactData("1", "New Messages From Sender Request", null, entries));

        List<String> ids = new ArrayList<>();
        for (MessageData message : reply.getUnreadMessage()) {
            ids.add(message.getReqId());
        }
        assertEquals(Collections.singletonList("1"), ids);
    }

    /** A WolframAlpha answer reaches the app with its pod and the spoken result of that pod. */
    @Test
    public void wolframAlphaAnswerReachesTheAppWithItsPod() throws Exception {
        SVResult result = new SVResult()
                .setResponseType("Display")
                .setAgentName("WolframAlpha")
                .setActionName("WolframAlpha")
                .setResultType(102)
                .setJSONResponse("{\"data\":{\"xml\":{\"value\":\"<queryresult><pod title='Result'>"
                        + "<spokenresult sampletext='four'/></pod></queryresult>\"}}}");

        NLUResponseHandler.getInstance().handleNLUResponse(new SVResponse(result));

        SVResponse processed = toApp.poll(10, TimeUnit.SECONDS);
        assertNotNull(processed);
        assertEquals(1, ((List<?>) processed.getParsedData()).size());
        assertEquals("four", processed.getSpokenText());
    }

    @Test
    public void unknownAgentGoesToTheAppAsDisplayWithoutParsing() {
        SVResult result = new SVResult()
                .setResponseType("Display")
                .setAgentName("Horoscope")
                .setActionName("Read Horoscope")
                .setResultType(102)
                .setDisplayText("Here is your horoscope");

        NLUResponseHandler.getInstance().handleNLUResponse(new SVResponse(result));

        SVResponse processed = toApp.poll();
        assertNotNull(processed);
        assertNull(processed.getParsedData());
        assertEquals("DISPLAY", processed.getBundleData().getString("widgetAction"));
        assertEquals("Here is your horoscope", processed.getDisplayText());
    }
}
