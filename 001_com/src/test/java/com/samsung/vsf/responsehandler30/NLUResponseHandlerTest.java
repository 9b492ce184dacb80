package com.samsung.vsf.responsehandler30;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.samsung.voicecontroller.SVResponse;
import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.database.SystemData;
import com.samsung.vsf.database30.ClockData;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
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

    private final NLUResponseHandler.ResponseToAppListener appListener = new NLUResponseHandler.ResponseToAppListener() {
        @Override
        public void sendProcessedSVActionToApp(SVResponse svAction) {
            toApp.add(svAction);
        }
    };

    private final NLUResponseHandler.ResponseToVSFListener vsfListener = new NLUResponseHandler.ResponseToVSFListener() {
        @Override
        public void sendDataResponseToVSF(JSONObject svAction) {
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
        N66_CommonHandler.setApplicationContext(RuntimeEnvironment.getApplication());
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
