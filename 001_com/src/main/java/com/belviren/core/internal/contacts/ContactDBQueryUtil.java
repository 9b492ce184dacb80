/*
 * Builds SQL WHERE-clause strings for the Android contacts data table, so that a spoken or typed
 * name, or a set of detail kinds, can be turned into a selection over mimetype and the data
 * columns. Name queries are routed by script: Korean, Japanese and Chinese queries each yield an
 * array of alternative clauses, and other text yields a single clause of word-prefix LIKE matches.
 * Normalized variants come from ContactDBNormalizeUtil and are matched against a mimetype with
 * "_svoice_normalization" appended, next to the plain mimetype. Two helpers widen a query with
 * entries from the contact name list in Settings. Single quotes are doubled before each word is
 * written into a literal.
 */
package com.belviren.core.internal.contacts;

import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;

import com.belviren.core.internal.settings.Settings;
import com.belviren.core.internal.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactDBQueryUtil {

	private static final String MULTIPLE_QUERIES_SEPARATOR = ";";

	/**
	 * Group 1 is the name left after a trailing Japanese honorific is removed; the whole query
	 * must match, since matches() is used.
	 */
	private static final Pattern JAPANESE_HONORIFICS = Pattern.compile("(\\w+)(さん|サン|ちゃん|チャン|君|くん|クン|様|さま|サマ)$");
	/**
	 * The lazy group 1 plus trailing whitespace keeps the name, and group 2 is one listed Korean
	 * title at the very end of the query.
	 */
	private static final Pattern KOREAN_TITLES = Pattern.compile("(\\w+?\\s*)(사원|대리|과장|차장|부장|선임|책임|수석|이사|상무|전무|부사장|사장|부회장|회장|지사장|감사|고문|자문|주임|사업부장|본부장|부본부장|관장|국장|소장|지점장|실장|팀장|계장|전문|프로|감독|코치|사원님|대리님|과장님|차장님|부장님|선임님|책임님|수석님|이사님|상무님|전무님|부사장님|사장님|부회장님|회장님|지사장님|감사님|고문님|자문님|사업부장님|본부장님|부본부장님|관장님|국장님|소장님|지점장님|실장님|팀장님|계장님|주임님|전문님|프로님|감독님|코치님)$");

	/**
	 * 
	 * @param words
	 *            the original list of words
	 * @param column
	 *            the column the words are matched against
	 * @return the String containing the whereSyntax
	 */
	public static String appendMatchToWhereClauseOnly(List<String> words, String column) {
		// Each non-blank word gives two LIKE tests: one at the start of the column value, and one
		// after a space. Words are joined by OR inside one pair of parentheses. Example: ["ann"]
		// on data2 gives "(data2 LIKE 'ann%' OR data2 LIKE '% ann%')". The length check works
		// because the opening "(" alone has length 1, so OR is only added after the first word. A
		// null or empty list returns null.
		String where = null;
		if (words != null && words.size() != 0) {
			StringBuilder whereb = new StringBuilder();
			whereb.append("(");
			for (int i = 0; i < words.size(); i++) {
				if (!StringUtils.isNullOrWhiteSpace(words.get(i))) {
					String word = words.get(i).replace("'", "''");
					// Length above 1 means a word clause is already present after the opening
					// parenthesis.
					if (whereb.length() > 1) {
						whereb.append(" OR ");
					}

					whereb.append(column).append(" LIKE '").append(word).append("%'").append(" OR ").append(column)
							.append(" LIKE '% ").append(word).append("%'");
				}
			}
			whereb.append(")");
			where = whereb.toString();
		}
		return where;
	}

	/**
	 * Strategy used by matchGenericWithMimeNorm to choose the prefix-style matcher.
	 */
	public static class AppendMatchToWhereClauseOnlyImpl implements ContactMatchQueryInterface {
		@Override
		public String generateBasicWhereClause(List<String> names, String column) {
			return appendMatchToWhereClauseOnly(names, column);
		}
	}

	/**
	 * Strategy that selects the substring-style matcher below.
	 */
	public static class AppendBasicMatchToWhereClauseOnlyImpl implements ContactMatchQueryInterface {
		@Override
		public String generateBasicWhereClause(List<String> names, String column) {
			return appendBasicMatchToWhereClauseOnly(names, column);
		}
	}

	public static interface ContactMatchQueryInterface {
		String generateBasicWhereClause(List<String> names, String column);
	}

	/**
	 * 
	 * @param words
	 *            the original list of words
	 * @param column
	 *            the column the words are matched against
	 * @return the String containing the whereSyntax
	 */
	public static String appendBasicMatchToWhereClauseOnly(List<String> words, String column) {
		// Unlike the prefix matcher, this one tests for the word anywhere in the column
		// ('%word%'). It also drops one-character words unless the list holds only that word.
		// addOrOperator doubles as a flag that at least one word was written, so the method
		// returns null when no word qualifies, rather than "()".
		String where = null;
		if (words != null && words.size() != 0) {
			StringBuilder whereb = new StringBuilder();
			whereb.append("(");
			boolean addOrOperator = false;

			for (int i = 0; i < words.size(); i++) {
				if (!StringUtils.isNullOrWhiteSpace(words.get(i)) && words.get(i).length() > 1
						|| (words.get(i).length() == 1 && words.size() == 1)) {
					String word = words.get(i).replace("'", "''");
					if (!addOrOperator) {
						addOrOperator = true;
					} else {
						whereb.append(" OR ");
					}
					whereb.append(column).append(" LIKE '%").append(word).append("%'");
				}
			}
			whereb.append(")");
			where = addOrOperator ? whereb.toString() : null;
		}
		return where;
	}

	/**
	 * Prefix-style match over the words and their normalized forms, limited to the given mimetypes
	 * and their normalized twins.
	 */
	public static String appendMatchToWhereClauseOnlyWithNorm(List<String> words, String column, String... mimetype) {
		return matchGenericWithMimeNorm(words, column, new AppendMatchToWhereClauseOnlyImpl(), mimetype);
	}

	/**
	 * Same as the method above, but each word is matched as a substring.
	 */
	public static String appendBasicMatchToWhereClauseOnlyWithNorm(List<String> words, String column,
			String... mimetype) {
		return matchGenericWithMimeNorm(words, column, new AppendBasicMatchToWhereClauseOnlyImpl(), mimetype);
	}

	/**
	 * The query is escaped once here. It is then matched by equality, or by LIKE when it holds a
	 * wildcard, against each field under a single mimetype. A ';' in the query switches
	 * basicClause to its multi-query form.
	 */
	public static String queryToWhereClauseWithoutNormalization(final String query, final String mimetype,
			final String... fields) {
		String where = "";
		String word = query.replace("'", "''");
		where = basicClauseWithMime(word, mimetype, fields);
		return where;
	}

	/**
	 * Result shape: " ( (mimetype AND raw match) OR (mimetype_svoice_normalization AND normalized
	 * match) ) ". The normalizer receives the already-escaped word.
	 */
	public static String queryToWhereClauseWithNormalization(final String query, final String mimetype,
			final String... fields) {
		StringBuilder dispNameWhere = new StringBuilder();

		String word = query.replace("'", "''");
		String nonNormalClause = basicClauseWithMime(word, mimetype, fields);

		String normalWord = ContactDBNormalizeUtil.normalizeValue(word);
		// fxn returns null on failure, normalize is tolerable
		if (normalWord == null) {
			normalWord = word;
		}

		String normalClause = basicClauseWithMime(normalWord, mimetype + "_svoice_normalization",
				fields);

		dispNameWhere.append(" ( ");
		dispNameWhere.append(nonNormalClause);
		dispNameWhere.append(" OR ");
		dispNameWhere.append(normalClause);
		dispNameWhere.append(" ) ");
		return dispNameWhere.toString();
	}

	/**
	 * Unlike the method above, both mimetypes share one OR group, and both words (raw and
	 * normalized) are tested against every field. Example: two words and fields [f1, f2] give four
	 * comparisons, joined by OR. The normalized word is only added when it differs, so no
	 * comparison is repeated.
	 */
	public static String queryToWhereClauseWithTwoWayNormalization(final String query, final String mimetype,
			final String... fields) {
		StringBuilder dispNameWhere = new StringBuilder();

		String word = query.replace("'", "''");
		List<String> words = new ArrayList<String>();
		words.add(word);

		String normalWord = ContactDBNormalizeUtil.normalizeValue(word);
		// fxn returns null on failure, normalize is tolerable
		if (normalWord != null && !normalWord.equals(word)) {
			words.add(normalWord);
		}

		dispNameWhere.append(appendMatchToWhereClauseMimeType(mimetype,
				mimetype + "_svoice_normalization"));
		dispNameWhere.append(" AND ");

		dispNameWhere.append(basicClauseList(words, fields));

		return dispNameWhere.toString();
	}

	/**
	 * Returns alternative clauses that the caller can try one by one. A null or blank query
	 * returns only the mimetype filter, which matches every name, nickname or organization row.
	 * Each script-specific clause is ANDed with MIME_WHERE.
	 */
	static String[] queryToWhereClauseForMatchesByName(String query) {
		String[] where = new String[0];
		if (query == null || query.trim().length() <= 0) {
			where = new String[] { "(" + MIME_WHERE + ")" };

			return where;
		}

		if (StringUtils.nameIsKorean(query)) {

			String[] nameWhere = getKoreanDisplayNameWhereClause(query, "data1");
			where = new String[nameWhere.length];
			int i = 0;
			for (String nw : nameWhere) {
				where[i++] = "(" + nw + ") AND " + "(" + MIME_WHERE + ")";
			}
		} else if (StringUtils.nameIsJapanese(query)) {
			String[] nameWhere = getJapaneseDisplayNameWhereClause(query, "data1");
			where = new String[nameWhere.length];
			int i = 0;
			for (String nw : nameWhere) {
				where[i++] = "(" + nw + ") AND " + "(" + MIME_WHERE + ")";
			}
		} else if (StringUtils.isChineseString(query)) {
			String[] nameWhere = getChineseDisplayNameWhereClause(query, "data1");
			where = new String[nameWhere.length];
			int i = 0;
			for (String nw : nameWhere) {
				where[i++] = "(" + nw + ") AND " + "(" + MIME_WHERE + ")";
			}
		} else {
			// What does this do? It splits up the name by space then allows for
			// any case of that word anywhere in the name. It's a cross between a
			// regex match and an exact match.
			// Example: Anomo h needs to match Anomolous H Smith
			String newQuery = query;
			// Splitting on a single space leaves an empty string for each run of extra spaces.
			// appendMatchToWhereClauseOnly skips those empty strings.
			String[] rawWords = newQuery.split(" ");
			List<String> words;
			// The length match doesn't work on non-english strings, so those
			// get passed all the permutations of matches against contact names.
			if (StringUtils.stringIsNonAsciiWithCase(newQuery)) {
				// Here the raw words are replaced by whole contact names from Settings that
				// contain a word, ignoring case.
				words = augmentWords(rawWords);
			} else {
				words = Arrays.asList(rawWords);
			}

			// (
			// (mimetype=name
			// AND (data2 like words
			// OR data5 like words
			// OR data3 like words
			// ))
			// OR (
			// (mimetype=nickname OR mimetype=organization)
			// AND data1 like words
			// )
			// )

			StringBuilder whereB = new StringBuilder(1024);

			// Name rows are matched on data2, data5 and data3. Nickname and organization rows are
			// matched on data1.
			whereB.append("(").append(appendMatchToWhereClauseMimeType("vnd.android.cursor.item/name")).append(" AND (")
					.append(appendMatchToWhereClauseOnly(words, "data2")).append(" OR ")
					.append(appendMatchToWhereClauseOnly(words, "data5")).append(" OR ")
					.append(appendMatchToWhereClauseOnly(words, "data3")).append(")) OR ((");

			if ("data1".equals("data1")) {
				// Nickname and organization share one mimetype OR group, tested against a single
				// data1 match.
				whereB.append(appendMatchToWhereClauseMimeType("vnd.android.cursor.item/nickname"))
						.append(" OR ")
						.append(appendMatchToWhereClauseMimeType("vnd.android.cursor.item/organization"))
						.append(") AND ")
						.append(appendMatchToWhereClauseOnly(words, "data1"))
						.append(")");
			} else {
				whereB.append(appendMatchToWhereClauseMimeType("vnd.android.cursor.item/nickname"))
						.append(" AND ")
						.append(appendMatchToWhereClauseOnly(words, "data1"))
						.append(") OR (")
						.append(appendMatchToWhereClauseMimeType("vnd.android.cursor.item/organization"))
						.append(" AND ")
						.append(appendMatchToWhereClauseOnly(words, "data1"))
						.append("))");
			}
			
			where = new String[] { whereB.toString() };
		}
		return where;
	}

	/**
	 * Emits one '?' placeholder per raw contact ID, so the caller must bind the IDs in the same
	 * order as selection arguments. Example: 3 IDs give "(...) AND _id IN (?,?,?)".
	 */
	static String getWhereForContactDetails(List<Long> rawContactIDs, EnumSet<ContactLookupType> searchTypes) {
		StringBuilder whereb = new StringBuilder("(").append(getWhere(searchTypes)).append(")");
		whereb.append(" AND ").append("_id").append(" IN (");
		int counter = 0;
		for (int i = 0; i < rawContactIDs.size(); i++) {
			whereb.append("?");
			if (++counter < rawContactIDs.size()) {
				whereb.append(",");
			}
		}
		whereb.append(")");
		return whereb.toString();
	}

	/**
	 * An empty set selects all four detail kinds. Each kind adds one mimetype test, joined with
	 * OR, and the where.length() checks keep OR out of the first slot.
	 */
	public static String getWhere(EnumSet<ContactLookupType> searchTypes) {
		StringBuilder where = new StringBuilder("");
		if (searchTypes.contains(ContactLookupType.PHONE_NUMBER) || searchTypes.isEmpty()) {
			where.append(Data.MIMETYPE).append("='").append(Phone.CONTENT_ITEM_TYPE).append("'");
		}
		if (searchTypes.contains(ContactLookupType.EMAIL_ADDRESS) || searchTypes.isEmpty()) {
			if (where.length() > 0) {
				where.append(" OR ");
			}
			where.append(Data.MIMETYPE).append("='").append(Email.CONTENT_ITEM_TYPE).append("'");
		}
		if (searchTypes.contains(ContactLookupType.ADDRESS) || searchTypes.isEmpty()) {
			if (where.length() > 0) {
				where.append(" OR ");
			}
			where.append(Data.MIMETYPE).append("='").append(StructuredPostal.CONTENT_ITEM_TYPE).append("'");
		}
		// Birthdays cover the standard event mimetype and one other event mimetype, and both need
		// the event TYPE to equal TYPE_BIRTHDAY.
		if (searchTypes.contains(ContactLookupType.BIRTHDAY) || searchTypes.isEmpty()) {
			if (where.length() > 0) {
				where.append(" OR ");
			}
			where.append("((").append(Data.MIMETYPE).append("='").append(ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE).
				append("' OR ").append(Data.MIMETYPE).append("='").append("vnd.pantech.cursor.item/lunar_event")
					.append("') AND ").append(ContactsContract.CommonDataKinds.Event.TYPE).append("=").append(ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY)
						.append(")");
		}
		return where.toString();
	}

	/**
	 * Returns one clause per candidate pattern, most specific first. A blank query gives null.
	 */
	private static String[] getKoreanDisplayNameWhereClause(String query, String columnName) {
		String[] retVal;
		if (StringUtils.isNullOrWhiteSpace(query)) {
			retVal = null;
		} else {
			// get rid of title if present
			List<String> words = new ArrayList<String>();
			// The title pattern is only tried on queries longer than 4 characters. On a match, the
			// full titled query is kept as the first candidate, and the bare name is matched from
			// then on.
			if (query.length() > 4) {
				Matcher m = KOREAN_TITLES.matcher(query);
				if (m.matches()) {
					words.add(query);
					query = m.group(1).trim();
				}
			}
			String origQuery = query;
			// Lengths below are counted without spaces, while origQuery keeps the spacing for the
			// exact-match candidate.
			query = query.replaceAll("\\s+", "");

			if (query.length() == 1) {
				words.add(query + "%");
			} else if (query.length() == 2) {
				words.add(origQuery);
				words.add("%" + query + "%");
			} else if (query.length() == 3) {
				// Example for a 3-character name ABC that does not end in "이": ABC, ABC%, %BC and
				// AB%. For XY이 the candidates are XY이, _XY and XY이 again.
				if (query.endsWith("이")) {
					// given name ending in "이" - usually last name unknown
					words.add(origQuery);
					words.add("_" + query.substring(0, 2));
					words.add(query);

				} else {
					words.add(origQuery);
					words.add(query + "%");
					words.add("%" + query.substring(1));
					words.add(query.substring(0, 2) + "%");
				}
			} else { // query length of 4 or more
				// For 4 or more characters, the candidates are a substring match and a match on
				// the last two characters.
				int len = query.length();
				words.add(origQuery);
				words.add("%" + query + "%");
				words.add("%" + query.substring(len - 2, len));
			}

			retVal = new String[words.size()];
			for (int i = 0; i < words.size(); i++) {
				String word = words.get(i).replace("'", "''");
				// Candidates holding % or _ become LIKE tests, and the rest become
				// case-insensitive equality.
				String equalityClause = genEqualityOperator(word);
				retVal[i] = "" + String.format(equalityClause, columnName, word);
			}
		}
		return retVal;
	}

	/**
	 * All whitespace is removed first. The first clause is always an exact match on the whole
	 * string. When the string has fewer than 3 characters, a second clause allows one or two
	 * characters in front of it ("_s" OR "__s"). The result therefore has one or two entries, or
	 * is null for a blank query.
	 */
	private static String[] getChineseDisplayNameWhereClause(final String query, final String columnName) {
		String[] ss;
		if (StringUtils.isNullOrWhiteSpace(query)) {
			ss = null;
		} else {
			String s = query.replaceAll("\\s", "");

			final ArrayList<String> words = new ArrayList<String>();
			final ArrayList<String> partialWords = new ArrayList<String>();
			StringBuilder dispPartialNameWhere = null;
			words.add(s);
			if (s.length() < 3) {
				partialWords.add("_" + s);
				partialWords.add("__" + s);

				dispPartialNameWhere = new StringBuilder();
				for (int i = 0; i < partialWords.size(); i++) {
					final String word = partialWords.get(i).replace("'", "''");
					final String equalityClause = genEqualityOperator(word);
					dispPartialNameWhere.append(String.format(equalityClause, columnName, word));

					if (i < partialWords.size() - 1) {
						dispPartialNameWhere.append(" OR ");
					}
				}
			}

			ArrayList<String> whereClause = new ArrayList<String>();
			for (int i = 0; i < words.size(); i++) {
				final String word = words.get(i).replace("'", "''");
				final String equalityClause = genEqualityOperator(word);
				whereClause.add("" + String.format(equalityClause, columnName, word));
				// The partial-name clause is inserted straight after the exact clause, so the
				// exact match stays first in the array.
				if (i == 0 && (dispPartialNameWhere != null && dispPartialNameWhere.length() > 0)) {
					whereClause.add(dispPartialNameWhere.toString());
				}
			}

			ss = whereClause.toArray(new String[whereClause.size()]);
		}
		return ss;
	}

	/**
	 * Generate an array where clauses for the given Japanese search query.
	 */
	private static String[] getJapaneseDisplayNameWhereClause(String query, String columnName) {
		// Spaces are removed, then exact, suffix, prefix and substring patterns are built. When an
		// honorific is present, these patterns cover both the stripped name and the full query (8
		// candidates), otherwise the query alone (4). Contact names found by augmentWordsForSpaces
		// are appended after the patterns.
		String[] retVal;
		if (StringUtils.isNullOrWhiteSpace(query)) {
			retVal = null;
		} else {
			// get rid of honorific if present
			String origQuery = query.replaceAll("\\s", "");
			List<String> words = new ArrayList<String>();
			String[] rawWords;
			Matcher m = JAPANESE_HONORIFICS.matcher(origQuery);
			if (m.matches()) {
				String deHonored = m.group(1);
				// rawWords lists only the name forms, without wildcards, because they are compared
				// directly against the contact names.
				rawWords = new String[] { deHonored, origQuery };
				words.add(deHonored);
				words.add(origQuery);
				words.add("%" + deHonored);
				words.add("%" + origQuery);
				words.add(deHonored + "%");
				words.add(origQuery + "%");
				words.add("%" + deHonored + "%");
				words.add("%" + origQuery + "%");
			} else {
				rawWords = new String[] { origQuery };
				words.add(origQuery);
				words.add("%" + origQuery);
				words.add(origQuery + "%");
				words.add("%" + origQuery + "%");
			}

			List<String> augmentedWords = augmentWordsForSpaces(rawWords);
			if (augmentedWords != null && !augmentedWords.isEmpty()) {
				words.addAll(augmentedWords);
			}

			retVal = new String[words.size()];
			for (int i = 0; i < words.size(); i++) {
				String word = words.get(i).replace("'", "''");
				String equalityClause = genEqualityOperator(word);
				retVal[i] = "" + String.format(equalityClause, columnName, word);
			}
		}
		return retVal;
	}

	/**
	 * Wraps the mimetype filter and the chosen word matcher as " ( mimetypes AND words ) ".
	 */
	private static String matchGenericWithNorm(List<String> words, String column, ContactMatchQueryInterface cmqi,
			String... mimetype) {
		return " ( " + appendMatchToWhereClauseMimeType(mimetype) + " AND "
				+ cmqi.generateBasicWhereClause(words, column) + " ) ";
	}

	/**
	 * Every word is compared with every field, all joined by one OR. The words are not escaped
	 * here, so callers must pass text whose quotes are already doubled.
	 */
	private static String basicClauseList(List<String> words, final String... fields) {

		final StringBuilder dispNameWhere = new StringBuilder();
		boolean first = true;
		dispNameWhere.append(" (");
		for (final String word : words) {

			for (final String field : fields) {
				if (first) {
					first = false;
				} else {
					dispNameWhere.append(" OR ");
				}

				final String equalityClause = genEqualityOperator(word);
				dispNameWhere.append(String.format(equalityClause, field, word));

			}

		}

		dispNameWhere.append(")");
		return dispNameWhere.toString();
	}

	/**
	 * Without ';', each field gets one comparison, joined by OR. With ';', the text is split and
	 * the part before the first ';' is dropped. Each remaining part becomes its own parenthesized
	 * group of field tests, and the groups are joined by OR. Example: "x;abc" leaves ["abc"],
	 * which is rewritten to "%;abc;%" and so uses LIKE.
	 */
	private static String basicClause(String query, final String... fields) {
		final StringBuilder dispNameWhere = new StringBuilder();
		final boolean isMultiple = query.contains(MULTIPLE_QUERIES_SEPARATOR);
		int fieldsCounter = 0;
		if (isMultiple) {
			String[] allQueries = query.split(MULTIPLE_QUERIES_SEPARATOR);
			String[] queries = Arrays.copyOfRange(allQueries, 1, allQueries.length);
			for (int queryCounter = 0; queryCounter < queries.length; queryCounter++) {
				dispNameWhere.append(" (");
				fieldsCounter = 0;
				String curQuery = getFormattedQueryForMultiplePhoneticCase(queries[queryCounter]);
				final String equalityClause = genEqualityOperator(curQuery);
				for (final String field : fields) {
					dispNameWhere.append(String.format(equalityClause, field, curQuery));
					++fieldsCounter;
					if (fieldsCounter != fields.length) {
						dispNameWhere.append(" OR ");
					}
				}
				if (queryCounter + 1 < queries.length) {
					dispNameWhere.append(") OR ");
				} else {
					dispNameWhere.append(")");
				}
			}
		} else {
			final String equalityClause = genEqualityOperator(query);
			for (final String field : fields) {
				dispNameWhere.append(String.format(equalityClause, field, query));
				++fieldsCounter;
				if (fieldsCounter != fields.length) {
					dispNameWhere.append(" OR ");
				}
			}
		}
		return dispNameWhere.toString();
	}

	/**
	 * A word holding % or _ is compared with LIKE. Any other word is compared by LOWER() equality,
	 * which ignores case.
	 */
	private static String genEqualityOperator(final String word) {
		boolean useLike = false;
		if (word.contains("%") || word.contains("_")) {
			useLike = true;
		}

		String equalityClause = null;
		if (useLike) {
			equalityClause = "%s LIKE '%s'";
		} else {
			equalityClause = "LOWER(%s) = LOWER('%s')";
		}

		return equalityClause;
	}

	/**
	 * Filter on the three row kinds that carry a name: structured name, nickname and organization.
	 */
	public static final String MIME_WHERE = "mimetype='vnd.android.cursor.item/name' OR mimetype='vnd.android.cursor.item/nickname' OR mimetype='vnd.android.cursor.item/organization'";

	private static String basicClauseWithMime(String query, String mimetype, String... fields) {
		return " ( " + appendMatchToWhereClauseMimeType(mimetype) + " AND (" + basicClause(query, fields) + ") ) ";
	}

	/**
	 * Wildcards are added with a ';' between them and the query, on each side that does not
	 * already start or end with %. Example: "abc" gives "%;abc;%", "%de" gives "%de;%", and "fg%"
	 * gives "%;fg%". A one-character query is treated as having no % at either end.
	 */
	private static String getFormattedQueryForMultiplePhoneticCase(final String query) {
		StringBuffer sb = new StringBuffer();
		final boolean containsAnyOnTheBeginning = query.length() > 1 && query.substring(0, 1).contains("%") ? true
				: false;
		final boolean containsAnyOnTheEnd = query.length() > 1
				&& query.substring(query.length() - 1, query.length()).contains("%") ? true : false;
		if (containsAnyOnTheBeginning && containsAnyOnTheEnd) {
			sb.append(query);
		} else if (containsAnyOnTheBeginning) {
			sb.append(query).append(MULTIPLE_QUERIES_SEPARATOR).append("%");
		} else if (containsAnyOnTheEnd) {
			sb.append("%").append(MULTIPLE_QUERIES_SEPARATOR).append(query);
		} else {
			sb.append("%").append(MULTIPLE_QUERIES_SEPARATOR).append(query).append(MULTIPLE_QUERIES_SEPARATOR)
					.append("%");
		}
		return sb.toString();
	}

	/**
	 * Returns the contact names from the address book which, with spaces removed,
	 * contain one of the given words (case-insensitive).
	 * 
	 * This helps in cases when user's speech is incorrectly parsed to have finer grained words
	 * than the contact name has.
	 */
	private static List<String> augmentWordsForSpaces(String[] rawWords) {
		// Each contact name is lowercased and has its whitespace removed before the containment
		// test. A name is added once for every raw word it contains, so it can appear more than
		// once.
		List<String> words = new LinkedList<String>();
		for (String word : rawWords) {
			for (String contact: Settings.getContactNameList()) {
				String normalizedString = contact.replaceAll("\\s+", "").toLowerCase();
				if (normalizedString.contains(word.toLowerCase())) {
					words.add(contact);
				}
			}
		}
		return words;
	}

	/**
	 * Pattern.quote keeps regex characters in the word literal, and (?i) with .* on both sides
	 * makes this a case-insensitive substring test on the name as stored, spaces included. As
	 * above, a contact that matches several words is added several times.
	 */
	private static List<String> augmentWords(final String[] rawWords) {
		List<String> words = new LinkedList<String>();
		Pattern wordPattern;
		Matcher contactMatcher;
		for (String word : rawWords) {
			wordPattern = Pattern.compile("(?i).*" + Pattern.quote(word) + ".*");
			for (String contact : Settings.getContactNameList()) {
				contactMatcher = wordPattern.matcher(contact);
				if (contactMatcher.matches()) {
					words.add(contact);
				}
			}
		}
		return words;
	}

	/**
	 * Words whose normalized form is blank are dropped entirely. A normalized form that differs
	 * from its word is added first, split on spaces into separate words when it has several. The
	 * original word always follows. Example: mimetypes [a, b] become [a, a_svoice_normalization,
	 * b, b_svoice_normalization].
	 */
	private static String matchGenericWithMimeNorm(List<String> words, String column, ContactMatchQueryInterface cmqi,
			String... mimetype) {

		List<String> normalWords = new ArrayList<String>();

		for (String word : words) {
			String normalWord = ContactDBNormalizeUtil.normalizeValue(word);
			if (!StringUtils.isBlank(normalWord)) {
				// add plain one word AND split words if that helps
				if (normalWord != null && !normalWord.equals(word)) {
					String[] rawWords = normalWord.split(" ");
					if (rawWords.length == 1) {
						normalWords.add(normalWord);
					} else {
						for (String rawWord : rawWords) {
							normalWords.add(rawWord);
						}
					}
				}
				normalWords.add(word);
			}
		}

		String[] normalizedMimeTypes = new String[mimetype.length * 2];
		int i = 0; 
		for (String type: mimetype) {
			normalizedMimeTypes[i++] = type;

			normalizedMimeTypes[i++] = type + "_svoice_normalization";
		}

		return matchGenericWithNorm(normalWords, column, cmqi, normalizedMimeTypes);
	}

	/**
	 * Same word-prefix OR group as appendMatchToWhereClauseOnly, but opened with "((", so the
	 * separator check uses length 2. The group is then ANDed with a single mimetype equality.
	 */
	private static String appendMatchToWhereClause(List<String> words, String column, String mimetype) {
		String where = null;
		if (words != null && words.size() != 0) {
			StringBuilder whereb = new StringBuilder();
			whereb.append("((");
			for (int i = 0; i < words.size(); i++) {
				if (!StringUtils.isNullOrWhiteSpace(words.get(i))) {
					String word = words.get(i).replace("'", "''");
					if (whereb.length() > 2) {
						whereb.append(" OR ");
					}

					whereb.append(column).append(" LIKE '").append(word).append("%'").append(" OR ").append(column)
							.append(" LIKE '% ").append(word).append("%'");
				}
			}
			whereb.append(") AND (").append(ContactsContract.Data.MIMETYPE).append(" = '").append(mimetype)
					.append("'))");
			where = whereb.toString();
		}
		return where;
	}

	/**
	 * One mimetype gives a bare equality. Several are wrapped in parentheses and joined with OR,
	 * so they can be ANDed safely with other clauses.
	 */
	private static String appendMatchToWhereClauseMimeType(String... mimetype) {
		StringBuilder where = new StringBuilder();
		if (mimetype.length == 1) {
			where.append(ContactsContract.Data.MIMETYPE).append(" = '").append(mimetype[0]).append("'");
		} else {
			where.append(" ( ");

			boolean first = true;
			for (String type : mimetype) {
				if (first) {
					first = false;
				} else {
					where.append(" OR ");
				}

				where.append(ContactsContract.Data.MIMETYPE).append(" = '").append(type).append("'");
			}

			where.append(" ) ");
		}
		return where.toString();
	}
}
