package com.belviren.core.internal.dialogmanager.vvs.handlers;

import android.util.Pair;

import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.settings.Settings;
import com.belviren.core.internal.util.StringUtils;
import com.belviren.sdk.internal.vlservice.config.VLConfigParser;
import com.belviren.sdk.recognition.VLAction;

import java.util.Map;

/**
 * Takes the settings the server sends (Config, an XML list of settings with name, value and type)
 * into the core settings: booleans and integers as such, anything else as text.
 */
public class SetConfigHandler extends VVSActionHandler {

    @Override
    public boolean executeAction(VLAction action, VVSActionHandlerListener listener) {
        super.executeAction(action, listener);
        String config = VLActionUtil.getParamString(action, "Config", false);
        if (StringUtils.isNullOrWhiteSpace(config)) {
            return false;
        }
        VLConfigParser parser = new VLConfigParser();
        parser.parseXML(config);
        for (Map.Entry<String, Pair<String, String>> setting : parser.getSettings().entrySet()) {
            String value = setting.getValue().first;
            String type = setting.getValue().second;
            if ("boolean".equalsIgnoreCase(type)) {
                Settings.setBoolean(setting.getKey(), Boolean.parseBoolean(value));
            } else if ("int".equalsIgnoreCase(type) || "integer".equalsIgnoreCase(type)) {
                try {
                    Settings.setInt(setting.getKey(), Integer.parseInt(value.trim()));
                } catch (NumberFormatException e) {
                    Settings.setString(setting.getKey(), value);
                }
            } else {
                Settings.setString(setting.getKey(), value);
            }
        }
        return false;
    }
}
