/*
 * Scales a call score by a fixed factor chosen by call category: outgoing keeps full weight, while
 * incoming, missed and rejected calls count less in that order;
 * ContextExtractor.computeWeightedScore applies it after time decay.
 */
package sec.bdg.onewordcall.core.context.extractor;

import sec.bdg.fresco.logging.enumtype.LogCategory;

public class CallCategoryScorer {

	private static float weightOutGoingCall = 1.0f;
	private static float weightInComingCall = 0.5f;
	private static float weightMissedCall = 0.3f;
	private static float weightRejectedCall = 0.1f;
	
	/**
	 * Get call category weighted score
	 * @param baseScore
	 * @param callCategory
	 * @return
	 */
	public static float getWeightedScore(float baseScore, int callCategory) {
		// Categories outside the four call cases fall to default and return baseScore unchanged;
		// for example, base 0.8 on a missed call gives 0.8 * 0.3 = 0.24.
		float score = baseScore;
		
		switch(LogCategory.fromInteger(callCategory)) {
		case CATEGORY_OUTGOINGCALL:
			score = score * weightOutGoingCall;
			break;
		case CATEGORY_INCOMINGCALL:
			score = score * weightInComingCall;
			break;
		case CATEGORY_MISSEDCALL:
			score = score * weightMissedCall;
			break;
		case CATEGORY_REJECTCALL:
			score = score * weightRejectedCall;
			break;
		default:
			break;
		}
		return score;
	}
	
}
