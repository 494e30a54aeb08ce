/*
 * Represents one group the user joined, wrapping a GroupModel. The group getters check for a
 * missing group and return "" or 0 instead, and otherwise delegate to the group's own formatted
 * getters.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

/**
 * 我加入的校群
 */
public class MyGroupListModel implements Serializable {

    private String id;
    private GroupModel group;

    public String getId() {
        return WzhFormatUtil.changeTextNotNull(id);
    }

    public GroupModel getGroup() {
        return group;
    }

    public String getGroupAvatar() {
        return group == null ? "" : group.getAvatar();
    }

    public String getGroupName() {
        return group == null ? "" : group.getName();
    }

    public int getGroupNum() {
        return group == null ? 0 : group.getNum();
    }

    public String getSchoolId() {
        return group == null ? "" : group.getSchoolId();
    }
}
