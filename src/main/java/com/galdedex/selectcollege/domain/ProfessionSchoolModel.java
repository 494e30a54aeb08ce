/*
 * Pairs a school with its major count; getProNumText embeds the number, so proNum 12 yields
 * 开设12个专业.
 */
package com.galdedex.selectcollege.domain;

import java.io.Serializable;

/**
 * 开设某专业的院校
 */
public class ProfessionSchoolModel implements Serializable {

    private SchoolModel school;
    private int proNum;//该校开设的专业数

    public SchoolModel getSchool() {
        return school;
    }

    public String getProNumText() {
        return "开设" + proNum + "个专业";
    }
}
