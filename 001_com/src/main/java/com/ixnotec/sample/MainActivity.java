/*
 * Hosts the main voice screen. It wires a mic button and four home buttons, writes each dialog
 * turn into a colored, scrolling transcript, and shows the mic state on an energy bar. onCreate
 * registers a task regulator, initializes the phrase spotter and builds the shared dialog flow
 * manager. onResume attaches listeners, starts safe reading once the terms are accepted and takes
 * over the flow, and onPause and onDestroy undo those steps. A spotted wake phrase, or a spotter
 * stop that the spotter manager has flagged, starts a user flow. Safe-reader alerts arrive through
 * onNewIntent and are handed to the dialog flow.
 */
package com.ixnotec.sample;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnotec.sample.coreaccess.DialogFlowManager;
import com.ixnotec.sample.coreaccess.SampleAppPhraseSpotterManager;
import com.ixnotec.sample.coreaccess.SampleAppValues;
import com.ixnotec.sample.coreaccess.WidgetFactoryImpl;
import com.ixnotec.sample.debugsettings.DebugSettingsActivity;
import com.ixnotec.sample.handlers.clientdm.QuietUnhandledDomainHandler;
import com.ixnotec.sample.phraseSpotter.PhraseSpotterUtil;
import com.ixnotec.sample.phraseSpotter.SamsungPhraseSpotter;
import com.ixnotec.sample.safereader.VACBackgroundHandler;
import com.ixnotec.sample.services.SampleServicesUtil;
import com.ixnotec.sample.settings.SampleAppSettings;
import com.ixnotec.sample.settings.SettingsLanguageScreen;
import com.ixnotec.sample.uifocus.SampleUiFocusActivity;
import com.ixnotec.sample.util.MainActivityButtonType;
import com.sec.android.automotive.drivelink.R;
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
import com.belviren.core.internal.dialogmanager.DialogFlow;
import com.belviren.core.internal.dialogmanager.DialogFlowTaskRegulator;
import com.belviren.core.internal.dialogmanager.ResumeControl;
import com.belviren.core.internal.dialogmanager.grammar.GrammarContext;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionKey;
import com.belviren.core.internal.phrasespotter.PhraseSpotterListener;
import com.belviren.core.internal.phrasespotter.PhraseSpotterParameters;
import com.belviren.core.internal.safereader.SafeReaderAlert;
import com.belviren.core.internal.safereaderimpl.SafeReaderEngine;
import com.belviren.core.internal.settings.Settings;
import com.belviren.core.internal.util.ActivityUtil;
import com.belviren.core.internal.util.ClientSuppliedValues;
import com.belviren.midas.datadeletion.ConfirmDialog;
import com.belviren.midas.uifocus.UiFocusUtil;
import com.belviren.sdk.recognition.VLAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as the UI updater, mic-state source, audio playback listener, phrase spotter listener, task
 * regulator and Bluetooth listener for the core, so the core calls back into this one object.
 */
public class MainActivity extends SampleBaseActivity implements UiUpdater, MicStateMaster, IAudioPlaybackService.AudioPlaybackListener, PhraseSpotterListener, DialogFlowTaskRegulator, BluetoothManagerListener {

    public static final String ACTION_SAFEREADER_LAUNCH = "ACTION_SAFEREADER_LAUNCH";
    public static final String EXTRA_TIME_SENT = "EXTRA_TIME_SENT";
    public static final String EXTRA_MESSAGE_LIST = "EXTRA_MESSAGE_LIST";

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Starts at IDLE and changes only through updateMicState.
     */
    private MicState mMicState = MicState.IDLE;
    private ProgressBar mEnergyBar;
    private TextView mDisplayView;
    private ScrollView mScrollView;
    private Button mMicButton;
    private OnClickMicListenerImpl mMicOnClickListener;
    private Button mPhoneButton;
    private OnClickHomeScreenButtonListenerImpl mPhoneOnClickListener;
    private Button mMessageButton;
    private OnClickHomeScreenButtonListenerImpl mMessageOnClickListener;
    private Button mMusicButton;
    private OnClickHomeScreenButtonListenerImpl mMusicOnClickListener;
    private Button mLocationButton;
    private OnClickHomeScreenButtonListenerImpl mLocationOnClickListener;
    private BroadcastReceiver uiFocusBroadcastReceiver;
    /**
     * Static, so getDialogFlowManager returns the manager built by the most recent onCreate, and
     * null before any onCreate has run.
     */
    private static DialogFlowManager mDialogFlowManager;

