package com.jalteren.sdk;

import com.jalteren.sdk.model.SdkConfig;

/**
 * Defines set of methods which can verify SDK configuration parameters
 */
interface ISdkConfigVerifier {
    /**
     * Performs verification of SdkConfig parameters
     *
     * @param config SDK configuration
     * @return true if config parameters are valid, otherwise false.
     */
    boolean isConfigValid(SdkConfig config);

    /**
     * Validates passed prerequiestes
     * @param preReq prerequsites structure
     * @return true if all prereqs were provided, otherwise false.
     */
    boolean isIndividualConfigValid(SdkConfig.ISdkConfig preReq);
}
