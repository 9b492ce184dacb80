/*
 * Runs upload tasks one at a time on a Handler while keeping at most one pending task per upload
 * type. addTask, cancelAll and Task.notifyCompleted all lock taskQueueSync, which guards the
 * pending list and currentTask. A task is posted when it becomes current and must call
 * notifyCompleted when done, or the next one is never started. Cancelling a task through
 * removeFromQueue also unlinks it, so a late completion from it is ignored.
 */
package com.belviren.core.internal.lmttvocon;

import android.os.Handler;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class VoconLmttQueue {

    /**
     * This lock is also taken by Task.notifyCompleted, so completion and enqueueing never
     * interleave.
     */
    private final Object taskQueueSync = new Object();

    private final Handler workerHandler;
    private final LinkedList<Task> taskQueue = new LinkedList<Task>();
    /**
     * Holds the task posted to the handler that has not yet reported completion. It is null when
     * idle.
     */
    private Task currentTask = null;

    public VoconLmttQueue(Handler workerHandler) {
        this.workerHandler = workerHandler;
    }

    public void addTask(Task task) {
        synchronized (taskQueueSync) {
            boolean addToStartOfQueue = false;
            if (currentTask != null && currentTask.getUploadType().equals(task.getUploadType())) {
                // A from-scratch request always cancels a running task of the same type. An
                // incremental request cancels it only if that task is incremental too. A running
                // from-scratch task is kept.
                if (task.isStartFromScratch() || !currentTask.isStartFromScratch()) {
                    currentTask.removeFromQueue();
                    currentTask = null;
                    // The replacement goes to the front, so the cancelled type restarts before the
                    // other pending types.
                    addToStartOfQueue = true;
                }
            }

            // For a pending task of the same type, a from-scratch request replaces an incremental
            // one. In every other case the new task is dropped: a duplicate incremental, or a
            // from-scratch task already pending.
            for (Iterator<Task> taskIterator = taskQueue.iterator(); taskIterator.hasNext();) {
                Task taskFromQueue = taskIterator.next();
                if (!taskFromQueue.getUploadType().equals(task.getUploadType())) {
                    continue;
                }

                if (task.isStartFromScratch() && !taskFromQueue.isStartFromScratch()) {
                    taskIterator.remove();
                } else {
                    return;
                }
            }

            // Linking lets the task's notifyCompleted reach this queue later.
            task.linkWithQueue(this);
            if (addToStartOfQueue) {
                taskQueue.addFirst(task);
            } else {
                taskQueue.add(task);
            }
            processNextTaskIfPossible();
        }
    }

    /**
     * Pending tasks are discarded without their cancel being called. Only the current task is
     * cancelled and unlinked.
     */
    public void cancelAll() {
        synchronized (taskQueueSync) {
            taskQueue.clear();
            if (currentTask != null) {
                currentTask.removeFromQueue();
            }
        }
    }

    private void processNextTaskIfPossible() {
        synchronized (taskQueueSync) {
            if (currentTask == null && !taskQueue.isEmpty()) {
                currentTask = taskQueue.poll();
                if (currentTask != null) {
                    workerHandler.post(currentTask);
                }
            }
        }
    }

    /**
     * Reached from Task.notifyCompleted while the lock is held. It frees the slot and starts the
     * next pending task.
     */
    private void completeCurrentTask() {
        synchronized (taskQueueSync) {
            if (currentTask != null) {
                currentTask = null;
            }
            processNextTaskIfPossible();
        }
    }

    /**
     * Subclasses do their work in run, call notifyCompleted when finished, and implement cancel
     * for when the queue replaces or cancels them.
     */
    public abstract static class Task implements Runnable {

        private final UploadType uploadType;
        private final boolean startFromScratch;
        /**
         * Stays null until addTask links the task. It is reset to null on removal, which is how
         * stale completions are recognised.
         */
        private VoconLmttQueue queue = null;

        protected Task(UploadType uploadType, boolean startFromScratch) {
            this.uploadType = uploadType;
            this.startFromScratch = startFromScratch;
        }

        private void linkWithQueue(VoconLmttQueue queue) {
            this.queue = queue;
        }

        protected final UploadType getUploadType() {
            return uploadType;
        }

        protected final boolean isStartFromScratch() {
            return startFromScratch;
        }

        /**
         * Only called by the queue while it holds taskQueueSync.
         */
        private void removeFromQueue() {
            this.queue = null;
            cancel();
        }

        protected void notifyCompleted() {
            // The field is read once and then checked again under the lock. If removeFromQueue ran
            // in between, a cancelled task cannot clear the slot now held by its replacement.
            VoconLmttQueue linkedQueue = queue;
            if (linkedQueue != null) {
                synchronized (linkedQueue.taskQueueSync) {
                    if (queue == linkedQueue) {
                        linkedQueue.completeCurrentTask();
                    }
                }
            }
        }

        protected abstract void cancel();

    }

    /**
     * Reads currentTask without taking the lock.
     */
    @Deprecated
    public Task getCurrentTask() {
        return currentTask;
    }

    @Deprecated
    public List<Task> getTaskQueue() {
        return Collections.unmodifiableList(taskQueue);
    }

}
