/*
 * Carries the result of loadRecommendationModel: the parsed vector and the provider's last update
 * timestamp. The timestamp defaults to 0 when no row was read, and only the vector has a getter.
 */
package sec.bdg.contact.recommender.clientlib.contentProvider;

import sec.bdg.contact.recommender.core.model.TypedContextSparseVector;

public class ModelResponse {
    private TypedContextSparseVector typedContextSparseVector;
    private long lastUpdateTimestamp;

    public TypedContextSparseVector getTypedContextSparseVector() {
        return typedContextSparseVector;
    }

    public void setTypedContextSparseVector(TypedContextSparseVector typedContextSparseVector) {
        this.typedContextSparseVector = typedContextSparseVector;
    }

    public void setLastUpdateTimestamp(long lastUpdateTimestamp) {
        this.lastUpdateTimestamp = lastUpdateTimestamp;
    }
}
