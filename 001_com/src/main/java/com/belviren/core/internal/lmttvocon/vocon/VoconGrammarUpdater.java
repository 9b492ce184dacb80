/*
 * Turns a stream of grammar actions into VoCon slot terminals to add and remove, sends them to the
 * SDK embedded trainer, and keeps a running checksum per upload type in Settings. updateGrammar
 * drains the action iterator, summing checksum deltas and building the two terminal lists. It then
 * decides whether to rebuild the slot from scratch, either because the caller forces it or because
 * the strategy chooses it. Each terminal is wrapped as a GrammarSlotAction, so the callback
 * adapter can map failed terminals back to their actions. On finish, the adapter subtracts the
 * failed actions' deltas and stores the result, which getCurrentChecksum returns as the base for
 * the next incremental update.
 */
package com.belviren.core.internal.lmttvocon.vocon;

import com.belviren.core.internal.lmttvocon.UploadType;
import com.belviren.core.internal.lmttvocon.contentprovider.ContentItem;
import com.belviren.core.internal.lmttvocon.grammar.GrammarAction;
import com.belviren.core.internal.lmttvocon.grammar.GrammarActionIterator;
import com.belviren.core.internal.settings.Settings;
import com.belviren.sdk.VLSdk;
import com.belviren.sdk.trainingembedded.VLEmbeddedTrainer;
import com.belviren.sdk.trainingembedded.VLEmbeddedTrainerCallback;
import com.belviren.sdk.trainingembedded.VLEmbeddedTrainerControl;
import com.belviren.sdk.trainingembedded.VLEmbeddedTrainerSlotTerminal;
import com.belviren.sdk.trainingembedded.VLEmbeddedTrainerSlotsUpdate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * VoCon specific implementation of {@link GrammarUpdater}.
 */
public class VoconGrammarUpdater implements GrammarUpdater {

    /**
     * Implementation of {@link GrammarUpdateControl} for VoCon grammar slot update process.
     */
    private static final class GrammarUpdateControlImpl implements GrammarUpdateControl {

        /**
         * SDK handle for the running slot update; cancel forwards to it.
         */
        private final VLEmbeddedTrainerControl voconSlotUpdateControl;

        private GrammarUpdateControlImpl(final VLEmbeddedTrainerControl voconSlotUpdateControl) {
            this.voconSlotUpdateControl = voconSlotUpdateControl;
        }

        @Override
        public void cancel() {
            voconSlotUpdateControl.cancel();
        }
    }

    /**
     * Implementation of {@link VLEmbeddedTrainerCallback} for VoCon grammar slot update process.
     */
    private static final class VoconSlotUpdateCallbackImpl implements VLEmbeddedTrainerCallback {

        private final UploadType uploadType;
        private final GrammarUpdateCallback grammarUpdateCallback;
        /**
         * Receives updateWithStrategy from updateGrammar, so it reports whether a full rebuild was
         * actually sent, not just the caller's flag.
         */
        private final boolean startFromScratch;
        /**
         * Starts as the checksum expected if every action succeeds; onFinished lowers it by each
         * failed action's delta before storing it.
         */
        private int successChecksumAfterUpdate;

        private VoconSlotUpdateCallbackImpl(final UploadType uploadType,
                final boolean startFromScratch, final GrammarUpdateCallback grammarUpdateCallback, final int successChecksumAfterUpdate) {
            this.grammarUpdateCallback = grammarUpdateCallback;
            this.startFromScratch = startFromScratch;
            this.successChecksumAfterUpdate = successChecksumAfterUpdate;
            this.uploadType = uploadType;
        }

        @Override
        public void onStarted() {
            grammarUpdateCallback.onStarted();
        }

