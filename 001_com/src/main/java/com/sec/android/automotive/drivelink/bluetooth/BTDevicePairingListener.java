package com.sec.android.automotive.drivelink.bluetooth;

/**
 *         This interface must be implemented for receiving BT SSP request
 *         related Automotive UX Flow info.
 */
public interface BTDevicePairingListener {
    /**
     * Implemented for receiving BT SSP request related Automotive UX Flow info.
     * 
     * @param pairingType
     *            simple_secure pairing / non-simple secure pairing.
     * @param variant
     *            passkey confirm / display / consent / pincode / passkey.
     */
    public void onPairingInfo(BT_PAIRING_TYPE pairingType, String name,
            int variant);

    /**
     * Pairing kind passed to onPairingInfo; UNKNOWN is for requests that are neither of the two
     * named kinds.
     */
    public enum BT_PAIRING_TYPE {
        SIMPLE_SECURE_PAIRING, NOT_SIMPLE_SECURE_PAIRING, UNKNOWN
    }

}
