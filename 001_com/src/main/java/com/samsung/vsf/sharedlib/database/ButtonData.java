/*
 * Describes a button as display text, an identifier and an action flag read through isAction;
 * values are fixed at construction because no setters exist.
 */
package com.samsung.vsf.sharedlib.database;

public class ButtonData {
    private String display;
    private String id;
    private boolean action;

    public ButtonData(String display, String id, boolean action) {
        this.display = display;
        this.id = id;
        this.action = action;
    }

    /**
     * Leaves both strings null and the flag false, with no way to change them afterwards.
     */
    public ButtonData() {
    }

    public String getDisplay() {
        return display;
    }

    public String getId() {
        return id;
    }

    public boolean isAction() {
        return action;
    }

}
