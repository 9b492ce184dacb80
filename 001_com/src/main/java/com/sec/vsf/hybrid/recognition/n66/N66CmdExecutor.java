/*
 * Executes hybrid recognition commands against an N66Engine and moves the engine's state between
 * NULL, IDLE, OPEN, PREPARED, SEND and ERROR. All state lives in the engine; the executor only
 * reads it, calls svoice* operations and sets the next state. A failed open, prepare, send or
 * process during a session closes it and drops to IDLE so a later start can retry.
 */
package com.sec.vsf.hybrid.recognition.n66;

import com.sec.vsf.hybrid.audio.AudioProcessor;
import com.sec.vsf.hybrid.cmd.CancelCmd;
import com.sec.vsf.hybrid.cmd.ConfigureCmd;
import com.sec.vsf.hybrid.cmd.CreateCmd;
import com.sec.vsf.hybrid.cmd.DestroyCmd;
import com.sec.vsf.hybrid.cmd.SendCmd;
import com.sec.vsf.hybrid.cmd.StartCmd;
import com.sec.vsf.hybrid.cmd.StopCmd;
import com.sec.vsf.hybrid.util.SVoiceLog;

public class N66CmdExecutor implements CreateCmd.Executor,
                                       ConfigureCmd.Executor,
                                       StartCmd.Executor,
                                       SendCmd.Executor,
                                       StopCmd.Executor,
                                       CancelCmd.Executor,
                                       DestroyCmd.Executor
{
	N66Engine mEngine;

	public N66CmdExecutor(N66Engine engine)
	{
		mEngine = engine;
	}

	@Override
	public void create(CreateCmd cmd)
	{
		SVoiceLog.info("tickcount", "N66CmdExecutor:create()");
		// Create acts only from NULL, so repeating it is a no-op.
		if (mEngine.getEngineState() == N66Engine.State.NULL) {
			mEngine.svoiceCreate();
			mEngine.setEngineState(N66Engine.State.IDLE);
		}
	}

	@Override
	public void configure(ConfigureCmd cmd)
	{
		SVoiceLog.info("tickcount", "N66CmdExecutor:configure()");
		// Configure runs in any state and leaves the state unchanged.
		mEngine.svoiceConfigure();
	}

	@Override
	public void start(StartCmd cmd)
	{
		SVoiceLog.info("tickcount", "N66CmdExecutor:start() in state " + mEngine.getEngineState());

		switch (mEngine.getEngineState()) {
			case IDLE:
				break;
			// After creating from NULL the state is not set to IDLE, so if the open below fails
			// the engine stays in NULL.
			case NULL:
				mEngine.svoiceCreate();
				break;
			case OPEN:
			case PREPARED:
			case SEND:
				// An active session is cancelled and reopened here, and the method returns so the
				// shared open below does not run a second time.
				mEngine.svoiceCancel(true);
				if (mEngine.svoiceOpen()) { // next state
					mEngine.setEngineState(N66Engine.State.OPEN);
				}
				else { // retry
					mEngine.setEngineState(N66Engine.State.IDLE);
				}
				SVoiceLog.info("tickcount", "Ignoring start()");
				return;
			default:
				SVoiceLog.info("tickcount", "Ignoring start()");
				return;
		}

		if (mEngine.svoiceOpen()) { // next state
			mEngine.setEngineState(N66Engine.State.OPEN);
		}
	}

	@Override
	public void send(SendCmd cmd)
	{
		SVoiceLog.info("tickcount", "N66CmdExecutor:send() in state " + mEngine.getEngineState());

		switch (mEngine.getEngineState()) {
			case OPEN:
				// From OPEN the engine is prepared before the first buffer is sent; either failure
				// closes the session.
				if (mEngine.svoicePrepare()) { // next state
					if (mEngine.svoiceSend(cmd.getAudioBuffer())) {
						// The audio has been sent successfully
						mEngine.setEngineState(N66Engine.State.SEND);
					}
					else { // retry
						mEngine.svoiceClose();
						mEngine.setEngineState(N66Engine.State.IDLE);
					}
				}
				else { // retry
					mEngine.svoiceClose();
					mEngine.setEngineState(N66Engine.State.IDLE);
				}
				break;
			case PREPARED:
				if (mEngine.svoiceSend(cmd.getAudioBuffer())) {
					// The audio has been sent successfully
					mEngine.setEngineState(N66Engine.State.SEND);
				}
				else { // retry
					mEngine.svoiceClose();
					mEngine.setEngineState(N66Engine.State.IDLE);
				}
				break;
			case SEND:
				if (mEngine.svoiceSend(cmd.getAudioBuffer())) { // next state
					// A session ends when the time limit is exceeded or the detector reports
					// SPEECH_END. It then returns to IDLE whether or not svoiceProcess succeeds.
					if (mEngine.speechTimeLimitExceeded() ||
						cmd.getSpeechDetectionResult() == AudioProcessor.SpeechDetectionResult.SPEECH_END)
					{
						mEngine.svoiceProcess();
						mEngine.setEngineState(N66Engine.State.IDLE);
					}
				}
				else { // retry
					mEngine.svoiceClose();
					mEngine.setEngineState(N66Engine.State.IDLE);
				}
				break;
			default:
				SVoiceLog.info("tickcount", "Ignoring send()");
				break;
		}
	}

	@Override
	public void stop(StopCmd cmd)
	{
		SVoiceLog.info("tickcount", "N66CmdExecutor:stop() in state " + mEngine.getEngineState());

		switch (mEngine.getEngineState()) {
			case SEND:
				// Stop acts only in SEND; a successful process returns to OPEN, so the next send
				// prepares a new utterance without another start.
				if (mEngine.svoiceProcess()) { // next state
					mEngine.setEngineState(N66Engine.State.OPEN);
				}
				else { // retry
					mEngine.svoiceClose();
					mEngine.setEngineState(N66Engine.State.IDLE);
				}
				break;
			default:
				SVoiceLog.info("tickcount", "Ignoring stop()");
				break;
		}
	}

	@Override
	public void cancel(CancelCmd cmd)
	{
		SVoiceLog.info("tickcount", "N66CmdExecutor:cancel()");
		if (mEngine.getEngineState() != N66Engine.State.NULL &&
		    mEngine.getEngineState() != N66Engine.State.ERROR)
		{
			// Cancel resets any live state to IDLE after clearCancelled; NULL and ERROR are left
			// as they are.
			mEngine.clearCancelled();
			mEngine.setEngineState(N66Engine.State.IDLE);
		}
	}

	@Override
	public void destroy(DestroyCmd cmd)
	{
		SVoiceLog.info("tickcount", "N66CmdExecutor:destroy()");
		// Close and destroy run only in states with a live engine, but the state always ends as
		// NULL, including from ERROR.
		switch (mEngine.getEngineState()) {
			case IDLE:
			case OPEN:
			case PREPARED:
			case SEND:
				mEngine.svoiceClose();
				mEngine.svoiceDestroy();
				break;
		}
		mEngine.setEngineState(N66Engine.State.NULL);
	}
}
