/*
 * Runs one grammar upload for an upload type. It reads the content items and compares the grammar
 * updater's current checksum with the sum held by the checksum provider. It then either sends only
 * the differences or rebuilds from scratch. The grammar action iterator built in run is kept so
 * that onFinished can ask it which actions were added, modified, removed or sent from scratch, and
 * write those checksums back. onFinished, onCancelled and onError each end in notifyCompleted. run
 * and cancel share lifeCycleSync, so a cancel either stops the update before it is handed off or
 * goes to the running update's control.
 */
package com.belviren.core.internal.lmttvocon;

import android.util.Pair;

import com.belviren.core.internal.lmttvocon.checksumprovider.UploadedChecksumProvider;
import com.belviren.core.internal.lmttvocon.contentprovider.ContentItem;
import com.belviren.core.internal.lmttvocon.contentprovider.ContentProvider;
import com.belviren.core.internal.lmttvocon.grammar.GrammarAction;
import com.belviren.core.internal.lmttvocon.grammar.GrammarActionIterator;
import com.belviren.core.internal.lmttvocon.vocon.GrammarUpdater;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class VoconLmttTask extends VoconLmttQueue.Task implements GrammarUpdater.GrammarUpdateCallback {

	/**
	 * Set in run; true when the whole grammar is rebuilt, which also decides in onFinished whether
	 * stored checksums are patched or replaced.
	 */
	protected boolean startFromScratchActual;
	protected GrammarActionIterator grammarActionIterator;

	private final ContentProvider contentProvider;

	private final UploadedChecksumProvider uploadedChecksumProvider;

	private final GrammarUpdater grammarUpdater;

	/**
	 * Stays null until run hands the update to the grammar updater; cancel uses this to tell
	 * whether an update is running.
	 */
	private GrammarUpdater.GrammarUpdateControl grammarUpdateControl = null;

	/**
	 * Written only under lifeCycleSync; once true, run starts no update.
	 */
	private volatile boolean cancelled = false;

	private final Object lifeCycleSync = new Object();

	public VoconLmttTask(UploadType uploadType, boolean startFromScratch, ContentProvider contentProvider,
	                     UploadedChecksumProvider uploadedChecksumProvider, GrammarUpdater grammarUpdater) {
		super(uploadType, startFromScratch);
		this.contentProvider = contentProvider;
		this.grammarUpdater = grammarUpdater;
		this.uploadedChecksumProvider = uploadedChecksumProvider;
	}

	@Override
	public void run() {
		Iterator<? extends ContentItem> contentIterator = contentProvider == null ? null : contentProvider
				.getContentIterator();

		// A null provider or iterator leaves nothing to diff against, so the grammar is rebuilt.
		startFromScratchActual = isStartFromScratch() || contentIterator == null;

		// The checksums are read only when a diff is possible; otherwise both sides are set to
		// zero without querying anything.
		int voconCurrentChecksum = startFromScratchActual ? 0 : grammarUpdater.getCurrentChecksum(getUploadType());
		Pair<Integer, Map<Long, Integer>> uploadedChecksumInfo = startFromScratchActual ? new Pair<Integer, Map<Long,Integer>>(0, null) : uploadedChecksumProvider.getCurrentChecksums(getUploadType());
		
		//recalculate value if no sum found or if its mismatches with VOCON
		if(startFromScratchActual || uploadedChecksumInfo.first != voconCurrentChecksum) {
			// Example: a stored sum of 1200 against an updater checksum of 1150 turns this into a
			// full rebuild and discards the stored per-id checksums.
			startFromScratchActual = true;
			uploadedChecksumInfo = new Pair<Integer, Map<Long,Integer>>(0, null);
		}
		
		// Checked under the lock so that a cancel arriving earlier prevents the update, and one
		// arriving later finds grammarUpdateControl set.
		synchronized (lifeCycleSync) {
			if (!cancelled) {
				grammarActionIterator = createGrammarActionsIterator(contentIterator, uploadedChecksumInfo);

				// A diff run with no actions needs no upload, so the task completes at once; a
				// from-scratch run is always handed to the updater, even with no items.
				if (startFromScratchActual || grammarActionIterator.hasNext()) {
					grammarUpdateControl = grammarUpdater.updateGrammar(getUploadType(), this, startFromScratchActual,
							grammarActionIterator);
				} else {
					notifyCompleted();
				}
			}
		}
	}

	/**
	 * Overridable hook; receives the stored per-id checksums, which are null after a from-scratch
	 * decision.
	 */
	protected GrammarActionIterator createGrammarActionsIterator(Iterator<? extends ContentItem> contentItemIterator,
	                                                             Pair<Integer, Map<Long, Integer>> uploadedChecksumInfo) {
		return new GrammarActionIterator(contentItemIterator, uploadedChecksumInfo.second);
	}

	@Override
	public void cancel() {
		synchronized (lifeCycleSync) {
			if (!cancelled) {
				cancelled = true;

				// Before run hands off the update there is no updater callback to end the task, so
				// onCancelled completes it directly; run then sees cancelled and does nothing.
				if (grammarUpdateControl != null) {
					grammarUpdateControl.cancel();
				} else {
					onCancelled();
				}
			}
		}
	}

	@Override
	public void onStarted() {

	}

	@Override
	public void onFinished(boolean forcedToStartFromScratch, Collection<GrammarAction> failedActions) {
		// The updater may itself force a full rebuild, in which case the stored checksums are
		// replaced rather than patched.
		if (!forcedToStartFromScratch && !startFromScratchActual) {
			Collection<GrammarAction> removedActions = grammarActionIterator.getRemovedGrammarActions();
			Collection<GrammarAction> addedActions = grammarActionIterator.getAddedGrammarActions();
			Collection<GrammarAction> modifiedActions = grammarActionIterator.getModifiedGrammarActions();

			// Failed actions are dropped from each list so their checksums are not recorded as
			// uploaded.
			if (failedActions != null) {
				removedActions.removeAll(failedActions);
				addedActions.removeAll(failedActions);
				modifiedActions.removeAll(failedActions);
			}

			// GrammarAction values are passed here as id/checksum pairs.
			uploadedChecksumProvider.updateChecksums(getUploadType(), removedActions.iterator(), modifiedActions
					.iterator(), addedActions.iterator());
		} else {
			// clearing checksums
			uploadedChecksumProvider.clearCurrentChecksums(getUploadType());

			// removing failed actions
			Collection<GrammarAction> allActions = grammarActionIterator.getAllFromScratchGrammarActions();

			if (failedActions != null) {
				allActions.removeAll(failedActions);
			}

			// storing checksums of all uploaded actions
			uploadedChecksumProvider.updateChecksums(getUploadType(), null, null, allActions.iterator());
		}

		// Completes the task only after the checksums are stored.
		notifyCompleted();
	}

	@Override
	public void onCancelled() {
		notifyCompleted();
	}

	@Override
	public void onError() {
		notifyCompleted();
	}

}
