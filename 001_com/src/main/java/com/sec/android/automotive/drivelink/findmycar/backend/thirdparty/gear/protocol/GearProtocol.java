package com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.gear.protocol;

import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.gear.notification.NotificationMessage;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class that parses and translates messages exchanged with Gear based on protocol.
 */
public class GearProtocol {

    /**
     * TAG
     */
    private static final String TAG = "FMCGear." + GearProtocol.class.getSimpleName();

    /**
     * Result values of the message exchange state.
     */
    public enum Result {
        /**
         * Accept state. Used to return correct result of action.
         */
        ACCEPT("accept"),
        /**
         * Deny state. Used to return error result of action.
         */
        DENY("deny");

        /**
         * This holds the lower-case wire text. Parsing compares it case-insensitively.
         */
        private String toText;

        /**
         * Constructor.
         *
         * @param toText value of state.
         */
        Result(String toText) {
            this.toText = toText;
        }

        /**
         * Get value of result the result.
         *
         * @return value of result the result.
         */
        public String getResultString() {
            return toText;
        }
    }

    /**
     * List structure of the messages used in send to and receive from gear via
     * Samsung Accessory Protocol
     */
    public enum FindMyCarMessage {
        /**
         * Message for sync request
         */
        SYNC_REQUEST("findmycar-sync-location-req", "Message structure in JSON for synchronizing the latest location info", "object", "Request to sync the latest location info"),
        /**
         * Message for sync response
         */
        SYNC_RESPONSE("findmycar-sync-location-rsp", "Message structure in JSON for sync location info response", "object", "Sync location info response Message"),
        /**
         * Message for sync file request
         */
        SYNC_FILE_REQUEST("findmycar-sync-file-req", "Message structure in JSON for sync file request", "object", "Request to sync file"),
        /**
         * Message for sync file response
         */
        SYNC_FILE_RESPONSE("findmycar-sync-file-rsp", "Message structure in JSON for sync file response", "object", "Sync file response Message"),
        /**
         * Message for notification
         */
        NOTIFY_MESSAGE("findmycar-notifi-message", "Message structure in JSON for notify a change location", "object", "Notification Message");


        private String id;
        private String description;
        private String type;
        private String title;

        /**
         * Constructor.
         *
         * @param id          ID of this message.
         * @param description Description of this message.
         * @param type        Exchange type of the message.
         * @param title       Name of message.
         */
        FindMyCarMessage(String id, String description, String type, String title) {
            this.id = id;
            this.description = description;
            this.type = type;
            this.title = title;
        }

        /**
         * Parse message name.
         *
         * @param msgName Name of the message.
         * @return Message with that name, or null if unknown.
         */
        public static FindMyCarMessage parseMessageName(String msgName) {

            // Null and empty names map to null, the same as unknown names, so callers need only
            // one null check.
            if (msgName == null || "".equals(msgName)) {
                return null;
            }

            // These literals repeat the ids passed to the constructors above. A renamed id must be
            // changed in both places, or incoming messages with it are rejected.
            if ("findmycar-sync-location-req".equals(msgName)) {
                return SYNC_REQUEST;
            } else if ("findmycar-sync-location-rsp".equals(msgName)) {
                return SYNC_RESPONSE;
            } else if ("findmycar-sync-file-req".equals(msgName)) {
                return SYNC_FILE_REQUEST;
            } else if ("findmycar-sync-file-rsp".equals(msgName)) {
                return SYNC_FILE_RESPONSE;
            } else if ("findmycar-notifi-message".equals(msgName)) {
                return NOTIFY_MESSAGE;
            } else {
                return null;
            }
        }

    }

    /**
     * This function create sync location info request message
     *
     * @param latestLocationInfo location info to be sent
     */
    private static JSONObject requestSyncLocationInfo(SyncLocationInfo latestLocationInfo) {
        Log.d(TAG, "requestSyncLocationInfo");
        if (latestLocationInfo == null) {
            Log.e(TAG, "requestSyncLocationInfo: Sync Location Info is null");
            return null;
        }

        // A JSONException midway is only logged. The partly filled object is still returned, never
        // null.
        JSONObject root = new JSONObject();
        try {
            // Put values
            root.put("msgId", "findmycar-sync-location-req");
            root.put("parkingSavedTime", latestLocationInfo.getTimeStamp());
            root.put("latitude", latestLocationInfo.getLatitude());
            root.put("longitude", latestLocationInfo.getLongitude());
            root.put("altitude", latestLocationInfo.getAltitude());
        } catch (JSONException e) {
            DLApplication.exceptionLogger(TAG, e);
        }

        return root;
    }

