/*
 * Receives a view's width and height once they have been measured.
 */
package com.galdedex.wzh_lib.interfaces;

/**
 * View 测量出宽高后的回调
 */
public interface IMeasuredViewListener {
    void onMeasureWH(int w, int h);
}
