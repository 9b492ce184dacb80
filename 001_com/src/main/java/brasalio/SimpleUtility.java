/*
 * Static helpers for generic array membership, splitting a string on one character, and building
 * Hangul syllables from a run of separate jamo characters. assembleKorean reads the jamo with a
 * three-state machine. It looks each character up by indexOf in ReadKorean's ChoSungString,
 * JungSungString and JongSungString, and the index found is the position in its string, or -1 if
 * absent. Each finished initial, medial and final index triple goes through combine, which turns
 * it into one syllable character by the Unicode Hangul composition formula.
 */
package brasalio;

import java.util.ArrayList;

public class SimpleUtility
{
    /**
     * Compares with targetArray[i].equals(element), so a null slot in the array throws
     * NullPointerException, while a null element just never matches. An empty array returns false.
     */
    public static <T> boolean containsArray(T[] targetArray, T element)
    {
        for(int i = 0; i < targetArray.length; ++i)
            if(targetArray[i].equals(element))
                return true;

        return false;
    }

    /**
     * Consecutive separators, or separators at either end, give empty pieces. For example, "a,,b,"
     * split on ',' gives ["a", "", "b", ""], and an empty string gives [""].
     */
    public static String[] splitStringByChar(String targetString, char splitChar)
    {
        ArrayList<String> stringSet = new ArrayList<String>();
        int preStringIndex = 0;
        for(int i = 0; i < targetString.length(); ++i)
        {
            if(targetString.charAt(i) == splitChar)                                            // 해당 문자를 만나면
            {
                // When the separator is at index 0, preStringIndex is still 0, so the piece is
                // empty.
                if(i == 0) stringSet.add("");                                                   // 처음에 나온것이라면 단순히 빈 줄로 추가하고,
                else                                                                            // 아니라면 추가할 길이를 구해 추가한다.
                    stringSet.add(targetString.substring(preStringIndex,
                            targetString.substring(preStringIndex).indexOf(splitChar) + preStringIndex));
                // Skips past the separator. Because every earlier separator has already been
                // consumed, the indexOf above always finds this same i, so each piece is
                // substring(preStringIndex, i).
                preStringIndex = i + 1;
            }
        }

        // Adds the text after the last separator. When the string ends with the separator, that
        // text is empty.
        if(preStringIndex == targetString.length())                                            // 마지막이 해당 문자인 경우.
            stringSet.add("");                                                                 // 빈 줄로 추가.
        else if (preStringIndex > targetString.length())                                       // preStringIndex 가 벗어난 경우
            System.out.println("splitStringByChar index exception occured.");                  // 오류메세지 출력 / 테스트용
        else                                                                                    // 이외...
            stringSet.add(targetString.substring(preStringIndex));                      // 마지막 조각을 추가한다.

        String[] stringArray = new String[stringSet.size()];
        stringSet.toArray(stringArray);

        return stringArray;
    }



