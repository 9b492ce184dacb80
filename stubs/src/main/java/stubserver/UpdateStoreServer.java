/*
 * Stand-in for the app store's update server (stubUpdateCheck.as / stubDownload.as) the car mode
 * app asks for a newer version of itself. It runs on this machine (loopback only); the app reaches
 * it through its update server setting. It holds one version of one application: the check
 * compares the version code asked about with it, the download hands out its package (a store
 * given no package answers its address with 404 Not Found).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class UpdateStoreServer {
    private final String mAppId;
    private final int mVersionCode;
    private final String mVersionName;
    private final byte[] mPackage;
    private HttpServer mServer;

    public UpdateStoreServer(String appId, int versionCode, String versionName, byte[] packageBytes) {
        mAppId = appId;
        mVersionCode = versionCode;
        mVersionName = versionName;
        mPackage = packageBytes;
    }

    /** Starts on a free loopback port and returns the address to put into the setting. */
    public String start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/stub/stubUpdateCheck.as", this::check);
        mServer.createContext("/stub/stubDownload.as", this::download);
        mServer.createContext("/apk/", this::apk);
        mServer.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<String, String>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return params;
    }

    /** resultCode 2: a newer version is held; 1: none newer; 0: unknown application. */
    private void check(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        String resultCode;
        if (!mAppId.equals(params.get("appId"))) {
            resultCode = "0";
        } else {
            int asked;
            try {
                asked = Integer.parseInt(params.get("versionCode"));
            } catch (NumberFormatException e) {
                asked = 0;
            }
            resultCode = (mVersionCode > asked) ? "2" : "1";
        }
        send(exchange, "text/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><appId>" + mAppId
                + "</appId><resultCode>" + resultCode + "</resultCode><versionCode>" + mVersionCode
                + "</versionCode><versionName>" + mVersionName + "</versionName></result>").getBytes(StandardCharsets.UTF_8));
    }

    /** resultCode 1 with the package address, or 0 for an unknown application. */
    private void download(HttpExchange exchange) throws IOException {
        boolean known = mAppId.equals(query(exchange).get("appId"));
        String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><appId>" + mAppId + "</appId><resultCode>"
                + (known ? "1" : "0") + "</resultCode><versionName>" + mVersionName + "</versionName><downloadURI>"
                + (known ? url() + "/apk/" + mAppId + ".apk" : "") + "</downloadURI></result>";
        send(exchange, "text/xml", body.getBytes(StandardCharsets.UTF_8));
    }

    private void apk(HttpExchange exchange) throws IOException {
        if (mPackage == null) {
            send(exchange, 404, "text/html", "<html><body>Not Found</body></html>".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/vnd.android.package-archive", mPackage);
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        send(exchange, 200, type, body);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
