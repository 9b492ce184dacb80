package com.belviren.core.internal.domain;

import com.belviren.core.internal.CoreAdapter;
import com.belviren.sdk.recognition.VLAction;

import java.util.List;

/**
 * Interface to answer a basic question: 
 * "What domain scope should we use to evaluate a given set of actions?".
 */
public interface DomainDecider extends CoreAdapter {
	
	/**
	 * Return the domain 
	 * @param actionList Input List of Actions
	 * @return Domain Enum which describes the domain to use.
	 */
	public DomainName getDomain(List<VLAction> actionList);

}
