/*
 * Checked exception with no message or cause, told apart only by its type.
 */
package com.samsung.voicecontroller.permission;

public class VoiceComponentDisabledException extends Exception
{
	/**
	 * Default constructor.
	 */
	public VoiceComponentDisabledException()
	{
		super();
	}
}
