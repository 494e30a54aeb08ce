/*
 * Carries a score and a number of people together with an int type, a recommend type, a display
 * type name, the user id and a selected province, as a Serializable bean. Score and num are read
 * through WzhFormatUtil.changeTextNotNull with "0" as the second argument, while the other fields
 * come back exactly as stored.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.selectcollege.domain.citySchool.SelectProvinceModel;
import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

public class ScoreNumModel implements Serializable {
    private int type;
    private String userId;
    private String score;//分数
    private String num;//考虑人数
    /**
     * Reached only through getSelectCityModel and setSelectCityModel.
     */
    private SelectProvinceModel mSelectCityModel;
    private int recommendType;

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Declared after its accessors; it has no initializer, so its position changes nothing.
     */
    private String typeName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Score and num both pass "0" as the second argument to changeTextNotNull, unlike the
     * one-argument form used for text fields.
     */
    public String getScore() {
        return WzhFormatUtil.changeTextNotNull(score, "0");
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getNum() {
        return WzhFormatUtil.changeTextNotNull(num, "0");
    }

    public void setNum(String num) {
        this.num = num;
    }

    public SelectProvinceModel getSelectCityModel() {
        return mSelectCityModel;
    }

    public void setSelectCityModel(SelectProvinceModel selectCityModel) {
        mSelectCityModel = selectCityModel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
