package com.sec.vsf.hybrid.recognition;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sec.vsf.hybrid.SHL;
import com.sec.vsf.hybrid.audio.AudioDistributor;
import com.sec.vsf.hybrid.audio.AudioProcessor;
import com.sec.vsf.hybrid.audio.AudioRecorder;
import com.sec.vsf.hybrid.cmd.CancelCmd;
import com.sec.vsf.hybrid.cmd.ConfigureCmd;
import com.sec.vsf.hybrid.cmd.CreateCmd;
import com.sec.vsf.hybrid.cmd.DestroyCmd;
import com.sec.vsf.hybrid.cmd.SendCmd;
import com.sec.vsf.hybrid.cmd.StartCmd;
import com.sec.vsf.hybrid.cmd.StopCmd;
import com.sec.vsf.hybrid.cmd.UpdateCmd;
import com.sec.vsf.hybrid.recognition.onewordcall.OneWordCallEngine;
import com.sec.vsf.hybrid.recognition.pocketsphinx.PocketSphinxEngine;
import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.util.SVoiceLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Runs the offline recognition: owns the engines, the audio processor that feeds them and the
 * optional recorder, hands them the client's commands, and brings their results, errors and
 * status back to the client's listener and action handler on the main thread.
 * <p>
 * Engines report with a code: 10 status, speech detection and client errors, 15 the RMS of the
 * audio, 20 the recognized text and configuration errors, 30 the NLU response.
 */
public class RecognitionManager implements IRecognitionManager {
  private static final String TAG = "RecognitionManager";

  private static final int SAMPLING_RATE = 16000;

  /**
   * Update option that carries the wake-up phrase.
   */
  private static final int UPDATE_WAKE_UP_PHRASE = 16;

  private Context mContext;
  private SHL.Config mConfig;
  private String mLocale;
  private List<String> mCommands = new ArrayList<String>();

  private ArrayList<RecognitionEngine> mEngines = new ArrayList<RecognitionEngine>();
  private AudioDistributor mDistributor;
  private AudioProcessor mAudioProcessor;
  private AudioRecorder mRecorder;

  private RecognitionListener mListener;
  private AgentResponse.ActionHandler mActionHandler;
  private State mState = State.IDLE;
  private int mConfiguredEngines;

