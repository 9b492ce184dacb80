/*
 * Carries one chunk of audio to a SendCmd.Executor as byte or short PCM samples, together with its
 * audio format and a speech detection result that defaults to NONE. The setters for the detection
 * result and the format return this, so calls can be chained while building the command.
 */
package com.sec.vsf.hybrid.cmd;

import com.sec.vsf.hybrid.audio.AudioBufferFormat;
import com.sec.vsf.hybrid.audio.AudioProcessor;

/**
 * Pattern: Command
 * 
 */

public class SendCmd extends Cmd {

  public interface Executor extends Cmd.Executor {
    /**
     * sends to executor for processing given the samplerate and mAudioBuffer pcm samples
     * 
     * @param send
     */
    void send(SendCmd send);
  }

  private AudioProcessor.SpeechDetectionResult mEPDResult = AudioProcessor.SpeechDetectionResult.NONE;
  private AudioBufferFormat mAudioFormat;
  private byte mBuffer[];
  private short mBufferShort[];

  public SendCmd() {
    super();
  }

  public SendCmd(short[] buffer) {
    this();
    setBuffer(buffer);
  }

  @Override
  public void execute(Cmd.Executor executor) {
    ((SendCmd.Executor) executor).send(this);
  }

  public SendCmd setSpeechDetectionResult(AudioProcessor.SpeechDetectionResult result) {
    mEPDResult = result;
    return this;

  }

  public AudioProcessor.SpeechDetectionResult getSpeechDetectionResult() {
    return mEPDResult;
  }

  public SendCmd setAudioBufferFormat(AudioBufferFormat audioFormat) {
    mAudioFormat = audioFormat;
    return this;
  }

  public AudioBufferFormat getAudioBufferFormat() {
    return mAudioFormat;
  }

  /**
   * Stores the caller's array reference. The byte and short buffers are held separately, so
   * setting one leaves the other as it was and a command may hold both.
   */
  public void setBuffer(byte[] audioBuffer) {
    mBuffer = audioBuffer;
  }

  public void setBuffer(short[] audioBuffer) {
    mBufferShort = audioBuffer;
  }

  public byte[] getAudioBuffer() {
    return mBuffer;
  }

  public short[] getAudioBufferShort() {
    return mBufferShort;
  }

  public void clearBuffers() {
    mBuffer = null;
    mBufferShort = null;
  }
}
