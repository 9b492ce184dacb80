/*
 * Sends an implicit broadcast with the POLICY_UPDATED action so other apps learn that a policy row
 * changed; PolicyManager calls it only after a successful content provider write.
 */
package sec.bdg.policymanager.intent;

import android.content.Context;
import android.content.Intent;

/**
 * This class is for broadcasting event when policy is updated
 *
 */
public class PolicyManagerBroadcastManager {
    private static PolicyManagerBroadcastManager instance = null;

    public static PolicyManagerBroadcastManager getInstance() {
        if( instance == null ) {
            instance = new PolicyManagerBroadcastManager();
        }
        return instance;
    }

    public void broadcastPolicyUpdated(Context context) {
        Intent intent = new Intent();
        // Lets apps in the stopped state, which the system otherwise leaves out, receive the
        // broadcast.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setAction("sec.bdg.policymanager.intent.POLICY_UPDATED");
        context.sendBroadcast(intent);
    }
}
