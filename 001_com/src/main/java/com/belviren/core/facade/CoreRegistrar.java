package com.belviren.core.facade;

import com.belviren.core.internal.CoreAdapterRegistrar;
import com.belviren.core.internal.dialogmanager.DMAction;
import com.belviren.core.internal.dialogmanager.DMActionType;
import com.belviren.core.internal.dialogmanager.actions.ExecuteIntentAction;
import com.belviren.core.internal.dialogmanager.actions.LaunchActivityAction;
import com.belviren.core.internal.dialogmanager.actions.OpenAppAction;
import com.belviren.core.internal.dialogmanager.actions.VoiceDialAction;
import com.belviren.core.internal.dialogmanager.vvs.handlers.DialogCancelHandler;
import com.belviren.core.internal.dialogmanager.vvs.handlers.ListenHandler;
import com.belviren.core.internal.dialogmanager.vvs.handlers.MapHandler;
import com.belviren.core.internal.dialogmanager.vvs.handlers.SetConfigHandler;
import com.belviren.core.internal.dialogmanager.vvs.handlers.SetTurnParamsHandler;
import com.belviren.core.internal.dialogmanager.vvs.handlers.ShowSystemTurnHandler;
import com.belviren.core.internal.dialogmanager.vvs.handlers.ShowUserTurnHandler;
import com.belviren.core.internal.dialogmanager.vvs.handlers.clientdriven.CancelActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.handlers.clientdriven.LPActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.handlers.create.ShowComposeMessageHandler;
import com.belviren.core.internal.dialogmanager.vvs.handlers.create.ShowComposeReplyMessageHandler;
import com.belviren.core.internal.dialogmanager.vvs.handlers.resolve.ResolveMessageHandler;
import com.belviren.core.internal.dialogmanager.vvs.handlers.resolve.ShowCallMessageWidgetHandler;
import com.belviren.core.internal.dialogmanager.vvs.handlers.resolve.ShowCallWidgetHandler;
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

    /**
     * Registers the core's own handler for each standard action key and its own action for each
     * standard action type; the client registers its own classes over these afterwards.
     */
    public static synchronized void setUpStandardActionMappings() {
        HANDLERS.put(VVSActionKey.LISTEN, ListenHandler.class);
        HANDLERS.put(VVSActionKey.SET_TURN_PARAMS, SetTurnParamsHandler.class);
        HANDLERS.put(VVSActionKey.SET_CONFIG, SetConfigHandler.class);
        HANDLERS.put(VVSActionKey.SHOW_SYSTEM_TURN, ShowSystemTurnHandler.class);
        HANDLERS.put(VVSActionKey.SHOW_USER_TURN, ShowUserTurnHandler.class);
        HANDLERS.put(VVSActionKey.CANCEL, CancelActionHandler.class);
        HANDLERS.put(VVSActionKey.DIALOG_CANCEL, DialogCancelHandler.class);
        HANDLERS.put(VVSActionKey.MAP, MapHandler.class);
        HANDLERS.put(VVSActionKey.LP_ACTION, LPActionHandler.class);
        HANDLERS.put(VVSActionKey.SHOW_COMPOSE_MESSAGE, ShowComposeMessageHandler.class);
        HANDLERS.put(VVSActionKey.SHOW_REPLY_MESSAGE, ShowComposeReplyMessageHandler.class);
        HANDLERS.put(VVSActionKey.SHOW_CALL_MESSAGE, ShowCallMessageWidgetHandler.class);
        HANDLERS.put(VVSActionKey.SHOW_CALL, ShowCallWidgetHandler.class);
        HANDLERS.put(VVSActionKey.RESOLVE_MESSAGE, ResolveMessageHandler.class);
        ACTIONS.put(DMActionType.EXECUTE_INTENT, ExecuteIntentAction.class);
        ACTIONS.put(DMActionType.LAUNCH_ACTIVITY, LaunchActivityAction.class);
        ACTIONS.put(DMActionType.OPEN_APP, OpenAppAction.class);
        ACTIONS.put(DMActionType.VOICE_DIAL, VoiceDialAction.class);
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

    public static void registerAdapter(CoreAdapterRegistrar.AdapterList kind, Class<?> adapterClass) {
        CoreAdapterRegistrar.register(kind, adapterClass);
    }

    public static Class<?> getAdapter(CoreAdapterRegistrar.AdapterList kind) {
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
