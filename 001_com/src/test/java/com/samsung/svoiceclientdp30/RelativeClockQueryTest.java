package com.samsung.svoiceclientdp30;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.samsung.svoiceclientdp.DPManager;
import com.samsung.vsf.datamanager.DataListener;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A clock query for a city relative to another city looks both up, in both clock managers: the
 * answer names the city asked about and the relative city, each from its own lookup. A clock query
 * for coordinates sends them. Two requests to the data portal are each answered with their own
 * request id. The lookup server is reached through a local proxy that answers each search with a
 * place named after what was searched.
 */
@RunWith(RobolectricTestRunner.class)
public class RelativeClockQueryTest {
    private final ProxySelector original = ProxySelector.getDefault();
    private HttpServer server;

    @After
    public void tearDown() {
        ProxySelector.setDefault(original);
        server.stop(0);
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            String city = String.valueOf(exchange.getRequestURI().getQuery()).replace("city=", "");
            byte[] body = ("[{\"cityinfo\":{\"namecn\":\"" + city + "\",\"time\":\"20240101120000\"}}]").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        final Proxy proxy = new Proxy(Proxy.Type.HTTP, server.getAddress());
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(proxy);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    private static Map<String, String> relativeCityRequest() {
        Map<String, String> request = new HashMap<String, String>();
        request.put("languageCode", "zh");
        request.put("queryType", "clock.city.relative.city");
        request.put("city", "Beijing");
        request.put("relcity", "Shanghai");
        return request;
    }

    @Test
    public void relativeCityQueryLooksUpEachCity() throws Exception {
        CMAClockManager manager = new CMAClockManager();
        manager.setRequestParam(relativeCityRequest());

        String response = manager.getResponseFromURI();

        assertTrue(response, response.contains("<City>Beijing</City>"));
        assertTrue(response, response.contains("<RelCity>Shanghai</RelCity>"));
    }

    @Test
    public void earlierClockManagerLooksUpEachCity() throws Exception {
        com.samsung.svoiceclientdp.CMAClockManager manager = new com.samsung.svoiceclientdp.CMAClockManager();
        manager.setRequestParam(relativeCityRequest());

        String response = manager.getResponseFromURI();

        assertTrue(response, response.contains("<City>Beijing</City>"));
        assertTrue(response, response.contains("<RelCity>Shanghai</RelCity>"));
    }

    @Test
    public void eachOfTwoClockRequestsIsAnsweredWithItsOwnId() throws Exception {
        Reply first = new Reply();
        Reply second = new Reply();
        DPManager.getInstance().getData(clockRequest("1", "Beijing"), first, RuntimeEnvironment.getApplication());
        DPManager.getInstance().getData(clockRequest("2", "Shanghai"), second, RuntimeEnvironment.getApplication());

        long end = System.currentTimeMillis() + 10000;
        while ((first.json == null || second.json == null) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1", first.json.optString("driverRequestId"));
        assertEquals("2", second.json.optString("driverRequestId"));
    }

    private static JSONObject clockRequest(String id, String city) throws Exception {
        return new JSONObject("{\"agent\":\"Clock\",\"driverRequestId\":\"" + id + "\",\"data\":{\"provider\":{\"value\":\"CMA\"},"
                + "\"domain\":{\"value\":\"clock\"},\"city\":{\"value\":\"" + city + "\"},\"language\":{\"value\":\"zh\"}}}");
    }

    private static class Reply implements DataListener {
        volatile JSONObject json;

        public void onDPResponseReceived(JSONObject responseJSON) {
            json = responseJSON;
        }

        public void onDataLoadComplete(int appId, String requestId, Object data) {
        }

        public void onErrorOccured() {
        }

        public void onDataNotFound(int appId, String requestId, Object data) {
        }
    }

    @Test
    public void coordinateQuerySendsTheCoordinates() throws Exception {
        CMAClockManager manager = new CMAClockManager();
        manager.setRequestParam(manager.parseJSON(new JSONObject("{\"data\":{\"longitude\":{\"value\":\"116.4\"},"
                + "\"latitude\":{\"value\":\"39.9\"},\"language\":{\"value\":\"zh\"}}}")));

        String response = manager.getResponseFromURI();

        assertTrue(response, response.contains("<City>lon=116.4&amp;lat=39.9</City>"));
    }
}
