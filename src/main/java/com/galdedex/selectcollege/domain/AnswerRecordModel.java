/*
 * Wraps the pass flag of an answer record and exposes it as a boolean.
 */
package com.galdedex.selectcollege.domain;

import java.io.Serializable;

/**
 * 答题记录
 */
public class AnswerRecordModel implements Serializable {

    private String isSuccess;//1-答对过关

    /**
     * True only for the exact string "1"; null or any other value reads as not passed.
     */
    public boolean isSuccess() {
        return "1".equals(isSuccess);
    }
}
