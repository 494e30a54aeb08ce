/*
 * Callback reporting which position of a bottom selection dialog was tapped.
 */
package com.galdedex.wzh_lib.interfaces;

/**
 * 底部选择框点击了第几项
 */
public interface IBottomTypeDialogListener {
    void onTypeItemClick(int position);
}
