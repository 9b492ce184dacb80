package com.sec.android.automotive.drivelink.framework.common.pattern;

import android.content.Context;

/**
 * @interface for the mediated object implemented by colleagues
 */
public interface Colleague {
	
	/**
	 * Functions to initialize object is implemented by colleagues.
	 * @param context
	 * @return	Initialization result. 'true' means sucess, 'false' means fail.
	 */
	public boolean initialize(Context context);
	
	/**
	 * Functions to terminate object is implemented by colleagues.
	 * @param context
	 */
	public void terminate(Context context);
	
	/**
	 * Functions to set collaboration mediator is implemented by colleagues.
	 * @param 	mediator
	 */
	public void setMediator(Mediator mediator);
}
