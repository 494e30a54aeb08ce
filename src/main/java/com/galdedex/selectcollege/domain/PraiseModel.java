/*
 * Records a like or dislike by one user on an object identified by type and objectId.
 */
package com.galdedex.selectcollege.domain;

import java.io.Serializable;

/**
 * 点赞/踩
 */
public class PraiseModel implements Serializable {

    private String type;//点赞对象类型
    private String objectId;//点赞对象id
    private String userId;
    private String praiseType;//1-赞 -1-踩 0-无
    private UserModel user;

    public String getType() {
        return type;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPraiseType(String praiseType) {
        this.praiseType = praiseType;
    }

    /**
     * Only "1" counts as a like and only "-1" as a dislike; "0", null or any other value makes
     * both isPraise and isNoPraise false.
     */
    public boolean isPraise() {
        return "1".equals(praiseType);
    }

    public boolean isNoPraise() {
        return "-1".equals(praiseType);
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    /**
     * Returns "" when no user is attached.
     */
    public String getUserName() {
        return user == null ? "" : user.getName();
    }
}
