/*
 * Serializable data holder with plain fields plus two JSON array strings, salaryYear and proList.
 * getSalaryModels and getProModels parse those strings with the shared Gson from WzhGson on each
 * call and keep the result in their list fields. Most String getters route through
 * WzhFormatUtil.changeTextNotNull, while the two dates are returned as stored.
 */
package com.galdedex.selectcollege.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdedex.wzh_lib.http.WzhGson;
import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;
import java.util.List;

public class InduJobModel implements Serializable {

    private String createDate;
    private String id;
    private String induId;
    private String induName;
    private String intro;
    private String name;
    private String proList;
    private int rank;
    private double salaryAvg;
    private String salaryYear;
    private String updateDate;
    /**
     * These lists have no setters and are filled only by the parsing getters, which overwrite them
     * on every call.
     */
    private List<SalaryModel> salaryModels;
    private List<ProModel> proModels;

    /**
     * Reads the raw salaryYear field, not getSalaryYear. A null or empty string makes Gson return
     * null, and malformed JSON makes it throw JsonSyntaxException.
     */
    public List<SalaryModel> getSalaryModels() {
        Gson gson = WzhGson.getGson();
        salaryModels = gson.fromJson(this.salaryYear, new TypeToken<List<SalaryModel>>() {}.getType());
        return salaryModels;
    }

    /**
     * Parses proList the same way as getSalaryModels parses salaryYear, including returning null
     * on null or empty input.
     */
    public List<ProModel> getProModels() {
        Gson gson = WzhGson.getGson();
        proModels = gson.fromJson(this.proList, new TypeToken<List<ProModel>>() {}.getType());
        return proModels;
    }

    /**
     * Unlike the other String getters, this one is not routed through changeTextNotNull.
     */
    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getId() {
        return WzhFormatUtil.changeTextNotNull(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInduId() {
        return WzhFormatUtil.changeTextNotNull(induId);
    }

    public void setInduId(String induId) {
        this.induId = induId;
    }

    public String getInduName() {
        return WzhFormatUtil.changeTextNotNull(induName);
    }

    public void setInduName(String induName) {
        this.induName = induName;
    }

    public String getIntro() {
        return WzhFormatUtil.changeTextNotNull(intro);
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getName() {
        return WzhFormatUtil.changeTextNotNull(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProList() {
        return WzhFormatUtil.changeTextNotNull(proList);
    }

    public void setProList(String proList) {
        this.proList = proList;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public double getSalaryAvg() {
        return salaryAvg;
    }

    public void setSalaryAvg(double salaryAvg) {
        this.salaryAvg = salaryAvg;
    }

    public String getSalaryYear() {
        return WzhFormatUtil.changeTextNotNull(salaryYear);
    }

    public void setSalaryYear(String salaryYear) {
        this.salaryYear = salaryYear;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
