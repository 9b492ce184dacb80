/*
 * Stand-in for the push marketing (SMP) server the push SDK of the car mode app talks to. It runs
 * on this machine (loopback only); the app reaches it through the system setting
 * "carmode_smp_server". It hands out SMP ids, answers the client uploads (which carry the
 * feedbacks of shown messages) with the init time and the upload config, takes opt-in changes and
 * reports GDPR requests as completed. It keeps the bodies it received, newest last.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class SmpServer {
    private final List<String> mReceived = Collections.synchronizedList(new ArrayList<String>());
    private int mNextSmpId = 1;
    private HttpServer mServer;

    /** Starts on a free loopback port and returns the address to put into the setting. */
    public String start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** Request lines and bodies received, as "METHOD path body". */
    public List<String> received() {
        return mReceived;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        String method = exchange.getRequestMethod();
        mReceived.add(method + " " + exchange.getRequestURI().getPath() + " " + body(exchange));
        String answer;
        if (path.length == 2 && "clients".equals(path[1])) {
            synchronized (this) {
                answer = "{\"smpid\":\"stub-smp-" + (mNextSmpId++) + "\"}";
            }
        } else if (path.length == 3 && "clients".equals(path[1])) {
            answer = "{\"initsts\":" + System.currentTimeMillis()
                    + ",\"config\":{\"session\":true,\"uploadperiod\":86400000,\"activeperiod\":86400000,\"version\":1}}";
        } else if (path.length == 3 && "gdprs".equals(path[1]) && "GET".equals(method)) {
            answer = "{\"status\":\"COMPLETED\"}";
        } else if (path.length == 3 && ("users".equals(path[1]) || "gdprs".equals(path[1]))) {
            answer = "{}";
        } else {
            byte[] notFound = "{\"error\":\"unknown request\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, notFound.length);
            exchange.getResponseBody().write(notFound);
            exchange.close();
            return;
        }
        byte[] data = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }

    private static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        return bytes.toString("UTF-8");
    }
}
