package com.belviren.core.internal;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds the adapter classes the client registered, one per kind, and makes their instances.
 */
public final class CoreAdapterRegistrar {

    /** The kinds of adapters the core uses. */
    public enum AdapterList {
        PhraseSpotter,
        NoiseCancel,
        MsgUtil,
        AudioSourceSelector,
        BDeviceUtil
    }

    private static final Map<AdapterList, Class<?>> ADAPTERS =
            new EnumMap<AdapterList, Class<?>>(AdapterList.class);
    private static final Map<AdapterList, Object> INSTANCES = new EnumMap<AdapterList, Object>(AdapterList.class);

    private CoreAdapterRegistrar() {
    }

    /** Registers the adapter class of a kind, replacing an earlier one. */
    public static synchronized void register(AdapterList kind, Class<?> adapterClass) {
        ADAPTERS.put(kind, adapterClass);
        INSTANCES.remove(kind);
    }

    public static synchronized Class<?> get(AdapterList kind) {
        return ADAPTERS.get(kind);
    }

    /**
     * The instance of the registered adapter, made with its no-argument constructor on first use,
     * or null when none is registered or it cannot be made.
     */
    public static synchronized Object getInstance(AdapterList kind) {
        Object instance = INSTANCES.get(kind);
        if (instance == null) {
            Class<?> adapterClass = ADAPTERS.get(kind);
            if (adapterClass != null) {
                try {
                    instance = adapterClass.newInstance();
                    INSTANCES.put(kind, instance);
                } catch (InstantiationException e) {
                    instance = null;
                } catch (IllegalAccessException e) {
                    instance = null;
                }
            }
        }
        return instance;
    }
}
