/*
 * Builds one upload pipeline per supported type and sends every upload request into a single
 * VoconLmttQueue that runs on the upload context's worker handler. The constructor asks the
 * factories for a change observer and a content provider for each type. Each observer's callback
 * calls upload for its type without starting from scratch. The grammar updater and checksum
 * provider are shared by all tasks. upload and uploadAll only enqueue VoconLmttTask objects, and
 * the queue decides ordering and duplicates. release shuts down the queue, then the observers,
 * then the context.
 */
package com.belviren.core.internal.lmttvocon;

import android.content.Context;

import com.belviren.core.internal.lmttvocon.checksumprovider.UploadedChecksumProvider;
import com.belviren.core.internal.lmttvocon.checksumprovider.UploadedChecksumProviderFactory;
import com.belviren.core.internal.lmttvocon.contentobserver.ContentChangesObserver;
import com.belviren.core.internal.lmttvocon.contentobserver.ContentChangesObserverFactory;
import com.belviren.core.internal.lmttvocon.contentobserver.ContentChangesObserverListener;
import com.belviren.core.internal.lmttvocon.contentprovider.ContentProvider;
import com.belviren.core.internal.lmttvocon.contentprovider.ContentProviderFactory;
import com.belviren.core.internal.lmttvocon.vocon.GrammarUpdater;
import com.belviren.core.internal.lmttvocon.vocon.GrammarUpdaterFactory;
import com.belviren.core.internal.lmttvocon.vocon.NoRemoveTerminalGrammarUpdaterStrategy;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class VoconLmttManager {

    private final Set<UploadType> supportedUploadTypes;
    private final Set<ContentChangesObserver> contentChangesObservers;
    /**
     * A type whose provider factory returned null has no entry here, so upload passes null to that
     * type's task.
     */
    private final Map<UploadType, ContentProvider> contentProviders;
    private final GrammarUpdater grammarUpdater;
    private final UploadedChecksumProvider uploadedChecksumProvider;
    private final VoconLmttQueue taskQueue;
    private final UploadContext uploadContext;

    public VoconLmttManager(Context context, Set<UploadType> supportedUploadTypes) {
        uploadContext = new UploadContext(context);
        this.supportedUploadTypes = Collections.unmodifiableSet(supportedUploadTypes);

        Set<ContentChangesObserver> observers = new HashSet<ContentChangesObserver>(supportedUploadTypes.size());
        Map<UploadType, ContentProvider> providers = new HashMap<UploadType, ContentProvider>(supportedUploadTypes.size());
        // The loop variable is final because the anonymous listener below captures it.
        for (final UploadType uploadType : supportedUploadTypes) {
            ContentChangesObserver observer = ContentChangesObserverFactory.create(uploadContext, uploadType);
            // A null observer means the type gets no automatic change uploads, and it is absent
            // from contentChangesObservers, so release and resetUploadDelays skip it.
            if (observer != null) {
                observer.watchForContentUpdates(new ContentChangesObserverListener() {
                    @Override
                    public void onContentChanges() {
                        // Uploads triggered by content changes are always incremental
                        // (startFromScratch false).
                        upload(uploadType, false);
                    }
                });
                observers.add(observer);
            }

            ContentProvider provider = ContentProviderFactory.create(uploadContext, uploadType);
            if (provider != null) {
                providers.put(uploadType, provider);
            }
        }
        contentChangesObservers = Collections.unmodifiableSet(observers);
        contentProviders = Collections.unmodifiableMap(providers);

        grammarUpdater = GrammarUpdaterFactory.create(new NoRemoveTerminalGrammarUpdaterStrategy());

        uploadedChecksumProvider = UploadedChecksumProviderFactory.create(uploadContext);

        // Tasks are posted to the context's worker handler, so the context must outlive the
        // queue's use.
        taskQueue = new VoconLmttQueue(uploadContext.getWorkerHandler());
    }

    /**
     * The queue is cancelled first, then the observers are stopped. The context they were created
     * from is released last.
     */
    public void release() {
        taskQueue.cancelAll();

        for (ContentChangesObserver observer : contentChangesObservers) {
            observer.stopWatchingForContentUpdates();
        }

        uploadContext.release();
    }

    /**
     * Enqueues one task per supported type, in the set's iteration order, including types that
     * have no provider.
     */
    public void uploadAll(boolean startFromScratch) {
        for (UploadType uploadType : supportedUploadTypes) {
            upload(uploadType, startFromScratch);
        }
    }

    /**
     * The queue may drop or merge this request. For example, upload(SONG, false) is discarded when
     * a from-scratch SONG task is already pending.
     */
    public void upload(UploadType uploadType, boolean startFromScratch) {
        taskQueue.addTask(new VoconLmttTask(uploadType, startFromScratch, contentProviders.get(uploadType),
                                uploadedChecksumProvider, grammarUpdater));
    }

    public void resetUploadDelays() {
        for (ContentChangesObserver observer : contentChangesObservers) {
            observer.resetDelay();
        }
    }

    /**
     * Returns the live queue, so callers can read its state directly.
     */
    @Deprecated
    public VoconLmttQueue getTaskQueue() {
        return taskQueue;
    }

}
