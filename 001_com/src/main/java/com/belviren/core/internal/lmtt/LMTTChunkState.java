package com.belviren.core.internal.lmtt;

/**
 * Where a chunk of the vocabulary upload stands: not sent yet, to be sent again, done, or given up.
 */
enum LMTTChunkState {
    START_STATE,
    STATE_RETRY,
    FINISHED_STATE,
    ERRORED_OUT_STATE
}
