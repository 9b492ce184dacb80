package com.belviren.core.internal.dialogmanager;

/**
 * Registered with the dialog flow for a kind of event: before such a task starts, the flow hands
 * it to each regulator, and the task starts once every one of them has called resume.
 */
public interface DialogFlowTaskRegulator {

    enum EventType {
        RECOGNITION_START
    }

    void onTaskWaitingToStart(EventType eventType, ResumeControl resumeControl);
}
