/*
 * Relays messaging voice-input results to the screens registered for them, through one
 * process-wide instance. getInstance creates that instance lazily under a class lock, and each
 * register call replaces the single listener in its slot. Composed text goes to the composer
 * listener and is also kept in mComposeInput. Contact choices and the best contact match go to the
 * contact search listener instead. Any call made while its slot is null is dropped.
 */
package com.sec.android.automotive.drivelink.message;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.iface.data.DLInbox;
import com.belviren.core.internal.contacts.ContactData;
import com.belviren.core.internal.contacts.ContactMatch;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageVoiceInput {

    public interface OnComposerTextInputListener {
        public void OnInputTextUpdated(String input);
        public void OnContactChoice(List<ContactMatch> lDisplayedContacts);
        public void OnInboxChoice(ArrayList<DLInbox> lSearchByContents);
        public void OnInboxSearchChoice(ArrayList<DLInbox> lSearchByContent);
        public void OnContactTypeInfo(ContactMatch mBestMatch);
    }

    /**
     * This field is static, so every instance and caller share one context.
     */
    private static Context mContext = null;
    private static MessageVoiceInput mInstance = null;
    OnComposerTextInputListener mComposerTextInputListener;
    OnComposerTextInputListener mContactSearchListener;

    public String mComposeInput = null;

    public String mVoiceFieldID = null;

    /**
     * Both constructors record themselves as the shared instance, so the one constructed last
     * wins.
     */
    private MessageVoiceInput() {
        mInstance = this;
    }

    private MessageVoiceInput(Context context) {
        setContext(context);
        mInstance = this;
    }

    public void setContext(Context context){
        mContext = context;
    }

    public static MessageVoiceInput getInstance() {
        synchronized (MessageVoiceInput.class) {
            if (mInstance == null) {
                mInstance = new MessageVoiceInput();
            }
        }
        return mInstance;
    }

    public void setVoiceFieldIDForMessage(String aVoiceFieldID) {
        mVoiceFieldID = aVoiceFieldID;
    }

    /**
     * Only the best match is forwarded; the displayed-data map is not read.
     */
    public void setContactTypeInfo(final ContactMatch  mBestMatch, Map<String, ContactData> mDisplayedData) {

        if(mContactSearchListener != null ) {
            mContactSearchListener.OnContactTypeInfo(mBestMatch);
        }
    }

    /**
     * The text is stored even when no listener is registered, and stays readable through the
     * public field.
     */
    public void setMessageComposeInput(String aInput) {
        mComposeInput = aInput;

        if (mComposerTextInputListener != null ) {
            mComposerTextInputListener.OnInputTextUpdated(mComposeInput);
        }
    }

    public void setContactChoice(List<ContactMatch> lDisplayedData) {
        if(mContactSearchListener != null ) {
            mContactSearchListener.OnContactChoice(lDisplayedData);
        }
    }

    /**
     * Passing null clears the slot, which stops the updates.
     */
    public void registerVoiceInputListener(
            OnComposerTextInputListener aInputListener) {
        this.mComposerTextInputListener = aInputListener;
    }

    public void registerContactSearchListener(OnComposerTextInputListener listener) {
        this.mContactSearchListener = listener;
    }
}
