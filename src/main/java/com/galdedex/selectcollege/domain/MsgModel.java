/*
 * Represents one message item as deserialized from JSON, with an optional sender and optional
 * travel, balance log, praise or comment attachments. The message's own type codes "0" to "5"
 * drive getTypeName and the is* predicates. The attached comment or praise type codes drive the
 * *Detail predicates. getObjId resolves the related object id by checking the attachments in a
 * fixed order. Several getters return transformed values rather than the raw fields, so getter
 * output and stored state can differ.
 */
package com.galdedex.selectcollege.domain;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galdedex.wzh_lib.http.WzhGson;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhTimeUtil;

import java.io.Serializable;

public class MsgModel implements Serializable {
    private String id;
    private String userType;//用户类型
    /*
     * type	类型
     * 0	通知
     * 1	评论了你
     * 2	@我
     * 3	赞了你
     * 4	报名
     * 5	打赏
     */
    private String type;
    private String userId;
    private String objectId;
    private String title;
    private String content;
    /**
     * 是否读过的标记
     */
    private String isRead;
    /**
     * 消息备注
     * 0专家预约
     */
    private String remarks;
    /**
     * 与此消息相关的json信息
     */
    private String json;
    /**
     * 发送消息的用户
     */
    private UserModel user;

    /**
     * 消息类型为4时 选大行程的model
     */
    private TravelModel travel;
    private BalanceModel log;
    private PraiseModel praise;
    private CommentModel comment;


    private String delFlag;
    private String delUser;
    private String updateDate;
    private String createDate;

    public String getId() {
        return WzhFormatUtil.changeTextNotNull(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getType() {
        // The null or empty default is delegated to WzhFormatUtil.changeTextNotNull with "0".
        // Every is* check below reads this getter rather than the field.
        return WzhFormatUtil.changeTextNotNull(type, "0");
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

    public String getTitle() {
        return WzhFormatUtil.changeTextNotNull(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return WzhFormatUtil.changeTextNotNull(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getRemarks() {
        return WzhFormatUtil.changeTextNotNull(remarks);
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getJson() {
        return WzhFormatUtil.changeTextNotNull(json, "");
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getDelUser() {
        return delUser;
    }

    public void setDelUser(String delUser) {
        this.delUser = delUser;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getCreateDate() {
        // Returns createDate after WzhTimeUtil.getPublishTime, not the stored string. Copying
        // getCreateDate into setCreateDate therefore stores the formatted text.
        return WzhTimeUtil.getPublishTime(createDate);
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public TravelModel getTravel() {
        return travel;
    }

    public void setTravel(TravelModel travel) {
        this.travel = travel;
    }

    public BalanceModel getLog() {
        return log;
    }

    public void setLog(BalanceModel log) {
        this.log = log;
    }

    public PraiseModel getPraise() {
        return praise;
    }

    public void setPraise(PraiseModel praise) {
        this.praise = praise;
    }

    public CommentModel getComment() {
        return comment;
    }

    public void setComment(CommentModel comment) {
        this.comment = comment;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public String getUserName() {
        return user != null ? user.getName() : "";
    }

    public String getTypeName() {
        // Writes "0" back into the type field when it is empty, so this getter changes the
        // object's state.
        if (TextUtils.isEmpty(type)) {
            type = "0";
        }
        String msg = "";
        // Codes outside "0" to "5" match no case and leave msg as the empty string.
        switch (type) {
            case "0":
                msg = "通知";
                break;
            case "1":
                msg = "评论了你";
                break;
            case "2":
                msg = "@我";
                break;
            case "3":
                msg = "赞了你";
                break;
            case "4":
                msg = "报名";
                break;
            case "5":
                msg = "打赏";
                break;
        }
        return msg;
    }

    public String getUserAvatar() {
        return user != null ? user.getAvatar() : "";
    }

    public boolean isNotice() {
        return "0".equals(getType());
    }

    public boolean isComment() {
        return "1".equals(getType());
    }

    public boolean isMe() {
        return "2".equals(getType());
    }

    public boolean isPraise() {
        return "3".equals(getType());
    }

    public boolean isTravel() {
        return "4".equals(getType());
    }

    public boolean isAward() {
        return "5".equals(getType());
    }

    /**
     * 是否为专家预约
     */
    public boolean isExpertOrder() {
        // Only a remarks value of exactly "0" counts, matching the 0 meaning documented on the
        // remarks field.
        return "0".equals(getRemarks());
    }

    public String getMoney() {
        // A missing log yields the literal "0.00". Otherwise the total is formatted by
        // WzhFormatUtil.get2DecimalPoint.
        return log == null ? "0.00" : WzhFormatUtil.get2DecimalPoint(log.getTotal());
    }

    public String getTravelSchoolName() {
        return travel != null ? travel.getSchoolName() : "";
    }


    public String getMsgContent() {
        // Whenever a comment is attached, its content is returned instead of this message's own
        // content.
        return comment == null ? getContent() : comment.getContent();
    }

    /**
     * 获取此条消息相关 的对象Id
     */
    public String getObjId() {
        String objId = "";
        // The first match wins, checked in this order: comment, then praise, then travel, then the
        // award type, then this message's own objectId. For example, a message carrying both a
        // comment and a praise reports the comment's objectId.
        if (this.comment != null) {
            objId = comment.getObjectId();
        } else if (this.praise != null) {
            objId = praise.getObjectId();
        } else if (this.travel != null) {
            objId = travel.getId();
        } else if (isAward()) {
            // For award messages the id is read from the json field, parsed as another MsgModel.
            // An empty json string makes Gson return null, which becomes "". Malformed json throws
            // JsonSyntaxException out of this method.
            String json = getJson();
            Gson gson = WzhGson.getGson();
            MsgModel msgModel = gson.fromJson(json, MsgModel.class);
            objId = msgModel == null ? "" : msgModel.getObjectId();
        } else {
            objId = WzhFormatUtil.changeTextNotNull(objectId);
        }
        return objId;
    }

    public boolean isCircleDetail() {
        // The *Detail predicates are not exclusive. A comment of type "1" together with a praise
        // of type "2" makes both isCircleDetail and isArticleDetail true, so the order in which
        // callers test them decides the result.
        return (comment != null && "1".equals(comment.getType())) || (praise != null && "1".equals(praise.getType()));
    }

    public boolean isArticleDetail() {
        return (comment != null && "2".equals(comment.getType())) || (praise != null && "2".equals(praise.getType()));
    }

    public boolean isFriendDetail() {
        return (comment != null && "3".equals(comment.getType())) || (praise != null && "3".equals(praise.getType()));
    }

    public boolean isTravelDetail() {
        // Also true for a message of type "4" itself, whatever is attached.
        return isTravel() || (comment != null && "4".equals(comment.getType())) || (praise != null && "4".equals(praise.getType()));
    }

    public boolean isSchoolCommentDetail() {
        // Both codes "6" and "7" count here, on either the comment or the praise.
        return (comment != null && ("6".equals(comment.getType()) || "7".equals(comment.getType()))) || (praise != null && ("6".equals(praise.getType()) || "7".equals(praise.getType())));
    }

    public boolean isPlayFreeDetail() {
        // Also true for every award message (type "5") without looking at the attachments.
        return isAward() || (comment != null && "5".equals(comment.getType())) || (praise != null && "5".equals(praise.getType()));
    }
}