    /**
     * This function create sync location info response message
     *
     * @param latestLocationInfo location info to be sent
     */
    private static JSONObject responseSyncLocationInfo(SyncLocationInfo latestLocationInfo, Result result, int reason) {
        Log.d(TAG, "responseSyncLocationInfo");
        if (latestLocationInfo == null) {
            Log.e(TAG, "responseSyncLocationInfo: Sync Location Info is null");
            return null;
        }

        // A missing result yields no message at all, rather than one without a result field.
        if (result == null) {
            return null;
        }

        JSONObject root = new JSONObject();
        try {
            // Put values
            root.put("msgId", "findmycar-sync-location-rsp");
            root.put("result", result);
            root.put("reason", reason);

            root.put("parkingSavedTime", latestLocationInfo.getTimeStamp());
            root.put("latitude", latestLocationInfo.getLatitude());
            root.put("longitude", latestLocationInfo.getLongitude());
            root.put("altitude", latestLocationInfo.getAltitude());
        } catch (JSONException e) {
            DLApplication.exceptionLogger(TAG, e);
        }

        return root;
    }

    /**
     * This function create sync file response message
     *
     * @param syncFile file info to be sent and received
     */
    private static JSONObject responseSyncFile(SyncFile syncFile, int id, Result result, int reason) {
        Log.d(TAG, "responseSyncFile");
        // Only result is checked here. A null syncFile fails inside the try and is caught by the
        // generic handler, so the message goes out with only msgId, result and reason.
        if (result == null) {
            Log.e(TAG, "responseSyncFile: Invalid result value");
            return null;
        }

        JSONObject root = new JSONObject();
        try {
            // Put values
            root.put("msgId", "findmycar-sync-file-rsp");
            root.put("result", result);
            root.put("reason", reason);
            // resourceId and resourceType both carry the file type id (0 image, 1 voice memo). The
            // parser below reads resourceType for the type and resourceId for fileId.
            root.put("resourceId", syncFile.getFileType().getID());
            root.put("fileSize", syncFile.getFileSize());
            root.put("resourceType", syncFile.getFileType().getID());
            root.put("fileExt", syncFile.getFileType().getFileExtension());
            root.put("mimeType", syncFile.getFileType().getMimeType());
        } catch (JSONException e) {
            Log.e(TAG, "Parser error", e);
        } catch (Exception e) {
            Log.e(TAG, "Unexpected error", e);
        }

        return root;
    }

    /**
     * This function create sync file request message
     *
     * @param syncFile file info to be sent and received
     */
    private static JSONObject requestSyncFile(SyncFile syncFile) {
        Log.d(TAG, "requestSyncFile");
        // There is no null check here. A null syncFile is caught below, and the returned object
        // then holds only msgId.
        JSONObject root = new JSONObject();
        try {
            // Put values
            root.put("msgId", "findmycar-sync-file-req");
            root.put("resourceId", syncFile.getFileType().getID());
            root.put("resourceType", syncFile.getFileType().getID());
            root.put("fileSize", syncFile.getFileSize());
            root.put("fileExt", syncFile.getFileType().getFileExtension());
            root.put("mimeType", syncFile.getFileType().getMimeType());
        } catch (JSONException e) {
            Log.e(TAG, "Parser error", e);
        } catch (Exception e) {
            Log.e(TAG, "Unexpected error", e);
        }

        return root;
    }

    /**
     * This function create notification message
     */
    private static JSONObject notificationMessage(NotificationMessage notificationMessage) {
        Log.d(TAG, "requestSyncFile");
        // A null notificationMessage is caught below, and the returned object then holds only
        // msgId.
        JSONObject root = new JSONObject();
        try {
            // Put values
            root.put("msgId", "findmycar-notifi-message");
            root.put("notifiType", notificationMessage.getNotificationType());
            root.put("notifiSentTime", notificationMessage.getNotificationSentTime());
        } catch (JSONException e) {
            Log.e(TAG, "Parser error", e);
        } catch (Exception e) {
            Log.e(TAG, "Unexpected error", e);
        }
        return root;
    }

