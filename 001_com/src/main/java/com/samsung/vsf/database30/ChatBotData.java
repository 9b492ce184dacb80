package com.samsung.vsf.database30;

/**
 * Chat bot answer: a title with the URL or phone number it offers.
 */
public class ChatBotData {

    private String title;
    private String URL;
    private String phoneNumber;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
