/*
 * Runs one notification's scripted sequence of steps (alert ringtone, sound clip, spoken prompt,
 * voice listening, barge-in recognition, timed wait, finish), one step at a time. The add methods
 * append each command to a live queue, which is consumed, and to a backup list, which
 * restartNotiFlow copies back so the same sequence can be replayed. Each step only starts
 * asynchronous work, and the next command is pulled by doCmd when that work reports completion
 * through a Handler, a sound listener, the TTS playback listener, a mic-state change or a
 * recognizer result. flowState records the step in progress so cancelNotiFlow knows what to stop,
 * and backupCmd keeps the last dispatched command for resumeNotiFlow.
 */
package com.sec.android.automotive.drivelink.notification.model;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.drivelink.DLUiUpdater;
import com.ixnotec.sample.MicState;
import com.sec.android.app.IWSpeechRecognizer.BargeInRecognizer;
import com.sec.android.app.IWSpeechRecognizer.IWSpeechRecognizerListener;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.notification.NotificationCenter;
import com.sec.android.automotive.drivelink.notification.OnSoundFinishedListener;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.facade.dialogflow.IDialogFlow;
import com.belviren.core.internal.audio.AudioPlayerProxy;
import com.belviren.core.internal.audio.AudioRequest;
import com.belviren.core.internal.audio.IAudioPlaybackService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class NotificationItem implements DLUiUpdater.OnMicStateChangeListener {
	private static final String TAG = "[NotificationItem]";

	private int priority = NotificationCenter.NOTI_PRIORITY_MAX;
	private int notiType = 0;
	
	/**
	 * Kind of step in progress; cancelNotiFlow looks at SOUND, TTS, LISTENING and TIMEOUT to
	 * decide which thread or audio to stop.
	 */
	public enum NotiFlowState{
		IDLE, SOUND, TTS, LISTENING, TIMEOUT, FINISH, PAUSE, RESTART, CANCEL
	}
	private NotiFlowState flowState = NotiFlowState.IDLE;
	
	private boolean appeared = false;

	/**
	 * Worker threads for the current alert, sound and timed-wait steps; each is replaced when a
	 * new step of its kind starts and set to null by its clear method.
	 */
	NotiRingtoneThread ringtoneThread = null;
    NotiSoundThread soundThread = null;
	TimeoutThread timeoutThread = null;
	
	Context context = null;

    /**
     * cmdQueue is drained by getCommand, while backupCmdQueue keeps every command added since the
     * last addBegin so the flow can be rebuilt. Both lists hold separate command objects that
     * share the same payload objects.
     */
    private Queue<NotiFlowCommand> cmdQueue = new LinkedList<NotiFlowCommand>();
    private ArrayList<NotiFlowCommand> backupCmdQueue = new ArrayList<NotiFlowCommand>();
    /**
     * Last command passed to doActionCommand; resumeNotiFlow dispatches this same object again.
     */
    private NotiFlowCommand backupCmd = null;

    /**
     * Told the type of every dispatched command right after its step has been started, not when
     * its asynchronous work ends.
     */
    NotiFlowListener notiFlowListener = null;

	private Object notiInfo;

	public Object getNotiInfo() {
		return notiInfo;
	}

	public void setNotiInfo(Object notiInfo) {
		this.notiInfo = notiInfo;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getNotiType() {
		return notiType;
	}

	public void setNotiType(int notiType) {
		this.notiType = notiType;
	}

	/**
	 * Field initializers, including the three Handlers, run before this body, so those Handlers
	 * bind to the Looper of the creating thread, which must have one. The context is later used to
	 * load the ringtone and sound resources and to reach the AudioManager.
	 */
	public NotificationItem(
			int notiType, int priority, Object notiInfo, Context appContext)
	{
		super();
		this.notiType = notiType;
		this.priority = priority;
		this.notiInfo = notiInfo;
		this.context = appContext;
	}

	public NotiFlowState getFlowState() {
		return flowState;
	}

	public void setFlowState(NotiFlowState voiceState) {
		this.flowState = voiceState;
	}

	public boolean isAppeared() {
		return appeared;
	}

	public void setAppeared(boolean appeared) {
		this.appeared = appeared;
	}

	private IDialogFlow getDialogFlow(){
		return CoreManager.dialogFlow(); 
	}
	
    /**
     * Receives one call per command that doActionCommand dispatches.
     */
    public interface NotiFlowListener{
		public void onNotiCommandFinished(int cmdType);
	}
    public void setNotiFlowListener(NotiFlowListener listener){
    	notiFlowListener = listener;
    }

    /**
     * Payload of CMD_TTS_WITH_FLOWID: the prompt text and the flow id handed to
     * IntegratedFlowManager.startDmFlow.
     */
    public static class NotiFlowTTSFlowCmd{
    	String tts = null;
    	String flowId = null;
    	public NotiFlowTTSFlowCmd(String ttsString, String flowID){
    		tts = ttsString;
    		flowId = flowID;
    	}
    }
    
    /**
     * Payload of CMD_SOUND; hundredmillis is how long the step lasts, counted in 100 ms ticks, so
     * 15 keeps the sample playing for 1.5 s.
     */
    public static class NotiFlowSoundCmd{
    	int resourceId = -1;
    	int hundredmillis = 0;
    	public NotiFlowSoundCmd(int resourceId, int hundredMillis){
    		this.resourceId = resourceId;
    		this.hundredmillis = hundredMillis;
    	}
    }
    
    /**
     * Payload of CMD_BARGEIN_LISTEN: cmdType is passed to startBargeIn and listener receives the
     * integer recognition result.
     */
    public static class NotiFlowBarginCmd{
    	int cmdType;
    	BargeInResultListener listener;
    	public NotiFlowBarginCmd(int cmd, BargeInResultListener resultListener){
    		cmdType = cmd;
    		listener = resultListener;
    	}
    }

    /**
     * The payload type depends on the code: String for CMD_TTS and CMD_TTS_WITH_LISTEN,
     * NotiFlowTTSFlowCmd, NotiFlowSoundCmd, NotiFlowBarginCmd, and Integer seconds for
     * CMD_TIMEOUT; the others carry null.
     */
    public static class NotiFlowCommand{
    	public static final int CMD_BEGIN = 0;
    	public static final int CMD_ALERT = 1;
    	public static final int CMD_SOUND = 2;
    	public static final int CMD_TTS = 3;
    	public static final int CMD_TTS_WITH_LISTEN = 4;
    	public static final int CMD_TTS_WITH_FLOWID = 5;
    	public static final int CMD_BARGEIN_LISTEN = 6;
    	public static final int CMD_LISTEN = 7;
    	public static final int CMD_TIMEOUT = 8;
    	public static final int CMD_FINISH = 9;
    	public static final int CMD_END = 10;

    	int cmdType;
    	Object cmdValue;
    	NotiFlowCommand(int type, Object value){
    		this.cmdType = type;
    		this.cmdValue = value;
    	}
    	
    	/**
    	 * Shallow copy used when replaying: the payload reference is shared. A null argument
    	 * leaves cmdType at 0, which is CMD_BEGIN, with a null value.
    	 */
    	public NotiFlowCommand(NotiFlowCommand backup){
    		if (backup != null){
    			this.cmdType = backup.getCmdType();
    			this.cmdValue = backup.getCmdValue();
    		}
    	}
    	
		public int getCmdType() {
			return cmdType;
		}
		public void setCmdType(int cmdType) {
			this.cmdType = cmdType;
		}
		public Object getCmdValue() {
			return cmdValue;
		}
		public void setCmdValue(Object cmdValue) {
			this.cmdValue = cmdValue;
		}
    }
    
    /**
     * Clearing the backup list makes this BEGIN the first command of any replay. The live queue is
     * not cleared, so commands already queued still run before it.
     */
    public void addBegin(){
    	// for restart Noti Flow 
    	Log.i(TAG, "addBegin");
    	backupCmdQueue.clear();
    	cmdQueue.add(new NotiFlowCommand(NotiFlowCommand.CMD_BEGIN, null));
    	backupCmdQueue.add(new NotiFlowCommand(NotiFlowCommand.CMD_BEGIN, null));
    }
    public void addAlert(){
    	Log.i(TAG, "addAlert");
    	cmdQueue.add(new NotiFlowCommand(NotiFlowCommand.CMD_ALERT, null));
    	backupCmdQueue.add(new NotiFlowCommand(NotiFlowCommand.CMD_ALERT, null));
    }
    public void addSound(int resourceId, int hundredMillis){
    	Log.i(TAG, "addSound");
    	NotiFlowSoundCmd soundCmd = new NotiFlowSoundCmd(resourceId, hundredMillis);
    	cmdQueue.add(new NotiFlowCommand(NotiFlowCommand.CMD_SOUND, soundCmd));
    	backupCmdQueue.add(new NotiFlowCommand(NotiFlowCommand.CMD_SOUND, soundCmd));
    }
    public void addTTS(String tts){
    	Log.i(TAG, "addTTS");
    	cmdQueue.add(new NotiFlowCommand(NotiFlowCommand.CMD_TTS, tts));
    	backupCmdQueue.add(new NotiFlowCommand(NotiFlowCommand.CMD_TTS, tts));
    }
    public void addTTSWithListen(String tts){
    	Log.i(TAG, "addTTSWithListen");
    	cmdQueue.add(new NotiFlowCommand(NotiFlowCommand.CMD_TTS_WITH_LISTEN, tts));
    	backupCmdQueue.add(new NotiFlowCommand(NotiFlowCommand.CMD_TTS_WITH_LISTEN, tts));
    }
    public void addTTSWithFlowId(String tts, String flowId){
    	Log.i(TAG, "addTTSWithFlowId");
    	NotiFlowTTSFlowCmd item  = new NotiFlowTTSFlowCmd(tts, flowId);
    	cmdQueue.add(new NotiFlowCommand(NotiFlowCommand.CMD_TTS_WITH_FLOWID, item));
    	backupCmdQueue.add(new NotiFlowCommand(NotiFlowCommand.CMD_TTS_WITH_FLOWID, item));
    }
    public void addBargeIn(int cmdType, BargeInResultListener listener){
    	Log.i(TAG, "addBargeIn");
    	NotiFlowBarginCmd item = new NotiFlowBarginCmd(cmdType, listener);
    	cmdQueue.add(new NotiFlowCommand(NotiFlowCommand.CMD_BARGEIN_LISTEN, item));
    	backupCmdQueue.add(new NotiFlowCommand(NotiFlowCommand.CMD_BARGEIN_LISTEN, item));
    }
    public void addListen(){
    	Log.i(TAG, "addListen");
    	cmdQueue.add(new NotiFlowCommand(NotiFlowCommand.CMD_LISTEN, null));
    	backupCmdQueue.add(new NotiFlowCommand(NotiFlowCommand.CMD_LISTEN, null));
    }
    /**
     * Must be non-null, because TimeoutThread unboxes the value when it compares its tick count.
     */
    public void addTimeout(Integer timeoutSec){
    	Log.i(TAG, "addTimeout:"+timeoutSec);
    	cmdQueue.add(new NotiFlowCommand(NotiFlowCommand.CMD_TIMEOUT, timeoutSec));
    	backupCmdQueue.add(new NotiFlowCommand(NotiFlowCommand.CMD_TIMEOUT, timeoutSec));
    }
    public void addFinish(){
    	Log.i(TAG, "addFinish");
    	cmdQueue.add(new NotiFlowCommand(NotiFlowCommand.CMD_FINISH, null));
    	backupCmdQueue.add(new NotiFlowCommand(NotiFlowCommand.CMD_FINISH, null));
    }
    
    /**
     * Clears both lists, so a later restartNotiFlow has nothing to replay, then stops the work
     * that matches flowState; flowState itself is left as it is. Resetting bListenStarted keeps a
     * later mic IDLE event from advancing the flow.
     */
    public void cancelNotiFlow(){
    	Log.i(TAG, "cancelNotiFlow:"+flowState);
    	this.bListenStarted = false;
    	
    	if (cmdQueue != null){
    		if (!cmdQueue.isEmpty()){
    			cmdQueue.clear();
    		}
    	}
    	if (backupCmdQueue != null){
    		if (!backupCmdQueue.isEmpty()){
    			backupCmdQueue.clear();
    		}
    	}
		
    	// clear all command about Noti
    	if (flowState != NotiFlowState.IDLE){
    		// Both the alert step and the sound step set SOUND, so both kinds of thread are
    		// stopped here.
    		if (flowState == NotiFlowState.SOUND){
    			clearAlert();
    			clearSound();
    		}else if (flowState == NotiFlowState.TTS || flowState == NotiFlowState.LISTENING){
    			// remove listener for TTS Completion
    			AudioPlayerProxy.removeListener(mTTSPlaybackListener);
    			
    			getDialogFlow().cancelAudio();
    			getDialogFlow().cancelDialog();
    		}else if (flowState == NotiFlowState.TIMEOUT){
    			clearTimeout();
    		}
    	}
    }
    
    /**
     * Drops pending live commands but keeps the backup list for restartNotiFlow; work that is
     * already running is not stopped here.
     */
    public void pauseToRestartNotiFlow(){
    	Log.i(TAG, "pauseToRestartNotiFlow");
    	flowState = NotiFlowState.RESTART;
    	cmdQueue.clear();
    }    
    
    /**
     * Appends copies in their original order instead of replacing the queue, so any commands still
     * queued stay ahead of the replay. When the backup began with addBegin, the replay first
     * clears the alert and timeout threads and cancels the dialog.
     */
    public void restartNotiFlow(){
    	Log.i(TAG, "restartNotiFlow");
    	for (NotiFlowCommand backup : backupCmdQueue){
    		NotiFlowCommand cmd = new NotiFlowCommand(backup);
    		cmdQueue.add(cmd);
    	}
    	flowState = NotiFlowState.IDLE;
    	cmdFlowStart();
    }
    
    /**
     * Only records PAUSE; running work and its completion callbacks still go on, and doCmd does
     * not check this state.
     */
    public void pauseNotiFlow(){
    	Log.i(TAG, "pauseNotiFlow: NotiType:"+notiType);
    	flowState = NotiFlowState.PAUSE;
    }
    
    /**
     * Re-dispatches the very last command, so a sound or prompt starts again from its beginning
     * and the flow listener is notified once more.
     */
    public void resumeNotiFlow(){
    	Log.i(TAG, "resumeNotiFlow: NotiType:"+notiType+", Cmd:"+backupCmd);
    	if (backupCmd != null){
    		Log.i(TAG, "resume: do Backup Cmd");
    		doActionCommand(backupCmd);
    	}
    }
    
    public void cmdFlowStart(){
    	Log.i(TAG, "cmdFlowStart");
    	doCmd();
    }
    
    
    /**
     * Returns null once the flow has been drained, which ends the chain in doCmd.
     */
    private NotiFlowCommand getCommand(){
    	if (cmdQueue != null){
    		if (!cmdQueue.isEmpty()){
    			return cmdQueue.poll();
    		}
    	}
    	return null;
    }
    
    /**
     * Runs at most one command per call; the chain goes on only through completion callbacks or
     * through steps that call doCmd directly when they skip.
     */
    private void doCmd(){
    	NotiFlowCommand cmd = getCommand();
    	if (cmd != null){
    		doActionCommand(cmd);
    	}
		// Flow End
    }
    
    /**
     * Interrupting makes the ringtone thread's sleep throw, which drops its finish listener, so no
     * next-command message follows. The reference is cleared in every case.
     */
    private void clearAlert(){
    	if (ringtoneThread != null){
    		if (ringtoneThread.isAlive() || ringtoneThread.isDaemon()){
    			Log.i(TAG, "Interrupt Alert Thread");
    			ringtoneThread.interrupt();
    		}
    	}
    	ringtoneThread = null;
    }
    private void clearSound(){
    	if (soundThread != null){
    		if (soundThread.isAlive() || soundThread.isDaemon()){
    			Log.i(TAG, "Interrupt Sound Thread");
    			soundThread.interrupt();
    		}
    	}
    	soundThread = null;
    }
    private void clearTimeout(){
    	if (timeoutThread != null){
    		if (timeoutThread.isAlive() || timeoutThread.isDaemon()){
    			Log.i(TAG, "Interrupt Timeout Thread");
    			timeoutThread.interrupt();
    		}
    	}
    	timeoutThread = null;
    }
    
    


    /**
     * backupCmd is set before dispatch so that resume can repeat this command. Because doBegin
     * runs the next command inline, notifications nest: for a queue of BEGIN then ALERT, ALERT is
     * reported before BEGIN, and backupCmd ends up holding ALERT.
     */
    private void doActionCommand(NotiFlowCommand cmd){
    	if (cmd != null){
    		Log.w(TAG, "DO CMD ACTION: "+cmd.getCmdType());
    		backupCmd = cmd;
    		
    		switch(cmd.getCmdType()){
    		case NotiFlowCommand.CMD_BEGIN:
    			doBegin();
    			break;
    		case NotiFlowCommand.CMD_ALERT:
    			doAlertSound();
    			break;
    		case NotiFlowCommand.CMD_SOUND:
    			doSound(cmd);
    			break;
    		case NotiFlowCommand.CMD_TTS:
    			// The three TTS-style steps set the IntegratedFlowManager flow-changing flag
    			// before speaking; the other steps leave it untouched.
    			IntegratedFlowManager.setInDmFlowChanging(true);
    			doTTS(cmd);
    			break;
    		case NotiFlowCommand.CMD_TTS_WITH_LISTEN:
    			IntegratedFlowManager.setInDmFlowChanging(true);
    			doTTSWithListen(cmd);
    			break;
    		case NotiFlowCommand.CMD_TTS_WITH_FLOWID:
    			IntegratedFlowManager.setInDmFlowChanging(true);
    			doTTSWithFlowId(cmd);
    			break;
    		case NotiFlowCommand.CMD_BARGEIN_LISTEN:
    			doBargeIn(cmd);
    			break;
    		case NotiFlowCommand.CMD_LISTEN:
    			doListen();
    			break;
    		case NotiFlowCommand.CMD_TIMEOUT:
    			doTimeout(cmd);
    			break;
    		case NotiFlowCommand.CMD_FINISH:
    			doFinish();
    			break;
    		}
    		
    		if (notiFlowListener != null){
    			notiFlowListener.onNotiCommandFinished(cmd.getCmdType());
    		}
    	}
    }
    

    /**
     * Resets to IDLE, stops any leftover alert and timeout threads, cancels the dialog, then runs
     * the next command at once rather than waiting for a callback.
     */
    private void doBegin(){
    	Log.i(TAG, "doBegin");
    	flowState = NotiFlowState.IDLE;
    	clearAlert();
    	clearTimeout();
    	
    	getDialogFlow().cancelDialog();
    	
    	doCmd();
    }
    /**
     * The ringtone thread calls mRingtoneListener when playback ends, and that listener posts to
     * nextCmdHandler to advance the flow.
     */
    private void doAlertSound(){
    	Log.i(TAG, "doAlertSound");
		flowState = NotiFlowState.SOUND;
		clearAlert();    	
		
		ringtoneThread = new NotiRingtoneThread();
		ringtoneThread.setName("NotiRingtoneThread");
		ringtoneThread.setOnSoundFinishedListener(mRingtoneListener);
		ringtoneThread.start();
    }
    
    /**
     * A null payload is skipped and the next command runs immediately.
     */
    private void doSound(NotiFlowCommand cmd){
   		Log.i(TAG, "doSound");
		flowState = NotiFlowState.SOUND;

   		NotiFlowSoundCmd command = (NotiFlowSoundCmd) cmd.getCmdValue();
   		
		if (command != null && NotiFlowSoundCmd.class.isInstance(command)){
			// clearSound sets soundThread to null, so on this path playSound does not take its
			// interrupt-and-join branch.
			clearSound();
			playSound(command.resourceId, command.hundredmillis);
		}else{
			doCmd();
		}
    }
    
    /**
     * The listener is registered before speaking so that whichever of the played, cancelled or
     * ignored callbacks arrives will post the next command.
     */
    private void doTTS(NotiFlowCommand cmd){
   		Log.i(TAG, "doTTS");
   		
   		// When readout is off the spoken step is skipped and the next command runs at once; the
   		// same check guards every voice step below.
   		if (!getNotificationReadout()){
			doCmd();
   		}else{		
			flowState = NotiFlowState.TTS;
			
			String tts = (String) cmd.getCmdValue();
			AudioPlayerProxy.addListener(mTTSPlaybackListener);
			
   			Log.i(TAG, "dm flow start");
			getDialogFlow().tts(tts);
   		}
    }
    
    /**
     * No playback listener is added here; the flow advances from onMicStateChanged. bListenStarted
     * is reset so that an earlier listening session does not count toward this step.
     */
    private void doTTSWithListen(NotiFlowCommand cmd){
   		Log.i(TAG, "doTTSWithListen");

   		if (!getNotificationReadout()){
			doCmd();
   		}else{   		
			flowState = NotiFlowState.LISTENING;
	
			String tts = (String) cmd.getCmdValue();
			bListenStarted = false;
			
   			Log.i(TAG, "dm flow start");
			getDialogFlow().tts(tts);
   		}
    }
    
    /**
     * The dialog flow is started only while the mic is IDLE; otherwise nothing is started, the
     * state is still LISTENING, and advancing depends on later mic-state changes.
     */
    private void doTTSWithFlowId(NotiFlowCommand cmd){
   		Log.i(TAG, "doTTSWithFlowId");
   		
   		if (!getNotificationReadout()){
			doCmd();
   		}else{   		
			flowState = NotiFlowState.LISTENING;
			
			NotiFlowTTSFlowCmd ttsFlow = (NotiFlowTTSFlowCmd) cmd.getCmdValue();
			bListenStarted = false;
			
   			Log.i(TAG, "dm flow start");
   			if (DLAppUiUpdater.getInstance().getMicState() == MicState.IDLE){
   				FlowParams param = new FlowParams();
   				param.mPromptString = ttsFlow.tts;
   				IntegratedFlowManager.startDmFlow(ttsFlow.flowId, param);
   			}
   		}
    }
    
    /**
     * The recognizer is created lazily and set to null after each result or timeout, so every
     * barge-in step gets a fresh one. Whichever comes first ends the step: onResults clears the
     * timeout thread, or the 5-second timeout stops the recognizer.
     */
    private void doBargeIn(NotiFlowCommand cmd){
   		Log.i(TAG, "doBargeIn");
   		if (!getNotificationReadout()){
			doCmd();
   		}else{   		
			flowState = NotiFlowState.LISTENING;
			
			NotiFlowBarginCmd command = (NotiFlowBarginCmd) cmd.getCmdValue();
	   		
			if (command != null && NotiFlowBarginCmd.class.isInstance(command)){
				getDialogFlow().cancelDialog();
				
				if (mRecognizer == null){
					mRecognizer = new BargeInRecognizer();
					mRecognizer.InitBargeInRecognizer(mRecognizerListener);
				}
				boolean use = mRecognizer.isBargeInEnabled();
				int state = mRecognizer.getState();
				Log.e("BARGE IN", "USE:"+use+", STATE:"+state);
				
				mCurrentListener = command.listener;
				mRecognizer.startBargeIn(command.cmdType);
				
				timeoutThread = new TimeoutThread();
				timeoutThread.setName("TimeoutThreadForBargeIn");
				timeoutThread.timeoutHandler = bargeInTimeoutHandler;			
				timeoutThread.timeoutSec = 5;
				Log.i(TAG, "Start Barge in Timeout");
				timeoutThread.start();
				
			}else{
				doCmd();
			}
		}
    }
    
    /**
     * Starts a user dialog with no arguments, and only while the mic is IDLE; the flow then
     * advances through onMicStateChanged.
     */
    private void doListen(){
   		Log.i(TAG, "doListen");
   		if (!getNotificationReadout()){
			doCmd();
   		}else{   		
			flowState = NotiFlowState.LISTENING;
			bListenStarted = false;
			
   			Log.i(TAG, "dm flow start");
   			if (DLAppUiUpdater.getInstance().getMicState() == MicState.IDLE){
   				getDialogFlow().startUserFlow(null);
   			}
   		}
    }
    
    /**
     * Example: addTimeout(3) makes the thread sleep three 1-second ticks, then post ACTION_TIMEOUT
     * to cmdTimeoutHandler, which runs the next command.
     */
    private void doTimeout(NotiFlowCommand cmd){
   		Log.i(TAG, "doTimeout");
   		
		clearTimeout();
		
		timeoutThread = new TimeoutThread();
		timeoutThread.setName("NotiTimeoutThread");
		timeoutThread.timeoutHandler = cmdTimeoutHandler;			
		timeoutThread.timeoutSec = (Integer) cmd.getCmdValue();
		timeoutThread.start();
		
		flowState = NotiFlowState.TIMEOUT;
    }
    
    /**
     * Does not call doCmd, so any command queued after FINISH waits for some other trigger.
     */
    private void doFinish(){
    	Log.i(TAG, "doFinish");
		flowState = NotiFlowState.FINISH;
    }
    
    /**
     * Asks for transient focus on the music stream. It returns true only when the request is
     * granted, and false when there is no context or no AudioManager.
     */
    private boolean requestAudioFocus(){
		boolean isSuccess = false;
	    if (context != null){
		    AudioManager am = (AudioManager)context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
			int result = 0;
			if (am != null){
				result = am.requestAudioFocus(mSoundAFListener, 
						AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
	            Log.w(TAG, "result of requesting Audio Focus is "
					+ ((result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) ? "granted" : "failed"));
	            
				if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED){
					isSuccess = true;
				}
			}
	    }
	    return isSuccess;
	}

	/**
	 * Gives up the focus that was requested with the same mSoundAFListener object; true only when
	 * the result equals AUDIOFOCUS_REQUEST_GRANTED.
	 */
	private boolean abandonAudioFocus(){
		boolean isSuccess = false;
	    if (context != null){
		    AudioManager am = (AudioManager)context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
			int result = 0;
			if (am != null){
				result = am.abandonAudioFocus(mSoundAFListener);
				Log.w(TAG, "Noti Alert Sound stop!! abandon audio focus: "+result);
				if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED){
					isSuccess = true;
				}
			}
	    }
	    return isSuccess;
	}
	
	/**
	 * Also equals the default arg1 of a new Message, so any message that leaves arg1 unset is
	 * treated as a timeout.
	 */
	private static final int ACTION_TIMEOUT = 0;
	  
	/**
	 * Static, so it holds no reference to the outer item. It counts whole seconds and checks the
	 * interrupt flag before each sleep; an interrupt ends it without posting. Because the count is
	 * tested after the first sleep, a timeoutSec of 0 still waits one second.
	 */
	private static class TimeoutThread extends Thread{
		public boolean isOn = true;
		public Handler timeoutHandler = null;
		public Integer timeoutSec = 5;
		public void run(){
			super.run();
			
			Log.i(TAG, ">>>Timeout Thread Start");
			int cnt = 0;
			
			while(isOn){
				try {
					if (interrupted()){
						return;
					}
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
					
				cnt++;
				
		    	if (cnt >= timeoutSec){
		    		isOn = false;
					Log.i(TAG, "<<<Timeout Thread End");
					if (timeoutHandler != null){
						Message msg = new Message();
						msg.arg1 = ACTION_TIMEOUT;
						timeoutHandler.sendMessage(msg);
					}
		    	}				
			}
		}
	}
	
   /**
    * Runs on the creating thread's Looper and moves the flow on after a timed-wait step.
    */
   Handler cmdTimeoutHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.arg1 == ACTION_TIMEOUT){
				Log.i(TAG, "Timeout Handler:timeout end. next cmd.");
				doCmd();
			}
		}
	};
	  
	/**
	 * Shared advance point: the ringtone, sound, TTS, mic and recognizer callbacks post an empty
	 * message here, so doCmd runs on the Handler's thread instead of on a worker or callback
	 * thread.
	 */
	Handler nextCmdHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.i(TAG, "nextCmdHandler called.");
			doCmd();
		}
	};	

    /**
     * Used as the finish listener by both the ringtone thread and the sound thread.
     */
    private OnSoundFinishedListener mRingtoneListener = new OnSoundFinishedListener() {
    	@Override
    	public void onNotiSoundFinished() {
    		Log.i(TAG, "onNotiSoundFinished:nextHandler="+nextCmdHandler);
    		if (nextCmdHandler != null){
    			Log.i(TAG, "call nextCmdHandler <= onNotiSoundFinished");
    			nextCmdHandler.sendEmptyMessage(0);
    		}
    	}
    };
    
    /**
     * Inner class so it can use the context and the audio-focus helpers. It polls isPlaying every
     * 100 ms and always stops the ringtone in finally. An interrupt drops the finish listener so
     * the flow does not advance, while other exceptions still advance it; focus is abandoned on
     * every path.
     */
    class NotiRingtoneThread extends Thread{
    	private OnSoundFinishedListener mFinishListener = null;
    	
    	public void setOnSoundFinishedListener(OnSoundFinishedListener listener){
    		mFinishListener = listener;
    	}
    	
    	@Override
    	public void run() {
    		super.run();
    		try {
	    		Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	    		
				Ringtone ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), notification);

				// Playback goes ahead whether or not focus was granted.
				requestAudioFocus();
				
				if (ringtone != null){
					ringtone.play();
					Log.i(TAG, ">>>Alert Sound Start");
					try {
						while(ringtone.isPlaying()){
							sleep(100);
						}
					} finally {
						ringtone.stop();
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				mFinishListener = null;
			} catch (Exception e){
				e.printStackTrace();
			}
				
			Log.i(TAG, "<<<Alert Sound End");
			
			abandonAudioFocus();
			if (mFinishListener != null){
				mFinishListener.onNotiSoundFinished();
			}
    	}
    }
    
    /**
     * Only logs changes; the same object must be passed to abandonAudioFocus to release the
     * request.
     */
    private AudioManager.OnAudioFocusChangeListener mSoundAFListener = new AudioManager.OnAudioFocusChangeListener() {		
		@Override
		public void onAudioFocusChange(int focusChange) {
            Log.i(TAG, "onAudioFocusChange:" + focusChange);
		}
	};
    /**
     * Started only from the load-complete callback, after soundPool and sampleId are set. It plays
     * the sample once at full volume and waits hundredmillis ticks whatever the sample's length,
     * so 20 gives 2 s.
     */
    class NotiSoundThread extends Thread{
    	private OnSoundFinishedListener mFinishListener = null;
    	private int timeoutCnt = 0;
    	public SoundPool soundPool = null;
    	public int sampleId = -1;
    	public int hundredmillis = 0;

    	public void setOnSoundFinishedListener(OnSoundFinishedListener listener){
    		mFinishListener = listener;
    	}
    	
    	@Override
    	public void run() {
    		super.run();

    		try{
    			Log.i(TAG, ">>>SoundPlay Start.");

    			if (soundPool != null){
		                int result = soundPool.play(sampleId, 1.0f, 1.0f, 0, 0, 1.0f);
		                Log.i(TAG, "SoundPlay: "+result);
    			}
    	        while(timeoutCnt < hundredmillis){
		        	sleep(100);
		        	timeoutCnt++;
    	        }
	  		}catch(InterruptedException e){
    			e.printStackTrace();
    			mFinishListener = null;
			}catch(Exception e){
				e.printStackTrace();
			}finally{
    			if (soundPool != null){
		    		soundPool.stop(sampleId);
		        }
    			// mPool is the outer field and the same pool that the load callback passed in, so
    			// it is released here and playSound builds a new one next time.
    			if (mPool != null){
    				mPool.unload(mSoundID);
    				mPool.setOnLoadCompleteListener(null);
    				mPool.release();
    				mPool = null;
    			}
    		}
	 		Log.i(TAG, "<<<SoundPlay End.");

    		// Focus is abandoned and the flow advanced only when the listener survived, that is,
    		// when the thread was not interrupted.
    		if (mFinishListener != null){
    			abandonAudioFocus();
    			mFinishListener.onNotiSoundFinished();
    		}	

		}
    }
    
    /**
     * If an old thread is still referenced, it is interrupted and joined so that its finally block
     * has released mPool before a new pool is built. Loading is asynchronous; only a status of 0
     * in onLoadComplete starts the thread, so a failed load starts nothing and does not advance
     * the flow.
     */
    void playSound(int resourceId, int hundredmillis){
		if (soundThread != null){
			try{
				soundThread.interrupt();
				soundThread.join();
			}catch (InterruptedException e){
				e.printStackTrace();
			}
		}
   		soundThread = new NotiSoundThread();
		soundThread.setName("NotiSoundThread");
		soundThread.hundredmillis = hundredmillis;
    	if (mPool == null){
			// Allows at most one stream at a time.
			mPool = new android.media.SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	}
    	
		// load returns the id at once; it is kept so the sound thread can unload the sample later.
		mSoundID = mPool.load(context, resourceId, 1);
		mPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				if (status == 0){
		    		// If soundThread was cleared before loading finished, for example by
		    		// cancelNotiFlow, the sample is never played.
		    		if (mRingtoneListener != null && soundThread != null){
		    			soundThread.setOnSoundFinishedListener(mRingtoneListener);
		    			soundThread.soundPool = soundPool;
		    			soundThread.sampleId = sampleId;
			    		soundThread.start();
		    		}
				}
			}
		});	
    }
	
	private SoundPool mPool = null;
	int mSoundID = -1;
	
	/**
	 * Advances only while the recognizer still exists, so if onResults has already cleared it, the
	 * timeout does nothing.
	 */
	Handler bargeInTimeoutHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.arg1 == ACTION_TIMEOUT){
				if (mRecognizer != null){
					mRecognizer.stopBargeIn();
					mRecognizer = null;
					Log.i(TAG, "Barge in timeout end");
					Log.i(TAG, "Barge in Timeout!");
					doCmd();
				}
			}
		}
	};
	BargeInRecognizer mRecognizer = null;

	/**
	 * Set when the mic reaches LISTENING during a voice step, and reset whenever a new listening
	 * step starts or the flow is cancelled.
	 */
	boolean bListenStarted = false;
	/**
	 * Each of the three end callbacks removes this listener and posts the next command;
	 * onRequestWillPlay only logs.
	 */
	IAudioPlaybackService.AudioPlaybackListener mTTSPlaybackListener = new IAudioPlaybackService.AudioPlaybackListener() {
		@Override
		public void onRequestCancelled(AudioRequest request,
				IAudioPlaybackService.AudioPlaybackListener.ReasonCanceled reason) {
			Log.i(TAG, "onRequestCancelled!!");
			AudioPlayerProxy.removeListener(mTTSPlaybackListener);
			if (nextCmdHandler != null){
				Log.i(TAG, "call nextCmdHandler <= onRequestDidPlay");
				nextCmdHandler.sendEmptyMessage(0);
			}
		}

		@Override
		public void onRequestDidPlay(AudioRequest request) {
			Log.i(TAG, "<<<TTS Play End: "+nextCmdHandler);
			AudioPlayerProxy.removeListener(mTTSPlaybackListener);
			if (nextCmdHandler != null){
				Log.i(TAG, "call nextCmdHandler <= onRequestDidPlay");
				nextCmdHandler.sendEmptyMessage(0);
			}
		}

		@Override
		public void onRequestIgnored(AudioRequest request,
				IAudioPlaybackService.AudioPlaybackListener.ReasonIgnored reason) {
			Log.i(TAG, "onRequestIgnored!!");
			AudioPlayerProxy.removeListener(mTTSPlaybackListener);
			if (nextCmdHandler != null){
				Log.i(TAG, "call nextCmdHandler <= onRequestDidPlay");
				nextCmdHandler.sendEmptyMessage(0);
			}
		}

		@Override
		public void onRequestWillPlay(AudioRequest request) {
			Log.i(TAG, ">>>TTS Play Start: onRequestWillPlay");
		}
	};
	
	/**
	 * Advancing needs a LISTENING state seen after the step began, then IDLE while flowState is
	 * LISTENING and the dialog is idle. Example: mic goes LISTENING (flag set), THINKING
	 * (ignored), IDLE with an idle dialog (flag reset, next command posted). An IDLE without a
	 * prior LISTENING does nothing.
	 */
	@Override
	public void onMicStateChanged(View v, MicState newState) {
		Log.i(TAG, "MicState:"+newState+", bListenStarted:"+bListenStarted);
		
		switch(newState) {
		  case LISTENING:
			  Log.i(TAG, ">>>LISTENING");
			  bListenStarted = true;
			  break;
		  case THINKING:
			  Log.i(TAG, ">>>THINKING");
			  break;
		  case IDLE:
			  if (flowState == NotiFlowState.LISTENING){
				  if (bListenStarted && getDialogFlow().isIdle()){
					  bListenStarted = false;
					  Log.i(TAG, "<<<LISTEN/THINK END");
					  Log.i(TAG, "Mic state go to idle from think. start next. : "+nextCmdHandler);
					  if (nextCmdHandler != null){
						  Log.i(TAG, "call nextCmdHandler <= onMicStateChanged");
						  nextCmdHandler.sendEmptyMessage(0);
					  }
				  }
			  }
		      break;
		  default:
			  // do nothing
		}
	}
	
	
	/**
	 * Set for each barge-in step and cleared after it has received the result; the timeout path
	 * does not call it.
	 */
	BargeInResultListener mCurrentListener = null;
	
	public interface BargeInResultListener{
		public void onResult(int result);
	}
	
	/**
	 * The result stays -1 if mRecognizer was already cleared. Otherwise the timeout thread is
	 * stopped first so that it cannot also end the step.
	 */
	IWSpeechRecognizerListener mRecognizerListener = new IWSpeechRecognizerListener() {
		@Override
		public void onResults(String[] results) {
			Log.i(TAG, "Barge In Recognizer End.");

			int result = -1;
			
			if (mRecognizer != null){
				clearTimeout();
				mRecognizer.stopBargeIn();
				result = mRecognizer.getIntBargeInResult();
				mRecognizer = null;
			}
			
			if (mCurrentListener != null){
				mCurrentListener.onResult(result);
				mCurrentListener = null;
			}			
			
			if (nextCmdHandler != null){
				Log.i(TAG, "call nextCmdHandler <= IWSpeechRecognizerListener onResults");
				nextCmdHandler.sendEmptyMessage(0);
			}
		}
	};
	
	public boolean getNotificationReadout(){
		return true;
	}
	
	public void setNotificationReadout(boolean isReadout){
	}
}
