package com.belviren.sdk.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the SDK's live components, to destroy those that depend on the settings when these
 * change, and all of them when the SDK is destroyed.
 */
public class VLComponentManager {
    private final List<VLComponentImpl> components = new ArrayList<VLComponentImpl>();

    synchronized void register(VLComponentImpl component) {
        components.add(component);
    }

    synchronized void unregister(VLComponentImpl component) {
        components.remove(component);
    }

    public synchronized List<VLComponentImpl> getComponents() {
        return new ArrayList<VLComponentImpl>(components);
    }

    public void onSettingsChanged() {
        for (VLComponentImpl component : getComponents()) {
            if (component.doesDependOnSettings()) {
                component.destroy();
            }
        }
    }

    public void destroyAll() {
        for (VLComponentImpl component : getComponents()) {
            component.destroy();
        }
    }
}
