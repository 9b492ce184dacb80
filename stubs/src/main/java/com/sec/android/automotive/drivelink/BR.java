/*
 * Stand-in for the app's BR class, which the data binding compiler generates with an id for each
 * bindable property. The files name only _all, the id of a change to every property.
 */
package com.sec.android.automotive.drivelink;

public class BR {
    public static final int _all = 0;
}
