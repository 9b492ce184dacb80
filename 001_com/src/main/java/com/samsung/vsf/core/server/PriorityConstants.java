/*
 * Two int priority levels: NORMAL is 1 and HIGH is 3, with 2 unassigned.
 */
package com.samsung.vsf.core.server;

public class PriorityConstants {
    public static final int PRIORITY_NORMAL = 1;
    public static final int PRIORITY_HIGH = 3;
}
