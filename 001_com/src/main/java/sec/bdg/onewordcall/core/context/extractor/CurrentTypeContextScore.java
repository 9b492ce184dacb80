/*
 * Read-only triple returned by each extractor's getCurrentTypeContextScoreList: type carries the
 * extractor name, context the slot, weekday or geohash key, and score its projected weight.
 */
package sec.bdg.onewordcall.core.context.extractor;

public class CurrentTypeContextScore {
	
	private String type;
	private String context;
	private double score;
	/**
	 * @param type
	 * @param context
	 * @param score
	 */
	public CurrentTypeContextScore(String type, String context, double score) {
		this.type = type;
		this.context = context;
		this.score = score;
	}
	public String getType() {
		return type;
	}
	public String getContext() {
		return context;
	}
	public double getScore() {
		return score;
	}
	
	
}
