package com.sec.android.automotive.drivelink.sendtocar.backend;

import com.sec.android.automotive.drivelink.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The send-to-car messages exchanged with Gear: a save request carrying a location and its
 * response, in the JSON form named by STCDefinitions.
 */
public class STCProtocol {

    private static final String TAG = STCProtocol.class.getSimpleName();

    /**
     * Result values of the message exchange.
     */
    public enum Result {
        ACCEPT("accept"),
        DENY("deny");

        private String toText;

        Result(String toText) {
            this.toText = toText;
        }

        public String getResultString() {
            return toText;
        }
    }

    /**
     * The messages, by their msgId on the wire.
     */
    public enum SendToCarMessage {
        SAVE_REQUEST(STCDefinitions.STC_LOCATION_REQ_MSGID),
        SAVE_RESPONSE(STCDefinitions.STC_LOCATION_RSP_MSGID);

        private String id;

        SendToCarMessage(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /**
         * @return the message with that id, or null if unknown.
         */
        public static SendToCarMessage parseMessageName(String msgName) {
            for (SendToCarMessage message : values()) {
                if (message.id.equals(msgName)) {
                    return message;
                }
            }
            return null;
        }
    }

    /**
     * Builds a message to send, or restores a received one.
     */
    public static class MessageBuilder {
        private SendToCarMessage message;
        private Result result;
        private int reason;
        private STClocationInfo locationInfo;

        public SendToCarMessage getMessageId() {
            return message;
        }

        public MessageBuilder setMessageId(SendToCarMessage msgId) {
            this.message = msgId;
            return this;
        }

        public Result getResult() {
            return result;
        }

        public MessageBuilder setResult(Result result) {
            this.result = result;
            return this;
        }

        public int getReason() {
            return reason;
        }

        public MessageBuilder setReason(int reason) {
            this.reason = reason;
            return this;
        }

        public STClocationInfo getSTClocationInfo() {
            return locationInfo;
        }

        public MessageBuilder setSTClocationInfo(STClocationInfo locationInfo) {
            this.locationInfo = locationInfo;
            return this;
        }

        /**
         * @return the response as JSON (msgId, result, reason), or null when message or result is
         * missing.
         */
        public JSONObject create() {
            if (message == null || result == null) {
                Log.e(TAG, "create: no message or result");
                return null;
            }
            JSONObject root = new JSONObject();
            try {
                root.put("msgId", message.getId());
                root.put("result", result.getResultString());
                root.put("reason", reason);
            } catch (JSONException e) {
                Log.e(TAG, "create: " + e.getMessage());
                return null;
            }
            return root;
        }

        /**
         * Restores a save request: its msgId and the location it carries.
         *
         * @return the parsed JSON, or null when the text is no valid save request.
         */
        public JSONObject parseMessage(String jsonStr) {
            if (jsonStr == null || "".equals(jsonStr)) {
                Log.e(TAG, "parseMessage: Invalid parameter.");
                return null;
            }
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                message = SendToCarMessage.parseMessageName(jsonObject.getString("msgId"));
                if (message != SendToCarMessage.SAVE_REQUEST) {
                    Log.e(TAG, "parseMessage: unexpected msgId");
                    return null;
                }
                STClocationInfo info = new STClocationInfo();
                if (!info.fromJson(jsonObject)) {
                    return null;
                }
                locationInfo = info;
                return jsonObject;
            } catch (JSONException e) {
                Log.e(TAG, "parseMessage: " + e.getMessage());
                return null;
            }
        }
    }
}
