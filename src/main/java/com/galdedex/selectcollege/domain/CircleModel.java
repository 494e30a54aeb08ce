/*
 * Models a circle post and doubles as the query used to fetch a list of posts, so one instance may
 * carry server data, local query options or both. Author details are reached through the nested
 * UserModel with a default when it is absent, and ownership is decided by comparing the author id
 * with MainApp.getUserId_2(). The praise and collect flags and both counters have setters, so an
 * existing instance can be changed in place.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhTimeUtil;

import java.io.Serializable;

/**
 * 圈子的帖子;也用作帖子列表的查询条件
 */
public class CircleModel implements Serializable {

    private String id;
    private String userId;
    private String type;//1-高考圈 2-家长圈
    private String img;
    private String title;
    private String content;
    private String createDate;
    private int praiseNum;
    private int commentNum;
    private String isPraise;//1-已点赞
    private String isCollect;//1-已收藏
    private UserModel user;
    private int count;//帖子总数

    /* 本地使用:列表查询条件 */
    private String orderType;//0-最新 1-最热
    private String selfOnly;//1-只看自己
    private boolean showType;//显示所属圈子
    private boolean isDelete;

    public String getId() {
        return WzhFormatUtil.changeTextNotNull(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return WzhFormatUtil.changeTextNotNull(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return WzhFormatUtil.changeTextNotNull(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isParentType() {
        return "2".equals(type);
    }

    /**
     * Maps type "1" to 高考圈 and "2" to 家长圈; any other value, including null, gives an empty string.
     */
    public String getTypeName() {
        return "1".equals(type) ? "高考圈" : (isParentType() ? "家长圈" : "");
    }

    /**
     * Reads the img field; the getter name differs from the field name.
     */
    public String getCircleImg() {
        return WzhFormatUtil.changeTextNotNull(img);
    }

    public String getTitle() {
        return WzhFormatUtil.changeTextNotNull(title);
    }

    public String getContent() {
        return WzhFormatUtil.changeTextNotNull(content);
    }

    public String getCreateDate() {
        return WzhTimeUtil.getPublishTime(createDate);
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * Only the exact string "1" counts as praised; isCollectCircle applies the same rule to
     * isCollect, so null or "0" read as false.
     */
    public boolean isPraiseCircle() {
        return "1".equals(isPraise);
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public boolean isCollectCircle() {
        return "1".equals(isCollect);
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public int getCount() {
        return count;
    }

    /**
     * Each user-derived getter checks for a missing user first and falls back to "" or false
     * instead of dereferencing null.
     */
    public String getUserName() {
        return user == null ? "" : user.getName();
    }

    public String getUserAvatar() {
        return user == null ? "" : user.getAvatar();
    }

    public boolean isVip() {
        return user != null && user.isVip();
    }

    public boolean isFriend() {
        return user != null && user.isFriend();
    }

    /**
     * Compares against getUserId(), not the raw field, so a null userId goes through
     * changeTextNotNull before the comparison.
     */
    public boolean isMySelf() {
        return MainApp.getUserId_2().equals(getUserId());
    }

    public String getOrderType() {
        return WzhFormatUtil.changeTextNotNull(orderType);
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Passes "0" as the second argument to changeTextNotNull, unlike the other text getters here,
     * which pass one argument.
     */
    public String getSelfOnly() {
        return WzhFormatUtil.changeTextNotNull(selfOnly, "0");
    }

    public void setSelfOnly(String selfOnly) {
        this.selfOnly = selfOnly;
    }

    public boolean isShowType() {
        return showType;
    }

    public void setShowType(boolean showType) {
        this.showType = showType;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }
}
