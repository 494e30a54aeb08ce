/*
 * Describes one exam paper with id, name, paper type, year, subject and province. Every text
 * getter goes through changeTextNotNull, and a string flag is turned into a boolean.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

/**
 * 试卷
 */
public class TestQuestionModel implements Serializable {

    private String id;
    private String name;
    private String type;//A卷、B卷、全国卷
    private String year;
    private String subject;
    private String provinceId;
    private String isCollect;//1-已收藏

    public String getId() {
        return WzhFormatUtil.changeTextNotNull(id);
    }

    public String getName() {
        return WzhFormatUtil.changeTextNotNull(name);
    }

    public String getType() {
        return WzhFormatUtil.changeTextNotNull(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getYear() {
        return WzhFormatUtil.changeTextNotNull(year);
    }

    public String getSubject() {
        return WzhFormatUtil.changeTextNotNull(subject);
    }

    public String getProvinceId() {
        return WzhFormatUtil.changeTextNotNull(provinceId);
    }

    public boolean isCollect() {
        // Only the exact string "1" means collected. Null or any other value returns false, and
        // setIsCollect expects the same "1" code.
        return "1".equals(isCollect);
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }
}
