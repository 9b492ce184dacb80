/*
 * Lists the kinds of log collector, each with a fixed integer code from 0 to 9 in declaration
 * order.
 */
package sec.bdg.fresco.logging.enumtype;

public enum LogCollectorType {
    CALL(0),
    SMS(1),
    IMAGE(2),
    MUSIC(3),
    VIDEO(4),
    URL(5),
    BLUETOOTH_CONNECTION(6),
    BATTERY_CONNECTION(7),
    HEADSET_CONNECTION(8),
    PERIODIC_LOCATION(9);

    private final int value;

    LogCollectorType(int value) {
        this.value = value;
    }
}
