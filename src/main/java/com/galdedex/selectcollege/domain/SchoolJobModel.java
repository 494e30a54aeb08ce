/*
 * Holds one major's employment rate as a float percentage and its salary text. The text getters go
 * through WzhFormatUtil.changeTextNotNull.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

/**
 * 院校某专业的就业率和薪资
 */
public class SchoolJobModel implements Serializable {

    private String proName;
    private float jobScale;//就业率(%)
    private String salary;

    public String getProName() {
        return WzhFormatUtil.changeTextNotNull(proName);
    }

    public float getJobScale() {
        return jobScale;
    }

    public String getSalary() {
        // Passes "0" as an extra argument, unlike getProName, in the same way as the numeric
        // getters of SchoolModel.
        return WzhFormatUtil.changeTextNotNull(salary, "0");
    }
}