    /**
     * Class to build and parse Gear protocol messages.
     */
    public static class MessageBuilder {

        /**
         * Message information
         */
        private FindMyCarMessage message;

        /**
         * Result of the processing the message
         * Applied to "findmycar-sync-location-rsp" and "findmycar-sync-file-rsp" msgId only
         */
        private Result result;

        /**
         * Reason when result is "deny"
         */
        private int reason;

        /**
         * SyncLocationInfo information of the message
         */
        private SyncLocationInfo syncLocationInfo;

        /**
         * Sync file info
         */
        private SyncFile syncFile;

        /**
         * Notification message info
         */
        private NotificationMessage notificationMessage;

        /**
         * File ID
         */
        private int fileId;

        /**
         * Set file id of the message.
         */
        public MessageBuilder setFileId(int fileId) {
            // After parsing a file message whose resourceId is missing or not a number, this is
            // -1.
            this.fileId = fileId;
            return this;
        }

        /**
         * Get message Id.
         *
         * @return Message Id
         */
        public FindMyCarMessage getMessageId() {
            return message;
        }

        /**
         * Set message Id.
         *
         * @param msgId Message Id
         * @return This Builder.
         */
        public MessageBuilder setMessageId(FindMyCarMessage msgId) {
            this.message = msgId;
            return this;
        }


        /**
         * Get Result of the processing the message.
         * Applied to "findmycar-sync-location-rsp" and "findmycar-sync-file-rsp" msgId only
         *
         * @return Result of the message.
         */
        public Result getResult() {
            return result;
        }

        /**
         * Set Result of the processing the message.
         * Applied to "findmycar-sync-location-rsp" and "findmycar-sync-file-rsp" msgId only
         *
         * @param result Result of the message.
         * @return This Builder.
         */
        public MessageBuilder setResult(Result result) {
            this.result = result;
            return this;
        }

        /**
         * Get Reason when result is "deny".
         *
         * @return Reason when result is "deny"
         */
        public int getReason() {
            return reason;
        }

        /**
         * Set Reason when result is "deny".
         *
         * @param reason Reason of the result.
         * @return This Builder.
         */
        public MessageBuilder setReason(int reason) {
            this.reason = reason;
            return this;
        }

        /**
         * Get SyncLocationInfo
         *
         * @return SyncLocationInfo
         */
        public SyncLocationInfo getSyncLocationInfo() {
            return syncLocationInfo;
        }

        /**
         * Set SyncLocationInfo.
         *
         * @param locationInfo SyncLocationInfo.
         * @return This Builder.
         */
        public MessageBuilder setSyncLocationInfo(SyncLocationInfo locationInfo) {
            this.syncLocationInfo = locationInfo;
            return this;
        }

        /**
         * Get SyncFile
         *
         * @return SyncFile
         */
        public SyncFile getSyncFile() {
            return syncFile;
        }

        /**
         * Set SyncFile.
         *
         * @param file SyncFile.
         * @return This Builder.
         */
        public MessageBuilder setSyncFile(SyncFile file) {
            this.syncFile = file;
            return this;
        }

        /**
         * Get NotificationMessage
         *
         * @return NotificationMessage
         */
        public NotificationMessage getNotificationMessage() {
            return notificationMessage;
        }

        /**
         * Set NotificationMessage.
         *
         * @param notificationMessage NotificationMessage.
         * @return This Builder.
         */
        public MessageBuilder setNotificationMessage(NotificationMessage notificationMessage) {
            this.notificationMessage = notificationMessage;
            return this;
        }

        /**
         * Clear all attributes except the message Id and the file Id.
         */
        public void clear() {
            // Keeping message and fileId lets the builder be reused for another message of the
            // same kind. parseMessage never calls this, so fields from an earlier parse of another
            // type remain unless it is called.
            this.result = null;
            this.reason = 0;
            this.syncLocationInfo = null;
            this.syncFile = null;
            this.notificationMessage = null;
        }

