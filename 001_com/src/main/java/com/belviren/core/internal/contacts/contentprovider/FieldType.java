package com.belviren.core.internal.contacts.contentprovider;

/**
 * SQLite column types of the mirrored contacts tables.
 */
public enum FieldType {
    INTEGER("INTEGER"),
    LONG("INTEGER"),
    TEXT("TEXT"),
    REAL("REAL"),
    BLOB("BLOB");

    private final String sqlType;

    FieldType(String sqlType) {
        this.sqlType = sqlType;
    }

    @Override
    public String toString() {
        return sqlType;
    }
}
