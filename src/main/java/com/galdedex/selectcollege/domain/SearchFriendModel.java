/*
 * Holds the two result lists of one search, users and groups, each returned as stored, so either
 * may be null when absent.
 */
package com.galdedex.selectcollege.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索好友和校群的结果
 */
public class SearchFriendModel implements Serializable {

    private List<UserModel> userList;
    private List<GroupModel> groupList;

    public List<UserModel> getUserList() {
        return userList;
    }

    public List<GroupModel> getGroupList() {
        return groupList;
    }
}
