/*
 * Runs commands one by one on a dedicated handler thread. postCmd tags each command with message
 * code 0 for configure commands and 1 for all others, and the handler passes it to the current
 * executor. A clear-queue command first drops pending code-1 messages. start must be called before
 * posting, because the handler is created there; until then posts are silently ignored. Subclasses
 * set the executor and can hook onLoad, which runs on the queue thread once its looper is
 * prepared.
 */
package com.sec.vsf.hybrid.cmd;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.sec.vsf.hybrid.util.SVoiceLog;

import java.lang.ref.WeakReference;

/**
 * Pattern: Command, Template Method, and Layered Executor
 * 
 * 
 */

public class CmdQueue extends HandlerThread {

  CmdHandler mHandler;;
  Cmd.Executor mExecutor;

  public CmdQueue(String name) {
    super(name);
  }

  @Override
  public synchronized void start() {
    super.start();
    mHandler = new CmdHandler(this);
  }

  public void postCmd(Cmd cmd) {
    Log.d("CMDTest", Thread.currentThread().getName() + " : posted " + cmd.getClass().getSimpleName());
    if (mHandler == null)
      return;
    if (cmd != null && cmd.shouldClearQueue()) { // remove all pending messages on clear-queue cmd
      Log.d("CMDTest", "clearing queue...");
      // Only code-1 messages are removed, so pending configure commands (code 0) survive a clear;
      // the clearing command itself is queued after the removal.
      mHandler.removeMessages(1);
    }
    mHandler.obtainMessage(cmd instanceof ConfigureCmd ? 0 : 1, cmd).sendToTarget();
  }

  public void postCmd(Cmd cmd, int duration) {
    Log.d("CMDTest", Thread.currentThread().getName() + " : posted DELAYED " + cmd.getClass().getSimpleName());
    if (mHandler == null)
      return;
    if (cmd != null && cmd.shouldClearQueue()) { // remove all pending messages on clear-queue cmd
      Log.d("CMDTest", "clearing queue...");
      mHandler.removeMessages(1);
    }
    Message msg = mHandler.obtainMessage(cmd instanceof ConfigureCmd ? 0 : 1, cmd);
    mHandler.sendMessageDelayed(msg, duration);
  }

  protected void setExecutor(Cmd.Executor exe) {
    mExecutor = exe;
  }

  protected void post(Runnable r) {
    if (mHandler != null) {
      mHandler.post(r);
    }
  }

  @Override
  protected void onLooperPrepared() {
    super.onLooperPrepared();
    onLoad();
  }

  protected void onLoad() {

  }

  static class CmdHandler extends Handler {

    /**
     * A weak reference, so the handler does not keep the queue alive; once the queue is collected,
     * messages are dropped.
     */
    WeakReference<CmdQueue> mQueueRef;

    public CmdHandler(CmdQueue queue) {
      super(queue.getLooper());
      mQueueRef = new WeakReference<CmdQueue>(queue);
    }

    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 1 || msg.what == 0) {
        Cmd cmd = (Cmd) msg.obj;
        CmdQueue queue = mQueueRef.get();
        if (cmd != null && queue != null) {
          // The executor is read when the message runs, not when it was posted, so commands that
          // run while no executor is set are dropped.
          Cmd.Executor executor = queue.mExecutor;
          if (executor != null) {
            SVoiceLog.debug("etickcount", cmd.getClass().getSimpleName() + " execution latency: " + cmd.getElapsedTime() + "ms");
            cmd.execute(executor);
          }
        }
      }
    }
  }
}
