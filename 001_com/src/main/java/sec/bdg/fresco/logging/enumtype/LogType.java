package sec.bdg.fresco.logging.enumtype;

/**
 * Log types of the activity logs. Each type owns the LogCategory codes of one ten: contents 10-13
 * (image, music, movie, url), web search 20, contacts 31-35, device 41-44.
 */
public enum LogType {
    TYPE_CONTENT(1),
    TYPE_WEBSEARCH(2),
    TYPE_CONTACT(3),
    TYPE_DEVICE(4);

    private final int value;

    LogType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static boolean isContentType(int type) {
        return type == TYPE_CONTENT.value;
    }

    public static boolean isWebSearchType(int type) {
        return type == TYPE_WEBSEARCH.value;
    }

    public static boolean isContactType(int type) {
        return type == TYPE_CONTACT.value;
    }

    public static boolean isDeviceType(int type) {
        return type == TYPE_DEVICE.value;
    }
}
