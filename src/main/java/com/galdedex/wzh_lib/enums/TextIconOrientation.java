/*
 * The two positions for a TextView icon: above the text or to its right.
 */
package com.galdedex.wzh_lib.enums;

/**
 * TextView 图标的位置
 */
public enum TextIconOrientation {
    TOP, RIGHT
}
