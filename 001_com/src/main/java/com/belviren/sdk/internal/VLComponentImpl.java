package com.belviren.sdk.internal;

import android.os.Handler;

import com.belviren.sdk.VLComponent;

/**
 * Base of the SDK's components: registered with the component manager on creation, unregistered
 * and released by destroy.
 */
public abstract class VLComponentImpl implements VLComponent {
    private final VLComponentManager manager;
    private final Handler handler;
    private volatile boolean valid = true;

    protected VLComponentImpl(VLComponentManager manager, Handler handler) {
        this.manager = manager;
        this.handler = handler;
        if (manager != null) {
            manager.register(this);
        }
    }

    /** Releases what the component holds; called once, by destroy. */
    abstract void onDestroy();

    /** Components that depend on the settings are destroyed when the settings change. */
    public abstract boolean doesDependOnSettings();

    @Override
    public synchronized void destroy() {
        if (valid) {
            valid = false;
            if (manager != null) {
                manager.unregister(this);
            }
            onDestroy();
        }
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    /** @throws IllegalStateException when the component was destroyed */
    protected void validateInstance() {
        if (!valid) {
            throw new IllegalStateException(getClass().getSimpleName() + " was destroyed");
        }
    }

    protected Handler getHandler() {
        return handler;
    }
}
