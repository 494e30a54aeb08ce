package com.galdedex.wzh_lib.other;

import com.galdedex.wzh_lib.pay.PayMoneyModel;

/**
 * 页面之间共用的静态数据
 */
public class WzhStaticVariable {
    /**
     * 正在支付的订单，支付结果页读取
     */
    public static PayMoneyModel sPayMoneyModel;
}
