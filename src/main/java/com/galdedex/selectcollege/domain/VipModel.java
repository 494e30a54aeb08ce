/*
 * Holds one VIP purchase: the amount paid and the start and end of its validity, kept as strings
 * and returned exactly as stored.
 */
package com.galdedex.selectcollege.domain;

import java.io.Serializable;

/**
 * VIP 购买记录: 金额与有效期
 */
public class VipModel implements Serializable {

    private float total;
    private String dateBefore;//开始时间
    private String dateAfter;//结束时间

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public String getDateBefore() {
        return dateBefore;
    }

    public String getDateAfter() {
        return dateAfter;
    }
}
