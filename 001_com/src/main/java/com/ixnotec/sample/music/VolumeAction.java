package com.ixnotec.sample.music;

import com.belviren.core.internal.ResourceIdProvider;
import com.belviren.core.internal.BelvirenAndroidCore;
import com.belviren.core.internal.util.PhoneUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Sample app - util class to adjust volume stream levels.
 */
public enum VolumeAction {
    /**
     * Each key is the lookup string for getActionByKey and must stay unique, since a duplicate
     * would overwrite the earlier entry in the map.
     */
    UP("volumeup") {
        @Override
        public String execute() {
            // Null means success; a message is built only when the change did not happen.
            String resultMessage = null;
            // A false result is treated as the volume already at maximum.
            boolean result = PhoneUtil.incrementCurrentStreamVolume();
            if (!result) {
                ResourceIdProvider resourceProvider = BelvirenAndroidCore.getResourceProvider();
                resultMessage = resourceProvider.getString(ResourceIdProvider.string.core_volume_is_at_maximum);
            }
            return resultMessage;
        }
    },
    DOWN("volumedown") {
        @Override
        public String execute() {
            String resultMessage = null;
            // A false result is treated as the volume already at minimum.
            boolean result = PhoneUtil.decrementCurrentStreamVolume();
            if (!result) {
                ResourceIdProvider resourceProvider = BelvirenAndroidCore.getResourceProvider();
                resultMessage = resourceProvider.getString(ResourceIdProvider.string.core_volume_is_at_minimum);
            }
            return resultMessage;
        }
    },
    MUTE("mute") {
        @Override
        public String execute() {
            String resultMessage = null;
            // A false result is treated as the stream already muted.
            boolean result = PhoneUtil.muteCurrentStream();
            if (!result) {
                ResourceIdProvider resourceProvider = BelvirenAndroidCore.getResourceProvider();
                resultMessage = resourceProvider.getString(ResourceIdProvider.string.core_volume_is_already_muted);
            }
            return resultMessage;
        }
    },
    UNMUTE("unmute") {
        @Override
        public String execute() {
            String resultMessage = null;
            // A false result is treated as the stream already unmuted.
            boolean result = PhoneUtil.unmuteCurrentStream();
            if (!result) {
                ResourceIdProvider resourceProvider = BelvirenAndroidCore.getResourceProvider();
                resultMessage = resourceProvider.getString(ResourceIdProvider.string.core_volume_is_already_unmuted);
            }
            return resultMessage;
        }
    };

    /**
     * Key used to look up the action
     */
    private String key;

    /**
     * Cache initialization for all {@link VolumeAction}s
     */
    private static final Map<String, VolumeAction> VOLUME_ACTIONS;
    static {
        // The static initializer runs after all constants are created, so values() is complete
        // here.
        Map<String, VolumeAction> volumeActionMap = new HashMap<String, VolumeAction>();
        for (VolumeAction volumeAction : VolumeAction.values()) {
            volumeActionMap.put(volumeAction.getKey(), volumeAction);
        }
        // Assigned only here; nothing modifies the map afterwards, so lookups need no locking.
        VOLUME_ACTIONS = volumeActionMap;
    }

    private VolumeAction(String key) {
        this.key = key;
    }

    /**
     * @return key used to look up the action
     */
    public String getKey() {
        return key;
    }

    /**
     * Gets the corresponding {@link VolumeAction} from the cached actions
     * 
     * @param key
     * @return {@link VolumeAction}, or <code>null</code> if no action has the key
     */
    public static VolumeAction getActionByKey(String key) {
        // Exact, case-sensitive match on the key; a null or unknown key returns null.
        return VOLUME_ACTIONS.get(key);
    }

    /**
     * Create custom action in the Enum {@link VolumeAction} constant.
     * 
     * @return an error message to prompt if there is an error executing.
     *         return <code>null</code> if the action was successful
     */
    public abstract String execute();
}
