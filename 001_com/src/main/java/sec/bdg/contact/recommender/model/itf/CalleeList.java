/*
 * Gathers scored contacts and a current context, and turns them into JSON with Gson. Each
 * setCalleeScore call appends one CalleeScore per map entry, in the map's iteration order, so a
 * LinkedHashMap's insertion order becomes the list order.
 */
package sec.bdg.contact.recommender.model.itf;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This type of class is used for interface
 */
public class CalleeList {
    private List<CalleeScore> calleeScores;
    private CurrentContext currentContext;

    public CalleeList() {
    }

    public void setCallContext(CurrentContext currentContext) {
        this.currentContext = currentContext;
    }

    // save callee score and add to list
    public void setCalleeScore(LinkedHashMap<String, Float> sortedCalleeScores) {
        // The list is created on first use, so until then it stays null and Gson leaves the field
        // out of the JSON.
        if (calleeScores == null)
            calleeScores = new ArrayList<>();

        // Entries are appended rather than replaced, so passing the same map twice lists each
        // contact twice.
        for (Map.Entry<String, Float> entry : sortedCalleeScores.entrySet()) {
            CalleeScore calleeScore = new CalleeScore();
            calleeScore.setContactId(entry.getKey());
            // The float score is widened to the double field of CalleeScore.
            calleeScore.setScore(entry.getValue());
            calleeScores.add(calleeScore);
        }
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
