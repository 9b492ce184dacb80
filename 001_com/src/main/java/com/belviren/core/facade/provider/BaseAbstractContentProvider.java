package com.belviren.core.facade.provider;

import android.content.ContentProvider;

/**
 * Base of the content providers the core's clients publish; it sets up nothing of its own.
 */
public abstract class BaseAbstractContentProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }
}
