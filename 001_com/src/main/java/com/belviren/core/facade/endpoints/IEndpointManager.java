package com.belviren.core.facade.endpoints;

import com.belviren.core.internal.dialogmanager.DialogFieldID;
import com.belviren.core.internal.dialogmanager.EndpointDetectionDuration;

/**
 * How long a silence ends the user's speech in each dialog field: the client's overrides given to
 * initCore, else a medium silence.
 */
public interface IEndpointManager {

    EndpointDetectionDuration getEndpointDetectionDuration(DialogFieldID fieldId);

    void setEndpointDetectionDuration(FieldIdsInterface fieldId, EndpointDetectionDuration duration);
}
