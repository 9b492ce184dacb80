package com.samsung.android.sdk.smp;

import java.util.HashMap;
import java.util.Map;

/**
 * Options given to Smp.init, stored by option.
 */
public class SmpInitOptions {

    public enum Option {
        SPP_APPID,
        MULTI_PROCESS_MODE,
        USER_BASED_OPTIN
    }

    private final Map<Option, String> mOptions = new HashMap<>();

    public void set(Option option, String value) {
        mOptions.put(option, value);
    }

    public String get(Option option) {
        return mOptions.get(option);
    }

    public Map<Option, String> getAll() {
        return new HashMap<>(mOptions);
    }
}
