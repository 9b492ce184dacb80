package com.samsung.velvet.constants;

/**
 * Level of an analyzer event; its name is stored with the log record.
 */
public enum Category {
    DEBUG,
    WARNING,
    ERROR
}
