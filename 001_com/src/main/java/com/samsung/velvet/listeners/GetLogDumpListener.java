package com.samsung.velvet.listeners;

import com.samsung.velvet.model.LogData;

import java.util.List;

/**
 * Listener to be implemented to get access to the log records
 */
public interface GetLogDumpListener {
    /**
     * Used for both dump requests; called on the LogReaderWriter worker thread.
     */
    public void updateLogDump(List<LogData> data);
}
