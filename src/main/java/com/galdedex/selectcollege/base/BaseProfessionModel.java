/*
 * Serializable data holder for one profession. Four lists are kept as JSON strings (salary,
 * traceIndu, rankJob and lesson). Each matching getter parses its string with the shared Gson on
 * every call and overwrites the list field, so the list fields are written only by those getters.
 * Text helpers supply placeholders for empty intros, join course names and read the collect flag.
 */
package com.galdedex.selectcollege.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdedex.selectcollege.domain.ProfessionCourseModel;
import com.galdedex.selectcollege.domain.RankJobModel;
import com.galdedex.selectcollege.domain.SalaryModel;
import com.galdedex.selectcollege.domain.TraceInduModel;
import com.galdedex.wzh_lib.http.WzhGson;
import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;
import java.util.List;

public class BaseProfessionModel implements Serializable {
    private String id;
    private String pid;
    private String level;//层级
    private String name;//专业名称
    private String type;
    private String code;
    private String logo;//当前专业代表的图片
    /**
     * Filled only by getSalaryModels, which parses salary again on each call.
     */
    private List<SalaryModel> salaryModels;//当前专业平均薪资
    /**
     * JSON text behind salaryModels. Its getter and setter pass the raw string.
     */
    private String salary;//当前专业平均薪资
    private String eduName;//当前专业所属名称
    private String eduLength;//当前专业学习年限
    private String isCollect;//是否收藏
    private String proIntro;//当前专业简介
    private String jobIntro;//职业介绍


    /**
     * Like the salary pair, each list field below is parsed from the string field that follows it.
     */
    private List<TraceInduModel> traceInduModels;//当前专业就业行业分布
    private String traceIndu;
    private List<RankJobModel> rankJobModels;//热门职业排行
    private String rankJob;

    private List<ProfessionCourseModel> classNameModels;//当前专业开设课程
    private String lesson;


    private String updateDate;
    private String remark;
    private String createDate;
    /**
     * Its accessors are named isDelete and setDelete.
     */
    private boolean isDelete;


    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName() {
        // Only name goes through WzhFormatUtil.changeTextNotNull. The other getters return the raw
        // field, which may be null.
        return WzhFormatUtil.changeTextNotNull(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getEduName() {
        return eduName;
    }

    public void setEduName(String eduName) {
        this.eduName = eduName;
    }

    public String getEduLength() {
        return eduLength;
    }

    public void setEduLength(String eduLength) {
        this.eduLength = eduLength;
    }

    public String getProIntro() {
        return proIntro;
    }

    public void setProIntro(String proIntro) {
        this.proIntro = proIntro;
    }

    public String getJobIntro() {
        return jobIntro;
    }

    public void setJobIntro(String jobIntro) {
        this.jobIntro = jobIntro;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getRankJob() {
        return rankJob;
    }

    public void setRankJob(String rankJob) {
        this.rankJob = rankJob;
    }

    public String getTraceIndu() {
        return traceIndu;
    }

    public void setTraceIndu(String traceIndu) {
        this.traceIndu = traceIndu;
    }

    public String getLesson() {
        return lesson;
    }

    public void setLesson(String lesson) {
        this.lesson = lesson;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    //是否收藏，传参不为"0"时为真
    public boolean isCollect(String collect) {
        // equals is called on the argument, so a null argument throws. "0" gives false, while "1",
        // "" or any other string gives true. The no-argument isCollect instead accepts only "1".
        return !collect.equals("0");
    }


    public String getProIntroText() {
        // Gives the placeholder "暂无数据" for a null or empty intro.
        return TextUtils.isEmpty(proIntro) ? "暂无数据" : proIntro;
    }

    public String getJobIntroText() {
        return TextUtils.isEmpty(jobIntro) ? "暂无数据" : jobIntro;
    }

    public List<SalaryModel> getSalaryModels() {
        Gson gson = WzhGson.getGson();
        // Gson returns null for a null or empty string and throws JsonSyntaxException on malformed
        // JSON, so callers must handle a null list.
        salaryModels = gson.fromJson(salary, new TypeToken<List<SalaryModel>>() {
        }.getType());
        return salaryModels;
    }

    public List<TraceInduModel> getTraceInduModel() {
        Gson gson = WzhGson.getGson();
        traceInduModels = gson.fromJson(traceIndu, new TypeToken<List<TraceInduModel>>() {
        }.getType());
        return traceInduModels;
    }

    public List<RankJobModel> getRankJobModel() {
        Gson gson = WzhGson.getGson();
        rankJobModels = gson.fromJson(rankJob, new TypeToken<List<RankJobModel>>() {
        }.getType());
        return rankJobModels;
    }

    public List<ProfessionCourseModel> getClassNameModels() {
        Gson gson = WzhGson.getGson();
        classNameModels = gson.fromJson(lesson, new TypeToken<List<ProfessionCourseModel>>() {
        }.getType());
        return classNameModels;
    }

    //转换字符串
    public String getLessonText() {
        // For course names A, B and C the loop builds "A、B、C、". Deleting the last character
        // removes the trailing separator, giving "A、B、C". A null or empty list gives "".
        List<ProfessionCourseModel> list = getClassNameModels();
        if (list != null && list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (ProfessionCourseModel model : list) {
                sb.append(model.getName()).append("、");
            }
            int index = sb.length() - 1;
            sb.deleteCharAt(index);
            // Prints the joined text to standard output on every call.
            System.out.println("-------------------------" + sb.toString());
            return sb.toString();
        }
        return "";
    }

    public String getLessonId(int pos) {
        // Parses lesson again on each call. pos must be within the list, and a null or unparsable
        // lesson makes this throw.
        return getClassNameModels().get(pos).getId();
    }

    public boolean isCollect() {
        // Only the exact string "1" counts, so null, "0" or any other value gives false.
        return "1".equals(getIsCollect());
    }
}
