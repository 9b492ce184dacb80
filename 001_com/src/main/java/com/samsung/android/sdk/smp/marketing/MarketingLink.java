/*
 * Models one click action of a marketing message and moves it between forms. parse builds a list
 * from the action array of a server JSON message, toBundle and parse(Bundle) carry a single link
 * through a Bundle under the same keys, and getLinkUri, isValid and getReferrerString read the
 * fields afterwards. The link type decides which fields matter: app uses the package, url and api
 * use the URL, intent uses the data or package plus the component flag, and ignore uses none.
 * Intent extras arrive as typed triples and are rebuilt into a Bundle of matching value types.
 */
package com.samsung.android.sdk.smp.marketing;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.samsung.android.sdk.smp.common.SmpLog;
import com.samsung.android.sdk.smp.storage.PrefManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MarketingLink {
    private static final String TAG = "MarketingLink";

    /**
     * Fields are package-private and filled directly by the parse methods; a field absent from the
     * source stays null, except mComponent, which defaults to 0.
     */
    String mType;
    String mPackageName;
    String mUrl;
    ArrayList<String> mReferrer;
    String mAction;
    int mComponent;
    String mData;
    String mClassName;
    Bundle mExtra;

    static ArrayList<MarketingLink> parse(JSONObject serverMarketingData) throws JSONException {
        ArrayList<MarketingLink> links = new ArrayList<>();
        // action is required, and so is each entry's type; a missing one, or a malformed extra,
        // throws and discards the whole list rather than skipping the entry.
        JSONArray actionJson = serverMarketingData.getJSONArray("action");
        for (int i = 0; i < actionJson.length(); i++) {
            JSONObject action = actionJson.getJSONObject(i);

            MarketingLink link = new MarketingLink();
            link.mType = action.getString("type");
            link.mPackageName = action.optString("pkg", null);
            link.mUrl = action.optString("url", null);

            JSONArray refArray = action.optJSONArray("ref");
            // mReferrer stays null when ref is missing or empty, which later makes
            // getReferrerString return null.
            if (refArray != null && refArray.length() > 0) {
                link.mReferrer = new ArrayList<>();
                for (int refIdx = 0; refIdx < refArray.length(); refIdx++) {
                    String ref = refArray.getString(refIdx);
                    link.mReferrer.add(ref);
                }
            }

            link.mAction = action.optString("action", null);
            link.mComponent = action.optInt("comp", 0);
            link.mData = action.optString("data", null);
            link.mClassName = action.optString("cls", null);

            link.mExtra = parseIntentExtras(action);

            links.add(link);
        }
        return links;
    }

    static MarketingLink parse(Bundle bundle) {
        MarketingLink link = new MarketingLink();

        // Keys here must match toBundle exactly; a key renamed in only one method comes back null,
        // or 0 for comp.
        link.mType = bundle.getString("type");
        link.mUrl = bundle.getString("url");
        link.mPackageName = bundle.getString("pkg");
        link.mReferrer = bundle.getStringArrayList("ref");
        link.mAction = bundle.getString("action");
        link.mComponent = bundle.getInt("comp", 0);
        link.mData = bundle.getString("data");
        link.mClassName = bundle.getString("cls");
        link.mExtra = bundle.getBundle("extra");

        return link;
    }

    Bundle toBundle() {
        Bundle actionBundle = new Bundle();
        actionBundle.putString("type", mType);
        actionBundle.putString("url", mUrl);
        actionBundle.putString("pkg", mPackageName);
        actionBundle.putStringArrayList("ref", mReferrer);

        actionBundle.putString("action", mAction);
        actionBundle.putInt("comp", mComponent);
        actionBundle.putString("data", mData);
        actionBundle.putString("cls", mClassName);
        actionBundle.putBundle("extra", mExtra);
        return actionBundle;
    }

    String getLinkUri() {
        if (mType == null) {
            return null;
        }

        // For example, an intent link with empty data and package p returns p; a null type, ignore
        // or any unknown type gives null.
        switch (mType) {
            case "app":
                return mPackageName;
            case "url":
            case "api":
                return mUrl;
            case "intent":
                return !TextUtils.isEmpty(mData) ? mData : mPackageName;
            case "ignore":
            default:
                return null;
        }
    }

    /**
     * Returns null, not an empty Bundle, when extra is missing or empty. The key is read before
     * the type code, so a short entry throws even for an unknown code, and codes outside 1 to 11
     * are skipped; e.g. [2, "count", 5] stores int count=5 and [6, "name", "x"] stores string
     * name=x.
     */
    private static Bundle parseIntentExtras(JSONObject action) throws JSONException {
        Bundle bundle = null;
        JSONArray extraArray = action.optJSONArray("extra");
        if (extraArray != null && extraArray.length() > 0) {
            bundle = new Bundle();
            for (int i = 0; i < extraArray.length(); i++) {
                // each extra is [type, key, value]
                JSONArray temp = extraArray.getJSONArray(i);
                String key = temp.getString(1);
                switch (temp.getInt(0)) {
                    case 1:
                        bundle.putBoolean(key, temp.getBoolean(2));
                        break;
                    case 2:
                        bundle.putInt(key, temp.getInt(2));
                        break;
                    case 3:
                        bundle.putIntArray(key, parseToIntArray(temp.getJSONArray(2)));
                        break;
                    case 4:
                        bundle.putIntegerArrayList(key, parseToIntArrayList(temp.getJSONArray(2)));
                        break;
                    case 5:
                        bundle.putLong(key, temp.getLong(2));
                        break;
                    case 6:
                        bundle.putString(key, temp.getString(2));
                        break;
                    case 7:
                        bundle.putStringArray(key, parseToStringArray(temp.getJSONArray(2)));
                        break;
                    case 8:
                        bundle.putStringArrayList(key, parseToStringArrayList(temp.getJSONArray(2)));
                        break;
                    case 9:
                        bundle.putDouble(key, temp.getDouble(2));
                        break;
                    case 10:
                        // Codes 10 and 11 narrow the value with a cast; for 11, an int outside the
                        // short range wraps, e.g. 40000 becomes -25536.
                        bundle.putFloat(key, (float) temp.getDouble(2));
                        break;
                    case 11:
                        bundle.putShort(key, (short) temp.getInt(2));
                        break;
                }
            }
        }
        return bundle;
    }

    private static ArrayList<Integer> parseToIntArrayList(JSONArray jsonArray) throws JSONException {
        // Like the three helpers below, an empty or absent array throws, which makes parse fail
        // for the whole action list.
        if (jsonArray == null || jsonArray.length() == 0) {
            throw new JSONException("Invalid JSONArray");
        }
        ArrayList<Integer> array = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            array.add(jsonArray.getInt(i));
        }
        return array;
    }

    private static ArrayList<String> parseToStringArrayList(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null || jsonArray.length() == 0) {
            throw new JSONException("Invalid JSONArray");
        }
        ArrayList<String> array = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            array.add(jsonArray.getString(i));
        }
        return array;
    }

    private static int[] parseToIntArray(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null || jsonArray.length() == 0) {
            throw new JSONException("Invalid JSONArray");
        }
        int[] array = new int[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            array[i] = jsonArray.getInt(i);
        }
        return array;
    }

    private static String[] parseToStringArray(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null || jsonArray.length() == 0) {
            throw new JSONException("Invalid JSONArray");
        }
        String[] array = new String[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            array[i] = jsonArray.getString(i);
        }
        return array;
    }

    static boolean isValid(ArrayList<MarketingLink> links, String messageType) {
        // Every link must pass; a null or empty list is invalid, and one bad link fails the whole
        // set.
        if (links == null || links.size() <= 0) {
            return false;
        }
        for (MarketingLink link : links) {
            if (!link.isValid(messageType)) {
                return false;
            }
        }
        return true;
    }

    private boolean isValid(String messageType) {
        // app, url and intent are checked the same way for every message type; ignore and api are
        // accepted only when messageType is "2", e.g. an api link with a URL is invalid for
        // messageType "1".
        if ("app".equals(mType)) {
            return !TextUtils.isEmpty(mPackageName);
        } else if ("url".equals(mType)) {
            return !TextUtils.isEmpty(mUrl);
        } else if ("intent".equals(mType)) {
            if (TextUtils.isEmpty(mPackageName)) {
                return false;
            }
            // An intent link also needs a package and mComponent equal to 1; the default 0 fails.
            return mComponent == 1;
        } else if ("2".equals(messageType)) {
            if ("ignore".equals(mType)) {
                return true;
            }
            return "api".equals(mType) && !TextUtils.isEmpty(mUrl);
        } else {
            return false;
        }
    }

    String getReferrerString(Context context, String messageId) {
        if (mReferrer == null) {
            return null;
        }

        String referrer = "";
        // Only mid and uid fields are written, joined by |, and other names are skipped; e.g. ref
        // [mid, uid] with message m1 and stored uid u9 gives mid=m1|uid=u9, while a list with
        // neither name gives an empty string.
        for (int i = 0; i < mReferrer.size(); i++) {
            String field = mReferrer.get(i);
            if ("mid".equals(field)) {
                referrer = appendReferrerDelimiter(referrer) + field + "=" + messageId;
            } else if ("uid".equals(field)) {
                // The uid is read from preferences each time a uid field appears.
                String uid = new PrefManager(context).getUID();
                referrer = appendReferrerDelimiter(referrer) + field + "=" + uid;
            }
        }
        SmpLog.d(TAG, messageId, "referrer : " + referrer);
        return referrer;
    }

    private String appendReferrerDelimiter(String refer) {
        // Adds the separator only after the first pair, so the result never starts with |.
        if (!TextUtils.isEmpty(refer)) {
            refer += "|";
        }
        return refer;
    }
}
