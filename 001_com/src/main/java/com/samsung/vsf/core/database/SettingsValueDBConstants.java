/*
 * Shared constants for the settings store: the content URI that clients pass to the provider, and
 * the setting keys that SettingValuesDBHelper seeds into the table, each with value "false", when
 * it first creates it.
 */
package com.samsung.vsf.core.database;

import android.net.Uri;

/**
 * Holds the constants used in {@link SettingsValuesDBProvider} class
 */

public class SettingsValueDBConstants {

    /**
     * URI to be used for all the database operations
     */
    public static final Uri CONTENT_URI = Uri
            .parse("content://com.samsung.vsf.lib.core.database.SettingsValuesDBProvider"
                    + "/SettingsvalueTb");



    /**
     * Twenty-five keys, each the primary key of one row, so a repeated name would fail its second
     * insert. Rows are seeded only in the helper's onCreate, which onUpgrade calls after dropping
     * the table, so a new key reaches an existing database only when the version rises, and that
     * also resets every stored value.
     */
    protected static final String[] Fields = {
                      "help_about" , "launch_voicetalk", "headset_mode",
            "launch_Custom_wakeup", "profanity_filter",
            "car_auto_start_speakerphone","car_safereader_read_message",
            "svoice_launch_first_time","help_voice_talk", "language",
            "personal_briefing", "tos_accepted","tutorial_accepted",
            "erase_server_data", "welcome_from_conversation", "is_move_to_svoice",
            "always_on_settings","update_s_voice", "device_id", "server_ip",
            "port","supported_locales_iso","supported_locales_names",
            "has_home_address","asr_engine"};
}
