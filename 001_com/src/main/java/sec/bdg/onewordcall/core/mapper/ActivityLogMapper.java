/*
 * Declares one call that supplies a list of activity logs.
 */
package sec.bdg.onewordcall.core.mapper;

import java.util.List;

import sec.bdg.fresco.logging.model.ActivityLog;

public interface ActivityLogMapper {
	public List<ActivityLog> extractActivityLogs();
}
