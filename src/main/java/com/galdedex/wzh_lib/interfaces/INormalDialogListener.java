/*
 * Callbacks for the cancel and confirm buttons of a dialog.
 */
package com.galdedex.wzh_lib.interfaces;

/**
 * 确定/取消对话框
 */
public interface INormalDialogListener {
    void onCancel();

    void onOk();
}
