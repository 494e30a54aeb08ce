/*
 * Wraps WzhPinyinUtil.getPinYin so that callers convert text to pinyin through this class.
 */
package com.galdedex.selectcollege.utils;

import com.galdedex.wzh_lib.util.WzhPinyinUtil;

public class BaseUtil {

    /**
     * 文字转拼音,用于本地搜索匹配
     */
    public static String getPingYin(String text) {
        return WzhPinyinUtil.getPinYin(text);
    }
}
