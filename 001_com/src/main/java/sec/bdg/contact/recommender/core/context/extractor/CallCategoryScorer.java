/*
 * Scales a score by the weight of its call category: outgoing keeps it, incoming halves it, missed
 * keeps 0.3 of it and rejected 0.1.
 */
package sec.bdg.contact.recommender.core.context.extractor;

import sec.bdg.fresco.logging.enumtype.LogCategory;

public class CallCategoryScorer {
	// default weight constants
	private static float weightOutGoingCall = 1f;
	private static float weightInComingCall = 0.5f;
	private static float weightMissedCall = 0.3f;
	private static float weightRejectedCall = 0.1f;
	
	public static float getWeightedScore(float score, int callCategory){
		switch(LogCategory.fromInteger(callCategory)){
		case CATEGORY_OUTGOINGCALL: // Outgoing call
			score = score*weightOutGoingCall;
			break;
		case CATEGORY_INCOMINGCALL: // Incoming call
			score = score*weightInComingCall;
			break;
		case CATEGORY_MISSEDCALL: // Missed call
			score = score*weightMissedCall;
			break;
		case CATEGORY_REJECTCALL: // Rejected call
			score = score*weightRejectedCall;
			break;
		}

		// Any other category skips every case and returns the score unchanged; for example, 2 with
		// an incoming call gives 1.0.
		return score;
	}
}
