package com.sec.vsf.hybrid.audio;

/**
 * The union audio buffer format enumeration
 * has an order associated to it - we assume
 * that if formats are ordered sequentially
 * every format includes the previous ones. 
 *
 */
public enum AudioBufferFormat {
    /* raw PCM data, directly from the audio recorder */
    PCM_RAW,
    /* raw PCM data noise suppressed and gain controlled */
    PCM_NS,
    /* data in Speex format */
    SPEEX,
    /**
     * Formats must stay in this order, since ordinal comparisons treat each later format as
     * including the earlier ones.
     */
    ;
}
