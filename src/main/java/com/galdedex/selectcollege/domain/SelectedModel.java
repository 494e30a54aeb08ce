/*
 * Records one career-test answer: the question title, its number and the chosen answer, all plain
 * strings stored unchanged.
 */
package com.galdedex.selectcollege.domain;

import java.io.Serializable;

/**
 * 职业测试的一道题及所选答案
 */
public class SelectedModel implements Serializable {

    private String title;
    private String rank;//题号
    private String select;//所选答案

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }
}
