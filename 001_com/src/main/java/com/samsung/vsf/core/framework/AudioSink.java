/*
 * Receives audio bytes; last marks the end of the stream.
 */
package com.samsung.vsf.core.framework;

public interface AudioSink
{
	public void addBuffer(byte [] buffer, int start, int length, boolean last) ;
}
