/*
 * Applies one slot update to every grammar vocabulary whose slot name matches. For each vocabulary
 * it optionally clears the terminals, then removes terminals, then adds terminals, then commits.
 * Listener events for start, finish, cancel or error are posted to the caller handler, while the
 * Callback runs on the main handler after either outcome. cancel and execute lock the same task
 * monitor, so a cancel either lands before the work starts and makes it end as cancelled, or waits
 * until the work is done.
 */
package com.belviren.sdk.internal.recognizer.embedded.vocon;

import android.os.Handler;

import com.belviren.sdk.internal.recognizer.embedded.vocon.jni.GrammarTerminal;
import com.belviren.sdk.internal.recognizer.embedded.vocon.jni.GrammarVocabulary;
import com.belviren.sdk.internal.recognizer.embedded.vocon.jni.NativeVoconInstance;
import com.belviren.sdk.trainingembedded.VLEmbeddedTrainerCallback;
import com.belviren.sdk.trainingembedded.VLEmbeddedTrainerControl;
import com.belviren.sdk.trainingembedded.VLEmbeddedTrainerSlotTerminal;
import com.belviren.sdk.trainingembedded.VLEmbeddedTrainerSlotsUpdate;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible for adding/removing the embedded grammar rules to 
 * grammar at runtime.
 */
public class VoconUpdateSlotsTask extends VoconTask<VoconUpdateSlotsTask.Callback> implements VLEmbeddedTrainerControl {

	private final VLEmbeddedTrainerCallback listener;
	
	private final VLEmbeddedTrainerSlotsUpdate voconSlotsUpdate;
	/**
	 * The full vocabulary list; each execute filters it by the update's slot name.
	 */
	private final List<GrammarVocabulary> grammarVocabularies;
	
	//Set by cancel(); decides whether a failure is reported as cancelled or as an error.
	private volatile boolean cancelled = false;
	
	public VoconUpdateSlotsTask(Callback callback, Handler mainHandler,
			List<GrammarVocabulary> grammarVocabularies, VLEmbeddedTrainerSlotsUpdate voconSlotsUpdate, 
			VLEmbeddedTrainerCallback listener) 
	{
		super(callback, mainHandler);
		this.listener = listener;
		this.voconSlotsUpdate = voconSlotsUpdate;
		this.grammarVocabularies = grammarVocabularies;
	}

	protected boolean execute() {
		
		// Holding the task monitor for the whole update makes the synchronized cancel block until
		// the update finishes.
		synchronized (VoconUpdateSlotsTask.this) {
			boolean success;
			//If the process is cancelled, exit out immediately
			if (cancelled) {
				// Cancelled before starting: onStarted is never sent, and onExecutionFailed then
				// reports onCancelled.
				success = false;
			} 
			else 
			{
				notifyOnCallerHandler(new Runnable() {
					@Override
					public void run() {
						listener.onStarted();
					}
				});	
				success = true;

				//The grammar to update.
				GrammarVocabulary[] vocabularies =  getVocabulariesWithSlot(voconSlotsUpdate.getSlotName());
				
				for(GrammarVocabulary vocabulary : vocabularies)
				{
					boolean successForGrammar = true;
					try
					{
						if(voconSlotsUpdate.isStartFromScratch())
						{
							// A failed clear skips the removals, additions and commit for this
							// vocabulary only.
							if(!NativeVoconInstance.getInstance().clearTerminalsFromVocabulary(vocabulary))
							{
								successForGrammar = false;
							}
						}
						
						if(successForGrammar)
						{
							if((voconSlotsUpdate.getRemovedTerminals() != null) && (!voconSlotsUpdate.getRemovedTerminals().isEmpty()))
							{
								for(VLEmbeddedTrainerSlotTerminal terminal : voconSlotsUpdate.getRemovedTerminals())
								{
									// The results of removing and adding are ignored, so a single
									// terminal that fails doesn't fail the task; only a failed
									// clear, a failed commit or an exception does.
									if(NativeVoconInstance.getInstance().removeTerminalFromVocabulary(vocabulary, new GrammarTerminal(terminal.getOrthography(), terminal.getId())))
									{
										//Successfully removed the terminal from the grammar.
									}
								}
							}
							
							if((voconSlotsUpdate.getAddedTerminals() != null) && (!voconSlotsUpdate.getAddedTerminals().isEmpty()))
							{
								for(VLEmbeddedTrainerSlotTerminal terminal : voconSlotsUpdate.getAddedTerminals())
								{
									if(NativeVoconInstance.getInstance().addTerminalToVocabulary(vocabulary, new GrammarTerminal(terminal.getOrthography(), terminal.getId())))
									{
										//Successfully added the terminal to grammar.
									}
								}
							}
							
							if(NativeVoconInstance.getInstance().commitVocabulary(vocabulary))
							{
								//Successfully committed the vocabulary.
							}
							else
							{
								successForGrammar = false;
							}
						}
					}
					catch(Exception e)
					{
						// An exception fails only this vocabulary, and the loop goes on to the
						// next one.
						successForGrammar = false;
					}

					//Every vocabulary is processed; the task succeeds only if all of them did.
					success = success && successForGrammar;
				}
			}
		
			return success;
		}
	}

	protected void onExecutionSuccess(VoconUpdateSlotsTask.Callback callback) {
		
		notifyOnCallerHandler(new Runnable() {
			@Override
			public void run() {
				listener.onFinished(null, null);
			}
		});
		
		// Called directly on the main handler thread, whereas the listener is notified through a
		// post to the caller handler.
		callback.onVoconUpdateSlotsCompleted();
	}

	protected void onExecutionFailed(VoconUpdateSlotsTask.Callback callback) {
		
		notifyOnCallerHandler(new Runnable() {
			@Override
			public void run() {
				// The flag is read when this runnable runs, not when execute returned. For
				// example, if a commit fails and cancel is called before this runs, the failure is
				// reported as cancelled.
				if(cancelled)
				{
					listener.onCancelled();
				}
				else
				{
					listener.onError();
				}
			}
		});
		
		callback.onVoconUpdateSlotsCompleted();
	}

	/**
	 * Only sets the flag and never interrupts work in progress; after a successful execute it
	 * changes nothing.
	 */
	public synchronized void cancel() {
		cancelled = true;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	public static interface Callback {

		public void onVoconUpdateSlotsCompleted();
	}
	
	/**
	 * Compares each vocabulary's slot name with equals and keeps the list order, so duplicate list
	 * entries are updated once per entry.
	 */
	private GrammarVocabulary[] getVocabulariesWithSlot(String slotName)
	{
		List<GrammarVocabulary> result = new ArrayList<GrammarVocabulary>();
		for(GrammarVocabulary vocabulary : grammarVocabularies)
		{
			if(vocabulary.getSlotName().equals(slotName))
			{
				result.add(vocabulary);
			}
		}
		
		return result.toArray(new GrammarVocabulary[result.size()]);
	}
}
