package com.belviren.core.internal.display;

/**
 * The client's keeper of the screen wake lock while a dialog runs, handed to the core through
 * ClientSuppliedValuesInterface; null when the client keeps none.
 */
public interface WakeLockManager {
}
