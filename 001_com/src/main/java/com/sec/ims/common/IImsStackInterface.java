/*
 * Declares methods to read RCS configuration as a map by type, and to start auto-configuration
 * with a Message.
 */
package com.sec.ims.common;

import android.os.Message;

import java.util.Map;

public interface IImsStackInterface {
    public Map<String,String> readRcsConfig(String type);

    public void startAutoConfig(boolean autoConfig, Message msg);
}
