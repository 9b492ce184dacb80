package brasalio;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads numbers in Korean for ReadComplex. The mode picks the reading:
 * 0 digit by digit with 공 for zero (phone numbers), 1 Sino-Korean value (삼백이십일),
 * 2 digit by digit with 영 for zero, 3 native Korean before a counter (한, 두, 세, 스무),
 * 4 native Korean cardinal (하나, 둘, 셋, 스물), 5 Sino-Korean month (유월, 시월).
 */
public class ReadNumber {

	static String[] SinoDigit = { "영", "일", "이", "삼", "사", "오", "육", "칠", "팔", "구" };
	static String[] PhoneDigit = { "공", "일", "이", "삼", "사", "오", "육", "칠", "팔", "구" };
	static String[] SmallUnit = { "", "십", "백", "천" };
	static String[] LargeUnit = { "", "만", "억", "조", "경" };

	static String[] NativeOnes = { "", "하나", "둘", "셋", "넷", "다섯", "여섯", "일곱", "여덟", "아홉" };
	static String[] NativeOnesModifier = { "", "한", "두", "세", "네", "다섯", "여섯", "일곱", "여덟", "아홉" };
	static String[] NativeTens = { "", "열", "스물", "서른", "마흔" };

	static String[] EngDigit = { "zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine" };
	static String[] EngTeen = { "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen",
			"seventeen", "eighteen", "nineteen" };
	static String[] EngTens = { "", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty", "ninety" };

	/**
	 * Returns the pronunciations of the number text in the given mode, each read by ReadKorean,
	 * or an empty list when the text cannot be read in that mode.
	 */
	public static List<String> ReadKorean(String number, int mode) {
		List<String> result = new ArrayList<String>();
		String korean = null;

		switch (mode) {
		case 0:
			korean = ReadDigits(number, PhoneDigit);
			break;
		case 1:
			korean = ReadSino(number);
			break;
		case 2:
			korean = ReadDigits(number, SinoDigit);
			break;
		case 3:
			korean = ReadNative(number, true);
			break;
		case 4:
			korean = ReadNative(number, false);
			break;
		case 5:
			korean = ReadMonth(number);
			break;
		default:
			break;
		}

		if (korean == null)
			return result;

		List<String> pron = ReadKorean.Read(korean);
		if (pron != null)
			result.addAll(pron);
		return result;
	}

	/**
	 * Returns the number as English words for ReadComplex to read as English: mode 1 digit by
	 * digit ("one two three"), mode 2 as a value ("one hundred twenty three").
	 */
	public static String ConvEngNumber(String number, int mode) {
		StringBuilder sb = new StringBuilder();
		if (mode == 2) {
			String sign = number.startsWith("-") ? "minus " : "";
			int dot = number.indexOf('.');
			String fraction = dot >= 0 ? ConvEngNumber(number.substring(dot), 1) : "";
			String digits = (dot >= 0 ? number.substring(0, dot) : number).replaceAll("[^0-9]", "");
			if (digits.length() == 0 && fraction.length() == 0)
				return "";
			if (digits.length() > 9)
				return (sign + ConvEngNumber(number, 1)).trim();
			return (sign + ReadEnglishValue(digits.length() == 0 ? 0 : Long.parseLong(digits)).trim() + " " + fraction).trim();
		}

		for (int i = 0; i < number.length(); i++) {
			char c = number.charAt(i);
			if (c >= '0' && c <= '9') {
				sb.append(EngDigit[c - '0']).append(' ');
			} else if (c == '.') {
				sb.append("point ");
			}
		}
		return sb.toString().trim();
	}

	static String ReadEnglishValue(long value) {
		if (value == 0)
			return EngDigit[0];

		StringBuilder sb = new StringBuilder();
		String[] scales = { "", "thousand", "million" };
		List<String> groups = new ArrayList<String>();
		int scale = 0;
		while (value > 0) {
			int group = (int) (value % 1000);
			if (group != 0)
				groups.add(0, ReadEnglishHundreds(group) + (scales[scale].length() > 0 ? " " + scales[scale] : ""));
			value /= 1000;
			scale++;
		}
		for (String g : groups)
			sb.append(g).append(' ');
		return sb.toString();
	}

	static String ReadEnglishHundreds(int value) {
		StringBuilder sb = new StringBuilder();
		if (value >= 100) {
			sb.append(EngDigit[value / 100]).append(" hundred ");
			value %= 100;
		}
		if (value >= 20) {
			sb.append(EngTens[value / 10]).append(' ');
			value %= 10;
			if (value > 0)
				sb.append(EngDigit[value]).append(' ');
		} else if (value >= 10) {
			sb.append(EngTeen[value - 10]).append(' ');
		} else if (value > 0) {
			sb.append(EngDigit[value]).append(' ');
		}
		return sb.toString().trim();
	}

	/** Each digit on its own; separators such as '-' and ')' become a pause (space). */
	static String ReadDigits(String number, String[] digitNames) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < number.length(); i++) {
			char c = number.charAt(i);
			if (c >= '0' && c <= '9') {
				sb.append(digitNames[c - '0']);
			} else if (c == '.') {
				sb.append("점");
			} else if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') {
				sb.append(' ');
			}
		}
		String s = sb.toString().trim();
		return s.length() == 0 ? null : s;
	}

	/**
	 * Sino-Korean reading of the value: 21 is 이십일, 10000 is 만, 1003 is 천삼. A leading '-'
	 * reads 마이너스, a decimal part is read digit by digit after 점, and a range sign (- or ~)
	 * between two numbers reads 에서.
	 */
	static String ReadSino(String number) {
		String s = number;
		String prefix = "";
		if (s.startsWith("-")) {
			prefix = "마이너스";
			s = s.substring(1);
		}

		int range = Math.max(s.indexOf('~'), s.indexOf('-'));
		if (range > 0) {
			String from = ReadSino(s.substring(0, range));
			String to = s.length() > range + 1 ? ReadSino(s.substring(range + 1)) : null;
			if (from == null)
				return null;
			return prefix + from + (to == null ? "" : "에서" + to);
		}

		String intPart = s;
		String fraction = null;
		int dot = s.indexOf('.');
		if (dot >= 0) {
			intPart = s.substring(0, dot);
			fraction = s.substring(dot + 1);
		}

		intPart = intPart.replaceAll("^0+(?=.)", "");
		if (!intPart.matches("[0-9]*") || (intPart.length() == 0 && fraction == null))
			return null;

		StringBuilder sb = new StringBuilder(prefix);
		if (intPart.length() == 0 || intPart.equals("0")) {
			sb.append(SinoDigit[0]);
		} else {
			if (intPart.length() > SmallUnit.length * LargeUnit.length)
				return ReadDigits(number, SinoDigit);
			int groupCount = (intPart.length() + 3) / 4;
			for (int g = groupCount - 1; g >= 0; g--) {
				int end = intPart.length() - g * 4;
				int start = Math.max(0, end - 4);
				String group = intPart.substring(start, end);
				String groupRead = ReadSinoGroup(group);
				if (groupRead.length() == 0)
					continue;
				// 만 alone, not 일만, when the group is just one
				if (g == 1 && groupRead.equals("일"))
					groupRead = "";
				sb.append(groupRead).append(LargeUnit[g]);
			}
		}

		if (fraction != null && fraction.length() > 0) {
			sb.append("점");
			for (int i = 0; i < fraction.length(); i++) {
				char c = fraction.charAt(i);
				if (c >= '0' && c <= '9')
					sb.append(SinoDigit[c - '0']);
			}
		}
		return sb.toString();
	}

	/** Reads up to four digits: 1, 10, 100 and 1000 drop the 일 before their unit. */
	static String ReadSinoGroup(String group) {
		StringBuilder sb = new StringBuilder();
		int len = group.length();
		for (int i = 0; i < len; i++) {
			int d = group.charAt(i) - '0';
			int unit = len - 1 - i;
			if (d == 0)
				continue;
			if (d != 1 || unit == 0)
				sb.append(SinoDigit[d]);
			sb.append(SmallUnit[unit]);
		}
		return sb.toString();
	}

	/** Native Korean reading up to 49; a larger or decimal number has none. */
	static String ReadNative(String number, boolean modifier) {
		if (!number.matches("[0-9]+"))
			return null;
		int value = Integer.parseInt(number.replaceAll("^0+(?=.)", ""));
		if (value <= 0 || value >= 50)
			return null;

		int tens = value / 10;
		int ones = value % 10;
		if (modifier && ones == 0 && tens == 2)
			return "스무";
		String onesRead = modifier ? NativeOnesModifier[ones] : NativeOnes[ones];
		return NativeTens[tens] + onesRead;
	}

	/** Month names: 6 is 유월 and 10 is 시월, the others follow the Sino-Korean reading. */
	static String ReadMonth(String number) {
		if (!number.matches("[0-9]+"))
			return ReadSino(number);
		int value = Integer.parseInt(number.replaceAll("^0+(?=.)", ""));
		if (value == 6)
			return "유";
		if (value == 10)
			return "시";
		return ReadSino(String.valueOf(value));
	}
}
