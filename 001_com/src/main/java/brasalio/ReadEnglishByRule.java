/*
 * Converts an English word into one or more pronunciation strings, either by looking it up in a
 * dictionary file or by applying letter rules from a rule file. Each pronunciation's symbols are
 * then mapped to output characters through the GlobalVariables tables. The two loaders must run
 * first: they fill the static PronRule and PronDic maps, and Read and ReadByDict return null while
 * the map they use is null. Read walks the word from left to right and takes, at each position,
 * the first rule in file order that matches. It joins every alternative of each piece with
 * AppendPron, which adjusts the sounds where two pieces meet. FinalPron then rewrites each
 * result's last symbol, and ConvPron expands it into all its character variants.
 */
package brasalio;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReadEnglishByRule {

	/**
	 * Rules grouped by the first character of their lowercased second field. The LinkedHashMap and
	 * the ArrayLists keep file order, which decides which rule Read tries first. The map is null
	 * until LoadEnglishRule runs.
	 */
	static Map<Character,List<Rule>> PronRule;
	/**
	 * Maps a dictionary key word to every raw pronunciation listed for it, across all of its
	 * lines. The map is null until LoadEnglishDict runs.
	 */
	static Map<String,List<String>> PronDic;
	/**
	 * Debug level: 3 or more prints pronunciations, 6 or more prints loading messages, and above 6
	 * prints byte-order-mark notices.
	 */
	static int Verbose;
	
	/**
	 * Replaces PronRule with a fresh map on every call, so loading a second file discards the
	 * rules from the first.
	 */
	public static void LoadEnglishRule(String path) throws IOException {
		if (Verbose >= 6) System.out.println("  Loading English Pronunciation Rule: "+path);
		PronRule = new LinkedHashMap<Character,List<Rule>>();
		BufferedReader in = null;
		try {
		    in = new BufferedReader(new InputStreamReader(new FileInputStream(path),"UTF-8"));
		    String str;
		    while ((str=in.readLine()) != null) { // iterates file by line
		    	// Strips a leading byte-order mark so that it does not become part of the first
		    	// field.
		    	if (str.length() > 0 && str.charAt(0) == '\uFEFF') {
		    		str = str.substring(1);
		    		if (Verbose > 6) System.out.println(str+" had white mark.");
		    	}
		    	str = str.trim();
		    	// Lines starting with "**" are comments, and lines with fewer than five
		    	// '/'-separated fields are skipped silently.
		    	if (str.startsWith("**")) continue;
		    	if (str.length() < 1) continue; // blank line
		    	String[] token = SimpleUtility.splitStringByChar(str,'/');
		    	if (token.length < 5) continue;
		    	// Lowercasing the second field makes its first character the lookup key that Read
		    	// matches against the word's characters.
		    	token[1] = token[1].toLowerCase();
	
		    	List<Rule> list= PronRule.get(token[1].charAt(0));
		    	if (list==null) {
		    		list = new ArrayList<Rule>();
		    		PronRule.put(token[1].charAt(0), list);
		    	}
		    	list.add(new Rule(token[0],token[1],token[2],token[3],token[4]));
		    }
		} catch (IOException e) {
		    e.printStackTrace();
		    throw e;
        } finally {
		    if (in != null) in.close();
		}
	}

	/**
	 * Each line holds a key followed by pronunciations, separated by any mix of spaces, tabs or
	 * slashes. Repeated keys add to the same list instead of replacing it.
	 */
	public static void LoadEnglishDict(String path) throws IOException {
		if (Verbose >= 6) System.out.println("  Loading Konglish Dictionary: "+path);
		
		PronDic = new HashMap<String,List<String>>();
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(new FileInputStream(path),"UTF-8"));
		    String str;
		    while ((str=in.readLine()) != null) {
		    	if (str.length() > 0 && str.charAt(0) == '\uFEFF') {
		    		str = str.substring(1);
		    		if (Verbose > 6) System.out.println(str+" had white mark.");
		    	}
		    	// Turns slashes and tabs into spaces and collapses the runs of spaces, so that
		    	// "word/ a\tb" splits into ["word","a","b"].
		    	String[] token = str.trim().replace("/"," ").replace("\t"," ").replaceAll("( )+"," ").trim().split(" ");
		    	// A key ending in "_F" loses that suffix and is lowercased, so "Bomb_F" is stored
		    	// as "bomb". Any other key keeps its case, so lookups are exact.
		    	if (token[0].endsWith("_F")) token[0] = token[0].substring(0,token[0].length()-2).toLowerCase();
		    	List<String> list = PronDic.get(token[0]);
		    	if (list==null) {
		    		list = new ArrayList<String>();
		    		PronDic.put(token[0], list);
		    	}
		    	for (int i=1; i<token.length; i++) list.add(token[i]);
		    }
		} catch (IOException e) {
		    e.printStackTrace();
		    throw e;
		} finally {
		    if (in != null) in.close();
		}
	}


	/**
	 * Returns null when no dictionary is loaded or the word is not a key. Otherwise each stored
	 * pronunciation is expanded by ConvPron, so the result can hold more entries than were stored.
	 */
	static public List<String> ReadByDict(String word) {
		if (PronDic==null) return null;
		if (!PronDic.containsKey(word)) return null;
		List<String> list = PronDic.get(word);
		if (Verbose >= 3) for (String str : list) System.out.println("    Pronunication: "+str);
		// Konglish Converison
		List<String> out = new ArrayList<String>();
		for (String str : list) out.addAll(ConvPron(str));
		return out;
	}
	
	
	/**
	 * Returns null when no rules are loaded, when a character has no rule group, or when any
	 * position is left unmatched. An empty word also gives null, because written stays null.
	 */
	static public List<String> Read(String word) {
		if (PronRule == null) return null;
		
		int pos = 0;
		List<String> written = null;
		while (pos < word.length()) {
			if (!PronRule.containsKey(word.charAt(pos))) return null;
			Rule rule = null;
			int length = 0;
			List<String> list = null;
			// Rules are tried in file order, and the first one whose Match returns a positive
			// length wins. Match fills list with the alternatives for the consumed span.
			Iterator<Rule> i = PronRule.get(word.charAt(pos)).iterator();
			while (i.hasNext()) {
				rule = i.next();
				list = new ArrayList<String>();
				length = rule.Match(word, pos, list);
				if (length > 0) break;
			}
			// If no rule matched, the loop stops with pos short of the word's end, so the check
			// after the loop returns null.
			if (length <= 0) list = null; // no rule matched
			if (list == null) break;
			pos += length;
			// Each step multiplies the number of alternatives: two choices for one span followed
			// by three for the next give six pronunciations.
			if (list != null) written = AppendPron(written, list);
		}
		// Only a fully consumed word gets its final-symbol rewrite and its character conversion.
		if (pos == word.length() && written != null) {
			if (Verbose >= 3) for (String str : written) System.out.println("    Pronunciation: "+str);
			List<String> out = FinalPron(written, word);
			if (Verbose >= 3) for (String str : out) System.out.println("    Final Pronunciation: "+str);
			// Konglish Conversion
			return ConvPron(out);
		}
		return null;
	}
	
	

	/**
	 * Builds the cross product of base and tail, joining each pair with the string AppendPron. A
	 * null base starts as a single empty string, so the first tail passes through as it is.
	 */
	static List<String> AppendPron(List<String> base, List<String> tail) {
		if (base == null) {
			base = new ArrayList<String>();
			base.add("");
		}
		
		if (tail == null) return base;
		List<String> out = new ArrayList<String>();
		for (String a : base) {
			for (String b : tail) {
				out.add(AppendPron(a,b));
			}
		}
		return out;
	}

	
	/**
	 * Joins two pronunciation pieces, choosing the form by the last symbol of a and the first
	 * symbol of b. It may merge a doubled consonant, swap a's last symbol for an uppercase or
	 * other form, or insert '_' between them. For example, "an"+"na" gives "ana", "pin"+"ko" gives
	 * "piNko", and "am"+"La" gives "aMna".
	 */
	static String AppendPron(String a, String b) {
		if (a.length()<1) {
			// At the start of a word, a leading 'L' becomes 'r', so "" + "La" gives "ra".
			if (b.length()>0 && b.charAt(0)=='L') return a+'r'+b.substring(1);
			return a+b;
		} if (b.length()<1) return a;
		switch (a.charAt(a.length()-1)) {
		case 'L': // "L" => {8,@,^,a,e,i,o,u,_} => "r"
			switch (b.charAt(0)) {
			case '8':
			case '@':
			case '^':
			case '_':
			case 'a':
			case 'e':
			case 'i':
			case 'o':
			case 'u':
				return a+'r'+b;
			case 'r': 
			case 'L':
				// When a is only "L", a following 'r' or 'L' replaces it: "L"+"La" gives "rLa".
				if (a.length()==1) return "r"+b;
				return a+b;
			case 'n':
				return a.substring(0,a.length()-1)+'r'+b;
			case 's':
				return a+"x"+b.substring(1);
			default:
				return a+b;				
			}
		case '+': // "+" => {@,^,a,e,o,u} => "y"
			switch (b.charAt(0)) {
			case '@':
				return a.substring(0,a.length()-1)+"ya"+b;
			case '^':
			case 'a':
			case 'e':
			case 'o':
			case 'u':
				return a.substring(0,a.length()-1)+'y'+b;
			case 'i':
				return a+b.substring(1);
			default:
				return a+b;
			}
		case 'i': // "i" => {i} => ""
			switch (b.charAt(0)) {
			case 'i':
				return a+b.substring(1);
			default:
				return a+b;
			}
		case 'x': // "x"
			switch (b.charAt(0)) {
			case 'b':
			case 'c':
			case 'd':
			case 'k':
			case 'm':
			case 'n':
			case 'p':
			case 'r':
			case 't':
			case 'w':
			case 'L':
				return a+'_'+b;
			case 's':
			case 'x':
				return a+b.substring(1);
			default:
				return a+b;
			}
		case '@': // "@" => {^} => "e"
			switch (b.charAt(0)) {
			case '^':
				return a.substring(0,a.length()-1)+'e'+b; 
			default:
				return a+b;
			}
		case 'j': // "j" => {d,n,t} =>  "_"
			switch (b.charAt(0)) {
			case 'd':
			case 'n':
			case 't':
				return a+'_'+b;
			case 'j':
				return a.substring(0,a.length()-1)+b;
			default:
				return a+b;
			}
		case 'c':
			switch (b.charAt(0)) {
			case 'i':
				return a+'+'+b.substring(1);
			case 'm':
				return a+'+'+b;
			case 'r':
			case 'L':
				return a+'_'+b;
			case 't':
				return a+'+'+b;
			default:
				return a+b;
			}
		case 'd':
			switch (b.charAt(0)) {
			case 'L':
			case 'b':
			case 'h':
			case 'j':
			case 'k':
			case 'm':
			case 'n':
			case 'p':
			case 's':
			case 't':
			case 'w':
			case 'r':
				return a+'_'+b;
			case 'x':
				if (a.length()==1) return a+'_'+b;
				return a.substring(0,a.length()-1)+'T'+b;
			case 'd':
				return a.substring(0,a.length()-1)+b;
			default:
				return a+b;
			}
		case 'b': // "b" => {b} => ""
			switch (b.charAt(0)) {
			case 'b':
				return a+b.substring(1);
			case 'm':
			case 'n':
			case 'r':
			case 'w':
			case 'd':
			case 'g':
			case 'j':
			case 'L':
				return a+'_'+b;
			case 'p':
			case 't':
				return a.substring(0,a.length()-1)+'P'+b;
			case 's':
				return a.substring(0,a.length()-1)+"Px"+b.substring(1);
			default:
				return a+b;
			}
		case 'g':
			switch (b.charAt(0)) {
			case 'b':
			case 'm':
			case 'p':
			case 'n':
			case 'x':
			case 'r':
			case 'L':
				return a+'_'+b;
			case 's':
				return a.substring(0,a.length()-1)+'K'+b;
			default:
				return a+b;
			}
		case 'm':
			switch (b.charAt(0)) {
			case 'm':
				return a.substring(0,a.length()-1)+b;
			case 'b':
			case 'c':
			case 'd':
			case 'g':
			case 'h':
			case 'j':
			case 'k':
			case 'n':
			case 'p':
			case 'r':
			case 's':
			case 't':
			case 'w':
			case 'x':
				return a.substring(0,a.length()-1)+'M'+b;
			case 'L':
				return a.substring(0,a.length()-1)+"Mn"+b.substring(1);
			default:
				return a+b;
			}
		case 'n':
			switch (b.charAt(0)) {
			case 'n':
				return a.substring(0,a.length()-1)+b;
			case 'b':
			case 'c':
			case 'd':
			case 'g':
			case 'h':
			case 'j':
			case 'k':
			case 'm':
			case 'p':
			case 'r':
			case 's':
			case 't':
			case 'w':
			case 'x':
				return a.substring(0,a.length()-1)+'N'+b;
			case 'L':
				return a.substring(0,a.length()-1)+"Nn"+b.substring(1);
			default:
				return a+b;
			}
		case 's':
			switch (b.charAt(0)) {
			case 's':
				return a.substring(0,a.length()-1)+b;
			case 'b':
			case 'c':
			case 'd':
			case 'g':
			case 'k':
			case 'n':
			case 'p':
			case 't':
			case 'm':
			case 'w':
			case 'h':
			case 'r':
			case 'L':
				return a+'_'+b;
			default:
				return a+b;
			}
		case 'r':
			switch (b.charAt(0)) {
			case 'r':
			case 'j':
			case 'd':
				return a.substring(0,a.length()-1)+b;
			default:
				return a+b;
			}
		case 'w': // "w" => {i} => "+"
			switch (b.charAt(0)) {
			case 'i':
				return a.substring(0,a.length()-1)+'+'+b.substring(1);
			case 'o':
				return a+'^'+b.substring(1);
			case 'u':
				return a.substring(0,a.length()-1)+b;
			default:
				return a+b;
			}
		case 'y': // "y" => {@} => "a"
			switch (b.charAt(0)) {
			case '@':
				return a+'a'+b.substring(1);
			default:
				return a+b;
			}
		case 'k':
			switch (b.charAt(0)) {
			case 'k':
				return a.substring(0,a.length()-1)+b;
			case 'b':
			case 'c':
			case 'd':
			case 'g':
			case 'h':
			case 'p':
			case 't':
			case 'x':
				// A 'k' after 'O' stays and is followed by '_' ("Ok"+"t" gives "Ok_t"). Otherwise
				// it becomes 'K' ("ak"+"t" gives "aKt").
				if (a.length()>=2 && a.charAt(a.length()-2)=='O')
					return a+'_'+b;
				else
					return a.substring(0,a.length()-1)+'K'+b;
			case 'j':
			case 'm':
			case 'n':
			case 'r':
			case 'L':
				return a+'_'+b;
			case 's':
				if (a.length()>=2 && a.charAt(a.length()-2)=='O')
					return a+'_'+'x'+b.substring(1); // ORKSHIRE
				else
					return a.substring(0,a.length()-1)+"Kx"+b.substring(1);
			default:
				return a+b;
			}
		case 'p':
			switch (b.charAt(0)) {
			case 'p':
				return a.substring(0,a.length()-1)+b;
			case 'b':
			case 'c':
			case 'd':
			case 'k':
			case 'm':
			case 's':
			case 't':
				// A 'p' after 'L' or 'M' is kept and followed by '_'. Otherwise it turns into 'P'
				// before b, d, k, m, s, t or c.
				if (a.length()>=2 && (a.charAt(a.length()-2)=='L' || a.charAt(a.length()-2)=='M')) 
					return a+'_'+b;
				else 
					return a.substring(0,a.length()-1)+'P'+b;
			case 'g':
			case 'h':
			case 'L':
			case 'r':
				return a+'_'+b;
			default:
				return a+b;
			}
		case 't':
			switch (b.charAt(0)) {
			case 't':
				return a.substring(0,a.length()-1)+b;
			case 'b':
			case 'd':
			case 's':
				// After 'K', a 't' stays and is followed by '_' ("aKt"+"d" gives "aKt_d").
				// Otherwise it becomes 'T' ("at"+"d" gives "aTd").
				if (a.length()>=2 && a.charAt(a.length()-2)=='K') // WALKED
					return a+'_'+b;
				else // CONCERT
					return a.substring(0,a.length()-1)+'T'+b;
			case 'j':
				return a.substring(0,a.length()-1)+'z'+b.substring(1);
			case 'w':
			case 'r':
			case 'L':
			case 'g':
			case 'k':
			case 'm':
			case 'n':
			case 'p':
				return a+'_'+b;
			case 'c':
				return a.substring(0,a.length()-1)+b;
			default:
				return a+b;
			}
		case 'z': // "z" => {m} => "_"
			switch (b.charAt(0)) {
			case 'm':
				return a+'_'+b;
			default:
				return a+b;
			}
		default:
			return a+b;
		}
	}


	static List<String> FinalPron(List<String> list, String str) {
		List<String> out = new ArrayList<String>();
		for (String each : list) out.add(FinalPron(each, str));
		return out;
		
	}

	
	/**
	 * Rewrites the last symbol of a whole-word pronunciation. The English word is used only for
	 * the 'g'/'k' and 'j' cases. Examples: "pin" gives "piN", "bas" gives "bax_", and "kar" gives
	 * "ka^".
	 */
	static String FinalPron(String str, String word) {
		if (str.length()==0) return "";
		switch (str.charAt(str.length()-1)) {
		case 'b':
			if (str.length()>=2 && str.charAt(str.length()-2)=='i') // BOMB
				return str+"_";
			else return str.substring(0,str.length()-1);
		case 'c':
			return str+'+';
		case 'd':
		case 'z':
		case 't':
		case 'x':
			return str+"_";
		case 'g':
		case 'k':
			// A 'k' or 'g' after 'N' or 'O' turns that pair into 'O', the consonant and '_', so
			// "aNk" gives "aOk_". Otherwise a word ending in "ke" keeps the consonant plus '_',
			// and any other word gets 'K'.
			if (str.length()>=2 && (str.charAt(str.length()-2)=='N'||str.charAt(str.length()-2)=='O'))
				/* Nk, Ng, Ok, Og => O + last + "_" */
				return str.substring(0,str.length()-2) +'O'+str.charAt(str.length()-1)+"_";
			else if (word.endsWith("ke")) return str+"_"; /* MIKE */
			else return str.substring(0,str.length()-1)+'K';
		case 'm':
			if (str.length()>=2 && str.charAt(str.length()-2)=='L')
				return str.substring(0,str.length()-1)+"r_M"; /* FILM */
			else return str.substring(0,str.length()-1)+'M';
		case 'n':
			return str.substring(0,str.length()-1)+'N';
		case 'p':
			if (str.length()>=2 && (str.charAt(str.length()-2)=='M'||str.charAt(str.length()-2)=='N'))
				return str+"_";
			else return str.substring(0,str.length()-1)+'P';
		case 'r':
			return str.substring(0,str.length()-1)+'^';
		case 's':
			return str.substring(0,str.length()-1)+"x_";
		case 'j':
			// Checks the English word rather than the pronunciation, so a 'j' sound from a word
			// like "large" gets '+', and any other gets '_'.
			if (word.length()>=2 && word.charAt(word.length()-2)=='g') // LARGE
				return str+'+';
			else return str+'_';
		default:
			return str;
		}
	}
	
	static List<String> ConvPron(List<String> list) {
		List<String> out = new ArrayList<String>();
		for (String str : list) out.addAll(ConvPron(str));
		return out;
	}

	
	/**
	 * Starts from one empty variant and extends it one symbol at a time. A CharDic symbol appends
	 * its single mapping to every variant. A symbol found in neither table adds nothing.
	 */
	static List<String> ConvPron(String str) {
		/* Converting Originial Character to Konglish Character */
		List<String> list = new ArrayList<String>();
		list.add("");
		for (int i=0; i<str.length(); i++) {
			char ch = str.charAt(i);
			if (GlobalVariables.CharDic.containsKey(ch)) {
				for (int j=0; j<list.size(); j++) {
					String newstr = new String(list.get(j)+GlobalVariables.CharDic.get(ch));
					list.remove(j);
					list.add(j,newstr);
				}
			} else if (GlobalVariables.MultiDic.containsKey(ch)) {
				// The size is fixed before the loop, so copies added for this symbol are not
				// extended again by it. With ["a","b"] and the mapping ["x","y"] the list becomes
				// ["ax","bx","ay","by"].
				int size = list.size();
				String[] newch = GlobalVariables.MultiDic.get(ch);
				int len = newch.length;
				for (int j=0; j<size; j++) {
					for (int k=1; k<len; k++) {
						list.add(list.get(j)+newch[k]);
					}
					// The first mapping is written in place, while the other mappings were added
					// as new variants at the end of the list.
					String newstr = new String(list.get(j)+newch[0]);
					list.remove(j);
					list.add(j,newstr);					
				}
			}
		}
		return list;
	}
}
