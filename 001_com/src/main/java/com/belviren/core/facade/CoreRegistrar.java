package com.belviren.core.facade;

import com.belviren.core.internal.CoreAdapter;
import com.belviren.core.internal.CoreAdapterRegistrar;
import com.belviren.core.internal.dialogmanager.DMAction;
import com.belviren.core.internal.dialogmanager.DMActionType;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionKey;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Where the client registers its classes with the core: a handler class for each server action
 * key, an action class for each client action type, and adapters. A later registration of the
 * same key replaces the earlier one. Handlers and actions are made anew for each use.
 */
public final class CoreRegistrar {
    private static final Map<VVSActionKey, Class<? extends VVSActionHandler>> HANDLERS =
            new HashMap<VVSActionKey, Class<? extends VVSActionHandler>>();
    private static final Map<DMActionType, Class<? extends DMAction>> ACTIONS =
            new EnumMap<DMActionType, Class<? extends DMAction>>(DMActionType.class);

    private CoreRegistrar() {
    }

    public static synchronized void registerHandler(VVSActionKey key, Class<? extends VVSActionHandler> handlerClass) {
        HANDLERS.put(key, handlerClass);
    }

    public static synchronized Class<? extends VVSActionHandler> getHandlerClass(VVSActionKey key) {
        return HANDLERS.get(key);
    }

    /**
     * A new handler of the class registered for a key, or null when none is registered.
     *
     * @throws IllegalStateException when the class cannot be made
     */
    public static VVSActionHandler getHandler(VVSActionKey key) {
        Class<? extends VVSActionHandler> handlerClass = getHandlerClass(key);
        return handlerClass == null ? null : newInstance(handlerClass);
    }

    public static synchronized void registerAction(DMActionType type, Class<? extends DMAction> actionClass) {
        ACTIONS.put(type, actionClass);
    }

    /**
     * A new action of the class registered for a type; when none is registered, one of the class
     * the caller names.
     *
     * @throws ClassCastException when the registered class is not a kind of the named one
     */
    public static <T extends DMAction> T getAction(DMActionType type, Class<T> actionClass) {
        Class<? extends DMAction> registered;
        synchronized (CoreRegistrar.class) {
            registered = ACTIONS.get(type);
        }
        Class<? extends DMAction> made = registered == null ? actionClass : registered;
        return actionClass.cast(newInstance(made));
    }

    public static void registerAdapter(CoreAdapterRegistrar.AdapterList kind, Class<? extends CoreAdapter> adapterClass) {
        CoreAdapterRegistrar.register(kind, adapterClass);
    }

    public static Class<? extends CoreAdapter> getAdapter(CoreAdapterRegistrar.AdapterList kind) {
        return CoreAdapterRegistrar.get(kind);
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            return type.newInstance();
        } catch (InstantiationException e) {
            throw new IllegalStateException("cannot make " + type.getName(), e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot make " + type.getName(), e);
        }
    }
}
