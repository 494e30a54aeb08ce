/*
 * Represents one request in the friend-application or group-join list: friend requests fill user
 * and userId, and group requests fill group and groupId. status holds a code string that
 * getFriendStatus and getGroupStatus map to display text, with unknown codes shown as rejected.
 * compareTo orders entries by the requester's index string, using "#" when no user is attached.
 * isShowStatus reads the current user's id from MainApp to decide whether the status label
 * appears.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhTimeUtil;

import java.io.Serializable;

/**
 * 好友/加群申请列表
 */
public class InviteApplyModel implements Serializable,Comparable<InviteApplyModel> {
    //    公众参数
    private boolean select;
    private String id;
    /**
     * 请求内容(加群)
     * 申请朋友时填写的信息
     */
    private String intro;
    /**
     * 被请求id
     */
    private String toId;
    /**
     * 加群请求理由
     */
    private String reason;
    /**
     * 读取状态
     */
    private String isRead;
    /**
     *  1：未处理。0：忽略。-1：拒绝。2：同意
     */
    private String status;
    private String createDate;
    //    请求加群专用
    private GroupModel group;
    private String groupId;
    //    朋友申请专用
    private String userId;
    private String updateDate;
    //    朋友申请专用
    private UserModel user;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getIntro() {
        return WzhFormatUtil.changeTextNotNull(intro);
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getReason() {
        return WzhFormatUtil.changeTextNotNull(reason);
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public GroupModel getGroup() {
        return group;
    }

    public void setGroup(GroupModel group) {
        this.group = group;
    }

    public String getCreateDate() {
        return WzhTimeUtil.getPublishTime(createDate);
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getId() {
        return WzhFormatUtil.changeTextNotNull(id);
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getStatus() {
        // Every status reader below goes through this getter, which passes "-1" as the second
        // argument to changeTextNotNull.
        return WzhFormatUtil.changeTextNotNull(status,"-1");
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getToId() {
        return WzhFormatUtil.changeTextNotNull(toId);
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getUserId() {
        return WzhFormatUtil.changeTextNotNull(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    /**
     * 按用户索引排序
     * @param inviteApplyModel
     * @return
     */
    @Override
    public int compareTo(InviteApplyModel inviteApplyModel) {
        // Uses plain String ordering. "#" (0x23) sorts before "A" (0x41), so entries without a
        // user come ahead of entries with a letter index.
        return getUserIndex().compareTo(inviteApplyModel.getUserIndex());
    }

    public String getUserAvatar(){
        return user!=null?user.getAvatar():"";
    }

    public String getUserName(){
        return user!=null?user.getName():"";
    }

    public boolean isVip(){
        return user!=null&&user.isVip();
    }

    public String getUserLabel(){
        return user!=null?user.getLabel():"";
    }

    public String getGroupName(){
        return group!=null?group.getName():"";
    }

    /**
     * 好友申请状态
     * @return
     */
    public String getFriendStatus(){
        String userStatus = getStatus();
        String s = "";
        // Each listed code maps to its own label; any other code falls to the default and reads
        // the same as "-1".
        switch (userStatus){
            case "-1":
                s = "已拒绝";
                break;
            case "0":
                s = "已忽略";
                break;
            case "1":
                s = "已发送";
                break;
            case "2":
                s = "已同意";
                break;
                default:
                    s="已拒绝";
                    break;
        }
        return s;
    }

    /**
     * 群申请状态
     * @return
     */
    public String getGroupStatus(){
        String groupStatus = getStatus();
        String s = "";
        // There is no case for "0" here, so an ignored group request falls to the default and
        // shows 已拒绝, whereas getFriendStatus shows 已忽略.
        switch (groupStatus){
//            -1：拒绝。1：待处理。2：同意
            case "-1":
                s = "已拒绝";
                break;
            case "1":
                s = "待处理";
                break;
            case "2":
                s = "已同意";
                break;
            default:
                s="已拒绝";
                break;
        }
        return s;
    }

    public boolean isShowStatus(){
        String status = getStatus();
        // Hidden only for status "1" when userId differs from the current user's id. For example,
        // status "1" with userId equal to MainApp.getUserId_2() still shows, and status "2" always
        // shows.
        return !"1".equals(status)||MainApp.getUserId_2().equals(getUserId());
    }

    public String getUserIndex(){
        // Supplies the sort key for compareTo, with "#" as the fallback when user is null.
        return user!=null?user.getIndex():"#";
    }
}
