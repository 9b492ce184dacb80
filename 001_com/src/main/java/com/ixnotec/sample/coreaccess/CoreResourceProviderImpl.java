/*
 * Serves as the app's side of the core library's resource lookup, turning the core's own keys for
 * strings, string arrays and raw sounds into this app's Android resources. At setup, initStringMap
 * and initRawMap hand fixed key-to-resource pairs to the inherited putString and putRaw; the other
 * init hooks register nothing. At run time, getStringArray and getString resolve keys by direct
 * equality checks and read the resource through the application context obtained from CoreManager
 * on every call. Keys with no branch come back as null rather than throwing, and getString also
 * logs them.
 */
package com.ixnotec.sample.coreaccess;

import android.util.Log;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.BaseResourceIdProvider;
import com.belviren.core.internal.ResourceIdProvider;

/**
 * Every lookup below goes through CoreManager.applicationAdapter().getApplicationContext() at the
 * moment of the call, so this provider keeps no context of its own and relies on CoreManager
 * already having an application adapter with a context.
 */
public class CoreResourceProviderImpl extends BaseResourceIdProvider implements ResourceIdProvider {
	/**
	 * Log tag taken from the class's simple name, so renaming the class changes the tag seen in
	 * logcat for unregistered-key messages.
	 */
	private static final String TAG = CoreResourceProviderImpl.class.getSimpleName();

	/**
	 * This subclass registers no drawables; the override is present because the base class
	 * declares the hook.
	 */
	@Override
	protected void initDrawableMap() {
	}

	/**
	 * No layouts are registered by this subclass.
	 */
	@Override
	protected void initLayoutMap() {
	}
	
	/**
	 * The unqualified string type refers to the nested key type inherited through
	 * ResourceIdProvider, the same type that getString receives as its key.
	 */
	@Override
	protected void initStringMap() {
	    /*
	     * Map the core string keys to the corresponding app string resources.
	     */
	    putString(string.core_tts_local_required_engine_name, R.string.core_tts_local_required_engine_name);
	    // Each putString call pairs one core key with one app string id; the first argument is the
	    // core's key and the second is the generated R id for the same-named app resource.
	    putString(string.core_tts_local_fallback_engine_name, R.string.core_tts_local_fallback_engine_name);
	    // core_phone_in_use and core_mic_in_use are both registered here and also answered
	    // directly in getString, which does not consult this map, so any change to either resource
	    // must be made in both places.
	    putString(string.core_phone_in_use, R.string.core_phone_in_use);
	    putString(string.core_mic_in_use, R.string.core_mic_in_use);
	}

	/**
	 * No string arrays are registered in a map; the two known array keys are answered directly in
	 * getStringArray instead.
	 */
	@Override
	protected void initArrayMap() {
	}

	/**
	 * No view ids are registered by this subclass.
	 */
	@Override
	protected void initIdMap() {
	}


    /**
     * Raw entries choose the sound played for each core tone key.
     */
    @Override
    protected void initRawMap() {
        /*
         * Map the core_* raws to the corresponding raw file.
         */
        putRaw(ResourceIdProvider.raw.core_start_tone, R.raw.new_voice_start);
        // The default start key and the _drv start key both point at new_voice_start, so changing
        // one of them alone makes the two variants diverge; only the _bt variant uses its own
        // file.
        putRaw(ResourceIdProvider.raw.core_start_tone_drv, R.raw.new_voice_start);
        // The Bluetooth start key gets new_voice_start_bt, a separate raw file from the default
        // one.
        putRaw(ResourceIdProvider.raw.core_start_tone_bt, R.raw.new_voice_start_bt);
        // Stop tones follow the same scheme as start tones: core_stop_tone and core_stop_tone_drv
        // both resolve to new_voice_stop.
        putRaw(ResourceIdProvider.raw.core_stop_tone, R.raw.new_voice_stop);
        putRaw(ResourceIdProvider.raw.core_stop_tone_drv, R.raw.new_voice_stop);
        // The _bt stop key resolves to new_voice_stop_bt, mirroring the start-tone pairing above.
        putRaw(ResourceIdProvider.raw.core_stop_tone_bt, R.raw.new_voice_stop_bt);
    }

