/*
 * Stand-in for the IMS client library's IIMSListener: told of IMS state changes.
 */
package com.samsung.commonimsinterface.imscommon;

public interface IIMSListener {
}
