/*
 * Builds support AlertDialogs and turns their button and item clicks into calls on the library's
 * listener interfaces. The three list dialogs share showItemsDialog, which lists the items and
 * adds a cancel button; each one maps the clicked index to the matching listener callback. In the
 * list dialogs the cancel button calls no listener, and dismissing by back press or outside touch
 * calls none either.
 */
package com.galdedex.wzh_lib.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.galdedex.wzh_lib.interfaces.IBottomTypeDialogListener;
import com.galdedex.wzh_lib.interfaces.INormalDialogListener;
import com.galdedex.wzh_lib.interfaces.IOneSelectDialogListener;
import com.galdedex.wzh_lib.interfaces.ISelectIosDialogListener;

import java.util.List;

/**
 * 常用的对话框
 */
public class WzhDialogUtil {

    /**
     * 选项列表加取消按钮
     */
    private static void showItemsDialog(Activity activity, String[] items, DialogInterface.OnClickListener listener) {
        // The cancel button has a null listener, so it only dismisses; clicking an item dismisses
        // the dialog too.
        new AlertDialog.Builder(activity)
                .setItems(items, listener)
                .setNegativeButton("取消", null)
                .show();
    }

    public static void showBottomTypeDialog(Activity activity, List<String> types,
                                            final IBottomTypeDialogListener listener) {
        // Each callback index matches the entry's position in types; for example, the second entry
        // gives 1.
        showItemsDialog(activity, types.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onTypeItemClick(which);
            }
        });
    }

    public static void showOneSelectDialog(Activity activity, String selectText, final IOneSelectDialogListener listener) {
        // There is a single item, so which is always 0 and is ignored.
        showItemsDialog(activity, new String[]{selectText}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onSelectClick();
            }
        });
    }

    public static void showIosSelectDialog(Activity activity, String firstText, String secondText,
                                           final ISelectIosDialogListener listener) {
        showItemsDialog(activity, new String[]{firstText, secondText}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 is firstText; the only other item, index 1, is secondText.
                if (which == 0) {
                    listener.onFirstSelect();
                } else {
                    listener.onSecondSelect();
                }
            }
        });
    }

    public static void showNormalDialog(Activity activity, String title, String content,
                                        final INormalDialogListener listener) {
        // Back press or an outside touch dismisses without calling onCancel or onOk; only the two
        // buttons reach the listener.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onOk();
                    }
                })
                .show();
    }

    /**
     * 账号在别处登录后的提示
     */
    public static void showOffLineDialog(Activity activity) {
        // The dialog is not cancelable, so back press and outside touches don't close it; only the
        // OK button, which has no listener, dismisses it.
        new AlertDialog.Builder(activity)
                .setTitle("下线通知")
                .setMessage("您的账号已在其他设备登录，如非本人操作，请尽快修改密码")
                .setCancelable(false)
                .setPositiveButton("确定", null)
                .show();
    }
}
