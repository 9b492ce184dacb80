package com.belviren.core.internal.util;

/**
 * The client's controller of the automatic driving mode, handed to the core through
 * ClientSuppliedValuesInterface; null when the client has none.
 */
public interface ADMController {
}
