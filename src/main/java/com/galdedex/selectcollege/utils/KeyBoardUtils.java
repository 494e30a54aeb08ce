/*
 * Hides the soft keyboard by asking the InputMethodManager to close input for the window that
 * holds the given EditText. Flags 0 hide it even if it was shown explicitly.
 */
package com.galdedex.selectcollege.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class KeyBoardUtils {

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
