package com.sec.android.automotive.drivelink.message.backend.data;

import java.util.List;

/**
 * A conversation that matched a search: its thread, recipients' names, first contact id and the
 * snippet that matched.
 */
public class DLInboxSearchItem {

    private int threadId;
    private List<String> names;
    private long contactId;
    private String snippet;

    public DLInboxSearchItem(int threadId, List<String> names, long contactId, String snippet) {
        this.threadId = threadId;
        this.names = names;
        this.contactId = contactId;
        this.snippet = snippet;
    }

    public int getThreadId() {
        return threadId;
    }

    public List<String> getNames() {
        return names;
    }

    public long getContactId() {
        return contactId;
    }

    public String getSnippet() {
        return snippet;
    }
}
