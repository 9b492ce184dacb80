/*
 * Marks the current activity as weekend or not. The context value is the string form of
 * TimeUtil.isWeekend for the log timestamp, with score 1, so only history recorded under the same
 * value contributes.
 */
package sec.bdg.contact.recommender.core.context.extractor;

import java.util.ArrayList;
import java.util.List;

import sec.bdg.contact.recommender.core.model.ContextExtractorType;
import sec.bdg.contact.recommender.util.TimeUtil;
import sec.bdg.fresco.logging.model.ActivityLog;

public class WeekendContextExtractor extends ContextExtractor {

	public WeekendContextExtractor() {
		setName(ContextExtractorType.WeekendContextExtractor.toString());
	}

	@Override
	public List<CurrentTypeContextScore> getCurrentTypeContextScoreList(ActivityLog currentLog) {
		List<CurrentTypeContextScore> result = new ArrayList<CurrentTypeContextScore>();

		long timestamp = currentLog.getTimestamp();

		boolean currentIsWeekend = TimeUtil.isWeekend(timestamp);

		result.add(new CurrentTypeContextScore(getName(), String.valueOf(currentIsWeekend), 1));

		return result;
	}
}
