package com.samsung.sophie.smartnotilib;

public final class R {

    public static final class raw {
	public static final int resources = 2131623945;
	public static final int version = 2131623950;
    };
    
}