        @Override
        public void onFinished(final Collection<VLEmbeddedTrainerSlotTerminal> failedToAddTerminals,
                final Collection<VLEmbeddedTrainerSlotTerminal> failedToRemoveTerminals) {

            // The set stays null only when both failure collections are null, which tells the
            // callback the whole update succeeded. If either collection is non-null, even when
            // empty, a set is created.
            final Set<GrammarAction> failedCoreActions = (failedToAddTerminals == null && failedToRemoveTerminals == null)
                    ? null : new HashSet<GrammarAction>();

            if (failedToAddTerminals != null) {
                for (final VLEmbeddedTrainerSlotTerminal slotAction : failedToAddTerminals) {
                    // Every terminal built for one action holds the same action object, so the set
                    // keeps that action once. This holds even when an action produced a removal
                    // and several additions, or several orthographies failed.
                    if (slotAction instanceof GrammarSlotAction) {
                        final GrammarSlotAction grammarSlotAction = (GrammarSlotAction) slotAction;
                        failedCoreActions.add(grammarSlotAction.getGrammarAction());
                    }
                }
            }

            if (failedToRemoveTerminals != null) {
                for (final VLEmbeddedTrainerSlotTerminal slotAction : failedToRemoveTerminals) {
                    if (slotAction instanceof GrammarSlotAction) {
                        final GrammarSlotAction grammarSlotAction = (GrammarSlotAction) slotAction;
                        failedCoreActions.add(grammarSlotAction.getGrammarAction());
                    }
                }
            }

            if (failedCoreActions != null) {
                for (final GrammarAction grammarAction : failedCoreActions) {
                    // Example: an expected checksum of 100 and one failed action with delta 7
                    // leave 93 stored, so the stored value counts only the changes that were
                    // applied.
                    successChecksumAfterUpdate -= grammarAction.getChecksumDelta();
                }
            }

            // Stored on finish even when some actions failed; the error and cancel paths store
            // nothing.
            Settings.setInt(getUploadedChecksumKey(uploadType), successChecksumAfterUpdate);

            grammarUpdateCallback.onFinished(startFromScratch, failedCoreActions);
        }

        @Override
        public void onError() {
            grammarUpdateCallback.onError();
        }

        @Override
        public void onCancelled() {
            grammarUpdateCallback.onCancelled();
        }
    }

    /**
     * {@link VLEmbeddedTrainerSlotTerminal} representation of {@link GrammarAction}.
     */
    private static final class GrammarSlotAction extends VLEmbeddedTrainerSlotTerminal {

        /**
         * Links the terminal back to its action so trainer failures can be reported per action.
         */
        private final GrammarAction grammarAction;

        private GrammarSlotAction(final GrammarAction grammarAction, final long id, final String orthography) {
            super(id, orthography);
            this.grammarAction = grammarAction;
        }

        /**
         * @return {@link GrammarAction}
         */
        public GrammarAction getGrammarAction() {
            return grammarAction;
        }
    }

    /**
     * The upload type's string form is appended to this prefix, giving one stored checksum per
     * type.
     */
    private static final String KEY_LMTT_VOCON_UPLOADED_CHECKSUM_PREFIX =
            "com.belviren.core.internal.lmttvocon.vocon.uploaded_checksum_for_";

    /**
     * May be null; then only the caller's startFromScratch flag can trigger a full rebuild.
     */
    private final GrammarUpdaterStrategy strategy;

    /**
     * Creates {@link VoconGrammarUpdater}.
     * 
     * @param strategy {@link GrammarUpdaterStrategy} to determine the way to apply grammar update
     */
    public VoconGrammarUpdater(final GrammarUpdaterStrategy strategy) {
        this.strategy = strategy;
    }

    /**
     * @return {@link VLEmbeddedTrainer}
     */
    protected VLEmbeddedTrainer getSdkVoconSlotUpdater() {
        // Protected so a subclass can supply a different trainer.
        return VLSdk.getInstance().getEmbeddedTrainer();
    }

