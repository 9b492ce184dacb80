/*
 * Gives managers a default Colleague implementation. setMediator keeps the mediator cast to
 * DriveLinkServiceProvider, and both getters return it. initialize reports success and terminate
 * does nothing, so subclasses override only what they need.
 */
package com.sec.android.automotive.drivelink.framework.manager;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.common.pattern.Colleague;
import com.sec.android.automotive.drivelink.framework.common.pattern.Mediator;

public class BaseManager implements Colleague  {

	private DriveLinkServiceProvider mDriveLinkServiceProvider = null;
	
	@Override
	public void setMediator(Mediator oMediator) {
		// The cast throws ClassCastException for any other Mediator type, and until this runs both
		// getters return null.
		mDriveLinkServiceProvider = (DriveLinkServiceProvider)oMediator;
	}
	
	protected DriveLinkServiceProvider getMediator() {
		return mDriveLinkServiceProvider;
	}
	
	@Override
	public boolean initialize(Context oContext) {
		return true;
	}
	
	@Override
	public void terminate(Context oContext) {
		
	}
	
	public DriveLinkServiceProvider getDriveLinkServiceProvider() {
		return mDriveLinkServiceProvider;
	}
	
}
