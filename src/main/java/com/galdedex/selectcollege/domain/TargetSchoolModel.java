/*
 * Wraps a target college with its own id and the nested school. Each delegating getter checks
 * school for null first and returns a fallback: "" for text, "0" for scale, "-" for a missing year
 * score.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

/**
 * 目标大学
 */
public class TargetSchoolModel implements Serializable {

    private String id;
    private SchoolModel school;

    public String getId() {
        return WzhFormatUtil.changeTextNotNull(id);
    }

    public SchoolModel getSchool() {
        return school;
    }

    public String getSchoolName() {
        return school == null ? "" : school.getName();
    }

    public String getSchoolIntro() {
        return school == null ? "" : school.getIntro();
    }

    /**
     * 就业率:最近一年的
     */
    public String getSchoolScale() {
        // Index 0 takes the first entry after getYearScoreScaleModels sorts the list. It yields
        // "0" both when school is null and when no year data exists.
        return school == null ? "0" : school.getJobScaleRank(0);
    }

    /**
     * 某年的录取线,没有时为 "-"
     */
    public String getYearScore(int year) {
        if (school != null) {
            for (YearScoreScaleModel model : school.getYearScoreScaleModels()) {
                // Matches by exact text, so 2019 matches "2019" but not " 2019". The first match
                // wins, and each call reparses the school's JSON.
                if (String.valueOf(year).equals(model.getYear())) {
                    return model.getScore();
                }
            }
        }
        return "-";
    }
}
