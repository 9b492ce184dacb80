package com.belviren.core.internal.recognition.acceptedtext;

/**
 * An accepted text of a kind.
 */
public class BaseAcceptedText implements AcceptedText {
    private final String text;
    private final TextType textType;

    public BaseAcceptedText(String text, TextType textType) {
        this.text = text;
        this.textType = textType;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public TextType getTextType() {
        return textType;
    }

    @Override
    public String toString() {
        return textType + ": " + text;
    }
}
