/*
 * Holds one invited user and exposes the avatar, giving an empty string when no user is attached.
 */
package com.galdedex.selectcollege.domain;

import java.io.Serializable;

/**
 * 我邀请的(已考测的)用户
 */
public class ExaminationModel implements Serializable {

    private UserModel user;

    public UserModel getUser() {
        return user;
    }

    public String getUserAvatar() {
        return user == null ? "" : user.getAvatar();
    }
}