	/**
	 * Answers only two array keys and returns null for any other, so callers must check for null.
	 * The array is read fresh from resources on every call, which means a locale change is picked
	 * up the next time this method runs. A null source throws NullPointerException because the
	 * method calls equals on it.
	 */
	@Override
	public String[] getStringArray(array source) {
		// The language-names and language-ISO keys are expected to stay paired: each branch picks
		// its _cn or plain resource by the same CommonUtil.isCnPhone() test, so both arrays come
		// from the same family when that test returns the same value across the two calls.
		if(source.equals(ResourceIdProvider.array.core_languages_names)){
			// CommonUtil.isCnPhone() is evaluated again on every call rather than cached, so a
			// true result selects languages_names_cn and a false result selects languages_names.
			if(CommonUtil.isCnPhone()){
				return  CoreManager.applicationAdapter().getApplicationContext().getResources().getStringArray(R.array.languages_names_cn);
			}else{
				// Default branch when isCnPhone() is false: the plain languages_names array is
				// returned.
				return  CoreManager.applicationAdapter().getApplicationContext().getResources().getStringArray(R.array.languages_names);
			}
		} else if(source.equals(ResourceIdProvider.array.core_languages_iso)){
			// Same switch as the names branch: a true result selects languages_iso_cn and a false
			// result selects languages_iso, so index i of the names array and index i of the ISO
			// array are meant to describe the same language.
			if(CommonUtil.isCnPhone()){
				return  CoreManager.applicationAdapter().getApplicationContext().getResources().getStringArray(R.array.languages_iso_cn);
            }else{
            	return  CoreManager.applicationAdapter().getApplicationContext().getResources().getStringArray(R.array.languages_iso);
            }
        }

		// Reached for any array key other than the two handled above; unlike getString, nothing is
		// logged here.
		return null;
	}

