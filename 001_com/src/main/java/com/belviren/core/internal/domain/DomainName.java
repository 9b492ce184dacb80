/*
 * Lists the domains that can be scoped, each tied to a lookup string, and builds a static map once
 * so get() can turn a string such as "voicedial" back into its constant.
 */
package com.belviren.core.internal.domain;

import java.util.HashMap;
import java.util.Map;

/**
 * Describes the different Domain names that are available internally and can be scoped. 
 */

public enum DomainName {
	VOICEDIAL("voicedial");

	private static final Map<String, DomainName> DOMAINS;

	static {
		Map<String, DomainName> dimainMap = new HashMap<String, DomainName>();
		for (DomainName Domain : DomainName.values()) {
			dimainMap.put(Domain.getValue(), Domain);
		}
		DOMAINS = dimainMap;
	}

	private String value;

	private DomainName(final String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * The match is exact and case-sensitive, and an unknown string returns null.
	 */
	public static DomainName get(String value) {
		return DOMAINS.get(value);
	}

}
