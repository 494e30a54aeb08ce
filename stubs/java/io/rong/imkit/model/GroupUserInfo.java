// Stand-in for the RongCloud IM SDK: a member's nickname inside a group.
package io.rong.imkit.model;

public class GroupUserInfo {
    private String mGroupId;
    private String mUserId;
    private String mNickname;

    public GroupUserInfo(String groupId, String userId, String nickname) {
        mGroupId = groupId;
        mUserId = userId;
        mNickname = nickname;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getNickname() {
        return mNickname;
    }
}
