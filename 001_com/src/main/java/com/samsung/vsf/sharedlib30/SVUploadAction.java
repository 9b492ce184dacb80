package com.samsung.vsf.sharedlib30;

/**
 *	Used for passing information regarding
 *	the query to the server as well as passing
 *	in data that might be required for the
 *	query to be processed at the server.
 */
public class SVUploadAction {

	private int appId;
	private Object data;
	private String reqId;

    
	/**
     * used to get the application Id
     * @return - application id.
     */
	public int getApplicationID() {
		return appId;
	}
	
	/**
	 * 
	 * @return - Any metadata of query.
	 */
	public Object getQueryData() {
		return data;
	}
	

	/**
	 * Private so that instances come only from SVUploadActionBuilder.
	 */
	private SVUploadAction(){
		
	}
	
	/**
	 * @return the Request Id of that particular query. 
	 */
	public String getRequestId() {
		return reqId;
	}

	public static class SVUploadActionBuilder {
		private SVUploadAction mSVUploadAction;
		
		/**
		 * The action is created here, so unset fields stay 0 or null.
		 */
		public SVUploadActionBuilder() {
			mSVUploadAction = new SVUploadAction();
		}
		
		/**
		 * used to set the application id
		 * @param applicationId
		 * @return the builder instance.
		 */
		public SVUploadActionBuilder setApplicationId(int applicationId) {
			mSVUploadAction.appId = applicationId;
			return this;
		}
		
		/**
		 * used to set the query data.
		 * @param queryData
		 * @return the builder instance.
		 */
		public SVUploadActionBuilder setQueryData(Object queryData) {
			mSVUploadAction.data = queryData;
			return this;
		}
		
		/**
		 * 
		 * @param requestId
		 * @return the builder instance.
		 */
		public SVUploadActionBuilder setRequestId(String requestId) {
			mSVUploadAction.reqId = requestId;
			return this;
		}

		/**
		 * used to generate the SVUploadAction from the 
		 * builder configurations.
		 * @return SVUploadAction instance.
		 */
		public SVUploadAction createSVUploadAction() {
			// Returns the same instance on every call, not a copy. Setters called afterwards still
			// change an action already handed out, so use one builder per action.
			return mSVUploadAction;
		}
	}
}