    private WidgetFactoryImpl mWigetFactory;

    /**
     * Rebuilt from scratch by each call to processSafeReaderMessages.
     */
    private LinkedList<SafeReaderAlert> messages;

    /**
     * Stays null until onResume runs with the terms accepted, which is why onPause checks it
     * before unregistering.
     */
    private SafeReaderEngine safereader;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives the UI-focus broadcast
     * for the whole life of the activity.
     */
    private class UiFocusBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	    Log.d("UiFocusBroadcastReceiver", "onReceive intent");
	    // A UI-focus change ends the current recognition at its endpoint.
	    CoreManager.dialogFlow().endpointReco();
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

	Log.d(TAG, "onCreate()");
	super.onCreate(savedInstanceState);
	setContentView(R.layout.sampleapp_activity_main);
	uiFocusBroadcastReceiver = new UiFocusBroadcastReceiver();
	// Listens only for the sample app's UI-focus-changed action.
	registerReceiver(uiFocusBroadcastReceiver, new IntentFilter("com.ixnotec.sample.ACTION_UIFOCUS_CHANGED"));

	mScrollView = (ScrollView) findViewById(R.id.scrollView);
	mDisplayView = (TextView) findViewById(R.id.displayView);
	mMicButton = (Button) findViewById(R.id.mic);
	mMicOnClickListener = new OnClickMicListenerImpl(this, mMicButton);
	mMicButton.setOnClickListener(mMicOnClickListener);

	mPhoneButton = (Button) findViewById(R.id.phone);
	mPhoneOnClickListener = new OnClickHomeScreenButtonListenerImpl(MainActivityButtonType.PHONE, getApplicationContext());
	mPhoneButton.setOnClickListener(mPhoneOnClickListener);

	mMessageButton = (Button) findViewById(R.id.message);
	mMessageOnClickListener = new OnClickHomeScreenButtonListenerImpl(MainActivityButtonType.MESSAGE, getApplicationContext());
	mMessageButton.setOnClickListener(mMessageOnClickListener);

	mMusicButton = (Button) findViewById(R.id.music);
	mMusicOnClickListener = new OnClickHomeScreenButtonListenerImpl(MainActivityButtonType.MUSIC, getApplicationContext());
	mMusicButton.setOnClickListener(mMusicOnClickListener);

	mLocationButton = (Button) findViewById(R.id.location);
	mLocationOnClickListener = new OnClickHomeScreenButtonListenerImpl(MainActivityButtonType.LOCATION, getApplicationContext());
	mLocationButton.setOnClickListener(mLocationOnClickListener);

	mEnergyBar = (ProgressBar) findViewById(R.id.energy);

	// Paired with the unregister call in onDestroy, so this activity is asked before each
	// recognition start.
	CoreManager.dialogFlow().registerTaskRegulator(EventType.RECOGNITION_START, this);

	// Runs before the flow manager is built, so the spotter adapter and its parameters are set
	// first.
	initPhraseSpotter();

	mWigetFactory = new WidgetFactoryImpl(getApplicationContext(), this);
	mDialogFlowManager = new DialogFlowManager(mWigetFactory, mEnergyBar, this, this);
	// The manager gets the widget factory, the energy bar and this activity as both UI updater and
	// mic-state source.
	mDialogFlowManager.initFlow();

	Intent myIntent = getIntent();
	Bundle extras = myIntent.getExtras();
	if (extras != null) {
	    // A missing "key" extra yields the non-empty default, which shows the debug settings. Only
	    // an explicitly empty value hides them. With no extras at all, the static flag keeps its
	    // previous value.
	    String keydata = extras.getString("key", "SAMPLE_APP_TOKEN_PLACEHOLDER");
	    if (keydata.equals("")) {
		DebugSettingsActivity.showDebugSettings = false;
	    } else {
		DebugSettingsActivity.showDebugSettings = true;
	    }
	}
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

