package com.belviren.core.internal.dialogmanager.tasks;

/**
 * A piece of a dialog turn (speaking a prompt, playing a tone, ...) that the dialog flow runs in
 * its queue, one after another. It tells its listener when it starts and when it is finished, and
 * can be cancelled when the turn is.
 */
public abstract class PausableTask implements Runnable {

    public interface TaskListener {
        void onTaskStarted(PausableTask task);

        void onTaskFinished(PausableTask task);
    }

    private TaskListener taskListener;
    private boolean started = false;
    private boolean finished = false;
    private boolean cancelled = false;

    public void setTaskListener(TaskListener taskListener) {
        this.taskListener = taskListener;
    }

    public synchronized boolean isCancelled() {
        return cancelled;
    }

    public synchronized boolean isFinished() {
        return finished;
    }

    /** Stops the task; it reports itself finished. */
    public void onCancelled() {
        synchronized (this) {
            cancelled = true;
        }
        notifyFinished();
    }

    protected void notifyStarted() {
        TaskListener listener;
        synchronized (this) {
            if (started || finished) {
                return;
            }
            started = true;
            listener = taskListener;
        }
        if (listener != null) {
            listener.onTaskStarted(this);
        }
    }

    /** Reports the task finished, once. */
    protected void notifyFinished() {
        TaskListener listener;
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
            listener = taskListener;
        }
        if (listener != null) {
            listener.onTaskFinished(this);
        }
    }
}
