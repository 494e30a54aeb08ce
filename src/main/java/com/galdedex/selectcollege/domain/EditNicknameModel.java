/*
 * Carries the title, hint and current text for a name-editing screen, plus an optional group id
 * that marks a group-name edit.
 */
package com.galdedex.selectcollege.domain;

import android.text.TextUtils;

import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

/**
 * 修改用户名对应的实体
 */

public class EditNicknameModel implements Serializable{

    private String groupId;//群分组id(不为空时为群分组名修改)
    private String content;
    private String title;
    private String hint;

    public String getGroupId() {
        return WzhFormatUtil.changeTextNotNull(groupId);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getContent() {
        return WzhFormatUtil.changeTextNotNull(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return WzhFormatUtil.changeTextNotNull(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHint() {
        return WzhFormatUtil.changeTextNotNull(hint);
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * 判断是否是群分组名修改
     */
    public boolean isGroupType() {
        // Checks the raw field, not getGroupId(), so null and the empty string both mean an
        // ordinary nickname edit; any other value, even whitespace, marks a group-name edit.
        return !TextUtils.isEmpty(groupId);
    }
}
