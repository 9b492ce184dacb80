package sec.bdg.fresco.logging.enumtype;

/**
 * Analyses a consumer can ask the policy manager for. The one-word call recommender needs the
 * call model, the last location and the contact id set.
 */
public enum AnalysisType {
    ONEWORDCALL_MODEL(0),
    ONEWORDCALL_LATLNG(1),
    ONEWORDCALL_CONTACT_ID_SET(2);

    private final int value;

    AnalysisType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
