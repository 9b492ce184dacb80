/*
 * Gives the recent-call type a single entry with score 1 and a fixed context value on every call.
 * The voting model then always uses the one history vector stored for that value.
 */
package sec.bdg.contact.recommender.core.context.extractor;

import java.util.ArrayList;
import java.util.List;

import sec.bdg.contact.recommender.core.model.ContextExtractorType;
import sec.bdg.fresco.logging.model.ActivityLog;

public class RecentCallContextExtractor extends ContextExtractor {

	private int numOfRecentCalls;

	private long startTimestampFilter = -1;
	private long endTimestampFilter = -1;

	public RecentCallContextExtractor() {
		setName(ContextExtractorType.RecentCallContextExtractor.toString());
	}

	public void setNumOfRecentCalls(int numOfRecentCalls){
		this.numOfRecentCalls = numOfRecentCalls;
	}
	
	@Override
	public List<CurrentTypeContextScore> getCurrentTypeContextScoreList(ActivityLog currentLog) {
		List<CurrentTypeContextScore> result = new ArrayList<CurrentTypeContextScore>();

		// currentLog is not read, so the output does not depend on the activity.
		result.add(new CurrentTypeContextScore(getName(), "", 1));

		return result;
	}

}
