/*
 * Holds a related major and its share for a job.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

/**
 * 职业的相关专业及占比
 */
public class ProModel implements Serializable {

    private String proName;
    private String scale;

    public String getProName() {
        return WzhFormatUtil.changeTextNotNull(proName);
    }

    /**
     * Appends "%" after changeTextNotNull with "0" as second argument, so a scale of "35" reads as
     * 35%.
     */
    public String getScaleText() {
        return WzhFormatUtil.changeTextNotNull(scale, "0") + "%";
    }
}
