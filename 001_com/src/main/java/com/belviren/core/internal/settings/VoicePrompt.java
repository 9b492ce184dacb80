package com.belviren.core.internal.settings;

/**
 * Whether the core speaks its prompts (the user's "voice prompt" setting, on by default).
 */
public final class VoicePrompt {
    public static final String KEY = "voice_prompt";

    private VoicePrompt() {
    }

    public static boolean isEnabled() {
        return Settings.getBoolean(KEY, true);
    }

    public static void setEnabled(boolean enabled) {
        Settings.setBoolean(KEY, enabled);
    }
}
