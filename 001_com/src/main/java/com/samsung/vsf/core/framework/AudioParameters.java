/*
 * Mutable holder for recorder settings, with every field starting at 0 until set. Each setter
 * returns the same instance, so settings are chained in one expression, and the read block size is
 * counted in samples by the callers.
 */
package com.samsung.vsf.core.framework;

public class AudioParameters {
	private int source = 0;
	private int sampleRate = 0;
	private int channelConfig = 0;
	private int bufferSize = 0;
	private int format = 0;
	private int readSize = 0;
	
	public int getSource() {
		return source;
	}
	public AudioParameters setSource(int src) {
		this.source = src;
		return this;
	}
	public int getSampleRate() {
		return sampleRate;
	}
	public AudioParameters setSampleRate(int rate) {
		this.sampleRate = rate;
		return this;
	}
	public int getChannelConfig() {
		return channelConfig;
	}
	public AudioParameters setChannelConfig(int config) {
		this.channelConfig = config;
		return this;
	}
	public int getBufferSize() {
		return bufferSize;
	}
	public AudioParameters setBufferSize(int size) {
		this.bufferSize = size;
		return this;
	}
	public int getFormat() {
		return format;
	}
	public AudioParameters setFormat(int format) {
		this.format = format;
		return this;
	}


	public AudioParameters setReadBlockSize(int size) {
		this.readSize = size;
		return this;
	}

	public int getReadBlockSize() {
		return readSize;
	}
}
