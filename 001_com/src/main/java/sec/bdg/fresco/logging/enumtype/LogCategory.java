/*
 * Gives each log category a fixed integer code and sorts raw codes into groups by numeric range
 * checks: 31 to 35 for contact events and 41 to 44 for device events.
 */
package sec.bdg.fresco.logging.enumtype;

public enum LogCategory {
    CATEGORY_DEFAULT(0),
    CATEGORY_IMAGE(10),
    CATEGORY_MUSIC(11),
    CATEGORY_MOVIE(12),
    CATEGORY_URL(13),
    CATEGORY_WEBSEARCH(20),
    CATEGORY_OUTGOINGCALL(31),
    CATEGORY_INCOMINGCALL(32),
    CATEGORY_MISSEDCALL(33),
    CATEGORY_REJECTCALL(34),
    CATEGORY_SMSRECEIVE(35),
    CATEGORY_BLUETOOTH(41),
    CATEGORY_HEADSET(42),
    CATEGORY_BATTERY(43),
    CATEGORY_GPS(44);

    private final int value;

    LogCategory(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns the category with the given code, or CATEGORY_DEFAULT for an unknown code.
     */
    public static LogCategory fromInteger(int value) {
        // Each constant is checked in turn; no two constants share a code, so the first match is
        // the only one.
        for (LogCategory category : values()) {
            if (category.value == value) {
                return category;
            }
        }
        return CATEGORY_DEFAULT;
    }

    public static boolean isOutgoingCallCategory(int value) {
        return value == CATEGORY_OUTGOINGCALL.value;
    }

    public static boolean isInContactType(int value) {
        // Covers outgoing, incoming, missed and rejected calls and SMS receive; for example 35
        // gives true, while 36 and 41 give false.
        return value >= CATEGORY_OUTGOINGCALL.value && value <= CATEGORY_SMSRECEIVE.value;
    }

    public static boolean isInDeviceType(int value) {
        // Covers Bluetooth, headset, battery and GPS; 40 and 45 give false.
        return value >= CATEGORY_BLUETOOTH.value && value <= CATEGORY_GPS.value;
    }
}