	// On API 19 and later, a volume key release also opens the options menu. The event still goes
	// to super afterwards, so normal volume handling is not lost.
	if (Build.VERSION.SDK_INT >= 19) {
	    switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
		    openOptionsMenu();
		    break;
	    }
	}

	return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onStart() {
	super.onStart();
    }

    /**
     * Static and shared by every instance. Menu options 2 and 3 only read it.
     */
    private static List<VLAction> actionLog = new ArrayList<VLAction>();

    public static List<VLAction> getActionLog() {
	return actionLog;
    }

    @Override
    public void onNewIntent(Intent intent) {

	// An alert intent is handled only when the terms are accepted and the intro flow is complete.
	// Any other new intent is ignored. This method does not call setIntent, so getIntent()
	// elsewhere still returns the launching intent.
	if (ACTION_SAFEREADER_LAUNCH.equals(intent.getAction()) && SampleAppValues.isTOSAccepted() && ClientSuppliedValues.isIUXComplete()) {
	    processSafeReaderMessages(intent);
	}
    }

    private boolean processSafeReaderMessages(Intent intent) {
	// The extra is cast to an ArrayList of alerts, so the sender must put a serializable ArrayList
	// under EXTRA_MESSAGE_LIST.
	Collection<SafeReaderAlert> replyMessages = (ArrayList<SafeReaderAlert>) intent.getSerializableExtra(MainActivity.EXTRA_MESSAGE_LIST);
	messages = new LinkedList<SafeReaderAlert>();
	messages.addAll(replyMessages);

	// The core gets its own copy of the list, so changes it makes do not reach the messages field.
	LinkedList<SafeReaderAlert> alert = new LinkedList<SafeReaderAlert>(messages);
	CoreManager.dialogFlow().handleAlert(alert);

	// Always true; onNewIntent ignores the result.
	return true;
    }

    @Override
    protected void onResume() {

	Log.d(TAG, "onResume()");

	// This check runs again further down after the core is told the UI is shown, and both times a
	// false result ends the pending recognition.
	if (!UiFocusUtil.onForegrounded(this, false, new Intent(getBaseContext(), SampleUiFocusActivity.class))) {
	    // don't start mic, UiFocus already active
	    CoreManager.dialogFlow().endpointReco();
	}

	// Record last SafeRead time
	SampleAppSettings.setLong("car_safereader_last_saferead_time", new Date().getTime());

	// Safe reading starts only after the terms are accepted. Until then the safereader field stays
	// null.
	if (SampleAppValues.isTOSAccepted()) {
	    /** SafeReader handling - If TOS has been accepted */
	    safereader = SafeReaderEngine.getInstance(this);
	    safereader.registerAlertHandler(VACBackgroundHandler.getInstance());
	    // Give SafeReader handler priority
	    safereader.setPriority(true);
	    safereader.startSafeReading();
	    // Taken here and released in onPause.
	    ClientSuppliedValues.getForegroundFocus(CoreManager.dialogFlow());
	}

	CoreManager.getLmttClientEventHandler().onUiShown();

	if (!UiFocusUtil.onForegrounded(this, false, new Intent(getBaseContext(), SampleUiFocusActivity.class))) {
	    // don't start mic, UiFocus already active
	    CoreManager.dialogFlow().endpointReco();
	}
	SampleAppApplication.getInstance().setInForeground(true);
	SampleAppSettings.languageUpdateConfiguration();

	SampleAppPhraseSpotterManager manager = SampleAppPhraseSpotterManager.getIntance();
	// Paired with the cancel call in onPause, so a scheduled spotter start cannot fire after the
	// screen leaves the foreground.
	manager.scheduleStartSpotter(600);

	AudioPlayerProxy.addListener(this);
	BluetoothManager.addListener(this);

	// Without accepted terms, the buttons keep their layout visibility and the terms screen is
	// launched in a new task instead.
	if (SampleAppValues.isTOSAccepted()) {
	    mMicButton.setVisibility(View.VISIBLE);
	    mPhoneButton.setVisibility(View.VISIBLE);
	    mMessageButton.setVisibility(View.VISIBLE);
	    mMusicButton.setVisibility(View.VISIBLE);
	    mLocationButton.setVisibility(View.VISIBLE);

	} else {
	    Intent tosIntent = new Intent(getApplicationContext(), TosActivity.class);
	    tosIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);

	    SampleAppApplication.getInstance().startInternalActivity(this, tosIntent);
	}

	// Points the shared flow back at this activity's energy bar, UI updater and widget factory
	// each time the screen resumes.
	mDialogFlowManager.stealFlow(mEnergyBar, this, mWigetFactory);
	IntegratedFlowManager.setInDmFlowChanging(false);

	// Called last, after all core setup for this resume is done.
	super.onResume();
    }

    @Override
    protected void onStop() {
	super.onStop();
	// The safe-reader service is stopped only when another package's activity is on top. Switching
	// to another screen of this app leaves it running.
	if (isApplicationBroughtToBackground()) {
	    SampleServicesUtil.getInstance().stopSafereaderService(false);
	}
    }

    @Override
    protected void onPause() {
	Log.d(TAG, "onPause()");
	super.onPause();
	// Mirrors onResume step by step: drops UI focus and foreground focus, unregisters the
	// safe-reader handler, resets volume, cancels the scheduled spotter, detaches listeners and
	// stops playback.
	UiFocusUtil.onBackgrounded(false);

	ClientSuppliedValues.releaseForegroundFocus(CoreManager.dialogFlow());

	if (safereader != null) {
	    safereader.unregisterAlertHandler(VACBackgroundHandler.getInstance());
	}

	Log.d(TAG, "[mute] onPause / setVolumeNormal");
	SampleAppSettings.resetVolumeNormal(this);

	// While paused, SET_TURN_PARAMS actions go to a quiet handler class.
	CoreRegistrar.registerHandler(VVSActionKey.SET_TURN_PARAMS, QuietUnhandledDomainHandler.class);

	SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();

	AudioPlayerProxy.removeListener(this);
	AudioPlayerProxy.stop();

	BluetoothManager.removeListener(this);

	SampleAppApplication.getInstance().setInForeground(false);
	// Any turn in progress is cancelled and the mic display returns to IDLE, so resuming starts
	// from a clean state.
	CoreManager.dialogFlow().cancelTurn();
	updateMicState(MicState.IDLE);
	Intent extras = getIntent();
	// Saves the current field ID as a string in this activity's intent under "extra_field_id".
	extras.putExtra("extra_field_id", CoreManager.dialogFlow().getFieldID().toString());
    }

    @Override
    protected void onDestroy() {
	Log.d(TAG, "onDestroy()");

	BluetoothManager.bluetoothManagerDestroy();

	if (uiFocusBroadcastReceiver != null) {
	    unregisterReceiver(uiFocusBroadcastReceiver);
	}

	// Undoes the registration made in onCreate.
	CoreManager.dialogFlow().unregisterTaskFlowRegulator(EventType.RECOGNITION_START, this);
	mDialogFlowManager.destroyFlow();
	// Resets the static flag so the next launch decides again from its own extras.
	DebugSettingsActivity.showDebugSettings = false;

	super.onDestroy();
    }

    /**
     * Init the phrase spotter
     */
    protected void initPhraseSpotter() {
	// getPhraseSpotterParams is evaluated first, so any adapter it registers is in place before
	// init runs.
	CoreManager.phraseSpotter().init(getPhraseSpotterParams(), this);
    }

    /**
     * Picks the spotter setup from two boolean settings, and the first one wins when both are
     * true. The wake-up setting registers the alternate spotter adapter and uses that adapter's
     * own parameters. The multi-engine setting registers the same adapter but takes parameters
     * from this app's resources. With neither set, no adapter is registered and the resource-based
     * parameters are used.
     */
    public PhraseSpotterParameters getPhraseSpotterParams() {
	PhraseSpotterParameters spParams = null;
	if (SampleAppSettings.getBoolean("samsung_wakeup_engine_enable", false)) {
	    Log.d(TAG, "initPhraseSpotter Samsung Seamless and Samsung Multiple Wake-up", null);
	    CoreRegistrar.registerAdapter(CoreAdapterRegistrar.AdapterList.PhraseSpotter, SamsungPhraseSpotter.class);
	    spParams = SamsungPhraseSpotter.getPhraseSpotterParameters();
	} else if (SampleAppSettings.getBoolean("samsung_multi_engine_enable", false)) {
	    Log.d(TAG, "initPhraseSpotter Sensory Seamless and Samsung Multiple Wake-up");
	    CoreRegistrar.registerAdapter(CoreAdapterRegistrar.AdapterList.PhraseSpotter, SamsungPhraseSpotter.class);
	    spParams = PhraseSpotterUtil.getPhraseSpotterParameters(MainActivity.this.getResources());
	} else {
	    Log.d(TAG, "initPhraseSpotter Sensory Seamless Only");
	    spParams = PhraseSpotterUtil.getPhraseSpotterParameters(MainActivity.this.getResources());
	}
	return spParams;
    }

    @Override
    public MicState getMicState() {
	return mMicState;
    }

    /**
     * Sample code to override menu items
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.main, menu);

	// The debug settings item is shown only when the flag set in onCreate is true.
	MenuItem item = menu.findItem(R.id.option_4);

	if (DebugSettingsActivity.showDebugSettings) {
	    item.setVisible(true);
	} else {
	    item.setVisible(false);
	}

	return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
	// Runs each time the menu is about to show, so the delete-data item follows the current
	// speaker ID rather than its value when the menu was created.
	prepareDeleteDataMenuItem(menu);
	return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Static so any activity sharing this menu can apply the same rule. It does nothing when the
     * menu has no option_5. The item is both enabled and visible only when a speaker ID is stored.
     */
    public static void prepareDeleteDataMenuItem(Menu menu) {
	MenuItem deleteAllUserDataItem = menu.findItem(R.id.option_5);
	if (deleteAllUserDataItem != null) {
	    String latestSpeakerID = Settings.getSpeakerID();
	    boolean enabled = latestSpeakerID != null;
	    Log.d(TAG, "onPrepareOptionsMenu: speakerID is " + latestSpeakerID + "; setting 'Delete All Personal Data' to " + (enabled ? "enabled" : "disabled"));
	    deleteAllUserDataItem.setEnabled(enabled);
	    deleteAllUserDataItem.setVisible(enabled);
	}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	Log.d(TAG, "onOptionsItemSelected " + item.getItemId());
	boolean result = false;
	switch (item.getItemId()) {
	    case R.id.option_1: {
		result = true;
		String vacVersion = CoreManager.getCoreVersion();
		Log.d(TAG, "SampleAppCoreManager VACVersion '" + vacVersion + "'");
		Toast.makeText(getApplicationContext(), vacVersion, Toast.LENGTH_LONG).show();
		break;
	    }
	    case R.id.option_2: {
		result = true;
		int actionLogSize = getActionLog().size();
		// Shows only the newest entry. An empty log shows nothing but still counts as handled.
		if (actionLogSize > 0)
		    Toast.makeText(getApplicationContext(), getActionLog().get(actionLogSize - 1).toString(), Toast.LENGTH_LONG).show();
		break;
	    }
	    case R.id.option_3: {
		result = true;
		// Shows every entry from newest to oldest with its index; for a log of three entries, the
		// toasts read "2 …", "1 …", "0 …".
		for (int i = getActionLog().size() - 1; i >= 0; i--)
		    Toast.makeText(getApplicationContext(), i + " " + getActionLog().get(i).toString(), Toast.LENGTH_LONG).show();
		break;
	    }

	    case R.id.option_4: {
		Intent updatesIntent = new Intent();
		updatesIntent.setClass(getBaseContext(), DebugSettingsActivity.class);
		startActivity(updatesIntent);
		// This screen finishes after the debug settings screen starts, so pressing back there does
		// not return here.
		finish();
		result = true;
		break;
	    }

	    case R.id.option_5: {
		Log.d(TAG, "Delete All Personal Data menu option selected");
		ConfirmDialog confirmDialog = new ConfirmDialog(getString(R.string.user_data_deletion_confirm_title), getString(R.string.user_data_deletion_confirm), getString(R.string.cancel), getString(R.string.ok_uc),
			getString(R.string.user_data_deletion_confirm_server_failed));
		confirmDialog.showConfirmDialog(this);
		result = true;
		break;
	    }

	    case R.id.option_6: {
		Intent intent = new Intent(this, SettingsLanguageScreen.class );
		// The language screen is told it was opened from this voice screen.
		intent.putExtra("is_from_svoice", true);
		startActivity(intent);
		result = true;
		break;
	    }

	    default:
		// Unknown items fall through to the base class, which decides whether they are handled.
		result = super.onOptionsItemSelected(item);
		break;
	}
	return result;
    }

    @Override
    public void updateMicState(final MicState newState) {
	Log.d(TAG, "updateMicState() from " + mMicState + " to " + newState);
	// The new state is stored before the bar changes, so getMicState already reports it inside the
	// switch.
	mMicState = newState;

	switch (newState) {

	    case IDLE:
		// IDLE empties the bar, LISTENING leaves the progress value as it is, and THINKING
		// switches to an indeterminate spinner.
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
    public GrammarContext getGrammarContext() {
	// Gives the recognizer the four button labels as general speakables, in the order phone,
	// message, music, location, so the on-screen words can be spoken.
	GrammarContext.Builder builder = new GrammarContext.Builder();
	
	List<String> generalSpeakables = new ArrayList<String>();
	generalSpeakables.add(getString(R.string.button_label_phone));
	
	generalSpeakables.add(getString(R.string.button_label_message));
	generalSpeakables.add(getString(R.string.button_label_music));
	generalSpeakables.add(getString(R.string.button_label_location));
	builder.generalSpeakables(generalSpeakables);
	
	return builder.build();
    }

    @Override
    public void displayError(CharSequence error) {
	// Each kind of line has its own color: errors red, user turns dark gray, system turns black,
	// widget content blue.
	updateUi(error, Color.RED);
    }

    @Override
    public void displayUserTurn(CharSequence userStatement) {
	updateUi("User said: '" + userStatement + "'", Color.DKGRAY);
    }

    @Override
    public void displaySystemTurn(CharSequence systemOutput) {
	updateUi("System (voice agent) said: '" + systemOutput + "'", Color.BLACK);
    }

    @Override
    public void displayWidgetContent(CharSequence widgetDescription) {
	updateUi(widgetDescription, Color.BLUE);
    }

    @Override
    public void updateMicRMSChange(final int value) {
    }

    private void updateUi(CharSequence statement, int color) {
	// Each entry ends with a newline and the color span covers the whole entry, newline included,
	// so entries never share a line or a color.
	final SpannableStringBuilder ssb = new SpannableStringBuilder(statement + "\n");
	ssb.setSpan(new ForegroundColorSpan(color), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	mDisplayView.append(ssb);

	// The scroll is posted to the view's queue so it runs after the appended text has been laid
	// out; scrolling at once could stop short of the new line.
	mScrollView.post(new Runnable() {
	    @Override
	    public void run() {
		mScrollView.fullScroll(View.FOCUS_DOWN);
	    }
	});

    }

    @Override
    public void handleUserCancel() {
    }

    @Override
    public void onRequestWillPlay(AudioRequest request) {
	Log.d(TAG, "AudioRequest (tts) will be played");
    }

    @Override
    public void onRequestDidPlay(AudioRequest request) {
	Log.d(TAG, "AudioRequest completed to play tts");
    }

    @Override
    public void onRequestIgnored(AudioRequest request, ReasonIgnored reason) {
	Log.d(TAG, "AudioRequest ignored to play tts");

    }

    @Override
    public void onRequestCancelled(AudioRequest request, ReasonCanceled reason) {
	Log.d(TAG, "AudioRequest was cancelled");
    }

    @Override
    public void onPhraseDetected(String phrase) {
	Log.d(TAG, "phraseDetected");
    }

    @Override
    public void onPhraseSpotted(String spottedPhrase) {
	Log.d(TAG, "phraseSpotted");
	// The pending scheduled start is cancelled so the spotter does not restart while a user flow
	// begins. Passing null means the flow opens its own microphone.
	SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
	CoreManager.dialogFlow().startUserFlow(null);
    }

    @Override
    public void onSeamlessPhraseSpotted(String spottedPhrase, MicrophoneStream micStream) {
	// Spotting stops first, and then the flow starts on the main thread. The captured stream is
	// handed over so audio after the wake phrase feeds straight into recognition.
	CoreManager.phraseSpotter().stopPhraseSpotting();
	ActivityUtil.scheduleOnMainThread(new Runnable() {
	    @Override
	    public void run() {
		CoreManager.dialogFlow().startUserFlow(micStream);
	    }
	});
    }

    @Override
    public void onPhraseSpotterStopped() {
	Log.d(TAG, "phraseSpotter stopped");
	// Acts only when the spotter manager flagged this stop as a request to start recognition. The
	// flag is cleared before scheduling, so one request starts at most one flow.
	if (SampleAppPhraseSpotterManager.getIntance().isStartRecoOnSpotterStop()) {
	    SampleAppPhraseSpotterManager.getIntance().setStartRecoOnSpotterStop(false);
	    ActivityUtil.scheduleOnMainThread(new Runnable() {

		@Override
		public void run() {
		    Context context = CoreManager.applicationAdapter().getApplicationContext();
		    boolean isBluetoothAudioSupported = BluetoothManager.isBluetoothAudioSupported();
		    boolean isBluetoothHeadsetConnected = BluetoothManager.isHeadsetConnected();
		    // Audio focus goes to the SCO stream only when a headset is connected and Bluetooth
		    // audio is supported; otherwise music-stream focus is requested. Both requests are
		    // transient.
		    if (isBluetoothHeadsetConnected && isBluetoothAudioSupported) {
			// 6 is the Bluetooth SCO audio stream
			CoreManager.audioFocusManager(context).requestAudioFocus(6, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			BluetoothManager.startScoOnStartRecognition();
		    } else {
			CoreManager.audioFocusManager(context).requestAudioFocus(AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		    }
		    boolean result = CoreManager.dialogFlow().startUserFlow(null);
		    Log.d(TAG, "onClick() mMicState IDLE, startUserFlow returned " + result);
		    // A failed start is only logged; mic state is not changed here.
		    if (!result) {
			Log.e(TAG, "onClick() mMicState IDLE, startUserFlow error, returned " + result);
		    }
		}
	    });
	}
    }

    @Override
    public void onPhraseSpotterStarted() {
	Log.d(TAG, "phraseSpotter started");
    }

    public static DialogFlowManager getDialogFlowManager() {
	return mDialogFlowManager;
    }

    @Override
    public void onTaskWaitingToStart(EventType eventType, ResumeControl resumeControl) {
	Log.d(TAG, "onTaskWaitingToStart");
	resumeControl.resume();
    }

    @Override
    public void onBluetoothServiceConnected() {
    }

    @Override
    public void onScoConnected() {
	Log.d(TAG, "[LatencyCheck] onScoConnected()");

	// 6 is the Bluetooth SCO audio stream
	setVolumeControlStream(6);
    }

    @Override
    public void onScoDisconnected() {
	Log.d(TAG, "[LatencyCheck] onScoDisconnected()");

	// Volume keys return to the music stream.
	setVolumeControlStream(AudioManager.STREAM_MUSIC);

	// When the link did not drop through idle, the turn is interrupted, its audio cancelled and
	// the turn cancelled, in that order.
	if (!BluetoothManager.disconnectScoByIdle()) {
	    DialogFlow.getInstance().interruptTurn();
	    DialogFlow.getInstance().cancelAudio();
	    DialogFlow.getInstance().cancelTurn();
	}
    }

    @Override
    public void onHeadsetConnected() {
    }

    @Override
    public void onHeadsetDisconnected() {
    }

    // return true if application goes to background
    private boolean isApplicationBroughtToBackground() {
	ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	// Only the topmost task is checked. An empty result, or a top activity in this app's own
	// package, counts as still in the foreground.
	List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
	if (!tasks.isEmpty()) {
	    ComponentName topActivity = tasks.get(0).topActivity;
	    if (!topActivity.getPackageName().equals(getPackageName())) {
		return true;
	    }
	}
	return false;
    }
}
