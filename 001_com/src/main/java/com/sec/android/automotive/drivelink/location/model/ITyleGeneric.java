/*
 * Empty abstract class with no members for subclasses to implement.
 */
package com.sec.android.automotive.drivelink.location.model;

public abstract class ITyleGeneric {

}
