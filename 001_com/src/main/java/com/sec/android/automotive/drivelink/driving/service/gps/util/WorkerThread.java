/*
 * Runs commands taken from a ThreadPool channel one at a time on this thread, until stopThread
 * sets the volatile flag that the loop checks.
 */
package com.sec.android.automotive.drivelink.driving.service.gps.util;

import com.sec.android.automotive.drivelink.driving.service.gps.command.ICommand;

public class WorkerThread extends Thread {
    private final ThreadPool mChannel;

    private volatile boolean mIsStopped;

    public WorkerThread(String threadName, ThreadPool channel) {
        super(threadName);

        mChannel = channel;

        mIsStopped = false;
    }

    public void stopThread() {
        mIsStopped = true;
    }

    private boolean isStopped() {
        return mIsStopped;
    }

    @Override
    public void run() {
        while (!isStopped()) {
            ICommand command;
            command = mChannel.takeRequest();
            // Checked again after takeRequest, so a command obtained after a stop request is
            // discarded instead of executed; null commands are skipped.
            if (isStopped()) break;
            if (command != null) {
                command.execute();
            }
        }
    }
}
