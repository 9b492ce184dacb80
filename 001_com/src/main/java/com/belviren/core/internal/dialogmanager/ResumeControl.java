package com.belviren.core.internal.dialogmanager;

/**
 * Handed to a task regulator with a task that waits: resume lets the task start.
 */
public interface ResumeControl {

    void resume();
}
