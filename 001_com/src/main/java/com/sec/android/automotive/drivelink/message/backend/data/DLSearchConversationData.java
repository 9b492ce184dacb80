package com.sec.android.automotive.drivelink.message.backend.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Cached search data of one conversation (MessageCacheManager): its thread, its recipients'
 * names, contact ids (0 for none) and numbers, in the same order, its unread count and snippet.
 */
public class DLSearchConversationData {

    private int threadId;
    private List<String> contactNames = new ArrayList<String>();
    private List<Integer> contactIds = new ArrayList<Integer>();
    private List<String> phoneNums = new ArrayList<String>();
    private int unreadCount;
    private String snippet;

    public int getThreadId() {
        return threadId;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    public List<String> getContactNames() {
        return contactNames;
    }

    public void setContactNames(List<String> contactNames) {
        this.contactNames = contactNames;
    }

    public List<Integer> getContactIds() {
        return contactIds;
    }

    public void setContactIds(List<Integer> contactIds) {
        this.contactIds = contactIds;
    }

    public List<String> getPhoneNums() {
        return phoneNums;
    }

    public void setPhoneNums(List<String> phoneNums) {
        this.phoneNums = phoneNums;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }
}
