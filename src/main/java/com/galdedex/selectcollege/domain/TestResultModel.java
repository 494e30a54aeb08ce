/*
 * Stores one test result record (ids, result name and intro, a title list and json as strings,
 * plus remarks and audit fields) as a Serializable bean with plain setters. Most getters pass
 * values through WzhFormatUtil.changeTextNotNull; only createDate and updateDate are returned
 * exactly as stored, with no time formatting.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

public class TestResultModel implements Serializable {
    private String id;
    private String userId;
    private String resultId;
    private String resultName;
    private String resultIntro;
    /**
     * Kept as a single string; nothing in this class splits or parses it, and the same holds for
     * json.
     */
    private String titleList;
    private String json;
    private String remarks;
    private String delUser;
    private String createDate;
    private String updateDate;

    /**
     * Returned raw, without changeTextNotNull, so it is null if never set; updateDate behaves the
     * same way.
     */
    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDelUser() {
        return WzhFormatUtil.changeTextNotNull(delUser);
    }

    public void setDelUser(String delUser) {
        this.delUser = delUser;
    }

    public String getId() {
        return WzhFormatUtil.changeTextNotNull(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJson() {
        return WzhFormatUtil.changeTextNotNull(json);
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getRemarks() {
        return WzhFormatUtil.changeTextNotNull(remarks);
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getResultId() {
        return WzhFormatUtil.changeTextNotNull(resultId);
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public String getResultIntro() {
        return WzhFormatUtil.changeTextNotNull(resultIntro);
    }

    public void setResultIntro(String resultIntro) {
        this.resultIntro = resultIntro;
    }

    public String getResultName() {
        return WzhFormatUtil.changeTextNotNull(resultName);
    }

    public void setResultName(String resultName) {
        this.resultName = resultName;
    }

    public String getTitleList() {
        return WzhFormatUtil.changeTextNotNull(titleList);
    }

    public void setTitleList(String titleList) {
        this.titleList = titleList;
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
}
