/*
 * Serializable record of one payment: the order info string from the server, the amount, a vip
 * flag, the chosen channel and a success flag. WzhPayApp reads orderInfo and orderPayType to start
 * the right channel, and sets success after an Alipay call.
 */
package com.galdedex.wzh_lib.pay;

import com.galdedex.wzh_lib.enums.WzhPayType;

import java.io.Serializable;

/**
 * 一次支付：服务器下单返回的订单信息、金额、方式和结果
 */
public class PayMoneyModel implements Serializable {
    private String orderInfo;
    private float payMoney;
    private boolean vip;
    private boolean success;
    private WzhPayType orderPayType;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public float getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(float payMoney) {
        this.payMoney = payMoney;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public WzhPayType getOrderPayType() {
        return orderPayType;
    }

    public void setOrderPayType(WzhPayType orderPayType) {
        this.orderPayType = orderPayType;
    }
}
