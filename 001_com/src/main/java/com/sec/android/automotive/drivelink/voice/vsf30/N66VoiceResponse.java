/*
 * Groups an action and a command with an optional data type, which stays null when the
 * two-argument constructor is used.
 */
package com.sec.android.automotive.drivelink.voice.vsf30;

public class N66VoiceResponse {
    /**
     * These fields are package-private, so matchResponse in this package reads them directly;
     * there a null or empty value matches any input.
     */
    String action;
    String command;
    String dataType;

    public String getAction() {
        return this.action;
    }

    public String getCommand() {
        return this.command;
    }

    public String getDataType() {
        return this.dataType;
    }

    public N66VoiceResponse(String action, String command) {
        this.action = action;
        this.command = command;
    }

    public N66VoiceResponse(String action, String command, String dataType) {
        this.action = action;
        this.command = command;
        this.dataType = dataType;
    }
}
