package com.samsung.svoiceclientdp;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * A place search that names no place, while the device has no known location, is still made
 * around the device (Robolectric's location manager knows no location).
 */
@RunWith(RobolectricTestRunner.class)
public class DianpingPOIManagerTest {

    @Test
    public void searchWithoutPlaceOrDeviceLocationIsStillMade() throws Exception {
        DPManager.mContext = RuntimeEnvironment.getApplication();

        Map<String, String> request = new DianpingPOIManager().parseJSON(
                new JSONObject("{\"agent\":\"POI\",\"data\":{\"keyword\":{\"value\":\"coffee\"}}}"));

        assertEquals("poi.coord", request.get("queryType"));
        assertEquals("coffee", request.get("keyword"));
    }
}
