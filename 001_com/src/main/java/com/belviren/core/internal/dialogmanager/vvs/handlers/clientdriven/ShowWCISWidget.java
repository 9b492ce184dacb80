package com.belviren.core.internal.dialogmanager.vvs.handlers.clientdriven;

import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;

/**
 * Shows the "what can I say" help; the client's subclass opens its own help screen.
 */
public abstract class ShowWCISWidget extends VVSActionHandler {
}
