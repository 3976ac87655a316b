/*
 * Singleton that converts text to pinyin with pinyin4j, in lowercase and without tones, one
 * character at a time. The shared output format is set once in the constructor and only read
 * afterwards. getPinyin appends the first reading of each character that has one and copies every
 * other character unchanged.
 */
package com.soltano.bang.presenter.util;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音(小写, 无声调), 非汉字原样保留
 */
public class PinyinHelper {
    private static final PinyinHelper INSTANCE = new PinyinHelper();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinHelper() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static PinyinHelper getInstance() {
        return INSTANCE;
    }

    public String getPinyin(String text) {
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                // pinyin4j returns null for characters without a Hanyu reading; the check below
                // then copies the character as is.
                pinyins = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (pinyins != null && pinyins.length > 0) {
                // A character with several readings uses only its first one.
                builder.append(pinyins[0]);
            } else {
                // For example, "A中" becomes "Azhong": A has no reading, and 中 gives zhong.
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
