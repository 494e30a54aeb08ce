/*
 * Holds one exam question whose title and answer are image references, plus an answer text; all
 * three getters pass their field through WzhFormatUtil.changeTextNotNull.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

/**
 * 试卷中的一道题:题目和答案都是图片
 */
public class QuestionModel implements Serializable {

    private String title;//题目图片
    private String answerImg;//答案图片
    private String answer;

    public String getTitle() {
        return WzhFormatUtil.changeTextNotNull(title);
    }

    public String getAnswerImg() {
        return WzhFormatUtil.changeTextNotNull(answerImg);
    }

    public String getAnswer() {
        return WzhFormatUtil.changeTextNotNull(answer);
    }
}
