package com.belviren.core.internal.lmttvocon.contentobserver;

/**
 * Told when the watched content has changed.
 */
public interface ContentChangesObserverListener {
    void onContentChanges();
}
