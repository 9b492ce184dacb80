package com.belviren.core.facade;

import com.belviren.core.internal.ResourceIdProvider;
import com.belviren.sdk.recognition.RecognitionMode;
import com.belviren.core.internal.util.CoreServerInfo;
import com.belviren.core.internal.util.BelvirenApplicationInterface;

/**
 * Must be implemented by client.
 */
public interface IClientInfo {
    /**
     * Gets the external application class. Either null or a class implementing
     * BelvirenApplicationInterface that is used to look up phone numbers and
     * contacts
     *
     * @return the BelvirenApplicationInterface instance
     */
    public BelvirenApplicationInterface getBelvirenApp();

    /**
     * Gets the application ID.
     *
     * @return the application ID
     */
    public String getAppId();

    /**
     * Gets the application name.
     *
     * @return the application name
     */
    public String getAppName();

    /**
     * Gets the application version.
     *
     * @return the application version
     */
    public String getAppVersion();

    /**
     * Gets the sales code corresponding to this app
     *
     * @return the sales code
     */
    public String getSalesCode();

    /**
     * Gets the defined resource provider for accessing resources using ids.
     *
     * @return the ResourceIdProvider instance
     */
    public ResourceIdProvider getResourceProvider();

    /**
     * Gets the belviren core server details.
     *
     * @return the CoreServerInfo instance
     */
    public CoreServerInfo getServerDetails();

    /**
     * @return Return the recognition mode that the application is running.
     */
    public RecognitionMode getRecognitionMode();

    /**
     * If true the Core will use the built in dialog manager, if false the plug
     * in dialog manager will be used.
     *
     * @return whether to use the build in dialog manager
     */
    public boolean isUseEmbeddedDialogManager();
}
