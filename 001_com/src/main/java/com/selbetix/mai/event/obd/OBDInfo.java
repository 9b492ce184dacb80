/*
 * Holds no fields or methods; MAIEventOBDInfo keeps a reference of this type in its obdInfo field.
 */
package com.selbetix.mai.event.obd;

public class OBDInfo {
}
