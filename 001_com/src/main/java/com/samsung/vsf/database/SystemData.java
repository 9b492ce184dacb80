/*
 * Holds one system-level voice command as five mutable string fields (context, url, agent, action
 * name, action type), filled through setters and read back through getters. It also defines the
 * fixed action-name strings for system commands such as pause, resume, cancel, volume and mute.
 * SystemNativeDataHandler reads only the action name, comparing it case-insensitively against a
 * literal that is not one of these constants.
 */
package com.samsung.vsf.database;

public class SystemData {

    /**
     * These are human-readable labels, not codes. Exact spelling, spacing and the " - " separators
     * matter to anything that compares against them.
     */
    public static final String ACTION_PAUSE = "System Pause";
    public static final String ACTION_RESUME = "System Resume";
    public static final String ACTION_RESUME_TIMER = "System Resume - Resume Timer";
    public static final String ACTION_RESUME_MUSIC = "System Resume - Play Music";
    public static final String ACTION_CANCEL = "Cancel";
    public static final String ACTION_CANCEL_MUSIC = "Cancel Music";
    public static final String ACTION_HELP = "Help";
    public static final String ACTION_RESET_DEVICE = "System Reset";
    public static final String ACTION_BACK = "Back";
    public static final String ACTION_MUTE = "System Mute";
    public static final String ACTION_UNMUTE = "System Unmute";
    public static final String ACTION_VOLUME_UP = "Volume Up";
    public static final String ACTION_VOLUME_DOWN = "Volume Down";
    public static final String ACTION_PREVIOUS_RESPONSE = "Previous Response";
    /**
     * Two variants share a base label and differ by a suffix after " - ", the same pattern as the
     * two resume variants above.
     */
    public static final String ACTION_SYSTEM_REPEAT_LIST_NO_LIST = "Repeat List - No List";
    public static final String ACTION_SYSTEM_ESCALATING_ERROR_LIMIT_REACHED = "Escalating Error Limit Reached";

    /**
     * @return the contextValue
     */
    public String getContextValue() {
        return contextValue;
    }

    /**
     * @param mContextValue the contextValue to set
     */
    public void setContextValue(String mContextValue) {
        this.contextValue = mContextValue;
    }

    /**
     * @return the urlValue
     */
    public String getUrlValue() {
        return urlValue;
    }

    /**
     * @param mUrlValue the urlValue to set
     */
    public void setUrlValue(String mUrlValue) {
        this.urlValue = mUrlValue;
    }

    /**
     * @return the agentValue
     */
    public String getAgentValue() {
        return agentValue;
    }

    /**
     * @param mAgentValue the agentValue to set
     */
    public void setAgentValue(String mAgentValue) {
        this.agentValue = mAgentValue;
    }

    /**
     * @return the actionName
     */
    public String getActionName() {
        return actionName;
    }

    /**
     * @param mActionName the actionName to set
     */
    public void setActionName(String mActionName) {
        this.actionName = mActionName;
    }

    /**
     * @return the actionType
     */
    public String getActionType() {
        return actionType;
    }

    /**
     * @param mActionType the actionType to set
     */
    public void setActionType(String mActionType) {
        this.actionType = mActionType;
    }

    /**
     * Each field stays null until its setter is called, and no getter supplies a default.
     */
    private String contextValue;
    private String urlValue;
    private String agentValue;
    private String actionName;
    private String actionType;
}
