package com.jalteren.sdk.phs;

import com.jalteren.sdk.parser.xml.XMLEntityBase;

import org.simpleframework.xml.Root;

/**
 * Result of send PHS request
 */
@Root(strict = false)
public class PhsResult extends XMLEntityBase {
}
