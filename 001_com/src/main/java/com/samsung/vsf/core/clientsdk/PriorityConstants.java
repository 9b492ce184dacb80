/*
 * Queue priorities: QueueItems puts HIGH (3) ahead of NORMAL (1).
 */
package com.samsung.vsf.core.clientsdk;

public class PriorityConstants {
    public static final int PRIORITY_NORMAL = 1;
    public static final int PRIORITY_HIGH = 3;
}
