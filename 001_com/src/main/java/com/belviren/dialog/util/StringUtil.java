package com.belviren.dialog.util;

/**
 * String helpers of the dialog manager.
 */
public final class StringUtil {
	private StringUtil() {
	}

	/** Joins the parts in order, skipping null parts: {"see you", " ", "soon"} gives "see you soon". */
	public static String concatenate(String[] parts) {
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			if (part != null) {
				sb.append(part);
			}
		}
		return sb.toString();
	}
}