  private Handler mHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      dispatch(msg.what, msg.obj);
    }
  };

  public RecognitionManager(Context context, SHL.Config config) {
    mContext = context;
    mConfig = config;
    mLocale = config.getLocale().toString();
  }

  /**
   * Starts the engines the configuration asks for and the audio processor, and configures them
   * for the locale when the configuration says so.
   */
  public void initialize(List<String> commands) {
    if (commands != null) {
      mCommands = new ArrayList<String>(commands);
    }
    if (!mEngines.isEmpty()) {
      return;
    }

    mDistributor = new AudioDistributor();
    if (mConfig.getMode() == SHL.Mode.SVOICE || mConfig.isMultipleEmbeddedEnginesEnabled()) {
      mEngines.add(new PocketSphinxEngine(this));
    }
    if (mConfig.getMode() == SHL.Mode.OWC || mConfig.isMultipleEmbeddedEnginesEnabled()) {
      mEngines.add(new OneWordCallEngine(this));
    }
    for (RecognitionEngine engine : mEngines) {
      mDistributor.addClient(engine);
      engine.start();
      engine.postCmd(new CreateCmd());
    }

    mAudioProcessor = new AudioProcessor(this, mDistributor);
    mAudioProcessor.start();

    if (mConfig.shouldConfigureDuringInit()) {
      configure(mLocale, 0);
    }
  }

  public void shutdown() {
    stopRecorder();
    for (RecognitionEngine engine : mEngines) {
      engine.postCmd(new DestroyCmd());
      engine.quitSafely();
    }
    mEngines.clear();
    if (mAudioProcessor != null) {
      mAudioProcessor.postCmd(new DestroyCmd());
      mAudioProcessor.quitSafely();
      mAudioProcessor = null;
    }
    setState(State.IDLE);
  }

  /**
   * Has every engine configure itself for the locale; false when there is no engine to do it.
   */
  public boolean configure(String locale, int configFlags) {
    SVoiceLog.info(TAG, "configure " + locale + " flags " + configFlags);
    mLocale = locale;
    mConfiguredEngines = 0;
    for (RecognitionEngine engine : mEngines) {
      ConfigureCmd cmd = new ConfigureCmd(locale, SAMPLING_RATE, configFlags, mConfig.getModelType());
      cmd.setOWCModelsGenerationAlongWithSVoice(mConfig.isOWCModelsGenerationAlongWithSVoiceEnabled());
      engine.postCmd(cmd);
    }
    return !mEngines.isEmpty();
  }

  public boolean configure(String locale, int configFlags, Collection<String> commands) {
    mCommands = new ArrayList<String>(commands);
    return configure(locale, configFlags);
  }

  public void updateWakeUpPhrase(String wakeUpPhrase) {
    UpdateCmd cmd = new UpdateCmd(mLocale);
    cmd.setData(UPDATE_WAKE_UP_PHRASE, wakeUpPhrase);
    for (RecognitionEngine engine : mEngines) {
      engine.postCmd(cmd);
    }
  }

  public String getLocale() {
    return mLocale;
  }

  public SHL.Config getConfig() {
    return mConfig;
  }

  public Context getAndroidContext() {
    return mContext;
  }

  public List<String> getCommandsList() {
    return mCommands;
  }

  public AudioProcessor getAudioProcessor() {
    return mAudioProcessor;
  }

  public int getSamplingRate() {
    return SAMPLING_RATE;
  }

  /**
   * The largest of the engines' minimum blocks, so one read serves every engine.
   */
  public int getMinimumBlockSize() {
    int size = 0;
    for (RecognitionEngine engine : mEngines) {
      size = Math.max(size, engine.getMinimumBlockSize());
    }
    return size;
  }

  /**
   * The listener hears of speech start and end only when it listens for speech detection.
   */
  public boolean needSpeechDetectionNotification() {
    return mListener instanceof SpeechDetectionListener;
  }

  @Override
  public State getState() {
    return mState;
  }

  @Override
  public void setRecognitionListener(RecognitionListener listener) {
    mListener = listener;
  }

  @Override
  public void setActionHandler(AgentResponse.ActionHandler handler) {
    mActionHandler = handler;
  }

  @Override
  public boolean startRecognition(int modelId) {
    if (mEngines.isEmpty() || mState == State.LISTENING) {
      SVoiceLog.error(TAG, "startRecognition refused in state " + mState);
      return false;
    }
    for (RecognitionEngine engine : mEngines) {
      StartCmd cmd = new StartCmd();
      cmd.setASRModelId(modelId);
      engine.postCmd(cmd);
    }
    mAudioProcessor.postCmd(new StartCmd());
    setState(State.LISTENING);

    if (mConfig.shouldUseInternalRecorder()) {
      mRecorder = new AudioRecorder(this);
      if (!mRecorder.startRecording()) {
        mRecorder = null;
        cancelRecognition();
        return false;
      }
    }
    return true;
  }

  @Override
  public void processAudio(short[] data) {
    if (mState == State.LISTENING) {
      mAudioProcessor.postCmd(new SendCmd(data).setAudioBufferFormat(mConfig.getAudioBufferFormat()));
    }
  }

  @Override
  public void stopRecognition() {
    stopRecorder();
    for (RecognitionEngine engine : mEngines) {
      engine.postCmd(new StopCmd());
    }
    setState(State.IDLE);
  }

  @Override
  public void cancelRecognition() {
    stopRecorder();
    for (RecognitionEngine engine : mEngines) {
      engine.postCmd(new CancelCmd());
    }
    setState(State.IDLE);
  }

  /**
   * Hands an engine's report to the client on the main thread.
   */
  public void notifyResult(int code, Object result) {
    mHandler.obtainMessage(code, result).sendToTarget();
  }

  public void notifyStatus(int code, RecognitionEngine.Type engineType) {
    mHandler.obtainMessage(code, engineType).sendToTarget();
  }

  public void notifyError(int code, Error error) {
    mHandler.obtainMessage(code, error).sendToTarget();
  }

  /**
   * Hands a report to the client on the calling thread.
   */
  public void notifyDirect(int code, Object data) {
    dispatch(code, data);
  }

  private void dispatch(int code, Object data) {
    if (data instanceof Error) {
      Error error = (Error) data;
      SVoiceLog.error(TAG, "Engine error " + error);
      if (mListener != null) {
        mListener.onError(error.getCode(), error.getMessage());
      }
    } else if (data instanceof RecognitionEngine.Type) {
      mConfiguredEngines++;
      SVoiceLog.info(TAG, data + " engine configured");
      if (mConfiguredEngines == mEngines.size() && mListener != null) {
        mListener.onLoadingComplete();
      }
    } else if (data instanceof AudioProcessor.SpeechDetectionResult) {
      if (data == AudioProcessor.SpeechDetectionResult.SPEECH_END) {
        // The engines end the utterance themselves on the end of speech.
        stopRecorder();
        setState(State.IDLE);
      }
      if (needSpeechDetectionNotification()) {
        SpeechDetectionListener listener = (SpeechDetectionListener) mListener;
        if (data == AudioProcessor.SpeechDetectionResult.SPEECH_START) {
          listener.onBeginningOfSpeech();
        } else if (data == AudioProcessor.SpeechDetectionResult.SPEECH_END) {
          listener.onEndOfSpeech();
        }
      }
    } else if (data instanceof Result) {
      Result result = (Result) data;
      if (code == 30) {
        result.processAgentResponse(mActionHandler);
      } else if (mListener != null) {
        mListener.onASRResult(result.getProperties());
      }
    } else {
      SVoiceLog.debug(TAG, "report " + code + ": " + data);
    }
  }

  private void stopRecorder() {
    if (mRecorder != null) {
      mRecorder.stopRecording();
      mRecorder = null;
    }
  }

  private void setState(State state) {
    if (mState != state) {
      mState = state;
      if (mListener != null) {
        mListener.onRecognitionStateChanged(state);
      }
    }
  }
}