	/**
	 * Resolves the key with one long if/else-if chain, so the first branch whose key matches wins
	 * and later branches with the same key are never evaluated. Most branches pass args to
	 * Context.getString(int, Object...), which formats the resource text with String.format. For
	 * example, a resource containing one %s called with args {"Anna"} returns the text with Anna
	 * in its place. A null key throws NullPointerException because of key.equals.
	 */
	@Override
	public String getString(string key, Object... args) {
		/*
         * Resolve the core string key to the app's formatted string resource;
         * unregistered keys yield null.
         */
        String stringValue = null;
        
        // Every comparison is written as key.equals(constant), so the chain never tolerates a null
        // key, and its cost grows with the number of branches checked before a match.
        if (key.equals(ResourceIdProvider.string.core_opening_app)) {
            // Formatting uses the args exactly as given. If the resource holds more placeholders
            // than args supplies, String.format throws MissingFormatArgumentException; extra args
            // are ignored.
            stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_opening_app, args);
        } else if (key.equals(ResourceIdProvider.string.core_weather_with_locatin)) {
            stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_weather_with_locatin, args);
        } else if (key.equals(ResourceIdProvider.string.core_today)) {
            stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_today,args);
        } else if (key.equals(ResourceIdProvider.string.core_weather_default_location)) {
            stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_weather_default_location,args);
        } else if (key.equals(ResourceIdProvider.string.core_weather_plus_seven)) {
           // Branches like this one keep passing args even when the caller supplies none. An empty
           // varargs array still goes through formatting, so any % in the resource text is treated
           // as a format specifier.
           stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_weather_plus_seven,args);
        } else if (key.equals(ResourceIdProvider.string.core_space)) {
           // core_space is fetched through the same formatting call as the longer prompts, so its
           // resource text is passed through String.format too.
           stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_space ,args);
        } else if (key.equals(ResourceIdProvider.string.core_tomorrow)) {
            stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_tomorrow,args);
        } else if (key.equals(ResourceIdProvider.string.core_weather_general)) {
           stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_weather_general,args);
        } else if (key.equals(ResourceIdProvider.string.core_weather_plus_seven)) {
        	 stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_weather_plus_seven,args);
        } else if (key.equals(ResourceIdProvider.string.core_weather_current)) {
        	 stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_weather_current,args);
        } else if (key.equals(ResourceIdProvider.string.core_weather_date_display)) {
        	 stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_weather_date_display,args);
        } else if (key.equals(ResourceIdProvider.string.core_message_reading_none)) {
        	 stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_message_reading_none,args);
        } else if (key.equals(ResourceIdProvider.string.core_message_reading_none_spoken)) {
        	 stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_message_reading_none_spoken,args);
        } else if (key.equals(ResourceIdProvider.string.core_car_tts_WHICH_CONTACT_DEMAND)) {
        	 // Keys whose names begin with core_car_tts_ appear throughout the chain and are
        	 // resolved exactly like the others, by equality and formatting with args.
        	 stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_car_tts_WHICH_CONTACT_DEMAND,args);
        } else if (key.equals(ResourceIdProvider.string.core_contact_email_not_found)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_contact_email_not_found ,args);
        } else if (key.equals(ResourceIdProvider.string.core_contacts_no_match_openquote)) {
        	 stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_contacts_no_match_openquote ,args);
        } else if (key.equals(ResourceIdProvider.string.core_contact_birthday_not_found)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_contact_birthday_not_found,args);
        } else if (key.equals(ResourceIdProvider.string.core_contact_address_not_found)) {
        	 stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_contact_address_not_found,args);
        } else if (key.equals(ResourceIdProvider.string.core_single_contact)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_single_contact,args);
        } else if (key.equals(ResourceIdProvider.string.core_multiple_contacts)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_multiple_contacts,args);
        } else if (key.equals(ResourceIdProvider.string.core_time_at_present)) {
       	 	// The value is produced entirely from the app resource plus args; nothing time-related
       	 	// is computed in this method.
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_time_at_present,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_multi_sender)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_multi_sender,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_multi_sender_info_verbose_spoken)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_multi_sender_info_verbose_spoken,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_multi_sender_info_verbose_overflow_spoken)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_multi_sender_info_verbose_overflow_spoken,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_multi_sender_command_spoken)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_multi_sender_command_spoken,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_multi_sender_dm_overflow)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_multi_sender_dm_overflow,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_multi_sender_overflow_spoken)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_multi_sender_overflow_spoken,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_multi_sender_overflow)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_multi_sender_overflow,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_multi_message_overflow)) {
       	 	// core_readout_multi_message_overflow is also tested in later branches, but this
       	 	// branch is the one that runs for that key because the chain stops at the first match.
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_multi_message_overflow,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_multi_message_spoken)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_multi_message_spoken,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_multi_message_overflow)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_multi_message_overflow,args);
        } else if (key.equals(ResourceIdProvider.string.core_message_none_from_sender)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_message_none_from_sender,args);
        } else if (key.equals(ResourceIdProvider.string.core_message_none_from_sender_spoken)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_message_none_from_sender_spoken,args);
        } else if (key.equals(ResourceIdProvider.string.core_no_more_messages_verbose)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_no_more_messages_verbose,args);
        } else if (key.equals(ResourceIdProvider.string.core_no_more_messages_regular)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_no_more_messages_regular,args);
        } else if (key.equals(ResourceIdProvider.string.core_no_more_messages_spoken)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_no_more_messages_spoken,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_no_match_found_shown)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_no_match_found_shown,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_no_match_found_spoken)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_no_match_found_spoken,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_single_message_initial_hidden)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_single_message_initial_hidden,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_single_message_initial_hidden_spoken)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_single_message_initial_hidden_spoken,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_single_message_initial_shown)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_single_message_initial_shown,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_single_message_initial_spoken)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_single_message_initial_spoken,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_single_message_next)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_single_message_next,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_single_message_next_spoken)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_single_message_next_spoken,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_single_message)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_single_message,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_single_message_spoken)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_single_message_spoken,args);
        } else if (key.equals(ResourceIdProvider.string.core_car_tts_SAFEREADER_MULTI_SMS_FROM_INTRO)) {
       	 	// The SAFEREADER intro, body and command keys are spread through the chain rather than
       	 	// grouped, so when adding a key, search the whole method to avoid adding a second
       	 	// branch that could never run.
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_car_tts_SAFEREADER_MULTI_SMS_FROM_INTRO,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_multi_message_shown)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_multi_message_shown,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_multi_message_spoken)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_multi_message_spoken,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_multi_message_overflow)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_multi_message_overflow,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_single_message_initial_hidden_nocall)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_single_message_initial_hidden_nocall ,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_single_message_initial_hidden_nocall_spoken)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_single_message_initial_hidden_nocall_spoken,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_single_message_initial_nocall_spoken)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_single_message_initial_nocall_spoken,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_single_message_next_nocall)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_single_message_next_nocall,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_single_message_next_nocall_spoken)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_single_message_next_nocall_spoken,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_single_message_nocall)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_single_message_nocall,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_single_message_nocall_spoken)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_single_message_nocall_spoken,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_multi_message_nocall_shown)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_multi_message_nocall_shown,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_multi_message_nocall_spoken)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_multi_message_nocall_spoken,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_new_messages_for_russian_1)) {
       	 	// Three separate keys numbered _1, _2 and _3 each map to their own resource with the
       	 	// same suffix. The choice among them is made by the caller, not here.
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_new_messages_for_russian_1,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_new_messages_for_russian_2)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_new_messages_for_russian_2 ,args);
        } else if (key.equals(ResourceIdProvider.string.core_readout_new_messages_for_russian_3)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_readout_new_messages_for_russian_3 ,args);
        } else if (key.equals(ResourceIdProvider.string.core_no_memo_saved)) {
       	 	// Memo-related keys from here down to core_car_tts_MEMO_SAVED still pass args through
       	 	// formatting like the earlier branches.
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_no_memo_saved,args);
        } else if (key.equals(ResourceIdProvider.string.core_no_memo_saved_about)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_no_memo_saved_about,args);
        } else if (key.equals(ResourceIdProvider.string.core_memo_multiple_found)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_memo_multiple_found,args);
        } else if (key.equals(ResourceIdProvider.string.core_memo_not_saved)) {
       	 	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_memo_not_saved,args);
        } else if(key.equals(ResourceIdProvider.string.core_car_tts_MEMO_SAVED)){
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_car_tts_MEMO_SAVED,args);
        } else if(key.equals(ResourceIdProvider.string.core_comma)){
        	// core_comma and core_dot also go through formatting with args, so their resource
        	// texts are returned as String.format produces them for the given args.
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_comma ,args);
        } else if(key.equals(ResourceIdProvider.string.core_dot)){
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_dot ,args);
        } else if(key.equals(ResourceIdProvider.string.core_car_tts_SAFEREADER_NEW_SMS_FROM_INTRO)){
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_car_tts_SAFEREADER_NEW_SMS_FROM_INTRO ,args);
        } else if(key.equals(ResourceIdProvider.string.core_car_tts_SAFEREADER_NEW_MESSAGE_BODY_READOUT_SHOWN)){
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_car_tts_SAFEREADER_NEW_MESSAGE_BODY_READOUT_SHOWN ,args);
        } else if(key.equals(ResourceIdProvider.string.core_car_tts_SAFEREADER_NEW_SMS_FROM_INTRO)){
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_car_tts_SAFEREADER_NEW_SMS_FROM_INTRO,args);
        } else if(key.equals(ResourceIdProvider.string.core_car_tts_SAFEREADER_NEW_MESSAGE_BODY_READOUT_SPOKEN)){
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_car_tts_SAFEREADER_NEW_MESSAGE_BODY_READOUT_SPOKEN,args);
        } else if(key.equals(ResourceIdProvider.string.core_message_reading_multi_from_sender)){
        	// This branch answers core_message_reading_multi_from_sender with formatting; the
        	// identical test right after it is never reached because this one matches first.
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_message_reading_multi_from_sender ,args);
        } else if(key.equals(ResourceIdProvider.string.core_message_reading_multi_from_sender)){
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_message_reading_multi_from_sender ,args);        	
        } else if(key.equals(ResourceIdProvider.string.core_alert_message)){
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_alert_message ,args);
        } else if(key.equals(ResourceIdProvider.string.core_car_tts_NO_ALBUMMATCH_DEMAND)){
        	// The music prompts and no-match prompts from here through
        	// core_car_tts_NO_TITLEMATCH_DEMAND are formatted with args. As with other repeated
        	// keys in the chain, only the first branch for a key takes effect.
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_car_tts_NO_ALBUMMATCH_DEMAND,args);
        } else if(key.equals(ResourceIdProvider.string.core_car_tts_ALBUM_PROMPT_DEMAND)){
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_car_tts_ALBUM_PROMPT_DEMAND,args);
        } else if(key.equals(ResourceIdProvider.string.core_car_tts_ARTIST_PROMPT_DEMAND)){
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_car_tts_ARTIST_PROMPT_DEMAND,args);
        } else if(key.equals(ResourceIdProvider.string.core_car_tts_PLAYPLAYLIST_PROMPT_DEMAND)){
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_car_tts_PLAYPLAYLIST_PROMPT_DEMAND,args);
        } else if(key.equals(ResourceIdProvider.string.core_car_tts_MUSIC_PROMPT_DEMAND)){
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_car_tts_MUSIC_PROMPT_DEMAND,args);
        } else if(key.equals(ResourceIdProvider.string.core_car_tts_ARTIST_PROMPT_DEMAND)){
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_car_tts_ARTIST_PROMPT_DEMAND,args);
        } else if(key.equals(ResourceIdProvider.string.core_car_tts_PLAYPLAYLIST_PROMPT_DEMAND)){
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_car_tts_PLAYPLAYLIST_PROMPT_DEMAND ,args);
        } else if(key.equals(ResourceIdProvider.string.core_car_tts_TITLE_PROMPT_DEMAND)){
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_car_tts_TITLE_PROMPT_DEMAND ,args);
        } else if(key.equals(ResourceIdProvider.string.core_car_tts_NO_ANYMATCH_DEMAND)){
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_car_tts_NO_ANYMATCH_DEMAND ,args);
        } else if(key.equals(ResourceIdProvider.string.core_car_tts_NO_ARTISTMATCH_DEMAND)){
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_car_tts_NO_ARTISTMATCH_DEMAND ,args);
        } else if(key.equals(ResourceIdProvider.string.core_car_tts_NO_MUSICMATCH_DEMAND)){
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_car_tts_NO_MUSICMATCH_DEMAND ,args);
        } else if(key.equals(ResourceIdProvider.string.core_car_tts_NO_PLAYLISTMATCH_DEMAND)){
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_car_tts_NO_PLAYLISTMATCH_DEMAND ,args);
        } else if(key.equals(ResourceIdProvider.string.core_car_tts_NO_TITLEMATCH_DEMAND)){
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_car_tts_NO_TITLEMATCH_DEMAND ,args);
        } else if(key.equals(ResourceIdProvider.string.core_car_tts_TASK_CANCELLED)){
        	// core_car_tts_TASK_CANCELLED is the last branch that forwards args; from the next
        	// branch on, the single-argument getString(int) is called instead.
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_car_tts_TASK_CANCELLED,args);
        } else if(key.equals(ResourceIdProvider.string.core_phone_in_use)){
        	// From here to the end, each branch uses Context.getString(int) without args, so any
        	// args a caller passes are silently dropped and the resource text comes back
        	// unformatted. For example, a call with args {"x"} for this key returns the same text
        	// as a call with no args.
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_phone_in_use);
        } else if(key.equals(ResourceIdProvider.string.core_mic_in_use)){
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_mic_in_use);
        } else if(key.equals(ResourceIdProvider.string.core_car_tts_SAFEREADER_NEW_SMS_CMD_READ_SHOWN)){
        	// Because these branches do not format, a % or placeholder in these resource texts is
        	// returned literally, unlike the earlier branches where it would be processed by
        	// String.format.
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_car_tts_SAFEREADER_NEW_SMS_CMD_READ_SHOWN);  
        } else if(key.equals(ResourceIdProvider.string.core_message_reading_single_from_sender)){
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_message_reading_single_from_sender);  
        } else if(key.equals(ResourceIdProvider.string.core_qa_tts_NO_ANS_WEB_SEARCH)){
        	// The network and local-search messages below are likewise read without formatting and
        	// do not depend on args.
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_qa_tts_NO_ANS_WEB_SEARCH);  
        } else if(key.equals(ResourceIdProvider.string.core_network_error)){
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_network_error);
        } else if(key.equals(ResourceIdProvider.string.core_localsearch_bad_location)){
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_localsearch_bad_location);
        } else if(key.equals(ResourceIdProvider.string.core_localsearch_bad_response)){
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_localsearch_bad_response);
        } else if(key.equals(ResourceIdProvider.string.core_localsearch_no_results)){
        	stringValue = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_localsearch_no_results);
        } else{
            // Unmatched keys are only logged at debug level with the key's string form, and
            // stringValue stays at its initial null value. Callers therefore get null instead of
            // an exception and must handle that case themselves.
            Log.d(TAG, "core string, "+key+" is not registered");
        }
        // The result is either the resolved text from the single matching branch or null.
        return stringValue;		
	}

}
