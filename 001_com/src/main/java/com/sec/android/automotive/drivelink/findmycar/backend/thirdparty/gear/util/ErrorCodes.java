/*
 * Three static lookups turn integer result codes into readable constant names: one for
 * file-transfer errors, one for reasons a connection was lost, and one for connection-attempt
 * results. Each method is a plain switch with no shared state, and any code it does not list falls
 * to a fixed catch-all string instead of throwing.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.gear.util;

public class ErrorCodes {

    /**
     * Codes 6, 7 and 10 are not listed, so translateFileTransferError(7), for example, returns
     * "ERROR_UNKNOWN", while the negative code -1 has its own name.
     */
    public static String translateFileTransferError(int err) {
        switch (err) {
            case 0:
                return "ERROR_CANCELLED";
            case 1:
                return "ERROR_CHANNEL_IO";
            case 2:
                return "ERROR_FILE_IO";
            case 3:
                return "ERROR_COMMAND_DROPPED";
            case 4:
                return "ERROR_PEER_AGENT_NO_RESPONSE";
            case 5:
                return "ERROR_CONNECTION_LOST";
            case 8:
                return "ERROR_PEER_AGENT_BUSY";
            case 9:
                return "ERROR_PEER_AGENT_REJECTED";
            case 11:
                return "ERROR_SPACE_NOT_AVAILABLE";
            case -1:
                return "ERROR_REQUEST_NOT_QUEUED";
            default:
                return "ERROR_UNKNOWN";
        }
    }

    /**
     * Recognised codes lie between 512 and 523 with gaps, so 514 through 520 reach the default
     * text, which uses spaces where the other names use underscores.
     */
    public static String translateConnectionLostError(int err) {
        switch (err) {
            case 512:
                return "CONNECTION_LOST_UNKNOWN_REASON";
            case 513:
                return "CONNECTION_LOST_PEER_DISCONNECTED";
            case 521:
                return "CONNECTION_LOST_DEVICE_DETACHED";
            case 522:
                return "CONNECTION_LOST_RETRANSMISSION_FAILED";
            case 523:
                return "CONNECTION_LOST_RECEIVE_LIMIT_VIOLATED";
            default:
                return "CONNECTION LOST UNEXPECTED REASON";
        }
    }

    /**
     * Zero is the only success value and every other listed code names a failure; an unlisted code
     * such as 1032 yields the fallback string.
     */
    public static String translateConnectionResult(int err) {
        switch (err) {
            case 0:
                return "SAAGENT_CONNECTION_SUCCESS";
            case 1028:
                return "CONNECTION_FAILURE_DEVICE_UNREACHABLE";
            case 1029:
                return "CONNECTION_ALREADY_EXIST";
            case 1030:
                return "CONNECTION_FAILURE_PEERAGENT_NO_RESPONSE";
            case 1031:
                return "CONNECTION_FAILURE_PEERAGENT_REJECTED";
            case 1033:
                return "CONNECTION_FAILURE_INVALID_PEERAGENT";
            case 1037:
                return "CONNECTION_FAILURE_SERVICE_LIMIT_REACHED";
            case 1040:
                return "CONNECTION_DUPLICATE_REQUEST";
            case 1280:
                return "CONNECTION_FAILURE_NETWORK";
            default:
                return "CONNECTION FAILURE UNEXPECTED REASON VALUE";
        }
    }
}
