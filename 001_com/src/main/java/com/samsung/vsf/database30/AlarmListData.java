package com.samsung.vsf.database30;

import java.util.ArrayList;

/**
 * Holds a list of alarms with currentIndex and totalCount exactly as supplied. The constructor
 * replaces the default empty list, so passing null leaves entries null.
 */
public class AlarmListData {
    /**
     * Entries are the member variable of Arraylist of AlarmInfoData Type.
     */
    private ArrayList<AlarmInfoData> entries = new ArrayList<AlarmInfoData>();
    
    
    private int currentIndex;
    
    private int totalCount;
    
    
    /**
     * The Alarminfodata list is the argument list of the constructor AlarmListData. 
     */
    public AlarmListData(ArrayList<AlarmInfoData> alarmInfoDataList,int index, int count) {
        this.entries = alarmInfoDataList;
        this.currentIndex = index;
        this.totalCount = count;
    }
    public int getTotalCount() {
        return totalCount;
    }
    public ArrayList<AlarmInfoData> getEntries() {
        return entries;
    }
    public int getCurrentIndex(){
        return currentIndex;
    }
}
