/*
 * Holds one action and one type string, both set only by the constructor, which stores whatever it
 * is given, null included, and read back through getters.
 */
package com.samsung.vsf.database30;

public class UnknownData {
    private String action;
    private String type;

    public UnknownData(String action, String type) {
        this.action = action;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getAction() {
        return action;
    }
}
