package com.samsung.android.sdk.smp.feedback;

/**
 * What happened to a marketing message on the device, reported to the server by number.
 */
public enum FeedbackEvent {
    RECEIVED(1),
    CONSUMED(2),
    CONSUME_FAIL(3),
    CLICKED(4),
    IGNORED(5),
    NONE_REACTION(6),
    CLIENT_INTERNAL_ERROR(7),
    CUSTOM_FEEDBACK(8);

    private final int mValue;

    FeedbackEvent(int value) {
        this.mValue = value;
    }

    public int value() {
        return mValue;
    }

    /**
     * The event with this number; null for a number no event has.
     */
    public static FeedbackEvent fromInt(int value) {
        for (FeedbackEvent event : values()) {
            if (event.mValue == value) {
                return event;
            }
        }
        return null;
    }
}
