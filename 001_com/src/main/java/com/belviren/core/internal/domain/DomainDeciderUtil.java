package com.belviren.core.internal.domain;

import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.settings.Settings;
import com.belviren.sdk.recognition.VLAction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Initial implementation of Domain Decider which returns voicedial domain for follow-on dialog actions.
 * It does this according to the fieldid within the SetTurnParams action, the capability within the
 * ResolveContact action, or the action name.
 * Default is null.
 */
public class DomainDeciderUtil implements DomainDecider {

	/**
	 * Comma-separated "fieldid=domain" pairs; domain values go through DomainName.get, so they
	 * must match a DomainName value exactly.
	 */
	private final static String FIELD_ID_TO_DOMAIN_MAPPING = Settings.getString("DECIDER_FIELDID_TO_DOMAIN_MAPPING", "dm_dial_contact=voicedial,dm_dial_contact_disambig=voicedial,dm_dial_type=voicedial");
	private final static String ACTIONNAME_TO_DOMAIN_MAPPING = Settings.getString("DECIDER_ACTIONNAME_TO_DOMAIN_MAPPING", "ShowCallWidget=voicedial");
	
	@Override
	public DomainName getDomain(List<VLAction> actionList) {
		DomainName ret = null;
		
		// Both mappings are parsed again on every call, so a change in Settings applies without a
		// restart.
		Map<String, String> fieldid_to_domain = getDomainMap(FIELD_ID_TO_DOMAIN_MAPPING);
		Map<String, String> actionname_to_domain = getDomainMap(ACTIONNAME_TO_DOMAIN_MAPPING);
		
		// If either mapping fails to parse, no action is examined and the result is null.
		if (fieldid_to_domain != null && actionname_to_domain != null) {
		
			// The first action in list order that matches any rule decides the domain. Within one
			// action the order is fieldid, then capability, then action name.
			for ( VLAction action : actionList ) {
				// First test fieldid in set turn params action
				if ( action.getName().equalsIgnoreCase("SetTurnParams") ) {
					String fieldid = VLActionUtil.getParamString(action, "fieldid", false);
					String tmp = fieldid_to_domain.get(fieldid);
					if ( tmp != null ) {
						// A mapped name that is not a DomainName gives null, and the break still
						// ends the search.
						ret = DomainName.get(tmp);
						break;
					}
				}
				
				// Let's also look at the capability in ResolveContact
				if ( action.getName().equalsIgnoreCase("ResolveContact") ) {
					// We do not want to tell sms search feature to go into dial mode!!!
					String capability = VLActionUtil.getParamString(action, "capability", false);
					if ( capability != null ) {
						// only do for calls and definitely not for sms.
						if ( capability.equalsIgnoreCase("call") ) {
							// A "call" capability always gives voicedial, whatever the mappings
							// say.
							return DomainName.VOICEDIAL;
						} else if ( capability.equalsIgnoreCase("sms") ) {
							// do nothing
						}
					}
				}
				
				String tmp = actionname_to_domain.get(action.getName());
				if ( tmp != null ) {
					ret = DomainName.get(tmp);
					break;
				}
			}			
		}
		
		return ret;
	}
	
	private Map<String, String> getDomainMap(String mapping) {
		Map<String, String> ret = null;
		try {
			ret = new HashMap<String, String>();
			String[] maps = mapping.split(",");
			for ( String map : maps ) {
				String[] single = map.split("=");
				// An entry without "=" throws here, which nulls the whole map. With a repeated
				// key, the last entry wins.
				ret.put(single[0].trim(), single[1].trim());
			}
		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}	

}
