package com.belviren.core.internal.lmttvocon.vocon;

import java.lang.reflect.Constructor;

/**
 * {@link GrammarUpdater} factory.
 * The factory supports the overriding of default grammar updater class.
 */
public final class GrammarUpdaterFactory {

    private static Class<? extends GrammarUpdater> overriddenUpdater = null;

    private GrammarUpdaterFactory() {
    }

    /**
     * Creates grammar updater.
     * 
     * @param strategy {@link GrammarUpdaterStrategy}
     * @return grammar updater instance
     */
    public static GrammarUpdater create(final GrammarUpdaterStrategy strategy) {
        GrammarUpdater updater = null;

        // The override must have a public constructor taking a GrammarUpdaterStrategy.
        if (overriddenUpdater != null) {
            try {
                final Constructor<? extends GrammarUpdater> constructor =
                        overriddenUpdater.getConstructor(GrammarUpdaterStrategy.class);
                updater = constructor.newInstance(strategy);
            } catch (final Exception e) {
                updater = null;
            }
        }

        if (updater == null) {
            updater = new VoconGrammarUpdater(strategy);
        }

        return updater;
    }

    /**
     * Sets the grammar updater to override the default one.
     * 
     * @param clazz class to override the default one with
     */
    public static void override(final Class<? extends GrammarUpdater> clazz) {
        // Passing null restores the default VoconGrammarUpdater.
        overriddenUpdater = clazz;
    }

}
