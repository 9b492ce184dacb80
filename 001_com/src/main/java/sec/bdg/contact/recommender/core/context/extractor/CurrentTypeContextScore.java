/*
 * A context type name, a context value and the score that value gets for the current activity, set
 * only in the constructor. Extractors produce these and the voting model uses them to pick and
 * scale history vectors.
 */
package sec.bdg.contact.recommender.core.context.extractor;

public class CurrentTypeContextScore{

	private String type;
	private String context;
	private double score;
	
	public CurrentTypeContextScore(String type, String context, double score){
		this.type = type;
		this.context = context;
		this.score = score;
	}
	public String getType() {
		return this.type;
	}

	public String getContext() {
		return this.context;
	}

	public double getScore() {
		return this.score;
	}

	
}
