package com.belviren.core.internal.dialogmanager.util;

import android.content.Intent;

import com.belviren.core.internal.contacts.ContactData;
import com.belviren.core.internal.contacts.ContactMatch;
import com.belviren.core.internal.dialogmanager.DialogDataType;
import com.belviren.core.internal.dialogmanager.WidgetDecorator;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.dialogmanager.vvs.WidgetActionListener;
import com.belviren.core.internal.util.StringUtils;
import com.belviren.sdk.recognition.VLAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads the data a server action refers to out of the dialog state: the "choices" it names (a JSON
 * array of positions in a list the dialog keeps, such as the contact matches) and the recipients
 * of a message (a JSON object: "contacts", a list of {"id": contact id, "address": phone number
 * or address}, and "numbers", raw phone numbers).
 */
public final class DialogDataUtil {
    private static final String PARAM_CHOICES = "choices";
    private static final String CHOICE_ACTION = "com.belviren.core.internal.dialogmanager.Choice";

    private DialogDataUtil() {
    }

    /** The positions the "choices" parameter names; null when there is none. */
    public static List<Integer> getChoicesAsInts(VLAction action) throws JSONException {
        String choices = VLActionUtil.getParamString(action, PARAM_CHOICES, false);
        if (StringUtils.isNullOrWhiteSpace(choices)) {
            return null;
        }
        JSONArray array = new JSONArray(choices);
        List<Integer> positions = new ArrayList<Integer>(array.length());
        for (int i = 0; i < array.length(); i++) {
            positions.add(array.getInt(i));
        }
        return positions;
    }

    /** The items at the positions, in the order of the positions; positions outside the list are skipped. */
    public static <T> List<T> extractByPosition(List<T> items, List<Integer> positions) {
        List<T> extracted = new ArrayList<T>();
        for (Integer position : positions) {
            if (position != null && position >= 0 && position < items.size()) {
                extracted.add(items.get(position));
            }
        }
        return extracted;
    }

    /** The raw phone numbers of a recipients parameter. */
    public static Set<String> getMessageRawPhoneNumbers(String recipients) throws JSONException {
        Set<String> numbers = new LinkedHashSet<String>();
        JSONArray array = new JSONObject(recipients).optJSONArray("numbers");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String number = array.getString(i);
                if (!StringUtils.isNullOrWhiteSpace(number)) {
                    numbers.add(number);
                }
            }
        }
        return numbers;
    }

    /**
     * The data (phone numbers, addresses) of the contact matches that a recipients parameter names:
     * the one with the given address, or all of the contact's phones when none is given.
     */
    public static Set<ContactData> getMessageRecipientContacts(List<ContactMatch> matches, String recipients) throws JSONException {
        Set<ContactData> contacts = new LinkedHashSet<ContactData>();
        JSONArray array = new JSONObject(recipients).optJSONArray("contacts");
        if (array == null || matches == null) {
            return contacts;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject recipient = array.getJSONObject(i);
            long id = recipient.getLong("id");
            String address = recipient.optString("address", null);
            for (ContactMatch match : matches) {
                if (match.primaryContactID != id) {
                    continue;
                }
                for (ContactData data : match.getAllData()) {
                    if (StringUtils.isNullOrWhiteSpace(address)
                            ? data.kind == ContactData.Kind.Phone
                            : address.equals(data.address)) {
                        contacts.add(data);
                    }
                }
            }
        }
        return contacts;
    }

    /**
     * Shows a list the dialog keeps (its "choices", or all of it) on a widget, and tells which of
     * its items the user picked there.
     */
    public static class ChoiceListUtil<T> {
        private List<Integer> choices;

        /** Shows the chosen items on the widget of the key. */
        public void showChoiceListWidget(VVSActionHandlerListener listener, VLAction action, DialogDataType type,
                WidgetUtil.WidgetKey key, WidgetActionListener widgetListener, WidgetDecorator decor) {
            showChoiceListWidget(listener, action, type, key, null, widgetListener, decor);
        }

        /** Shows the chosen items on the widget of the key, or the empty-list widget when there are none. */
        @SuppressWarnings("unchecked")
        public void showChoiceListWidget(VVSActionHandlerListener listener, VLAction action, DialogDataType type,
                WidgetUtil.WidgetKey key, WidgetUtil.WidgetKey emptyKey, WidgetActionListener widgetListener,
                WidgetDecorator decor) {
            List<T> all = (List<T>) listener.getState(type);
            if (all == null) {
                all = new ArrayList<T>();
            }
            try {
                choices = getChoicesAsInts(action);
            } catch (JSONException e) {
                choices = null;
            }
            if (choices != null) {
                List<Integer> kept = new ArrayList<Integer>();
                for (Integer position : choices) {
                    if (position != null && position >= 0 && position < all.size()) {
                        kept.add(position);
                    }
                }
                choices = kept;
            }
            List<T> shown = choices == null ? all : extractByPosition(all, choices);
            if (shown.isEmpty() && emptyKey != null) {
                listener.showWidget(emptyKey, decor, shown, widgetListener);
            } else {
                listener.showWidget(key, decor, shown, widgetListener);
            }
        }

        /**
         * The position in the kept list of the item the user picked (the widget's Choice intent
         * carries the position on the widget as "id"); null for another intent.
         */
        public String getIdOfSelection(Intent intent) {
            if (!CHOICE_ACTION.equals(intent.getAction())) {
                return null;
            }
            int position = intent.getIntExtra("id", -1);
            if (position < 0) {
                return null;
            }
            if (choices == null) {
                return String.valueOf(position);
            }
            return position < choices.size() ? String.valueOf(choices.get(position)) : null;
        }
    }
}
