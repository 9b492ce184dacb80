package com.samsung.voicecontroller.permission;

/**
 * This exception is thrown when VS is Incompatible with the client
 */

public class VoiceIncompatibilityException extends Exception
{

	/**
	 * Default constructor.
	 */
	public VoiceIncompatibilityException()
	{
		// No message or cause is set, so getMessage() returns null.
		super();
	}

}
