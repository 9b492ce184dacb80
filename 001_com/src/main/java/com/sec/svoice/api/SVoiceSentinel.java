package com.sec.svoice.api;

import java.util.Properties;

public abstract class SVoiceSentinel {
    /**
     * Recognition is ready to start.
     *
     * @param status
     * @param results
     */

    public void resultPrepare(int status, Properties results) {
        // not throwing error if not implemented
    }

    /**
     * Speech Recognition Results
     * <p>
     * Speech Recognition has finished processing, the result is a transcript.
     * </p>
     *
     * @param status current status of Speech Recognition
     * @param results a set of Speech Recognition results
     */
    public abstract void resultASR(int status, Properties results);

    /**
     * Natural Language Understanding Results
     * <p>
     * Natural Language Understanding has finished processing, resulting in an action.
     * </p>
     *
     * @param status current status of Speech Recognition
     * @param results a set of Natural Language Understanding results
     */
    public abstract void resultNLU(int status, Properties results);

    /**
     * Natural Language Generation Results
     * <p>
     * Natural Language Generation has finished processing, resulting in a normalized string to be used
     * for TTS.
     * </p>
     *
     * @param status current status of Speech Recognition
     * @param results a set of Natural Language Generation results
     */
    public void resultNLG(int status, Properties results) {
        // not throwing error if not implemented
    }

    /**
     * Extended Natural Language Understanding Results
     * <p>
     * Natural Language Understanding has finished processing, resulting in an action.<br/>
     * This extended version allows an 2nd result for multi-shot configuration<br/>
     * </p>
     *
     * @param status1 current status of first part Natural Language Understanding
     * @param results1 a set of first part of Natural Language Understanding results
     * @param status2 current status of second part Natural Language Understanding
     * @param results2 a set of second part of Natural Language Understanding results
     * @param energy RMS energy values from second part input audio (restricted alignment to first part)
     */
    public void resultNLU(int status1, Properties results1, int status2, Properties results2, byte[] energy) {
        // not throwing error if not implemented
    }

    /**
     * Extended Natural Language Generation Results
     * <p>
     * Natural Language Generation has finished processing, resulting in a normalized string to be used
     * for TTS.<br/>
     * This extended version allows an 2nd result for multi-shot configuration<br/>
     * </p>
     *
     * @param status1 current status of first part Natural Language Generation
     * @param results1 a set of first part of Natural Language Generation results
     * @param status2 current status of second part Natural Language Generation
     * @param results2 a set of second part of Natural Language Generation results
     * @param energy RMS energy values for the result at position 1
     */
    public void resultNLG(int status1, Properties results1, int status2, Properties results2, byte[] energy) {
        // not throwing error if not implemented
    }

}
