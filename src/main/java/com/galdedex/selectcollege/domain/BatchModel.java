/*
 * Holds a batch line for one year: the year, the batch name and its score, each kept as a string
 * and returned through WzhFormatUtil.changeTextNotNull.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

/**
 * 批次线
 */
public class BatchModel implements Serializable {

    private String year;
    private String name;//批次
    private String score;

    public String getYear() {
        return WzhFormatUtil.changeTextNotNull(year);
    }

    public String getName() {
        return WzhFormatUtil.changeTextNotNull(name);
    }

    public String getScore() {
        return WzhFormatUtil.changeTextNotNull(score);
    }
}
