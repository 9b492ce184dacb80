/*
 * Groups service ids by collector type in a list that is created on the first add. add puts an id
 * into each entry whose type matches and appends a new entry only when none matches. remove takes
 * the id out of the matching entries and deletes any entry whose id set has become null, so no
 * empty entries are left behind.
 */
package sec.bdg.fresco.logging.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sec.bdg.fresco.logging.enumtype.LogCollectorType;

public class LogCollectorInfoList {

    private List<LogCollectorInfo> logCollectorInfoList;

    public List<LogCollectorInfo> getLogCollectorInfoList() {
        return logCollectorInfoList;
    }

    public void setLogCollectorInfoList(List<LogCollectorInfo> logCollectorInfoList) {
        this.logCollectorInfoList = logCollectorInfoList;
    }

    // add log collector type with service id on list
    public void add(LogCollectorType logCollectorType, String serviceId) {
        if (logCollectorInfoList == null)
            logCollectorInfoList = new ArrayList<>();

        // The loop continues after a match, so if setLogCollectorInfoList has stored several
        // entries of one type, each of them gets the id.
        boolean is_exist = false;
        for (LogCollectorInfo info : logCollectorInfoList) {
            if (info.getLogCollectorType().equals(logCollectorType)) {
                info.add(serviceId);
                is_exist = true;
            }
        }

        if (is_exist == false) {
            // Reached only when no entry matched; the constructor adds the id itself.
            logCollectorInfoList.add(new LogCollectorInfo(logCollectorType, serviceId));
        }
    }

    // remove log collector type with service id on list
    public void remove(LogCollectorType logCollectorType, String serviceId) {
        if (logCollectorInfoList == null)
            return;

        // The explicit iterator allows entries to be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<LogCollectorInfo> iterator = logCollectorInfoList.iterator();
        while (iterator.hasNext()) {
            LogCollectorInfo info = iterator.next();
            if (info.getLogCollectorType().equals(logCollectorType)) {
                info.remove(serviceId);
                // Example: with an entry CALL holding {s1}, remove(CALL, s1) empties the set,
                // which becomes null, and the entry is dropped; remove(CALL, s2) leaves it
                // unchanged.
                if (info.getServiceIdSet() == null) {
                    iterator.remove();
                }
            }
        }
    }
}
