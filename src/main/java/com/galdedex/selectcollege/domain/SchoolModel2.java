/*
 * Pairs one score-based recommendation with its admission probability and the nested school. id
 * and scale go through changeTextNotNull, with "0" as the extra argument for scale.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

/**
 * 按分数推荐的院校及录取概率
 */
public class SchoolModel2 implements Serializable {

    private String id;//院校id,找不到该院校时为空
    private String scale;//录取概率(%)
    private SchoolModel school;

    public String getId() {
        return WzhFormatUtil.changeTextNotNull(id);
    }

    public String getScale() {
        return WzhFormatUtil.changeTextNotNull(scale, "0");
    }

    public SchoolModel getSchool() {
        // Returned as stored, with no fallback. Callers must handle null, for instance when id is
        // empty because no school matched.
        return school;
    }
}
