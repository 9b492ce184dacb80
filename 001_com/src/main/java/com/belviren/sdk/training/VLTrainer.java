package com.belviren.sdk.training;

/**
 * Sends the user's vocabulary (contacts, songs, playlists) to the server's recognizer, so it
 * recognizes those names.
 */
public interface VLTrainer {
    /** Replaces the whole vocabulary on the server. */
    void sendFullUpdate(VLTrainerUpdateList updateList, String language, VLTrainerListener listener);

    /** Adds, replaces and removes single items. */
    void sendPartialUpdate(VLTrainerUpdateList updateList, String language, VLTrainerListener listener);

    /** Moves the vocabulary already on the server to another language. */
    void updateTrainerModelLanguage(String language, VLTrainerListener listener);
}
