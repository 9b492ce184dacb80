/*
 * Maps an agent and provider name, compared without regard to case, to a new DomainManager. It
 * returns null when no branch matches.
 */
package com.samsung.svoiceclientdp;

public class DomainFactory {

	public static DomainManager createDomain(String mAgent,
			String mProvider, String mDomain) throws DPException {
		DataPortalSvoiceLogger.info("DomainFactory.createDomain()");
		DomainManager mDomainManager = null;

		if ("Weather"
				.equalsIgnoreCase(mAgent)) {
			if ("CMA"
					.equalsIgnoreCase(mProvider)) {
				mDomainManager = new CMAWeatherManager();
			}
		}
		
		else if ("POI".equalsIgnoreCase(mAgent)) {
			if ("Dianping".equalsIgnoreCase(mProvider)) {
				mDomainManager = new DianpingPOIManager();
		}
	}
		
		//Clock feature
		 else if ("Clock" .equalsIgnoreCase(mAgent)) {
			           
			              // For Clock, a domain of "Calender" is checked first and wins over any
			              // provider. Otherwise only provider CMA gives a clock manager.
			              if ("Calender" .equalsIgnoreCase(mDomain)) {
			            	  mDomainManager = new N66CalManager();
			              }
				            else if ("CMA" .equalsIgnoreCase(mProvider)) {
				            	mDomainManager = new CMAClockManager();
				            }
		  }
		return mDomainManager;
	}

}