        /**
         * Create JSON Object for the message.
         *
         * @return JSON Object for the message.
         */
        public JSONObject create() {
            // With no message id there is no format to choose, so null is returned. Fields set for
            // other message types are ignored by each branch.
            if (this.message == null) {
                return null;
            }
            switch (message) {
                case SYNC_REQUEST:
                    return requestSyncLocationInfo(syncLocationInfo);
                case SYNC_RESPONSE:
                    return responseSyncLocationInfo(syncLocationInfo, this.result, this.reason);
                case SYNC_FILE_REQUEST:
                    return requestSyncFile(syncFile);
                case SYNC_FILE_RESPONSE:
                    return responseSyncFile(syncFile, fileId, this.result, this.reason);
                case NOTIFY_MESSAGE:
                    return notificationMessage(notificationMessage);
                default:
                    break;
            }

            return null;

        }

        /**
         * Parser to restore message from JSON String.
         *
         * @param jsonStr JSON String to get data.
         * @return Object that is built from parsing the input json string.
         */
        public JSONObject parseMessage(String jsonStr) {

            Log.d(TAG, "parseMessage: jsonString: " + jsonStr);

            // Check if parameters are valid
            if (jsonStr == null || "".equals(jsonStr)) {
                // An empty string is rejected before either parser sees it.
                Log.e(TAG, ".parseMessage: Invalid parameter.");
                return null;
            }

            // The Gson pass only screens the text. The org.json object built next is the one kept
            // and returned.
            try {
                // Verify if it is a valid JSON
                new JsonParser().parse(jsonStr);

                // Convert string to JSON object
                JSONObject jsonObject = new JSONObject(jsonStr);

                // Extract Message Id, if it exists
                String msgIdInJSONObject = jsonObject.getString("msgId");
                // getString throws JSONException when msgId is absent, which ends in the catch
                // below and returns null. This check only sees ids that are present but empty.
                if (msgIdInJSONObject == null || "".equals(msgIdInJSONObject)) {
                    Log.e(TAG, ".parseMessage: Invalid msgId element: " + msgIdInJSONObject);
                    return null;
                } else {
                    // The builder's message id is replaced before the body is checked. An unknown
                    // id leaves it null, and a body that fails to parse still leaves the new id in
                    // place.
                    message = FindMyCarMessage.parseMessageName(msgIdInJSONObject);
                    if (message == null) {
                        Log.e(TAG, ".parseMessage: unexpected msgId: " + msgIdInJSONObject);
                        return null;
                    }
                }

                // Extract the other information
                boolean okParse = true;
                // Each branch overwrites only the fields of its own message type on the builder.
                switch (this.message) {
                    case SYNC_REQUEST:
                        okParse = parseSyncRequestMessage(jsonObject);
                        break;
                    case SYNC_RESPONSE:
                        okParse = parseSyncResponseMessage(jsonObject);
                        break;
                    case SYNC_FILE_REQUEST:
                        okParse = parseSyncFileRequestMessage(jsonObject);
                        break;
                    case SYNC_FILE_RESPONSE:
                        okParse = parseSyncFileResponseMessage(jsonObject);
                        break;
                    case NOTIFY_MESSAGE:
                        okParse = parseNotificationMessage(jsonObject);
                        break;
                    default:
                        Log.e(TAG, ".parseMessage: unexpected msgId");
                        break;
                }

                // The raw JSON is returned. Typed values are read through the builder getters.
                return okParse ? jsonObject : null;
            } catch (JsonSyntaxException e) {
                Log.e(TAG, "Parser error: " + jsonStr, e);
            } catch (JSONException e) {
                Log.e(TAG, "Create JsonObject error: " + jsonStr, e);
            }
            // Either parser error ends in null, the same as invalid input.
            return null;
        }

        /**
         * Function used to parser SyncRequestMessage
         *
         * @param jsonObject SyncRequestMessage.
         * @return Result of parse.
         */
        private boolean parseSyncRequestMessage(JSONObject jsonObject) {
            Log.d(TAG, "parseSyncRequestMessage");

            // A fresh object is created each time, so a failed parse never mixes with values from
            // a previous message.
            syncLocationInfo = new SyncLocationInfo();
            return syncLocationInfo.fromJson(jsonObject);
        }

