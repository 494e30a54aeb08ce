/*
 * Holds one notice message: a count, a type code, an avatar, a diary id and a read flag, with
 * plain getters and setters. The three is-methods classify the notice by comparing getType()
 * against fixed string codes, so they return false for any code not listed.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

/**
 * 第三方通知消息对象
 */
public class AliyunNoticeModel implements Serializable {

    private int msgNum;
    private String type;
    private String avatar;
    private String diaryId;
    private boolean isRead;

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getType() {
        return WzhFormatUtil.changeTextNotNull(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDiaryId() {
        return WzhFormatUtil.changeTextNotNull(diaryId);
    }

    public void setDiaryId(String diaryId) {
        this.diaryId = diaryId;
    }

    /**
     * 是否是退出群通知
     */
    public boolean isRemoveGroup() {
        // Compares through getType() rather than the raw field; String.equals returns false for a
        // null argument, so a missing type never matches.
        return "0".equals(getType());
    }

    /**
     * 是否是邀请成为好友通知
     */
    public boolean isFriendInvite() {
        return "12".equals(getType());
    }

    /**
     * 是否是加好友通知消息类型
     */
    public boolean isFriendNoticeType() {
        return "13".equals(getType()) || "14".equals(getType());
    }
}
