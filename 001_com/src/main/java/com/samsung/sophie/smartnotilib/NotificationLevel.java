/*
 * Enumerates notification levels; NONE is declared first, so its ordinal is zero.
 */
package com.samsung.sophie.smartnotilib;

public enum NotificationLevel {
	NONE,
	HIGH,
	NORMAL,
	LOW;
}
