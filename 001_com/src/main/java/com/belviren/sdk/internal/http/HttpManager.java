package com.belviren.sdk.internal.http;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the SDK's background HTTP requests. While a recognition records, requests are held back
 * (pause) and started on resume, so they do not compete with the audio upload.
 */
public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();

    private final List<HttpRequest> held = new ArrayList<HttpRequest>();
    private boolean paused;

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public void execute(HttpRequest request) {
        synchronized (this) {
            if (paused) {
                held.add(request);
                return;
            }
        }
        request.start();
    }

    public synchronized void pause() {
        paused = true;
    }

    public void resume() {
        List<HttpRequest> toStart;
        synchronized (this) {
            paused = false;
            toStart = new ArrayList<HttpRequest>(held);
            held.clear();
        }
        for (HttpRequest request : toStart) {
            request.start();
        }
    }
}
