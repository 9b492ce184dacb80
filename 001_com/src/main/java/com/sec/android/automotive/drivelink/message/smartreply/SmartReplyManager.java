/*
 * A lazily created singleton that owns a ReplyAssist engine and a LocationBasedHelper, both held
 * in static fields. They are built only when the current TTS locale is in a fixed table of
 * supported locales. onAppStarted creates both, updateLocale rebuilds only the engine, and
 * onAppStopped releases the helper, closes the engine and clears the instance. After that, the
 * next getInstance call builds a fresh manager. getReplies returns null while no engine exists.
 */
package com.sec.android.automotive.drivelink.message.smartreply;

import com.samsung.replyassist.ReplyAssist;
import com.sec.android.automotive.drivelink.common.IBaseManager;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceUtil;

import java.util.HashMap;
import java.util.List;

public class SmartReplyManager implements IBaseManager {
    private static SmartReplyManager mInstance;
    private static ReplyAssist mReplyAssist;
    private static LocationBasedHelper mLocationBasedHelper;
    /**
     * Maps each supported locale, in both underscore and hyphen spellings, to its ReplyAssist
     * locale; a missing key means the locale is unsupported.
     */
    private static HashMap<String, ReplyAssist.Locale> autoReplySupportedLocale = new HashMap<String, ReplyAssist.Locale>();
    private SmartReplyManager() {
        Log.d(TAG, "SmartReplyManager Initialized! ");
    }

    private final String TAG = "[SmartReplyManager]";

    /**
     * Creates the instance at most once, under the class lock, while mInstance is null.
     */
    public static SmartReplyManager getInstance() {
        if (mInstance == null) {
            synchronized (SmartReplyManager.class) {
                if (mInstance == null) {
                    mInstance = new SmartReplyManager();
                }
            }
        }
        return mInstance;
    }

    public List<String> getReplies(String text) {
        Log.d(TAG, "getReplies(): " + text);
        // Null means there is no engine: the locale was unsupported at start or at the last
        // updateLocale, or the app has stopped.
        return mReplyAssist != null ? mReplyAssist.getReplies(text) : null;
    }

    /**
     * Returns null before onAppStarted, when the locale was unsupported at start, and after
     * onAppStopped.
     */
    public LocationBasedHelper gemLocationBasedHelper() {
        return mLocationBasedHelper;
    }

    @Override
    public void onInitialize() {
        Log.d(TAG, "onInitialize!");
    }

    static {
        autoReplySupportedLocale.put("en_GB", ReplyAssist.Locale.en_GB);
        autoReplySupportedLocale.put("en-GB", ReplyAssist.Locale.en_GB);
        autoReplySupportedLocale.put("en-US", ReplyAssist.Locale.en_US);
        autoReplySupportedLocale.put("en_US", ReplyAssist.Locale.en_US);
        autoReplySupportedLocale.put("ko-KR", ReplyAssist.Locale.ko_KR);
        autoReplySupportedLocale.put("ko_KR", ReplyAssist.Locale.ko_KR);
        autoReplySupportedLocale.put("ru-RU", ReplyAssist.Locale.ru_RU);
        autoReplySupportedLocale.put("ru_RU", ReplyAssist.Locale.ru_RU);
        autoReplySupportedLocale.put("it-IT", ReplyAssist.Locale.it_IT);
        autoReplySupportedLocale.put("it_IT", ReplyAssist.Locale.it_IT);
        autoReplySupportedLocale.put("fr-FR", ReplyAssist.Locale.fr_FR);
        autoReplySupportedLocale.put("fr_FR", ReplyAssist.Locale.fr_FR);
        autoReplySupportedLocale.put("de-DE", ReplyAssist.Locale.de_DE);
        autoReplySupportedLocale.put("de_DE", ReplyAssist.Locale.de_DE);
        autoReplySupportedLocale.put("es_ES", ReplyAssist.Locale.es_ES);
        autoReplySupportedLocale.put("es-ES", ReplyAssist.Locale.es_ES);
    }

    private ReplyAssist.Locale getCurrentTTSLocale() {
        Log.d(TAG, "getCurrentTTSLocale(): " + CarmodeVoiceUtil.getCurrentTTSLocale());
        // Returns null for a locale missing from the table, which is why the callers check
        // isReplyAssistSupported first.
        return autoReplySupportedLocale.get(CarmodeVoiceUtil.getCurrentTTSLocale());
    }

    @Override
    public void onAppStarted() {
        Log.d(TAG, "onAppStarted()!");
        if (isReplyAssistSupported()) {
            mReplyAssist = new ReplyAssist(getCurrentTTSLocale(), DLApplication.getInstance().getApplicationContext());
            mLocationBasedHelper = new LocationBasedHelper();
        } else {
            Log.d(TAG, "Language is not supported!");
        }
    }

    public boolean isReplyAssistSupported() {
        return (autoReplySupportedLocale.get(CarmodeVoiceUtil.getCurrentTTSLocale()) != null);
    }

    @Override
    public void onAppStopped() {
        Log.d(TAG, "onAppStopped()!");
        if (mLocationBasedHelper != null) {
            mLocationBasedHelper.release();
        }
        if (mReplyAssist != null) {
            mReplyAssist.close();
            mReplyAssist = null;
            mLocationBasedHelper = null;
        }
        // Clearing the instance makes the next getInstance call build a new manager; the static
        // locale table stays filled.
        mInstance = null;
    }

    /**
     * Only the engine is rebuilt here; the location helper is left as it was.
     */
    public void updateLocale() {
        Log.d(TAG, "updateLocale()");
        if (mReplyAssist != null) {
            // The old engine is closed before the support check, so switching to an unsupported
            // locale leaves getReplies returning null.
            mReplyAssist.close();
            mReplyAssist = null;
        }
        if (isReplyAssistSupported()) {
            mReplyAssist = new ReplyAssist(getCurrentTTSLocale(), DLApplication.getInstance().getApplicationContext());
        }
    }
}
