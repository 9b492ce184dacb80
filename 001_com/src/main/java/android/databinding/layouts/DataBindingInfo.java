package android.databinding.layouts;

import org.jacoco.agent.rt.internal_773e439.Offline;

public class DataBindingInfo {
    private static transient boolean[] $jacocoData = null;

    public DataBindingInfo() {
        boolean[] probes = $jacocoInit();
        probes[0] = true;
    }

    /**
     * Looks up the coverage probe array once and caches it in the static field, so every later
     * call returns the same array.
     */
    private static /* synthetic */ boolean[] $jacocoInit() {
        boolean[] cached = $jacocoData;
        if (cached != null) {
            return cached;
        }
        boolean[] probes = Offline.getProbes(-2185405862163081994L, "android/databinding/layouts/DataBindingInfo", 1);
        $jacocoData = probes;
        return probes;
    }
}
