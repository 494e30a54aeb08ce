/*
 * Holds one job within an industry, with salary-by-year and related-major data kept as JSON
 * strings. getSalaryModels and getProModels parse those strings with the shared WzhGson instance
 * on every call. getYear and getSalary turn the parsed salary list into parallel arrays in which
 * index i of both comes from the same entry. As a MultiItemEntity it always reports item type 1 to
 * the list adapter.
 */
package com.galdedex.selectcollege.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdedex.wzh_lib.http.WzhGson;
import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 行业、职业
 */
public class IndustryJobModel implements Serializable, MultiItemEntity {
    private String id;
    private String induId;//行业id
    private String induName;//行业名称
    private String name;//职业名称
    private String intro;//职业介绍
    private double salaryAvg;//平均薪资
    private String salaryYear;//各年份薪资(json)
    private String proList;//相关专业(json)
    private String createDate;
    private int rank;
    private String updateDate;


    public List<SalaryModel> getSalaryModels() {
        Gson gson = WzhGson.getGson();
        // Parses salaryYear anew on each call. Gson returns null for a null or empty string, which
        // is replaced by an empty list so callers can iterate without a null check; malformed JSON
        // throws JsonSyntaxException.
        List<SalaryModel> salarys = gson.fromJson(salaryYear, new TypeToken<List<SalaryModel>>() {
        }.getType());
        salarys = salarys == null ? new ArrayList<SalaryModel>() : salarys;
        return salarys;
    }

    public List<ProModel> getProModels() {
        Gson gson = WzhGson.getGson();
        // Same parse-or-empty rule as getSalaryModels, applied to proList.
        List<ProModel> pros = gson.fromJson(proList, new TypeToken<List<ProModel>>() {
        }.getType());
        pros = pros == null ? new ArrayList<ProModel>() : pros;
        return pros;
    }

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

    /**
     * Returns the changeTextNotNull form, while getProModels parses the raw field.
     */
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

    /**
     * The constant 1 marks every instance as a job row for the multi-type adapter, which picks a
     * layout per item type.
     */
    @Override
    public int getItemType() {
        //职业列表
        return 1;
    }

    public String[] getYear() {
        String[] years;
        // Each getSalaryModels call reparses salaryYear, so the size and each element come from
        // separate parse results of the same string; years and salaries stay aligned by index.
        if (!WzhFormatUtil.hasList(getSalaryModels())) {
            years = new String[0];
        } else {
            int size = getSalaryModels().size();
            years = new String[size];
            for (int i = 0; i < size; i++) {
                years[i] = getSalaryModels().get(i).getYear();
            }
        }
        return years;
    }

    public float[] getSalary() {
        float[] salarys;
        if (!WzhFormatUtil.hasList(getSalaryModels())) {
            salarys = new float[0];
        } else {
            int size = getSalaryModels().size();
            salarys = new float[size];
            for (int i = 0; i < size; i++) {
                String s = getSalaryModels().get(i).getSalary();
                // The check looks for a "k" anywhere in the string, but the code removes only the
                // last character: "12.5k" becomes 12.5 * 1000 = 12500, and "8000" stays 8000. Each
                // salary must be non-null and numeric apart from a trailing k, or contains or
                // parseFloat throws.
                if (!s.contains("k")) {
                    salarys[i] = Float.parseFloat(s);
                } else {
                    // "k" 结尾按千计
                    salarys[i] = Float.parseFloat(s.substring(0, s.length() - 1)) * 1000;
                }
            }
        }
        return salarys;
    }


}
