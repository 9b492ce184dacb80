package com.belviren.core.internal.dialogmanager;

/**
 * The kinds of state a dialog keeps between the turns of one task.
 */
public enum DialogDataType {
    ACTIVE_CONTROLLER,
    CONTACT_MATCHES,
    LIST_CONTROL_DATA,
    MESSAGE_DATA,
    MESSAGE_MATCHES,
    ORDINAL_DATA,
    PREVIOUS_FIELD_ID,
    TASK_MATCHES
}
