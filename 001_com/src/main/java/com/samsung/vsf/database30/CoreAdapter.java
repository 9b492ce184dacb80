/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package com.samsung.vsf.database30;

public interface CoreAdapter {
}