        /**
         * Function used to parser SyncResponseMessage
         *
         * @param jsonObject SyncResponseMessage.
         * @return Result of parse.
         */
        private boolean parseSyncResponseMessage(JSONObject jsonObject) {
            Log.d(TAG, "parseSyncResponseMessage");

            // Check for the required "result" and "reason" parameters
            try {
                String resultStr = jsonObject.getString("result");
                // Anything other than empty or "deny" in any case counts as accept. For example,
                // "Deny" gives DENY and "ok" gives ACCEPT.
                this.result = Result.ACCEPT;
                if (resultStr == null || "".equals(resultStr) || resultStr.equalsIgnoreCase(Result.DENY.getResultString())) {
                    this.result = Result.DENY;
                }
                // reason is required even when the result is accept. Without it the message fails,
                // although result has already been changed.
                this.reason = jsonObject.getInt("reason");
            } catch (JSONException e) {
                Log.w(TAG, "parseMessage: No has result field in " + this.message);
                return false;
            }

            syncLocationInfo = new SyncLocationInfo();
            return syncLocationInfo.fromJson(jsonObject);
        }

        /**
         * Function used to parser SyncFileRequestMessage
         *
         * @param jsonObject SyncFileRequestMessage.
         * @return Result of parse.
         */
        private boolean parseSyncFileRequestMessage(JSONObject jsonObject) {
            Log.d(TAG, "parseSyncFileRequestMessage");

            // Check for optional "resourceId" parameter
            try {
                // The id is read as text and converted, so "1" gives 1. Because resourceId is
                // optional, a missing or non-numeric id falls back to -1 and the parse continues.
                this.fileId = Integer.parseInt(jsonObject.getString("resourceId"));
            } catch (JSONException e) {
                Log.w(TAG, "parseMessage: No has ID field in " + this.message);
                this.fileId = -1;
            } catch (NumberFormatException e) {
                Log.w(TAG, "parseMessage: Invalid ID field. Received value = " + this.fileId + " Desired: \"0\"(Image) or \"1\"(Voice)");
                this.fileId = -1;
            }

            syncFile = new SyncFile();
            return syncFile.fromJson(jsonObject);
        }

        /**
         * Function used to parser SyncFileResponseMessage
         *
         * @param jsonObject SyncFileResponseMessage.
         * @return Result of parse.
         */
        private boolean parseSyncFileResponseMessage(JSONObject jsonObject) {
            Log.d(TAG, "parseSyncFileResponseMessage");

            // Check for optional "resourceId" parameter
            try {
                // resourceId is optional here too. A missing or non-numeric id gives -1 and the
                // parse continues.
                this.fileId = Integer.parseInt(jsonObject.getString("resourceId"));
            } catch (JSONException e) {
                Log.w(TAG, "parseMessage: No has ID field in " + this.message);
                this.fileId = -1;
            } catch (NumberFormatException e) {
                Log.w(TAG, "parseMessage: Invalid ID field. Received value = " + this.fileId + " Desired: \"0\"(Image) or \"1\"(Voice)");
                this.fileId = -1;
            }

            // Check for the required "result" and "reason" parameters
            try {
                // Unlike the file request, a file response without result or reason fails
                // entirely.
                String resultStr = jsonObject.getString("result");
                this.result = Result.ACCEPT;
                if (resultStr == null || "".equals(resultStr) || resultStr.equalsIgnoreCase(Result.DENY.getResultString())) {
                    this.result = Result.DENY;
                }
                this.reason = jsonObject.getInt("reason");
            } catch (JSONException e) {
                Log.w(TAG, "parseMessage: No has result field in " + this.message);
                return false;
            }

            // The outcome is decided by fromJson. An unknown resourceType still passes, with a
            // null file type.
            syncFile = new SyncFile();
            return syncFile.fromJson(jsonObject);
        }

        /**
         * Function used to parser NotificationMessage
         *
         * @param jsonObject NotificationMessage.
         * @return Result of parse.
         */
        private boolean parseNotificationMessage(JSONObject jsonObject) {
            Log.d(TAG, "parseNotificationMessage");

            notificationMessage = new NotificationMessage();
            return notificationMessage.fromJson(jsonObject);
        }
    }
}
