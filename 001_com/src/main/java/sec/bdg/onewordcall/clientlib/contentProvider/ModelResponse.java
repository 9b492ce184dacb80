package sec.bdg.onewordcall.clientlib.contentProvider;

import sec.bdg.onewordcall.core.model.TypedContextSparseVector;

/**
 * This class holds the structures defining the model
 *
 */
public class ModelResponse {
	/**
	 * The contact-context features and weights
	 */
	private TypedContextSparseVector typedContextSparseVector;
	
	/**
	 * Time of last update of this model
	 */
	private long lastUpdateTimestamp;
	
	public TypedContextSparseVector getTypedContextSparseVector() {
		return typedContextSparseVector;
	}

	public void setTypedContextSparseVector(TypedContextSparseVector typedContextSparseVector) {
		this.typedContextSparseVector = typedContextSparseVector;
	}

	/**
	 * Stays 0 when no model row was read, because loadRecommendationModel then passes its initial
	 * value.
	 */
	public long getLastUpdateTimestamp() {
		return lastUpdateTimestamp;
	}

	public void setLastUpdateTimestamp(long lastUpdateTimestamp) {
		this.lastUpdateTimestamp = lastUpdateTimestamp;
	}	
}
