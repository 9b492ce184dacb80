/*
 * Content URIs of the policy provider: a base URI used for change notifications, and one fixed row
 * each for collector and analyzer policy.
 */
package sec.bdg.policymanager.constants;

import android.net.Uri;

/**
 * This is a constant class of Client SDK
 */

public class Constants {
    /**
     * Both update methods notify this URI after writing.
     */
    public static final Uri POLICY_URI = Uri.parse("content://com.samsung.fresco.logging.policy");
    public static final Uri COLLECTOR_POLICY_URI = Uri.parse("content://com.samsung.fresco.logging.policy/collector_policy/1");
    public static final Uri ANALYZER_POLICY_URI = Uri.parse("content://com.samsung.fresco.logging.policy/analyzer_policy/1");
}
