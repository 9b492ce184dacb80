package sec.bdg.policymanager.clientlib;

import android.content.Context;

import java.util.List;

import sec.bdg.fresco.logging.enumtype.AnalysisType;
import sec.bdg.fresco.logging.enumtype.LogCollectorType;
import sec.bdg.policymanager.contentProvider.ContentProviderManager;
import sec.bdg.policymanager.intent.PolicyManagerBroadcastManager;

/**
 * This is the top class of Client SDK
 * All data is transferred though Policy Manager
 * An application can access policy database by using PolicyManager
 *
 */
public class PolicyManager {

    /**
     * Update LogCollectorPolicy database in a Policy Manager
     *
     * @param context         A context in an application
     * @param logCollectors   List of LogCollectorType's
     * @param consumerName    Consumer name - use package name here
     * @param addLogCollector - true if *adding* logcollector, false if *removing*
     */
    public void updateLogCollectorPolicy(Context context,
                                         List<LogCollectorType> logCollectors,
                                         String consumerName,
                                         boolean addLogCollector) {

        // update Policy Manager contentProvider
        ContentProviderManager contentProviderManager = ContentProviderManager.getInstance();
        // The content provider is written before the broadcast so that receivers of POLICY_UPDATED
        // read the new policy. Nothing is broadcast when nothing was written.
        if( !contentProviderManager.updateLogCollectorPolicy(context, logCollectors, consumerName, addLogCollector) ) {
            return;
        }

        // broadcast POLICY_UPDATED event after updating contentProvider
        PolicyManagerBroadcastManager broadcastManager = PolicyManagerBroadcastManager.getInstance();
        broadcastManager.broadcastPolicyUpdated(context);
    }

    /**
     * Update AnalysisPolicy database in a Policy Manager
     *
     * @param context          A context in an application
     * @param analysisCollector List of AnalysisType's
     * @param consumerName     Consumer name - use package name here
     * @param isWithData       - true if *adding* analysis types, false if *removing*
     */
    public void updateAnalysisPolicy(Context context,
                                     List<AnalysisType> analysisCollector,
                                     String consumerName,
                                     boolean isWithData) {

        // update Policy Manager contentProvider
        ContentProviderManager contentProviderManager = ContentProviderManager.getInstance();
        // Same order as updateLogCollectorPolicy: write the analyzer policy, then broadcast.
        // isWithData selects adding (true) or removing (false), just as addLogCollector does
        // above.
        if( !contentProviderManager.updateLogAnalyzerPolicy(context, analysisCollector, consumerName, isWithData) ) {
            return;
        }

        // broadcast POLICY_UPDATED event after updating contentProvider
        PolicyManagerBroadcastManager broadcastManager = PolicyManagerBroadcastManager.getInstance();
        broadcastManager.broadcastPolicyUpdated(context);
    }
}