    /**
     * Spaces are removed first, so an input that is empty or only spaces makes charAt(0) throw
     * StringIndexOutOfBoundsException.
     */
    public static String assembleKorean(String word, boolean isTest)
    {
        word = word.replace(" ", "");

        // 상태: 0 = 초성 대기, 1 = 초성 읽음, 2 = 중성 읽음
        int preType = 0;
        StringBuilder word_str = new StringBuilder();
        int[] type_index = new int[3];
        // A leading vowel has no consonant in front of it, so the initial defaults to ㅇ and
        // reading starts in state 1.
        if(ReadKorean.JungSungString.indexOf(word.charAt(0) + "") >= 0)
        {
            type_index[0] = ReadKorean.ChoSungString.indexOf("ㅇ");
            preType = 1;
        }

        int i = 0;
        // Stops before the last character so that charAt(i + 1) lookahead stays in range. The last
        // character is handled by the switch after the loop, where i equals word.length() - 1.
        while(i < word.length() - 1)
        {
            switch (preType)
            {
                case 0:
                    if(ReadKorean.JungSungString.indexOf(word.charAt(i) + "") >= 0)
                    {
                        type_index[0] = ReadKorean.ChoSungString.indexOf("ㅇ");
                        // The vowel gets ㅇ as its initial, and i-- makes the next pass read the
                        // same vowel again in state 1.
                        i--;
                    }
                    else
                        type_index[0] = ReadKorean.ChoSungString.indexOf(word.charAt(i) + "");
                    preType = 1;
                    break;
                case 1:
                    if(ReadKorean.JungSungString.indexOf(word.charAt(i) + "") < 0)
                    {
                        type_index[1] = ReadKorean.JungSungString.indexOf("ㅡ");
                        type_index[2] = 0;
                        word_str.append(combine(type_index));
                        preType = 0;
                        // A consonant right after an initial closes the syllable with ㅡ as its
                        // medial and no final. i-- then reads the consonant again as the next
                        // initial.
                        i--;
                    }
                    else
                    {
                        type_index[1] = ReadKorean.JungSungString.indexOf(word.charAt(i) + "");

                        // When the next character is also a vowel, this syllable ends open. The
                        // next vowel then starts a new syllable with an ㅇ initial, so two adjacent
                        // vowels become two syllables.
                        if((ReadKorean.JungSungString.indexOf(word.charAt(i) + "") >= 0)
                                && (ReadKorean.JungSungString.indexOf(word.charAt(i + 1) + "") >= 0)
                        )
                        {
                            type_index[2] = 0;
                            word_str.append(combine(type_index));
                            preType = 0;
                        }
                        else
                            preType = 2;
                    }
                    break;
                case 2:
                    // A final is taken only when the character after it can begin a new syllable.
                    // Otherwise the consonant is left to serve as the next initial.
                    if((ReadKorean.JongSungString.indexOf(word.charAt(i) + "") >= 0) && (ReadKorean.ChoSungString.indexOf(word.charAt(i + 1) + "") >= 0))
                    {                                                           // 종성 뒤에 '초성'이 나오는지 검색한다.
                        type_index[2] = ReadKorean.JongSungString.indexOf(word.charAt(i) + "");
                        word_str.append(combine(type_index));
                        preType = 0;
                    }
                    else if(word.charAt(i) == 'ㅇ')                              // 종성이 ㅇ 인 경우.
                    {
                        // ㅇ after a vowel is always kept as a final, even before a vowel. That
                        // following vowel then gets its own ㅇ initial in state 0.
                        type_index[2] = ReadKorean.JongSungString.indexOf(word.charAt(i) + "");
                        word_str.append(combine(type_index));
                        preType = 0;
                    }
                    else
                    {                                                           // 종성이 아닌 경우.
                        type_index[2] = 0;
                        word_str.append(combine(type_index));
                        preType = 0;
                        // No final here: the open syllable is emitted and i-- reads this character
                        // again as an initial.
                        i--;
                    }
                    break;
            }
            i++;
        }
        // Finishes the last character using the state left by the loop. In state 0, a character
        // that is neither a vowel nor an initial appends nothing.
        switch (preType)
        {
            case 0:
                if(ReadKorean.JungSungString.indexOf(word.charAt(i) + "") >= 0)
                {
                    type_index[0] = ReadKorean.ChoSungString.indexOf("ㅇ");
                    type_index[1] = ReadKorean.JungSungString.indexOf(word.charAt(i) + "");
                    type_index[2] = 0;
                    word_str.append(combine(type_index));
                }
                else if(ReadKorean.ChoSungString.indexOf(word.charAt(i) + "") >= 0)
                {
                    type_index[0] = ReadKorean.ChoSungString.indexOf(word.charAt(i) + "");
                    type_index[1] = ReadKorean.JungSungString.indexOf("ㅡ");
                    type_index[2] = 0;
                    word_str.append(combine(type_index));
                }

                break;
            case 1:
                // When an initial is followed by a last character that is not a vowel, that
                // character is dropped and ㅡ is used as the medial.
                if(ReadKorean.JungSungString.indexOf(word.charAt(i) + "") < 0)
                    type_index[1] = ReadKorean.JungSungString.indexOf("ㅡ");
                else
                    type_index[1] = ReadKorean.JungSungString.indexOf(word.charAt(i) + "");
                type_index[2] = 0;

                word_str.append(combine(type_index));
                break;
            case 2:                                                             // 마지막 글자를 종성으로 채운다.
                type_index[2] = ReadKorean.JongSungString.indexOf(word.charAt(i) + "");
                // When the last character can't be a final, the open syllable is written first. If
                // the character can be an initial, it then becomes its own syllable with ㅡ and no
                // final, since type_index[2] is already 0.
                if(type_index[2] < 0)
                {
                    type_index[2] = 0;
                    word_str.append(combine(type_index));
                    if(ReadKorean.ChoSungString.indexOf(word.charAt(i) + "") >= 0)
                    {
                        type_index[0] = ReadKorean.ChoSungString.indexOf(word.charAt(i) + "");
                        type_index[1] = ReadKorean.JungSungString.indexOf("ㅡ");
                        word_str.append(combine(type_index));
                    }
                }
                else
                    word_str.append(combine(type_index));
                break;
        }

        return word_str.toString();
    }

    public static char combine(int[] TypeSet)
    {
        char tempChar;

        // Indices are expected in Unicode order: 21 medials and 28 finals per initial, with final
        // 0 meaning none. For example, {1, 2, 3} gives 1*588 + 2*28 + 3 = 647 above 0xAC00, and
        // {0, 0, 0} gives 0xAC00 itself. The largest in-range triple {18, 20, 27} reaches 0xD7A3.
        tempChar = (char)(TypeSet[0] * 21 * 28 + TypeSet[1] * 28 + TypeSet[2] + 0xAC00);

        return tempChar;
    }
}
