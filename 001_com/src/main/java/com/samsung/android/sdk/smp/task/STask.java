package com.samsung.android.sdk.smp.task;

import android.os.Bundle;

/**
 * A unit of SDK work: an action with its extras. It travels in a Bundle through job work items
 * and alarm intents and is rebuilt from it with fromBundle.
 */
public class STask {
    private static final String KEY_ACTION_TYPE = "smp_task_action_type";
    private static final String KEY_ACTION = "smp_task_action";
    private static final String KEY_EXTRAS = "smp_task_extras";
    private static final String KEY_MID = "smp_task_mid";

    private static final String TYPE_COMMON = "common";
    private static final String TYPE_MARKETING = "marketing";

    public enum CommonAction {
        INITIALIZE,
        UPLOAD_CLIENTS,
        SEND_ACK,
        GDPR,
        RECEIVE_MARKETING_MESSAGE,
        HANDLE_INCOMP_MARKETING_REQUESTS,
        HANDLE_APP_UPDATE_EVENT,
        HANDLE_BOOT_COMPLETED_EVENT
    }

    public enum MarketingAction {
        BASIC,
        DISMISS
    }

    private final Enum<?> mAction;
    private final Bundle mExtras;

    public STask(CommonAction action, Bundle extras) {
        mAction = action;
        mExtras = extras;
    }

    STask(MarketingAction action, Bundle extras) {
        mAction = action;
        mExtras = extras;
    }

    public Enum<?> getAction() {
        return mAction;
    }

    public Bundle getExtras() {
        return mExtras;
    }

    /**
     * The marketing message the task is about; null for common tasks.
     */
    public String getMid() {
        return null;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ACTION_TYPE, mAction instanceof CommonAction ? TYPE_COMMON : TYPE_MARKETING);
        bundle.putString(KEY_ACTION, mAction.name());
        if (mExtras != null) {
            bundle.putBundle(KEY_EXTRAS, mExtras);
        }
        if (getMid() != null) {
            bundle.putString(KEY_MID, getMid());
        }
        return bundle;
    }

    /**
     * The task a bundle from toBundle holds; null when the bundle holds none.
     */
    public static STask fromBundle(Bundle bundle) {
        if (bundle == null || bundle.getString(KEY_ACTION) == null) {
            return null;
        }
        String action = bundle.getString(KEY_ACTION);
        Bundle extras = bundle.getBundle(KEY_EXTRAS);
        try {
            if (TYPE_MARKETING.equals(bundle.getString(KEY_ACTION_TYPE))) {
                return new SMarketingTask(MarketingAction.valueOf(action), extras, bundle.getString(KEY_MID));
            }
            return new STask(CommonAction.valueOf(action), extras);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Tasks with the same action and message are the same work; alarms are keyed by this.
     */
    String getKey() {
        return mAction.name() + (getMid() == null ? "" : ":" + getMid());
    }
}
