/*
 * Separate callbacks for the first and second options of a bottom dialog.
 */
package com.galdedex.wzh_lib.interfaces;

/**
 * 两个选项的底部对话框
 */
public interface ISelectIosDialogListener {
    void onFirstSelect();

    void onSecondSelect();
}
