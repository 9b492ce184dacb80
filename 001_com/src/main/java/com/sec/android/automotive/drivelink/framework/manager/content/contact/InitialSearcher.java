package com.sec.android.automotive.drivelink.framework.manager.content.contact;

/**
 * Korean Search Engine 
 * 한글 인덱싱 클래스
 * Korean(Hangul) character cannot split to initial character, include medial vowels, final consonants in
 * Unicode, therefore, we must implement the code of splitting character
 * 
 */
public class InitialSearcher {
	/**
	 * unicode Korean character part BEGIN 
	 */
	private static final char HANGUL_UNICODE_BEGIN = 0xAC00; //가
	
	/**
	 * unicode Korean character part END 
	 */
	private static final char HANGUL_UNICODE_END = 0xD7A3; //힣
	
	/**
	 * BASE UNIT, number of syllables sharing one initial consonant
	 * 21 medial vowels * 28 final consonants = 588
	 * 28 final consonants include 'null'
	 */
	private static final char HANGUL_BASE_UNIT = 588;
	
	/**
	 * First Character 
	 * initial consonants in Hangul Compatibility Jamo
	 */
	private static final char[] FIRST_CHARACTER = {
		0x3131, //Ka (ㄱ) 다음 계산을 위해서 계산을 시작할 위치 값 0x3131 포함
		0x3132, //GGa (ㄲ)
		0x3134, //Na (ㄴ)
		0x3137, //Ta (ㄷ)
		0x3138, //TTa (ㄸ)
		0x3139, //Ra (ㄹ)
		0x3141, //Ma (ㅁ)
		0x3142, //Pa (ㅂ)
		0x3143, //PPa (ㅃ)
		0x3145, //Sa (ㅅ)
		0x3146, //SSa (ㅆ)
		0x3147, //null (ㅇ)
		0x3148, //Ja (ㅈ)
		0x3149, //JJa (ㅉ)
		0x314A, //Ca (ㅊ)
		0x314B, //Ka (ㅋ)
		0x314C, //Ta (ㅌ)
		0x314D, //Pa (ㅍ)
		0x314E  //Ha (ㅎ) 다음 루틴을 위해서 마지막 위치 값 0x314E 포함
	};
	
	//single instance, because this class contains initial character list of Korean, and Korean character is constant
	private static InitialSearcher mInstance = new InitialSearcher();
	
	/**
	 * Constructor
	 */
	private InitialSearcher() {
		
	}
	
	/**
	 * Return this class's singleton instance 
	 */
	public static InitialSearcher getInstance() {
		// Created eagerly when the class loads; the class holds no mutable state.
		return mInstance;
	}
	
	/**
	 * First Character Verification
	 * @param character
	 * @return initial consonant is return true, otherwise return false
	 */
	private boolean isFirstCharacter(char inputChar) {
		boolean result = false;
		for (int i = 0; i < FIRST_CHARACTER.length; i++) {
			if(inputChar == FIRST_CHARACTER[i]) {
				result = true;
				break;
			}			
		}
		return result;
	}
	
	/**
	 * Return initial character
	 * @param character
	 * @return initial character of input character
	 */
	private char getFirstCharacter(char inputChar) {
		char resultChar = 0;
		
		// Only valid for chars already accepted by isKoreanCharacter. The largest index is (0xD7A3
		// - 0xAC00) / 588 = 11171 / 588 = 18, the last FIRST_CHARACTER slot. Example: 0xB098 -
		// 0xAC00 = 1176, and 1176 / 588 = 2, which gives 0x3134.
		int begin = inputChar - HANGUL_UNICODE_BEGIN;
		int index = begin / HANGUL_BASE_UNIT;
		resultChar = FIRST_CHARACTER[index];
		
		return resultChar;
	}
	
	/**
	 * Korean Character Verification
	 * @param character
	 * @return character is Korean = true, not Korean = false
	 */
	private boolean isKoreanCharacter(char inputChar) {
		boolean result = false;
		
		if(HANGUL_UNICODE_BEGIN <= inputChar && inputChar <= HANGUL_UNICODE_END) {
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Exist the sub String From target String
	 * @param input String, the string will be preset
	 * @param target String, check the string exist in input string by sub string
	 * @return input string include target string = true, not include target string = false
	 */
	public boolean checkString(String source, String target) {
		// Substring search in which a standalone initial consonant in target matches any syllable
		// in source that starts with it; every other char must match exactly. Null on either side
		// gives false.
		boolean result = false;
		
		if (source == null || target == null) {
			return result;
		}
		
		// A target longer than source can never match. An empty target matches at i = 0, because
		// offset 0 already equals targetLength.
		int differenceOfEOF = source.length() - target.length();
		int targetLength = target.length();
		
		if (differenceOfEOF < 0) {
			return result;
		}
		
		// Tries every start position from 0 to source.length() - target.length() inclusive.
		for (int i = 0; i <= differenceOfEOF; i++) {
			int offset = 0;
			while(offset < targetLength) {
				boolean condition_1 
					= this.isKoreanCharacter(source.charAt(i + offset)) 
					&& this.isFirstCharacter(target.charAt(offset));
				boolean condition_2 = false;
				
				// A full syllable in target is not an initial, so it takes the exact-compare
				// branch below.
				if(condition_1) {
					condition_2 
						= this.getFirstCharacter(source.charAt(i + offset)) == target.charAt(offset);
				} else {
					condition_2
						= source.charAt(offset + i) == (target.charAt(offset));
				}
				
				if(!condition_2) {
					break;
				}
				
				offset++;
			}
			
			// Reaching targetLength means every char at this start position matched.
			if(offset == targetLength) {
				//matched the input string and target string
				result = true;
				break;
			}
		}
		
		return result;
	}
}
