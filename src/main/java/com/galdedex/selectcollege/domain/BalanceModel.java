/*
 * Describes one balance entry: a text, a float amount and a creation time. The amount is read raw
 * through getTotal or as text through getMoney, and the time through two WzhTimeUtil formatters.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhTimeUtil;

import java.io.Serializable;

/**
 * 余额明细
 */
public class BalanceModel implements Serializable {

    private String content;
    private float total;//金额
    private String createDate;

    public String getContent() {
        return WzhFormatUtil.changeTextNotNull(content);
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    /**
     * Hands total to WzhFormatUtil.get2DecimalPoint, so the text comes from that helper rather
     * than from Float.toString.
     */
    public String getMoney() {
        return WzhFormatUtil.get2DecimalPoint(total);
    }

    public String getCreateDate() {
        return WzhTimeUtil.getPublishTime(createDate);
    }

    /**
     * 年月日 时:分
     */
    public String getCreateDate2() {
        return WzhTimeUtil.subYmdHourMin(createDate);
    }
}
