/*
 * Holds the command name, action type and data type that the embedded response builders copy into
 * a response's commandName, action.type and dataType keys; all three are set only in the
 * constructor.
 */
package com.samsung.vsf.core.embedded;

public class EmbeddedGenericResponseGenerator {

    private String mCommandName;
    private String mActionType;
    private String mDataType;

    public EmbeddedGenericResponseGenerator(final String commandName, final String actionType, final String dataType) {
        mCommandName = commandName;
        mActionType = actionType;
        mDataType = dataType;
    }

    public String getCommandName() {
        return mCommandName;
    }

    public String getActionType() {
        return mActionType;
    }

    public String getDataType() {
        return mDataType;
    }
}
