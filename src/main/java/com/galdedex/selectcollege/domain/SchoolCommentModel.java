/*
 * Holds one comment as a Serializable bean: plain strings and counters, plus nested UserModel,
 * PraiseModel and SchoolModel objects for the commenter, the replied-to user, the praise state and
 * the school. Convenience getters read through those nested objects and return "" or false when
 * the nested object is null, so views can bind without their own null checks. Some getters reshape
 * data on read: id, toId and json pass through WzhFormatUtil.changeTextNotNull, createDate through
 * WzhTimeUtil.getPublishTime, and getSchoolTypeName parses json. Setters store values unchanged.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhTimeUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolCommentModel implements Serializable {
    private String id;
    private String type;
    private String userId;//发送评论的用户id
    private String objectId;//回复的动态id
    private String toId;//被回复用户的id
    private String content;//评论内容
    private String json;//选择内容json字符串
    private String remarks;
    private String delUser;
    private String delFlag;
    private String updateDate;
    private String createDate;
    private int commentNum;//评论多少条
    private int praiseNum;//点赞多少个
    private int badNum;//踩一脚多少个
    private UserModel user;//评论者信息
    private UserModel toUser;//被回复人的信息
    private PraiseModel praise;//点赞/踩一脚状态
    private SchoolModel school;//院校信息

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public UserModel getToUser() {
        return toUser;
    }

    public void setToUser(UserModel toUser) {
        this.toUser = toUser;
    }

    public PraiseModel getPraise() {
        return praise;
    }

    public void setPraise(PraiseModel praise) {
        this.praise = praise;
    }

    public SchoolModel getSchool() {
        return school;
    }

    public void setSchool(SchoolModel school) {
        this.school = school;
    }

    public String getId() {
        return WzhFormatUtil.changeTextNotNull(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getObjectId() {
        return objectId;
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
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getJson() {
        return WzhFormatUtil.changeTextNotNull(json);
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDelUser() {
        return delUser;
    }

    public void setDelUser(String delUser) {
        this.delUser = delUser;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Returns createDate converted by WzhTimeUtil.getPublishTime, not the raw value given to
     * setCreateDate, so getter and setter are not symmetric and no accessor here exposes the raw
     * string.
     */
    public String getCreateDate() {
        return WzhTimeUtil.getPublishTime(createDate);
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getBadNum() {
        return badNum;
    }

    public void setBadNum(int badNum) {
        this.badNum = badNum;
    }

    /**
     * These three read from the nested commenter or replied-to user and return "" when that
     * UserModel is null.
     */
    public String getUserAvatar() {
        return user == null ? "" : user.getAvatar();
    }

    public String getToUserName() {
        return toUser == null ? "" : toUser.getName();
    }

    public String getUserName() {
        return user == null ? "" : user.getName();
    }

    /**
     * Compares the stored userId, returned raw by getUserId, with MainApp.getUserId_2(), so userId
     * is expected to be set before this is called.
     */
    public boolean isMySelf() {
        return getUserId().equals(MainApp.getUserId_2());
    }

    /**
     * False when no user is attached, otherwise whatever the user's isVip reports.
     */
    public boolean isVip() {
        return user != null && user.isVip();
    }

    /**
     * Parses getJson() as a JSON object and, when it has a "type" key, returns that value prefixed
     * with "#", e.g. {"type":"X"} gives "#X". A missing key returns "", and json that fails to
     * parse also returns "" after the JSONException is printed and swallowed.
     */
    public String getSchoolTypeName() {
        String type = "";
        try {
            JSONObject object = new JSONObject(getJson());
            if (object.has("type")) {
                type = object.optString("type");
                type = "#" + type;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Both praise checks return false when praise is null, so an unset praise state reads as
     * neither praised nor disliked.
     */
    public boolean isPraise() {
        return praise != null && praise.isPraise();
    }

    public boolean isNoPraise() {
        return praise != null && praise.isNoPraise();
    }

    /**
     * School logo and name fall back to "" when no SchoolModel is attached.
     */
    public String getSchoolLogo() {
        return school == null ? "" : school.getLogo();
    }

    public String getSchoolName() {
        return school == null ? "" : school.getName();
    }
}
