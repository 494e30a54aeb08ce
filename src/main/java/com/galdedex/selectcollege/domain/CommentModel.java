/*
 * Models a comment and its reply target: who wrote it, what object it belongs to and, through toId
 * and toUser, whom it answers. Most text getters pass their field through
 * WzhFormatUtil.changeTextNotNull. Setters cover the type, ids, content, date and both users, so
 * an instance can also be assembled in code, and display getters read names and avatars from the
 * nested UserModel instances with a default when one is missing.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhTimeUtil;

import java.io.Serializable;

/**
 * 评论(圈子、文章、好友圈、行程、院校评价等)
 */
public class CommentModel implements Serializable {

    private String id;
    private String type;//评论对象类型
    private String userId;//评论者id
    private String objectId;//评论对象id
    private String toId;//被回复者id
    private String content;
    private String createDate;
    private UserModel user;//评论者
    private UserModel toUser;//被回复者

    /* 本地使用:所在好友圈的位置*/
    private int friendCirclePosition;

    public String getId() {
        return WzhFormatUtil.changeTextNotNull(id);
    }

    /**
     * Unlike the other text getters this returns type as stored, with no null replacement, so it
     * can be null.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return WzhFormatUtil.changeTextNotNull(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getObjectId() {
        return WzhFormatUtil.changeTextNotNull(objectId);
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getToId() {
        return WzhFormatUtil.changeTextNotNull(toId);
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getContent() {
        return WzhFormatUtil.changeTextNotNull(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return WzhTimeUtil.getPublishTime(createDate);
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    /**
     * toUser has no getter; it is only read through getToUserName.
     */
    public void setToUser(UserModel toUser) {
        this.toUser = toUser;
    }

    public int getFriendCirclePosition() {
        return friendCirclePosition;
    }

    public void setFriendCirclePosition(int friendCirclePosition) {
        this.friendCirclePosition = friendCirclePosition;
    }

    /**
     * Falls back to an empty string when no writer is attached; getUserAvatar and getToUserName
     * follow the same pattern for their fields.
     */
    public String getUserName() {
        return user == null ? "" : user.getName();
    }

    public String getUserAvatar() {
        return user == null ? "" : user.getAvatar();
    }

    public String getToUserName() {
        return toUser == null ? "" : toUser.getName();
    }

    /**
     * False when the writer is missing, otherwise the writer's own flag.
     */
    public boolean isVip() {
        return user != null && user.isVip();
    }

    /**
     * Matches the writer id with the current user id from MainApp; getUserId() is used so a null
     * userId is first passed through changeTextNotNull.
     */
    public boolean isMySelf() {
        return MainApp.getUserId_2().equals(getUserId());
    }
}
