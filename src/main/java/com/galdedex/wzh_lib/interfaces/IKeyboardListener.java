/*
 * Paired callbacks for the soft keyboard being shown and hidden.
 */
package com.galdedex.wzh_lib.interfaces;

/**
 * 软键盘弹出/收起
 */
public interface IKeyboardListener {
    void show();

    void hide();
}
