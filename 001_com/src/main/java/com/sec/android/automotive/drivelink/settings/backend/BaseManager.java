package com.sec.android.automotive.drivelink.settings.backend;

import android.content.Context;

/**
 * Base of the managers DriveLinkServiceMediator builds: keeps the mediator it is given and has
 * nothing to set up or tear down of its own.
 */
public class BaseManager implements DriveLinkLocationServiceInterface.Colleague {

    private DriveLinkLocationServiceInterface.Mediator mMediator = null;

    @Override
    public void setMediator(DriveLinkLocationServiceInterface.Mediator mediator) {
        mMediator = mediator;
    }

    protected DriveLinkLocationServiceInterface.Mediator getMediator() {
        return mMediator;
    }

    @Override
    public boolean initialize(Context context) {
        return true;
    }

    @Override
    public void terminate(Context context) {
    }
}
