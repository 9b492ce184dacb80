package com.sec.android.automotive.drivelink.notification.model;

/**
 * Location request or share of a contact shown by the notification centre: who (name and
 * number) and, for a share, the link to the shared location.
 */
public class NotiLocInfo {

    private String name;
    private String number;
    private String url;

    public NotiLocInfo(String name, String number) {
        this(name, number, null);
    }

    public NotiLocInfo(String name, String number, String url) {
        this.name = name;
        this.number = number;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getUrl() {
        return url;
    }
}
