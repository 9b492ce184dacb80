package com.belviren.core.facade.lmtt;

import com.belviren.core.internal.settings.Settings;

/**
 * Role of this application among the applications that share one voice profile: a slave uses the
 * master's settings and contacts; a master deletes the shared server data itself while no slave is
 * active. The roles are kept in the core settings.
 */
public final class MdsoUtils {

    public static final String KEY_MDSO_SLAVE = "mdso_slave";
    public static final String KEY_MDSO_ACTIVE_SLAVE = "mdso_active_slave";
    public static final String KEY_MDSO_MASTER_CONTACT_PROVIDER_AUTHORITY = "mdso_master_contact_provider_authority";

    private MdsoUtils() {
    }

    public static boolean isSlave() {
        return Settings.getBoolean(KEY_MDSO_SLAVE, false);
    }

    public static boolean isMasterWithoutActiveSlave() {
        return !isSlave() && !Settings.getBoolean(KEY_MDSO_ACTIVE_SLAVE, false);
    }

    /**
     * @return the contact provider authority of the master, or null when there is none
     */
    public static String getMasterContactProviderAuthority() {
        return Settings.getString(KEY_MDSO_MASTER_CONTACT_PROVIDER_AUTHORITY, null);
    }
}
