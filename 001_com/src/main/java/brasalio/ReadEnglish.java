/*
 * Turns an English word into a list of Korean pronunciation strings. Two UTF-8 dictionary files
 * are loaded into the static maps EngDic (word to phoneme strings) and EngKorDic (word to Korean
 * spellings) before Read is called; Read still works without them but skips those lookups. In word
 * mode, Read tries these sources in order: the English-Korean map, ReadEnglishByRule.ReadByDict,
 * the phoneme map, a two-word split, a plural form, letter-by-letter spelling, and finally
 * rule-based reading. Phoneme results go through ReadEnglishAsKorean.Read and Korean spellings
 * through ReadKorean.Read.
 */
package brasalio;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReadEnglish {
	// DB about English Abbreviation.
	static int Verbose = 0;
	/**
	 * Korean letter names indexed by c - 'a'. Letters with two entries have two accepted readings;
	 * the digit-suffixed forms keep the two letters that share a name apart, and Read strips the
	 * digits after expansion.
	 */
	static String[][] Alpha = { { "에이" }, { "비1" }, { "씨" }, { "디" }, { "이" }, { "에프" },
			{ "쥐", "지1" }, { "에이치" }, { "아이" }, { "제이" }, { "케이" }, { "엘" }, { "엠" }, { "엔" }, { "오" }, { "피" },
			{ "큐" }, { "알" }, { "에쓰", "에스" }, { "티" }, { "유" }, { "브이", "비2" }, { "더블류" }, { "엑쓰", "엑스" },
			{ "와이" }, { "지2", "제트" } };
	/**
	 * Maps a lowercased word to its distinct pronunciations, with stress digits removed.
	 */
	static Map<String, List<String>> EngDic = new HashMap<String, List<String>>();
	/**
	 * Stays null until LoadEnglishKoreanDictionary runs; Read checks for null before using it.
	 */
	static Map<String, List<String>> EngKorDic = null;

	public static void LoadEnglishDictionary(String EnglishDicFile) throws IOException {
		if (Verbose >= 6)
			System.out.println("  Loading English Dictionary: " + EnglishDicFile);
		// The map is replaced rather than extended, so a second load discards the earlier entries.
		EngDic = new HashMap<String, List<String>>();
		// The word and its pronunciation are separated by two spaces or by a space-tab pair, so
		// single spaces inside the pronunciation are kept.
		String[] delims = new String[] { "  ", " \t", "\t " };
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(new FileInputStream(EnglishDicFile), "UTF-8"));
			String Line;
			while ((Line = in.readLine()) != null) {
				// A leading byte-order mark would otherwise become part of the first word.
				if (Line.length() > 0 && Line.charAt(0) == '\uFEFF') {
					Line = Line.substring(1);
					if (Verbose > 6)
						System.out.println(Line + " had white mark.");
				}
				// Each delimiter becomes a marker and runs of markers collapse, so "abc  ey1 b
				// iy0" splits into "abc" and "ey1 b iy0"; any further fields are ignored.
				String[] Token = Line.toLowerCase().replace(delims[0], "§§§").replace(delims[1], "§§§")
						.replace(delims[2], "§§§").replaceAll("(" + "§§§" + ")+", "§§§").trim().split("§§§");
				if (Token.length < 2) {
					continue;
				}
				// Drops a trailing "(n)" variant tag, so "read(2)" is stored under "read" together
				// with its other pronunciations.
				if (Token[0].endsWith(")")) {
					int ii = Token[0].lastIndexOf('(');
					if (ii >= 0)
						Token[0] = Token[0].substring(0, ii);
				}

				// Removes stress digits, so "ey1 b iy0" becomes "ey b iy"; variants that differ
				// only in stress then collapse into one.
				Token[1] = Token[1].replace("1", "").replace("0", "").replace("2", "");

				List<String> Pron = EngDic.get(Token[0]);
				if (Pron == null) {
					Pron = new ArrayList<String>();
					EngDic.put(Token[0], Pron);
				}
				if (!Pron.contains(Token[1]))
					Pron.add(Token[1]);
			}

		} catch (IOException ex) {
			// Open and read failures are printed and not rethrown, and the map keeps whatever was
			// read; only close can throw to the caller.
			ex.printStackTrace();
		} finally {
			if (in != null)
				in.close();
		}
	}

	public static void LoadEnglishKoreanDictionary(String KorDic) throws IOException {
		if (Verbose >= 6)
			System.out.println("  Loading English-Korean Dictionary: " + KorDic);
		EngKorDic = new HashMap<String, List<String>>();
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(new FileInputStream(KorDic), "UTF-8"));
			String Line;

			while ((Line = in.readLine()) != null) {
				if (Line.length() > 0 && Line.charAt(0) == '\uFEFF') {
					Line = Line.substring(1);
					if (Verbose > 6)
						System.out.println(Line + " had white mark.");
				}
				// Fields are split on any run of spaces or tabs, and only the first two are used.
				String[] Token = Line.toLowerCase().replace("\t", " ").replaceAll("( )+", " ").trim().split(" ");
				if (Token.length < 2) {
					continue;
				}

				List<String> Pron = EngKorDic.get(Token[0]);
				if (Pron == null) {
					Pron = new ArrayList<String>();
					EngKorDic.put(Token[0], Pron);
				}
				if (!Pron.contains(Token[1]))
					Pron.add(Token[1]);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			if (in != null)
				in.close();
		}
	}

	// If it was mode == 0, search as Abbreviation.
	public static List<String> Read(String Eng, int mode) {
		Eng = Eng.trim().toLowerCase();
		List<String> KoreanPronunication = null;

		if (mode == 0) {
			// Abbreviation Mode.
			if (Verbose >= 3)
				System.out.println("    Read As Abbreviation");
			// Collects each distinct letter that has two readings; the order of first appearance
			// gives each one a bit position.
			StringBuffer Alphas = new StringBuffer();
			for (int i = 0; i < Eng.length(); i++) {
				char c = Eng.charAt(i);
				if (c >= 'a' && c <= 'z') {
					if (Alpha[c - 'a'].length == 2 && Alphas.toString().indexOf(c) == -1)
						Alphas.append(c);
				}
			}
			String an = Alphas.toString();
			Set<String> PossibleAbbreviations = new HashSet<String>();
			// Each of the 2^n combinations picks one reading per ambiguous letter; bit k of i
			// selects it for an.charAt(k). For "gz", an is "gz" and Max is 4, and i=2 gives g its
			// first reading and z its second.
			int Max = (int) Math.pow(2.0, an.length());
			for (int i = 0; i < Max; i++) {
				StringBuffer Pronun = new StringBuffer();
				for (int j = 0; j < Eng.length(); j++) {
					char c = Eng.charAt(j);
					if (c >= 'a' && c <= 'z') {
						String[] Pi = Alpha[c - 'a'];
						int k = an.indexOf(c);
						int s = 0;
						if (k != -1)
							s = (i >> k) & 0x01;
						Pronun.append(Pi[s] + " ");
					}
				}
				// Digit markers are removed only after expansion, and the Set drops combinations
				// that become identical.
				String s = Pronun.toString().replace("지1", "지")//
						.replace("지2", "지")//
						.replace("비1", "비")//
						.replace("비2", "비");
				PossibleAbbreviations.add(s);
			}
			boolean Check = true;
			for (String s : PossibleAbbreviations) {
				if (Check) {
					KoreanPronunication = ReadKorean.Read(s);
					Check = false;
				} else
					KoreanPronunication.addAll(ReadKorean.Read(s));
				// Each combination is read both space-separated and run together.
				KoreanPronunication.addAll(ReadKorean.Read(s.replace(" ", "")));
			}
			return KoreanPronunication;
		} else {
			if (EngKorDic != null && EngKorDic.containsKey(Eng)) {
				if (Verbose >= 3)
					System.out.println("    Read From English-Korean Dictionary");
				KoreanPronunication = new ArrayList<String>();
				for (String s : EngKorDic.get(Eng)) {
					KoreanPronunication.addAll(ReadKorean.Read(s));
				}
				return KoreanPronunication;
			}

			// The assignment inside the condition keeps the result for the return.
			if ((KoreanPronunication = ReadEnglishByRule.ReadByDict(Eng)) != null) {
				// Konglish Pronunication Dictionary was set.
				if (Verbose >= 3)
					System.out.println("    Read From Konglish Pronunciation Dictionary");
				return KoreanPronunication;
			} else if (EngDic != null && EngDic.containsKey(Eng)) {
				if (Verbose >= 3)
					System.out.println("    Read From English Pronunciation Dictionary");
				if (Verbose >= 3) {
					for (String s : EngDic.get(Eng))
						System.out.println("    Pronunication: " + s);
				}
				return ReadEnglishAsKorean.Read(EngDic.get(Eng));
			} else if ((KoreanPronunication = SplitWord(Eng)) != null) {
				if (Verbose >= 3)
					System.out.println("    Read As Two Words");
				return ReadEnglishAsKorean.Read(KoreanPronunication);
			} else if ((KoreanPronunication = ReadPlural(Eng)) != null) {
				if (Verbose >= 3)
					System.out.println("    Read As Plural Word");
				return ReadEnglishAsKorean.Read(KoreanPronunication);
			} else if (isAbbreviation(Eng)) {
				return Read(Eng, 0);
			} else {
				if (Verbose >= 3)
					System.out.println("    All Failed.. Read By Rule");
				KoreanPronunication = ReadEnglishByRule.Read(Eng);
				// A null result from the rules falls through to the failure path.
				if (KoreanPronunication != null)
					return KoreanPronunication;
			}
		}
		if (Verbose >= 3)
			System.out.println("    FAIL!! Unable to Read");
		return null;
	}

	static List<String> SplitWord(String Eng) {
		if (EngDic == null)
			return null;

		int iSplit = -1;
		int Point = 0;
		// Every candidate split leaves at least three characters on the left and four on the
		// right.
		for (int i = 3; i < Eng.length() - 3; i++) {
			String Left = Eng.substring(0, i);
			String Right = Eng.substring(i);
			// When the left part is exactly three characters, splits whose right part starts with
			// a vowel or y are skipped.
			if (i == 3 || Right.length() == 3) {
				if ("aeiouy".contains(Right.charAt(0) + ""))
					continue;
			}

			if (EngDic.containsKey(Left) && EngDic.containsKey(Right)) {
				// The score is the product of the two lengths, which favours the most even split;
				// on ties the earliest split is kept. For a ten-letter word, i=5 scores 25 and i=4
				// scores 24.
				if (Point < (Eng.length() - i) * i) {
					Point = (Eng.length() - i) * i;
					iSplit = i;
				}
			}
		}
		if (Point > 0) {
			String Left = Eng.substring(0, iSplit);
			String Right = Eng.substring(iSplit);
			if (Verbose >= 4)
				System.out.println("      Read as " + Left + " + " + Right);
			if (Verbose >= 4)
				for (String s : EngDic.get(Left))
					System.out.println("      " + Left + ": " + s);
			if (Verbose >= 4)
				for (String s : EngDic.get(Right))
					System.out.println("      " + Right + ": " + s);
			// Returns every pairing of a left pronunciation with a right one, joined by a space.
			List<String> ret = new ArrayList<String>();
			for (String S : EngDic.get(Left)) {
				for (String L : EngDic.get(Right))
					ret.add(S + " " + L);
			}
			return ret;
		}
		return null;
	}

	static List<String> ReadPlural(String Eng) {
		List<String> S = null;
		// The plain "s" strip is tried first; the "es" forms are checked only when that stem is
		// not in the dictionary.
		if (Eng.endsWith("s") && EngDic.containsKey(Eng.substring(0, Eng.length() - 1))) {
			S = new ArrayList<String>();
			if (Verbose >= 4)
				System.out.println("      Read as Plural of " + Eng.substring(0, Eng.length() - 1));
			S.addAll(EngDic.get(Eng.substring(0, Eng.length() - 1)));
		} else if (Eng.endsWith("ses") || Eng.endsWith("zes") || Eng.endsWith("ches") || Eng.endsWith("shes")
				|| Eng.endsWith("xes")) {
			if (EngDic.containsKey(Eng.substring(0, Eng.length() - 2))) {
				if (Verbose >= 4)
					System.out.println("      Read as Plural of " + Eng.substring(0, Eng.length() - 2));
				S = new ArrayList<String>(EngDic.get(Eng.substring(0, Eng.length() - 2)));
			}
		}
		if (S == null)
			return null;
		// The ending follows the stem's last phoneme: " s" after f, hh, k, p, t and th, " ih z"
		// after sibilants, and " z" otherwise. For example, "k ae t" becomes "k ae t s". Each
		// check needs a preceding space, so a single-phoneme stem always gets " z".
		for (int i = 0; i < S.size(); i++) {
			String a = "";
			if (S.get(i).endsWith(" f") || S.get(i).endsWith(" hh") || S.get(i).endsWith(" k") || S.get(i).endsWith(" p")
					|| S.get(i).endsWith(" t") || S.get(i).endsWith(" th"))
				a = S.get(i) + " s";
			else if (S.get(i).endsWith(" ch") || S.get(i).endsWith(" sh") || S.get(i).endsWith(" s")
					|| S.get(i).endsWith(" z") || S.get(i).endsWith(" zh") || S.get(i).endsWith(" jh"))
				a = S.get(i) + " ih z";
			else
				a = S.get(i) + " z";
			// Replaces the entry in place, so the list keeps its order and size.
			S.remove(i);
			S.add(i, a);
		}

		return S;
	}

	static boolean isAbbreviation(String Eng) {
		// Any word of three characters or fewer counts as an abbreviation.
		if (Eng.length() <= 3)
			return true;
		// A run of four or more consonants (y excluded) marks an abbreviation unless the whole run
		// equals one of the listed clusters; a longer run that merely contains one of them still
		// counts.
		Matcher m = Pattern.compile("[bcdfghjklmnpqrstvwxz]{4,}").matcher(Eng);
		while (m.find()) {
			String mm = m.group();
			if (mm.equals("schm"))
				continue;
			if (mm.equals("schw"))
				continue;
			if (mm.equals("nthr"))
				continue;
			if (mm.equals("rthr"))
				continue;
			if (mm.equals("nstr"))
				continue;
			if (mm.equals("phth"))
				continue;
			if (mm.equals("rthl"))
				continue;
			if (mm.equals("bphr"))
				continue;
			return true;
		}
		return false;
	}
}
