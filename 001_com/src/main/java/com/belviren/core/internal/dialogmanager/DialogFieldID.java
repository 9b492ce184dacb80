package com.belviren.core.internal.dialogmanager;

/**
 * The field id of the current dialog turn. Ids are compared by their string.
 */
public final class DialogFieldID {
    private final String fieldId;

    private DialogFieldID(String fieldId) {
        this.fieldId = fieldId;
    }

    public static DialogFieldID buildFromString(String fieldId) {
        if (fieldId == null) {
            throw new IllegalArgumentException("fieldId cannot be null");
        }
        return new DialogFieldID(fieldId);
    }

    public String getFieldId() {
        return fieldId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DialogFieldID && fieldId.equals(((DialogFieldID) o).fieldId);
    }

    @Override
    public int hashCode() {
        return fieldId.hashCode();
    }

    @Override
    public String toString() {
        return fieldId;
    }
}
