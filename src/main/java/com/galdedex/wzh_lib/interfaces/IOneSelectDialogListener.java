/*
 * Single callback for a dialog that offers only one option.
 */
package com.galdedex.wzh_lib.interfaces;

/**
 * 只有一个选项的对话框
 */
public interface IOneSelectDialogListener {
    void onSelectClick();
}
