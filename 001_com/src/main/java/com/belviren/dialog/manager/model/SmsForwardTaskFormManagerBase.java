package com.belviren.dialog.manager.model;

/**
 * The configuration of the forward task; it has none beyond the SMS tasks' own.
 */
public class SmsForwardTaskFormManagerBase extends SmsBaseTaskFormManager {
}
