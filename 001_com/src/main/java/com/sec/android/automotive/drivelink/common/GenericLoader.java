/*
 * Base loader that runs requestContent on a background thread, caches the last result, and hands
 * that result to the client whenever the loader is started.
 */
package com.sec.android.automotive.drivelink.common;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

public abstract class GenericLoader<E> extends AsyncTaskLoader<E> {
    private E mGenericList = null;

    public GenericLoader(final Context context) {
        super(context);
    }

    @Override
    public E loadInBackground() {
        return requestContent();
    }

    @Override
    public void deliverResult(E data) {
        // Cached even when stopped, so the next onStartLoading can deliver it at once.
        mGenericList = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    protected abstract E requestContent();

    @Override
    protected void onStartLoading() {
        if (mGenericList != null) {
            deliverResult(mGenericList);
        }
        // Reloads when content was flagged as changed or nothing is cached yet; otherwise the
        // cached result delivered above stands.
        if (takeContentChanged() || mGenericList == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(E data) {
        super.onCanceled(data);
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        mGenericList = null;
    }
}
