package com.belviren.core.internal;

/**
 * The core's abstract resource keys, one enum per kind of resource. The client maps each key onto
 * its own R resource (see BaseResourceIdProvider) and the core asks through this interface.
 */
public interface ResourceIdProvider {

    enum string {
        core_alert_message,
        core_and,
        core_car_redial_confirm_number,
        core_car_sms_error_sending,
        core_car_sms_send_confirm,
        core_car_sms_speak_msg_tts,
        core_car_sms_text_who,
        core_car_tts_ALBUM_PROMPT_DEMAND,
        core_car_tts_ARTIST_PROMPT_DEMAND,
        core_car_tts_LAUNCHAPP_PROMPT_DEMAND,
        core_car_tts_MAP_OF,
        core_car_tts_MEMO_SAVED,
        core_car_tts_MUSIC_PROMPT_DEMAND,
        core_car_tts_NAVIGATE_TO,
        core_car_tts_NO_ALBUMMATCH_DEMAND,
        core_car_tts_NO_ANYMATCH_DEMAND,
        core_car_tts_NO_APPMATCH_DEMAND,
        core_car_tts_NO_ARTISTMATCH_DEMAND,
        core_car_tts_NO_MATCH_DEMAND_CALL,
        core_car_tts_NO_MATCH_DEMAND_MESSAGE,
        core_car_tts_NO_MUSICMATCH_DEMAND,
        core_car_tts_NO_PLAYLISTMATCH_DEMAND,
        core_car_tts_NO_SUPPORT_IN_MUSIC,
        core_car_tts_NO_TITLEMATCH_DEMAND,
        core_car_tts_PLAYPLAYLIST_PROMPT_DEMAND,
        core_car_tts_SAFEREADER_MULTI_SMS_FROM_INTRO,
        core_car_tts_SAFEREADER_NEW_MESSAGE_BODY_READOUT_SHOWN,
        core_car_tts_SAFEREADER_NEW_MESSAGE_BODY_READOUT_SPOKEN,
        core_car_tts_SAFEREADER_NEW_SMS_CMD_READ_SHOWN,
        core_car_tts_SAFEREADER_NEW_SMS_FROM_INTRO,
        core_car_tts_SAFEREADER_NO_REPLY,
        core_car_tts_SMS_SENT_CONFIRM_DEMAND,
        core_car_tts_TASK_CANCELLED,
        core_car_tts_TITLE_PROMPT_DEMAND,
        core_car_tts_VD_MULTIPLE_CONTACTS_DEMAND,
        core_car_tts_VD_MULTIPLE_TYPES_DEMAND,
        core_car_tts_WHICH_CONTACT_DEMAND,
        core_comma,
        core_contact_address_not_found,
        core_contact_birthday_not_found,
        core_contact_email_not_found,
        core_contacts_no_match_openquote,
        core_current_location,
        core_dot,
        core_localsearch_bad_location,
        core_localsearch_bad_response,
        core_localsearch_no_results,
        core_memo_multiple_found,
        core_memo_not_saved,
        core_message_none_from_sender,
        core_message_none_from_sender_spoken,
        core_message_reading_multi_from_sender,
        core_message_reading_none,
        core_message_reading_none_spoken,
        core_message_reading_single_from_sender,
        core_mic_in_use,
        core_multiple_contacts,
        core_multiple_contacts2,
        core_multiple_phone_numbers2,
        core_nav_home_prompt_shown,
        core_nav_home_prompt_spoken,
        core_navigate_home,
        core_network_error,
        core_no_memo_saved,
        core_no_memo_saved_about,
        core_no_more_messages_regular,
        core_no_more_messages_spoken,
        core_no_more_messages_verbose,
        core_opening_app,
        core_phone_in_use,
        core_playing_music,
        core_qa_tts_NO_ANS_WEB_SEARCH,
        core_readout_multi_message_nocall_shown,
        core_readout_multi_message_nocall_spoken,
        core_readout_multi_message_nocall_withoutaskingmsg_spoken,
        core_readout_multi_message_overflow,
        core_readout_multi_message_shown,
        core_readout_multi_message_spoken,
        core_readout_multi_message_withoutaskingmsg_spoken,
        core_readout_multi_sender,
        core_readout_multi_sender_command_spoken,
        core_readout_multi_sender_dm_overflow,
        core_readout_multi_sender_info_verbose_overflow_spoken,
        core_readout_multi_sender_info_verbose_spoken,
        core_readout_multi_sender_overflow,
        core_readout_multi_sender_overflow_spoken,
        core_readout_multi_sender_overflow_withoutaskingmsg_spoken,
        core_readout_new_messages_for_russian_1,
        core_readout_new_messages_for_russian_2,
        core_readout_new_messages_for_russian_3,
        core_readout_no_match_found_shown,
        core_readout_no_match_found_spoken,
        core_readout_single_message,
        core_readout_single_message_initial_hidden,
        core_readout_single_message_initial_hidden_nocall,
        core_readout_single_message_initial_hidden_nocall_spoken,
        core_readout_single_message_initial_hidden_spoken,
        core_readout_single_message_initial_nocall_spoken,
        core_readout_single_message_initial_shown,
        core_readout_single_message_initial_spoken,
        core_readout_single_message_next,
        core_readout_single_message_next_nocall,
        core_readout_single_message_next_nocall_spoken,
        core_readout_single_message_next_spoken,
        core_readout_single_message_nocall,
        core_readout_single_message_nocall_spoken,
        core_readout_single_message_spoken,
        core_single_contact,
        core_space,
        core_time_at_present,
        core_today,
        core_tomorrow,
        core_tts_local_fallback_engine_name,
        core_tts_local_required_engine_name,
        core_voicedial_call_name,
        core_volume_is_already_muted,
        core_volume_is_already_unmuted,
        core_volume_is_at_maximum,
        core_volume_is_at_minimum,
        core_weather_current,
        core_weather_date_display,
        core_weather_default_location,
        core_weather_general,
        core_weather_plus_seven,
        core_weather_with_locatin,
        core_who_would_you_like_to_call
    }

    enum raw {
        core_start_tone,
        core_start_tone_drv,
        core_start_tone_bt,
        core_stop_tone,
        core_stop_tone_drv,
        core_stop_tone_bt
    }

    enum array {
        core_languages_names,
        core_languages_iso
    }

    enum drawable {
    }

    enum layout {
    }

    enum id {
    }

    /** The string of a key, formatted with args; null when the client has none for it. */
    String getString(string key, Object... args);

    /** The string array of a key; null when the client has none for it. */
    String[] getStringArray(array key);

    /** The client's resource id of a key; 0 when none is registered. */
    int getResourceId(string key);

    int getResourceId(raw key);

    int getResourceId(array key);

    int getResourceId(drawable key);

    int getResourceId(layout key);

    int getResourceId(id key);
}
