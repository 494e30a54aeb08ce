/*
 * Links a user to a group with the user's group nickname; unlike most models here, the getters
 * return the raw fields, which may be null.
 */
package com.galdedex.selectcollege.domain;

import java.io.Serializable;

/**
 * 群成员在群里的资料(群昵称)
 */
public class GroupUserModel implements Serializable {

    private String groupId;
    private String userId;
    private String nickname;

    public String getGroupId() {
        return groupId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }
}
