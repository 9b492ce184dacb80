/*
 * A callback that reports a SIM choice by slot type.
 */
package com.sec.android.automotive.drivelink.message.ui;

public interface ISimSelectListener {
	/**
	 *	SIM select
	 */
	public void onSimSelected(int slotType);
}
