package sec.bdg.onewordcall.core.util;

import java.util.Comparator;

import sec.bdg.fresco.logging.model.ActivityLog;

/**
 * Orders activity logs by timestamp, oldest first.
 */
public class ActivityBackupLogTimestampAscSort implements Comparator<ActivityLog> {

	@Override
	public int compare(ActivityLog lhs, ActivityLog rhs) {
		if (lhs.getTimestamp() < rhs.getTimestamp()) {
			return -1;
		} else if (lhs.getTimestamp() > rhs.getTimestamp()) {
			return 1;
		}
		return 0;
	}
}
