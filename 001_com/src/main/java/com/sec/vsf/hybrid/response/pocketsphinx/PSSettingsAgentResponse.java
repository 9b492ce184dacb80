/*
 * Turns a parsed speech-recognition payload into a settings command. populate() runs the base
 * populate, reads the action tag through the response parser, and maps the first "id(...)" value
 * in the payload to a settings option. The action and the option are filled in separately, so
 * either can stay NONE while the other is set. Failures are logged rather than thrown, and the
 * same object is returned so calls can be chained.
 */
package com.sec.vsf.hybrid.response.pocketsphinx;

import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.SettingsAgentResponse;
import com.sec.vsf.hybrid.util.SVoiceLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class PSSettingsAgentResponse extends SettingsAgentResponse {
    public PSSettingsAgentResponse() {
    }

    @Override
    public AgentResponse populate() {
        // The base class is populated first; the payload it exposes is then read here, and the
        // cast requires it to be a String.
        super.populate();
        String parser_payload = (String) getPayload();
        // findAction returns NONE rather than null when no action is recognised, so the action is
        // always set after this line unless the parser call throws.
        setAction(findAction(parser_payload));
        SVoiceLog.info("tickcount", getAgentName() + ": Settings action is " + getAction());
        // The reluctant "+?" stops at the first closing parenthesis, so for a payload holding
        // "id(3) ... id(7)" only "3" is captured. At least one character must sit between the
        // parentheses for a match.
        Matcher m = Pattern.compile("id\\((.+?)\\)").matcher(parser_payload);
        // Only the first match is used; with no match setSettingsOption is never called and the
        // option keeps its earlier value.
        if (m.find()) {
            String optionType = m.group(1);
            setSettingsOption(mapOption(optionType));
            SVoiceLog.info("tickcount", getAgentName() + ": Option is " + getSettingsOption());
        } else {
            SVoiceLog.error("tickcount", getAgentName() + ": Could not get option name");
        }
        return this;
    }

    /**
     * Reads the "action" tag through the parser, which must be a PSResponseParser or the cast
     * throws ClassCastException. The tag is matched case-sensitively against "on", "off" and
     * "open"; anything else, including a null tag, logs an error and yields NONE.
     */
    private SettingsAction findAction(String parserPayload) {
        SettingsAction action = SettingsAction.NONE;
        String parserAction = ((PSResponseParser) getParser()).getTag("action", parserPayload);
        if (parserAction != null) {
            // c starts at a value that matches no case below, so a string whose hash matches but
            // whose text differs falls to the default branch.
            char c = '\uffff';
            // The hash code only narrows the tag to one candidate, and equals confirms the exact
            // text before c is set. For example, "on" sets c to 0 and returns ON, while "On"
            // matches no case and returns NONE.
            switch (parserAction.hashCode()) {
                case 3417674:
                    if (parserAction.equals("open")) {
                        c = 2;
                        break;
                    }
                    break;
                case 109935:
                    if (parserAction.equals("off")) {
                        c = 1;
                        break;
                    }
                    break;
                case 3551:
                    if (parserAction.equals("on")) {
                        c = 0;
                        break;
                    }
                    break;
            }
            switch (c) {
                case 0:
                    return SettingsAction.ON;
                case 1:
                    return SettingsAction.OFF;
                case 2:
                    return SettingsAction.OPEN;
                default:
                    SVoiceLog.error("tickcount", getAgentName() + ": Could not get find setting action name");
                    return action;
            }
        }
        SVoiceLog.error("tickcount", getAgentName() + ": Could not get find setting action name");
        return action;
    }

    /**
     * Converts the numeric option id to a SettingsOption. Ids with no case, such as 47, 54 to 62,
     * negative numbers or anything above 65, give NONE. Text that is not a plain decimal integer,
     * such as "3 " with a trailing space or "wifi", throws NumberFormatException, which is caught
     * and printed and also gives NONE.
     */
    private SettingsOption mapOption(String optionType) {
        SettingsOption option = SettingsOption.NONE;
        try {
            // Example: a payload "id(18)" captures "18", which parses to 18 and returns
            // MOBILE_DATA. Renumbering a case changes which setting a recognised command reaches,
            // so these numbers must match the ids the payload carries.
            switch (Integer.parseInt(optionType)) {
                case 0:
                    return SettingsOption.WIFI;
                case 1:
                    return SettingsOption.BLUETOOTH;
                case 2:
                    return SettingsOption.LOCATION;
                case 3:
                    return SettingsOption.MORE_CONNECTION_SETTINGS;
                case 4:
                    return SettingsOption.RINGTONE;
                case 5:
                    return SettingsOption.VIBRATIONS;
                case 6:
                    return SettingsOption.MUTE;
                case 7:
                    return SettingsOption.NFC_CARD_MODE;
                case 8:
                    return SettingsOption.BACKUP_RESET;
                case 9:
                    return SettingsOption.ACCESSIBILITY;
                case 10:
                    return SettingsOption.DATE_TIME;
                case 11:
                    return SettingsOption.STORAGE;
                case 12:
                    return SettingsOption.SECURITY;
                case 13:
                    return SettingsOption.DEVICE_INFO;
                case 14:
                    return SettingsOption.APPLICATION_MANAGER;
                case 15:
                    return SettingsOption.QUICK_SETTING_PANEL;
                case 16:
                    return SettingsOption.SOUNDS_NOTIFICATIONS;
                case 17:
                    return SettingsOption.SCREEN_ORIENTATION;
                case 18:
                    return SettingsOption.MOBILE_DATA;
                case 19:
                    return SettingsOption.AIRPLANE_MODE;
                case 20:
                    return SettingsOption.FLASHLIGHT;
                case 21:
                    return SettingsOption.TETHERING;
                case 22:
                    return SettingsOption.DISPLAY;
                case 23:
                    return SettingsOption.CURVED_SCREEN;
                case 24:
                    return SettingsOption.MOTIONS_GESTURES;
                case 25:
                    return SettingsOption.APPLICATIONS;
                case 26:
                    return SettingsOption.THEMES;
                case 27:
                    return SettingsOption.LOCK_SCREEN_SECURITY;
                case 28:
                    return SettingsOption.EASY_MODE;
                case 29:
                    return SettingsOption.ACCOUNTS;
                case 30:
                    return SettingsOption.LANGUAGE_INPUT;
                case 31:
                    return SettingsOption.BATTERY;
                case 32:
                    return SettingsOption.USER_GUIDE;
                case 33:
                    return SettingsOption.POWER_SAVING_MODE;
                case 34:
                    return SettingsOption.ULTRA_POWER_SAVING;
                case 35:
                    return SettingsOption.SYNC;
                case 36:
                    return SettingsOption.PRIVATE_MODE;
                case 37:
                    return SettingsOption.SMART_STAY;
                case 38:
                    return SettingsOption.SCREEN_MIRRORING;
                case 39:
                    return SettingsOption.DATA_USAGE;
                case 40:
                    return SettingsOption.GLOBAL_ROAMING;
                case 41:
                    return SettingsOption.MOBILE_HOTSPOT;
                case 42:
                    return SettingsOption.DO_NOT_DISTURB;
                case 43:
                    return SettingsOption.NFC_PAYMENT;
                case 44:
                    return SettingsOption.WALLPAPER;
                case 45:
                    return SettingsOption.MOBILE_NETWORKS;
                case 46:
                    return SettingsOption.PRIVACY_SAFETY;
                case 48:
                    return SettingsOption.CARRIER_ROAMING;
                case 49:
                    return SettingsOption.S_PEN;
                case 50:
                    return SettingsOption.USERS;
                case 51:
                    return SettingsOption.HELP;
                case 52:
                    return SettingsOption.S_FINDER;
                case 53:
                    return SettingsOption.QUICK_CONNECT;
                case 63:
                    return SettingsOption.PHONE_VISIBILITY;
                case 64:
                    return SettingsOption.BLUELIGHT_FILTER;
                case 65:
                    return SettingsOption.ALWAYS_ON_DISPLAY;
                default:
                    return SettingsOption.NONE;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return option;
        }
    }
}
