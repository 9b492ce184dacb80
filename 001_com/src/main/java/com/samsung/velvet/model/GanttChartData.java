/*
 * Holds one titled row of a Gantt chart as a list of time ranges, each made of a start time and a
 * duration in milliseconds.
 */
package com.samsung.velvet.model;

import java.util.ArrayList;
import java.util.List;

/**
 * POJO class representing a Range in Gantt Chart
 */
public class GanttChartData {

    /**
     * Starts empty, and getTimeList returns this same list, so callers can change it directly.
     */
    private List<Time> timeList;
    private String title;

    public GanttChartData() {
        timeList = new ArrayList<>();
    }

    public List<Time> getTimeList() {
        return timeList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Arguments arrive as start then duration, but Time takes duration first; addTime(1000, 250)
     * yields a Time with start 1000 and time taken 250.
     */
    public void addTime(long startTime, long duration) {
        timeList.add(new Time(duration, startTime));
    }

    public class Time {

        public Time(Long timeInMs, Long startTimeinMs) {
            this.timeTakenInMs = timeInMs;
            this.startTimeinMs = startTimeinMs;
        }

        Long timeTakenInMs;
        Long startTimeinMs;

        public Long getTimeTakenInMs() {
            return timeTakenInMs;
        }

        public Long getStartTimeinMs() {
            return startTimeinMs;
        }
    }
}
