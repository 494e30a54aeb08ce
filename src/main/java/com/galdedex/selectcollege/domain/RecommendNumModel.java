/*
 * Holds three int counts that only have getters; nothing in this class sets them, so each reads 0
 * unless filled from outside.
 */
package com.galdedex.selectcollege.domain;

import java.io.Serializable;

/**
 * 推荐院校个数:冲、稳、保
 */
public class RecommendNumModel implements Serializable {

    private int countA;
    private int countB;
    private int countC;

    public int getCountA() {
        return countA;
    }

    public int getCountB() {
        return countB;
    }

    public int getCountC() {
        return countC;
    }
}
