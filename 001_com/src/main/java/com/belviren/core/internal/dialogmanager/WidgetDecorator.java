package com.belviren.core.internal.dialogmanager;

import java.util.EnumSet;

/**
 * Extra parts a widget shows besides its content, such as the body of a message or a send
 * button.
 */
public class WidgetDecorator {

    public enum Decoration {
        SHOW_MESSAGE_BODY,
        SEND_BUTTON,
        CANCEL_BUTTON
    }

    private final EnumSet<Decoration> decorations = EnumSet.noneOf(Decoration.class);

    public static WidgetDecorator makeShowMessageBody() {
        return new WidgetDecorator().showMessageBody();
    }

    public static WidgetDecorator makeSendButton() {
        return new WidgetDecorator().sendButton();
    }

    public WidgetDecorator showMessageBody() {
        decorations.add(Decoration.SHOW_MESSAGE_BODY);
        return this;
    }

    public WidgetDecorator sendButton() {
        decorations.add(Decoration.SEND_BUTTON);
        return this;
    }

    public WidgetDecorator cancelButton() {
        decorations.add(Decoration.CANCEL_BUTTON);
        return this;
    }

    public boolean has(Decoration decoration) {
        return decorations.contains(decoration);
    }
}
