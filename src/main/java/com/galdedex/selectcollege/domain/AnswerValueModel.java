/*
 * Holds one answer option: its text, a correctness code, and two selection flags that change only
 * through their setters.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

/**
 * 答案对象
 */
public class AnswerValueModel implements Serializable {

    private String value;
    private String is_correct;
    private boolean isSelect;//是否选中
    private boolean isSelectRight;//是否是选中的正确答案

    public boolean isSelectRight() {
        return isSelectRight;
    }

    public void setSelectRight(boolean selectRight) {
        isSelectRight = selectRight;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getValue() {
        return WzhFormatUtil.changeTextNotNull(value);
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIs_correct() {
        // Passes "0" as the second argument to changeTextNotNull, the value read when no code was
        // set.
        return WzhFormatUtil.changeTextNotNull(is_correct, "0");
    }

    public void setIs_correct(String is_correct) {
        this.is_correct = is_correct;
    }

    /**
     * 判断是否为正确答案(1为正确)
     */
    public boolean isRight() {
        // Only the exact string "1" counts as correct; "0" or any other code yields false.
        return "1".equals(getIs_correct());
    }
}
