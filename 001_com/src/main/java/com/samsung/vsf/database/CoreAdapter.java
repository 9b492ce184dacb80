/*
 * Declares an empty interface; implementers take on no methods or constants.
 */
package com.samsung.vsf.database;

public interface CoreAdapter {

}
