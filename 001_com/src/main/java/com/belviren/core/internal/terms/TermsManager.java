package com.belviren.core.internal.terms;

import com.belviren.core.facade.terms.ITermsManager;
import com.belviren.core.internal.settings.Settings;

/**
 * Reads the acceptance the client stored with Settings.setTOSAccepted.
 */
public final class TermsManager implements ITermsManager {
    private static final TermsManager instance = new TermsManager();

    private TermsManager() {
    }

    public static TermsManager getInstance() {
        return instance;
    }

    @Override
    public boolean isTOSAccepted() {
        return Settings.getBoolean("tos_accepted", false);
    }
}
