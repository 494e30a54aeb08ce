/*
 * Holds a city's job count and turns it into a bar ratio against the largest city count, which is
 * set from outside through setMaxNum.
 */
package com.galdedex.selectcollege.domain;

import java.io.Serializable;

/**
 * 城市的招聘职位数
 */
public class RankJobModel implements Serializable {

    private String cityName;
    private int num;//职位数
    /* 本地使用 */
    private int maxNum;//各城市中最多的职位数
    private int allNum;//各城市职位数之和

    public String getCityName() {
        return cityName;
    }

    public int getNum() {
        return num;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    /**
     * 相对最多职位城市的百分比
     */
    public int getRankRatio() {
        // Guards maxNum 0, which is also its value until set, to avoid division by zero; integer
        // division truncates, so 37 jobs against a maximum of 120 gives 3700/120 = 30.
        return maxNum == 0 ? 0 : num * 100 / maxNum;
    }
}
