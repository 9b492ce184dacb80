package com.belviren.core.internal.debug;

/**
 * Builds the preference of a debug screen for the host of a server the core talks to.
 */
public class ServerPreferenceBuilder extends EditTextPreferenceBuilder {

    public ServerPreferenceBuilder(String key) {
        super(key);
    }

    @Override
    public ServerPreferenceBuilder defaultTo(String host) {
        super.defaultTo(host);
        return this;
    }

    @Override
    public ServerPreferenceBuilder showAsSummary() {
        super.showAsSummary();
        return this;
    }
}
