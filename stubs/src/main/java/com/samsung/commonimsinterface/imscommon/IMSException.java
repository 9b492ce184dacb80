/*
 * Stand-in for the IMS client library's IMSException: an IMS request failed.
 */
package com.samsung.commonimsinterface.imscommon;

public class IMSException extends Exception {
    public IMSException(String message) {
        super(message);
    }
}