    @Override
    public GrammarUpdateControl updateGrammar(final UploadType uploadType, final GrammarUpdateCallback callback,
            final boolean startFromScratch, final GrammarActionIterator grammarActionIterator) {
        GrammarUpdateControl control = null;

        // A forced rebuild counts from 0, since the slot is replaced; otherwise the deltas add
        // onto the last stored checksum.
        int successChecksumAfterUpdate = startFromScratch ? 0 : getCurrentChecksum(uploadType);

        List<VLEmbeddedTrainerSlotTerminal> addedSlotTerminals = new ArrayList<VLEmbeddedTrainerSlotTerminal>();
        List<VLEmbeddedTrainerSlotTerminal> removedSlotTerminals = new ArrayList<VLEmbeddedTrainerSlotTerminal>();

        while (grammarActionIterator.hasNext()) {
            final GrammarAction grammarAction = grammarActionIterator.next();
            // Every action's delta is summed, whatever its type.
            successChecksumAfterUpdate += grammarAction.getChecksumDelta();
            final ContentItem contentItem = grammarAction.getContentItem();

            switch (grammarAction.getType()) {
            case REMOVE: {
                // Removal terminals carry only the item ID and a null orthography.
                removedSlotTerminals.add(new GrammarSlotAction(grammarAction, contentItem.getId(), null));
                break;
            }

            case MODIFY: {
                // MODIFY queues a removal by ID and then falls through to ADD, which queues the
                // item's current orthographies.
                removedSlotTerminals.add(new GrammarSlotAction(grammarAction, contentItem.getId(), null));
                // omit break
            }
            case ADD: {
                // An item with no orthographies adds no terminals, but its delta was still counted
                // above.
                for (final String orthography : contentItem.getOrthographies()) {
                    final GrammarSlotAction gsa = new GrammarSlotAction(grammarAction, contentItem.getId(), orthography);
                    addedSlotTerminals.add(gsa);
                }
                break;
            }
            default:
                break;
            }
        }

        // True means a full rebuild. It starts true when a strategy exists or the caller forces
        // it; the next block may clear it.
        boolean updateWithStrategy = (strategy != null) || startFromScratch;

        if (strategy != null) {
            // The strategy is asked only when the caller did not force a rebuild. It receives the
            // sizes of the all-from-scratch, added, modified and removed action collections,
            // queried after the loop has drained the iterator.
            if (!startFromScratch
                    && !strategy.startFromScratch(grammarActionIterator.getAllFromScratchGrammarActions().size(),
                            grammarActionIterator.getAddedGrammarActions().size(),
                            grammarActionIterator.getModifiedGrammarActions().size(),
                            grammarActionIterator.getRemovedGrammarActions().size())) {
                updateWithStrategy = false;
            }
        }

        // Only when the strategy chose the rebuild are the loop's lists and checksum replaced by
        // ones built from all from-scratch actions. A caller-forced rebuild sends the loop's lists
        // as they are, with the checksum begun at 0.
        if (updateWithStrategy && !startFromScratch) {
            successChecksumAfterUpdate = 0;
            // No removal terminals are sent with a from-scratch update.
            removedSlotTerminals = Collections.emptyList();
            addedSlotTerminals = new ArrayList<VLEmbeddedTrainerSlotTerminal>();

            for (final GrammarAction grammarAction : grammarActionIterator.getAllFromScratchGrammarActions()) {
                final ContentItem contentItem = grammarAction.getContentItem();
                for (final String orthography : contentItem.getOrthographies()) {
                    addedSlotTerminals.add(new GrammarSlotAction(grammarAction, contentItem.getId(), orthography));
                }
                successChecksumAfterUpdate += grammarAction.getChecksumDelta();
            }
        }

        final VLEmbeddedTrainerCallback voconSlotUpdateCallback =
                new VoconSlotUpdateCallbackImpl(uploadType, updateWithStrategy, callback, successChecksumAfterUpdate);

        final VLEmbeddedTrainer voconSlotUpdater = getSdkVoconSlotUpdater();

        final VLEmbeddedTrainerControl voconSlotUpdateControl =
                voconSlotUpdater.updateSlots(voconSlotUpdateCallback,
                        new VLEmbeddedTrainerSlotsUpdate(uploadType.getSlotName(), updateWithStrategy, addedSlotTerminals, removedSlotTerminals));

        // A null control makes this method call onError right away and return null, as the
        // interface allows when the grammar cannot be updated.
        if (voconSlotUpdateControl == null) {
            callback.onError();
        } else {
            control = new GrammarUpdateControlImpl(voconSlotUpdateControl);
        }

        return control;
    }

    @Override
    public int getCurrentChecksum(final UploadType uploadType) {
        // Returns 0 when nothing has been stored yet, so the first incremental update counts from
        // 0.
        return Settings.getInt(getUploadedChecksumKey(uploadType), 0);
    }

    private static String getUploadedChecksumKey(final UploadType uploadType) {
        return KEY_LMTT_VOCON_UPLOADED_CHECKSUM_PREFIX + uploadType;
    }
}
