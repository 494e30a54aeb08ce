/*
 * Provides null-safe string defaults, list checks, fixed-format number strings and an EditText
 * watcher that limits money input to two decimals. Number formats use Locale.US, so the decimal
 * separator is always a dot whatever the device locale.
 */
package com.galdedex.wzh_lib.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.List;
import java.util.Locale;

/**
 * 格式化的工具
 */
public class WzhFormatUtil {

    public static boolean hasList(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static String changeTextNotNull(String text) {
        // Only null is replaced; an empty string is returned as is, unlike the two-argument form.
        return text == null ? "" : text;
    }

    /**
     * 为空时使用默认值
     */
    public static String changeTextNotNull(String text, String defaultText) {
        return TextUtils.isEmpty(text) ? defaultText : text;
    }

    public static String get2DecimalPoint(float number) {
        // Rounds to two places; for example, 3.14159f gives "3.14".
        return String.format(Locale.US, "%.2f", number);
    }

    public static String get1DecimalPoint(float number) {
        return String.format(Locale.US, "%.1f", number);
    }

    public static String joinComma(List<String> list) {
        // Both null and an empty list give "".
        return list == null ? "" : TextUtils.join(",", list);
    }

    /**
     * 补足两位，如 5 -> "05"
     */
    public static String formatterStr(int number) {
        return String.format(Locale.US, "%02d", number);
    }

    /**
     * 金额输入：最多两位小数
     */
    public static void printf2Point(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the first dot counts.
                int dot = s.toString().indexOf('.');
                if (dot == 0) {
                    // ".5" becomes "0.5". Editing the Editable here runs afterTextChanged again,
                    // but the dot is no longer at 0, so it stops.
                    s.insert(0, "0");
                } else if (dot > 0 && s.length() - dot > 3) {
                    // For "12.345" the dot is at 2 and the length is 6; 6 - 2 = 4 > 3, so
                    // characters from index 5 on are removed, giving "12.34".
                    s.delete(dot + 3, s.length());
                }
            }
        });
    }
}
