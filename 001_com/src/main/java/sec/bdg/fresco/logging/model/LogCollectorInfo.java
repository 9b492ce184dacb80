/*
 * Pairs one LogCollectorType with the set of service ids using it. The set is created on the first
 * add and set back to null when its last id is removed, which LogCollectorInfoList.remove uses to
 * drop the entry.
 */
package sec.bdg.fresco.logging.model;

import java.util.HashSet;
import java.util.Set;

import sec.bdg.fresco.logging.enumtype.LogCollectorType;

public class LogCollectorInfo {

    private LogCollectorType logCollectorType;
    private Set<String> serviceIdSet;

    public LogCollectorType getLogCollectorType() {
        return logCollectorType;
    }

    public Set<String> getServiceIdSet() {
        return serviceIdSet;
    }

    public LogCollectorInfo(LogCollectorType logCollectorType, String serviceId) {
        this.logCollectorType = logCollectorType;
        // A new instance always starts with a one-element set holding the given id.
        add(serviceId);
    }

    // add service id on set
    public void add(String serviceId) {
        if (serviceIdSet == null)
            serviceIdSet = new HashSet<>();

        // A duplicate id is ignored by the set.
        serviceIdSet.add(serviceId);
    }

    // remove service id on set
    public void remove(String serviceId) {
        if (serviceIdSet == null) {
            return;
        }

        if (serviceIdSet.contains(serviceId)) {
            serviceIdSet.remove(serviceId);
        }

        // The set is reset to null, not left empty, so null stands for no ids.
        if (serviceIdSet.size() == 0) {
            serviceIdSet = null;
        }
    }
}
