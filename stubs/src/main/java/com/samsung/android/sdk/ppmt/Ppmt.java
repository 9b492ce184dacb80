/*
 * Stand-in for the push marketing SDK's Ppmt: push is not rebuilt, so an app update is told to no
 * one.
 */
package com.samsung.android.sdk.ppmt;

import android.content.Context;

public class Ppmt {
    public static void appUpdated(Context context) {
    }
}
