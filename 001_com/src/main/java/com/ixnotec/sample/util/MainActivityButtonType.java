/*
 * Maps each main-screen button to the field id, prompt string resource and screen class that its
 * click uses. Each constant fixes these three values through the private constructor and exposes
 * them by getters.
 */
package com.ixnotec.sample.util;

import com.ixnotec.sample.CCFieldIds;
import com.ixnotec.sample.domains.ScreenActivity;
import com.ixnotec.sample.domains.location.LocationSuggestionsActivity;
import com.ixnotec.sample.domains.message.MessageSuggestionsActivity;
import com.ixnotec.sample.domains.music.MusicMainActivity;
import com.ixnotec.sample.domains.phone.PhoneSuggestionsActivity;
import com.sec.android.automotive.drivelink.R;

/**
 * MainActivity's button types. Storing a fieldId, prompt string resource id and Activity class
 * that is to be loaded on click event of that button.
 *
 */
public enum MainActivityButtonType {
    PHONE(CCFieldIds.CC_DIAL_CONTACT, R.string.core_who_would_you_like_to_call, PhoneSuggestionsActivity.class),
    MESSAGE(CCFieldIds.CC_SMS_CONTACT, R.string.core_car_sms_text_who, MessageSuggestionsActivity.class),
    MUSIC(CCFieldIds.CC_MUSIC_HOME, R.string.music_prompt_1, MusicMainActivity.class),
    LOCATION(CCFieldIds.CC_LOCATION_HOME, R.string.midas_greeting, LocationSuggestionsActivity.class);

    /**
     * Arguments come in the same order as in each constant: field id, prompt resource id, then the
     * next screen class.
     */
    private MainActivityButtonType(CCFieldIds fieldId, int promptId, Class<? extends ScreenActivity> nextActivityClass) {
        this.fieldId = fieldId;
        this.promptId = promptId;
        this.nextActivityClass = nextActivityClass;
    }

    /**
     * Set only by the constructor; nothing in the enum changes them afterwards, though they are
     * not final.
     */
    private CCFieldIds fieldId;
    private int promptId;
    private Class<? extends ScreenActivity> nextActivityClass;

    public CCFieldIds getFieldId() {
        return fieldId;
    }

    public int getPromptId() {
        return promptId;
    }

    /**
     * The type bound limits targets to ScreenActivity subclasses, so callers get that subtype
     * without a cast.
     */
    public Class<? extends ScreenActivity> getNextActivityClass() {
        return nextActivityClass;
    }
}
