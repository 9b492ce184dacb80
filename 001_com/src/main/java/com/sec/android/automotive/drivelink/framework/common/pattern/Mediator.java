package com.sec.android.automotive.drivelink.framework.common.pattern;

import android.content.Context;

/**
 * @interface for the collaboration mediator
 * 
 * You can only call a function in class among classes of this mediator.
 * For example : assume that AbstractMediator is composed of A, B, C classes.
 * 
 * C uses B and B uses A.
 * 
 * By Mediator Pattern, C can only call B's function and cannot call A's function.
 * 
 */
public interface Mediator {

	/**
	 * Functions to initialize object is implemented by mediator.
	 * @param context
	 * @return	Initialization result. 'true' means sucess, 'false' means fail.
	 */
	public boolean initialize(Context context);

	/**
	 * Functions to terminate object is implemented by mediator.
	 * @param context
	 */
	public void terminate(Context context);
	
	/**
	 * Function to make colleagues are implemented by mediator.
	 */
	public void createColleagues();
		
}
