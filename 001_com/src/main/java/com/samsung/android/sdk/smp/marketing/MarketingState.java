package com.samsung.android.sdk.smp.marketing;

/**
 * State of a received marketing message, stored by name in the card table. The INCOMP_ states are
 * the steps a message can stop at and be retried from.
 */
public enum MarketingState {
    INCOMP_RESOURCE,
    INCOMP_DISPLAY,
    INCOMP_GET_STATUS_API,
    INCOMP_API,
    DISPLAYED,
    FAILED,
    GONE;

    /**
     * The state stored under this name; null for a name no state has.
     */
    public static MarketingState fromString(String name) {
        if (name == null) {
            return null;
        }
        for (MarketingState state : values()) {
            if (state.name().equals(name)) {
                return state;
            }
        }
        return null;
    }
}
