/*
 * SWIG-style wrapper that stores a C pointer as a long, where 0 means no object.
 */
package com.solnedex.pocketsphinx;

public class SWIGTYPE_p_ps_nbest_t {
    private long swigCPtr;

    protected SWIGTYPE_p_ps_nbest_t(long cPtr, boolean futureUse) {
        this.swigCPtr = cPtr;
    }

    protected SWIGTYPE_p_ps_nbest_t() {
        this.swigCPtr = 0;
    }

    /**
     * Returns 0 for a null wrapper, so null maps to a zero pointer.
     */
    protected static long getCPtr(SWIGTYPE_p_ps_nbest_t obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }
}
