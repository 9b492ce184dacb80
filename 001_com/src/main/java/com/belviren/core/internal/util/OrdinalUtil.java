package com.belviren.core.internal.util;

import com.belviren.core.internal.dialogmanager.DialogDataType;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Resolves the ordinals users speak ("2nd", "third", "last", "4") against lists, and keeps the list
 * a turn showed (its items and its paging) in the dialog state so that the next turn can pick
 * from it.
 */
public final class OrdinalUtil {
    private static final Pattern NUMBER = Pattern.compile("^(\\d+)(st|nd|rd|th)?$");
    private static final List<String> WORDS = Arrays.asList("first", "second", "third", "fourth", "fifth",
            "sixth", "seventh", "eighth", "ninth", "tenth");
    private static final String LAST = "last";

    private OrdinalUtil() {
    }

    /** The 1-based number an ordinal names ("2nd", "second", "2"), or -1 for none (and for "last"). */
    public static int ordinalToNumber(String ordinal) {
        if (StringUtils.isNullOrWhiteSpace(ordinal)) {
            return -1;
        }
        String word = ordinal.trim().toLowerCase(Locale.US);
        Matcher matcher = NUMBER.matcher(word);
        if (matcher.matches()) {
            try {
                int number = Integer.parseInt(matcher.group(1));
                return number > 0 ? number : -1;
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        int index = WORDS.indexOf(word);
        return index < 0 ? -1 : index + 1;
    }

    /** The 0-based index an ordinal names in a list of a size, or -1 when it names none there. */
    public static int ordinalToInt(String ordinal, int size) {
        if (ordinal != null && LAST.equals(ordinal.trim().toLowerCase(Locale.US))) {
            return size > 0 ? size - 1 : -1;
        }
        int number = ordinalToNumber(ordinal);
        return number > 0 && number <= size ? number - 1 : -1;
    }

    /** The element an ordinal names in a list, or null. */
    public static <T> T getElementFromList(List<T> list, String ordinal) {
        if (list == null) {
            return null;
        }
        int index = ordinalToInt(ordinal, list.size());
        return index < 0 ? null : list.get(index);
    }

    /**
     * The element an ordinal names in the list the last turn stored, counted from the first item of
     * the page on screen; null when there is none.
     */
    public static Object getElement(VVSActionHandlerListener listener, String ordinal) {
        List<Object> list = getOrdinalData(listener);
        if (list == null) {
            return null;
        }
        ListControlData controlData = getListControlData(listener);
        if (controlData != null) {
            int first = Math.min(controlData.getFirstIndexOfCurrentPage(), list.size());
            list = list.subList(first, Math.min(first + controlData.getPageSize(), list.size()));
        }
        return getElementFromList(list, ordinal);
    }

    public static void storeOrdinalData(VVSActionHandlerListener listener, List<?> list) {
        listener.storeState(DialogDataType.ORDINAL_DATA, list);
    }

    /** The user scrolled the list on screen to the item at a 0-based index: its page is now on screen. */
    public static void storeOrdinalData(VVSActionHandlerListener listener, int index) {
        ListControlData controlData = getListControlData(listener);
        if (controlData != null) {
            controlData.setCurrentPageForIndex(index);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> getOrdinalData(VVSActionHandlerListener listener) {
        return (List<T>) listener.getState(DialogDataType.ORDINAL_DATA);
    }

    public static void clearOrdinalData(VVSActionHandlerListener listener) {
        listener.storeState(DialogDataType.ORDINAL_DATA, null);
    }

    public static void storeListControlData(VVSActionHandlerListener listener, ListControlData controlData) {
        listener.storeState(DialogDataType.LIST_CONTROL_DATA, controlData);
    }

    public static ListControlData getListControlData(VVSActionHandlerListener listener) {
        return (ListControlData) listener.getState(DialogDataType.LIST_CONTROL_DATA);
    }

    public static void clearListControlData(VVSActionHandlerListener listener) {
        listener.storeState(DialogDataType.LIST_CONTROL_DATA, null);
    }
}
