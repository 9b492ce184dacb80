/*
 * Groups service ids by analysis type in a list that is created on the first add. add merges an id
 * into each entry of the matching type and creates a new entry only when none matches. remove
 * takes the id out of the matching entries and deletes any entry whose id set has become null.
 */
package sec.bdg.fresco.logging.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sec.bdg.fresco.logging.enumtype.AnalysisType;

public class AnalysisInfoList {

    private List<AnalysisInfo> analysisInfoList;

    public List<AnalysisInfo> getAnalysisInfoList() {
        return analysisInfoList;
    }

    public void setAnalysisInfoList(List<AnalysisInfo> analysisInfoList) {
        this.analysisInfoList = analysisInfoList;
    }

    // add analysis type with service id on list
    public void add(AnalysisType analysisType, String serviceId) {
        if (analysisInfoList == null)
            analysisInfoList = new ArrayList<>();

        // The loop does not stop at the first match, so if the list holds several entries of one
        // type, for example after setAnalysisInfoList, each of them gets the id.
        boolean is_exist = false;
        for (AnalysisInfo info : analysisInfoList) {
            if (info.getAnalysisType().equals(analysisType)) {
                info.add(serviceId);
                is_exist = true;
            }
        }

        if (is_exist == false) {
            analysisInfoList.add(new AnalysisInfo(analysisType, serviceId));
        }
    }

    // remove analysis type with service id on list
    public void remove(AnalysisType analysisType, String serviceId) {
        if (analysisInfoList == null)
            return;

        // Iterator.remove is needed here, because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException.
        Iterator<AnalysisInfo> iterator = analysisInfoList.iterator();
        while (iterator.hasNext()) {
            AnalysisInfo info = iterator.next();
            if (info.getAnalysisType().equals(analysisType)) {
                info.remove(serviceId);
                // Example: with an entry X holding {a}, remove(X, a) nulls its set and drops the
                // entry, while remove(X, b) leaves it unchanged.
                if (info.getServiceIdSet() == null) {
                    iterator.remove();
                }
            }
        }
    }
}
