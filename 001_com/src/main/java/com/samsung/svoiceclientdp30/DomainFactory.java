/*
 * Chooses the DomainManager for a request by agent and then by domain name or script, comparing
 * each case-insensitively. For the Clock agent a "Calender" script is checked before the "CMA"
 * domain, so it wins when both match. Any unmatched combination, including every Flight request,
 * returns null, which callers must handle.
 */
package com.samsung.svoiceclientdp30;

import android.content.Context;

/**
 * DomainFactory factory class used to provide respective instance based on the
 * given domainName
 * 
 */
public class DomainFactory {

	public static DomainManager createDomain(String agent, String domainName, String script, Context context) throws DPException {
		DataPortalSvoiceLogger.info("DomainFactory.createDomain()");
		if ("Weather".equalsIgnoreCase(agent)) {
			if("CMA".equalsIgnoreCase(domainName) || "WeatherNewsChina".equalsIgnoreCase(domainName)) {
				return new WNChinaWeatherManager(context);
			}
		}
		else if ("POI".equalsIgnoreCase(agent)) {
            if ("Dianping".equalsIgnoreCase(domainName)) {
                return new DianpingPOIManager();
            }
        }
		else if ("Clock".equalsIgnoreCase(agent)) {
			if("Calender".equalsIgnoreCase(script)) {
				return new N66CalManager();
			}
			else if ("CMA".equalsIgnoreCase(domainName)) {
				return new CMAClockManager();
			}
		}
		else if ("Flight".equalsIgnoreCase(agent)) {
			// no manager is provided for flights
		}	
		return null;
	}
   
}
