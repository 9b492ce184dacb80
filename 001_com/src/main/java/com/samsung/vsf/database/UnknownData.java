/*
 * An immutable pair of action and type strings, set once in the constructor with no setters, so
 * neither can change after construction.
 */
package com.samsung.vsf.database;

public class UnknownData {


    private String action;
    private String type;

    public UnknownData(String action, String type) {

        this.action = action;
        this.type = type;

    }
    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @return the action
     */
    public String getAction() {
        return action;
    }
}
