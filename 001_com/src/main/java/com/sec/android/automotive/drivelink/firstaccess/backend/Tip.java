/*
 * Mutable holder for one tip: its index, text, action text and launch Intent.
 */
package com.sec.android.automotive.drivelink.firstaccess.backend;

import android.content.Intent;

public class Tip{
    
    public int index;
    public String mContentText;
    public int mActionText;
    public Intent mIntent;
    
    public Tip() { }
    
}
