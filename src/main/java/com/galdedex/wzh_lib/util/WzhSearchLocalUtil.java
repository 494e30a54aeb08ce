/*
 * Matches a search string against a name, either literally or against the name's uppercase pinyin.
 */
package com.galdedex.wzh_lib.util;

import android.text.TextUtils;

/**
 * 本地搜索：按汉字或拼音匹配
 */
public class WzhSearchLocalUtil {

    public static boolean search(String name, String content) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(content)) {
            return false;
        }
        // Uppercasing the query lets lowercase pinyin match; for example, "jing" matches "北京"
        // through "BEIJING".
        return name.contains(content) || WzhPinyinUtil.getPinYin(name).contains(content.toUpperCase());
    }
}
