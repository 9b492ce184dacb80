package com.belviren.sdk.edm;

import com.belviren.sdk.VLComponent;

import java.util.Map;

/**
 * increasePriority has an effect only once the thread started by backgroundInit is running.
 */
public interface VLEmbeddedDialogManager extends VLComponent {
	void setEnabled(boolean enabled);

	boolean isEnabled();

	/**
	 * Initializes EDM in a separate thread
	 */
	void backgroundInit();

	/**
	 * If EDM thread already running (initialized) then increases its priority
	 */
	void increasePriority();

	/**
	 * Updates features config to reflect dynamic features changes
	 */
	void updateDynamicFeaturesConfig();

	/**
	 * Updates features config to reflect dynamic features changes
	 * @param map - updated config entries
	 */
	void updateDynamicFeaturesConfig(Map<String, String> map);
}
