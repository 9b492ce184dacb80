package com.samsung.voicecontroller.permission;

/**
 * This exception is thrown when voice service apk is not updated in the system
 */
public class VoicePackageUpdateException extends Exception
{

	/**
	 * Constructor with a detail message.
	 */
	public VoicePackageUpdateException(String message)
	{
		// The message is the only detail carried; no cause is chained.
		super(message);
	}
}
