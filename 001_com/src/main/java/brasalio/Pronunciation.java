/*
 * Builds pronunciation-dictionary text for a vocabulary list. makeDict_init reads a resource file
 * keyword by keyword, has ReadComplex load the named dictionaries and rules, and sets static
 * output flags. makeDict_strList then uses those flags to pick one of three formatters. Each
 * formatter lowercases the word, gets its pronunciation variants from ReadComplex.Read, applies
 * the digit-phone suffix and procNX, and returns dictionary lines. The flags are static and are
 * only ever set to true (Sphinx and Watson aside), so init must run first, and settings from
 * earlier init calls carry over.
 */
package brasalio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Pronunciation {
	/**
	 * Prefixes "NX " when the word begins with U+3147, then turns the two-token results "NX garb"
	 * and "NX sil" into plain "NX". An empty word throws from charAt(0).
	 */
	public static String procNX(String word, String pron){
		if(word.charAt(0) == '\u3147'){ // word starts with the jamo ieung
            pron = "NX " + pron;
        }
        if(pron.equals("NX garb")||pron.equals("NX sil")){
            pron = "NX";
        }
        
        return pron;
	}
	
	/**
	 * Set by keywords in makeDict_init and read by the formatters.
	 */
	private static boolean SortVocab = false;   
    private static boolean CaseSensitive = false; 
    private static boolean DigitPhone = false;
    private static boolean SphinxDict = false;
    private static boolean WatsonDict = false;

	/**
	 * Returns -1 if the resource file is missing or an IOException occurs while reading it, and 0
	 * otherwise; any other Throwable is rethrown after the reader is closed.
	 */
	public static int makeDict_init(String resFile) throws IOException{
		if (! new File(resFile).getAbsoluteFile().exists()) {
            return -1;
        }
    
        GlobalVariables.init();    
    
        // Dictionary paths in the file are resolved against the resource file's directory; with no
        // '/', lastIndexOf gives -1 and the prefix is empty.
        String curPath = resFile.substring(0, resFile.lastIndexOf('/') + 1);
    
        BufferedReader inBR = null;
        try {
            inBR = new BufferedReader(new InputStreamReader(new FileInputStream(resFile), "UTF-8"));
        
            String inLine = null;
        
            while ((inLine = inBR.readLine()) != null) {
            	inLine = inLine.trim();
            	
            	// Each length check equals its keyword's length (17 for "ComplexDictionary"), so a
            	// bare keyword with no path is ignored and the substring holds only the path.
            	if (inLine.startsWith("ComplexDictionary") && inLine.length() > 17) {
                    ReadComplex.LoadComplexDictionary(curPath + inLine.substring(17).trim());
                }
            	
	            if (inLine.startsWith("EnglishDictionary") && inLine.length() > 17) {
	                ReadComplex.LoadEnglishDictionary(curPath + inLine.substring(17).trim());
	            }
            
	            if (inLine.startsWith("KonglishDictionary") && inLine.length() > 18) {
	                ReadComplex.LoadKonglishDictionary(curPath + inLine.substring(18).trim());
	            }
            
	            if (inLine.startsWith("EnglishKoreanDictionary") && inLine.length() > 23) {
	                ReadComplex.LoadEnglishKoreanDictionary(curPath + inLine.substring(23).trim());
	            }
                    
	            if (inLine.startsWith("EnglishRule") && inLine.length() > 11) {
	                ReadComplex.LoadEnglishRule(curPath + inLine.substring(11).trim());
	            }
            
	            if (inLine.startsWith("KoreanDictionary") && inLine.length() > 16) {
	                ReadComplex.LoadKoreanDictionary(curPath + inLine.substring(16).trim());
	            }
            
	            if (inLine.startsWith("UnitDictionary") && inLine.length() > 14) {
	                ReadComplex.LoadUnitDictionary(curPath + inLine.substring(14).trim());
	            }
            
	            if (inLine.startsWith("SortWords")) {
	                SortVocab = true;
	            }
            
	            // WatsonDict and SphinxDict clear each other, so whichever appears later in the
	            // file wins.
	            if (inLine.startsWith("WatsonDict")) {
	                WatsonDict = true;
	                SphinxDict = false;
	            }
	            
	            if (inLine.startsWith("SphinxDict")) {
	                SphinxDict = true;
	                WatsonDict = false;
	            }
            
	            if (inLine.startsWith("CaseSensitive")) {
	                CaseSensitive = true;
	            }
	            
	            if (inLine.startsWith("DigitPhone")) {
	                DigitPhone = true;
	            }
            
	            if (inLine.startsWith("RemoveUnpronouncableWords")) {  // option is ignored
	            }
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            if (inBR != null) {
                inBR.close();
            }
            return -1;
        }
        catch (Throwable e) {
            // close the reader before passing anything else on
            if (inBR != null) {
                inBR.close();
            }
            throw e;
        }
        
        inBR.close();
        return 0;
	}
	
	/**
	 * Keeps input order with one string per word, possibly empty. Any exception discards all
	 * partial results and returns an empty list.
	 */
	public static List<String> makeDict_strList(List<String> vocabList)  throws IOException{
		
        List<String> fileString = new ArrayList<String>();
        
        try{
            if (SphinxDict) {
                for(String vocab : vocabList){
                    String resStr = "";
                    resStr = makeDict_str_sphinx(vocab);
                    fileString.add(resStr);
                }            
            }
            else if (WatsonDict) {
                for(String vocab : vocabList){
                    String resStr = "";
                    resStr = makeDict_str_watson(vocab);
                    fileString.add(resStr);
                }
            }
            else {
                for(String vocab : vocabList){
                    String resStr = "";
                    resStr = makeDict_str(vocab);
                    fileString.add(resStr);
                }
            }
        }catch(Exception e){ e.printStackTrace(); return new ArrayList<String>();}
        
        return fileString;
	}
	
	public static String makeDict_str_sphinx(String vocab) throws IOException{
    	try
		{
	        /* convert the vocabulary text in to lower case */
	        String vocab_c = vocab.toLowerCase();
	        
	        String vlower;
	        // A slot name with exactly three "__" parts, such as "slot_x__word__y", is looked up
	        // by its middle part "word", but the output still uses the original vocab.
	        if (vocab_c.startsWith("slot_")) {
	            String[] subStr = vocab_c.split("__");
	            if (subStr.length == 3) {
	                vlower = subStr[1];
	            }
	            else {
	                vlower = vocab_c;
	            }
	        }
	        else {
	            vlower = vocab_c;
	        }
	        
	        boolean digit = false;
	        List<String> pron = null;
	        // Unlike the other two formatters, this one treats "_d" as a digit word only when
	        // DigitPhone is set. replaceAll strips every "_d" in the word, not just the trailing
	        // one.
	        if( vlower.endsWith("_d") && DigitPhone ) {
	            digit = true;
	            pron = ReadComplex.Read(vlower.replaceAll("_d", ""), 12);
	        }
	        else {
	            pron = ReadComplex.Read(vlower, 12);
	        }        
	        
	        int sn = 0;
	        String fileStr = "";
	        if(pron != null){
	            for(String p : pron){
	                // Tags every phone, for example "a b" becomes "a_d b_d".
	                if(digit)
	                    p = p.replaceAll(" ", "_d ") + "_d";
	                
					// NX procedure
					p = procNX(vlower, p);
					
					// Limits output to 10000 variants.
					if(sn >= 10000) break;
					
					// Only the first variant is written bare; later ones are numbered from 2, as
					// "word(2)", "word(3)".
					if(sn == 0){
						fileStr += vocab + "\t" + p + "\n";
					}else{
						fileStr += vocab + "(" + (sn+1) + ")\t" + p + "\n";
					}
					sn++;
	            }
	        }
	        else{
	            // A word with no pronunciation adds nothing; only nonblank words are reported.
	            if (vlower.trim().length() > 0) System.out.println("[" + vlower + "] has no pronunciation!! It won't be saved.");
	        }
	        return fileStr;
		}catch(Exception e) { e.printStackTrace(); }
		

		return "";
	}

	public static String makeDict_str_watson(String vocab) throws IOException{
		try
		{
	        /* convert the vocabulary text in to lower case */
	        String vlower = vocab.toLowerCase();
	        // Words starting with "_" skip lookup and get a fixed undef entry.
	        if(vlower.startsWith("_")){
	            return vlower + " : undef : eps / 1\n";
	        }
	        
	        boolean digit = false;
	        List<String> pron = null;
	        if( vlower.endsWith("_d") ) {
	            digit = true;
	            pron = ReadComplex.Read(vlower.replaceAll("_d", ""), 12);
	        }
	        else {
	            pron = ReadComplex.Read(vlower, 12);
	        }        
	        
	        int sn = 0;
	        String fileStr = "";
	        if(pron != null){
	            // The first variant gets weight 0.6 and the rest share 0.4 equally; with three
	            // variants the weights are 0.6, 0.2, 0.2, and a single variant gets 1.0. sl is
	            // computed only when there are at least two variants, so it never divides by zero.
	            float[] weights = new float[pron.size()];
	            fileStr += vocab + " :";
	            if(pron.size() != 1){
	                weights[0] = 0.6f;
	                float sl = 0.4f / (pron.size() - 1);
	                for(int i=1; i<pron.size(); i++)
	                    weights[i] = sl;
	            }else{
	                weights[0] = 1.0f;
	            }            
	            for(String p : pron){
					if(digit)
						p = p.replaceAll(" ", "_d ") + "_d";	                
					
	                p = procNX(vlower, p);
	                
					if(sn >= 10000) break;
					
					// With two variants the line reads "word : : p1 / 0.6 : p2 / 0.4", because the
					// header already ends in " :". weights[sn] stays in range since sn never
					// exceeds pron.size().
					fileStr += " : " + p + " / " + weights[sn];
					sn++;
	            }
	            fileStr += "\n";
	        }
	        else{
	            if (vlower.trim().length() > 0) System.out.println("[" + vlower + "] has no pronunciation!! It won't be saved.");
	        }
	        return fileStr;
		}catch(Exception e) { e.printStackTrace(); }
		

		return "";
	}

	/**
	 * Default format: each variant becomes its own "vocab<TAB>pron" line with no numbering. Unlike
	 * the Sphinx formatter, "_d" handling does not depend on DigitPhone.
	 */
	public static String makeDict_str(String vocab) throws IOException{
		try
		{
	        /* convert the vocabulary text in to lower case */
	        String vlower = vocab.toLowerCase();
	        // Words starting with "_" produce no entry here.
	        if(vlower.startsWith("_")){
	            return "";
	        }
	        
	        boolean digit = false;
	        List<String> pron = null;
	        if( vlower.endsWith("_d") ) {
	            digit = true;
	            pron = ReadComplex.Read(vlower.replaceAll("_d", ""), 12);
	        }
	        else {
	            pron = ReadComplex.Read(vlower, 12);
	        }        
	        
	        int sn = 0;
	        String fileStr = "";
	        if(pron != null){
	            for(String p : pron){
					if(digit)
						p = p.replaceAll(" ", "_d ") + "_d";
					
					// NX procedure
					p = procNX(vlower, p);
	                
					if(sn >= 10000) break;
	                
					fileStr += vocab + "\t" + p + "\n";
					sn++;
	            }
	        }
	        else{
	            if (vlower.trim().length() > 0) System.out.println("[" + vlower + "] has no pronunciation!! It won't be saved.");
	        }
	        return fileStr;
		}catch(Exception e) { e.printStackTrace(); }
		

		return "";
	}
}
