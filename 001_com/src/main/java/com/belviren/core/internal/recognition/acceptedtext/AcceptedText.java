package com.belviren.core.internal.recognition.acceptedtext;

/**
 * What the client finally did with the user's words (the contact dialled, the music played),
 * reported back to the recognizer as the accepted text of the utterance.
 */
public interface AcceptedText {

    /** The kind of task the text was accepted for. */
    enum TextType {
        DIAL,
        MUSIC
    }

    String getText();

    TextType getTextType();
}
