package com.belviren.core.internal.userdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.belviren.core.internal.settings.Settings;
import com.ixnotec.sample.coreaccess.identification.ServerDetails;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.settings.SettingsServerDataResetActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Deleting the user's data from the settings' reset screen: the second tap on its button (the
 * first asks to confirm) has the core ask the voice server of the app's SERVER_NAME setting to
 * delete the user's personal data; once it has, car mode is left and the app ends, also when the
 * screen was rotated while the server worked.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDataDeletionTest {
    private HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<String>();
    private final CountDownLatch rotated = new CountDownLatch(1);

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void resetScreenDeletesTheUsersDataOnTheServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/voicepad/deletepersonaldata", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
                try {
                    rotated.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new java.io.IOException(e);
                }
                byte[] answer = "<response/>".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
        Settings.setString(ServerDetails.KEY_ASR_HOST, "localhost:" + server.getAddress().getPort());
        ActivityController<SettingsServerDataResetActivity> controller =
                Robolectric.buildActivity(SettingsServerDataResetActivity.class).setup();
        Button reset = (Button) controller.get().findViewById(R.id.btn_reset_server_data);

        reset.performClick();
        assertTrue(requests.isEmpty());
        reset.performClick();
        // The screen is rotated while the server works; its answer reaches the rotated screen.
        SettingsServerDataResetActivity screen = controller.recreate().get();
        rotated.countDown();
        for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[POST /voicepad/deletepersonaldata]", requests.toString());
        assertTrue(screen.isFinishing());
    }
}
