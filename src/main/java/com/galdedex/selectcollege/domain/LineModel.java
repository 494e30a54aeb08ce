/*
 * Holds one year of a school's admission scores as strings. The display getters pass "-" as the
 * second argument to WzhFormatUtil.changeTextNotNull, while getId, getLevel and getType return
 * their fields as stored, so those three can be null.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

/**
 * 院校某年的录取分数线
 */
public class LineModel implements Serializable {

    private String id;
    private String year;
    private String level;//批次:1-本科一批 2-本科二批 3-专科批
    private String type;//科类:1-文科 2-理科
    private String scoreAvg;//平均分
    private String scoreTop;//最高分
    private String scoreProvince;//省控线
    private String numLoc;//平均分位次
    private String numStudent;//录取人数

    public String getId() {
        return id;
    }

    /**
     * The year is exposed as getYearName, the only reader of the year field.
     */
    public String getYearName() {
        return WzhFormatUtil.changeTextNotNull(year, "-");
    }

    public String getLevel() {
        return level;
    }

    public String getType() {
        return type;
    }

    public String getScoreAvg() {
        return WzhFormatUtil.changeTextNotNull(scoreAvg, "-");
    }

    public String getScoreTop() {
        return WzhFormatUtil.changeTextNotNull(scoreTop, "-");
    }

    public String getScoreProvince() {
        return WzhFormatUtil.changeTextNotNull(scoreProvince, "-");
    }

    public String getNumLoc() {
        return WzhFormatUtil.changeTextNotNull(numLoc, "-");
    }

    public String getNumStudent() {
        return WzhFormatUtil.changeTextNotNull(numStudent, "-");
    }
}
