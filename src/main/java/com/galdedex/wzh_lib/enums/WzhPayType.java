/*
 * Payment channel; WzhPayApp sends WECHAT_TYPE to WeChat and any other value to Alipay.
 */
package com.galdedex.wzh_lib.enums;

/**
 * 支付方式
 */
public enum WzhPayType {
    ALIPAY_TYPE, WECHAT_TYPE
}
