package com.belviren.core.internal.dialogmanager;

import com.belviren.core.facade.CoreRegistrar;

/**
 * Makes the client action registered for a type, or one of the named class when the client
 * registered none.
 */
public final class DMActionFactory {

    private DMActionFactory() {
    }

    public static <T extends DMAction> T getInstance(DMActionType type, Class<T> actionClass) {
        return CoreRegistrar.getAction(type, actionClass);
    }
}
