package com.samsung.velvet.listeners;

import com.samsung.velvet.model.GanttChartData;

import java.util.List;

/**
 * Listener to be implemented to get access to Gantt chart data
 */
public interface GetGanttChartDataListener {
    /**
     * Called on the LogReaderWriter worker thread, not the main thread.
     */
    public void updateData(List<GanttChartData> data);
}
