/*
 * Notification item holding a mobile data direction as an int. It is stamped with the current time
 * in milliseconds when built and reports a fixed priority.
 */
package com.sec.android.automotive.drivelink.notification.backend.notificationdata;

public class MobileDataDirectionNotification extends ANotification {

    public MobileDataDirectionNotification(int state) {
        super(System.currentTimeMillis());
        this.state = state;
    }

    private static int DATA_IN = 0;
	private static int DATA_OUT = 1;
	private static int DATA_INOUT = 2;
	private static int DATA_NONE = 3;

	/**
	 * The constructor always overwrites the DATA_IN default, because field initializers run before
	 * the constructor body. Any int is accepted, not only 0 to 3.
	 */
	private int state=DATA_IN;
	
    /**
     * @return the state
     */
    public int getState() {
        return state;
    }

    /**
     * @param state the state to set
     */
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int getPriority() {
        return 7;
    }

}
