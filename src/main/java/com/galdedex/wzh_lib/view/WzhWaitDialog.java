/*
 * Keeps at most one ProgressDialog in the static sDialog. showDialog dismisses any previous dialog
 * before showing a new one that ignores touches outside it. hideDialog dismisses and clears the
 * dialog, and does nothing when there is none.
 */
package com.galdedex.wzh_lib.view;

import android.app.ProgressDialog;
import android.content.Context;

import com.galdedex.wzh_lib.R;

/**
 * 网络请求时的等待框，同一时间只显示一个
 */
public class WzhWaitDialog {
    private static ProgressDialog sDialog;

    public static void showDialog(Context context) {
        //先关掉上一个
        hideDialog();
        sDialog = new ProgressDialog(context);
        sDialog.setMessage(context.getString(R.string.wzh_wait));
        sDialog.setCanceledOnTouchOutside(false);
        sDialog.show();
    }

    public static void hideDialog() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}
