/*
 * Joins any number of strings, skipping nulls, and sets the result on a TextView.
 */
package com.galdedex.selectcollege.utils;

import android.widget.EditText;
import android.widget.TextView;

/**
 * 拼接文字后设置,空的部分当作 ""
 */
public class TextViewSetTextUtils {

    /**
     * With no arguments, or only nulls, the view gets empty text.
     */
    public static void setText(TextView textView, String... texts) {
        StringBuilder builder = new StringBuilder();
        for (String text : texts) {
            if (text != null) {
                builder.append(text);
            }
        }
        textView.setText(builder);
        //输入框光标移到最后
        if (textView instanceof EditText) {
            ((EditText) textView).setSelection(builder.length());
        }
    }
}
