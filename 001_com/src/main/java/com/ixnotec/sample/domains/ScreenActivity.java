/*
 * Base activity for a voice dialog screen. It wires a scrolling transcript, a mic button, an
 * optional home button and an energy bar, and hands them to the shared dialog flow manager. On
 * resume it takes foreground focus and starts safe reading. It then either reinitializes the flow
 * (when the dialog is off the main field ID) or steals it back. On pause it releases focus, drops
 * listeners, stops audio and saves the current field ID in its intent. Dialog callbacks append
 * colored lines to the transcript, while audio, spotter and Bluetooth callbacks open the mic,
 * finish the screen or cancel the turn.
 */
package com.ixnotec.sample.domains;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.mediarouter.R;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnotec.sample.CCFieldIds;
import com.ixnotec.sample.MainActivity;
import com.ixnotec.sample.MicState;
import com.ixnotec.sample.MicStateMaster;
import com.ixnotec.sample.OnClickMicListenerImpl;
import com.ixnotec.sample.SampleAppApplication;
import com.ixnotec.sample.UiUpdater;
import com.ixnotec.sample.coreaccess.SampleAppPhraseSpotterManager;
import com.ixnotec.sample.coreaccess.WidgetFactoryImpl;
import com.ixnotec.sample.phraseSpotter.PhraseSpotterUtil;
import com.ixnotec.sample.phraseSpotter.SamsungPhraseSpotter;
import com.ixnotec.sample.safereader.VACBackgroundHandler;
import com.ixnotec.sample.settings.SampleAppSettings;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.facade.CoreRegistrar;
import com.belviren.core.internal.CoreAdapterRegistrar;
import com.belviren.core.internal.audio.AudioPlayerProxy;
import com.belviren.core.internal.audio.AudioRequest;
import com.belviren.core.internal.audio.IAudioPlaybackService;
import com.belviren.core.internal.audio.MicrophoneStream;
import com.belviren.core.internal.bluetooth.BluetoothManager;
import com.belviren.core.internal.bluetooth.BluetoothManagerListener;
import com.belviren.core.internal.dialogmanager.DialogFieldID;
import com.belviren.core.internal.dialogmanager.DialogFlow;
import com.belviren.core.internal.dialogmanager.WidgetFactory;
import com.belviren.core.internal.dialogmanager.grammar.GrammarContext;
import com.belviren.core.internal.phrasespotter.PhraseSpotterListener;
import com.belviren.core.internal.phrasespotter.PhraseSpotterParameters;
import com.belviren.core.internal.safereaderimpl.SafeReaderEngine;
import com.belviren.core.internal.util.ClientSuppliedValues;
import com.belviren.midas.samsungutils.BelvirenConfigProviderConstants;
import com.belviren.midas.samsungutils.configuration.SettingsInitializer;

