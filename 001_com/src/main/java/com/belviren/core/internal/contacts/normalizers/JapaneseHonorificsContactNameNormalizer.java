package com.belviren.core.internal.contacts.normalizers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Japanese honorifics normalizer normalizes phonetic names by removing honorifics - words such as San
 * or Kun, which are added after the first name and do not affect the pronunciation of full Japanese name.
 */
public class JapaneseHonorificsContactNameNormalizer  extends ContactNameNormalizer {

	private static final String JAPANESE_HONORIFICS_COMMON = "さん|サン|ちゃん|チャン|君|くん|クン|様|さま|サマ";
	private static final String JAPANESE_TITLES = "先生|先輩|監督|社長";
    private static final Pattern JAPANESE_HONORIFICS = Pattern.compile("(%?;?[\\w]+)(" + JAPANESE_HONORIFICS_COMMON + "|" + JAPANESE_TITLES + ")(\\b\\s?;?%?)");

	@Override
	public boolean canNormalize(String name) {
        Matcher m = JAPANESE_HONORIFICS.matcher(name);
		return m.matches();
	}

	@Override
	public String normalize(String name) {
        Matcher m = JAPANESE_HONORIFICS.matcher(name);
        if (m.matches()) {
            return m.group(1) + m.group(3); // remove honorific part
        } else {
            return name;
        }
	}

}
