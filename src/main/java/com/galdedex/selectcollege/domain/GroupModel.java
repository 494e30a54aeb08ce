/*
 * Models a school group together with the viewer's relation to it: membership, nickname in the
 * group and whether the viewer hosts it. Host details are read through the nullable host UserModel
 * with empty-string defaults, and three client-side flags mark list position and removal.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 校群
 */
public class GroupModel implements Serializable {

    private String id;
    private String name;
    private String avatar;
    private String schoolId; //所属学校
    private int num; //群人数
    private String isJoin; //是否已加入:1-已加入 0-未加入
    private UserModel host; //群主,没有时为空
    private String nickname; //我在群里的昵称
    private List<UserModel> groupMembers;

    /* 本地使用*/
    private boolean frist; //列表中的第一个
    private boolean more; //列表中的最后一个,显示更多
    private boolean delete; //已退出或解散

    /**
     * True only when isJoin is exactly "1"; getIsJoin returns the raw value, which may be null.
     */
    public boolean isJoinGroup() {
        return "1".equals(isJoin);
    }

    /**
     * The null test short-circuits first, so a group with no host is never reported as mine;
     * otherwise the host id is compared with MainApp.getUserId_2().
     */
    public boolean isMyHost() {
        return host != null && getHostId().equals(MainApp.getUserId_2());
    }

    /**
     * Returns "" for a missing host; getHostName and getHostAvatar apply the same default.
     */
    public String getHostId() {
        return host == null ? "" : host.getId();
    }

    public String getHostName() {
        return host == null ? "" : host.getName();
    }

    public String getHostAvatar() {
        return host == null ? "" : host.getAvatar();
    }

    public UserModel getHost() {
        return host;
    }

    public String getId() {
        return WzhFormatUtil.changeTextNotNull(id);
    }

    public String getName() {
        return WzhFormatUtil.changeTextNotNull(name);
    }

    public String getAvatar() {
        return WzhFormatUtil.changeTextNotNull(avatar);
    }

    public String getSchoolId() {
        return WzhFormatUtil.changeTextNotNull(schoolId);
    }

    public int getNum() {
        return num;
    }

    /**
     * num and isJoin have setters, so the member count and membership can be changed on an
     * existing instance.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public String getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(String isJoin) {
        this.isJoin = isJoin;
    }

    public String getNickname() {
        return WzhFormatUtil.changeTextNotNull(nickname);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Returns the stored list reference without a null check.
     */
    public List<UserModel> getGroupMembers() {
        return groupMembers;
    }

    public void setGroupMembers(List<UserModel> groupMembers) {
        this.groupMembers = groupMembers;
    }

    public boolean isFrist() {
        return frist;
    }

    public void setFrist(boolean frist) {
        this.frist = frist;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
