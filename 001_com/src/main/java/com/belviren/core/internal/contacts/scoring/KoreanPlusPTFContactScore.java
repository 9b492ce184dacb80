/*
 * Scores a contact by matching regexQuery in three ways, in order. First it searches the part of
 * the display name before the first separator; failing that, it matches the whole display name;
 * failing that, it matches the name with all separators removed. Group 2 of the first matcher that
 * succeeds is the trailing extras. The contact gets baseScore only if the extras are present when
 * hasSuffixes is set, and the second name part equals the expected company when one is given;
 * otherwise it gets 0.
 */
package com.belviren.core.internal.contacts.scoring;

import com.belviren.core.internal.contacts.ContactMatch;
import com.belviren.core.internal.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KoreanPlusPTFContactScore extends ContactScore {
	private String regexQuery;
	private boolean hasSuffixes;
	private int baseScore;
	private String companyName;

	/**
	 * One character class of separators, covering punctuation, math and currency symbols, brackets
	 * and shapes; callers add *, + or nothing to strip, split on, or delete separators.
	 */
	public static final String SPLIT_REGEXP = "[\\.\\s\\+×÷=%_€£¥₩\\!@#\\$/\\^&\\*\\()\\-'\"\\:;,\\?`~\\\\\\|<>\\{\\}\\[\\]°•○●□■♤♡♢♧☆▪¤《》¡¿]";

	public KoreanPlusPTFContactScore(int baseScore, String regexQuery, boolean hasSuffixes) {
		this.baseScore = baseScore;
		this.regexQuery = regexQuery;
		this.hasSuffixes = hasSuffixes;
		this.companyName = null;
	}

	public KoreanPlusPTFContactScore(int baseScore, String regexQuery, boolean hasSuffixes, String companyName) {
		this(baseScore, regexQuery, hasSuffixes);
		this.companyName = companyName;
	}

	@Override
	public float getScore(String query, ContactMatch match) {
		// Whitespace is removed before separators are trimmed from both ends, so "AB/CD" and " AB
		// / CD " both become "AB/CD" and split into ["AB", "CD"].
		final String companyFilteredName = match.primaryDisplayName.replaceAll("\\s", "").replaceAll(
			"^" + SPLIT_REGEXP + "*", "").replaceAll(SPLIT_REGEXP + "*$", "");
		final String[] nameParts = companyFilteredName.split(SPLIT_REGEXP + "+");
		// split always returns at least one element, so index 0 exists even when the filtered name
		// is empty.
		final String nameWithoutCompany = nameParts[0];

		// The company matcher uses find() and may hit anywhere in the first part; the other two
		// use matches() and must cover the whole string.
		final Matcher companyMatcher = Pattern.compile(regexQuery).matcher(nameWithoutCompany);
		final Matcher regualarMatcher = Pattern.compile(regexQuery).matcher(match.primaryDisplayName);
		final Matcher cleanedMatcher = Pattern.compile(regexQuery).matcher(companyFilteredName.replaceAll(SPLIT_REGEXP, ""));

		Matcher matcher = null;
		String mCompanyName = null;

		if (companyMatcher.find()) {
			matcher = companyMatcher;
			// Take  the first thing separated with a space/etc - this will be the Company Name
			if (nameParts.length > 1) {
				// The second part is taken as the company; a third or later part is ignored.
				mCompanyName = nameParts[1];
			} else {
				mCompanyName = null;
			}

		} else if (regualarMatcher.matches()) { // one letter match
			matcher = regualarMatcher;

		} else if (cleanedMatcher.matches()) {
			matcher = cleanedMatcher;
		}

		if (matcher != null) {
			// regexQuery must define at least two groups, or group(2) throws.
			String strippedExtras = matcher.group(2);

			// Passes criteria if
			// suffixes are not required or strippedExtras is not blank
			// AND
			// the expected company name is null or equal
			if ((!hasSuffixes || !StringUtils.isNullOrWhiteSpace(strippedExtras))
					&&
			  (companyName == null || companyName.equals(StringUtils.removeSpecialChar(mCompanyName)))) {

				// Score is base score
				return baseScore;
			}
		}

		return 0f;
	}
}
