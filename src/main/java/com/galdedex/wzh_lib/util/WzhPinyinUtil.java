/*
 * Converts text to uppercase ASCII pinyin through one ICU Transliterator, created on first use and
 * shared across calls.
 */
package com.galdedex.wzh_lib.util;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音
 */
public class WzhPinyinUtil {

    private static Transliterator sTransliterator;

    /**
     * 大写拼音，不含空格，如 "北京" -> "BEIJING"；不以字母开头时前面加 "#"
     */
    public static synchronized String getPinYin(String text) {
        if (sTransliterator == null) {
            // Han-Latin turns Chinese characters into pinyin with tone marks, Latin-ASCII strips
            // the marks and Upper uppercases the result. synchronized lets only one thread at a
            // time create or use the shared instance.
            sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");
        }
        String pinyin = sTransliterator.transliterate(WzhFormatUtil.changeTextNotNull(text)).replaceAll("\\s", "");
        // Empty results or results that don't start with a letter get "#"; for example, null gives
        // "#" and "123" gives "#123".
        boolean letter = !pinyin.isEmpty() && pinyin.charAt(0) >= 'A' && pinyin.charAt(0) <= 'Z';
        return letter ? pinyin : "#" + pinyin;
    }
}
