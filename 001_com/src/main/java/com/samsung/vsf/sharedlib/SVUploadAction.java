package com.samsung.vsf.sharedlib;

/**
 * Holds the request ID, application ID and payload of one upload. Only the nested builder writes
 * the fields; as a member class it can reach them even though they are private.
 */
public class SVUploadAction {

    private String reqId;

    private int appId;

    /**
     * Typed as Object, so readers of getQueryData must cast it to whatever the sender stored. It
     * is null if never set.
     */
    private Object data;

    /**
     *
     * @return application ID
     */
    public int getApplicationID() {
        return appId;
    }

    /**
     *
     * @return data object
     */
    public Object getQueryData() {
        return data;
    }

    /**
     * Private Constructor
     */
    private SVUploadAction() {

    }

    /**
     *
     * @return request ID
     */
    public String getRequestId() {
        return reqId;
    }

    /**
     * Builder class for SVUploadAction
     */
    public static class SVUploadActionBuilder {
        /**
         * Each builder has exactly one instance. createSVUploadAction returns this same object
         * every time, so setters called afterwards change an action already handed out.
         */
        private SVUploadAction mSVUploadAction = new SVUploadAction();

        public SVUploadActionBuilder() {

        }

        /**
         * sets the application Id
         * @param id
         * @return SVUploadActionBuilder
         */
        public SVUploadActionBuilder setApplicationId(int id) {
            mSVUploadAction.appId = id;
            return this;
        }

        /**
         * set the query data object
         * @param data
         * @return SVUploadActionBuilder
         */
        public SVUploadActionBuilder setQueryData(Object data) {
            mSVUploadAction.data = data;
            return this;
        }

        /**
         * set the request ID of the message
         * @param requestId
         * @return SVUploadActionBuilder
         */
        public SVUploadActionBuilder setRequestId(String requestId) {
            mSVUploadAction.reqId = requestId;
            return this;
        }

        /**
         * creates the SVUploadAction object
         * @return SVUploadAction object
         */
        public SVUploadAction createSVUploadAction() {
            return mSVUploadAction;
        }
    }
}
