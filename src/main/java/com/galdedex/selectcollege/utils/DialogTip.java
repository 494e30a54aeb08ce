/*
 * Shows a confirmation AlertDialog whose buttons report the user's choice through one TipCallback:
 * true for the positive button and, when buttonCount is 2, false for the negative one.
 */
package com.galdedex.selectcollege.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 确认提示框
 */
public class DialogTip {

    /**
     * @param buttonCount 2-取消和确定 1-只有确定
     * @param title       可为空
     * @param callback    确定回调 true, 取消回调 false
     */
    public static void customlTip(Context context, int buttonCount, String title, String content,
                                  final TipCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // callback must not be null, or this click throws a NullPointerException.
                        callback.tipCallback(true);
                    }
                });
        // Any buttonCount other than 2 gives a dialog with only the confirm button.
        if (buttonCount == 2) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.tipCallback(false);
                }
            });
        }
        // Dismissing with back or an outside touch calls neither listener, so the callback may
        // never run.
        builder.show();
    }

    public interface TipCallback {
        void tipCallback(boolean onClick);
    }
}
