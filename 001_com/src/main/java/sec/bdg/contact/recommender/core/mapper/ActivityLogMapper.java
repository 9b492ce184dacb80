package sec.bdg.contact.recommender.core.mapper;

import java.util.List;

import sec.bdg.fresco.logging.model.ActivityLog;

/**
 * Extract Active Log from Database or other places.
 * 
 */
public interface ActivityLogMapper {

	/**
	 * Extract active log from storage.
	 * 
	 * @return activity logs
	 */
	public List<ActivityLog> extractActivityLogs();
	
}
