/*
 * Holds one question of the answer red packet: a title and its option list, both filled from
 * outside since the class has no setters.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 答题红包的一道题
 */
public class AnswerQuestionModel implements Serializable {

    private String title;
    private List<AnswerValueModel> answerValues;//选项

    public String getTitle() {
        return WzhFormatUtil.changeTextNotNull(title);
    }

    public List<AnswerValueModel> getAnswerValues() {
        // Returns the list reference as held, so it is null when no options were set.
        return answerValues;
    }
}