public abstract class ScreenActivity extends Activity implements UiUpdater,
		MicStateMaster, IAudioPlaybackService.AudioPlaybackListener, PhraseSpotterListener,
		BackButtonHandler, BluetoothManagerListener {

	/**
	 * Intent extra keys read by processIncomingIntent; EXTRA_FIELD_ID is also written back in
	 * onPause, so the intent carries the field ID the dialog was on when the screen left the
	 * foreground.
	 */
	public static final String EXTRA_TTS_STRING = "extra_tts_string";
	public static final String EXTRA_PROMPT_STRING = "extra_prompt_string";
	public static final String EXTRA_FIELD_ID = "extra_field_id";

	private static final String TAG = ScreenActivity.class.getSimpleName();

	protected final int LIST_ITEM_MAX = 3;
	private ScrollView mScrollView;
	private TextView mDisplayView;
	private Button mMicButton;
	private Button mHomeButton;
	private ProgressBar mEnergyBar;
	/**
	 * Starts IDLE and changes only through updateMicState, which also drives the energy bar.
	 */
	private MicState mMicState = MicState.IDLE;
	private View.OnClickListener mOnHomeClickListener;
	private OnClickMicListenerImpl mMicOnClickListener;

	/**
	 * Assigned in onResume and dereferenced in onPause, so onPause depends on onResume having run
	 * first.
	 */
	private SafeReaderEngine safereader;

	private WidgetFactory widgetFactory;

	/**
	 * Cancels any pending scheduled spotter start before asking the dialog flow to begin a user
	 * turn with a null argument; the returned flag is only logged, never acted on.
	 */
	public void startListening() {
		SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
		boolean retValue = CoreManager.dialogFlow().startUserFlow(null);
		Log.d(TAG, "startUserFlow returned " + retValue);

	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate()");
		super.onCreate(savedInstanceState);

		// Set up the activity's view
		mScrollView = (ScrollView) findViewById(R.id.scrollView);
		mDisplayView = (TextView) findViewById(com.sec.android.automotive.drivelink.R.id.displayView);
		mMicButton = (Button) findViewById(com.sec.android.automotive.drivelink.R.id.mic);
		// The mic listener receives this activity and the button it is attached to.
		mMicOnClickListener = new OnClickMicListenerImpl(this, mMicButton);
		mMicButton.setOnClickListener(mMicOnClickListener);

		mHomeButton = (Button) findViewById(com.sec.android.automotive.drivelink.R.id.home_button);

		// The home button is optional in the layout; when it is missing, no back listener is
		// created and mOnHomeClickListener stays null.
		if (mHomeButton != null) {
			mOnHomeClickListener = new OnClickBackButtonListenerImpl(
					getApplicationContext(), (BackButtonHandler) this);
			mHomeButton.setOnClickListener(mOnHomeClickListener);
		}
		mEnergyBar = (ProgressBar) findViewById(com.sec.android.automotive.drivelink.R.id.energy);

		widgetFactory = new WidgetFactoryImpl(getApplicationContext(), this);

		// Hands the energy bar, this activity and the widget factory to the shared flow manager;
		// onResume repeats this or reinitializes the flow.
		MainActivity.getDialogFlowManager().stealFlow(mEnergyBar, this, widgetFactory);

	}

	@Override
	protected void onResume() {

		Log.d(TAG, "onResume()");
		// Set true here and false near the end of onPause.
		SampleAppApplication.getInstance().setInForeground(true);
		// Take focus back from NBD

		safereader = SafeReaderEngine.getInstance(this);

		safereader.registerAlertHandler(VACBackgroundHandler.getInstance());
		safereader.setPriority(true);
		safereader.startSafeReading();

		// Focus is taken before the field ID check and released early in onPause, keeping the pair
		// balanced per resume/pause cycle.
		ClientSuppliedValues.getForegroundFocus(CoreManager.dialogFlow());
		// If the dialog is not on the main field ID, reinitialize the flow
		if (!CoreManager.dialogFlow().getFieldID().getFieldId()
				.equals(CCFieldIds.CC_MAIN.getValue())) {

			// The dialog is away from the main field, so the flow is stopped and built anew, and
			// the mic UI is reset to IDLE, which zeroes the energy bar.
			MainActivity.getDialogFlowManager().stopFlow();
			MainActivity.getDialogFlowManager().initFlow(mEnergyBar, this, widgetFactory);

			updateMicState(MicState.IDLE);

		} else { // Otherwise, just steal the flow back
			MainActivity.getDialogFlowManager().stealFlow(mEnergyBar, this, widgetFactory);
		}

		// Paired with uninitSettings in onPause.
		SettingsInitializer.initSettings(this,
				BelvirenConfigProviderConstants.SVOICE_CONTENT_PROVIDER_URI,
				false);
		// Audio and Bluetooth listeners added here are removed in onPause, so each visible period
		// registers them once.
		AudioPlayerProxy.addListener(this);

		BluetoothManager.addListener(this);

		mMicButton.setVisibility(View.VISIBLE);
		// Clears the flag that finish() checks before cancelling the dialog turn.
		IntegratedFlowManager.setInDmFlowChanging(false);

		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		Log.d(TAG, "onPause()");
		super.onPause();

		ClientSuppliedValues.releaseForegroundFocus(CoreManager.dialogFlow());

		safereader.unregisterAlertHandler(VACBackgroundHandler.getInstance());

		SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();


		AudioPlayerProxy.removeListener(this);
		// The audio listener is removed before stop() is called.
		AudioPlayerProxy.stop();
		BluetoothManager.removeListener(this);

		// Set the return intent for this field ID to the appropriate field ID
		// for the next expected starting state
		Intent returnIntent = getIntent();
		// processIncomingIntent later reads this key, routes the flow to that field and then
		// erases it.
		returnIntent.putExtra(EXTRA_FIELD_ID, CoreManager.dialogFlow()
				.getFieldID().toString());

		SampleAppApplication.getInstance().setInForeground(false);
		SettingsInitializer.uninitSettings(this);
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy()");
		super.onDestroy();
	}

	@Override
	public void finish() {
		Log.d(TAG, "finish()");
		super.finish();

		// The turn is cancelled only when no flow change is in progress; onResume resets that flag
		// to false.
		if (!IntegratedFlowManager.isInDmFlowChanging()) {
			CoreManager.dialogFlow().cancelTurn();
		}
	}

	protected void initPhraseSpotter() {
		CoreManager.phraseSpotter().init(getPhraseSpotterParams(), this);
	}

	/**
	 * Two settings are checked in order, both defaulting to false. Wake-up engine on: the Samsung
	 * adapter is registered and its own parameters used, whatever the multi-engine setting. Only
	 * multi-engine on: the Samsung adapter is registered, but parameters come from resources.
	 * Neither: no adapter is registered and parameters come from resources.
	 */
	public PhraseSpotterParameters getPhraseSpotterParams() {
		PhraseSpotterParameters phraseSpotterParams = null;
		if (SampleAppSettings.getBoolean(
				"samsung_wakeup_engine_enable", false)) {
			Log.d(TAG, "initPhraseSpotter Samsung Seamless and Samsung Multiple Wake-up", null);
			CoreRegistrar.registerAdapter(CoreAdapterRegistrar.AdapterList.PhraseSpotter,
					SamsungPhraseSpotter.class);
			phraseSpotterParams = SamsungPhraseSpotter.getPhraseSpotterParameters();
		} else if (SampleAppSettings.getBoolean(
				"samsung_multi_engine_enable", false)) {
			Log.d(TAG, "initPhraseSpotter Sensory Seamless and Samsung Multiple Wake-up");
			CoreRegistrar.registerAdapter(CoreAdapterRegistrar.AdapterList.PhraseSpotter,
					SamsungPhraseSpotter.class);
			phraseSpotterParams = PhraseSpotterUtil.getPhraseSpotterParameters(getResources());
		} else {
			Log.d(TAG, "initPhraseSpotter Sensory Seamless Only");
			phraseSpotterParams = PhraseSpotterUtil.getPhraseSpotterParameters(getResources());
		}
		return phraseSpotterParams;
	}

	@Override
	public MicState getMicState() {
		return mMicState;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(com.sec.android.automotive.drivelink.R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MainActivity.prepareDeleteDataMenuItem(menu);
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Update mic UI. Call this from your state master with some updated state
	 * and it will transition the mic UI accordingly.
	 * 
	 * @param newState
	 */
	@Override
	public void updateMicState(MicState newState) {
		// The state is stored before the switch. IDLE makes the bar determinate at 0. LISTENING
		// makes it determinate but keeps its progress. THINKING makes it indeterminate. Any other
		// value changes nothing on the bar.
		Log.d(TAG, "updateMicState() from " + mMicState + " to " + newState);
		mMicState = newState;
		switch (newState) {
		case IDLE:
			mEnergyBar.setIndeterminate(false);
			mEnergyBar.setProgress(0);
			break;
		case LISTENING:
			mEnergyBar.setIndeterminate(false);
			break;
		case THINKING:
			mEnergyBar.setIndeterminate(true);
			break;

		}
	}

	@Override
	public void displayError(CharSequence message) {
		// Each transcript source has its own color: errors red, user dark gray, system black,
		// widget content blue.
		this.updateUi(message, Color.RED);
	}

	@Override
	public void displayUserTurn(CharSequence message) {
		this.updateUi("User said: '" + message + "'", Color.DKGRAY);
	}

	@Override
	public void displaySystemTurn(CharSequence message) {
		this.updateUi("System (voice agent) said: '" + message + "'",
				Color.BLACK);
	}

	@Override
	public void displayWidgetContent(CharSequence displayText) {
		this.updateUi(displayText, Color.BLUE);
	}

	@Override
	public GrammarContext getGrammarContext() {
		// Always returns null.
		return null;
	}

	private void updateUi(CharSequence message, int color) {
		// The newline keeps each message on its own line, and the span covers it too. A null
		// message still appends, as the text "null".
		SpannableStringBuilder sb = new SpannableStringBuilder(message + "\n");
		sb.setSpan(new ForegroundColorSpan(color), 0, sb.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (mDisplayView != null) {
			mDisplayView.append(sb);
		}

		// Auto scroll on newline appended to content
		if (mScrollView != null) {
			// Posting defers the scroll until after the appended text is laid out; scrolling at
			// once would use the old content height.
			mScrollView.post(new Runnable() { 
				public void run() {
					mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});

		}
	}

	@Override
	public void onRequestWillPlay(AudioRequest request) {

		Log.d(TAG, "tts will be played");

	}

	@Override
	public void onRequestIgnored(AudioRequest request,
			IAudioPlaybackService.AudioPlaybackListener.ReasonIgnored reason) {
		// nothing to worry about
	}

	@Override
	public void onRequestCancelled(AudioRequest request,
			IAudioPlaybackService.AudioPlaybackListener.ReasonCanceled reason) {

		// Any cancelled playback finishes the activity, and finish() then cancels the dialog turn
		// unless a flow change is in progress.
		finish();
	}

	@Override
	public void onRequestDidPlay(AudioRequest request) {
		Log.d(TAG, "completed to play tts");
	}

	/**
	 * Not an override of a listener method here; it only logs.
	 */
	public void onPhraseDetected(String spottedPhrase) {
		Log.d(TAG, "phraseDetected");
	}

	@Override
	public void onPhraseSpotted(String spottedPhrase) {
		Log.d(TAG, "phraseSpotted");
		// Same steps as startListening, without logging the result.
		SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();

		// tell core to open the microphone
		CoreManager.dialogFlow().startUserFlow(null);
	}

	@Override
	public void onSeamlessPhraseSpotted(String spottedPhrase,
			MicrophoneStream seamlessStream) {

	}

	@Override
	public void onPhraseSpotterStopped() {
		Log.d(TAG, "phraseSpotter stopped");

	}

	@Override
	public void onPhraseSpotterStarted() {
		Log.d(TAG, "phraseSpotter started");

	}

	/**
	 * The TTS text falls back to the prompt. Example: prompt "Hi" with no TTS extra speaks and
	 * shows "Hi", then starts listening. With a TTS extra but no prompt, nothing is spoken, the
	 * TTS extra is left in place and the phrase spotter is scheduled to start after 600 ms.
	 */
	protected void processIncomingIntent() {
		// look if there is a prompt to show
		Intent incomingIntent = getIntent();

		String promptString = incomingIntent.getStringExtra(EXTRA_PROMPT_STRING);
		String ttsString = incomingIntent.getStringExtra(EXTRA_TTS_STRING);
		if (ttsString == null && promptString != null)
		{
			ttsString = promptString;
		}

		String extraFieldId = incomingIntent.getStringExtra(EXTRA_FIELD_ID);

		// TTS and display the prompt and start listening if we were called back
		// in with instructions to do so, otherwise, just start spotting

		// If a FieldID is set, use it
		if (extraFieldId != null) {
			// Erase the extra's string for next time
			incomingIntent.putExtra(EXTRA_FIELD_ID, (String) null);
			// The extra is erased before routing, so a later call does not route to the same field
			// again.
			CoreManager.dialogFlow().manageClientFlow(
					DialogFieldID.buildFromString(extraFieldId));
		}

		// If there is an extra's string, TTS it and show it
		if (promptString != null) {
			// Erase the extra's string for next time
			incomingIntent.putExtra(EXTRA_PROMPT_STRING, (String) null);
			incomingIntent.putExtra(EXTRA_TTS_STRING, (String) null);
			// Speaks first, then shows the prompt, then opens the mic via startListening, which
			// also cancels any scheduled spotter.
			CoreManager.dialogFlow().tts(ttsString);
			displaySystemTurn(promptString);

			// ...and start listening
			startListening();
		} else {
			// Otherwise, just start spotting
			SampleAppPhraseSpotterManager
					.getIntance()
					.scheduleStartSpotter(600L);
		}
	}

	@Override
	public void onBluetoothServiceConnected() {

	}

	@Override
	public void onScoConnected() {
		Log.d(TAG, "[LatencyCheck] onScoConnected()");
		// While SCO is connected, the volume keys control the Bluetooth SCO stream; on disconnect
		// they go back to music.
		setVolumeControlStream(AudioManager.STREAM_BLUETOOTH_SCO);
	}

	@Override
	public void onScoDisconnected() {

		Log.d(TAG, "[LatencyCheck] onScoDisconnected()");
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// If the disconnect was not caused by idling, the turn is interrupted, audio cancelled and
		// the turn cancelled, in that order.
		if (!BluetoothManager.disconnectScoByIdle()) {
			DialogFlow.getInstance().interruptTurn();
			DialogFlow.getInstance().cancelAudio();
			DialogFlow.getInstance().cancelTurn();

		}

	}

	@Override
	public CCFieldIds getBackFieldId() {
		// Always returns the main field, whatever the current dialog state.
		return CCFieldIds.CC_MAIN;
	}
}
